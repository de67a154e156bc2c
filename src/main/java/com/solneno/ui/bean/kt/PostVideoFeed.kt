/*
 * Pairs one page of post details with a flag for further pages.
 */
package com.solneno.ui.bean.kt

data class PostVideoFeed(
    val postList: List<PostDetailBean>?,
    val hasMore: Boolean?
)
