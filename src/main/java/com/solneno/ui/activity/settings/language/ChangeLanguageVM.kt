/*
 * Backs ChangeLanguageActivity with three separate requests: country info, master site country and
 * translation list. Each request posts into its own private CiderLiveData, which is exposed
 * through a getter. The activity decides the order: it loads countries in onCreate, and after a
 * click it calls loadSiteCountry or loadTranslation.
 */
package com.solneno.ui.activity.settings.language

import androidx.lifecycle.LiveData
import app.util2.ToastUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean

class ChangeLanguageVM : BaseViewModel() {
    private val countryLiveData = CiderLiveData<CountryInfoBean>()
    private val countryData: LiveData<DataResult<CountryInfoBean>> = countryLiveData

    fun getCountryData(): LiveData<DataResult<CountryInfoBean>> = countryData

    /**
     * Shows no loading indicator. Success and failure both post, so the observer receives either
     * result.
     */
    fun loadCountries() {
        ApiRequests.fetchCountryInfo(lifecycleOwner, object : CiderObserver<CountryInfoBean>() {
            override fun onNext(countryInfoBean: CountryInfoBean) {
                countryLiveData.postData(countryInfoBean)
            }

            override fun onCustomError(re: ResultException) {
                countryLiveData.postError(re)
            }
        })
    }

    private val siteCountryLiveData = CiderLiveData<CountryInfoBean>()
    private val siteCountryData: LiveData<DataResult<CountryInfoBean>> = siteCountryLiveData

    fun getSiteCountryData(): LiveData<DataResult<CountryInfoBean>> = siteCountryData

    /**
     * Shows loading. On failure it only hides loading and shows a toast, posting nothing, so
     * observers only ever see successful results.
     */
    fun loadSiteCountry() {
        showLoading()
        ApiRequests.getMasterCountryInfo(lifecycleOwner, object : CiderObserver<CountryInfoBean>() {
            override fun onNext(countryInfoBean: CountryInfoBean) {
                hideLoading()
                siteCountryLiveData.postData(countryInfoBean)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    private val translationLiveData = CiderLiveData<TranslationBean>()
    private val translationData: LiveData<DataResult<TranslationBean>> = translationLiveData

    fun getTranslationData(): LiveData<DataResult<TranslationBean>> = translationData

    /**
     * The caller supplies translationTime from the value MMKVSettingHelper stored for that
     * language. Both outcomes hide loading and post to translationLiveData, so the activity's
     * observer handles success and error.
     */
    fun loadTranslation(languageCode: String?, translationTime: String?) {
        showLoading()
        ApiRequests.fetchTranslationList(languageCode, translationTime, lifecycleOwner,
            object : CiderObserver<TranslationBean>() {
                override fun onNext(translationBean: TranslationBean) {
                    hideLoading()
                    translationLiveData.postData(translationBean)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    translationLiveData.postError(re)
                }
            })
    }
}
