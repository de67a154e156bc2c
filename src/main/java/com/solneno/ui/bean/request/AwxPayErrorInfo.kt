/*
 * Immutable record of a payment failure's type, ids and reason, all nullable but required at
 * construction.
 */
package com.solneno.ui.bean.request

data class AwxPayErrorInfo(
    val payType: String?,
    val oid: String?,
    val payTradeNo: String?,
    val reason: String?,
)
