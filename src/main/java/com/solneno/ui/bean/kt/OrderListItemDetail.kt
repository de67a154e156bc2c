/*
 * Nullable product and SKU fields for one order entry; only businessTracking has a default, so
 * callers may omit it.
 */
package com.solneno.ui.bean.kt

data class OrderListItemDetail(
    val productPic:String?,
    val skuCode:String?,
    val skuId:String?,
    val skuItemNum:String?,
    val businessTracking:String?="",val productType:String?
)
