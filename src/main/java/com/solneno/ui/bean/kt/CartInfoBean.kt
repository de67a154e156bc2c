/*
 * Models a cart response as one data class of nullable fields, with nested holder and list types,
 * and a deepCopy that rebuilds it through the Gson instance held by RetrofitHelper.
 */
package com.solneno.ui.bean.kt

import com.solneno.network.RetrofitHelper

/**
 * Every property is nullable, so callers must null-check each one; cartItemList is a mutable
 * ArrayList, which the generated copy() would share between instances.
 */
data class CartInfoBean(
    val v1AddOnItem: V1AddOnItem?,
    val addOnItem: AddOnItem?,
    val autoModifyNum: Boolean?,
    val bestsellerLinkUrl: String?,
    val priceInfo: String?,
    val preOrderInfo: PreOrderInfo?,
    val cartItemList: ArrayList<CartItem>?,
    val couponCodeList: List<CouponCode>?,
    val couponHolder: CouponHolder?,
    val giftCardHolder: GiftCardHolder?,
    val hasShowPayBottomBar: Boolean?,
    val isShowOn: Int?,
    val listTitle: String?,
    val listType: Int?,
    val notice: String?,
    val orderFeeList: List<OrderFee>?,
    val payAcceptIcons: List<String>?,
    val shippingFee: String?,
    val storeCreditHolder: StoreCreditHolder?,
    val pointsProductHolder: PointsProductHolder?,
    val totalNum: Int?,
    val normalTotalNum: Int?,
    val totalSaved: String?,
    val totalShouldPay: String?,
    val totalShouldPayAmount: String?,
    val installmentsInfo: List<InstallmentInfoBean>?,
    val abExperimentHolder: AbExperimentHolderBean?,
    val checkoutAlert: String?,
    val earnedPointsTip: String?,
    val leaveCartPopUpWindow: LeaveCartPopUpWindowBean?,
    val existFirstOrder: Boolean?,
    val freeReturn: Boolean?,
    val forceAddItem: Boolean?,
    val showNewUserGiftPopWindow: Boolean?,
    val earnedPoints:String?
) {
    // Round-trips through JSON to get an independent copy of the whole object graph
    fun deepCopy(): CartInfoBean {
        // The same Gson instance both writes and parses, so its configuration applies in both
        // directions of the round trip.
        val gson = RetrofitHelper.gson
        // Unlike the data class copy(), nested objects and lists come back as new instances; the
        // cost grows with the size of the cart.
        return gson.fromJson(gson.toJson(this), CartInfoBean::class.java)
    }
}
