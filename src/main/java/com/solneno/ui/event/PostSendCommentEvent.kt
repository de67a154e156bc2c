/*
 * Empty marker class with no fields or payload to read.
 */
package com.solneno.ui.event

class PostSendCommentEvent //刷新评论数据
