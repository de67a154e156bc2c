/*
 * Pairs nullable extra data with a nullable integer show value, neither having a default.
 */
package com.solneno.ui.bean.kt

data class TrackingButton(
    val extraData: ExtraData?,
    val show: Int?
)
