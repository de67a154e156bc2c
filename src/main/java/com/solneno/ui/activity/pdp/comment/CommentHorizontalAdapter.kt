/*
 * Binds product comments into a horizontal list with two row layouts, picked by each Comment's
 * itemType: 0 uses the choice layout and 1 the normal layout. Both layouts share the private
 * onBind. It fills in the user name, a VIP badge, the star rating, color and size, and either the
 * translated text or the original body. It also sends two tracking events the first time each
 * adapter position is bound, and remembers that position in trackedPositions so later rebinds do
 * not report it again.
 */
package com.solneno.ui.activity.pdp.comment

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import app.util.SafeValues
import cider.lib.views.ratingbar.BaseRatingBar
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.Comment

class CommentHorizontalAdapter(
    val pageSourceId: Long = 0
) : BaseMultiItemAdapter<Comment>() {
    
    /**
     * Keyed by adapter position, not by comment id, and nothing here clears it. If the list is
     * replaced, positions already in the set stay silent unless the caller resets this public
     * field.
     */
    var trackedPositions: HashSet<Int> = HashSet()
    
    init {
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Comment, QuickViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.item_product_choice_comment, parent)
            }

            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: Comment?
            ) {
                this@CommentHorizontalAdapter.onBind(holder, position, item)
            }
        })

        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Comment, QuickViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.item_product_normal_comment, parent)
            }

            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: Comment?
            ) {
                this@CommentHorizontalAdapter.onBind(holder, position, item)
            }

        })
        // The returned value must match one of the types registered above (0 or 1), so every
        // Comment's itemType has to be one of them.
        onItemViewType { position, list ->
            list[position].itemType // 通过 getter 获取 itemType
        }
    }

    private fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: Comment?
    ) {
        holder.setText(R.id.tv_user_name, item?.username)

        // A null VIP level hides the badge. Otherwise level 1 gets the l1 text and vip1
        // background, level 2 gets l2 and vip2, and any other value (3, 0 or anything else) keeps
        // the l3 text and the default background.
        var vipLevel = item?.userVIPLevel
        if (vipLevel == null) {
            holder.setGone(R.id.tv_vip, true)
        } else {
            holder.setGone(R.id.tv_vip, false)
            var vipText = TranslationManager.getString("point.level.l3", R.string.str_vip)
            var vipResId = R.drawable.bg_comment_vip
            if (vipLevel.userVIPLevel == 1) {
                vipText = TranslationManager.getString("point.level.l1", R.string.str_vip1)
                vipResId = R.drawable.bg_comment_vip1
            } else if (vipLevel.userVIPLevel == 2) {
                vipText = TranslationManager.getString("point.level.l2", R.string.str_vip2)
                vipResId = R.drawable.bg_comment_vip2
            }
            holder.setText(R.id.tv_vip, vipText)
            holder.setBackgroundResource(R.id.tv_vip, vipResId)
        }

        var rateBar = holder.getView<BaseRatingBar>(R.id.rating_bar)
        // A missing rating shows as zero stars rather than failing.
        rateBar.rating = SafeValues.floatOrZero(item?.rating)

        holder.setText(R.id.tv_color_and_size, item?.productColorAndSize)

        // Translated text, when present, is the only visible text: tv_comment shows it, and
        // tv_content and tv_source stay gone. Without it, only tv_source is shown and it holds the
        // raw body.
        if (item?.transText.orEmpty().isNotEmpty()) {
            holder.setGone(R.id.tv_comment, false)
            holder.setGone(R.id.tv_content, true)
            holder.setGone(R.id.tv_source, true)
            holder.setText(R.id.tv_comment, item?.transText)
            holder.setText(R.id.tv_content, item?.source)
        } else {
            holder.setGone(R.id.tv_comment, true)
            holder.setGone(R.id.tv_content, true)
            holder.setGone(R.id.tv_source, false)
            holder.setText(R.id.tv_source, item?.body)
        }
        
        // Positions sent to tracking are 1-based and paired with the current item count. For
        // example, the third of five comments reports 3 of 5.
        if (!trackedPositions.contains(position)) {
            TrackingFacade.getInstance().trackRewardView(
                SafeValues.longOrZero(item?.productId),
                item?.spuCode,
                position + 1,
                items.size
            )
            TrackingFacade.getInstance().trackFeedView(
                pageSourceId,
                position + 1,
                SafeValues.longOrZero(item?.id),
                0
            )
            trackedPositions.add(position)
        }

        // Only type-0 rows use the spacer, and it is visible just on the last index. With 3 items,
        // index 2 shows it while indexes 0 and 1 hide it.
        if (item?.itemType == 0) {
            holder.setGone(R.id.v_spacing, position != items.lastIndex)
        }
    }
}
