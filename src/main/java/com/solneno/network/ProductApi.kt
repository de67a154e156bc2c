/*
 * Builds the request parameters for account, login, cart, messaging, points and product-list
 * calls, then hands each prepared service call to RequestHelper together with a path string, the
 * optional lifecycle owner and the observer. Most instance methods fill a map from newParamMap and
 * turn optional or boolean inputs into the exact keys and values each request uses.
 * addDeviceParams and addTrackingParams work differently: they write session, settings and device
 * values into a map the caller owns and supplies. The companion holds one lazily created instance
 * and a long list of forwarders, so callers reach every request as ProductApi.x whether its body
 * sits on the instance or in ApiRequests. Every value these methods read comes from shared
 * singletons at the moment of the call.
 */
package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import app.util2.DeviceInfo
import app.util2.DeviceUtils
import app.util2.MultiLanguageUtil
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ApiRequests.getDefaultService
import com.solneno.network.ApiRequests.checkValueWithDefault
import com.solneno.network.ApiRequests.newParamMap
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultEntityImpl
import com.solneno.ui.bean.ActivityShareBean
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SettingsWindowContent
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.activities.ActivityInfo
import com.solneno.ui.bean.kt.ExchangePointProductBean
import com.solneno.ui.bean.kt.LimitCouponBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.MessageSettingsInfo
import com.solneno.ui.bean.kt.RebindVerifySuccess
import com.solneno.ui.bean.kt.RedeemPointProductBean
import com.solneno.ui.bean.kt.SearchTips
import com.solneno.ui.bean.kt.SiteMessageInfo
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.gson.JsonElement
import store.LocalDataStore
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.BaseConfigBean
import com.solneno.ui.bean.InAppPushPageRuleBean
import com.solneno.ui.bean.OrderConfirmationBean
import com.solneno.ui.bean.ParseRedirectResultBean
import com.solneno.ui.bean.PayMethodBean
import com.solneno.ui.bean.PayMethodListBean
import com.solneno.ui.bean.PayShowInfoBean
import com.solneno.ui.bean.PolicyBarBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.StatusBean
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.CrmUrlBean
import com.solneno.ui.bean.kt.PaySecurityBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.SystemUpdatingBean
import com.solneno.ui.bean.raw.CardDirectCardInfoBean
import com.solneno.ui.bean.raw.CardPayResultBean
import com.solneno.ui.bean.raw.NormalBean
import com.solneno.ui.bean.raw.ThreeDSConfirmBean
import com.solneno.ui.bean.request.OrderBO
import com.solneno.ui.bean.request.UpdateCartInfo
import com.solneno.network.result.EmptySubscriber
import com.solneno.network.result.ResultCombin
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.EncryptAsymmetricBean
import com.solneno.ui.bean.EncyptSymBean
import com.solneno.ui.bean.NoticeBean
import com.solneno.ui.bean.PlaceBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.kt.HomeFlushBean
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.ui.bean.kt.OneLinkAttribute
import com.solneno.ui.bean.kt.SplitPackageItemBean
import com.solneno.ui.bean.request.ExtInfo
import com.solneno.ui.bean.request.MsgAppData
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.UserCache
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.DeviceUtils2
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import app.util2.CartTipManager
import app.util2.Logger2
import com.solneno.ui.bean.AddAddressResult
import com.solneno.ui.bean.AddressAutofillBean
import com.solneno.ui.bean.EncyptTimeStampBean
import com.solneno.ui.bean.GCListBean
import com.solneno.ui.bean.HomeBean
import com.solneno.ui.bean.MultiTestEnvBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.SCListBean
import com.solneno.ui.bean.ShareCustomInfoBean
import com.solneno.ui.bean.ShareUrlBean
import com.solneno.ui.bean.VerifyAddressResult
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill
import com.solneno.ui.bean.kt.OfflinePackageBodyBean
import com.solneno.ui.bean.kt.OfflinePackageConfigV2Bean
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.SkuListBean
import com.solneno.ui.bean.kt.SplitPackageBean
import com.solneno.ui.bean.kt.SuspensionWindow
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean
import android.net.Uri
import app.util.ValueUtils
import app.util2.DeepLinkHandler
import com.solneno.network.result.AppLovinResult
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressComponents
import com.solneno.ui.bean.AdsStrategyBean
import com.solneno.ui.bean.AppConfigListBean
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.ApplyCouponBean
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.FavorShortShareBean
import com.solneno.ui.bean.HelloWorldBean
import com.solneno.ui.bean.PayShowPointsInfoBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.UserGroupListBean
import com.solneno.ui.bean.WebAppRouterMapBean
import com.solneno.ui.bean.kt.InAppCta
import com.solneno.ui.bean.kt.InAppTemplateBean
import com.solneno.ui.bean.kt.LogOutBean
import com.solneno.ui.bean.kt.UserBenefit
import com.solneno.ui.bean.raw.ApplyPaymentBean
import com.solneno.ui.bean.request.AppLovinEvent
import com.solneno.ui.bean.request.MeasurementPartnerData
import com.solneno.ui.bean.request.UserData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.MessageSettingsBtnUpdate
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.BundleProductPrice
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.CountdownSeconds
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.InfluhubInfo
import com.solneno.ui.bean.kt.MyCardsListBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.PccPreCheckBean
import com.solneno.ui.bean.kt.PointRedeemProductList
import com.solneno.ui.bean.kt.PostCommentList
import com.solneno.ui.bean.kt.PostListBean
import com.solneno.ui.bean.kt.PostPageDetail
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.PostVideoFeed
import com.solneno.ui.bean.kt.RedeemProductBean
import com.solneno.ui.bean.kt.ReportResult
import com.solneno.ui.bean.kt.SuspectedAccountList
import java.math.BigDecimal
import java.math.RoundingMode
import com.solneno.network.result.ResultEntity
import com.solneno.ui.bean.PickUpPointBean
import com.solneno.ui.bean.SearchLenovoBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.TaxNumberShowInfoBean
import com.solneno.ui.bean.kt.DeleteAccountBean
import com.solneno.ui.bean.kt.EditSizeResultBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductSetCartParamBean
import com.solneno.ui.bean.kt.PushSubscribeResult
import com.solneno.ui.bean.kt.RedeemProductList
import com.solneno.ui.bean.kt.RelatedAccount
import com.solneno.ui.bean.kt.ReviewCenterStatusCount
import com.solneno.ui.bean.kt.TopRank
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.bean.kt.UpdateHeadImgResult
import com.solneno.ui.bean.request.CommentTranslateRequest
import com.solneno.ui.bean.request.CommentsRequest
import com.solneno.ui.bean.request.PostProductRequest
import com.solneno.ui.bean.request.SkuInfo
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.AllBindMethods
import com.solneno.ui.bean.kt.AllowsApiBean
import com.solneno.ui.bean.kt.BindSuccess
import com.solneno.ui.bean.kt.CommentResult
import com.solneno.ui.bean.kt.MapAddress
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OrderCommentsCenterBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.bean.kt.OrderListBeanKt
import com.solneno.ui.bean.kt.OrderQuickEntryInfo
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.PostBannerList
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.ui.bean.kt.TopicPostList
import com.solneno.ui.bean.kt.UserLevelPoints
import com.solneno.ui.bean.kt.UserOrderProductList
import com.solneno.ui.bean.kt.UserPublishList

/**
 * The class has no fields, so every call builds its own map and subscription from scratch and no
 * request depends on an earlier one having run; the shared instance in the companion is the usual
 * way in.
 */
class ProductApi {


