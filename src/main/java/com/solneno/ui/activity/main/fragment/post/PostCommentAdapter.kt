/*
 * Binds one PostComment per row of a fixed layout: avatar and nickname come from its userInfo,
 * time and text from the comment, and then exactly one (or none) of three translation views is
 * made visible. The translation views follow two fields: autoTranslateStatus, which can hide them
 * all, and translateState, which the list screen changes before calling notifyItemChanged to
 * re-bind the row.
 */
package com.solneno.ui.activity.main.fragment.post

import android.widget.ImageView
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.PostComment
import app.util.ImageLoader2
import app.util.SafeValues

class PostCommentAdapter :
    BaseQuickAdapter<PostComment, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PostComment?) {
        // When item or its userInfo is null, avatar and nickname are not set at all for this row.
        item?.userInfo?.run {
            // with(ImageLoader2) brings loadImage into scope on the ImageView, and this@run points
            // at the userInfo, not the holder.
            with(ImageLoader2) { holder.getView<ImageView>(R.id.avatar_image).loadImage(
                context,
                SafeValues.nonNullString(this@run.avatar),
                0
            ) }

            holder.setText(R.id.nickname_text, this.nickname)
        }

        holder.setText(R.id.comment_time_text, item?.commentTimeStr)
        holder.setText(R.id.comment_content, item?.commentText)

        val autoTranslateStatus = item?.autoTranslateStatus
        // Only an autoTranslateStatus of exactly 0 hides every translation view, whatever
        // translateState is; a null status falls through to translateState.
        if (item != null && autoTranslateStatus != null && autoTranslateStatus == 0) {
            holder.setGone(R.id.translate_text, true)
            holder.setGone(R.id.translating_layout, true)
            holder.setGone(R.id.translate_result_layout, true)
        } else {
            // 0 shows the translate button and 1 the progress layout; every other value, including
            // 2 set by the list screen and null, shows the result.
            when (item?.translateState) {
                // 未翻译
                0 -> {
                    holder.setGone(R.id.translate_text, false)
                    holder.setGone(R.id.translating_layout, true)
                    holder.setGone(R.id.translate_result_layout, true)
                }
                // 翻译中
                1 -> {
                    holder.setGone(R.id.translate_text, true)
                    holder.setGone(R.id.translating_layout, false)
                    holder.setGone(R.id.translate_result_layout, true)
                }
                // 已翻译
                else -> {
                    holder.setGone(R.id.translate_text, true)
                    holder.setGone(R.id.translating_layout, true)
                    holder.setGone(R.id.translate_result_layout, false)
                    holder.setText(R.id.translate_result_text, item?.transText)
                    holder.setText(R.id.translate_source_text, item?.source)
                }
            }
        }

        // Hides the divider only on the last row, so with 5 items only position 4 has none.
        holder.setVisible(R.id.split_line, position != items.size - 1)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType is ignored, so every row inflates the same layout.
        return QuickViewHolder(R.layout.ac_post_comment_item_layout, parent)
    }
}
