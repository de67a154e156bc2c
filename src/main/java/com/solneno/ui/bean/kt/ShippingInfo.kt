/*
 * Pairs a nullable shipping method id with its shipping name.
 */
package com.solneno.ui.bean.kt

data class ShippingInfo(
    val shippingMethodId:String?,
    val shippingName:String?
)
