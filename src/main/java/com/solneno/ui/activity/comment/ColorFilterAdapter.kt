/*
 * Shows color filter items as rows that load each item's image and show the div view only for
 * checked items; every row uses layout_color_filter_item.
 */
package com.solneno.ui.activity.comment

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.ColorFilter
import app.util.ImageLoader2
import app.util.SafeValues

class ColorFilterAdapter : BaseQuickAdapter<ColorFilter, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ColorFilter?) {
        ImageLoader2.loadImage(holder.getView(R.id.img), context, SafeValues.nonNullString(item?.url))
        // Visibility is set on every bind, so a recycled row never keeps the checked marker of a
        // previous item.
        holder.setVisible(
            R.id.div,
            item?.isChecked == true
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_color_filter_item, parent)
    }

}
