/*
 * Pairs a SKU code with an item count; both are required and non-null.
 */
package com.solneno.ui.bean.kt

data class SkuListBean(
    val skuCode: String,
    val itemNum: Int
)
