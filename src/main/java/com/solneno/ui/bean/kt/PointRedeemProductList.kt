package com.solneno.ui.bean.kt

/**
 * bean for 兑换支付
 */
data class PointRedeemProductList(
    var userAvailablePoints:String?,// 用户可用积分
    var list:List<PointRedeemProductBean>?
)
