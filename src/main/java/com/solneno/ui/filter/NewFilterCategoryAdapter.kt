/*
 * Shows filter categories as rows and highlights one selected row by its index. Setting
 * currentFlag redraws every row. Each bind compares the row's position with that index. The
 * selected row gets a white background, a visible marker, and bold black text. Other rows get a
 * gray background, a hidden marker, and regular dark-gray text. getCurrentItem and getCategoryName
 * read the selection back through the same index.
 */
package com.solneno.ui.filter

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.TreeValueBean
import com.solneno.widget.fonts.FontsTextView

/** *
 *  @description 筛选 分类 adapter
 */
class NewFilterCategoryAdapter :
    BaseQuickAdapter<TreeValueBean, QuickViewHolder>() {

    /**
     * This is the selected row index, starting at 0. A full redraw on change restyles both rows,
     * so moving from 2 to 5 clears row 2 and highlights row 5.
     */
    var currentFlag = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun getCurrentItem() = getItem(currentFlag)

    /**
     * The safe call covers a missing item, so an index outside the list yields a null name here
     * instead of a category name.
     */
    fun getCategoryName() = getCurrentItem()?.productCategoryName

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TreeValueBean?) {
        holder.setText(R.id.tv_category_name, item?.productCategoryName)

        val tvCateogryName = holder.getView<FontsTextView>(R.id.tv_category_name)
        if (position == currentFlag) {
            holder.setBackgroundColor(
                R.id.cl_category,
                ContextCompat.getColor(context, R.color.white)
            )

            holder.setGone(R.id.view_flag, false)
            //字体
            tvCateogryName.setTextTypeBold()

            holder.setTextColor(
                R.id.tv_category_name,
                ContextCompat.getColor(context, R.color.black)
            )
        } else {
            holder.setBackgroundColor(
                R.id.cl_category,
                ContextCompat.getColor(context, R.color.bg_gray_fafafa)
            )

            holder.setGone(R.id.view_flag, true)

            //字体
            tvCateogryName.setTextTypeRegular()

            holder.setTextColor(
                R.id.tv_category_name,
                ContextCompat.getColor(context, R.color.bg_gray_333333)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_filter_category_new, parent)
    }
}
