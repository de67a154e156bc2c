package com.solneno.ui.bean.kt

/**
 * 通用的 积分 支付选择框——选项
 */
data class PointsPopContentOptionBean(
    var itemPayType:Int?,
    /**
     * 弹窗的title
     */
    var pointsPopUpTitle:String?,
    /**
     * 弹窗的内容
     */
    var pointsPopUpContent:String?,
    var isChecked:Boolean?=false
)
