/*
 * Groups nullable strings for the payment code, work-day limit, receipt message, return, refund,
 * policy and tracking texts and URLs; only allShipped can be reassigned after construction.
 */
package com.solneno.ui.bean.kt

data class ExtraData(
    val paymentCode: String?,
    val workDayLimit:String?,
    val confirmReceiptMsg:String?,
    val returnAndRefundContent:String?,
    val returnAndRefundTitle:String?,
    val refundListUrl:String?,
    val refundDesc:String?,
    val refundDetailUrl:String?,
    val courierTrackingUrl:String?,
    val refundUrl:String?,
    val policyUrl:String?,
    val trackingUrl:String?,
    /**
     * 是否是全部发出
     */
    var allShipped:String?
)
