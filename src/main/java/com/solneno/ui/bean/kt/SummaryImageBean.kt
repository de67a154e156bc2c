/*
 * Pairs a fixed item type with text that can be reassigned later.
 */
package com.solneno.ui.bean.kt

data class SummaryImageBean(
    val itemType: Int,
    var strText: String
)
