/*
 * Drives startup: it reports the device, loads country settings and translations, and tells the
 * splash screen through timer how long to wait. start records the start time, which
 * onHelloWorldLoaded uses to keep the splash up for at least 2 seconds. When country info arrives,
 * it may rewrite the stored site, country, currency and language settings in MMKV. It then
 * requests translations for the stored language and announces them through EventBus.
 * requestUserInfo is called separately and passes the combined user and group result to
 * UserSession.
 */
package com.solneno.ui.activity.splash

import androidx.lifecycle.LiveData
import app.comments.TranslationEvent
import app.util2.DeviceInfo
import app.util2.Logger2
import app.util2.ToastUtils
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.PushTokenManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.HelloWorldBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.bean.UserGroupListBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus

class WelcomeVM : BaseViewModel() {

    /**
     * Epoch millis supplied by the caller. Until start runs it is 0, so the elapsed time is huge
     * and the delay comes out as 0.
     */
    private var startTime: Long = 0L

    /**
     * Carries the remaining splash delay in milliseconds; 0 means continue at once.
     */
    private val timerLiveData = CiderLiveData<Long>()
    val timer: LiveData<DataResult<Long>> = timerLiveData

    /**
     * startTime must be set before the requests, so onHelloWorldLoaded measures from it. Each
     * request reports through its own observer.
     */
    fun start(startTime: Long) {
        this.startTime = startTime
        requestHelloWorld()  // 首先请求HelloWorld接口
        requestCountryInfo() // 紧接着请求CountryInfo接口
        Logger2.logLocation("helloWord 请求...")
    }

    private fun requestHelloWorld() {
        // Success and failure both end in onHelloWorldLoaded, so the timer is posted whatever the
        // outcome.
        ProductApi.reportDeviceInfo(lifecycleOwner, object : CiderObserver<HelloWorldBean>() {
            override fun onNext(helloWorldBean: HelloWorldBean) {
                onHelloWorldLoaded(helloWorldBean)
            }

            override fun onCustomError(re: ResultException) {
                onHelloWorldLoaded(null)
            }
        })
    }

    fun requestUserInfo() {
        ProductApi.fetchUserInfoWithGroups(lifecycleOwner, UserInfoObserver())
    }

    fun requestCountryInfo() {
        val countryCode = DeviceInfo.getCountryCode()
        val languageCode = DeviceInfo.getLanguageCode()

        ProductApi.getCountryInfo(
            countryCode,
            languageCode,
            lifecycleOwner,
            object : CiderObserver<CountryInfoBean>() {

                override fun onNext(countryInfoBean: CountryInfoBean) {
                    handleCountryInfo(countryInfoBean)
                }

                // On failure, 0 is posted to the timer, separately from the delay that
                // onHelloWorldLoaded posts.
                override fun onCustomError(re: ResultException) {
                    timerLiveData.postData(0L)
                }
            }
        )
    }

