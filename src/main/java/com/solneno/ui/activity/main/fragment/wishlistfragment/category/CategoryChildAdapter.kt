/*
 * Draws each category tree node as a row with a check-state icon, an arrow when it has children,
 * and a highlight for the chosen row. The chosen row is kept as an adapter position.
 * setSelectPosition and setList change it and rebind, and getSelectItem reads it back as null
 * while it is out of range, such as the starting -1. Row 0 stands for all categories.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.category

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.TreeValueBean
import com.solneno.widget.fonts.FontsTextView

class CategoryChildAdapter(data: MutableList<TreeValueBean>?) :
    BaseQuickAdapter<TreeValueBean, BaseViewHolder>(R.layout.item_filter_category_child, data) {

    /**
     * 当前点击选中的位置
     */
    private var mSelectPosition = -1

    override fun convert(holder: BaseViewHolder, item: TreeValueBean) {
        holder.setGone(R.id.ivArrow, item.childrens.isNullOrEmpty())
        holder.setText(R.id.tvCategoryName, item.productCategoryName)
        val index = holder.absoluteAdapterPosition

        // Row 0 has only two looks, full or empty, so a partial status on it shows as empty.
        if (index == 0) {//表示为ALL
            if (item.status == statusAll) {
                holder.setImageResource(R.id.ivStatus, R.mipmap.icon_category_all)
            } else {
                holder.setImageResource(R.id.ivStatus, R.mipmap.icon_category_none)
            }
        } else {
            when (item.status) {
                statusNone -> {
                    holder.setImageResource(R.id.ivStatus, R.mipmap.icon_category_none)
                }
                statusPart -> {
                    holder.setImageResource(R.id.ivStatus, R.mipmap.icon_category_part)
                }
                else -> {
                    holder.setImageResource(R.id.ivStatus, R.mipmap.icon_category_all)
                }
            }
        }
        val tvCategoryName = holder.getView<FontsTextView>(R.id.tvCategoryName)
        // The index > 0 check means row 0 is never highlighted, even when it is the selected
        // position.
        if (index > 0 && index == mSelectPosition) {
            holder.setBackgroundResource(R.id.clContent, R.color.bg_gray_fafafa)
            tvCategoryName.setTextFont(1)
        } else {
            holder.setBackgroundResource(R.id.clContent, R.color.white)
            tvCategoryName.setTextFont(2)
        }
    }

    fun setSelectPosition(position: Int) {
        mSelectPosition = position
        // Every row is rebound, so the row that was highlighted before is redrawn plain.
        notifyDataSetChanged()
    }

    fun getSelectPosition(): Int {
        return mSelectPosition
    }

    fun getSelectItem(): TreeValueBean? {
        return getItemOrNull(mSelectPosition)
    }

    fun setList(list: Collection<TreeValueBean>?, position: Int) {
        // The selection is set before the list is replaced, so the binding that the new list
        // triggers already uses it.
        mSelectPosition = position
        super.setList(list)
    }
}
