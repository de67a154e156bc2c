package com.solneno.ui.event

/**
 * Description: 显示用户达人信息的event
 */
class ShowUGCEvent
