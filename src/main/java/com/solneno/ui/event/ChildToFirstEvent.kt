package com.solneno.ui.event

/**
 * 功能描述:滚动到第一个
 */
class ChildToFirstEvent
