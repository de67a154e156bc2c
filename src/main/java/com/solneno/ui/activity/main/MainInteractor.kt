/*
 * Issues the main screen's network requests through the NetworkManager singleton, each bound to
 * the interactor's lifecycleOwner, and turns the results into side effects or listener callbacks.
 * User info is cached in HttpConfig and announced with an UpdateHeadImgEvent. A full-screen ad
 * response is preloaded and saved to MMKV, or cleared there when it is empty or the request fails.
 * Third-party login, country info and translation results are not handled here but passed to the
 * caller's listener. For country and translation that listener is an IChangeCounty, and the
 * presenter chains them by requesting a translation once country info arrives.
 */
package com.solneno.ui.activity.main

import android.content.Context
import android.text.TextUtils

import cider.lib.utils.ImageLoader

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solneno.base.BaseInteractor
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.activity.login.NewLoginInteractor
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.NoticeBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.UpdateHeadImgEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.DownloadUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.Logger2 as LogUtil
import app.util2.ScreenSize as ScreenUtils

import android.graphics.drawable.Drawable

import org.greenrobot.eventbus.EventBus

class MainInteractor : BaseInteractor<MainView>() {
    /**
     * Caches the returned user in HttpConfig before posting UpdateHeadImgEvent, so subscribers
     * that read HttpConfig when the event arrives see the new data; a failed request is ignored
     * and leaves the cached user as it was.
     */
    fun getUserInfo() {
        NetworkManager.getInstance().getUserInfo(lifecycleOwner, object : CiderObserver<UserInfoBean>() {
            override fun onNext(userInfoBean: UserInfoBean) {
                LogUtil.d(userInfoBean.toString())
                HttpConfig.getInstance().setUserInfoBean(userInfoBean)
                EventBus.getDefault().post(UpdateHeadImgEvent())
            }

            override fun onCustomError(re: ResultException) {}
        })
    }

    /**
     * Fetches the ad for a later display rather than showing it: a non-empty showUrl is preloaded
     * and the whole NoticeBean saved with putFullAdInfo, while an empty URL or a failed request
     * stores null so no earlier ad stays saved.
     */
    fun getFullScreenAd() {
        NetworkManager.getInstance().popupFullScreen(0, lifecycleOwner, object :
            CiderObserver<NoticeBean>() {
            override fun onNext(noticeBean: NoticeBean) {
                val showUrl = noticeBean.showUrl
                if (!TextUtils.isEmpty(showUrl)) {
                    LogUtil.d("获取开屏广告成功，下次展示")
                    //预加载广告图或者视频资源
                    if (showUrl!!.endsWith("mp4")) {
                        DownloadUtil.downloadAdsVideo(lifecycleOwner as Context, showUrl)
                    } else {
                        // Preloads with the application context and a URL that
                        // addProgressiveSuffix sizes to the screen width; both callbacks only log,
                        // and returning true tells Glide the event is handled so no target
                        // callback follows.
                        ImageLoader.preloadImage(CiderApplication.getInstance(), 
                            ImgUrlUtil.addProgressiveSuffix(showUrl, ScreenUtils.getScreenWidth(CiderApplication.getInstance())), object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    LogUtil.d("广告提前加载失败")
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    LogUtil.d("广告提前加载成功")
                                    return true
                                }
                            })
                    }
                    // Saved as soon as preloading starts, not when it finishes, so the stored ad
                    // exists even if the preload later fails.
                    MMKVSettingHelper.getInstance().putFullAdInfo(noticeBean)
                } else {
                    LogUtil.d("获取开屏广告成功，但是没有内容")
                    MMKVSettingHelper.getInstance().putFullAdInfo(null)
                }
            }

            override fun onCustomError(re: ResultException) {
                LogUtil.e("获取开屏广告失败")
                MMKVSettingHelper.getInstance().putFullAdInfo(null)
            }
        })
    }

    /**
     * Sends an empty string as the third request argument, then forwards success together with the
     * login method name, or failure with the error code widened to Long, to the listener.
     */
    fun loginWithThirdMethod(
        token: String,
        thirdMethod: String,
        listener: NewLoginInteractor.GetThirdLoginResultListener,
        actionTriggerSource: String
    ) {
        NetworkManager.getInstance().thirdMethodLogin(
            token,
            thirdMethod,
            "",
            actionTriggerSource,
            lifecycleOwner,
            object : CiderObserver<UserInfoBean>() {

                override fun onNext(t: UserInfoBean) {
                    listener.getThirdLoginResultSuccess(t, thirdMethod)
                }

                override fun onCustomError(re: ResultException) {
                    listener.getThirdLoginResultFailed(re.code.toLong(), re.msg)
                }
            })
    }

    /**
     * Hands countryCode back with either outcome so the listener knows which request answered.
     */
    fun getCountryInfo(countryCode: String?, listener: IChangeCounty) {
        NetworkManager.getInstance().getCountryInfo(
            countryCode,
            lifecycleOwner,
            object : CiderObserver<CountryInfoBean>() {
                override fun onCustomError(re: ResultException) {
                    listener.onCountryInfoBeanFailed(countryCode, re)
                }

                override fun onNext(countryInfoBean: CountryInfoBean) {
                    listener.onCountryInfoBeanSuccess(countryCode, countryInfoBean)
                }
            })
    }

    /**
     * Sends the translation time stored in MMKV for this language along with the request;
     * languageName is not sent and is only handed back to the listener on success.
     */
    fun getTranslation(languageCode: String?, languageName: String?, listener: IChangeCounty) {
        NetworkManager.getInstance().getTranslation(
            languageCode, MMKVSettingHelper.getInstance().getTranslationTime(languageCode),
            lifecycleOwner,
            object : ResultSubscriber<TranslationBean>(mContext, true) {
                override fun onCustomError(re: ResultException) {
                    listener.onTranslationFailed(re)
                }

                override fun onNext(translationBean: TranslationBean) {
                    listener.onTranslationSuccess(languageCode, languageName, translationBean)
                }
            })
    }

    /**
     * Callback contract for getCountryInfo and getTranslation; the failure methods take a nullable
     * ResultException, although this interactor always passes one.
     */
    interface IChangeCounty {

        fun onCountryInfoBeanSuccess(countryCode: String?, countryInfoBean: CountryInfoBean)

        fun onCountryInfoBeanFailed(countryCode: String?, re: ResultException?)


        fun onTranslationSuccess(languageCode: String?, languageName: String?, translationBean: TranslationBean)

        fun onTranslationFailed(re: ResultException?)
    }
}
