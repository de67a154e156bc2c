package com.solneno.ui.bean

/**
 * pageName 页面名称
 * pageType 页面类型
 * itemDetailList 子项列表
 * itemName 子项名称
 * itemType 子项类型
 * itemNameHighlight 子项名称高亮
 * itemStatus 状态类型的子项中状态的名称
 * itemTarget 子项跳转目标
 * itemDesc 子项描述
 **/
data class MessageSettingsChildInfo(
    var itemName: String? = "",
    var itemType: String? = "",
    var itemNameHighlight: String? = "",
    var itemStatus: String? = "None",
    var itemTarget: String? = "",
    var itemDesc: String? = ""
)
