package com.solneno.ui.event

/**
 * Description: Product Detail页及搜索列表页获取尺码通知事件
 */
class SizeSubscribeQATBEvent(var noticeType: String?, var size: String?, var i18nSize: String?)