    private fun handleCountryInfo(countryBean: CountryInfoBean) {
        SessionState.instance.languageList = countryBean.languageList

        // Any one of the four settings still at its "NONE" default marks a first run. For example,
        // a stored country with no stored currency still counts as first run.
        val isFirstTime = "NONE" == MMKVSettingHelper.instance.chooseSiteCodeOr("NONE") || "NONE" == MMKVSettingHelper.instance.countryCodeOr(
            "NONE"
        ) || "NONE" == MMKVSettingHelper.instance.currencyOr(
            "NONE"
        ) || "NONE" == MMKVSettingHelper.instance.languageCodeOr("NONE")

        // Stored settings are overwritten only when the server sets the reset flag or on a first
        // run; otherwise the earlier choice stands.
        if (countryBean.isCountrySelectionReset || isFirstTime) {
            // 更新设置
            MMKVSettingHelper.instance.setChooseSiteCode(countryBean.siteCode)
            MMKVSettingHelper.instance.setChooseSiteId(countryBean.siteId.toInt())
            MMKVSettingHelper.instance.saveCountry(
                countryBean.simpleCode,
                countryBean.countryName
            )
            // Only affects tracking: codes of two characters or fewer are not reported.
            if (countryBean.simpleCode != null && countryBean.simpleCode.isNotEmpty() && countryBean.simpleCode.length > 2) { // 国家码
                TrackingFacade.instance.trackKeywordClick(
                    "WelComePresenter-" + countryBean.simpleCode + "-" + countryBean.countryName
                )
            }
            MMKVSettingHelper.instance.saveCurrency(
                countryBean.currency,
                countryBean.currencySymbol
            )
            TranslationManager.setLanguage(
                countryBean.languageCode,
                countryBean.countryLanguage
            )
            MMKVSettingHelper.instance.setChooseCountryId(countryBean.id.toInt())
            MMKVSettingHelper.instance.setChoosePdCountryCode(countryBean.simpleCode)
        }

        // 请求翻译列表
        requestTranslations(MMKVSettingHelper.instance.languageCode)
        // The flag is written before the tracking call, so the report is sent only once while the
        // stored flag persists.
        if (!MMKVSettingHelper.instance.getBoolean("had_report_country_language_currency")) {
            MMKVSettingHelper.instance.putBoolean("had_report_country_language_currency", true)
            TrackingFacade.instance.trackSizeSelect(
                MMKVSettingHelper.instance.countryCode,
                MMKVSettingHelper.instance.languageCode,
                MMKVSettingHelper.instance.currency,
            )
        }
    }

    fun requestTranslations(languageCode: String?) {
        // The stored translation time for this language is sent with the request; languageCode may
        // be null.
        val translationTime = MMKVSettingHelper.instance.getTranslationTime(languageCode)
        ProductApi.fetchTranslationList(
            languageCode,
            translationTime,
            lifecycleOwner,
            object : CiderObserver<TranslationBean>() {
                override fun onNext(translationBean: TranslationBean) {
                    // The update time and translation map are stored before the events are posted,
                    // so TranslationEvent listeners can read the new map.
                    TranslationManager.setRegion(translationBean.lastUpdateTime)
                    TranslationManager.setTranslations(translationBean.translationMap)
                    EventBus.getDefault().post(TranslationEvent())

                    TranslationEntry().let {
                        EventBus.getDefault().post(it)
                    }
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    // TranslationEvent is posted on failure as well, so listeners receive it
                    // either way. TranslationEntry is posted only on success.
                    EventBus.getDefault().post(TranslationEvent())
                }
            })
    }

    private fun onHelloWorldLoaded(helloWorldBean: HelloWorldBean?) {
        if (helloWorldBean != null) {
            Logger2.logLocation("helloWorld 请求成功...")
            SessionState.instance.setAppIdOverride(helloWorldBean.realUserIp)
            val appUpdateInfo = helloWorldBean.appUpdateInfo
            // Update info is kept only for a non-zero updateType. A null bean skips this block but
            // still posts the timer.
            if (appUpdateInfo == null || appUpdateInfo.updateType == 0) {
                // 无需处理或者忽略升级版本
            } else {
                UserSession.instance.appUpdateInfo = helloWorldBean.appUpdateInfo
            }
        }

        val elapsedTime = System.currentTimeMillis() - startTime
        // Pads the splash to 2 seconds: 600 ms elapsed gives a delay of 1400, and 2500 ms elapsed
        // gives 0.
        val delayTime = if (elapsedTime < 2000) 2000 - elapsedTime else 0L

        timerLiveData.postData(delayTime)

        // Runs after every hello-world outcome, success or failure.
        PushTokenManager.instance.report()
    }

    /**
     * Nested, not inner, so it holds no reference to the view model. Failures are ignored, which
     * leaves UserSession untouched.
     */
    private class UserInfoObserver : CiderObserver<ResultCombin<UserInfoBean, List<UserGroupListBean>>>() {

        override fun onNext(resultCombin: ResultCombin<UserInfoBean, List<UserGroupListBean>>) {
            UserSession.instance.onLoginResult(resultCombin)
        }

        override fun onCustomError(re: ResultException) {
        }
    }


}
