package com.solneno.ui.event

/**
 * 功能描述:消失加载动画
 */
data class FinishLoadingEvent(val type: Int)
