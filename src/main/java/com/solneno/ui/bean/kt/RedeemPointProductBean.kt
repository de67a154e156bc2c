/*
 * Wraps one respMessage typed Any?, so readers must check its type.
 */
package com.solneno.ui.bean.kt

data class RedeemPointProductBean(
    val respMessage: Any?
)
