/*
 * Runs the startup and session work behind the main screen through network calls whose results go
 * to MMKV settings, singletons and EventBus events. Startup is a chain: initCountry stores siteId,
 * requestCountryInfo fetches the country and keeps it in countryInfo, and loadTranslations writes
 * country, site, currency and translations. After a feature flag user refresh, that chain either
 * posts true to loginState or posts update events, ExitAppEvent(1) and a splash ad fetch. A
 * failure in the country or translation step shows a toast and posts ExitAppEvent(1). The login,
 * user info, bag count, short URL and popup methods are separate calls.
 */
package com.solneno.ui.activity.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.FeatureFlagManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.NoticeBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.statsig.androidsdk.IStatsigCallback
import org.greenrobot.eventbus.EventBus
import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import app.comments.ExitAppEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.comments.StatsigUpdateEvent
import app.comments.TranslationEvent
import app.comments.UserInfoEvent
import com.bumptech.glide.request.target.Target as GlideTarget
import app.util.ImageLoader2
import app.util.LocaleUtils
import app.util.SafeValues
import com.solneno.utils.ImgUrlUtil as ImageUrlUtils
import app.util2.Logger2
import app.util2.ParseUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.SessionManager
import app.util2.ToastUtils
import app.util2.VideoDownloader

class MainVM : BaseViewModel() {

    /**
     * Only ever receives true, posted from the right-to-left branch of loadTranslations.
     */
    private val loginState = CiderLiveData<Boolean>()
    val loginStateLiveData: LiveData<DataResult<Boolean>> = loginState
    /**
     * Holds the result of expandShortUrl: the long URL on success or the ResultException on
     * failure.
     */
    private val shortUrlData = CiderLiveData<String>()
    val shortUrlLiveData: LiveData<DataResult<String>> = shortUrlData
    /**
     * Assigned by requestCountryInfo before loadTranslations runs, because the loadTranslations
     * success callback reads its fields; without a prior country response those stored values are
     * null.
     */
    private var countryInfo: CountryInfoBean? = null
    /**
     * Starts at 0 and is replaced by initCountry; it is later stored as the manual country id
     * after passing through SafeValues.nonNullInt.
     */
    private var siteId: Int? = 0

    /**
     * Parses the cart total sent as text, stores it and posts ShoppingBagEvent so listeners read
     * the new stored number; on error the stored count is left as it was.
     */
    fun getShoppingBagNum() {
        ApiRequests.fetchTotalCartNum(
            lifecycleOwner,
            object : CiderObserver<String>() {
                override fun onNext(number: String) {
                    val bagNum = ParseUtils.intOrDefault(number)
                    MMKVSettingHelper.getInstance().setParamBagNum(bagNum)
                    EventBus.getDefault().post(ShoppingBagEvent())
                }

                override fun onCustomError(re: ResultException) {}
            })
    }

    fun requestCountryInfo(code: String?) {
        ApiRequests.fetchCountryInfoByCode(
            code,
            lifecycleOwner,
            object : CiderObserver<CountryInfoBean>() {
                override fun onNext(countryInfoBean: CountryInfoBean) {
                    // This must come before loadTranslations, whose callback reads countryInfo.
                    this@MainVM.countryInfo = countryInfoBean
                    loadTranslations(
                        countryInfoBean.languageCode,
                        countryInfoBean.countryLanguage
                    )
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    // LoadingActivity answers type 1 by finishing itself.
                    EventBus.getDefault().post(ExitAppEvent(1))
                }
            }
        )
    }

    /**
     * Entry point of the startup chain; siteId has to be set here because loadTranslations reads
     * it only when translations arrive.
     */
    fun initCountry(country: String?, siteId: Int?) {
        this.siteId = siteId
        requestCountryInfo(country)
    }

