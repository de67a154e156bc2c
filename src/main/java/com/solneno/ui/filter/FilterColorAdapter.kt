/*
 * Shows color filter values as swatches, each either a plain color parsed from the value's name or
 * a loaded image, with a black stroke marking selected values.
 */
package com.solneno.ui.filter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ColorParser
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.RowValueBean

class FilterColorAdapter() : BaseQuickAdapter<RowValueBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RowValueBean?) {
        if (item == null) return
        // With no image URL, filterName is treated as a color string and painted as a
        // ColorDrawable.
        if (item.imgUrl.isNullOrEmpty()){
            holder.setImageDrawable(R.id.iv_img, ColorDrawable(ColorParser.parseColor(item.filterName)))
        }else{
            val ivImg = holder.getView<ImageView>(R.id.iv_img)
            // Requests the image sized for a 30dp width, converted to pixels for this device.
            ImageLoader.loadSimple(context, ImageUrlUtils.buildWidthRangeUrl(item.imgUrl, AppUtils.dpToPx(30f)), ivImg)
        }
        // The selection look comes only from item.isSelect; this adapter sets no click handling,
        // so a change shows only after isSelect changes and the row is rebound.
        holder.setBackgroundResource(R.id.layoutRoot, if (item.isSelect) R.drawable.bg_color_stroke_black else R.color.transparent)
    }
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_color, parent)
    }
}
