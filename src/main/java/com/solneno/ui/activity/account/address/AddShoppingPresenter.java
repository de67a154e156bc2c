/*
 * Sits between the add/edit address screen and AddShoppingInteractor: view-facing methods start
 * requests and pass this presenter as every listener, and the callbacks store results in fields
 * and push them to the view. The same region endpoint fills three lists chosen by a type number: 1
 * fills cachedAddresses, 2 fills selectableAddresses and 3 fills addressList. Each list is
 * flattened from the response groups, with the group's initialism copied onto every address.
 * Selection state is read by later calls: reloadCountries sends countryId and refreshAddressList
 * sends addressId, so the matching selection must be made before those reloads.
 */
package com.solneno.ui.activity.account.address;

import com.solneno.R;
import com.solneno.base.BaseModel;
import com.solneno.base.BasePresenter;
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
import com.solneno.ui.mmkv.MMKVSettingHelper;

import app.util2.AppUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddShoppingPresenter extends BasePresenter implements
        AddShoppingInteractor.PreOrderCountryListener,
        AddShoppingInteractor.AddressActionListener,
        AddShoppingInteractor.VerifyAddressListener, AddShoppingInteractor.UpdateOrderAddressListener {

    public AddShoppingAddressView view;
    public AddShoppingInteractor interactor;
    //地址组列表
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> selectableAddresses;//地址组
    //地址组信息
    public PreOrderCountryListBean.GroupsBean.AddressListBean selectedGroupAddress;
    //地址信息
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList;//地址
    /**
     * Set by selectAddressByName and cleared by resetState.
     */
    public PreOrderCountryListBean.GroupsBean.AddressListBean selectedListAddress;
    //缓存接口
    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> cachedAddresses = new ArrayList<>();
    //地址组selected
    public PreOrderCountryListBean.GroupsBean.AddressListBean selectedAddress;
    //地址组index
    public int countryId;
    //地址index
    public int addressId;
    public boolean needRefresh;
    public ArrayList<String> addressNames;
    public AddressComponents addressComponents;
    public AddressBean addressDetail;

    public String addressField1 = "0";
    public String addressField2;
    public String addressField3;
    public boolean flagDefault = false;

    /**
     * The casts throw ClassCastException unless the view is an AddShoppingAddressView and the
     * model an AddShoppingInteractor.
     */
    public AddShoppingPresenter(BaseView view, BaseModel interactor) {
        super(view, interactor);
        this.interactor = (AddShoppingInteractor) interactor;
        this.view = (AddShoppingAddressView) view;
    }

    public void loadAddressDetail(String address1, String address2){
        // address1 and address2 are forwarded as addressType and addressId.
        interactor.loadAddressDetail(address1, address2, this);
    }

    public void verifyAddress(String oldAddressId, String country, String firstName, String lastName, String address1, String address2, String phone, String province, String city) {
        // address2 is forwarded as the interactor's assist argument.
        interactor.verifyAddress(oldAddressId, country, firstName, lastName, address1, address2, phone, province, city, this);
    }

    public void updateOrder(String orderNo, String country, String firstName, String lastName, String address1,
                            String phone, String email,String immediately, String addUp, String city, String province,
                            String address2, String address3, String zip, String zipId) {
        // addressTag is always sent as null from here.
        interactor.updateOrderAddress(orderNo, country, firstName, lastName, address1, phone, email,
                immediately, addUp, city, province , address2, address3, null, zip, zipId, this);
    }

    public void setSelectedAddress(PreOrderCountryListBean.GroupsBean.AddressListBean address) {
        this.selectedAddress = address;
    }

    //添加地址选择地址
    public PreOrderCountryListBean.GroupsBean.AddressListBean findAddressByName(String text) {
        // Searches cachedAddresses for the first exact, case-sensitive name match. On a hit it
        // also records the entry as selectedAddress and its id as countryId, which reloadCountries
        // later sends. It returns null and leaves the selection unchanged when the cache is empty
        // or nothing matches.
        if (AppUtils.isListNotEmpty(cachedAddresses)) {
            for (PreOrderCountryListBean.GroupsBean.AddressListBean groupsBean : cachedAddresses) {
                if (groupsBean.name.equals(text)) {
                    setSelectedAddress(groupsBean);
                    setCountryId(groupsBean.id);
                    return groupsBean;
                }
            }
        }
        return null;
    }

    //地址更新
    public void setAddressFields(String fields1, String fields2, String fields3) {
        this.addressField1 = fields1;
        this.addressField2 = fields2;
        this.addressField3 = fields3;
    }

    public void loadCountries() {
        // Uses type 1 with needRefresh false, so the reply ends in showAutofillResult rather than
        // the country picker, and no loading indicator is shown.
        interactor.loadPreOrderCountries(this, 0, 1, false,false);
    }

    public void showCachedAddresses() {
        // A filled cache is shown at once with no request. Otherwise it loads with needRefresh
        // true, so onCountriesLoaded hides the loading indicator and opens the list.
        if (cachedAddresses != null && cachedAddresses.size() > 0) {
            view.onCountryListLoaded(cachedAddresses);
        } else {
            view.showLoading();
            interactor.loadPreOrderCountries(this, 0, 1, true,false);
        }
    }

    public void reloadCountries(boolean needRefresh) {
        view.showLoading();
        // Sends the currently selected countryId with type 2; if nothing was selected, the field's
        // default 0 is sent.
        interactor.loadPreOrderCountries(this, countryId, 2, needRefresh,false);
    }

    public void refreshAddressList() {
        view.showLoading();
        // Sends addressId with type 3; selectAddressById sets it, and resetState puts it back to
        // 0.
        interactor.loadPreOrderCountries(this, addressId, 3, true,false);
    }

    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> getGroupAddresses() {
        return selectableAddresses;
    }

    public List<PreOrderCountryListBean.GroupsBean.AddressListBean> getAddressList() {
        return addressList;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * countryId, selectedAddress and cachedAddresses are kept, so the country list survives a
     * reset and only the lower levels are cleared.
     */
    public void resetState() {
        addressId = 0;
        selectableAddresses = null;
        addressList = null;
        selectedGroupAddress = null;
        selectedListAddress = null;
    }

    public void setAddressNames(ArrayList<String> addressNames) {
        this.addressNames = addressNames;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public AddressBean getAddressDetail() {
        return addressDetail;
    }

    public void addNewAddress(String firstName, String lastName, String country, String add1, String add2, String add3, String additionalAddress, String name,
                              String phoneFlag, String phone, String email, String zip, String city, String province, String coId, String pdFlag, String region1,
                              int isDefault, String isAddUp, String zipId, int countryId, AddressChangeCountryBean bean) {
        interactor.addAddress(firstName, lastName, country, add1, add2, add3, additionalAddress, name, phoneFlag, phone, email, zip,
                city, province, coId, pdFlag, region1, isDefault, isAddUp, zipId, countryId, bean, this);
    }

    public void autofillAddress(String pageType, String firstName, String lastName, String email,
                                String address1, String address2, String address3) {
        interactor.autofillAddress(pageType, firstName, lastName, email, address1, address2, address3, this);
    }

    public void showAutofillResult(PreOrderCountryListBean response) {
        // Apart from emailExisted, the response is not read here; the list shown comes from
        // cachedAddresses, which flattenAddresses has just refilled.
        if (response == null) {
            return;
        }
        if (AppUtils.isListNotEmpty(cachedAddresses)) {
            view.onAddressListLoaded(response.emailExisted, cachedAddresses);
        } else {
            // An empty cache makes the screen fall back to a toast asking for manual entry.
            ToastUtils.showTranslatedToast("address.autofill.manually", R.string.address_autofill_manually);
        }
    }

    public void loadAddressComponents(String addressType, String addressId, String position, String addZoneId) {
        view.showLoading();
        // The four strings are forwarded in order as shippingAddr1, shippingAddr3, countryCode and
        // random.
        interactor.loadAddressComponents(addressType, addressId, position, addZoneId, this);
    }

    public void loadGermanyZipCode(String countryId, String verifyAddressToken, String zipCode) {
        // Arguments are forwarded in order as the interactor's countryCode, zip and zipId.
        interactor.loadGermanyZipCode(countryId, verifyAddressToken, zipCode, this);
    }

    public void saveAddress(String oldAddressId, int addressType, String country, String add1, String add2, String add3, String additionalAddress,
                            String firstName, String lastName, String name, String phone, String email, String zip, String city, String province,
                            String coId, String immediately, String zipId, String isDefault, String addId, String addUp, String addressTag,
                            int defaultType, int countryId, AddressChangeCountryBean bean) {
        interactor.saveAddress(oldAddressId, addressType, country, add1, add2, add3, additionalAddress, firstName, lastName, name,
                phone, email, zip, city, province, coId, immediately, zipId, isDefault, addId, addUp, addressTag, defaultType, countryId, bean, this);
    }

    public void selectAddressByName(String address1) {
        // Takes the first entry in addressList whose name exactly equals the argument; no match
        // leaves selectedListAddress unchanged.
        if (AppUtils.isListNotEmpty(addressList)) {
            for (PreOrderCountryListBean.GroupsBean.AddressListBean address : addressList) {
                if (address.name.equals(address1)) {
                    selectedListAddress = address;
                    break;
                }
            }
        }
    }

    public void selectAddressById(String address2) {
        // Matches on name, not id: the first selectableAddresses entry whose name equals the
        // argument becomes selectedGroupAddress, and its id is copied into addressId for
        // refreshAddressList.
        if (AppUtils.isListNotEmpty(selectableAddresses)) {
            for (PreOrderCountryListBean.GroupsBean.AddressListBean groupAddressBean : selectableAddresses) {
                if (groupAddressBean.name.equals(address2)) {
                    selectedGroupAddress = groupAddressBean;
                    addressId = selectedGroupAddress.id;
                    break;
                }
            }
        }
    }

    @Override
    public void onAddressDetailLoaded(AddressBean addressDetailBean) {
        this.addressDetail = addressDetailBean;
    }

    @Override
    public void onAddressDetailError(ResultException e) {
        // Cleared on failure, so getAddressDetail never returns a detail left over from an earlier
        // load.
        this.addressDetail = null;
    }

    @Override
    public void onPreOrderCountriesError(ResultException e) {
        view.hideLoading();
    }

    @Override
    public void onSelectableAddressesLoaded(PreOrderCountryListBean response, boolean needRefresh) {
        view.hideLoading();
        // A new list is built on every reply, so a null or group-less response replaces the old
        // list with an empty one instead of keeping it.
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> addresses = new ArrayList<>();
        if (response != null && AppUtils.isListNotEmpty(response.groups)) {
            for (int groupIndex = 0; groupIndex < response.groups.size(); groupIndex++) {
                PreOrderCountryListBean.GroupsBean groupBean;
                groupBean = response.groups.get(groupIndex);
                if (groupBean != null && groupBean.addressList != null && groupBean.addressList.size() != 0) {
                    for (int addressIndex = 0; addressIndex < groupBean.addressList.size(); addressIndex++) {
                        PreOrderCountryListBean.GroupsBean.AddressListBean address = groupBean.addressList.get(addressIndex);
                        // Writes the group's initialism onto the server object itself, so every
                        // address carries its group letter after flattening.
                        address.initialism = groupBean.initialism;
                        addresses.add(address);
                    }
                }
            }
        }
        this.selectableAddresses = addresses;
        view.onAddressListRefreshed(addresses, needRefresh);
    }

    @Override
    public void onAddressListLoaded(PreOrderCountryListBean response, boolean needRefresh) {
        view.hideLoading();
        // Same flattening as onSelectableAddressesLoaded, but the result goes to addressList and
        // onAddressBookLoaded.
        List<PreOrderCountryListBean.GroupsBean.AddressListBean> addresses = new ArrayList<>();
        if (response != null && AppUtils.isListNotEmpty(response.groups)) {
            for (int groupIndex = 0; groupIndex < response.groups.size(); groupIndex++) {
                PreOrderCountryListBean.GroupsBean groupBean = response.groups.get(groupIndex);
                if (groupBean != null && groupBean.addressList != null && groupBean.addressList.size() != 0) {
                    for (int addressIndex = 0; addressIndex < groupBean.addressList.size(); addressIndex++) {
                        PreOrderCountryListBean.GroupsBean.AddressListBean address = groupBean.addressList.get(addressIndex);
                        address.initialism = groupBean.initialism;
                        addresses.add(address);
                    }
                }
            }
        }
        this.addressList = addresses;
        view.onAddressBookLoaded(addresses, needRefresh);
    }

    @Override
    public void onAutofillError(ResultException e) {
    }

    @Override
    public void onAutofillLoaded(AddressAutofillBean response) {
        view.onAutofillResult(response);
    }

    @Override
    public void onAddressSaved(AddressBean preOrderAddAddressResultBean,int countryId,AddressChangeCountryBean bean) {
        view.onAddressEdited(preOrderAddAddressResultBean,countryId,bean);
    }

    @Override
    public void onAddressSaveError(ResultException e) {
        // Only hides loading; the toast was already shown in the interactor.
        view.hideLoading();
    }

    @Override
    public void onAddAddressSuccess(AddAddressResult preOrderAddAddressResultBean,int countryId,AddressChangeCountryBean bean) {
        view.onAddressAdded(preOrderAddAddressResultBean,countryId,bean);
        // The stored "addressDataCache" entry is overwritten with null after the view is notified,
        // so later reads no longer see the old cached value.
        MMKVSettingHelper.getInstance().putParcelable("addressDataCache", null);
    }

    @Override
    public void onUpdateOrderSuccess(UpdateOrderAddressResultBean updateOrderAddressResultBean) {
        view.onOrderAddressUpdated(updateOrderAddressResultBean);
    }

    @Override
    public void onUpdateOrderError(ResultException e) {
        view.onSaveError(e);
    }

    @Override
    public void onAddAddressError(ResultException e) {
        // A null exception is ignored; otherwise the view always gets onCountryError.
        if (e == null) {
            return;
        }
        view.onCountryError(e);
        // Code 106401 additionally passes the server message to onAddressIdSaved.
        if(106401L == e.getCode()){
            view.onAddressIdSaved(e.getMsg());
        }
    }

    @Override
    public void onAddressComponentsLoaded(AddressComponents response) {
        // A null body only hides loading and keeps the previous addressComponents; on success this
        // method does not hide loading.
        if (response == null) {
            view.hideLoading();
            return;
        }
        this.addressComponents = response;
        view.onAddressComponents(response);
    }

    @Override
    public void onAddressComponentsError(ResultException e) {
        view.hideLoading();
    }

    @Override
    public void onCountriesLoaded(PreOrderCountryListBean response, boolean needRefresh) {
        // The cache is refilled before branching, so both branches read the new data.
        flattenAddresses(response);
        // needRefresh is true only on the showCachedAddresses path, which opened a loading
        // indicator and wants the picker; false comes from loadCountries and goes to
        // showAutofillResult.
        if (needRefresh) {
            view.hideLoading();
            if (AppUtils.isListNotEmpty(cachedAddresses)) {
                view.onCountryListLoaded(cachedAddresses);
            } else {
                ToastUtils.showTranslatedToast("address.autofill.manually", R.string.address_autofill_manually);
            }
        } else {
            showAutofillResult(response);
        }
    }

    public final void flattenAddresses(PreOrderCountryListBean response) {
        // The cache is cleared only when the response has groups, so a null or empty reply keeps
        // the old cache. Example: groups [{initialism "A", list [x, y]}, {initialism "B", empty
        // list}] give the cache [x, y], both tagged "A", and group B adds nothing.
        if (response != null && AppUtils.isListNotEmpty(response.groups)) {
            cachedAddresses.clear();
            for (int groupIndex = 0; groupIndex < response.groups.size(); groupIndex++) {
                PreOrderCountryListBean.GroupsBean groupBean = response.groups.get(groupIndex);
                if (groupBean != null && AppUtils.isListNotEmpty(groupBean.addressList)) {
                    for (int addressIndex = 0; addressIndex < groupBean.addressList.size(); addressIndex++) {
                        PreOrderCountryListBean.GroupsBean.AddressListBean address = groupBean.addressList.get(addressIndex);
                        address.initialism = groupBean.initialism;
                        cachedAddresses.add(address);
                    }
                }
            }
        }
    }

    @Override
    public void onGermanyZipLoaded(GermanyZipCoidAutoFill response) {
        view.onGermanyZipAutofill(response);
    }

    @Override
    public void onGermanyZipError(ResultException e) {
        // Zip errors are reported through onAddressListError.
        view.onAddressListError(e);
    }

    @Override
    public void onVerifyResult(long resultCode, VerifyAddressResult bean) {
        view.onAddressVerified(resultCode, bean);
    }

    @Override
    public void onVerifyFailed(ResultException e) {
        // Covers both transport errors and the special verify codes the interactor turns into
        // exceptions.
        view.onAddressError(e);
    }
}
