/*
 * Plain holder for a drop's title, subtitle, image, list flag, id and count.
 */
package com.solneno.ui.bean.kt

data class DropInfoVOBeanV2(
    var title: String?,
    var subTitle: String?,
    var imageUrl: String?,
    var showDropListFlag: Boolean?,
    var dropId: String?,
    var itemCount: Int?
)
