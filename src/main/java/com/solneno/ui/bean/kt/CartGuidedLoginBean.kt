/*
 * Pairs a nullable guided flag with nullable guided-login text.
 */
package com.solneno.ui.bean.kt

data class CartGuidedLoginBean(
    val hasGuided: Boolean?,
    val guidedLoginText: String?
)
