/*
 * Shows comments as vertical rows with username, VIP badge, rating, color and size, and either the
 * original body or the translated text. Each position's exposure is reported once through
 * AppManager. The positions already reported are kept in trackedPositions, which outside code can
 * reach. The bottom divider is hidden on the last row.
 */
package com.solneno.ui.activity.pdp.comment

import android.content.Context
import android.view.ViewGroup
import cider.lib.views.ratingbar.BaseRatingBar
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AppManager
import com.solneno.ui.bean.kt.Comment
import app.util.SafeValues as NullSafeUtils

class CommentVerticalAdapter : BaseQuickAdapter<Comment, QuickViewHolder>() {

    /**
     * Positions whose exposure has been reported. Nothing here clears it, so if the list is
     * replaced, positions already in the set are not reported again unless the caller clears it.
     */
    @JvmField
    var trackedPositions = HashSet<Int>()

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Comment?) {
        holder.setText(R.id.tv_username, item?.username)

        // With no VIP level object the badge is hidden. Otherwise its text and background come
        // from the grade.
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
        // With no translation the original body is shown. With one, the translated text replaces
        // the body. The source view stays gone in both branches, although its text is set in the
        // second.
        if (item?.transText.isNullOrEmpty()) {
            holder.setGone(R.id.tv_translate_comment, true)
            holder.setGone(R.id.tv_comment_source, true)
            holder.setGone(R.id.tv_comment,false)
            holder.setText(R.id.tv_comment, item?.body)
        } else {
            holder.setGone(R.id.tv_translate_comment, false)
            holder.setGone(R.id.tv_comment,true)
            holder.setGone(R.id.tv_comment_source, true)
            holder.setText(R.id.tv_translate_comment, item?.transText)
            holder.setText(R.id.tv_comment_source, item?.source)
        }

        // Reports once per position, with a 1-based index and the current item count, so position
        // 0 of 5 items reports 1 and 5.
        if (!trackedPositions.contains(position)) {
            AppManager.getInstance().trackCommentExposure(
                NullSafeUtils.longOrZero(item?.productId),
                item?.spuCode,
                position + 1,
                items.size
            )
            trackedPositions.add(position)
        }

        // The last row has no divider below it.
        holder.setGone(R.id.view_divider_bottom, position == items.size - 1)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pdp_vertical_comment, parent)
    }
}
