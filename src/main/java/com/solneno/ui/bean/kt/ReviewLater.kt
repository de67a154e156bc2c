/*
 * Holds product and SKU names, picture, quantity and package status, each of which may be null.
 */
package com.solneno.ui.bean.kt

data class ReviewLater(
    val number: Int?,
    val productName: String?,
    val productPic: String?,
    val productStyleName: String?,
    val skuCode: String?,
    val skuStyleName: String?,
    val packageStatus: String?
)
