/*
 * Holds the data of one package item: prices as strings, product and SKU identifiers, a refund or
 * return button, size-editing history and tags.
 */
package com.solneno.ui.bean.kt

/**
 * Nullable fields without defaults must be passed, even as null, while fields with empty-string or
 * zero defaults may be left out. pointTracking is the only var, so it can be reassigned after
 * construction.
 */
data class PackageItemDetail(
    val itemNum: Int?,
    val originalPrice: String?,
    val actualPay: String?,
    val preOrderInfo: String?,
    val preOrderTime: String?,
    val productId: Long?,
    val uniqueId: String?,
    val productName: String?,
    val productPic: String?,
    val productStyleId: String?,
    val productStyleName: String?,
    val refundReturnButton: RefundReturnButton?,
    val salePrice: String?,
    val skuStyleName: String?,
    val skuId: String = "",
    val spuCode: String = "",
    val skuCode: String = "",
    val moduleTitle: Int = 0,
    val businessTracking: String = "",
    val finalSaleLabel: String = "",
    val cancelReason: String = "",
    val productType: String = "",
    val internationalSkuStyleName: String?,
    val canEditSize: Int?,
    val originSkuStyleName: String?,
    val originInternationalSkuStyleName: String?,
    val sizeEditingHistory: MutableList<SizeEditingHistoryBean>?,
    val tagInfoList: MutableList<TagInfo>?,

    // 埋点
    var pointTracking: MutableMap<String, Any>?
)
