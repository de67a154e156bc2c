package com.solneno.ui.bean.kt

/**
 * 补充描述
 */
data class HighlightListBean(
    val color: String?,
    val content: String?
)
