/*
 * Drives the main screen's country and language switch as a chain of callbacks. getCountryInfo
 * records the target id, the country reply triggers a translation request for that country's
 * language, and the translation reply persists the country, site and currency choices to MMKV and
 * applies the new language. It then refreshes the A/B user and either restarts the view when the
 * text direction changes or posts events to refresh the screen and refetch the full-screen ad.
 * Either failure shows the error message and posts FinishLoadingEvent. The presenter also serves
 * as the third-party login listener.
 */
package com.solneno.ui.activity.main

import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.RTLUtil

import com.solneno.base.BasePresenter
import com.solneno.core.HttpConfig
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderABBusiness
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.login.NewLoginInteractor
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.CountryLanguageCurrencyEvent
import com.solneno.ui.event.FinishLoadingEvent
import com.solneno.ui.event.ShowUGCEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.LoginUtil
import com.solneno.utils.ToastUtil
import com.statsig.androidsdk.IStatsigCallback

import org.greenrobot.eventbus.EventBus

class MainPresenter(val baseView: MainView, private val mInteractor: MainInteractor) :
    BasePresenter<MainView, MainInteractor>(baseView, mInteractor), NewLoginInteractor.GetThirdLoginResultListener,
    MainInteractor.IChangeCounty {

    /**
     * Set by getCountryInfo and read only after the translation succeeds, so it holds the id from
     * the most recent request.
     */
    private var targetCountryId: Int? = null
    /**
     * Country reply kept between the two requests; its codes, site and currency are persisted only
     * once the translation also succeeds.
     */
    private var currentCountryInfo: CountryInfoBean? = null

    /**
     * Skips the request when logged out, so the interactor's getUserInfo runs only with a session.
     */
    fun getUserInfo() { if (HttpConfig.getInstance().isLogin()) mInteractor.getUserInfo() }
    fun getShareCustomInfo() { mInteractor.getShareCustomInfo() }
    fun getFullScreenAd() { mInteractor.getFullScreenAd() }

    fun loginWithThirdMethod(token: String, thirdMethodName: String) {
        mInteractor.loginWithThirdMethod(token, thirdMethodName, this,"")
    }

    fun getCountryInfo(countryCode: String?, targetCountryId: Int?) {
        this.targetCountryId = targetCountryId
        mInteractor.getCountryInfo(countryCode,this)
    }

    private fun getTranslation(languageCode: String, languageName: String) {
        mInteractor.getTranslation(languageCode,languageName,this)
    }

    /**
     * After the shared login handling, refreshes the new-customer notice popup for the home page
     * and the shopping bag count.
     */
    override fun getThirdLoginResultSuccess(userInfoBean: UserInfoBean, thirdMethod: String?) {
        LoginUtil.getThirdLoginResultSuccess(userInfoBean, thirdMethod)
        mInteractor.updateNoticePopup("HOME_PAGE","NEW_CUSTOMER")
        mInteractor.getShoppingBagNum(null)
    }

    override fun getThirdLoginResultFailed(code: Long, msg: String?) {}

    override fun onCountryInfoBeanSuccess(countryCode: String?, countryInfoBean: CountryInfoBean) {
        currentCountryInfo = countryInfoBean
        // Requests the translation for the country's language, with countryLanguage passed as the
        // language name that comes back on success.
        getTranslation(countryInfoBean.languageCode,countryInfoBean.countryLanguage)
    }

    override fun onCountryInfoBeanFailed(countryCode: String?, re: ResultException?) {
        ToastUtil.showToast(re?.msg)
        EventBus.getDefault().post(FinishLoadingEvent(1))
    }

    override fun onTranslationSuccess(languageCode: String?, languageName: String?, translationBean: TranslationBean) {
        // Clears the address-based country selection before writing the manual country, site and
        // currency values, so the manual choice is what remains stored.
        MMKVSettingHelper.getInstance().clearLocalUserSelectAddressCountryState()
        MMKVSettingHelper.getInstance().putPDCountryIdByManual(targetCountryId.getValue())
        MMKVSettingHelper.getInstance().putPDCountryCodeByManual(currentCountryInfo?.simpleCode)
        MMKVSettingHelper.getInstance().putCountryCodeByManual(currentCountryInfo?.simpleCode, currentCountryInfo?.countryName)
        MMKVSettingHelper.getInstance().putSiteCode(currentCountryInfo?.siteCode)
        MMKVSettingHelper.getInstance().putSiteId(currentCountryInfo?.siteId.getValue())
        MMKVSettingHelper.getInstance().putCurrencyByManual(
            currentCountryInfo?.currency, currentCountryInfo?.currencySymbol)

        // Computed before setLanguageByManual runs below, so it compares the language code stored
        // so far with the new languageCode.
        val needChangeDirection: Boolean = RTLUtil.needChangeDirection(
            MMKVSettingHelper.getInstance().languageCode,
            languageCode
        )

        TranslationManager.getInstance().setLanguageByManual(languageCode, languageName)
        TranslationManager.getInstance().setTranslationTime(translationBean.lastUpdateTime)
        TranslationManager.getInstance().setTranslationMap(translationBean.translationMap)
        //获取分享的定制文案
        mInteractor.getShareCustomInfo()

        // Waits for the Statsig user update to finish before acting; a direction change restarts
        // the view instead of posting the refresh events, ending the loading state and refetching
        // the ad.
        CiderABBusiness.getInstance().updateUserAsync(object : IStatsigCallback {
            override fun onStatsigUpdateUser() {
                if (needChangeDirection) {
                    baseView.restartSelf()
                } else {
                    EventBus.getDefault().post(ShowUGCEvent())
                    EventBus.getDefault().post(CountryLanguageCurrencyEvent())
                    EventBus.getDefault().post(FinishLoadingEvent(1))
                    getFullScreenAd()
                }
            }

        })
    }

    /**
     * Like a country failure, shows the message and ends loading; the MMKV values and language
     * stay unchanged because nothing was written for this switch yet.
     */
    override fun onTranslationFailed(re: ResultException?) {
        ToastUtil.showToast(re?.msg)
        EventBus.getDefault().post(FinishLoadingEvent(1))
    }
}
