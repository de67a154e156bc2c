/*
 * Mutable holder for one settings item, with empty-string defaults and itemStatus "None".
 */
package com.solneno.ui.bean.kt

data class MessageSettingsChildInfo(
    var itemName: String? = "",
    var itemType: String? = "",
    var itemNameHighlight: String? = "",
    var itemStatus: String? = "None",
    var itemTarget: String? = "",
    var itemDesc: String? = ""
)
