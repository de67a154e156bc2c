/*
 * Button data: optional extra data and show value, plus a mutable type that defaults to 0.
 */
package com.solneno.ui.bean.kt

data class RefundReturnButton(

    val extraData: ExtraData?,
    val show: Int?,
    /**
     * 0升级售后
     * 1填写售后
     * 2加入选单
     */
    var type: Int = 0
)
