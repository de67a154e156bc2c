/*
 * Relays the web screen's requests to WebViewInteractor and sends results back to WebViewView. It
 * passes itself as the CiderWebView and ShoppingBagNum listener, so share info and the bag count
 * arrive through its overrides. The new-comer popup and custom share calls return nothing here.
 */
package com.solneno.ui.activity.webview

import com.solneno.appinterface.ShoppingBagNum
import com.solneno.base.BasePresenter
import com.solneno.ui.bean.ActivityShareBean

class WebViewPresenter(private val mWebViewView: WebViewView, private val mWebViewInteractor: WebViewInteractor) :
    BasePresenter<WebViewView, WebViewInteractor>(mWebViewView, mWebViewInteractor),
    WebViewInteractor.CiderWebView, ShoppingBagNum {

    override fun getSharedInfoResult(commentPagingBean: ActivityShareBean?) {
        mWebViewView.getSharedInfoResult(commentPagingBean)
    }

    fun getH5SharedInfo(activityId: String) {
        mWebViewInteractor.getH5SharedInfo(activityId, this)
    }

    fun getNewComerData() {
        mWebViewInteractor.updateNoticePopup(
                "HOME_PAGE",
                "NEW_CUSTOMER"
        )
    }

    fun getShoppingBagNum() {
        mWebViewInteractor.getShoppingBagNum(this)
    }

    fun getShareCustomInfo() {
        mWebViewInteractor.getShareCustomInfo()
    }

    /**
     * The count arrives as a string and is passed on unchanged.
     */
    override fun shoppingBagNumber(number: String) {
        mWebViewView.setShoppingNumber(number)
    }

    override fun hideShoppingBagNumber() {
        mWebViewView.hideShoppingBagNumber()
    }

}
