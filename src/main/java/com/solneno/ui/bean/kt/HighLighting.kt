package com.solneno.ui.bean.kt

/**
 * Des 高亮设置
 */
data class HighLighting(
    val isBold: Int?,
    val isRed: Int?,
    val len: Int?,
    val start: Int?
)
