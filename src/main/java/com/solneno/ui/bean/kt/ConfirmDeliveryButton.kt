/*
 * Pairs nullable extra data with a nullable show integer, without Parcelable support.
 */
package com.solneno.ui.bean.kt

data class ConfirmDeliveryButton(
    val extraData: ExtraData?,
    val show: Int?
)
