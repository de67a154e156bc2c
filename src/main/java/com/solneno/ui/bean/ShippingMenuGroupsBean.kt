/*
 * Holds one shipping menu group: titles, URLs, country and state names, an address id, warehouse
 * ids and two secondary menu lists, all mutable and nullable.
 */
package com.solneno.ui.bean

/**
 * Only shippingEdtDisplayFlag defaults to false; every other field starts as null.
 */
data class ShippingMenuGroupsBean(
    var bottomTitleClickUrl: String? = null, //点击地址
    var bottomTitleName: String? = null,
    var secondaryMenus: List<SecondaryMenus>? = null,
    var secondaryMenusV2: List<SecondaryMenusBean>? = null,
    var shippingTitle: String? = null, //名称
    var menuUrl: String? = null,
    var countryName: String? = null,
    var shippingEdtDisplayFlag: Boolean? = false,
    var shippingStateName: String? = null, //州名
    var addressId: String? = null,
    var warehouseIds: List<Int>? = null, //仓库id
)
