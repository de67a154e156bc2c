package com.solneno.ui.event

/**
 * 功能描述:评论列表点击事件
 */
class CommentListEvent
