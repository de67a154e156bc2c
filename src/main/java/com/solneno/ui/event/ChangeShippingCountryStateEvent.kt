/*
 * Immutable event holding a shipping country and state choice as a country id and names, plus
 * optional address, country and state beans.
 */
package com.solneno.ui.event

import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.PreOrderCountryListBean

/**
 * Every parameter has a default, so a sender can set only the fields it knows and use copy() to
 * change one later.
 */
data class ChangeShippingCountryStateEvent(val shippingCountryId: String = "",
                                           val shippingCountryName: String = "",
                                           val shippingStateName: String = "",
                                           val addressId: String = "",
                                           val selectAddress: AddressBean? = null,
                                           val selectCountry: PreOrderCountryListBean.GroupsBean.AddressListBean? = null,
                                           val selectState: PreOrderCountryListBean.GroupsBean.AddressListBean? = null)
