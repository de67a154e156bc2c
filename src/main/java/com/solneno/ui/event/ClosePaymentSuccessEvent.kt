package com.solneno.ui.event

/**
 * 功能描述:关闭支付结果页面事件
 */
class ClosePaymentSuccessEvent
