/*
 * Shows a row of comment photos from pairs whose first value is the image URL, loaded as a 90dp
 * thumbnail; the second value is never read here. Each item also sets its delete icon and the
 * width of its spacer view by position.
 */
package com.solneno.ui.activity.pdp.comment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader
import app.util2.AppUtils as DensityUtils
import app.util2.AppUtils
import app.util2.ImageUrlUtils as ImageUrlUtil

class CommentImageAdapter : BaseQuickAdapter<Pair<String, String>, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Pair<String, String>?) {
        // The delete icon shows only on position 0 and is gone on every other item.
        holder.setGone(R.id.iv_delete, position != 0)

        val layoutParams = holder.getView<View>(R.id.view_left).layoutParams
        // The last item gets a 20dp spacer and the others get 4dp, so with 3 items position 2 is
        // 20dp and positions 0 and 1 are 4dp.
        if (position == items.size - 1) layoutParams.width = AppUtils.dpToPx(20f) else layoutParams.width = AppUtils.dpToPx(4f)
        // The params are assigned back so the new width takes effect on the recycled view.
        holder.getView<View>(R.id.view_left).layoutParams = layoutParams

        ImageLoader.load(context, ImageUrlUtil.thumbnail(item?.first, DensityUtils.dpToPx(90f)), holder.getView<ImageView>(R.id.iv_photo))
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pdp_comment_image, parent)
    }
}
