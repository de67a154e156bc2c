package com.solneno.ui.event

/**
 * 功能描述:关闭showdialogactivity的事件
 */
class FinishDialogActEvent
