/*
 * Renders the left-hand category list and highlights the row whose index equals a stored flag. The
 * drop view moves that flag both on tap and when the right pane scrolls, and each move redraws the
 * whole list so the old highlight is cleared.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.TreeValueBean
import com.solneno.widget.fonts.FontsTextView

class NewFilterCategoryAdapter(mData: MutableList<TreeValueBean>?) :
    BaseQuickAdapter<TreeValueBean, BaseViewHolder>(R.layout.item_filter_category_new, mData) {
    /**
     * Index into the current data, not an item id; it starts at 0 and is not range-checked when
     * set.
     */
    private var mCurrentFlag = 0
    fun setCurrentFlag(flag : Int){
        mCurrentFlag = flag
        // A full redraw is needed because both the old and new highlighted rows change their
        // appearance.
        notifyDataSetChanged()
    }

    fun getCurrentFlag()=mCurrentFlag

    fun getCurrentItem():TreeValueBean?{
        // getItemOrNull returns null instead of throwing when the flag is outside the list.
        return getItemOrNull(mCurrentFlag)
    }
    override fun convert(holder: BaseViewHolder, item: TreeValueBean) {
        // The position is looked up from the item so it can be compared with the flag index.
        val position = getItemPosition(item)
        holder.setText(
            R.id.tv_category_name,
            item.productCategoryName
        )
        val categoryTV=    holder.getView<FontsTextView>(R.id.tv_category_name)
        // The current row gets a white background, a visible marker, bold text and black text;
        // every other row gets the gray styling with the marker hidden.
        if(position== mCurrentFlag){
            holder.setBackgroundColor(
                R.id.cl_category, ContextCompat.getColor(context,R.color.white))
            holder.setGone(R.id.view_flag, false)
            categoryTV.setTextTypeBold()
            holder.setTextColor(R.id.tv_category_name, ContextCompat.getColor(context,R.color.black))
        }else{
            holder.setBackgroundColor(
                R.id.cl_category, ContextCompat.getColor(context,R.color.bg_gray_fafafa))
            holder.setGone(R.id.view_flag, true)
            categoryTV.setTextTypeRegular()
            holder.setTextColor(R.id.tv_category_name, ContextCompat.getColor(context, R.color.bg_gray_333333))

        }
    }

    fun getCategoryName()=getCurrentItem()?.productCategoryName
}
