package com.solneno.ui.event

/**
 * Description: 通知list展示的event
 */
class ShowListEvent
