/*
 * Holds one page of a user's ordered products with paging info.
 */
package com.solneno.ui.bean.kt

data class UserOrderProductList(
    var orderProductList: List<RelatedProduct>?,
    val pageInfo: PageInfo?
)
