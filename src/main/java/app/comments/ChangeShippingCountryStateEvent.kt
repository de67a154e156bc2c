/*
 * Immutable shipping country and state selection; the strings default to empty and the beans to
 * null, so callers can set only some fields by name.
 */
package app.comments

import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.PreOrderCountryListBean

data class ChangeShippingCountryStateEvent(
    val shippingCountryId: String = "",
    val shippingCountryName: String = "",
    val shippingStateName: String = "",
    val addressId: String = "",
    val selectAddress: AddressBean? = null,
    val selectCountry: PreOrderCountryListBean.GroupsBean.AddressListBean? = null,
    val selectState: PreOrderCountryListBean.GroupsBean.AddressListBean? = null,
)
