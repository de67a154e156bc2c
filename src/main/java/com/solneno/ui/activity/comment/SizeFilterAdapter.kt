/*
 * Binds each SizeFilter to a rounded label showing its internationalSize. A checked filter gets
 * bold text and a black border, and any other gets regular text and a light border.
 */
package com.solneno.ui.activity.comment

import android.content.Context
import android.view.ViewGroup

import com.solneno.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.SizeFilter
import com.solneno.widget.fonts.FontsTextView

class SizeFilterAdapter : BaseQuickAdapter<SizeFilter, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SizeFilter?) {
        holder.setText(R.id.tvSize, item?.internationalSize)
        val textView = holder.getView<FontsTextView>(R.id.tvSize)
        // A null item counts as unchecked. Both branches set the typeface and the background, so a
        // recycled view never keeps the previous item's style.
        if (item?.isChecked == true) {
            textView.setTextTypeBold()
            holder.setBackgroundResource(R.id.tvSize, R.drawable.border_black_give_rounded)
        } else {
            textView.setTextTypeRegular()
            holder.setBackgroundResource(R.id.tvSize, R.drawable.border_rounded_ebeced)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_size, parent)
    }
}
