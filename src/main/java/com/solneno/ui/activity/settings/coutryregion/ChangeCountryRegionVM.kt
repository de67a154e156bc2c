/*
 * Runs the country/region switch screen. loadCountryList fetches the addresses the user can pick
 * from. selectCountry fetches the country info, stores the chosen site and currency, then calls
 * loadTranslation to download and install that language's strings. The loading indicator that
 * selectCountry shows stays visible through both requests and is hidden in the translation
 * callbacks or on the country-info error. Each result is held in a private CiderLiveData and
 * exposed as a read-only LiveData; resultData receives 2 after a switch to a right-to-left
 * language and 1 otherwise.
 */
package com.solneno.ui.activity.settings.coutryregion

import androidx.lifecycle.LiveData
import app.comments.FullScreenEvent
import app.comments.TranslationEvent
import app.util.LocaleUtils
import app.util2.ToastUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus

class ChangeCountryRegionVM : BaseViewModel() {
    private val countryListLiveData = CiderLiveData<PreOrderCountryListBean>()
    @JvmField val countryListData: LiveData<DataResult<PreOrderCountryListBean>> = countryListLiveData

    private val countryInfoLiveData= CiderLiveData<CountryInfoBean>()
    @JvmField val countryInfoData: LiveData<DataResult<CountryInfoBean>> = countryInfoLiveData

    /**
     * Posted only after a translation loads successfully; a failed translation load posts nothing
     * here.
     */
    private val resultLiveData = CiderLiveData<Int>()
    @JvmField val resultData: LiveData<DataResult<Int>> = resultLiveData

    /**
     * The stored translation time for languageCode is sent along with the request.
     */
    private fun loadTranslation(languageCode: String, countryLanguage: String?) {
        ApiRequests.fetchTranslationList(
            languageCode, MMKVSettingHelper.getInstance().getTranslationTime(languageCode), lifecycleOwner,
            object : CiderObserver<TranslationBean>() {
                override fun onNext(translationBean: TranslationBean) {
                    hideLoading()
                    // Evaluated before TranslationManager.setLanguage runs, comparing the stored
                    // language code with the new one.
                    val isRtlLanguage = LocaleUtils.isRtlLanguage(
                        MMKVSettingHelper.getInstance().getLanguageCode(),
                        languageCode
                    )
                    TranslationManager.setLanguage(languageCode, countryLanguage)
                    TranslationManager.setRegion(translationBean.lastUpdateTime)
                    TranslationManager.setTranslations(translationBean.translationMap)
                    // The StatsigCallback passed here posts StatsigUpdateEvent once the
                    // feature-flag user has been refreshed.
                    FeatureFlagManager.getInstance()
                        .refreshUser(StatsigCallback())
                    if (isRtlLanguage) {
                        resultLiveData.postData(2)
                    }else{
                        EventBus.getDefault().post(FullScreenEvent())
                        resultLiveData.postData(1)
                    }
                    // Posted on both branches so listeners re-read translated text; the error path
                    // also posts TranslationEvent.
                    EventBus.getDefault().post(TranslationEvent())
                    EventBus.getDefault().post(TranslationEntry())
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                    EventBus.getDefault().post(TranslationEvent())
                }
            }
        )
    }

    /**
     * countryCode only goes to tracking; the site, currency and language all come from the server
     * response.
     */
    fun selectCountry(countryCode: String?) {
        showLoading()
        ApiRequests.fetchCountryInfo(lifecycleOwner, object : CiderObserver<CountryInfoBean>() {
            override fun onNext(bean: CountryInfoBean) {
                // Runs before saveCurrency, so the stored language code and currency passed here
                // are the values from before the switch, paired with the new ones from bean.
                TrackingFacade.getInstance().trackOrderDetail(
                    countryCode,
                    bean.simpleCode,
                    MMKVSettingHelper.getInstance().getLanguageCode(),
                    bean.languageCode,
                    MMKVSettingHelper.getInstance().currency,
                    bean.currency
                )
                MMKVSettingHelper.getInstance().chooseSiteCode = bean.siteCode
                MMKVSettingHelper.getInstance().chooseSiteId = bean.siteId.toInt()
                MMKVSettingHelper.getInstance().saveCurrency(bean.currency, bean.currencySymbol)
                // Loading is not hidden here; the callbacks in loadTranslation hide the indicator
                // that was shown at the start of this method.
                loadTranslation(bean.languageCode, bean.countryLanguage)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
                EventBus.getDefault().post(TranslationEvent())
                countryInfoLiveData.postError(re)
            }
        })
    }

    /**
     * Shows loading, then posts either the address list or the error; both outcomes hide the
     * indicator.
     */
    fun loadCountryList() {
        showLoading()
        ApiRequests.getRegionAddresses(1, 0, false, lifecycleOwner, object : CiderObserver<PreOrderCountryListBean>() {
            override fun onNext(bean: PreOrderCountryListBean) {
                hideLoading()
                countryListLiveData.postData(bean)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
                countryListLiveData.postError(re)
            }
        })
    }
}
