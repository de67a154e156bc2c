/*
 * Binds a strip of image URL strings. Each cell loads its image for a 40dp width range, shows the
 * line view only on the first cell, and sizes a spacer view.
 */
package com.solneno.ui.activity.pdp.bundle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R

import app.util.ImageLoader2
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

class PdpBundleAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setGone(R.id.line, position != 0)
        ImageLoader2.loadImage(holder.getView<ImageView>(R.id.ivPic), context, ImageUrlUtils.buildWidthRangeUrl(item, DeviceUtils.dp2px(40.0f)))
        val view = holder.getView<View>(R.id.view)
        val layoutParams = view.layoutParams
        // The last cell gets an 8dp spacer and every other cell 4dp. layoutParams is assigned back
        // afterwards so the new width takes effect.
        if (position == items.size - 1) {
            layoutParams.width = DeviceUtils.dp2px(8.0f)
        } else {
            layoutParams.width = DeviceUtils.dp2px(4.0f)
        }
        view.layoutParams = layoutParams
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.rv_pdp_bundle_sub_item, parent)
    }
}
