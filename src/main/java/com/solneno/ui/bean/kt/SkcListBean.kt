/*
 * Groups nullable style images, media, prices, flags and SKC id lists; data-class equality and
 * copy cover every field.
 */
package com.solneno.ui.bean.kt

/**
 * All fields but savePriceMessage are var, so mutating one changes hashCode.
 */
data class SkcListBean(
    var styleId: Long?,
    var thumbImage: String?,
    var styleImage: String?,
    var hotTagUrl: String?,
    var productMedia: MutableList<ProductMediaBeanV2>?,
    var originalPrice: String?,
    var salePrice: String?,
    val savePriceMessage: String?,
    var salePriceWithOutCurrency: String?,
    var soldOut: Int?,
    var sort: Int?,
    var isSelect: Int?,
    var flashShipContent: String?,
    var flashShipPopup: String?,
    var productSkcIdList: MutableList<Long>?,
    var productSkcInfoList: MutableList<ProductSkcInfoListBean>?,
    var leftUpTag: String?,
    var leftUpTagImgUrl: String?
)