    /**
     * A non-empty showUrl is preloaded and its notice saved; an empty URL or a failed request
     * saves null, so no earlier ad notice is kept.
     */
    fun fetchSplashAd() {
        ApiRequests.fetchPopupScreen(
            0,
            lifecycleOwner, object : CiderObserver<NoticeBean>() {
                override fun onNext(noticeBean: NoticeBean) {
                    val url = noticeBean.showUrl
                    if (!TextUtils.isEmpty(url)) {
                        Logger2.logLocation("获取开屏广告成功，下次展示")
                        // 检测是视频还是图片 然后进行预加载
                        if (url?.contains("mp4") == true) {
                            VideoDownloader.downloadVideoIfNeeded(lifecycleOwner as Context, url)
                        } else {
                            ImageLoader2.preloadWithListener(
                                CiderApplication.getInstance(),
                                ImageUrlUtils.addProgressiveSuffix(
                                    url, ScreenUtils.getScreenWidth(
                                        CiderApplication.getInstance()
                                    )
                                ),
                                object : RequestListener<Drawable> {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: GlideTarget<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean,
                                    ): Boolean {
                                        Logger2.logLocation("广告提前加载成功")
                                        // Returning true from both listener methods tells Glide
                                        // the event is handled, so no target receives the resource
                                        // or the failure.
                                        return true
                                    }

                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: GlideTarget<Drawable>,
                                        isFirstResource: Boolean,
                                    ): Boolean {
                                        Logger2.logLocation("广告提前加载失败")
                                        return true
                                    }
                                },
                            )
                        }
                        // Saved right away, whether or not the preload has finished.
                        MMKVSettingHelper.getInstance().saveFullAdNotice(noticeBean)
                    } else {
                        Logger2.logLocation("获取开屏广告成功，但是没有内容")
                        MMKVSettingHelper.getInstance().saveFullAdNotice(null)
                    }
                }

                override fun onCustomError(re: ResultException) {
                    Logger2.logError("获取开屏广告失败")
                    MMKVSettingHelper.getInstance().saveFullAdNotice(null)
                }
            },
        )
    }

    /**
     * Three cases: with a custom id, reportWebToAppOneId sends it with the stored oneId and saves
     * the id it returns; with neither id, getOneId fetches and saves a new one; with only a stored
     * oneId, the metrics call below is the only request. A stored oneId together with a custom id
     * leads to two metrics reports, one here and one after the response.
     */
    fun autoLogin() {
        val settingHelper = MMKVSettingHelper.getInstance()
        val customOneId = settingHelper.customOneId
        val ciderOneid = settingHelper.oneId
        if (!TextUtils.isEmpty(ciderOneid)) {
            ApiRequests.reportOneIdMetrics()
        }
        if (TextUtils.isEmpty(customOneId)) {
            if (TextUtils.isEmpty(ciderOneid)) {
                ApiRequests.getOneId(object : CiderObserver<String>() {
                    override fun onNext(newCiderOneId: String) {
                        settingHelper.oneId = newCiderOneId
                        ApiRequests.reportOneIdMetrics()
                    }

                    override fun onCustomError(re: ResultException) {}
                })
            }
        } else {
            ApiRequests.reportWebToAppOneId(
                SafeValues.nonNullString(ciderOneid),
                customOneId,
                object : CiderObserver<String>() {
                    override fun onNext(newCiderOneId: String) {
                        settingHelper.oneId = newCiderOneId
                        ApiRequests.reportOneIdMetrics()
                    }

                    override fun onCustomError(re: ResultException) {}
                })
        }
    }

    /**
     * The request carries the translation time stored for this iso; errors show a toast and post
     * ExitAppEvent(1) like the country step.
     */
    fun loadTranslations(iso: String?, languageName: String?) {
        ApiRequests.fetchTranslationList(
            iso,
            MMKVSettingHelper.getInstance().getTranslationTime(iso),
            lifecycleOwner,
            object : CiderObserver<TranslationBean>() {
                override fun onNext(translationBean: TranslationBean) {
                    // Earlier user selections are cleared before the new country, site and
                    // currency values are written.
                    MMKVSettingHelper.getInstance().clearLocalUserSelectAll()
                    MMKVSettingHelper.getInstance()
                        .setChooseCountryIdManual(SafeValues.nonNullInt(siteId))
                    MMKVSettingHelper.getInstance()
                        .setChoosePdCountryCodeManual(countryInfo?.simpleCode)
                    MMKVSettingHelper.getInstance()
                        .saveCountry(countryInfo?.simpleCode, countryInfo?.countryName)
                    // Tracking runs only for codes longer than two characters: "USA" sends
                    // "MainPresenter-USA-" plus the country name, while "US" sends nothing.
                    if (SafeValues.nonNullString(countryInfo?.simpleCode).length > 2) {
                        AnalyticsTracker.getInstance().trackKeywordClick(
                            "MainPresenter-" + SafeValues.nonNullString(countryInfo?.simpleCode)
                                    + "-" + SafeValues.nonNullString(countryInfo?.countryName)
                        )
                    }
                    MMKVSettingHelper.getInstance().setChooseSiteCode(countryInfo?.siteCode)
                    MMKVSettingHelper.getInstance()
                        .setChooseSiteId(SafeValues.nonNullInt(countryInfo?.siteId))
                    MMKVSettingHelper.getInstance()
                        .saveCurrency(countryInfo?.currency, countryInfo?.currencySymbol)
                    // Computed from the stored language code and iso before TranslationManager is
                    // given the new language.
                    val isRTL = LocaleUtils.isRtlLanguage(
                        MMKVSettingHelper.getInstance().languageCode,
                        iso
                    )
                    TranslationManager.setLanguage(iso, languageName)
                    TranslationManager.setRegion(translationBean.lastUpdateTime)
                    TranslationManager.setTranslations(translationBean.translationMap)
                    getShareCustomInfo()
                    //statsig 埋点实验
                    FeatureFlagManager.getInstance().refreshUser(object : IStatsigCallback {
                        override fun onStatsigUpdateUser() {
                            if (isRTL) {
                                loginState.postData(true)
                            } else {
                                EventBus.getDefault().post(StatsigUpdateEvent())
                                EventBus.getDefault().post(TranslationEvent())
                                EventBus.getDefault()
                                    .post(ExitAppEvent(1))
                                fetchSplashAd()
                            }
                        }
                    })
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    EventBus.getDefault().post(ExitAppEvent(1))
                }
            })
    }

    /**
     * Makes no request when nobody is logged in; on success the user info is saved before
     * UserInfoEvent is posted, and errors are ignored.
     */
    fun fetchUserInfo() {
        if (!UserSession.getInstance().isLoggedIn) {
            return
        }
        ApiRequests.fetchUserInfo(lifecycleOwner, object : CiderObserver<UserInfoBean>() {
            override fun onCustomError(re: ResultException) {}

            override fun onNext(userInfoBean: UserInfoBean) {
                Logger2.logLocation(userInfoBean.toString())
                UserSession.getInstance().saveUserInfo(userInfoBean)
                EventBus.getDefault().post(UserInfoEvent())
            }
        })
    }

    /**
     * Passes an empty string as the third request argument; failures only show the server message.
     */
    fun thirdPartyLogin(token: String?, thirdMethod: String, actionTriggerSource: String) {
        ApiRequests.loginWithThirdParty(
            token, thirdMethod, "",
            actionTriggerSource, lifecycleOwner,
            object : CiderObserver<UserInfoBean>() {
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                }

                override fun onNext(userInfo: UserInfoBean) {
                    val params = HashMap<String, String>()
                    params["user_id"] = SafeValues.nonNullString(userInfo.uid)
                    // A non-empty registerSuccessPopUp marks a new account, tracked as "sign_up"
                    // with method "socialMedia"; otherwise "login" is tracked, and both carry
                    // user_id.
                    if (!TextUtils.isEmpty(userInfo.registerSuccessPopUp)) {
                        params["method"] = "socialMedia"
                        AxonAnalytics.trackEvent("sign_up", params)
                    } else {
                        AxonAnalytics.trackEvent("login", params)
                    }
                    // 更新会话信息
                    SessionManager.onLoginSuccess(userInfo, thirdMethod)
                    // 触发新客弹窗数据刷新
                    fetchPopup("HOME_PAGE", "NEW_CUSTOMER")
                    // 获取购物袋数量
                    getShoppingBagNum()
                }
            }
        )
    }

    /**
     * Reports once per signed-in state: the flag is set right after the report, so later calls
     * skip it until something resets isBiometricEnabled. Comparing with true also treats a null
     * isSignedIn as not signed in.
     */
    fun checkNewUserFlag() {
        val instance = SessionState.getInstance()
        if (instance.isSignedIn == true && !instance.isBiometricEnabled) {
            ApiRequests.reportAppLovinEvent("")
            instance.isBiometricEnabled = true
        }
    }


    /**
     * Observers of shortUrlLiveData get either the expanded URL or the error.
     */
    fun expandShortUrl(url: String?) {
        println("shortToLong======url======$url")
        ApiRequests.convertShortToLongUrl(
            url,
            lifecycleOwner,
            object : CiderObserver<String>() {
                override fun onCustomError(re: ResultException) {
                    println("shortToLong======re======$re")
                    shortUrlData.postError(re)
                }

                override fun onNext(longUrl: String) {
                    println("shortToLong======t======$longUrl")
                    shortUrlData.postData(longUrl)
                }
            }
        )
    }

    /**
     * Only showType 3 keeps the new customer popup and posts CustomerVoUpdateEvent. Any other type
     * or a failed request clears it and posts CustomerVoClearEvent, so no stale popup stays in
     * SessionState.
     */
    fun fetchPopup(businessType: String?, function: String?) {
        ApiRequests.fetchPopupView(businessType, function, null,
            object : CiderObserver<PopupViewBean>() {
                override fun onNext(popupViewBean: PopupViewBean) {
                    if (popupViewBean.showType == 3) {
                        SessionState.getInstance().newCustomerPopup = popupViewBean.newCustomerVO
                        EventBus.getDefault().post(CustomerVoUpdateEvent())
                    } else {
                        SessionState.getInstance().newCustomerPopup = null
                        EventBus.getDefault().post(CustomerVoClearEvent())
                    }
                }

                override fun onCustomError(re: ResultException) {
                    SessionState.getInstance().newCustomerPopup = null
                    EventBus.getDefault().post(CustomerVoClearEvent())
                }
            })
    }
}
