package com.solneno.ui.activity.pdp

import android.content.Context
import com.solneno.ui.bean.SimpleSizeSubscribeBean
import com.solneno.utils.NotificationsUtils

/**
 * The product page's restock subscription sheet: the sizes come from PDPVM and OK sends the
 * picked size through PDPVM.submitStockNotify; otherwise the sheet of the older detail page.
 */
class SubscribeBottomDialog(context: Context, theme: Int) :
    com.solneno.ui.activity.productdetail.SubscribeBottomDialog(context, theme) {
    private var viewModel: PDPVM? = null

    fun bindViewModel(viewModel: PDPVM) {
        this.viewModel = viewModel
        showSizes(viewModel.getSizeSubscribeList(), null)
    }

    override fun submit(noticeType: String, size: SimpleSizeSubscribeBean) {
        viewModel?.submitStockNotify(noticeType, size.sizeName, size.i18nName)
    }

    /** The VM's answer to a sent subscription (its notice type): the sheet confirms and closes. */
    fun setSubscribeText(noticeType: String) {
        submitSizeSubscribeSuccess(noticeType)
    }

    /** Back on the page: the push box follows whether notifications are allowed now. */
    fun refresh() {
        if (NotificationsUtils.isNotificationEnabled(context)) enableNotificationPush()
    }
}
