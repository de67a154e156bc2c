/*
 * Pairs a nullable PostComment list with a nullable PageInfo.
 */
package com.solneno.ui.bean.kt

data class PostCommentList(
    val postCommentList: List<PostComment>?,
    val pageInfo: PageInfo?
)
