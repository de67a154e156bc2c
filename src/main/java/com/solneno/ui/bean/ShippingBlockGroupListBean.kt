/*
 * Holds one shipping block: its title, country, child content list and a bottom title with its
 * click URL; every field defaults to null.
 */
package com.solneno.ui.bean

data class ShippingBlockGroupListBean(
    var bottomTitleClickUrl: String? = null,
    var bottomTitleName: String? = null,
    var shippingChildrenList: List<ContentListBean>? = null,
    var shippingTitle: String? = null,
    var countryName: String? = null,
)
