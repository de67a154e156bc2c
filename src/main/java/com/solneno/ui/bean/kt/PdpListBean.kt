package com.solneno.ui.bean.kt

/**
 * 商品详情bean
 */

data class PdpListBean(
    var productId: Long?,
    var productName: String?,
    var oneSizeFlag: Boolean?,
    var productDesc: String?,// 商品描述
    var soldOut: Int?,
    var shareInfo: ShareInfoBeanV2?,
    var productStyle: List<ProductStyleBeanV2>?,
    var modelFlag: Boolean?,
    var sizeGuideUrl: String?,
    var spuCode: String?,
    var productCategoryId: Int?,
    var printDesc: String?,
    var sizeType: Int?, // 商品尺码类型
    var preOrderTip: String?,// 预订提示
    var productSameCombinationList: List<ProductSameCombinationBeanV2>?, // 同套装列表
    var productCountrySizeUnit: ProductCountrySizeUnitBeanV2?,
    var internationalSizes: List<Map<String, String>>?,

    var sizeRecommendTag: Boolean?, // 是否展示sizeRecommend

    var bnplList: List<BnplListBeanV2>?,
    var dropInfoVO: DropInfoVOBeanV2?,
    var liveChatFlag: Int?, // 是否显示liveChat
    var isShowSizeSubscribe: Boolean?, // 是否显示sizeSubscribe

    var sizeList: List<String>?,// 商品尺码列表
    var shareChannelList: List<String>?, // 分享渠道
    var productSizeTips: String?,// 产品尺寸提示
    var categoryType: String?,// 商品品类
    var productDescImageList: List<ProductDescImageListBeanV2>?,// 商品描述图片
    var userSelectedSize: String?,// 用户选中的尺码
    var recommendSizeData: ShowRecommendSizeData?,// 推荐尺码展示数据
    var washMarks: List<WashMarkBeanV2>?,
    var hasReportSizeView: Boolean? = false
)
