package com.solneno.ui.bean.kt

/**
 * bean for 兑换支付 list
 */
data class PointRedeemProductBean(
    var type:String?,//商品type
    var specificType:String?,
    var points:String?,//需支付的积分
    var productId:String?,//商品ID
    var productName:String?,//商品名
    var imgUrl:String?,//商品图片
    var itemId:String?,
    var skuId:String?,//规格ID
    var checked:Boolean=false//是否选择商品
)
