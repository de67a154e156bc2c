package com.solneno.ui.bean.kt

/**
 *@Description  加购运费险商品
 *@Param
 *   @param shipInsuranceFee  加购金额 带$符号 比如$0.99
 *   @param shipInsuranceFeeAmount  加购金额  不带符号  和后台对接使用的  0.99
 *   @param selected  是否已选择加购运费险
 */
data class ShipInsuranceHolder(
    val shipInsuranceFee:String?,
    val shipInsuranceFeeAmount:String?,
    val selected:String?,
)
