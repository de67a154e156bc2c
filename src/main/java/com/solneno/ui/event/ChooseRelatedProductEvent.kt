package com.solneno.ui.event

/**
 * 功能描述:评论选择相关商品事件
 */
class ChooseRelatedProductEvent
