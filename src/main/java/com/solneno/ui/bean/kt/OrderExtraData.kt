/*
 * Wraps one mutable, nullable countdown time for an order.
 */
package com.solneno.ui.bean.kt

data class OrderExtraData(
    /**
     * 倒计时时间
     */
     var countDownTime: Int?
)
