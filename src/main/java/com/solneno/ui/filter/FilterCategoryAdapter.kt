/*
 * Binds top-level filter categories as tabs, with one selected row at a time and a badge counting
 * chosen children. The selection is a position kept in the adapter. setSelectedPosition moves it
 * and rebinds, while getSelectedItem and getSelectedName read the item at that position from the
 * current list.
 */
package com.solneno.ui.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.TreeValueBean
import com.solneno.widget.fonts.FontsTextView

class FilterCategoryAdapter() : BaseQuickAdapter<TreeValueBean, QuickViewHolder>() {
    /**
     * Starts at 0, so the first category counts as selected as soon as a list is shown.
     */
    private var selectedPosition = 0
    fun getSelectedName(): String? = getSelectedItem()?.productCategoryName
    fun getSelectedPosition(): Int {
        return selectedPosition
    }
    fun getSelectedItem(): TreeValueBean? {
        return getItem(selectedPosition)
    }
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TreeValueBean?) {
        holder.setText(R.id.tv_category, item?.productCategoryName)
        val tvCategory = holder.getView<FontsTextView>(R.id.tv_category)
        // The selected row gets a white background, a visible dash and bold greyDeep text; other
        // rows get gray_f5, a hidden dash and regular greyMiddle text. Each branch sets all four,
        // so a recycled row is fully restyled.
        if (position == selectedPosition) {
            holder.setBackgroundColor(
                R.id.rootView,
                ContextCompat.getColor(context, R.color.white),
            )
            holder.setGone(R.id.view_dash, false)
            tvCategory.setTextTypeBold()
            holder.setTextColor(R.id.tv_category, ContextCompat.getColor(context,R.color.greyDeep))
        } else {
            holder.setBackgroundColor(
                R.id.rootView,
                ContextCompat.getColor(context, R.color.gray_f5),
            )
            holder.setGone(R.id.view_dash, true)
            tvCategory.setTextTypeRegular()
            holder.setTextColor(R.id.tv_category, ContextCompat.getColor(context,R.color.greyMiddle))
        }
        // A count of 0 hides the badge; any other count shows it as text, for example a count of 3
        // shows "3".
        if (item?.chosenChildrenCount == 0) {
            holder.setGone(R.id.tv_number, true)
        } else {
            holder.setGone(R.id.tv_number, false)
            holder.setText(R.id.tv_number, "${item?.chosenChildrenCount}")
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // A full rebind, so the previous selected row and the new one both update.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_category, parent)
    }
}
