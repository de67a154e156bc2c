/*
 * Plain immutable gift card data holder; every property is nullable, with no behaviour.
 */
package com.solneno.ui.bean.kt

data class GiftCardHolder(
    val availableGiftCardNums: Int?,
    val refundable: Int?,
    val giftCardCode:String?,
    val giftCardDisCount:String?,
    val operateSymbol:String?
)
