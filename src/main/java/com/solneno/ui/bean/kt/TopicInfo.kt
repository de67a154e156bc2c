/*
 * Describes a topic: its id, name, description, banner and activity links, and nullable online
 * flag.
 */
package com.solneno.ui.bean.kt

data class TopicInfo(
    val topicId: String?,
    val topic: String?,
    val description: String?,
    val bannerImageUrl: String?,
    val activityUrl: String?,
    val isOnline: Boolean?
)
