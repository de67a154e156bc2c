/*
 * Holds one order's data for an order list: status, amounts, payment details, product detail rows
 * and the state of each action button; every property has a default, so an instance can be built
 * from any subset.
 */
package com.solneno.ui.bean.kt

/**
 * As a data class, equals, hashCode and copy use every constructor property, including vars such
 * as payDeadline and closeReward, so changing them changes equality; copy shares the same
 * suspectedAccountList list.
 */
data class OrderItem(
    val addTime: String? = null,
    val alreadyPaidButton: AlreadyPaidButton? = null,
    val barCodeButton: ButtonState? = null,
    val cancelButton: ButtonState? = null,
    val orderId: String? = null,
    val orderListItemDetailList: List<OrderListItemDetail>? = null,
    val orderStatusColor: OrderStatusColor? = null,
    val orderStatusName: String? = null,
    val payButton: ButtonState? = null,
    var payDeadline: Long? = null,
    val payRemindTips: String? = null,
    val payType: String? = null,
    val refundReturnButton: RefundReturnButton? = null,
    val refundReturnDetailButton: RefundReturnButton? = null,
    val refundFrontButton: RefundReturnButton? = null,
    val repurchaseButton: ButtonState? = null,
    val reviewButton: ButtonState? = null,
    val trackingButton: AlreadyPaidButton? = null,
    val totalActualAmount: String? = null,
    val totalActualPay: String? = null,
    val guideReviewRewardText: String? = null,
    var closeReward: Boolean = false,
    var suspectedAccountList: ArrayList<String> = ArrayList(),
    val itemType: Int = 0,
    var productSets: ArrayList<ProductSetOrderParamBean>? = null
)
