package com.solneno.ui.bean.kt

/**
 * 自动取消并重新结算的操作结果
 */
data class AutoCancelAndReSettle(
    val operationResult: Boolean?,
)
