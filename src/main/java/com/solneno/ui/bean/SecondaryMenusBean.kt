/*
 * Carries one secondary-menu entry: its content, shipping destination and warehouse details, link
 * and display settings. contentType defaults to 0, and tipMsg and iconUrl default to empty
 * strings.
 */
package com.solneno.ui.bean

data class SecondaryMenusBean(
    var content:String ?= null,
    var countryName :String?= null,
    var shippingStateName : String?=null,
    var menuUrl :String?= null,
    var shippingEdtDisplayFlag :Boolean?= false,
    var addressId :String?= null,
    var warehouseIds: List<Int>?= null,
    // 是否显示运费拆分的样式
    var abTestResultName :String?= null,
    // 区分二级菜单是文字还是图标
    var contentType :Int?= 0,
    // 当contentType 为 1 的时候，使用这个字段作为显示的容器字段，弹窗显示的
    var tipMsg :String?= "",
    // 当contentType 为 1 的时候，使用这个字段作为显示的容器字段，首页看到的图标链接
    var iconUrl :String?= ""
)
