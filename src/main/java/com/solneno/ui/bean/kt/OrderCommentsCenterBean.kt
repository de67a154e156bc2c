/*
 * Groups order comment center data: filter conditions, pending and reviewed lists with their title
 * counts, review config, a share popup and benefit text.
 */
package com.solneno.ui.bean.kt

data class OrderCommentsCenterBean(
    val conditionsVOList: MutableList<ConditionsVO?>?,//筛选条件列表
    val orderReviewPendingList: MutableList<OrderReviewPending?>?,//待审评列表
    val reviewedList: MutableList<Reviewed?>?,//已审评列表
    val reviewedTotal: Int?,//已审评列表-标题数量
    val orderReviewPendingTotal: Int?,//待审评列表--标题数量
    val writeReviewConfig: WriteReviewConfig?,
    val shareEarnPopup: ShareEarnPopup?,//弹框信息
    val reviewPendingPointsTopBenefit: String?//文案
)
