/*
 * Renders the child categories of one filter group as wrapped chips and shows a fold/unfold icon
 * on an extra "more" entry. Each TreeValueBean chooses its layout by itemType, so the parent
 * adapter only has to set itemType 1 on the toggle entry and refresh this adapter's list when it
 * expands or collapses the group.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.TreeValueBean

class FilterCategoryChildAdapter(data: MutableList<TreeValueBean>?) :
    BaseMultiItemQuickAdapter<TreeValueBean, BaseViewHolder>(data) {
    /**
     * Type 0 is an ordinary selectable child and type 1 is the "more" toggle; any other itemType
     * has no registered layout here.
     */
    init {
        addItemType(0, R.layout.item_filter_category_child_new)
        addItemType(1, R.layout.item_filter_category_more_new)
    }

    override fun convert(
        baseViewHolder: BaseViewHolder,
        item: TreeValueBean
    ) {
        if (item.itemType == 0) {
            setNormalItem(baseViewHolder, item)
        } else {
            setMoreItem(baseViewHolder, item)
        }
    }

    /**
     * The border drawable reflects the bean's own isSelect flag, which the parent adapter flips on
     * click, so no selection state lives in this adapter.
     */
    private fun setNormalItem(baseViewHolder: BaseViewHolder, item: TreeValueBean) {
        baseViewHolder.setText(R.id.tv_category_child_name, item.productCategoryName)
        baseViewHolder.setBackgroundResource(
            R.id.tv_category_child_name,
            if (item.isSelect) R.drawable.bg_rect_shape_border_1dp_black else R.drawable.bg_rect_shape_border_1dp_gray
        )
    }

    private fun setMoreItem(
        baseViewHolder: BaseViewHolder,
        item: TreeValueBean
    ) {
        // showChildren is true while the group is expanded, so the icon then offers to fold it
        // back.
        val resourceId = if (item.showChildren) {
            R.mipmap.icon_category_more_fold
        } else {
            R.mipmap.icon_category_more_unfold
        }
        if (item.showChildren) {
            baseViewHolder.setImageResource(R.id.iv_fold, resourceId)
        } else {
            baseViewHolder.setImageResource(R.id.iv_fold, resourceId)
        }
    }
}
