/*
 * Holds a nullable title, content text and integer level.
 */
package com.solneno.ui.bean.kt

data class CancelPayPopWindow(
    val title: String?,
    val content: String?,
    val level: Int?
)
