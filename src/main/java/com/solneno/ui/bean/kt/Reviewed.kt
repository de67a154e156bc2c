/*
 * Holds a written review with its images, rating, chosen options and body size, next to product
 * and SKU details.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.request.UserBodySize

/**
 * Every field is nullable, and data-class equality compares all of them.
 */
data class Reviewed(
    val body: String?,
    val images: List<String>?,
    val commentId: Long?,
    val number: Int?,
    val optionList: List<ReviewedOption>?,
    val productName: String?,
    val productPic: String?,
    val productStyleName: String?,
    val rating: Int?,
    val skuCode: String?,
    val skuStyleName: String?,
    val inputPlaceholder: String?,
    val userBodySize: UserBodySize?,
    val updateCommentStatus: Int?
)
