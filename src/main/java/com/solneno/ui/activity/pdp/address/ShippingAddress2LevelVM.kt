/*
 * Holds the state for choosing a country and loading its states. loadStates requests region data
 * and posts the result or the error into countryListLiveData, which the UI reads through
 * countryList. selectDefaultCountry finds the first entry with a given name, records its id and
 * entry, and starts that load with the current requestIds. The other helpers work on flat entry
 * lists, which flattenAddresses builds from the grouped response.
 */
package com.solneno.ui.activity.pdp.address

import androidx.lifecycle.LiveData
import app.util.SafeValues
import app.util2.AppUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PreOrderCountryListBean

class ShippingAddress2LevelVM : BaseViewModel() {
    val countryListLiveData = CiderLiveData<PreOrderCountryListBean>()
    val countryList: LiveData<DataResult<PreOrderCountryListBean>> = countryListLiveData
    /**
     * Stays at -1 until selectDefaultCountry finds a matching entry.
     */
    var selectedCountryId = -1
    var requestIds = ""
    var selectedAddress: PreOrderCountryListBean.GroupsBean.AddressListBean? = null

    /**
     * Names are compared exactly, with case, and null or empty names are skipped. For example,
     * entries named A, A, a and an empty name count as 2.
     */
    fun countDistinctStates(countryStateList: MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean>): Int {
        val mAllCountryNameList: MutableList<String?> = ArrayList()
        for (addressListBean in countryStateList) {
            if (!addressListBean.name.isNullOrEmpty() && !mAllCountryNameList.contains(addressListBean.name)) {
                mAllCountryNameList.add(addressListBean.name)
            }
        }

        return SafeValues.toSafeInt(mAllCountryNameList.size)
    }

    fun selectDefaultCountry(
        countryDataList: MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean>,
        defaultCountryName: String
    ) {
        if (!AppUtils.isListNotEmpty(countryDataList)) {
            return
        }

        // The first item with this name is selected and its states are loaded once. With no
        // match, selectedCountryId stays as it was.
        for (addressListBean in countryDataList) {
            if (!addressListBean.name.isNullOrEmpty() && addressListBean.name == defaultCountryName) {
                selectedCountryId = addressListBean.id
                selectedAddress = addressListBean
                loadStates(selectedCountryId)
                break
            }
        }
    }

    /**
     * Returns the list's own spelling of a name matched without regard to case. For example,
     * "texas" becomes "Texas" if "Texas" is listed. With no match, the input comes back unchanged.
     */
    fun findStateName(name: String, countryStateList: MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean>): String {
        var stateName: String = name
        for (addressListBean in countryStateList) {
            if (name.equals(addressListBean.name, ignoreCase = true)) {
                stateName = addressListBean.name
                break
            }
        }
        return stateName
    }

    /**
     * Entries are added as they are, not copied, and each one's initialism is overwritten with its
     * group's. Null groups and groups with empty lists are skipped. A null bean, or one with no
     * groups, gives an empty list.
     */
    fun flattenAddresses(bean: PreOrderCountryListBean?): MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean> {
        val addresses: MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean> = ArrayList<PreOrderCountryListBean.GroupsBean.AddressListBean>()
        if (null == bean || !AppUtils.isListNotEmpty(bean.groups)) {
            return addresses
        }

        for (groupsBean in bean.groups) {
            if (null != groupsBean && AppUtils.isListNotEmpty(groupsBean.addressList)) {
                for (addressListBean in groupsBean.addressList) {
                    addressListBean.initialism = groupsBean.initialism
                    addresses.add(addressListBean)
                }
            }
        }
        return addresses
    }

    fun loadStates(countryId: Int) {
        // Every success and every failure is posted to the same live data, so observers get both
        // through countryList. The call is tied to lifecycleOwner and finishes after this method
        // returns.
        ApiRequests.instance.getRegionAddress(requestIds, 2, countryId, true, lifecycleOwner, object :
            CiderObserver<PreOrderCountryListBean>() {
            override fun onNext(it: PreOrderCountryListBean) {
                countryListLiveData.postData(it)
            }

            override fun onCustomError(re: ResultException) {
                countryListLiveData.postError(re)
            }
        })
    }
}
