package com.solneno.ui.event

/**
 * 功能描述:easypay选中事件
 */
class EasyBuySelectedEvent
