/*
 * Describes one secondary menu: its name, link, leading image, text entries and shipping title.
 */
package com.solneno.ui.bean

data class SecondaryMenus(
    var menuName:String ?= null,
    var menuUrl :String?= null,
    // 二级菜单的前面的图片
    var prefixImg :String?= null,
    var texts :List<SecondaryMenusTextsBean>?= null,
    var shippingTitle : String?=null,
)
