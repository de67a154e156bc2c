/*
 * Loads the state or region list for a chosen shipping country through the interactor and passes
 * the result or error message on to the view, because the presenter itself is the interactor's
 * result callback. The presenter keeps the selected country and its id, and these are set when a
 * default country is matched. wareHouseIds is sent with every request, so it must be set before
 * any state load. The other helpers flatten grouped country data, match a name against the list
 * ignoring case, and count distinct names.
 */
package com.solneno.ui.activity.productdetail

import android.text.TextUtils
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.solneno.base.BasePresenter
import com.solneno.ui.bean.PreOrderCountryListBean
import app.util2.AppUtils as Util

class ShippingAddress2LevelPresenter(private val mView: ShippingAddress2LevelView, private val mInteractor: ShippingAddress2LevelInteractor) : BasePresenter<ShippingAddress2LevelView, ShippingAddress2LevelInteractor>(mView, mInteractor), ShippingAddress2LevelInteractor.GetStateDataResult {

    var currSelectCountry: PreOrderCountryListBean.GroupsBean.AddressListBean? = null

    /**
     * -1 means no country chosen yet.
     */
    var currCountryId = -1
    var wareHouseIds = ""

    fun getStateData(countryId: Int) =
        mInteractor.getStateData(wareHouseIds, countryId, true, this)

    /**
     * The bean is force-unwrapped, so a null success result throws before it reaches the view.
     */
    override fun getStateDataSuccess(bean: PreOrderCountryListBean?) =
        mView.getStateDataSuccess(bean!!)

    override fun getStateDataFailed(msg: String) =
        mView.getStateDataFailed(msg)

    /**
     * Only the first entry whose name exactly matches, case included, is selected and has its
     * states requested; with no match, or an empty list, the state and view are left unchanged.
     */
    fun getDefaultCountryState(countryDataList: List<PreOrderCountryListBean.GroupsBean.AddressListBean>, defaultCountryName: String) {
        if (!Util.notEmpty(countryDataList)) return

        for (bean in countryDataList) {
            if (TextUtils.isEmpty(bean.name)) continue
            if (TextUtils.equals(bean.name, defaultCountryName)) {
                currCountryId = bean.id
                currSelectCountry = bean
                getStateData(bean.id)
                break
            }
        }
    }

    /**
     * Flattens the groups into one list and copies each group's initialism onto its entries, which
     * changes the beans in place; groups A[x, y] and B[z] give [x(A), y(A), z(B)]. Null input,
     * null groups or empty groups give an empty list.
     */
    fun getIndexDataList(preOrderCountryListBean: PreOrderCountryListBean?): MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean> {
        val countryListBeans = mutableListOf<PreOrderCountryListBean.GroupsBean.AddressListBean>()
        if (preOrderCountryListBean == null || preOrderCountryListBean.groups.isNullOrEmpty()) return countryListBeans
        for (bean in preOrderCountryListBean.groups) {
            if (bean == null || bean.addressList.isNullOrEmpty()) continue
            for (addressBean in bean.addressList) {
                addressBean.initialism = bean.initialism
                countryListBeans.add(addressBean)
            }
        }
        return countryListBeans
    }

    /**
     * Returns the list's own spelling of the first case-insensitive match, or the input unchanged
     * when nothing matches; "france" against an entry "France" returns "France".
     */
    fun getEqualsCountryStateName(name: String, countryStateList: MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean>): String {
        var aliasCountryName = name
        // 判断传过来的name在目前的数据的名字是什么
        for (countryBean in countryStateList) {
            if (name.equals(countryBean.name, true)) {
                aliasCountryName = countryBean.name
                break
            }
        }
        return aliasCountryName
    }


    /**
     * Counts distinct non-empty names; ["A", "A", "", "B"] gives 2, and the contains check makes
     * this quadratic in the list size.
     */
    fun getCurrDataDeduplicateSize(countryStateList: List<PreOrderCountryListBean.GroupsBean.AddressListBean>): Int {
        val mutableListOf = mutableListOf<String>()
        for (bean in countryStateList) {
            if (bean.name.isNullOrEmpty()) continue
            if (mutableListOf.contains(bean.name)) continue
            mutableListOf.add(bean.name)
        }
        return mutableListOf.size.getValue()
    }
}
