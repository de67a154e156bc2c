/*
 * Holds one comment submission's text, rating, SKU code, image strings, chosen options, body size
 * and share status; every field defaults to null or zero.
 */
package com.solneno.ui.bean.request

data class CommentsRequest(
    var body: String? = null,
    var rating: Int = 0,
    var skuCode: String? = null,
    var images: ArrayList<String>? = null,
    var conditions: ArrayList<CommentOptionListBean>? = null,
    var userBodySize: UserBodySize? = null,
    var shareCommunityStatus: Int = 0
)
