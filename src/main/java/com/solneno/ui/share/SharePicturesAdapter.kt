/*
 * Binds image URLs into item_picture cells with 6dp rounded corners. The ninth cell can overlay a
 * "+N" count for pictures that are not shown.
 */
package com.solneno.ui.share

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import app.util.ImageLoader
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

/**
 * moreCount is a var, so after changing it the items must be bound again for the overlay to
 * update.
 */
class SharePicturesAdapter(var moreCount: String="") : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
       ImageLoader.loadRounded(context, ImageUrlUtils.buildResizedUrl(item,4), holder.getView(R.id.showPicIv), DeviceUtils.dpToPx(6f))

        // For example, moreCount "5" shows "+5" on position 8. Every other cell, or any cell when
        // moreCount is empty, hides the label, which also clears it from recycled holders.
        if (moreCount.isNotEmpty() && position == 8) {
            holder.setGone(R.id.moreCountTv, false)
            holder.setText(R.id.moreCountTv, "+$moreCount")
        }else{
            holder.setGone(R.id.moreCountTv, true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_picture, parent)
    }
}
