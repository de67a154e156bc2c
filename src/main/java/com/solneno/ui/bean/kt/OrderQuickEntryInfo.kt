/*
 * Wraps a single nullable QuickEntryInfo, so readers must null-check before using it.
 */
package com.solneno.ui.bean.kt

data class OrderQuickEntryInfo(
    val quickEntryInfo: QuickEntryInfo?
)
