/*
 * Mutable carrier of the state for an address or country change; every property has a default, so
 * callers set only what they need.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.AddAddressResult
import com.solneno.ui.bean.AddressBean

class AddressChangeCountryBean {
    var isNeedToNavigate: Boolean = false

    /**
     * 要修改的地址bean
     * */
    var addressBean: AddressBean? = null

    var addAddressResult: AddAddressResult? = null
    var changeAddressSource: Int = 0
    var oid: String? = null
    var simpleCode: String? = null
    var countryId: Int = 0
    var countryName: String? = null

    var isStartAppNeed: Boolean = false

    var cartIds: ArrayList<String>? = null

    /**
     * These three codes default to the string "0" rather than null.
     */
    var couponId: String = "0"
    var gcCode: String = "0"
    var scCode: String = "0"

    /**
     * isModify starts true, unlike the other Boolean flags, which start false.
     */
    var isModify: Boolean = true
}
