/*
 * Holds nullable header styling and title strings, with no defaults.
 */
package com.solneno.ui.bean.kt

data class HeaderInfo(
    val bgColor: String?,
    val textColor: String?,
    val title: String?
)
