/*
 * Callbacks the presenter uses to report a finished country change or a failed load.
 */
package com.solneno.ui.activity.account.address.country

import com.solneno.base.BaseView
import com.solneno.ui.bean.kt.AddressChangeCountryBean

interface AddressChangeCountryView : BaseView {

    fun onCountryChanged(it: AddressChangeCountryBean)

    fun onLoadFailed()

}
