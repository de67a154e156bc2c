package com.solneno.ui.bean

/**
 * Unread live-chat messages of the user.
 */
data class LivechatMsgBean(var unreadMsgNum: Long? = null)
