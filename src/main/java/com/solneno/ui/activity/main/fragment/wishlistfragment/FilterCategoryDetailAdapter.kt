/*
 * Binds one filter group per row in the right-hand panel: its name, an "All" checkbox icon and a
 * nested flex-wrapped list of its children. Long groups are trimmed to three children plus a
 * "more" toggle, and the trimmed list, toggle entry and expanded flag are cached on the group bean
 * so later rebinds reuse them. Tapping a child flips its isSelect, adjusts the group's chosenCount
 * and reports the change through ICategoryChangeListener. The "All" views are wired by the owning
 * drop view, not here.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.TreeValueBean
import app.util2.AppUtils as Util
import com.solneno.widget.fonts.FontsTextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class FilterCategoryDetailAdapter(mData: MutableList<TreeValueBean>) :
    BaseQuickAdapter<TreeValueBean, BaseViewHolder>(R.layout.item_filter_category_detail, mData) {
    /**
     * Receives every single-child selection change; while it is null, taps still update the beans
     * but nothing is reported outward.
     */
    private var mCategoryChangeListener: ICategoryChangeListener? = null

    fun setCategoryChangeListener(listener: ICategoryChangeListener) {
        this.mCategoryChangeListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TreeValueBean) {
        holder.setText(R.id.tv_category_name, item.productCategoryName)
        // Counts only real children, so the appended "more" entry (itemType 1) never blocks the
        // "All" state.
        var normalCount = 0
        item.childrens?.forEach {
            if (it.itemType == 0) {
                normalCount++
            }
        }
        // For example, with 5 real children the icon shows selected only once chosenCount reaches
        // 5; a group with no real children and chosenCount 0 also shows selected.
        holder.setImageResource(
            R.id.iv_all,
            if (item.chosenCount == normalCount) R.mipmap.icon_cart_selected else R.mipmap.icon_cart_unselected
        )

        holder.getView<FontsTextView>(R.id.tv_all).setText(
            Util.getEnStr(R.string.key_common_all),
            R.string.all
        )
        val rvChild = holder.getView<RecyclerView>(R.id.rv_category_children)
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        rvChild.layoutManager = flexboxLayoutManager
        // A new child adapter and layout manager are created on every bind, so child selection
        // state must live in the beans rather than in the adapter.
        val childAdapter = FilterCategoryChildAdapter(null)
        val childrenList = item.childrens
        // Long lists show only the first three children plus a "more" toggle item
        if (childrenList.size > 3 && item.partChildren == null) {
            // The partChildren == null check builds the slice once per group. For 5 children it
            // holds indices 0 to 2, and the toggle is then appended to both lists, making
            // childrens 6 long and the folded view 4 long.
            val partChild: MutableList<TreeValueBean> = mutableListOf()
            for (i in 0..2) {
                partChild.add(item.childrens[i])
            }
            item.partChildren = partChild
            // addMore keeps a second pass from appending a second toggle entry to childrens.
            if (!item.addMore) {
                val moreItem = TreeValueBean()
                moreItem.itemType = 1
                item.childrens.add(moreItem)
                item.partChildren.add(moreItem)
                item.addMore = true
            }
        }

        // The size check runs on the live childrens list, which already includes the toggle when
        // one was added, so a group with 4 real children becomes 5 and stays in the trimmed
        // branch.
        val childList = if (childrenList.size > 3) {
            if (item.showChildren) {
                item.childrens
            } else {
                item.partChildren
            }
        } else {
            item.childrens
        }
        childAdapter.setNewInstance(childList)
        rvChild.adapter = childAdapter
        // Captured once at bind time; a negative value means the group was not found in this
        // adapter's data.
        val parentItemPosition = this.getItemPosition(item)
        childAdapter.setOnItemClickListener { _, _, position ->
            val childItem = childAdapter.getItem(position)
            if (childItem.itemType == 0) {
                if (childItem.isSelect) {
                    item.chosenCount--
                } else {
                    item.chosenCount++
                    //Report point
                    CompanyReportPointManager.getInstance()
                        .reportFilterCategoryClick(childItem.productCategoryName, "item")
                }
                childItem.isSelect = !childItem.isSelect
                // Rebinding the parent row refreshes the "All" icon against the new chosenCount.
                notifyItemChanged(getItemPosition(item))
                childAdapter.notifyItemChanged(position)
                // The selection change is still applied to the bean; only the listener callback is
                // skipped when a position is negative.
                if(parentItemPosition<0|| position<0){
                    return@setOnItemClickListener
                }
                mCategoryChangeListener?.onCategoryChange(childItem)
            } else {
                // The flag is stored on the group so the next bind picks the matching list, and on
                // the toggle entry so its icon switches between fold and unfold.
                if (childItem.showChildren) {
                    item.showChildren = false
                    childItem.showChildren = false
                    childAdapter.setNewInstance(item.partChildren)
                } else {
                    item.showChildren = true
                    childItem.showChildren = true
                    childAdapter.setNewInstance(item.childrens)
                }
            }
        }
    }

    /**
     * Implemented by the drop view so each child toggle becomes an add or delete on the active
     * filter values.
     */
    interface ICategoryChangeListener {
        fun onCategoryChange(child: TreeValueBean)
    }

}
