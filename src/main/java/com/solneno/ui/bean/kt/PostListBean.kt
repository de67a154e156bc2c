/*
 * Pairs a nullable, mutable list of PostItem with nullable page info.
 */
package com.solneno.ui.bean.kt

data class PostListBean(
    val postList: MutableList<PostItem>?,
    val pageInfo: PageInfo?
)
