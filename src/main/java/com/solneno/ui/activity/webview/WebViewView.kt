/*
 * What the web screen shows: share info, which may be null, and the shopping bag count or its
 * hidden state.
 */
package com.solneno.ui.activity.webview

import com.solneno.base.BaseView
import com.solneno.ui.bean.ActivityShareBean

interface WebViewView : BaseView {
    fun getSharedInfoResult(commentPagingBean: ActivityShareBean?)
    fun setShoppingNumber(number: String)
    fun hideShoppingBagNumber()
}
