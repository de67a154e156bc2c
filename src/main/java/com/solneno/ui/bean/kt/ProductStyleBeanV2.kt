/*
 * Carries the data for one product style: prices with and without currency, sold-out and selection
 * flags, images, media, SKU lists, tags and style attributes. Being a data class, it gets equals,
 * hashCode, copy and toString generated from these constructor properties.
 */
package com.solneno.ui.bean.kt

/**
 * All properties except userSelectedStyle are nullable, so readers must handle missing values. All
 * are var, so a changed field also changes equals and hashCode.
 */
data class ProductStyleBeanV2(
    var isSelect: Int?,
    var salePrice: String?,
    var salePriceWithOutCurrency: String?,
    var soldOut: Int?,
    var styleId: Long?,
    var styleImage: String?,
    var styleTitle: String?,
    var thumbImage: String?,
    var originalPrice: String?,
    var originalPriceWithOutCurrency: String?,
    var productImage: List<String>?,
    var productMedia: List<ProductMediaBeanV2>?,
    var skuInfo: List<SkuInfoBeanV2>?,
    var tagsList: List<TagBeanV2>?,
    var leftUpTag: String?,
    var leftUpTagImgUrl: String?,
    var hotTagUrl: String?,
    var flashShipContent: String?,
    var flashShipPopup: String?,
    var styleAttrList: List<StyleAttrListBean>?,
    var washMarks: List<WashMarksBean>?,
    var userSkuInfo: List<SkuInfoBeanV2>?,
    var userSelectedStyle: Boolean,
    var lowPriceMessage:String?,
    var productColorId:String?,
    var styleAttr: StyleAttr?
)
