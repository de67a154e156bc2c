/*
 * Binds filter values as text chips in plain RecyclerView rows, using the same layout and the same
 * selected and normal styling as the size chips.
 */
package com.solneno.ui.filter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.RowValueBean

class FilterSleeveLengthAdapter() : BaseQuickAdapter<RowValueBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RowValueBean?) {
        if (item == null) return
        // Background and text color are both set from isSelect on every bind, so a recycled chip
        // never keeps the other state's look.
        holder.setBackgroundResource(
            R.id.tv_length,
            if (item.isSelect) R.drawable.bg_filter_txt_flexbox_select else R.drawable.bg_filter_txt_flexbox_normal
        )
        if (item.isSelect){
            holder.setTextColorRes(R.id.tv_length, R.color.white)
        }else{
            holder.setTextColorRes(R.id.tv_length, R.color.greyDeep)
        }
        holder.setText(R.id.tv_length, item.filterName)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_txt_flexbox, parent)
    }
}
