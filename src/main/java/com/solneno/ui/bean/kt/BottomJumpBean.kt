/*
 * Immutable pair of a jump link and its type, both nullable.
 */
package com.solneno.ui.bean.kt

data class BottomJumpBean(
        val jumpLink: String?,
        val type: String?
)
