/*
 * Optional product display fields plus WashMarksBean entries; every field defaults to null.
 */
package com.solneno.ui.bean.kt

data class ProductCareInstruction(
    val list: List<WashMarksBean>? = null,
    var thumbImage: String? = null,
    var productName: String? = null,
    var salePrice: String? = null,
    var originalPrice: String? = null,
    var leftUpTag: String? = null
)
