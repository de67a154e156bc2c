/*
 * Pairs the user's available points, held as a String, with the item list.
 */
package com.solneno.ui.bean.kt

data class RedeemProductList(
    val userAvailablePoints: String?,
    val list: List<RedeemProductBean?>?
)
