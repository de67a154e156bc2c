/*
 * Fetches country information and translations through NetworkManager and exposes each result as a
 * DataResult through read-only LiveData. Each call posts success or error into its private
 * CiderLiveData, so screens observe countryInfoLiveData or translationLiveData instead of getting
 * return values. Requests are tied to the view model's lifecycle owner.
 */
package com.solneno.ui.activity.splash

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus

class PreferencesVM : BaseViewModel() {

    private val _countryInfoLiveData = CiderLiveData<CountryInfoBean>()
    val countryInfoLiveData: LiveData<DataResult<CountryInfoBean>> = _countryInfoLiveData

    private val _translationLiveData = CiderLiveData<TranslationBean>()
    val translationLiveData: LiveData<DataResult<TranslationBean>> = _translationLiveData

    /**
     * Success and failure both arrive through countryInfoLiveData as a DataResult.
     */
    fun getCountryInfo(countryCode: String) {
        NetworkManager.getInstance()
                .getCountryInfo(countryCode, getLifecycleOwner(), object : CiderObserver<CountryInfoBean>() {
                    override fun onNext(t: CountryInfoBean) {
                        _countryInfoLiveData.postSuccess(t)
                    }

                    override fun onCustomError(re: ResultException) {
                        _countryInfoLiveData.postError(re)
                    }
                })
    }

    fun getTranslation(languageCode: String) {
        // The stored translation time for this language goes out with the request; this class
        // reads it but never writes it.
        val translationTime = MMKVSettingHelper.getInstance().getTranslationTime(languageCode)
        NetworkManager.getInstance().getTranslation(languageCode, translationTime, getLifecycleOwner(), object : CiderObserver<TranslationBean>() {
            override fun onCustomError(re: ResultException) {
                _translationLiveData.postError(re)
            }

            override fun onNext(translationBean: TranslationBean) {
                // The LiveData result is posted before the TranslationEntry event, and the event
                // goes out only on success, so EventBus subscribers hear of new translations while
                // failures reach only translationLiveData observers.
                _translationLiveData.postSuccess(translationBean)
                EventBus.getDefault().post(TranslationEntry())
            }
        })
    }
}
