/*
 * Runs a country switch in two steps. loadCountryInfo fetches country info, and
 * onCountryInfoLoaded keeps it, then requests the translation for that country's language. When
 * the translation arrives, the presenter saves site and currency from the kept info, applies
 * language, region time and translations, refreshes the feature-flag user, and hands the change
 * data to the view. A failure at either step calls the view's onLoadFailed.
 */
package com.solneno.ui.activity.account.address.country

import app.callback.AddressChangeCountryCallback
import app.comments.FullScreenEvent
import app.comments.StatsigUpdateEvent
import org.greenrobot.eventbus.EventBus
import app.util.LocaleUtils
import app.util.SafeValues
import app.util2.Logger2
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.base.BasePresenter
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddressChangeCountryBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.statsig.androidsdk.IStatsigCallback
import com.statsig.androidsdk.InitializationDetails

class AddressChangeCountryPresenter(private val view: AddressChangeCountryView,
                                    private val interactor: AddressChangeCountryInteractor)
    : BasePresenter<AddressChangeCountryView, AddressChangeCountryInteractor>(view, interactor), AddressChangeCountryCallback {

    /**
     * Set by onCountryInfoLoaded and cleared by onCountryInfoFailed. saveCountryInfo2 reads it
     * only after the translation succeeds, so it links the two requests.
     */
    private var countryInfo : CountryInfoBean? = null

    override fun onTranslationLoaded(
        languageCode: String?,
        countryLanguage: String?,
        position: Int,
        changeNeededData: AddressChangeCountryBean,
        translationBean: TranslationBean?
    ) {
        view.hideLoading()

        // A null translation body is handled as a failure: it shows a translated error toast and
        // does not touch language or site settings.
        if (translationBean == null) {
            ToastUtils.showTranslatedToast("base.service.errortips", R.string.base_service_errortips)
            view.onLoadFailed()
            return
        }

        // Site and currency are saved only here. If the translation fails, the previously chosen
        // site and currency stay in MMKV.
        saveCountryInfo2()
        // Computed before setLanguage runs, from the stored language code and the incoming one.
        val isRTL = LocaleUtils.isRtlLanguage(MMKVSettingHelper.getInstance().languageCode, languageCode)
        TranslationManager.setLanguage(languageCode, countryLanguage)
        TranslationManager.setRegion(translationBean.lastUpdateTime)
        TranslationManager.setTranslations(translationBean.translationMap)
        FeatureFlagManager.getInstance().refreshUser(StatsigCallback())
        // If the switch involves an RTL language, the change data gets isStartAppNeed set.
        // Otherwise a FullScreenEvent is posted. In both cases the view then receives the same
        // bean.
        if(isRTL) {
            changeNeededData.isStartAppNeed = true
        } else {
            EventBus.getDefault().post(FullScreenEvent())
        }
        view.onCountryChanged(changeNeededData)
    }

    override fun onTranslationFailed(re: ResultException?) {
        view.onLoadFailed()
        view.hideLoading()
    }

    override fun onCountryInfoFailed(countryCode: String?, re: ResultException?) {
        countryInfo = null
        view.onLoadFailed()
        view.hideLoading()
    }

    override fun onCountryInfoLoaded(
        countryCode: String?,
        position: Int,
        changeNeededData: AddressChangeCountryBean,
        countryInfoBean: CountryInfoBean?
    ) {
        // A null country info stops the flow before any translation request is made.
        if(countryInfoBean == null) {
            view.onLoadFailed()
            return
        }
        this.countryInfo = countryInfoBean
        // The country's languageCode and countryLanguage decide which translation list is fetched
        // next.
        loadTranslation(countryInfoBean.languageCode, countryInfoBean.countryLanguage, position, changeNeededData)
    }

    fun loadCountryInfo(lastCountryCode: String, position: Int, changeNeededData: AddressChangeCountryBean) {
        interactor.fetchCountryInfo(lastCountryCode, position, changeNeededData, this)
    }

    private fun loadTranslation(languageCode: String?, countryLanguage: String?, position: Int, changeNeededData: AddressChangeCountryBean) {
        // Null codes pass through SafeValues.nonNullString before they are sent.
        interactor.fetchTranslation(SafeValues.nonNullString(languageCode),
            SafeValues.nonNullString(countryLanguage), position, changeNeededData, this)
    }

    private fun saveCountryInfo2() {
        countryInfo?.let {
            val siteId = it.siteId
            val siteCode = it.siteCode
            val currencyId = it.currency
            val currencyCode = it.currencySymbol
            Logger2.logLocation("地址页切换国家:  saveCountryInfo() --> $siteId  $siteCode  $currencyId  $currencyCode")
            MMKVSettingHelper.getInstance().chooseSiteCode = it.siteCode
            // siteId is stored as an Int through toInt(), while siteCode and the currency pair are
            // stored as given.
            MMKVSettingHelper.getInstance().chooseSiteId = it.siteId.toInt()
            MMKVSettingHelper.getInstance().saveCurrency(it.currency, it.currencySymbol)
        }
    }

    /**
     * Only a user update does anything: it posts StatsigUpdateEvent so listeners can react to the
     * refreshUser call made after a language change. Both initialization callbacks are empty.
     */
    class StatsigCallback : IStatsigCallback {

        override fun onStatsigInitialize() {}

        override fun onStatsigInitialize(initializationDetails: InitializationDetails) {}

        override fun onStatsigUpdateUser() {
            EventBus.getDefault().post(StatsigUpdateEvent())
        }

    }

}
