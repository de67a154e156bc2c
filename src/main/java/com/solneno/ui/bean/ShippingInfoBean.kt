package com.solneno.ui.bean

/**
 * @Description  邮寄地址选择对象
 */
data class ShippingInfoBean(
    var shippingBlockGroupList: MutableList<ShippingBlockGroupListBean>? = null,
    var shippingMenuGroups: List<ShippingMenuGroupsBean>? = null,
    var shippingMenuGroupsV2: List<ShippingMenuGroupsBean>? = null,
    var estimatedInfo: String? = null,
    var estimatedInfoFlash: String? = null
)
