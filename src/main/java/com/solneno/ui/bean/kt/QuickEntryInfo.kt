/*
 * Every field is nullable, so readers must handle any of them being absent.
 */
package com.solneno.ui.bean.kt

data class QuickEntryInfo(
    val type: Int?,
    val productPic: String?,
    val title: String?,
    val content: String?,
    val btnText: String?,
    val linkUrl: String?,
    val orderId: String?,
    val extraData: OrderExtraData?
)
