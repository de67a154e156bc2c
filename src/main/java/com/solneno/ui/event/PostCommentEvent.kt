/*
 * Pairs a post id with a comment count; equality compares both.
 */
package com.solneno.ui.event

data class PostCommentEvent(val id: Long, val count: Int) //更新帖子评论数据
