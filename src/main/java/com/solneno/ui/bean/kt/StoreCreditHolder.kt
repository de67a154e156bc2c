/*
 * Plain holder for nullable store credit amounts, code, symbol and discount text.
 */
package com.solneno.ui.bean.kt

data class StoreCreditHolder(
    val availableStoreCreditNums: Int?,
    val refundable: Int?,
    val storeCreditCode: String?,
    val operateSymbol: String?,
    val storeCreditDiscount: String?
)
