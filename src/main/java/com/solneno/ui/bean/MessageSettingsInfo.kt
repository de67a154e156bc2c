/*
 * Describes one settings page: its name, type and child item list.
 */
package com.solneno.ui.bean

import java.util.ArrayList

data class MessageSettingsInfo(
    var pageName: String? = "",
    var pageType: String? = "",
    var itemDetailList: ArrayList<MessageSettingsChildInfo>? = arrayListOf()
)
