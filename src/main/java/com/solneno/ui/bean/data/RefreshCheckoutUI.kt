/*
 * Gathers the values that a checkout refresh carries into one immutable snapshot: the order
 * confirmation, the price totals as strings, the addresses, the coupon holder, the shipping and
 * payment method lists, the cart items, the fees, and the insurance and green-package holders.
 * @JvmField makes each property a plain public field, so Java callers read it directly without
 * getters.
 */
package com.solneno.ui.bean.data

import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CartItemListBean
import com.solneno.ui.bean.CouponHolderBean
import com.solneno.ui.bean.OrderConfirmationBean
import com.solneno.ui.bean.OrderFeeListBean
import com.solneno.ui.bean.PayMethodListBean
import com.solneno.ui.bean.ShippingMethodListBean
import com.solneno.ui.bean.kt.GreenPackageHolder
import com.solneno.ui.bean.kt.QuickReplaceAddress
import com.solneno.ui.bean.kt.ShipInsuranceHolder

/**
 * No parameter has a default, so callers pass all fifteen. They use null for absent parts, except
 * closingBillingAddress, which is a non-null Int; list elements may be null too.
 */
data class RefreshCheckoutUI(
    @JvmField val orderConfirmationBean: OrderConfirmationBean?,
    @JvmField val totalDeletePay: String?,
    @JvmField val internationalizationTotalActualPay: String?,
    @JvmField val totalSavePay: String?,
    @JvmField val userAddress: AddressBean?,
    @JvmField val quickReplaceAddress: QuickReplaceAddress?,
    @JvmField val closingBillingAddress: Int,
    @JvmField val billingAddress: AddressBean?,
    @JvmField val couponHolder: CouponHolderBean?,
    @JvmField val shippingMethodList: List<ShippingMethodListBean?>?,
    @JvmField val payMethodList: List<PayMethodListBean?>?,
    @JvmField val cartItemList: List<CartItemListBean?>?,
    @JvmField val orderFeeList: List<OrderFeeListBean?>?,
    @JvmField val shipInsuranceHolder: ShipInsuranceHolder?,
    @JvmField val greenPackageHolder: GreenPackageHolder?
)
