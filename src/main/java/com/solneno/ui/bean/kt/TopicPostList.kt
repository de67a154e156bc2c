/*
 * Bundles a page of post items with paging data and the topic they belong to, each nullable.
 */
package com.solneno.ui.bean.kt

data class TopicPostList(
    val postList: List<PostItem>?,
    val pageInfo: PageInfo?,
    val topicInfo: TopicInfo?
)
