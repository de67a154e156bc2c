package com.solneno.ui.event

/**
 * 功能描述:关闭passwordactivity的事件
 */
class FinishPasswordActEvent
