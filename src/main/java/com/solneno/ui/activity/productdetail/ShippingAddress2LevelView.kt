/*
 * Callback contract that the shipping-address presenter uses to report a successful state-list
 * load or a failure.
 */
package com.solneno.ui.activity.productdetail

import com.solneno.base.BaseView
import com.solneno.ui.bean.PreOrderCountryListBean

interface ShippingAddress2LevelView : BaseView {
    fun getStateDataSuccess(bean: PreOrderCountryListBean)
    fun getStateDataFailed(msg: String)
}
