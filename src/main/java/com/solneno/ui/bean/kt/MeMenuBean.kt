/*
 * Serializable menu entry with a required type and title, plus optional icon, red-dot count, right
 * tag, click rule, login requirement and version flag.
 */
package com.solneno.ui.bean.kt

import java.io.Serializable

data class MeMenuBean(
    var type: String,
    var title: String,
    var menuIconRes: Int? = -1,
    var icon:String? = "",
    var redNumber: Int? = 0,//icon 上要显示的红点数字
    var isShowRedDot: Boolean? = false,//是否要显示红点
    var rightTag: String? = "",//显示在right_tag_view 上面的文字
    var isShowRightTag: Boolean? = false, //是否显示 right_tag_view

    var jumpUrl: String? = "", //点击规则
    var needLogin: Boolean = false,
    var versionFlag: Int = 0
): Serializable
