/*
 * Holds country info and country-change data as read-only LiveData of DataResult. Each is backed
 * by a public CiderLiveData that the values are posted through.
 */
package com.solneno.ui.activity.account.address.country

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.kt.AddressChangeCountryBean

class AddressChangeCountryVM : BaseViewModel() {

    val countryInfoSource = CiderLiveData<CountryInfoBean>()

    val countryInfo: LiveData<DataResult<CountryInfoBean>> = countryInfoSource

    val changeDataSource = CiderLiveData<AddressChangeCountryBean>()

    val changeData: LiveData<DataResult<AddressChangeCountryBean>> = changeDataSource

}
