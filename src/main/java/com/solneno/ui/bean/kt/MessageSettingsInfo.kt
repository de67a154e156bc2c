/*
 * Mutable holder for a page name and type plus its child items, an empty list by default.
 */
package com.solneno.ui.bean.kt

data class MessageSettingsInfo(
    var pageName:String? = "",
    var pageType: String? = "",
    var itemDetailList: ArrayList<MessageSettingsChildInfo>? = ArrayList()
)
