/*
 * Declares the screen-side callbacks of the shopping cart that a presenter can drive. They cover
 * the cart's items, item count and empty state, the order summary amounts, coupons, points
 * products, store credit and gift cards, warnings, dialogs, sharing, and progress or error
 * display. Most parameters are nullable, so each implementation must accept null data as well as
 * empty lists.
 */
package com.solneno.ui.activity.shoppingbag

import com.solneno.base.BaseView
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.CouponHolder
import com.solneno.ui.bean.kt.GiftCardHolder
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.PointsProductHolder
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.StoreCreditHolder

interface CartView : BaseView {
    
    fun showCartItems(shopCartList: List<CartItem>?)
    fun navigateToCheckout()
    
    /**
     * Takes a nullable message, so a progress indicator may be requested with no text.
     */
    fun showProgress(message: String?)
    
    fun hideProgress()

    fun showToast(s: String?)
    
    fun showEmptyState(isEmpty: Boolean)
    
    fun showException(exception: ResultException)
    
    fun showNoNetwork()
    
    fun showCoupon(couponHolder: CouponHolder?)

    fun showPageInfo(pageInfo: PageInfoBean?)

    fun showConfig(baseConfigBean: BaseConfigByKeyBean?)

    fun showWarnings(warnings: ArrayList<String>?)
    
    fun showItemCount(total: Int)
    
    fun showPointsProduct(pointsProductBean: PointsProductHolder?)
    
    /**
     * Store credit and gift card arrive together in one call, and either may be null while the
     * other is set.
     */
    fun showStoreCreditAndGiftCard(storeCredit: StoreCreditHolder?, giftCard: GiftCardHolder?)
    
    fun showDialog(title: String?, message: String?)
    
    fun showGuidePointRedeem(guidePointRedeemBean: GuidePointRedeemBean)
    
    /**
     * Every amount comes as a nullable string, and the currency code as a nullable `Int`.
     * Implementations show these values as given and must handle any of them being null.
     */
    fun showOrderSummary(
        shipMoney: String?,
        estimatedTax: String?,
        productMoney: String?,
        totalMoney: String?,
        currencyCode: Int?,
        totalMoneyUnit: String?
    )
    
    fun refreshCart()
    
    fun clearCart()
    
    /**
     * `postShareBean` and `imageUrls` are non-null here, unlike most parameters. The image list
     * may still be empty.
     */
    fun showShareDialog(postShareBean: PostShare, imageUrls: List<String>)
    
    fun showApplyCodeResult(result: ApplyCodeBean?)
    
    fun setPayEnabled(enabled: Boolean)
    
    fun dismissLoading()

    fun showPromoTip(promoTipTitle: String?)
}
