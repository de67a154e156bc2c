/*
 * Shows comment media as a strip of thumbnails, each loaded at a width fitted to 60dp, with the
 * iv_enhance view visible only for VIDEO items.
 */
package com.solneno.ui.activity.comment

import com.solneno.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.CommentMedia
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

class CommentMediaAdapter : BaseQuickAdapter<CommentMedia, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CommentMedia?
    ) {
        val viewHead = holder.getView<View>(R.id.item_head)
        val layoutParams = viewHead.layoutParams
        // The first item gets a 20dp leading spacer and the rest 10dp; both branches write the
        // width because recycled holders keep their old params.
        if (position == 0) {
            layoutParams.width = DeviceUtils.dpToPx(20f)
        } else {
            layoutParams.width = DeviceUtils.dpToPx(10f)
        }
        viewHead.layoutParams = layoutParams
        // The tail view shows only on the last item, e.g. position 4 of five items.
        holder.setGone(R.id.item_tail, position != items.lastIndex)

        val img = holder.getView<ImageView>(R.id.img)
        ImageLoader2.loadImage(
            img, context,
            ImageUrlUtils.buildWidthRangeUrl(
                SafeValues.nonNullString(item?.url).trim(),
                DeviceUtils.dpToPx(60f)
            )
        )

        holder.setGone(R.id.iv_enhance, item?.type != "VIDEO")
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_comment_media_item, parent)
    }

}
