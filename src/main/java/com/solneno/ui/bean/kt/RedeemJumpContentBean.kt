/*
 * Holds link text, its target URL and a bold flag, all nullable.
 */
package com.solneno.ui.bean.kt

data class RedeemJumpContentBean(
    val bold: Boolean?,
    val jumpText: String?,
    val jumpUrl: String?
)
