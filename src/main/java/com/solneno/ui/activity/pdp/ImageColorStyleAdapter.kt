/*
 * Binds style thumbnails with a sold-out label and a bordered background on the selected position.
 * It shows no pre-order or hot tag, and position 0 starts selected.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.SimpleProductStyle

class ImageColorStyleAdapter(
    @JvmField var selectedPosition: Int = 0
) : BaseQuickAdapter<SimpleProductStyle, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_pdp_color_style, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SimpleProductStyle?) {
        if (item?.soldOut == 1) {
            holder.setGone(R.id.out_stock_text, false)
        } else {
            holder.setGone(R.id.out_stock_text, true)
        }
        val imageView = holder.getView<ImageView>(R.id.image_style)
        ImageLoader.loadNormalPriority(context, ImageUrlUtils.buildWidthRangeUrl(item?.styleImage, 0), imageView)
        // Unselected rows get a plain white background, so a recycled holder drops the border from
        // an earlier selection.
        if (selectedPosition == position) {
            holder.setBackgroundResource(R.id.image_holder, R.drawable.bg_style_border_limited_bg)
        } else {
            holder.setBackgroundResource(R.id.image_holder, R.color.bg_white)
        }
    }

    /**
     * Stores the index only. The highlight moves after the caller notifies the adapter for the old
     * and new rows.
     */
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
