/*
 * Holds one package's order data: status codes and name, tracking number, estimated shipping and
 * delivery times, cancel reason, overdue tip, item details and button states, all nullable and
 * without defaults.
 */
package com.solneno.ui.bean.kt

/**
 * As a data class, equals, hashCode and copy cover all fifteen constructor properties;
 * isFlashShipping is typed String?, not Boolean.
 */
data class PackageItem(
    val confirmDeliveryButton: ConfirmDeliveryButton?,
    val groupStatus: Int?,
    val packageId: String?,
    val packageItemDetailList: List<PackageItemDetail>?,
    val packageStatus: Int?,
    val packageStatusName: String?,
    val refundReturnHelpButton: RefundReturnHelpButton?,
    val repurchaseButton: ButtonState?,
    val trackingButton: TrackingButton?,
    val trackingNumber: String?,
    val estimatedShippedTime: String?,
    val estimatedDeliveryTime: String?,
    val cancelReason: String?,
    val shipOverdueTip: String?,
    val isFlashShipping: String?
)
