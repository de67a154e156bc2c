/*
 * Callbacks the presenter uses to update the dialog: the first page with its filter rows, total
 * count, banner offset, appended pages, errors, and the empty and end-of-paging states.
 */
package com.solneno.ui.activity.shoppingbag

import com.solneno.base.BaseView
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.RowValueBean

interface AddOnItemDialogView:BaseView {
    fun showProductList(
        listTitle: String?,
        tabPriceFilterList: List<RowValueBean>?,
        filterRowList: List<FilterRowListBean>?,
        productListEmpty: Boolean
    )
    fun notifyRecommendLoaded()
    fun showTotalSize(totalSize: Int)
    fun showNoMorePages()
    fun showError(failure: ResultException?)
    fun showEmptyState()
    /**
     * Receives ItemsCont: 1 when a banner is first in the list, otherwise 0.
     */
    fun showBannerCount(bannerCount: Int)
}
