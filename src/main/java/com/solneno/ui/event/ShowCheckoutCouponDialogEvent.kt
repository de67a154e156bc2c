package com.solneno.ui.event

/**
 * Description: 显示结算页的优惠券dialog的event
 */
class ShowCheckoutCouponDialogEvent
