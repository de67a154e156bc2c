package com.solneno.ui.bean

/**
 * Data class representing the simplified Size subscribe item.
 */
data class SimpleSizeSubscribeBean(
    val sizeName: String = "",     //尺码key
    val i18nName: String = "",     //尺码name
    val isSelected: Boolean = false
)
