/*
 * Holds a single request: each loadCurrencies call starts a new country-info fetch tied to
 * lifecycleOwner. It posts the bean as data on success or the ResultException as an error, and
 * ChangeCurrencyActivity reads both through exposedData.
 */
package com.solneno.ui.activity.settings

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean

class ChangeCurrencyVM : BaseViewModel(){
    /**
     * Writable holder kept private; callers see it only as read-only LiveData.
     */
    private val liveData = CiderLiveData<CountryInfoBean>()
    val exposedData:LiveData<DataResult<CountryInfoBean>> = liveData

    fun loadCurrencies() {
        ApiRequests.fetchCountryInfo(lifecycleOwner, object : CiderObserver<CountryInfoBean>() {
            override fun onNext(countryInfoBean: CountryInfoBean) {
                hideEmptyAndErrorView()
                liveData.postData(countryInfoBean)
            }

            override fun onCustomError(re: ResultException) {
                liveData.postError(re)
            }
        })
    }

}
