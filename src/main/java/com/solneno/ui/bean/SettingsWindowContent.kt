/*
 * Immutable dialog text set whose four strings default to empty, never null.
 */
package com.solneno.ui.bean

data class SettingsWindowContent(
    val title: String = "",
    val content: String = "",
    val confirmText: String = "",
    val refuseText: String = "",
)
