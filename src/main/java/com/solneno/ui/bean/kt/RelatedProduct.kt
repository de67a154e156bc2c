/*
 * Groups nullable product ids, picture, name, color and size fields; checked is the only mutable
 * property.
 */
package com.solneno.ui.bean.kt

data class RelatedProduct(
    val skuId: Long?,
    val skcId: Long?,
    val productId: Long?,
    val skuCode: String?,
    val productPic: String?,
    val productName: String?,
    val color: String?,
    val size: String?,
    val internationalSize: String?,

    var checked: Boolean?
)
