package com.solneno.ui.event

/**
 * Description: 显示购物车的优惠券dialog的event
 */
class ShowCartCouponDialogEvent
