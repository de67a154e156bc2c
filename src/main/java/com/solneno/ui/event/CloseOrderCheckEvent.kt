package com.solneno.ui.event

/**
 * Description: 关闭CheckOrderDialog事件
 */
class CloseOrderCheckEvent
