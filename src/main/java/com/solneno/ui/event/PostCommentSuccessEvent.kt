/*
 * Holds one post id, which alone drives equality and hashing.
 */
package com.solneno.ui.event

data class PostCommentSuccessEvent(val id: Long) //更新帖子评论提交状态
