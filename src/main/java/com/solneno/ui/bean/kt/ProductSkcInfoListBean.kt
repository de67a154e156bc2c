/*
 * Mutable holder for one style's id, title, prices as strings, and leftUpTag; every field may be
 * null.
 */
package com.solneno.ui.bean.kt

/**
 * As a data class, equals, hashCode and copy cover all seven properties.
 */
data class ProductSkcInfoListBean(
    var styleId: Long?,
    var styleTitle: String?,
    var originalPrice: String?,
    var salePrice: String?,
    var salePriceWithOutCurrency: String?,
    var originalPriceWithOutCurrency: String?,
    var leftUpTag: String?
)
