/*
 * Binds sort options as rows, giving the selected one a check mark and a different font; a name
 * starting with "#" is shown as a color swatch instead of text.
 */
package com.solneno.ui.filter

import android.content.Context
import android.view.ViewGroup
import app.util.ColorParser
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.RowValueBean
import com.solneno.widget.fonts.FontsTextView

class FilterSortAdapter() : BaseQuickAdapter<RowValueBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RowValueBean?) {

        if (item == null) return

        holder.setGone(R.id.iv_check, !item.isSelect)

        val tvSort = holder.getView<FontsTextView>(R.id.tv_sort)
        tvSort.setTextFont(if (item.isSelect) 1 else 2)
        // The text is set before the trim below, so a plain name shows as stored, spaces included.
        tvSort.text = item.filterName

        // Binding writes the trimmed name back into the item, so the stored data changes the first
        // time the row is shown.
        item.filterName = item.filterName.trim()
        // A name starting with "#" is parsed as a color: the swatch is shown and the text cleared.
        // Otherwise the swatch is hidden, which also resets a recycled row.
        if (item.filterName.isNotEmpty() && item.filterName.startsWith("#")) {
            val color = ColorParser.parseColor(item.filterName)
            holder.setGone(R.id.iv_img, false)
            holder.setBackgroundColor(R.id.iv_img, color)
            tvSort.text = ""
        } else {
            holder.setGone(R.id.iv_img, true)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_sort, parent)
    }
}
