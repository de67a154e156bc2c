/*
 * Holds nullable description, amount and color values, plus a mutable itemType defaulting to 0.
 */
package com.solneno.ui.bean.kt

data class SubFee(
    val moneyDesc: String?,
    val amount: String?,
    val changeColor: Int?,
    var itemType: Int = 0
)
