/*
 * Holds a tag's text, text and background colors, and description, each nullable.
 */
package com.solneno.ui.bean.kt

data class PointsTag(
    val tagText: String?,
    val textColor: String?,
    val bgColor: String?,
    val tagDesc: String?
)
