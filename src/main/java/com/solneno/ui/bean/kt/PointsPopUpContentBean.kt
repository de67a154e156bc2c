package com.solneno.ui.bean.kt

/**
 * 通用积分支付框
 */
data class PointsPopUpContentBean(
    /**
     * 标题
     */
    var pointsPopUpTitle:String?,
    /**
     * 底部按钮
     */
    var pointsPopUpBtn:String?,
    /**
     * 可选择的列表
     */
    var options:List<PointsPopContentOptionBean>?,
)
