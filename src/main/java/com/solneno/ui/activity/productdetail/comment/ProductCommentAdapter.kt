/*
 * Binds product review rows in two layouts, picked per item by its itemType: 0 uses the simple row
 * layout and 1 the single layout, and both are filled by the shared convert routine. Convert loads
 * the first review image and sets the username, a level label whose text and background come from
 * the VIP level, the star rating, and color and size. It then shows either the original body or
 * the translated text with its source. It also marks the last row with a trailing spacer and
 * reports a view event the first time each position is bound, using a position set that lives as
 * long as the adapter.
 */
package com.solneno.ui.activity.productdetail.comment

import android.content.Context
import android.view.ViewGroup
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import cider.lib.views.ratingbar.BaseRatingBar
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.kt.Comment
import com.solneno.utils.ImgUrlUtil
import app.util2.AppUtils as Util

class ProductCommentAdapter :
    BaseMultiItemAdapter<Comment>() {

    /**
     * Only types 0 and 1 are registered, and the type function below passes the item's itemType
     * through unchanged, so every item in the list needs one of these two values.
     */
    init {
        addItemType(0, object : OnMultiItemAdapterListener<Comment, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Comment?) {
                convert(holder, position, item)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.reviews_list_item_simple, parent)
            }
        })
        addItemType(1, object : OnMultiItemAdapterListener<Comment, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Comment?) {
                convert(holder, position, item)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.reviews_list_item_single, parent)
            }
        })

        // The view type is the item's own itemType, so an item at position 3 with itemType 1 is
        // inflated from the single layout.
        onItemViewType { position, list ->
            list[position].itemType
        }
    }

    /**
     * Both layouts share the same view ids, so one routine serves both; only the way the text
     * views are hidden differs by type.
     */
    private fun convert(holder: QuickViewHolder, position: Int, item: Comment?) {
        // A null item or a null or empty image list hides the thumbnail; otherwise only the first
        // image is loaded, its URL given a size suffix of 60dp in pixels.
        if (!item?.images.isNullOrEmpty()) {
            holder.setGone(R.id.ivFirst, false)
            GlideUtil.loadImage(
                context, ImgUrlUtil.addSuffix(
                    (
                        item?.images?.get(0)
                    ).value(), Util.dip2px(60f)
                ), holder.getView(R.id.ivFirst)
            )
        } else {
            holder.setGone(R.id.ivFirst, true)
        }

        holder.setText(R.id.tvUsername, item?.username)

        val userLevel = item?.userVIPLevel
        // A comment with no level object shows no level label at all.
        if (userLevel == null) {
            holder.setGone(R.id.tvLevel, true)
        } else {
            holder.setGone(R.id.tvLevel, false)
            val resId: Int
            // The level-3 text is the default, and levels 1 and 2 overwrite it, so any other level
            // value (0, 4, negative) gets the level-3 text and background.
            var levelText = TranslationManager.getInstance()
                .getTranslationByKey("point.level.l3", R.string.cider_bffs)
            when (userLevel.userVIPLevel) {
                1 -> {
                    resId = R.drawable.bg_user_level_label_1
                    levelText = TranslationManager.getInstance()
                        .getTranslationByKey("point.level.l1", R.string.cider_gang)
                }

                2 -> {
                    resId = R.drawable.bg_user_level_label_2
                    levelText = TranslationManager.getInstance()
                        .getTranslationByKey("point.level.l2", R.string.cider_pals)
                }

                else -> {
                    resId = R.drawable.bg_user_level_label_3
                }
            }
            holder.setText(R.id.tvLevel, levelText)
            holder.setBackgroundResource(R.id.tvLevel, resId)
        }

        // The rating is converted to a float for the rating bar.
        holder.getView<BaseRatingBar>(R.id.rbRatingSingle)
            .setRating(item?.rating.getValue().toFloat())

        holder.setText(R.id.tvColorAndSize, item?.productColorAndSize)

        // Type 0 rows remove the unused text views with setGone, so they take no space.
        if (item?.itemType == 0) {
            // A non-empty translation replaces the body: the translation and its source are shown
            // and the original body is hidden.
            if (item.transText.isNullOrEmpty()) {
                holder.setGone(R.id.tvTransText, true)
                holder.setGone(R.id.tvSource, true)
                holder.setGone(R.id.tvBody, false)
                holder.setText(R.id.tvBody, item.body)
            } else {
                holder.setGone(R.id.tvTransText, false)
                holder.setGone(R.id.tvSource, false)
                holder.setGone(R.id.tvBody, true)
                holder.setText(R.id.tvTransText, item.transText)
                holder.setText(R.id.tvSource, item.source)
            }
        } else {
            // Type 1 rows use setVisible, which in this adapter library hides a view as invisible,
            // so the hidden views still reserve their space and the row height stays stable.
            if (item?.transText.isNullOrEmpty()) {
                holder.setVisible(R.id.tvTransText, false)
                holder.setVisible(R.id.tvSource, false)
                holder.setVisible(R.id.tvBody, true)
                holder.setText(R.id.tvBody, item?.body)
            } else {
                holder.setVisible(R.id.tvTransText, true)
                holder.setVisible(R.id.tvSource, true)
                holder.setVisible(R.id.tvBody, false)
                holder.setText(R.id.tvTransText, item?.transText)
                holder.setText(R.id.tvSource, item?.source)
            }
        }

        // The end spacer shows only on the last row; with 5 items, only position 4 has position ==
        // size - 1, so only it keeps the spacer.
        holder.setGone(
            R.id.spaceEnd, position != items.size - 1
        )

        // Each position is reported once per adapter. The rank is 1-based (position 0 reports 1),
        // and the total is the item count at the moment of that first bind.
        if (!set.contains(position)) {
            ReportPointManager.getInstance().reportCommentItemViewEvent(
                item?.productId.getValue(),
                item?.spuCode,
                position + 1,
                items.size,
            )

            set.add(position)
        }

        // Only the type 0 layout toggles viewEnd, again showing it only on the last row.
        if (item?.itemType == 0) {
            holder.setGone(
                R.id.viewEnd, position != items.size - 1
            )
        }
    }

    /**
     * Positions already reported. It is only ever added to, so a position stays marked for the
     * adapter's lifetime even if the items change.
     */
    private val set = HashSet<Int>()
}
