/*
 * Holds a post page's topic info, nullable order flag and shop URL.
 */
package com.solneno.ui.bean.kt

data class PostPageDetail(
    val topicInfo: TopicInfo?,
    val hasOrder: Boolean?,
    val shopUrl: String?
)
