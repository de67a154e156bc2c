/*
 * Shows comments in two layouts, picked by each Comment's itemType. Type 0 uses the regular
 * comment row and type 1 uses the sticky row, and both bind through bindComment. Type 0 rows
 * toggle the text views with setGone, so hidden views give up their space. Other types use
 * setVisible, which leaves the space in place. Exposure is reported once per position, and the
 * reported positions are kept in trackedPositions.
 */
package com.solneno.ui.activity.pdp.comment

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import cider.lib.views.ratingbar.BaseRatingBar
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AppManager
import com.solneno.ui.bean.kt.Comment
import app.util.ImageLoader
import app.util.SafeValues as NullSafeUtils
import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils as ImageUrlUtil

class PDPCommentAdapter() : BaseMultiItemAdapter<Comment>() {

    /**
     * Positions whose exposure has been reported. Nothing here clears it, so refreshed lists with
     * reused positions are not reported again.
     */
    @JvmField
    var trackedPositions = HashSet<Int>()

    init {
        // View type 0 inflates the regular comment row.
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Comment, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Comment?) {
                bindComment(holder, position, item)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_pdp_comment, parent)
            }
        })
        // View type 1 inflates the sticky comment row and binds with the same method.
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Comment, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Comment?) {
                bindComment(holder, position, item)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_pdp_sticky_comment, parent)
            }
        })
        // The view type is taken straight from the item's itemType, so it must match one of the
        // registered types.
        onItemViewType { position, list ->
            list[position].itemType
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindComment(holder: QuickViewHolder, position: Int, item: Comment?) {
        // Only the first image is shown, as a 60dp thumbnail. The image view is gone when the list
        // is null or empty, and a null first entry is passed through stringOrEmpty.
        if (item?.images.isNullOrEmpty()) {
            holder.setGone(R.id.iv_comment, true)
        } else {
            holder.setGone(R.id.iv_comment, false)
            ImageLoader.load(context, ImageUrlUtil.thumbnail(NullSafeUtils.stringOrEmpty(item?.images?.get(0)), DensityUtils.dpToPx(60f)), holder.getView<ImageView>(R.id.iv_comment))
        }

        holder.setText(R.id.tv_username, item?.username)

        if (item?.userVIPLevel == null) {
            holder.setGone(R.id.tv_vip, true)
        } else {
            holder.setGone(R.id.tv_vip, false)

            val grade = item.userVIPLevel.userVIPLevel
            // The l3 label is the default. Grades 1 and 2 replace both text and drawable, and any
            // other grade keeps the l3 text with the vip_3 background.
            var text = TranslationManager.locale("point.level.l3", R.string.cider_bffs)
            var res: Int
            when (grade) {
                (1) -> {
                    text = TranslationManager.locale("point.level.l1", R.string.cider_gang)
                    res = R.drawable.icon_review_vip_1
                }

                (2) -> {
                    text = TranslationManager.locale("point.level.l2", R.string.cider_pals)
                    res = R.drawable.icon_review_vip_2
                }

                else -> {
                    res = R.drawable.icon_review_vip_3
                }
            }
            holder.setText(R.id.tv_vip, text)
            holder.setBackgroundResource(R.id.tv_vip, res)
        }

        holder.getView<BaseRatingBar>(R.id.rating_bar).setRating(NullSafeUtils.floatOrZero(item?.rating))

        holder.setText(R.id.tv_color_size, item?.productColorAndSize)

        // Regular rows collapse hidden text views. Sticky rows make them invisible, so the row
        // height stays the same whichever text is shown.
        if (item?.itemType == 0) {
            if (item.transText.isNullOrEmpty()) {
                holder.setGone(R.id.tv_translate_comment, true)
                holder.setGone(R.id.tv_comment_source, true)
                holder.setGone(R.id.tv_comment, false)
                holder.setText(R.id.tv_comment, item?.body)
            } else {
                holder.setGone(R.id.tv_translate_comment, false)
                holder.setGone(R.id.tv_comment, true)
                // Regular rows show the source next to the translated text.
                holder.setGone(R.id.tv_comment_source, false)
                holder.setText(R.id.tv_translate_comment, item?.transText)
                holder.setText(R.id.tv_comment_source, item?.source)
            }
        } else {
            if (item?.transText.isNullOrEmpty()) {
                holder.setVisible(R.id.tv_comment, true)
                holder.setVisible(R.id.tv_translate_comment, false)
                holder.setVisible(R.id.tv_comment_source, false)
                holder.setText(R.id.tv_comment, item?.body)
            } else {
                holder.setVisible(R.id.tv_comment, false)
                holder.setVisible(R.id.tv_translate_comment, true)
                holder.setVisible(R.id.tv_comment_source, true)
                holder.setText(R.id.tv_translate_comment, item?.transText)
                holder.setText(R.id.tv_comment_source, item?.source)
            }
        }

        // The spring-load view appears only on the last position, so with 4 items only position 3
        // shows it.
        holder.setGone(R.id.tv_item_spring_load, position != items.size - 1)

        // Reports once per position, with a 1-based index and the current item count, so position
        // 2 of 6 items reports 3 and 6.
        if (!trackedPositions.contains(position)) {
            AppManager.getInstance().trackCommentExposure(
                NullSafeUtils.longOrZero(item?.productId),
                item?.spuCode,
                position + 1,
                items.size
            )
            trackedPositions.add(position)
        }

        // Regular items show the trailing view only at the last position
        if (item?.itemType == 0) {
            // For example, with 4 items only position 3 shows view_left. Sticky rows never change
            // view_left here.
            holder.setGone(R.id.view_left, position != items.size - 1)
        }
    }
}
