/*
 * Pairs a title with its content, each with its own nullable integer id.
 */
package com.solneno.ui.bean.kt

data class ReviewedOption(
    val content: String?,
    val title: String?,
    val contentId: Int?,
    val titleId: Int?
)
