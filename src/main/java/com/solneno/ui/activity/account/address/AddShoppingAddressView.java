/*
 * Declares the callbacks through which results of address work reach the address screen: autofill,
 * verification, adding and editing, saving, order address updates, component lookup, and loading
 * of address and country lists. Each outcome has its own method, and failures go to separate error
 * callbacks that take a ResultException.
 */
package com.solneno.ui.activity.account.address;

import com.solneno.base.BaseView;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.AddAddressResult;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AddressComponents;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.VerifyAddressResult;
import com.solneno.ui.bean.kt.AddressChangeCountryBean;
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill;
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean;

import java.util.List;

public interface AddShoppingAddressView extends BaseView {
    void onAutofillResult(AddressAutofillBean autofillBean);

    /**
     * The verification result arrives together with a long time value.
     */
    void onAddressVerified(long currentTime, VerifyAddressResult verifyAddressResult);

    /**
     * Add and edit results carry the address type and country-change data along with the address.
     */
    void onAddressAdded(AddAddressResult addAddressResult, int addressType, AddressChangeCountryBean addressChangeCountryBean);

    void onCountryError(ResultException e);

    void onAddressListError(ResultException e);

    void onAddressListLoaded(boolean refresh, List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressListBeans);

    void onAddressListRefreshed(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList, boolean refresh);

    void onSaveError(ResultException e);

    void onCountryListLoaded(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList);

    void onOrderAddressUpdated(UpdateOrderAddressResultBean updateOrderAddressResultBean);

    void onAddressError(ResultException e);

    void onAddressComponents(AddressComponents addressComponents);

    void onAddressEdited(AddressBean addressBean, int addressType, AddressChangeCountryBean countryChangeBean);

    /**
     * Reports only the saved address id, not the full address.
     */
    void onAddressIdSaved(String addressId);

    void onAddressBookLoaded(List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList, boolean loadFromUpdateFlow);

    void onGermanyZipAutofill(GermanyZipCoidAutoFill germanyZipCoidAutoFill);
}