    /**
     * 通过activityId获取活动分享信息
     */
    fun getActivityPage(
        activityId: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ActivityShareBean?>
    ) {
        // The activity id goes to the service as given, and a null id is not filtered out here.
        val data = getDefaultService().getActivityShare(activityId)
        // The path string is passed as the first argument to RequestHelper, ahead of the call, the
        // owner and the observer; the observer's type parameter allows a null ActivityShareBean.
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/activity/getActivityPage",
            data,
            lifecycleOwner,
            observer
        )
    }


    /**
     * 获取搜索关键字联想 list
     */
    fun getSiteSearchTips(
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out SearchTips?>
    ) {
        // The service call is built without any parameters, so no page, site or language value is
        // added by this method.
        val data = getDefaultService().getSearchTips()
        RequestHelper.subscribeByKeyNullable(
            "/ms/search/v1/product/tips/site",
            data,
            lifecycleOwner,
            observer
        )
    }


    /**
     * 第三方登录账号重新绑定
     * @param thirdSource 第三方渠道
     * @param thirdAccount 第三方账号
     * @param email 邮箱地址
     * @param edmAgree 是否订阅邮件
     * @param phone 手机号
     * @param phoneCode 手机号国际区号 如中国是86
     * @param phoneCountry 手机号归属国 如中国是CN
     * @param allowReceivingMessages 是否接收短信 0-否 1-是
     * @param thirdToken 第三方Token
     * @param signature 签名
     */
    fun rebindThirdAccount(
        thirdSource: String,
        thirdAccount: String,
        email: String,
        edmAgree: Boolean?,
        phone: String,
        phoneCode: String,
        phoneCountry: String,
        allowReceivingMessages: Boolean?,
        thirdToken: String,
        signature: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        // Keys are added in groups: the email group only when email is non-empty, and the phone
        // group only when phone is non-empty. If both are empty, the request carries only
        // thirdToken, signature, thirdSource and, when it is non-empty, thirdAccount.
        val params = newParamMap()
        if (email.isNotEmpty()) {
            params["email"] = email
            // edmAgree is nested under the email check. It is sent only when email is non-empty
            // and edmAgree is non-null; in every other case the key is absent rather than set to
            // false.
            if (edmAgree != null) {
                params["edmAgree"] = edmAgree
            }
        }
        if (phone.isNotEmpty()) {
            params["phone"] = phone
            // Inside this branch phoneCode and phoneCountry are written without any check. For
            // example, phone "5551234" with phoneCode "" still sends phoneCode as an empty string.
            params["phoneCode"] = phoneCode
            params["phoneCountry"] = phoneCountry
            // The nullable Boolean becomes an integer flag: true gives 1, false gives 0, and null
            // leaves allowReceivingMessages out. edmAgree above stays a Boolean, so the two
            // consent flags reach the service in different forms.
            if (allowReceivingMessages != null) {
                if (allowReceivingMessages) {
                    params["allowReceivingMessages"] = 1
                } else {
                    params["allowReceivingMessages"] = 0
                }
            }
        }
        // Token, signature and source are always written, even when they are empty strings,
        // because their parameters are non-null Strings with no emptiness check.
        params["thirdToken"] = thirdToken
        params["signature"] = signature
        params["thirdSource"] = thirdSource
        // An empty thirdAccount is dropped instead of being sent as an empty value.
        if (thirdAccount.isNotEmpty()) {
            params["thirdAccount"] = thirdAccount
        }
        val data =
            getDefaultService().rebindMethod(params)
        // This uses subscribeByKey, while verifyRebindAccount uses subscribeByKeyNullable; the
        // observer here expects a nullable String.
        RequestHelper.subscribeByKey(
            "/ms/user/v2/access/rebindMethod",
            data,
            owner,
            subscriber
        )
    }


    /**
     * 更新购物车中的商品组合
     */
    fun updateCartItem(
        cartId: String?,
        productSetId: Long?,
        skuIdList: List<Long?>,
        num: String?,
        type: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // The product set is nested as a map of its own inside params. It is a plain HashMap, not
        // one from newParamMap, so the nested object holds only the two keys written next.
        val newParams: MutableMap<String, Any> = HashMap()
        // productSetId is sent as text through toString. A null id becomes the string "null", not
        // a missing key; for example, 42 becomes "42".
        newParams["productSetId"] = productSetId.toString()
        // The sku id list is stored as it is, so any null entries in it stay in the list.
        newParams["productSetSkuIdList"] = skuIdList
        val params = newParamMap()
        // cartId, num and type are stored even when they are null; this map does not filter out
        // null values.
        params["cartId"] = cartId
        params["productSet"] = newParams
        params["num"] = num
        params["type"] = type
        // The service call receives the outer map, with productSet as a nested value inside it.
        val data = getDefaultService().updateCartItem(params)
        RequestHelper.subscribeByKey(
            "/ms/cart/v2/updateItem",
            data,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 添加deviceParams参数
     * @param channelTokens 推送token
     * @param appActiveTime APP进入前台时间戳毫秒，多个使用逗号分隔
     * @param paramsPage 请求参数
     */
    fun addDeviceParams(
        channelTokens: String?,
        appActiveTime: String?,
        paramsPage: MutableMap<String, Any?>?
    ){
        // The !! makes a non-null map a precondition: passing null throws NullPointerException
        // before any key is written. After this line Kotlin smart-casts paramsPage to non-null, so
        // the later lines use it without further checks.
        paramsPage!!["channelTokens"] = channelTokens
        paramsPage["appActiveTime"] = appActiveTime
        // osType, platform and device are separate keys that hold the same literal, so changing
        // one of them leaves the other two unchanged.
        paramsPage["osType"] = "Android"
        paramsPage["osDistro"] = DeviceInfo.getDeviceModel()
        // osLanguage and local both come from the system locale, not from the language chosen in
        // the app. For example, a device set to German with the app set to English gives
        // osLanguage "de", local "de" and lang "en".
        paramsPage["osLanguage"] =
            MultiLanguageUtil.getInstance().systemLocale.language

        // deviceId and uid are read from the session when this method runs, so a map built before
        // login keeps whatever uid the session held at that moment.
        paramsPage["deviceId"] = UserSession.getInstance().deviceId
        paramsPage["timestamp"] = LocalDataStore.getInstance().timestamp
        // Notification permission is checked against the application instance when the map is
        // filled and becomes the string "1" or "0"; a map built earlier does not reflect a later
        // change to that permission.
        paramsPage["appAllowPush"] = if (DeviceUtils.areNotificationsEnabled2(
                CiderApplication.getApplicationInstance()
            )
        ) "1" else "0"
        paramsPage["platform"] = "Android"
        // The app version is a literal here and again in addTrackingParams, so updating it means
        // editing both places.
        paramsPage["version"] = "3.41.1"
        // currency is the stored value with no fallback, unlike countryCode and lang below, which
        // go through checkValueWithDefault.
        paramsPage["currency"] = MMKVSettingHelper.getInstance().currency
        paramsPage["uid"] = UserSession.getInstance().uid
        paramsPage["osVersion"] = DeviceInfo.getOsVersion()
        paramsPage["local"] =
            MultiLanguageUtil.getInstance().systemLocale.language

        // checkValueWithDefault replaces the stored country code with "US" according to that
        // helper's own rule for a missing value.
        paramsPage["countryCode"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().countryCode,
            "US"
        )
        paramsPage["phoneMfrs"] = DeviceInfo.getDeviceBrand()
        // lang falls back to "en" in the same way, so it reflects the app setting while osLanguage
        // and local reflect the system locale.
        paramsPage["lang"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().languageCode,
            "en"
        )
        // osCountry is read from the same system locale as osLanguage, so both describe the device
        // rather than the app's chosen site.
        paramsPage["osCountry"] =
            MultiLanguageUtil.getInstance().systemLocale.country

        paramsPage["device"] = "Android"
    }

    /**
     * 第三方code登录
     */
    fun loginWithCode(
        thirdAccount: String?,
        thirdToken: String?,
        actionTriggerSource: String?,
        edmAgree: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        // The account is sent under the email key, with thirdSource fixed to "CODE" and itemName
        // fixed to "tel_first". loginWithPassword uses the same login service call and path, so
        // these keys and the token are what set the two login requests apart.
        val params = newParamMap()
        params["email"] = thirdAccount
        params["thirdToken"] = thirdToken
        params["thirdSource"] = "CODE"
        params["itemName"] = "tel_first"
        params["actionTriggerSource"] = actionTriggerSource
        // The consent status and the two campaign values are read from their singletons when the
        // call is made. loginWithPassword and both register methods send the same three keys.
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // edmAgree is a three-way Int here: 0 sends false, 1 sends true, and any other value, such
        // as -1, leaves the key out. loginWithPassword differs: every value other than 1 sends
        // false.
        if (edmAgree == 0) {
            params["edmAgree"] = false
        } else if (edmAgree == 1) {
            params["edmAgree"] = true
        }
        // The login call is subscribed under the shared login path, so this request has the same
        // path key as a password login.
        val data = getDefaultService().login(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/login",
            data,
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 获取订阅消息的订阅内容
     * pageType 渠道页面类型
     * currentItemKey 当前渠道类型 item_type
     * appAllowPush APP是否允许接收推送
     */
    fun getMessageSettings(
        pageType: String?,
        currentItemKey: String?,
        appAllowPush: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out MessageSettingsInfo?>
    ) {
        // currentItemKey is written under the itemType key. appAllowPush is sent as the raw Int,
        // with no 0/1 conversion of its own.
        val params = newParamMap()
        params["pageType"] = pageType
        params["itemType"] = currentItemKey
        params["appAllowPush"] = appAllowPush
        val data =
            getDefaultService().getMessageSettingsInfo(params)
        // The path names the settings info request; getSettingsWindowContent uses a separate
        // window-content path for its request.
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/settings/info",
            data,
            lifecycleOwner,
            subscriber
        )
    }



    /**
     * 第三方登录账号重新绑定 - 校验
     * @param thirdSource 第三方渠道
     * @param thirdAccount 第三方账号
     * @param email 邮箱地址
     * @param edmAgree 是否订阅邮件
     * @param phone 手机号
     * @param phoneCode 手机号国际区号 如中国是86
     * @param phoneCountry 手机号归属国 如中国是CN
     * @param allowReceivingMessages 是否接收短信 0-否 1-是
     * @param thirdToken 第三方Token
     */
    fun verifyRebindAccount(
        thirdSource: String,
        thirdAccount: String,
        email: String,
        edmAgree: Boolean?,
        phone: String,
        phoneCode: String,
        phoneCountry: String,
        allowReceivingMessages: Boolean?,
        thirdToken: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out RebindVerifySuccess?>
    ) {
        // The parameters follow rebindThirdAccount's rules key for key, except that no signature
        // is sent and the result type is RebindVerifySuccess. The two methods build their maps
        // separately, so a change to the email or phone branch in one has no effect on the other.
        val params = newParamMap()
        if (email.isNotEmpty()) {
            // As in the rebind request, edmAgree is sent only together with a non-empty email.
            params["email"] = email
            if (edmAgree != null) {
                params["edmAgree"] = edmAgree
            }
        }
        if (phone.isNotEmpty()) {
            params["phone"] = phone
            params["phoneCode"] = phoneCode
            params["phoneCountry"] = phoneCountry
            // true gives 1, false gives 0, and null omits the key, matching the rebind request.
            if (allowReceivingMessages != null) {
                if (allowReceivingMessages) {
                    params["allowReceivingMessages"] = 1
                } else {
                    params["allowReceivingMessages"] = 0
                }
            }
        }
        // Token and source are always written here as well; thirdAccount stays optional.
        params["thirdToken"] = thirdToken
        params["thirdSource"] = thirdSource
        if (thirdAccount.isNotEmpty()) {
            params["thirdAccount"] = thirdAccount
        }
        val data =
            getDefaultService().rebindVerify(params)
        // The rebindVerify path differs from the rebindMethod path, so verifying and rebinding are
        // two separate requests, each with its own key.
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/rebindVerify",
            data,
            owner,
            subscriber
        )
    }

    /**
     * 更新用户姓名-邮箱-生日等信息
     */
    fun updateUserInfo(
        firstName: String?,
        lastName: String?,
        userName: String?,
        email: String?,
        birthday: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        // All five fields are written without any check, so a null argument becomes a null entry
        // instead of being left out. A caller that changes one field still passes all five
        // positional values.
        val params = newParamMap()
        params["firstName"] = firstName
        params["lastName"] = lastName
        params["userName"] = userName
        params["email"] = email
        params["birthday"] = birthday
        val data =
            getDefaultService().updateUserInfo(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/updateUserInfo",
            data,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 邮箱密码登录
     */
    fun loginWithPassword(
        thirdAccount: String?,
        password: String?,
        actionTriggerSource: String?,
        edmAgree: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        // The account again goes under the email key, with the password sent beside it. No
        // thirdSource or itemName is set, which sets this request apart from loginWithCode.
        val params = newParamMap()
        params["email"] = thirdAccount
        params["password"] = password
        params["actionTriggerSource"] = actionTriggerSource
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // Here edmAgree has only two outcomes: 1 sends true and every other value, including 0 and
        // -1, sends false, so the key is always present.
        if (edmAgree == 1) {
            params["edmAgree"] = true
        } else {
            params["edmAgree"] = false
        }
        // This is the same service call and path as loginWithCode, so only the map contents tell
        // the two apart.
        val data = getDefaultService().login(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/login",
            data,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 获取当前国家/地区的信息
     * @param code 国家代码
     * @param locale 用户语言区域编码
     */
    fun getCountryInfo(
        code: String?,
        locale: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out CountryInfoBean?>
    ) {
        // code and locale are passed to the service as two separate arguments, and null values are
        // not filtered here.
        val data = getDefaultService().getCountryInfoByLocale(code, locale)
        RequestHelper.subscribeByKeyNullable(
            "/ms/i18n/v1/info",
            data,
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 获取订阅设置弹窗内容
     * @param pageType 页面类型，同时作为 category 上报
     * @param itemType 渠道类型
     */
    fun getSettingsWindowContent(
        pageType: String,
        appAllowPush: Int,
        itemType: String,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out SettingsWindowContent?>
    ) {
        val params = newParamMap()
        params["pageType"] = pageType
        // itemType is sent under the channel key, while getMessageSettings sends its item key
        // under itemType.
        params["channel"] = itemType
        params["appAllowPush"] = appAllowPush
        // pageType is written twice, as pageType and as category, so both always hold the same
        // value; for example, pageType "order" also gives category "order".
        params["category"] = pageType
        val data =
            getDefaultService().getSettingsWindowContent(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/settings/window/content",
            data,
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 获取猜你喜欢商品
     */
    fun getRecommendProducts(
        page: Int,
        pageSize: Int,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ProductList?>
    ) {
        // page and pageSize are passed on as they are. Nothing here checks their range, so zero or
        // negative values reach the service unchanged.
        val data = getDefaultService().getRecommendProducts(page, pageSize)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/recommendList",
            data,
            lifecycleOwner,
            observer
        )
    }


    /**
     * 提交人机交互的token
     * */
    fun getRiskToken(
        riskBehaviorToken: String?,
        action: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out Any?>
    ) {
        // The behavior token and the action name are submitted as a pair. Nothing in the map
        // depends on the result, and the observer's type allows any value.
        val params = newParamMap()
        params["riskToken"] = riskBehaviorToken
        params["action"] = action
        // The site key is a fixed literal written into every submission beside the token and the
        // action.
        params["reCaptchaSiteKeyV3"] = "YOUR_RECAPTCHA_SITE_KEY"
        // The service call is created inside the argument list, so it is made only when this
        // method runs, just before the subscribe.
        RequestHelper.subscribeByKey(
            "/ms/risk-behavior/v1/risk/token",
            getDefaultService().submitRiskToken(params),
            lifecycleOwner,
            observer
        )
    }


    /**
     * 积分兑换商品
     */
    fun exchangePointProduct(
        id: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out ExchangePointProductBean?>
    ) {
        // The id is sent under the itemId key. exchangeRedeemProduct uses the same exchange path
        // but also sends skuId and goes through a different service method with a different result
        // type.
        val params = newParamMap()
        params["itemId"] = id
        val data =
            getDefaultService().exchangePointProduct(params)
        // Both exchange methods pass this same path string as their key to RequestHelper.
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/exchange",
            data,
            owner,
            subscriber
        )
    }

    /**
     * 检查优惠券是否可用
     * @param couponCode 优惠码
     * */
    fun checkCouponUsable(
        couponCode: String?, lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out LimitCouponBean?>
    ) {
        // The coupon code is passed straight to the service; an empty or null code is not checked
        // here.
        val data = getDefaultService().checkUserUseCoupon(couponCode)
        RequestHelper.subscribeByKeyNullable(
            "ms/coupon/v1/user/checkUserUseCoupon",
            data,
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 兑换商品
     */
    fun exchangeRedeemProduct(
        itemId: String?,
        skuId: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out RedeemPointProductBean?>
    ) {
        val params = newParamMap()
        params["itemId"] = itemId
        // skuId picks the variant being redeemed; a null skuId is still stored as an entry.
        params["skuId"] = skuId
        val data =
            getDefaultService().redeemPointProduct(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/exchange",
            data,
            owner,
            subscriber
        )
    }

    /**
     * 获取收藏商品
     */
    fun getFavoriteProducts(
        page: Int, pageSize: Int, filterIdMap: HashMap<String, String>,
        lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>
    ) {
        // filterIdMap is passed to the service as a whole map beside page and pageSize; an empty
        // map simply adds no filters.
        val data = getDefaultService().getFavorProducts(page, pageSize, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/favorList",
            data,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 查询客服未读消息
     */
    fun getUnreadLivechatMsg(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out LivechatMsgBean?>
    ) {
        // livechatUnreadMsg is a property read on the service that yields the call object; no
        // parameters are built for it.
        val data = getDefaultService().livechatUnreadMsg
        RequestHelper.subscribeByKeyNullable(
            "/ms/customer-v2/plus/im/getUnreadMsg",
            data,
            owner,
            subscriber
        )
    }


    /**
     * 查询凑单商品列表
     */
    fun getAddOnProducts(
        categoryId: String?, page: Int, pageSize: Int, sort: String?, sortField: String?,
        scene: String?, filterIdMap: HashMap<String, String>,
        lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>
    ) {
        // The argument order differs from this method's own: the service takes a fixed true first,
        // then page, pageSize, sort, categoryId, sortField, scene and the filters. Each position
        // has to match the service declaration.
        val data = getDefaultService().getAddOnItems(
            true, page, pageSize, sort,
            categoryId, sortField, scene, filterIdMap
        )
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/list/addOnItem", data, lifecycleOwner, observer)
    }

    /**
     * 刷新活动组件
     */
    fun flushActivityComponent(
        activityId: String?, lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ActivityInfo?>
    ) {
        // Only the activity id is sent; the refreshed components come back as an ActivityInfo.
        val data = getDefaultService().flushActivityComponents(activityId)
        RequestHelper.subscribeByKeyNullable(
            "ms/content/v2/activity/flushComponent",
            data,
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 获取当前可用的登录方式
     */
    fun getLoginMethods(owner: LifecycleOwner, subscriber: CiderObserver<out LoginMethodResBean?>) {
        // No keys are added, so the request carries only what newParamMap supplies.
        val params = newParamMap()

        val data = getDefaultService().getLoginMethod(params)
        RequestHelper.subscribeByKeyNullable("/ms/user/v2/access/loginMethod", data, owner, subscriber)
    }


    /**
     * 获取站内信分组信息
     */
    fun getSiteMessageGroupInfo(owner: LifecycleOwner,
                                subscriber: CiderObserver<out SiteMessageInfo?>){
        val params = newParamMap()

        // As with getLoginMethods, the map gets no keys of its own before it is sent.
        val data =
            getDefaultService().getSiteMessageGroupInfo(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v1/msg/letter/groupInfo",
            data,
            owner,
            subscriber
        )

    }

    /**
     * 邮箱一般注册
     * @param email 邮箱地址
     * @param password 密码
     * @param edmAgree 是否订阅邮件
     */
    fun registerByEmail(
        email: String?,
        password: String?,
        edmAgree: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        // preAction and actionTriggerSource are sent as empty strings, isReceive as 1, and
        // isPasswordRandom as 0 along with the caller's password. registerByEmailQuick sends the
        // same keys but with an empty password and isPasswordRandom set to 1.
        val params = newParamMap()
        params["email"] = email
        params["password"] = password
        params["preAction"] = ""
        params["actionTriggerSource"] = ""
        params["isReceive"] = 1
        params["isPasswordRandom"] = 0 //0：不是 1：是
        // The same consent and campaign values as the login methods are attached, read when the
        // call is made.
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // This is the three-way mapping used by loginWithCode: 0 gives false, 1 gives true, and
        // any other value leaves edmAgree out.
        if (edmAgree == 0) {
            params["edmAgree"] = false
        } else if (edmAgree == 1) {
            params["edmAgree"] = true
        }
        // Both register methods share this service call and path; the password and the
        // isPasswordRandom value are what separate them.
        val data = getDefaultService().registerUser(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/register",
            data,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 添加论坛文章评论
     * @param postId 帖子id
     * @param commentText 评论内容
     */
    fun addPostComment(
        postId: Long,
        commentText: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        val params = newParamMap()
        // postId stays a Long in the map, while commentText is sent as given; an empty comment is
        // not rejected here.
        params["postId"] = postId
        params["commentText"] = commentText
        val data = getDefaultService().addPostComment(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/comment/add",
            data,
            owner,
            subscriber
        )
    }

    /**
     * 通用请求接口, 参数为map，为空时不带参数请求
     * @param url 请求接口
     * @param paramMap 接口需要的param参数
     */
    fun postRequest(
        url: String?,
        paramMap: Map<String, Any?>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ResultEntityImpl<JsonElement?>?>
    ) {
        // A null map selects getDynamicUrl, which takes no parameters. An empty but non-null map
        // still goes through getDynamicUrlWithParams, so "no parameters" means null, not empty.
        if (paramMap == null) {
            // The url is both the request target and the key passed to RequestHelper, so it
            // appears twice in each branch.
            RequestHelper.subscribeByKeyOptional(
                url,
                getDefaultService().getDynamicUrl(url),
                lifecycleOwner,
                subscriber
            )
        } else {
            RequestHelper.subscribeByKeyOptional(
                url,
                getDefaultService().getDynamicUrlWithParams(url, paramMap),
                lifecycleOwner,
                subscriber
            )
        }
    }

    /**
     * 获取个人中心菜单
     */
    fun getPersonalCenterMenu(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out MeMenuItemBean?>
    ) {
        // The menu request sends no keys beyond those from newParamMap.
        val params = newParamMap()
        val data =
            getDefaultService().getPersonalCenterMenu(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/app/personalCenter",
            data,
            owner,
            subscriber
        )
    }


    /**
     * 快捷注册
     */
    fun registerByEmailQuick(
        email: String?,
        edmAgree: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        // The password is an empty string and isPasswordRandom is 1, while the other keys match
        // registerByEmail. For example, a call with only an email and edmAgree 1 sends password
        // "", isPasswordRandom 1 and edmAgree true.
        val params = newParamMap()
        params["email"] = email
        params["password"] = ""
        params["preAction"] = ""
        params["actionTriggerSource"] = ""
        params["isReceive"] = 1
        params["isPasswordRandom"] = 1 //0：不是 1：是
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // Any edmAgree other than 0 or 1 leaves the key out, as in registerByEmail.
        if (edmAgree == 0) {
            params["edmAgree"] = false
        } else if (edmAgree == 1) {
            params["edmAgree"] = true
        }
        val data = getDefaultService().registerUser(params)
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/register",
            data,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 全局事件埋点统一添加事件参数
     */
    fun addTrackingParams(params: HashMap<String?, Any?>): HashMap<String?, Any?>? {
        // The map passed in is changed in place and then returned, so the result is always the
        // same object as the argument and is never null despite the nullable return type. Any keys
        // already present with these names are overwritten.
        params["version"] = "3.41.1"
        params["country"] =
            checkValueWithDefault(MMKVSettingHelper.getInstance().countryCode, "US")
        // timeZone holds the offset in seconds taken from the session, not a zone name.
        params["timeZone"] = UserSession.getInstance().timezoneOffsetSeconds
        params["ip"] = SessionState.getInstance().appId
        // adsContent and adsChannel carry the second and first campaign values, the same pairing
        // that login and register use.
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["sourceUuid"] = CompanyReportPointManager.getInstance().utmSource

        // Both ad bean collections are turned into JSON text with the shared ApiRequests.gson, so
        // the map stores strings, not nested objects; with Gson an empty list becomes "[]" and
        // null becomes "null".
        params["adsWindowChannel"] =
            ApiRequests.gson.toJson(CompanyReportPointManager.getInstance().firstAdsBeans)
        params["adsWindowContent"] =
            ApiRequests.gson.toJson(CompanyReportPointManager.getInstance().secondAdsBeans)
        // refreshSessionId(true) is called once for every map this method fills, and its return
        // value becomes requestId.
        val sessionIdStr = CompanyReportPointManager.getInstance().refreshSessionId(true)
        params["requestId"] = sessionIdStr
        // logTime uses the same LocalDataStore timestamp as the timestamp key in addDeviceParams.
        params["logTime"] = LocalDataStore.getInstance().timestamp
        //获取用户的AB测试组。
        params["testId"] = UserSession.getInstance().userGroup
        // site and language both fall back to "en", and currency falls back to "USD", each through
        // checkValueWithDefault.
        params["site"] =
            checkValueWithDefault(MMKVSettingHelper.getInstance().siteCode, "en")
        params["language"] =
            checkValueWithDefault(MMKVSettingHelper.getInstance().languageCode, "en")
        params["currency"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().currency,
            "USD"
        )

        // osVersion gets an "Android:" prefix here, unlike addDeviceParams, which sends the bare
        // version; a raw value "13" becomes "Android:13".
        params["osVersion"] = "Android:" + DeviceInfo.getOsVersion()
        params["deviceBrand"] = DeviceInfo.getDeviceBrand()
        params["deviceModel"] = DeviceInfo.getDeviceModel()

        // The last-touch channel, its timestamp and its campaign are copied as they are, with no
        // fallback values.
        params["lastTouchAdsChannel"] =
            CompanyReportPointManager.getInstance().lastTouchAdsChannel
        params["lastTouchAdsChannelTimeStamp"] =
            CompanyReportPointManager.getInstance().lastTouchAdsChannelTime
        params["lastTouchAdsCampaign"] =
            CompanyReportPointManager.getInstance().lastTouchAdsCampaign
        // The first-session flag is converted to text with toString, so true becomes "true".
        params["isFirstSession"] =
            CompanyReportPointManager.getInstance().firstSessionFlag.toString()
        params["openAppSource"] = CompanyReportPointManager.getInstance().openAppSource
        // gaid is the stored settings value, sent even when nothing has been stored.
        params["gaid"] = MMKVSettingHelper.getInstance().gaid
        return params
    }

    /**
     * 通用请求接口, 在公共参数上追加传入的参数
     */
    fun postWithParams(
        url: String?, params: Map<String, Any?>, lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ResultEntityImpl<JsonElement?>?>
    ) {
        // The base map comes from the companion's buildCommonParams, which forwards to
        // ApiRequests; it has to be mutable for the putAll below to work.
        val requestParams = buildCommonParams()
        // Caller entries are added after the map from buildCommonParams, so a caller key with the
        // same name replaces the common value.
        requestParams.putAll(params)
        // sendToUrlJson receives the merged map, and the url again doubles as the key.
        RequestHelper.subscribeByKeyOptional(
            url,
            getDefaultService().sendToUrlJson(url, requestParams),
            lifecycleOwner,
            subscriber
        )
    }

    // ---- Members callers reach through ProductApi.instance; the requests are in ApiRequests. ----

    fun bindThirdMethod(thirdSource: String, thirdAccount: String, email: String, edmAgree: Boolean?, phone: String, phoneCode: String, phoneCountry: String, allowReceivingMessages: Boolean?, thirdToken: String, owner: LifecycleOwner, subscriber: CiderObserver<out BindSuccess?>) = ApiRequests.bindThirdMethod(thirdSource, thirdAccount, email, edmAgree, phone, phoneCode, phoneCountry, allowReceivingMessages, thirdToken, owner, subscriber)

    /**
     * These forwarders pass their arguments unchanged and in the same order, adding no defaults
     * and no checks.
     */
    fun checkSuspectedAccount(owner: LifecycleOwner, subscriber: CiderObserver<out SuspectedAccountList?>) = ApiRequests.checkSuspectedAccount(owner, subscriber)

    fun confirmReceiptAndReview(oid: String, owner: LifecycleOwner, subscriber: CiderObserver<out OrderComments?>) = ApiRequests.confirmReceiptAndReview(oid, owner, subscriber)

    fun deleteComment(commentId: Long?, owner: LifecycleOwner, observer: CiderObserver<out Any?>) = ApiRequests.deleteComment(commentId, owner, observer)

    fun getAllBindMethods(owner: LifecycleOwner, subscriber: CiderObserver<out AllBindMethods?>) = ApiRequests.getAllBindMethods(owner, subscriber)

    @JvmName("getFeedRecommendListOnInstance")
    fun getFeedRecommendList(pageNo: Int, pageSize: Int, source: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ApiRequests.getFeedRecommendList(pageNo, pageSize, source, lifecycleOwner, observer)

    @JvmName("getFeedRecommendListOnInstance")
    fun getFeedRecommendList(page: Int, size: Int, scene: String, brandWallProductId: Long, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) = ApiRequests.getFeedRecommendList(page, size, scene, brandWallProductId, owner, subscriber)

    fun getInfluhubApprovalStatus(owner: LifecycleOwner?, subscriber: CiderObserver<out InfluhubInfo?>) = ApiRequests.getInfluhubApprovalStatus(owner, subscriber)

    fun getOrderComments(oid: String, owner: LifecycleOwner, subscriber: CiderObserver<out OrderComments?>) = ApiRequests.getOrderComments(oid, owner, subscriber)

    fun getOrderList(page: Int, size: Int, displayType: String, owner: LifecycleOwner, subscriber: CiderObserver<out OrderListBeanKt?>) = ApiRequests.getOrderList(page, size, displayType, owner, subscriber)

    fun getOrderQuickEntryInfo(owner: LifecycleOwner, subscriber: CiderObserver<out OrderQuickEntryInfo?>) = ApiRequests.getOrderQuickEntryInfo(owner, subscriber)

    fun getOrderReviewCenter(orderId: String, source: String, tab: String, page: Int, size: Int, owner: LifecycleOwner, subscriber: CiderObserver<out OrderCommentsCenterBean?>) = ApiRequests.getOrderReviewCenter(orderId, source, tab, page, size, owner, subscriber)

    fun getOrderStatusCount(owner: LifecycleOwner, subscriber: CiderObserver<out OrderStatusCount?>) = ApiRequests.getOrderStatusCount(owner, subscriber)

    fun getUserLevelPoints(querySource: String, needDailyTask: Boolean, owner: LifecycleOwner, subscriber: CiderObserver<out UserLevelPoints?>) = ApiRequests.getUserLevelPoints(querySource, needDailyTask, owner, subscriber)

    /**
     * params1 is passed through to ApiRequests.loginByPhone unchanged; this class does not read
     * it.
     */
    fun loginByPhone(idToken: String?, phoneNumber: String?, phoneCode: String?, phoneCountry: String?, actionTriggerSource: String?, allowReceivingMessages: Boolean, params1: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) = ApiRequests.loginByPhone(idToken, phoneNumber, phoneCode, phoneCountry, actionTriggerSource, allowReceivingMessages, params1, owner, subscriber)

    fun logout(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out LogOutBean?>) = ApiRequests.logout(lifecycleOwner, subscriber)

    /**
     * This takes a list of product ids; the companion's removeUserFavor takes a single id and
     * calls a different ApiRequests function.
     */
    fun removeUserFavorites(productIds: List<Long>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out OptionFavorResBean?>) = ApiRequests.removeUserFavorites(productIds, lifecycleOwner, subscriber)

    fun repurchaseSkus(skuIds: List<SkuRequestBean>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out RepurchaseNewBean?>) = ApiRequests.repurchaseSkus(skuIds, lifecycleOwner, subscriber)

    fun sendEmailCode(email: String, type: String, owner: LifecycleOwner, subscriber: CiderObserver<out SendCodeBean?>) = ApiRequests.sendEmailCode(email, type, owner, subscriber)

    fun sendPhoneCode(phone: String, phoneCode: String, phoneCountry: String, scene: String, owner: LifecycleOwner, subscriber: CiderObserver<out SendCodeBean?>) = ApiRequests.sendPhoneCode(phone, phoneCode, phoneCountry, scene, owner, subscriber)

    /**
     * This forwarder takes an EmptySubscriber instead of a CiderObserver, because the ApiRequests
     * function it calls takes that type.
     */
    fun sendSubscribeCode(channel: String?, owner: LifecycleOwner?, subscriber: EmptySubscriber<*>) = ApiRequests.sendSubscribeCode(channel, owner, subscriber)

    fun subscribeArrivalNotice(account: String?, skuId: Long, phone_number: String?, areaCode: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = ApiRequests.subscribeArrivalNotice(account, skuId, phone_number, areaCode, owner, subscriber)

    fun triggerPushSubscribe(owner: LifecycleOwner, subscriber: CiderObserver<out PushSubscribeResult?>) = ApiRequests.triggerPushSubscribe(owner, subscriber)

    /** GET /ms/product/v1/list/buildFavorShortLink with the product ids to share. */
    fun buildFavorShortLink(pageNum: Int, pageSize: Int, wishListShareList: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out FavorShortShareBean?>) =
        ApiRequests.buildFavorShortLinkPaged(pageNum, pageSize, wishListShareList, lifecycleOwner, subscriber)

    /** GET /ms/content/v1/app/aliSTS */
    fun getAliSts(owner: LifecycleOwner, subscriber: CiderObserver<out AliSTS?>) = ApiRequests.getAliSts(owner, subscriber)

    companion object {
        // @get:JvmName renames the Java getter of instance to instanceValue, so it does not clash
        // with the getInstance function below. by lazy creates the object on first access, and
        // Kotlin's default lazy mode is synchronized, so every caller gets the same object.
        @get:JvmName("instanceValue")
        val instance: ProductApi by lazy { ProductApi() }

        // getInstance returns the same lazily created object as instance, which lets Java callers
        // write ProductApi.getInstance().
        @JvmStatic
        fun getInstance(): ProductApi = instance

        // ---- Members callers reach as ProductApi.X: the requests of ProductApi.instance or ApiRequests. ----

        @JvmStatic
        fun addCartItem(skuId: String?, listSource: String?, listId: Int, color: String?, size: String?, operationId: String?, operationPageTitle: String?, operationPosition: String?, operationType: String?, operationContent: String?, operationImage: String?, listSort: String?, listAttribute: String?, productPosition: String?, listName: String?, listType: String?, listTitle: String?, moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AddCartResult?>) = ApiRequests.addCartItem(skuId, listSource, listId, color, size, operationId, operationPageTitle, operationPosition, operationType, operationContent, operationImage, listSort, listAttribute, productPosition, listName, listType, listTitle, moduleTitle, index, page, spuId, source, businessTracking, lifecycleOwner, subscriber)

        // isMain is forwarded as the first argument; getAddOnProducts on the instance passes true
        // to a different service method.
        @JvmStatic
        fun addOnItem(isMain: Boolean, productId: String?, page: Int, pageSize: Int, adPid: String?, operationId: String?, operationTitle: String?, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ApiRequests.addOnItem(isMain, productId, page, pageSize, adPid, operationId, operationTitle, filterIdMap, lifecycleOwner, observer)

        @JvmStatic
        fun addSubscription(subType: String, skc: String?, owner: LifecycleOwner, observer: CiderObserver<out Any?>) = ApiRequests.addSubscription(subType, skc, owner, observer)

        // This forwarder takes a list of FavorProduct, while the removal forwarders take ids.
        fun addUserFavor(params: List<FavorProduct>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out OptionFavorResBean?>) = ApiRequests.addUserFavor(params, lifecycleOwner, subscriber)

        fun batchDeleteCartItems(skuIdList: List<String>?, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) = ApiRequests.batchDeleteCartItems(skuIdList, owner, subscriber)

        // The declared HashMap type is what allows postWithParams to call putAll on the result.
        @JvmStatic
        fun buildCommonParams(): HashMap<String, Any?> = ApiRequests.buildCommonParams()

        fun cancelMenu(oid: String, owner: LifecycleOwner, subscriber: CiderObserver<out MenusListBean?>) = ApiRequests.cancelMenu(oid, owner, subscriber)

        // The card payment details are passed as a JsonObject as they are, and may be null.
        fun cancelOrder(cancelReason: String?, oid: String?, subjectiveCancelCause: String?, cardPaymentInfo: JsonObject?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CancelBean?>) = ApiRequests.cancelOrder(cancelReason, oid, subjectiveCancelCause, cardPaymentInfo, lifecycleOwner, subscriber)

        fun cancelPostLike(id: Long?, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) = ApiRequests.cancelPostLike(id, owner, subscriber)

        @JvmStatic
        fun checkGrayRoute(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out Boolean?>) = ApiRequests.checkGrayRoute(lifecycleOwner, observer)

        // checkPointsProductQuickRedeem takes no arguments of its own, only the owner and the
        // subscriber.
        fun checkPointsProductQuickRedeem(owner: LifecycleOwner, subscriber: CiderObserver<out GuidePointRedeemBean?>) = ApiRequests.checkPointsProductQuickRedeem(owner, subscriber)

        @JvmStatic
        fun commonParams() = ApiRequests.commonParams()

        // confirmReceiptAndReview exists both on the instance and here, and both forward to the
        // same ApiRequests function.
        fun confirmReceiptAndReview(oid: String, owner: LifecycleOwner, subscriber: CiderObserver<out OrderComments?>) = ApiRequests.confirmReceiptAndReview(oid, owner, subscriber)

        // This overload sends only the order id. The one below adds a second String, and
        // confirmPackageReceived also reaches that two-String overload with a package id in the
        // second position.
        fun confirmSaleOrder(orderId: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = ApiRequests.confirmSaleOrder(orderId, owner, subscriber)

        fun confirmSaleOrder(orderId: String?, deliveryMethod: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = ApiRequests.confirmSaleOrder(orderId, deliveryMethod, lifecycleOwner, subscriber)

        // The image, product and topic lists are forwarded as they are; an empty list is not
        // rejected here.
        fun createPost(description: String?, imageList: List<String?>, productList: List<PostProductRequest>, topicIdList: List<String?>, owner: LifecycleOwner, observer: CiderObserver<out String?>) = ApiRequests.createPost(description, imageList, productList, topicIdList, owner, observer)

        fun editOrderSize(orderId: String, uniqueId: String, skuId: String, owner: LifecycleOwner, subscriber: CiderObserver<out EditSizeResultBean?>) = ApiRequests.editOrderSize(orderId, uniqueId, skuId, owner, subscriber)

        // Members that call instance.x run the bodies defined above on the shared object; all the
        // others go straight to ApiRequests.
        fun exchangePointProduct(id: String?, owner: LifecycleOwner, subscriber: CiderObserver<out ExchangePointProductBean?>) = instance.exchangePointProduct(id, owner, subscriber)

        fun exchangeRedeemProduct(itemId: String?, skuId: String?, owner: LifecycleOwner, subscriber: CiderObserver<out RedeemPointProductBean?>) = instance.exchangeRedeemProduct(itemId, skuId, owner, subscriber)

        fun fetchCountryInfo(lifecycleOwner: LifecycleOwner?, resultObserver: CiderObserver<out CountryInfoBean?>) = ApiRequests.fetchCountryInfo(lifecycleOwner, resultObserver)

        // The observer parameter here is nullable and is passed on as it is.
        @JvmStatic
        fun fetchDropList(id: Long, type: String?, page: Int, size: Int, filterIdMap: HashMap<String, String>, owner: LifecycleOwner?, resultObserver: CiderObserver<out ProductList?>?) = ApiRequests.fetchDropList(id, type, page, size, filterIdMap, owner, resultObserver)

        @JvmStatic
        fun fetchFeedRecommendList(page: Int, size: Int, filterIdMap: HashMap<String, String>, owner: LifecycleOwner?, resultObserver: CiderObserver<out ProductList?>) = ApiRequests.fetchFeedRecommendList(page, size, filterIdMap, owner, resultObserver)

        @JvmStatic
        fun fetchFeedRecommendList(page: Int, pageSize: Int, sourceProductIds: List<String>, scene: String, tmpl: Long, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) = ApiRequests.fetchFeedRecommendList(page, pageSize, sourceProductIds, scene, tmpl, owner, subscriber)

        @JvmStatic
        fun fetchInAppStrategy(pageName: String?, componentName: String?, closeNewUserPopCnt: Int, hasNewUserPop: Boolean, h5Url: String?, oid: String?, collectionId: String?, lifecycleOwner: LifecycleOwner?, resultObserver: CiderObserver<out InAppPushPageStyleBean?>) = ApiRequests.fetchInAppStrategy(pageName, componentName, closeNewUserPopCnt, hasNewUserPop, h5Url, oid, collectionId, lifecycleOwner, resultObserver)

        @JvmStatic
        fun fetchPopupView(screenId: String?, notifyType: String?, lifecycleOwner: LifecycleOwner?, resultObserver: CiderObserver<out PopupViewBean?>) = ApiRequests.fetchPopupView(screenId, notifyType, lifecycleOwner, resultObserver)

        @JvmStatic
        fun fetchPromotionList(promotionId: Int, page: Int, size: Int, filterIdMap: HashMap<String, String>, owner: LifecycleOwner?, resultObserver: CiderObserver<out ProductList?>?) = ApiRequests.fetchPromotionList(promotionId, page, size, filterIdMap, owner, resultObserver)

        @JvmStatic
        fun fetchUserBrowseRecords(page: Int, size: Int, filterIdMap: HashMap<String, String>, owner: LifecycleOwner?, resultObserver: CiderObserver<out ProductList?>) = ApiRequests.fetchUserBrowseRecords(page, size, filterIdMap, owner, resultObserver)

        // The observer receives a ResultCombin of two ProductList values.
        @JvmStatic
        fun getAddOnItemCombined(productId: String?, page: Int, pageSize: Int, adPid: String?, operationId: String?, operationTitle: String?, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ResultCombin<ProductList?, ProductList?>?>) = ApiRequests.getAddOnItemCombined(productId, page, pageSize, adPid, operationId, operationTitle, filterIdMap, lifecycleOwner, observer)

        fun getAliSts(owner: LifecycleOwner, subscriber: CiderObserver<out AliSTS?>) = ApiRequests.getAliSts(owner, subscriber)

        fun getBoundCardList(oneId: String?, digitalIdentity: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out MyCardsListBean?>) = ApiRequests.getBoundCardList(oneId, digitalIdentity, owner, subscriber)

        // getCartList and fetchCartInfo below call the same ApiRequests.getCartList with identical
        // arguments; only fetchCartInfo is @JvmStatic.
        fun getCartList(cartIds: List<String>?, isHasFirstPurchase: Int?, couponRule: String?, cardCode: String?, cardRememberKey: String?, cardRememberKey1: String?, needUpdateList: List<UpdateCartInfo>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CartInfoBean?>) = ApiRequests.getCartList(cartIds, isHasFirstPurchase, couponRule, cardCode, cardRememberKey, cardRememberKey1, needUpdateList, lifecycleOwner, subscriber)

        fun getCartRecommendProducts(page: Int, size: Int, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) = ApiRequests.getCartRecommendProducts(page, size, owner, subscriber)

        fun getCartShareLink(cartIdList: String, owner: LifecycleOwner, observer: CiderObserver<out PostShare?>) = ApiRequests.getCartShareLink(cartIdList, owner, observer)

        fun getCombination(idonId: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out CombinationBean?>) = ApiRequests.getCombination(idonId, owner, subscriber)

        // This forwards to the instance body, so the code and locale handling stays in one place.
        fun getCountryInfo(code: String?, locale: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CountryInfoBean?>) = instance.getCountryInfo(code, locale, lifecycleOwner, subscriber)

        fun getCouponDetail(couponId: String?, owner: LifecycleOwner, subscriber: CiderObserver<out RedeemProductBean?>) = ApiRequests.getCouponDetail(couponId, owner, subscriber)

        fun getCourierRegionAddress(regionCode: String?, id: Int, parentId: Int, isOversea: Boolean, owner: LifecycleOwner?, subscriber: CiderObserver<out PreOrderCountryListBean?>) = ApiRequests.getCourierRegionAddress(regionCode, id, parentId, isOversea, owner, subscriber)

        fun getExchangeProductDetail(productId: Long, productName: String, tranId: Long, isAddOnItem: String, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductDetailBeanV2?>) = ApiRequests.getExchangeProductDetail(productId, productName, tranId, isAddOnItem, lifecycleOwner, observer)

        // These two overloads differ in their parameter lists: one takes a nullable source String,
        // the other a scene and a brand-wall product id.
        @JvmStatic
        fun getFeedRecommendList(pageNo: Int, pageSize: Int, source: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ApiRequests.getFeedRecommendList(pageNo, pageSize, source, lifecycleOwner, observer)

        @JvmStatic
        fun getFeedRecommendList(page: Int, size: Int, scene: String, brandWallProductId: Long, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) = ApiRequests.getFeedRecommendList(page, size, scene, brandWallProductId, owner, subscriber)

        fun getHomeBannerList(owner: LifecycleOwner, observer: CiderObserver<out PostBannerList?>) = ApiRequests.getHomeBannerList(owner, observer)

        fun getHomeFeedPosts(pageNum: Int, pageSize: Int, owner: LifecycleOwner, subscriber: CiderObserver<out PostListBean?>) = ApiRequests.getHomeFeedPosts(pageNum, pageSize, owner, subscriber)

        // This forwards to the instance's getMessageSettings, which maps currentItemKey to
        // itemType.
        fun getMessageSettings(pageType: String?, currentItemKey: String?, appAllowPush: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out MessageSettingsInfo?>) = instance.getMessageSettings(pageType, currentItemKey, appAllowPush, lifecycleOwner, subscriber)

        @JvmStatic
        fun getMultiTestEnv(time: Long, owner: LifecycleOwner, subscriber: CiderObserver<out List<MultiTestEnvBean>?>) = ApiRequests.getMultiTestEnv(time, owner, subscriber)

        fun getNavigationBar(version: Int, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out NavigationBarBean?>) = ApiRequests.getNavigationBar(version, lifecycleOwner, observer)

        fun getOrderComments(oid: String, owner: LifecycleOwner, subscriber: CiderObserver<out OrderComments?>) = ApiRequests.getOrderComments(oid, owner, subscriber)

        fun getOrderDetail(oid: String, owner: LifecycleOwner, subscriber: CiderObserver<out OrderDetailNewBean?>) = ApiRequests.getOrderDetail(oid, owner, subscriber)

        fun getPaidOrderCancelReasons(owner: LifecycleOwner?, subscriber: CiderObserver<out List<CancelReasonBean?>?>) = ApiRequests.getPaidOrderCancelReasons(owner, subscriber)

        fun getPopupReportContent(owner: LifecycleOwner, observer: CiderObserver<out ReportContent?>) = ApiRequests.getPopupReportContent(owner, observer)

        fun getPostCommentList(postId: Long, pageNum: Int, pageSize: Int, owner: LifecycleOwner, subscriber: CiderObserver<out PostCommentList?>) = ApiRequests.getPostCommentList(postId, pageNum, pageSize, owner, subscriber)

        // This overload takes no postId and returns UserOrderProductList; the one above takes a
        // postId and returns PostCommentList.
        fun getPostCommentList(pageNum: Int, pageSize: Int, owner: LifecycleOwner, subscriber: CiderObserver<out UserOrderProductList?>) = ApiRequests.getPostCommentList(pageNum, pageSize, owner, subscriber)

        fun getPostPageDetail(owner: LifecycleOwner, subscriber: CiderObserver<out PostPageDetail?>) = ApiRequests.getPostPageDetail(owner, subscriber)

        fun getPostVideoFeed(pageNum: Int, lastPostId: Long, viewedPostIds: String, owner: LifecycleOwner, subscriber: CiderObserver<out PostVideoFeed?>) = ApiRequests.getPostVideoFeed(pageNum, lastPostId, viewedPostIds, owner, subscriber)

        fun getProductDetail(id: Long, productName: String, currentPage: Long, owner: LifecycleOwner?, observer: CiderObserver<out ProductDetailBean?>) = ApiRequests.getProductDetail(id, productName, currentPage, owner, observer)

        // getProductDetail2 returns a ResultCombin of the detail bean and a config bean, unlike
        // getProductDetail above.
        fun getProductDetail2(productId: Long, productName: String?, addonProductId: Long, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ResultCombin<ProductDetailBeanV2?, BaseConfigByKeyBean?>?>) = ApiRequests.getProductDetail2(productId, productName, addonProductId, lifecycleOwner, observer)

        fun getProductDetailRecommendList(page: Int, pageSize: Int, productId: Long, productUniqueName: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ApiRequests.getProductDetailRecommendList(page, pageSize, productId, productUniqueName, lifecycleOwner, observer)

        @JvmStatic
        fun getRecommendListByOrder(page: Int, pageSize: Int, orderIds: List<Long>?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ApiRequests.getRecommendListByOrder(page, pageSize, orderIds, lifecycleOwner, observer)

        fun getRecommendListBySource(page: Int, pageSize: Int, sourceProductIds: List<String>, scene: String, etime: Long, etoken: String?, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) = ApiRequests.getRecommendListBySource(page, pageSize, sourceProductIds, scene, etime, etoken, owner, subscriber)

        fun getRedeemablePointsProductList(category: String?, owner: LifecycleOwner, subscriber: CiderObserver<out PointRedeemProductList?>) = ApiRequests.getRedeemablePointsProductList(category, owner, subscriber)

        fun getRedeemableVirtualProducts(productType: String?, sceneCode: String?, owner: LifecycleOwner, subscriber: CiderObserver<out RedeemProductList?>) = ApiRequests.getRedeemableVirtualProducts(productType, sceneCode, owner, subscriber)

        // This forwards to the instance body, which also copies pageType into the category key.
        fun getSettingsWindowContent(pageType: String, appAllowPush: Int, itemType: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out SettingsWindowContent?>) = instance.getSettingsWindowContent(pageType, appAllowPush, itemType, lifecycleOwner, subscriber)

        @JvmStatic
        fun getShareCustomInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ShareCustomInfoBean?>) = ApiRequests.getShareCustomInfo(lifecycleOwner, subscriber)

        // The two getShortProductList overloads differ in their parameters: a list id with
        // filters, or an item key with sort options.
        @JvmStatic
        fun getShortProductList(page: Int, size: Int, listId: Int, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>) = ApiRequests.getShortProductList(page, size, listId, filterIdMap, lifecycleOwner, subscriber)

        @JvmStatic
        fun getShortProductList(item: String?, pageNum: Int, pageSize: Int, sortType: String?, sortRule: Int, owner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>) = ApiRequests.getShortProductList(item, pageNum, pageSize, sortType, sortRule, owner, subscriber)

        // This forwards to the instance, which sends no parameters of its own.
        fun getSiteSearchTips(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out SearchTips?>) = instance.getSiteSearchTips(lifecycleOwner, observer)

        @JvmStatic
        fun getSuspensionWindow(owner: LifecycleOwner, subscriber: CiderObserver<out SuspensionWindow?>) = ApiRequests.getSuspensionWindow(owner, subscriber)

        fun getTopRank(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out List<TopRank?>?>) = ApiRequests.getTopRank(lifecycleOwner, observer)

        fun getUnpaidCancelReasons(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out List<CancelReasonBean?>?>) = ApiRequests.getUnpaidCancelReasons(lifecycleOwner, subscriber)

        fun getUserPublishList(page: Int, size: Int, viewUserId: String, type: Int, owner: LifecycleOwner, observer: CiderObserver<out UserPublishList?>) = ApiRequests.getUserPublishList(page, size, viewUserId, type, owner, observer)

        fun likePost(id: Long?, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) = ApiRequests.likePost(id, owner, subscriber)

        fun loginWithThirdParty(idToken: String?, thirdSource: String?, thirdAccount: String?, actionTriggerSource: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) = ApiRequests.loginWithThirdParty(idToken, thirdSource, thirdAccount, actionTriggerSource, owner, subscriber)

        // This is the only forwarder here that returns a value directly, a Float, instead of
        // notifying an observer.
        fun parsePriceToFloat(price: String?): Float = ApiRequests.parsePriceToFloat(price)

        fun preCheckPointsProduct(skuId: String?, owner: LifecycleOwner?, observer: CiderObserver<out Any?>) = ApiRequests.preCheckPointsProduct(skuId, owner, observer)

        @JvmStatic
        fun pushReceipt(clientRegId: String?, receiptType: String?, messageId: String?, messageGroup: String?, messageExtend: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = ApiRequests.pushReceipt(clientRegId, receiptType, messageId, messageGroup, messageExtend, lifecycleOwner, subscriber)

        @JvmStatic
        fun queryProductList(pageNo: Int, pageSize: Int, masterKey: String?, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>) = ApiRequests.queryProductList(pageNo, pageSize, masterKey, filterIdMap, lifecycleOwner, subscriber)

        fun querySearchSuggest(keywords: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out SearchLenovoBean?>) = ApiRequests.querySearchSuggest(keywords, lifecycleOwner, subscriber)

        // This forwards to the instance body, which sends an empty password with isPasswordRandom
        // set to 1.
        fun registerByEmailQuick(email: String?, edmAgree: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) = instance.registerByEmailQuick(email, edmAgree, lifecycleOwner, subscriber)

        @JvmStatic
        fun remindUserPay(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out RemindUserPayBean?>) = ApiRequests.remindUserPay(lifecycleOwner, observer)

        // A single product id is removed here; removeUserFavorites on the instance takes a list.
        fun removeUserFavor(productId: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out OptionFavorResBean?>) = ApiRequests.removeUserFavor(productId, lifecycleOwner, observer)

        fun reportDeviceInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out HelloWorldBean?>) = ApiRequests.reportDeviceInfo(lifecycleOwner, subscriber)

        // The subscriber is nullable and is passed on unchanged.
        @JvmStatic
        fun reportPushStatus(registrationId: String?, clientPushStatus: String?, clientDate: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>?) = ApiRequests.reportPushStatus(registrationId, clientPushStatus, clientDate, lifecycleOwner, subscriber)

        fun repurchaseSkus(skuIds: List<SkuRequestBean>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out RepurchaseNewBean?>) = ApiRequests.repurchaseSkus(skuIds, lifecycleOwner, subscriber)

        fun searchProductByImage(start: Int, size: Int, imageUrl: String, region: String, hasDefaultStore: Boolean, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) = ApiRequests.searchProductByImage(start, size, imageUrl, region, hasDefaultStore, owner, subscriber)

        fun sharePost(postId: Long, action: String, shareChannel: String?, owner: LifecycleOwner, observer: CiderObserver<out PostShare?>) = ApiRequests.sharePost(postId, action, shareChannel, owner, observer)

        fun subscribeSizeNotice(productId: String?, size: String?, i18nSize: String?, noticeType: String?, email: String?, phone: String?, countryCode: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = ApiRequests.subscribeSizeNotice(productId, size, i18nSize, noticeType, email, phone, countryCode, owner, subscriber)

        // unbindCard and updateCardExpiredDate both expect a plain ResultEntity rather than a
        // typed bean.
        fun unbindCard(cardId: String?, merchantCode: String?, sourceType: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ResultEntity?>) = ApiRequests.unbindCard(cardId, merchantCode, sourceType, lifecycleOwner, subscriber)

        fun updateCardExpiredDate(merchantCode: String?, paySource: String?, cardId: String?, expiredYear: String?, expiredMonth: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ResultEntity?>) = ApiRequests.updateCardExpiredDate(merchantCode, paySource, cardId, expiredYear, expiredMonth, lifecycleOwner, subscriber)

        // There are two companion updateCartItem overloads. This one takes a product set id and a
        // list of sku ids and runs the instance body; the one below takes a String skuId and goes
        // to ApiRequests, so the argument types decide which request is sent.
        fun updateCartItem(cartId: String?, productSetId: Long?, skuIdList: List<Long?>, num: String?, type: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = instance.updateCartItem(cartId, productSetId, skuIdList, num, type, lifecycleOwner, subscriber)

        fun updateCartProductSet(cartId: String?, productSet: ProductSetCartParamBean?, quantity: String?, type: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) = ApiRequests.updateCartProductSet(cartId, productSet, quantity, type, lifecycleOwner, subscriber)

        // userName must be non-null here, while most other forwarders accept nullable Strings.
        @JvmStatic
        fun updateGrayStatus(userName: String, status: Boolean, lifecycleOwner: LifecycleOwner?, resultObserver: CiderObserver<out Boolean?>) = ApiRequests.updateGrayStatus(userName, status, lifecycleOwner, resultObserver)

        fun updateHeadImg(imgUrl: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UpdateHeadImgResult?>) = ApiRequests.updateHeadImg(imgUrl, lifecycleOwner, subscriber)

        fun updateMessageSettingsStatus(pageType: String?, appChannel: String?, status: String?, push: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out MessageSettingsBtnUpdate?>) = ApiRequests.updateMessageSettingsStatus(pageType, appChannel, status, push, lifecycleOwner, subscriber)

        // This forwards to the instance, where all five fields are written even when null.
        fun updateUserInfo(firstName: String?, lastName: String?, userName: String?, email: String?, birthday: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) = instance.updateUserInfo(firstName, lastName, userName, email, birthday, lifecycleOwner, subscriber)

        // ---- Names callers use for requests defined under another name. ----

        /** POST /ms/cart/v2/updateItem with a sku id (ApiRequests.updateCartItem). */
        fun updateCartItem(cartId: String?, skuId: String?, quantity: String?, type: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) =
            ApiRequests.updateCartItem(cartId, skuId, quantity, type, lifecycleOwner, subscriber)

        /** GET /ms/cart/v1/getTotalNum: the cart count as a string. */
        @JvmStatic
        fun fetchTotalCartNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out String?>) =
            ApiRequests.getCartTotalNum(lifecycleOwner, subscriber)

        // This name reaches the same ApiRequests.getCartTotalNum as fetchTotalCartNum, but without
        // @JvmStatic.
        fun getShoppingBagNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out String?>) =
            ApiRequests.getCartTotalNum(lifecycleOwner, subscriber)

        // The language code and the last update time are forwarded to ApiRequests as they are.
        fun fetchTranslationList(languageCode: String?, lastUpdateTime: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out TranslationBean?>) =
            ApiRequests.fetchTranslationList(languageCode, lastUpdateTime, lifecycleOwner, subscriber)

        // fetchUserInfo is another name for ApiRequests.getUserInfo, with the same arguments in
        // the same order.
        fun fetchUserInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) =
            ApiRequests.getUserInfo(lifecycleOwner, subscriber)

        // The result pairs the user info with its group list in one ResultCombin; both type
        // arguments are non-null here.
        fun fetchUserInfoWithGroups(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ResultCombin<UserInfoBean, List<UserGroupListBean>>?>) =
            ApiRequests.getUserInfoWithGroups(lifecycleOwner, subscriber)

        // The code, the cart ids and the source are passed to applyCodeForCoupon in the same order
        // they are received.
        fun applyDiscountCode(code: String?, cartIdList: String?, applySource: String?, owner: LifecycleOwner, observer: CiderObserver<out ApplyCodeBean?>) =
            ApiRequests.applyCodeForCoupon(code, cartIdList, applySource, owner, observer)

        /** GET /ms/content/v1/baseConfig/notificationBar */
        @JvmStatic
        fun fetchNotificationBar(bar: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out BaseConfigByKeyBean?>) =
            ApiRequests.getNotificationBar(bar, lifecycleOwner, subscriber)

        /** POST /ms/cart/v2/cartList */
        @JvmStatic
        fun fetchCartInfo(cartIds: List<String>?, isHasFirstPurchase: Int?, couponRule: String?, cardCode: String?, cardRememberKey: String?,
                          cardRememberKey1: String?, needUpdateList: List<UpdateCartInfo>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CartInfoBean?>) =
            ApiRequests.getCartList(cartIds, isHasFirstPurchase, couponRule, cardCode, cardRememberKey, cardRememberKey1, needUpdateList, lifecycleOwner, subscriber)

        /** POST /ms/crm/v2/msg/inapp/msgData */
        @JvmStatic
        fun fetchInAppMessageData(paramsMap: Map<String, Any>, lifecycleOwner: LifecycleOwner?, subscriber: EmptySubscriber<*>) =
            ApiRequests.fetchInAppMsgData(paramsMap, lifecycleOwner, subscriber)

        // Unlike getAddOnItemCombined, both ProductList type arguments of this ResultCombin are
        // non-null.
        @JvmStatic
        fun fetchPromotionCombined(promotionId: Int, page: Int, size: Int, filterIdMap: HashMap<String, String>, owner: LifecycleOwner?,
                                   resultObserver: CiderObserver<out ResultCombin<ProductList, ProductList>?>) =
            ApiRequests.fetchPromotionListCombined(promotionId, page, size, filterIdMap, owner, resultObserver)

        /** GET /ms/product/v1/list/feedRecommendList */
        @JvmStatic
        fun fetchFeedRecommendPage(page: Int, size: Int, source: String?, productId: Long, scene: String?, tag: String?,
                                   owner: LifecycleOwner?, resultObserver: CiderObserver<out ProductList?>) =
            ApiRequests.fetchFeedRecommendListWithParams(page, size, source, productId, scene, tag, owner, resultObserver)

        /** GET /ms/product/v2/info/productDetailShippingInfo */
        fun getShippingInfo(productId: Long, countryCode: String?, stateCode: String?, zipCode: String?, withTax: Boolean,
                            lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ShippingInfoBean?>) =
            ApiRequests.getProductShippingInfo(productId, countryCode, stateCode, zipCode, withTax, lifecycleOwner, subscriber)

        /** GET /ms/content/v1/comment/paging */
        fun getCommentList(postId: Long, currentPage: Int, pag: Int, ascription: Int, folloName: String?, utm: String?, sourceData: String?,
                           sourceId: Int, sourceCategory: Int, sourceEntry: Int, owner: LifecycleOwner?, subscriber: CiderObserver<out CommentPagingBean?>) =
            ApiRequests.getCommentPaging(postId, currentPage, pag, ascription, folloName, utm, sourceData, sourceId, sourceCategory, sourceEntry, owner, subscriber)

        /** GET /ms/order-v2/v1/saleOrder/confirm?orderId&packageId */
        fun confirmPackageReceived(orderId: String?, packageId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) =
            ApiRequests.confirmSaleOrder(orderId, packageId, lifecycleOwner, subscriber)

        /** POST /ms/cart/v3/addCartItem for a product set */
        fun addToCart(productSetId: Long?, productSetSkuIdList: List<Long?>?, listSource: String?, listId: Int?, color: String?, size: String?,
                      operationId: String?, operationpageTitle: String?, operationPosition: String?, operationType: String?, operationContent: String?,
                      operationImage: String?, listSort: String?, listAttribute: String?, productPosition: String?, listName: String?, listType: String?,
                      listTitle: String?, moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?,
                      owner: LifecycleOwner?, subscriber: CiderObserver<out AddCartResult?>) =
            ApiRequests.addProductSetCartItem(productSetId, productSetSkuIdList, listSource, listId, color, size, operationId, operationpageTitle,
                operationPosition, operationType, operationContent, operationImage, listSort, listAttribute, productPosition, listName, listType,
                listTitle, moduleTitle, index, page, spuId, source, businessTracking, owner, subscriber)

        /** GET /ms/coupon/v1/getBenefitList */
        fun fetchBenefitList(benefitType: Int, querySource: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserBenefit?>) =
            ApiRequests.getBenefitList(benefitType, querySource, lifecycleOwner, subscriber)

        /** A review with a recommendation (4+ stars) counts as today's good review. */
        fun onPositiveReview(context: android.content.Context?) {
            // Each call overwrites the stored date with the current date from TimeUtils, so only
            // the day of the latest call is kept.
            MMKVSettingHelper.getInstance().lastGoodReviewDate = app.util2.TimeUtils.getCurrentDate()
        }
    }
}
