/*
 * Binds a list of TreeValueBean categories as check rows, each with a check icon taken from the
 * item's status and one highlighted selected row. The selection is a position kept in the adapter.
 * It is set with a new list through submitListWithSelection, or on its own through
 * setSelectedPosition, and read back through the getters. Row 0 follows its own rules: it shows
 * only a full or an empty check and is never highlighted.
 */
package com.solneno.ui.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.TreeValueBean
import com.solneno.widget.fonts.FontsTextView

class CategoryChildAdapter() : BaseQuickAdapter<TreeValueBean, QuickViewHolder>() {
    /**
     * Starts as NO_POSITION, so no row is highlighted until a selection is set.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    fun getSelectedItem(): TreeValueBean? {
        return getItem(selectedPosition)
    }
    fun getSelectedPosition(): Int {
        return selectedPosition
    }
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TreeValueBean?) {
        // The arrow shows only for items that have children; a null item or null childrens hides
        // it.
        holder.setGone(R.id.iv_arrow, item?.childrens.isNullOrEmpty())
        holder.setText(R.id.tv_category, item?.productCategoryName)
        // Row 0 shows a full check only for status 2 and an empty check otherwise, so a status of
        // 1 there shows empty rather than half.
        if (position == 0) {
            if (item?.status == 2){
                holder.setImageResource(R.id.iv_select, R.mipmap.ic_full_check)
            }else{
                holder.setImageResource(R.id.iv_select, R.mipmap.ic_not_check)
            }
        }else{
            // Any status other than 0 or 1 falls to the full check, a null item included; for
            // example status 2 and a null item both show ic_full_check.
            when (item?.status) {
                0 -> {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_not_check)
                }

                1 -> {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_half_check)
                }

                else -> {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_full_check)
                }
            }
        }
        val tvCategory = holder.getView<FontsTextView>(R.id.tv_category)
        // Both branches set the background and the font, so a recycled row never keeps an old
        // highlight.
        if (position > 0 && position == selectedPosition) {
            holder.setBackgroundResource(
                R.id.layoutItem,
                R.color.gray_f5,
            )
            tvCategory.setTextFont(1)
        } else {
            holder.setBackgroundResource(R.id.layoutItem, R.color.white)
            tvCategory.setTextFont(2)
        }
    }
    fun submitListWithSelection(list: List<TreeValueBean>?, selected: Int) {
        // Set before submitList so that rows bound for the new list already see the new selection.
        selectedPosition = selected
        super.submitList(list)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_category_child, parent)
    }
}
