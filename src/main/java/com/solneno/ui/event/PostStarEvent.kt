/*
 * Pairs a post id with a star flag; both are read-only.
 */
package com.solneno.ui.event

data class PostStarEvent(val id: Long, val star: Boolean) // 更新帖子点赞数据
