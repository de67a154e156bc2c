/*
 * Holds a nullable user level, item id, coupon code and coupon id.
 */
package com.solneno.ui.bean.kt

data class RespMessageBean(
    val userLevel:Int?,
    val itemId:String?,
    val couponCode:String?,
    val couponId:String?){
}
