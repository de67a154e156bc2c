package com.solneno.manager

import android.content.Context
import com.solneno.ui.bean.AdsStrategyBean
import com.solneno.ui.bean.CartItemListBean
import com.solneno.ui.bean.ProductListBean

/**
 * Ad-platform conversion events (Meta app events and AppLovin Axon) for add-to-cart, wishlist
 * and purchase, called next to the company's own reports.
 */
object ReportHelper {

    @JvmStatic
    fun reportQuickAdd(bean: ProductListBean) {
        AxonAnalytics.trackAddToCart(bean)
    }

    @JvmStatic
    fun reportAddToCart(context: Context?, productId: String?, pageSource: String?) {
        FacebookEventLogger.logAddToCart(context, productId, null)
    }

    @JvmStatic
    fun logAddToWishlist(context: Context?, productId: String?, price: String?) {
        FacebookEventLogger.logAddToWishlist(context, productId, price)
    }

    /** The purchase as Meta sees it: items and order id; no total reaches this call. */
    @JvmStatic
    fun trackPurchase(
        context: Context?, cartList: List<CartItemListBean>?, orderId: String?, payChannel: String?,
        channelStrategy: AdsStrategyBean?
    ) {
        FacebookEventLogger.sendPurchase(context, cartList, orderId, null, channelStrategy)
    }
}
