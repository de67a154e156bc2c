package com.solneno.ui.event

/**
 * 功能描述:关闭mainactivity的事件
 */
class FinishMainEvent
