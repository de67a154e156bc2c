/*
 * Holds a product's size recommendation: recommended sizes, display flags for popovers and cart
 * popup, message text with bold words, and per-size messages.
 */
package com.solneno.ui.bean.kt

/**
 * Only recommendList and productId must be passed; recommendMessageBgType alone is non-null,
 * defaulting to 0.
 */
data class ProductRecommendSizeBeanV2(
        var recommendList: List<RecommendSizeListBean>?,
        var productId: Long?, //推荐的尺码集合
        var recommendSizes: List<String>? = null,
        var isShowRecommendSizePopover: Boolean? = false,
        var recommendSizeCode: String? = null,//用户本次选择的尺码
        var recommendMessage: String? = null,//本次推荐尺码描述
        var recommendStatusDesc: String? = null,
        var boldWords: List<BoldWordsBeanV2>? = null,
        var recommendMessageBgType: Int = 0,
        var isShowCartPopup: Boolean? = false,
        var sizeMessages: List<SizeMessagesBeanV2>? = null,
        var isShow: Boolean? = false,
        var isShowUnderline: Boolean? = false,
        var noRecommendedMessage: String? = null,
        var sizeRunsSmallLargeExperiment: Boolean? = null//尺码实验

)
