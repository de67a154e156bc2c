package com.solneno.ui.bean.kt

/**
 * 状态颜色
 */
data class OrderStatusColor(
    val buttonColor: String?,
    val mainColor: String?,
    val secondColor: String?
) {
}
