/*
 * Holds size-recommendation data for one product: suggested sizes, a size code, message text with
 * bold words, size messages and display flags.
 */
package com.solneno.ui.bean.kt

/**
 * Only productId must be passed; every other property has a default, and all are var.
 */
data class RecommendSizeListBean(
    var productId: Long?,
    var recommendSizes: List<String?>? = null,
    var isShowRecommendSizePopover: Boolean? = false,
    var recommendSizeCode: String? = null,
    var recommendMessage: String? = null,
    var recommendStatusDesc: String? = null,
    var boldWords: List<BoldWordsBeanV2?>? = null,
    var recommendMessageBgType:Int = 0,
    var isShowCartPopup:Boolean = false,
    var sizeMessages:List<SizeMessagesBeanV2?>? = null
)
