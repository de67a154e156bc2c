/*
 * Carries order review data: pending and reviewed lists, review-writing entries and their config,
 * filter conditions, a receipt reminder popup and reward text.
 */
package com.solneno.ui.bean.kt

data class OrderComments(
    val guideReviewRewardText: String?,//评价奖励
    val firstOrderForReview: Boolean?,
    val internationalizationPromptCopy: NonRateWarning?,
    val reviewLater: MutableList<ReviewLater?>?,//待审评列表
    val reviewed: MutableList<Reviewed?>?,//已审评列表
    val writeReviews: MutableList<WriteReview>?,
    val writeReviewConfig: WriteReviewConfig?,
    val conditionsVOList: MutableList<ConditionsVO?>?,//筛选条件列表
    val confirmReceiptReminderPopup: ConfirmReceiptReminderPopup?,
    val reviewPendingSkuNumber: Int?//待审评列表总数
)
