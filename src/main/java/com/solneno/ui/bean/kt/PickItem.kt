/*
 * A selectable picture item; pic must be a drawable resource ID, and width and height start at
 * zero.
 */
package com.solneno.ui.bean.kt

import androidx.annotation.DrawableRes

data class PickItem(
    @DrawableRes
    val pic: Int,
    val tagId: String,
    val name: String, // 名字
    var selected: Boolean = false, // 是否选中
    var width: Int = 0,
    var height: Int = 0
)
