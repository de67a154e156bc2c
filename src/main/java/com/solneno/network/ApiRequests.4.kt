package com.solneno.network

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import app.util.SafeValues
import app.util.ValueUtils
import app.util2.AppUtils
import app.util2.DeepLinkHandler
import app.util2.MultiLanguageUtil
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.AppLovinResult
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.EmptySubscriber
import com.solneno.network.result.ResultCombin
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
import com.solneno.ui.bean.GCListBean
import com.solneno.ui.bean.HelloWorldBean
import com.solneno.ui.bean.PayShowPointsInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.UserGroupListBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.WebAppRouterMapBean
import com.solneno.ui.bean.activities.ActivityInfo
import com.solneno.ui.bean.kt.InAppCta
import com.solneno.ui.bean.kt.InAppTemplateBean
import com.solneno.ui.bean.kt.LogOutBean
import com.solneno.ui.bean.kt.UserBenefit
import com.solneno.ui.bean.raw.ApplyPaymentBean
import com.solneno.ui.bean.request.AppLovinEvent
import com.solneno.ui.bean.request.MeasurementPartnerData
import com.solneno.ui.bean.request.UserData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * API 请求统一管理类
 */
object ApiRequests {

    // ---------- 2. 接口请求方法（业务层统一调用，指定 baseUrl 不传则用默认）----------
    /** 活动页（V2 动态配置） */
    @JvmStatic
    fun getPageBase(pageCode: String?, lifecycleOwner: LifecycleOwner?,subscriber: CiderObserver<ActivityInfo>){
        // pageCode may be null and is passed straight to the service without defaults.
        RequestHelper.subscribeByKeyNullable("/ms/content/v2/activity/getActivityPage",getApiService().getActivityPageV2(pageCode)
            ,lifecycleOwner,subscriber)
    }
    /** 底部栏通知*/
    @JvmStatic
    fun getNotificationBar(bar: String?, lifecycleOwner: LifecycleOwner?,subscriber: CiderObserver<BaseConfigByKeyBean>){
        // The bar value is passed straight to the service without a parameter map.
        RequestHelper.subscribeByKeyNullable("/ms/content/v1/baseConfig/notificationBar",getApiService().getNotificationBar(bar)
            ,lifecycleOwner,subscriber)
    }
    /** 购物车 */
    @JvmStatic
    fun getCartTotalNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<String>) {
        // Result is the total as a String. No parameters are sent.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/cart/v1/getTotalNum",
            flowable = getApiService().getCartTotalNum(),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** Ads 策略 */
    @JvmStatic
    fun getAdsStrategy(paramsMap: Map<String, Any>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<AdsStrategyBean>) {
        // Defaults go in first and the caller's map second. On a key clash the value from
        // paramsMap wins.
        val params = HashMap<String, Any?>()
        params.putAll(newParamMap())
        params.putAll(paramsMap)
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/ads-report/strategy",
            flowable = getApiService().getAdsStrategy(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 地址组件 */
    @JvmStatic
    fun getAddressComponents(countryId:String?,addressCountryCode:String?,addressCountryName:String?,sourcePage:String?,lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<AddressComponents>) {
        val params = newParamMap()
        // Null arguments are still put into the map, so the keys are present with null values.
        params.put("countryId",countryId)
        params.put("addressCountryCode",addressCountryCode)
        params.put("addressCountryName",addressCountryName)
        params.put("sourcePage",sourcePage)
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/user/v2/address/components",
            flowable = getApiService().getAddressComponents(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** Translation */
    @JvmStatic
    fun getTranslationList(body: String?, languageCode: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<TranslationBean>) {
        var lang = languageCode
        // A language code made only of digits is replaced by an empty string before the request.
        // Any other value is passed through unchanged.
        if (ValueUtils.isNumeric(SafeValues.nonNullString(lang))) lang = ""
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/i18n/v2/manager/translation/list",
            flowable = getApiService().getTranslationList(body, lang),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** AppLovin install event */
    @JvmStatic
    fun appLovinEvent(url: String?) {
        val parse = Uri.parse(url)
        // A missing query parameter comes back as null from getQueryParameter. nonNullString is
        // applied before the value goes into UserData.
        val aleid = SafeValues.nonNullString(parse.getQueryParameter("aleid"))
        val alart = SafeValues.nonNullString(parse.getQueryParameter("alart"))
        val axwrt = SafeValues.nonNullString(parse.getQueryParameter("axwrt"))
        val eventData = UserData(
            SessionState.getInstance().getAppId(),
            System.getProperty("http.agent"),
            aleid,
            alart,
            axwrt,
            UserSession.getInstance().getDeviceId(),
            "",
            MMKVSettingHelper.getInstance().gaid,
            MMKVSettingHelper.getInstance().androidId,
            "android",
            "app"
        )
        val partnerData = MeasurementPartnerData(
            trackingAllowed = SessionState.getInstance().isTrackingAllowed,
            measUserId = DeepLinkHandler.linkId,
            attributionMode = "LAST_CLICK",
            attributionTime = 24,
            attributionFactor = 0.5f,
            timeToUse = "ACCRUAL",
            sessionId = "",
            appInstance = true,
            retainmentWindow = null,
            allowRetainmentWindowMigration = SessionState.getInstance().isSignedIn,
            dataSharingMode = 1
        )
        // The event time is in milliseconds since the epoch. The single event is wrapped in a list
        // under "events".
        val appLovinEvent = AppLovinEvent(System.currentTimeMillis(), url, "install", eventData, partnerData, Any())
        val params = HashMap<String, Any>()
        params["events"] = mutableListOf(appLovinEvent)

        // Posts to its own host through a separate service. Common params are still added. No
        // lifecycle owner or activity is attached, and the result is only printed, so callers get
        // nothing back.
        RequestHelper.subscribeRaw(
            isAddCommonParams = true,
            flowable = getOrCreateService("https://b.applovin.com", AppLovinEventApi::class.java).postEvent(params),
            activity = null,
            subscriber = object : CiderObserver<AppLovinResult>() {
                override fun onNext(t: AppLovinResult) {
                    println("time======" + System.currentTimeMillis() + "appLovinEvent onNext status =====" + t.status)
                }
                override fun onCustomError(re: ResultException) {
                    println("time======" + System.currentTimeMillis() + "appLovinEvent onCustomError =====")
                }
            }
        )
    }

    /** App 配置 */
    @JvmStatic
    fun getAppConfig(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<AppConfigListBean>) {
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/content/v1/app/appConfig",
            flowable = getApiService().getAppConfig(),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 获取用户信息 */
    @JvmStatic
    fun getUserInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<UserInfoBean>) {
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/user/v1/getUserInfo",
            flowable = getApiService().getUserInfo(),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 归因参数统计接口 */
    @JvmStatic
    fun reportAttribution(url: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<Any>) {
        val params = newParamMap()
        // A null-safe string is stored, although the parameter type is already non-null.
        params.put("url", SafeValues.nonNullString(url))
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/influhub-service/v1/attribution/report",
            flowable = getApiService().reportAttribution(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 应用优惠码【一键优惠】*/
    @JvmStatic
    fun applyCodeForCoupon(code:String?,cartIdList:String?,applySource:String?,owner: LifecycleOwner, observer: CiderObserver<ApplyCodeBean>) {
        getApiService().let { it ->
            val params = newParamMap()
            params.put("code", code)
            // An empty cartIdList or applySource is left out of the request, while code is always
            // sent, even when null.
            cartIdList?.takeIf { it.isNotEmpty() }?.let { params.put("cartIdList", it) }
            applySource?.takeIf { it.isNotEmpty() }?.let { params.put("applySource", it) }
            RequestHelper.subscribeByKeyNullable(
                url = "/ms/coupon/code/v1/applyCode",
                flowable = it.applyCodeForCoupon(params),
                lifecycleOwner = owner,
                subscriber = observer
            )
        }
    }

    /** 用户信息与用户分组合并请求 */
    @JvmStatic
    fun getUserInfoWithGroups(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ResultCombin<UserInfoBean, List<UserGroupListBean>>>) {
        // Both requests are keyed by their own paths. The subscriber receives them paired in one
        // ResultCombin.
        RequestHelper.subscribeCombineByKey(
            "/ms/user/v1/getUserInfo",
            "/ms/user/v1/userGroupList",
            getApiService().getUserInfo(),
            getApiService().getUserGroupList(),
            lifecycleOwner,
            subscriber
        )
    }

    /** In app msg data */
    @JvmStatic
    fun fetchInAppMsgData(paramsMap: Map<String, Any>, lifecycleOwner: LifecycleOwner?, subscriber: EmptySubscriber<Any>) {
        // Uses subscribeByKey with an EmptySubscriber rather than subscribeByKeyNullable. The
        // caller's map is passed as is, without newParamMap defaults.
        RequestHelper.subscribeByKey(
            key = "/ms/crm/v2/msg/inapp/msgData",
            flowable = getApiService().getInAppMsgData(paramsMap),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 应用优惠码 */
    @JvmStatic
    fun applyCoupon(couponCode: String?, buyUid: String?, cartIdList: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ApplyCouponBean>) {
        val params = newParamMap()
        // All three values are put into the map even when null.
        params.put("couponCode", couponCode)
        params.put("buyUid", buyUid)
        params.put("cartIdList", cartIdList)
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/coupon/v1/applyCode",
            flowable = getApiService().applyCouponCode(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 关联设备与 content */
    @JvmStatic
    fun associateDevice(distinctId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<Any>) {
        // distinctId is passed directly, not in a parameter map.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/content/v1/w2p/associate",
            flowable = getApiService().associateDevice(distinctId),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** applyPayment 走 PCI 服务 */
    @JvmStatic
    fun applyPayment(oid: String, payType: String?, triggerThePaymentPage: String?, additional: Any?, rememberMe: Boolean, rememberKey: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ApplyPaymentBean>) {
        val params = newParamMap()
        // oid is non-null here, while the other payment fields may be sent as null.
        params.put("oid", oid)
        params.put("payType", payType)
        params.put("triggerThePaymentPage", triggerThePaymentPage)
        params.put("additional", additional)
        params.put("rememberMe", rememberMe)
        params.put("rememberKey", rememberKey)
        // Browser info for 3DS is added last, keyed by the same oid, so it sees every payment
        // field put above. The result goes to the PCI service, not the default API service.
        val finalParams = addThreeDsBrowserInfo(oid, params)
        RequestHelper.subscribeByKeyNullable(
            url = "/pay/v2/applyPayment",
            flowable = getPciService().applyPayment(finalParams),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 用行为分析的 reportPoint */
    @JvmStatic
    fun reportPoint(event: Any?, eventType: String?, messageTag: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<Boolean>) {
        val params = buildCommonParams()
        // linkId and linkWindowId are always sent, as empty strings.
        params["linkId"] = ""
        params["linkWindowId"] = ""
        params["event"] = event
        params["eventType"] = eventType
        params["messageTag"] = messageTag
        addTrackingParams(params)
        // The tracking host must be set before this is called. The !! throws a
        // NullPointerException before any request is built, and the analytics call goes to that
        // host instead of the default base URL.
        val host = UserSession.getInstance().getTrackingHost()!!
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/analysis/v1/reportPoint",
            flowable = getApiService(host).reportAnalyticsPoint(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /**
     * 获取Feed推荐列表
     */
    @JvmStatic
    fun fetchFeedRecommendList(
        page: Int,
        pageSize: Int,
        sourceProductIds: List<String>,
        scene: String,
        tmpl: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<ProductList>
    ) {
        // Joins the ids with commas and no trailing separator. For example, ["a", "b", "c"] gives
        // "a,b,c", one id gives "a", and an empty list sends an empty string.
        val sb = StringBuilder()
        if (sourceProductIds.isNotEmpty()) {
            for ((index, productId) in sourceProductIds.withIndex()) {
                if (index != sourceProductIds.size - 1) sb.append(productId).append(",") else sb.append(productId)
            }
        }
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/product/v1/list/feedRecommendList",
            flowable = getApiService().getFeedRecommendListByStyle(page, pageSize, sb.toString(), scene, tmpl),
            lifecycleOwner = owner,
            subscriber = subscriber
        )
    }

    /** 上报风控 risk-behavior */
    @JvmStatic
    fun reportUserRiskInfo(code: Long?, msg: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<Any>) {
        val params = newParamMap()
        // A null code or msg is still put into the map.
        params.put("code", code)
        params.put("msg", msg)
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/risk-behavior/v1/sys/report-user-info",
            flowable = getApiService().reportUserInfo(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    @JvmStatic
    fun bindInviteRelation(
        inviterUid: String,
        inviterDeviceId: String,
        inviterVersion: String,
        inviterDevice: String,
        sceneAttribute: String,
        firstDownLoad: Boolean,
        referralCode: String? = null,
        fissionShareGroup: String? = null,
        subscriber: CiderObserver<String>
    ) {
        val params = newParamMap()
        params["inviterUid"] = inviterUid
        params["inviterDeviceId"] = inviterDeviceId
        params["inviterVersion"] = inviterVersion
        params["inviterDevice"] = inviterDevice
        params["sceneAttribute"] = sceneAttribute
        params["firstDownLoad"] = firstDownLoad
        // Blank values (empty or whitespace only) are left out. This is stricter than the
        // isNotEmpty checks used for coupon codes.
        referralCode?.takeIf { it.isNotBlank() }?.let { params["referralCode"] = it }
        fissionShareGroup?.takeIf { it.isNotBlank() }?.let { params["fissionShareGroup"] = it }
        val flowable = getApiService().bindInviteRelation(params)
        // No lifecycle owner is passed, so this request is not tied to any screen's lifecycle.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/marketing/v2/share/bindInviteRelation",
            flowable = flowable,
            lifecycleOwner = null,
            subscriber = subscriber,
        )
    }

    /** 获取离线包版本 路径映射 */
    @JvmStatic
    fun getMaxWebAppPath(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<WebAppRouterMapBean>) {
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath",
            flowable = getApiService().getMaxWebAppPath(),
            lifecycleOwner = lifecycleOwner,
            subscriber = observer
        )
    }

    /** 券列表 */
    @JvmStatic
    fun getCardList(
        intent: Int,
        pageSize: Int,
        category: Int,
        status: String?,
        expire: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<GCListBean>
    ) {
        // Arguments are passed positionally to the service, and status and expire may be null.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/coupon/card/v1/getCardList",
            flowable = getApiService().getCardList(intent, pageSize, category, status, expire),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 按筛选条件生成收藏短链接 */
    fun buildFavorShortLinkByFilters(pageNum: Int, pageSize: Int, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<FavorShortShareBean>) {
        // Shares the buildFavorShortLink path with buildFavorShortLinkPaged, but sends a filter id
        // map instead of a device id.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/product/v1/list/buildFavorShortLink",
            flowable = getApiService().buildFavorShortLinkPaged(pageNum, pageSize, filterIdMap),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 上报 BI 埋点 (hello world) */
    fun reportDeviceInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<HelloWorldBean>) {
        val params = newParamMap()
        // distinctId is always sent empty. The other values are read from local settings and
        // managers at call time.
        params["distinctId"] = ""
        params["userIp"] = AppUtils.getIpAddress2(CiderApplication.getApplicationInstance())
        params["gaid"] = MMKVSettingHelper.getInstance().gaid
        params["deviceLanguageCode"] = MMKVSettingHelper.getInstance().languageCode
        params["deviceLanguage"] = MultiLanguageUtil.getInstance().systemLocale.language
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        val flowable = getApiService().getHelloWorld(params)
        // Unlike the keyed calls, this goes through subscribeData with common params added and no
        // path key.
        RequestHelper.subscribeData(
            isAddCommonParams = true,
            flowable = flowable,
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 发送邮箱验证码 */
    fun sendEmailCode(email: String, scene: String, owner: LifecycleOwner, subscriber: CiderObserver<SendCodeBean>) {
        val params = newParamMap()
        // email and scene are non-null here, unlike most parameters in this object.
        params["email"] = email
        params["scene"] = scene
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/user/v1/access/sendCode",
            flowable = getApiService().sendVerificationCode(params),
            lifecycleOwner = owner,
            subscriber = subscriber
        )
    }

    /**
     * Returns the Gson instance from RetrofitHelper, so callers parse with the same configuration
     * as the network layer.
     */
    @JvmStatic
    fun getGson2(): Gson {
        return RetrofitHelper.getGson()
    }

    /** 创建分享链接 */
    fun buildFavorShortLinkPaged(
        pageNum: Int,
        pageSize: Int,
        deviceId: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<FavorShortShareBean>
    ) {
        // Same path as buildFavorShortLinkByFilters. This variant passes the device id instead of
        // filters.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/product/v1/list/buildFavorShortLink",
            flowable = getApiService().buildFavorShortLink(pageNum, pageSize, deviceId),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber)
    }

    /** 首页商品列表 */
    fun getHomeList(
        pageNum: Int,
        pageSize: Int,
        cardId: String?,
        cardId2: String?,
        cardId3: String?,
        loadIndex: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ProductList>
    ) {
        // All three card ids and loadIndex may be null and are passed straight through.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/product/v1/list/homeList",
            flowable = getApiService().getHomeProductList(pageNum, pageSize, cardId, cardId2, cardId3, loadIndex),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 发送手机验证码 */
    fun sendPhoneCode(phone: String, phoneCode: String, phoneCountry: String, scene: String, owner: LifecycleOwner, subscriber: CiderObserver<SendCodeBean>) {
        // Same endpoint as sendEmailCode. Only the phone fields and scene are sent here, with no
        // email.
        val params = newParamMap()
        params["phone"] = phone
        params["phoneCode"] = phoneCode
        params["phoneCountry"] = phoneCountry
        params["scene"] = scene
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/user/v1/access/sendCode",
            flowable = getApiService().sendVerificationCode(params),
            lifecycleOwner = owner,
            subscriber = subscriber
        )
    }

    /**
     * Cancels an order. The reason, oid and cause may be null and are put into the map as they
     * are.
     */
    fun cancelOrder(cancelReason: String?, oid: String?, subjectiveCancelCause: String?, cardPaymentInfo: JsonObject?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<CancelBean>) {
        val params = newParamMap()
        params["cancelReason"] = cancelReason
        params["oid"] = oid
        params["subjectiveCancelCause"] = subjectiveCancelCause
        // The card info is sent as its JSON string form, and a null JsonObject stays null.
        params["cardPaymentInfo"] = cardPaymentInfo?.toString()
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/order-v2/v2/cancel",
            flowable = getApiService().cancelOrder(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** 获取优惠券列表 */
    fun getBenefitList(benefitType: Int, querySource: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<UserBenefit>) {
        // benefitType and querySource are passed directly, not through newParamMap.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/coupon/v1/getBenefitList",
            flowable = getApiService().getBenefitList(benefitType, querySource),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /** inapp cta */
    fun getInAppCta(inappId: String?, inAppName: String?, strategyContentId: Int?, templateContentItem: InAppTemplateBean?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<InAppCta>) {
        val params = newParamMap()
        params["inappId"] = inappId
        params["inAppName"] = inAppName
        // strategyContentId and the template bean are put into the map as objects, not strings.
        params["strategyContentId"] = strategyContentId
        params["templateContentItem"] = templateContentItem
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/crm/v2/msg/inapp/cta",
            flowable = getApiService().getInAppCta(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = observer
        )
    }

    /**
     * Sets the default address. A null addressId is still sent under its key.
     */
    fun setDefaultAddress(addressId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<Any?>) {
        val params = newParamMap()
        params["addressId"] = addressId
        // Uses subscribeByKey rather than subscribeByKeyNullable, and the subscriber is typed for
        // a nullable result.
        RequestHelper.subscribeByKey(
            key = "/ms/user/v2/setDefaultAddress",
            flowable = getApiService().setDefaultAddress(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }

    /**
     * Fetches the points page shown after a successful payment, with no parameters.
     */
    fun getPaySuccessPointsPage(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<PayShowPointsInfoBean>) {
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/points/v1/getPaySuccessPointsPage",
            flowable = getApiService().getPaySuccessPointsPage(),
            lifecycleOwner = lifecycleOwner,
            subscriber = observer
        )
    }

    /** 退出登陆 */
    fun logout(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<LogOutBean>) {
        // The logout body holds only the default params from newParamMap.
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/user/v1/access/logout",
            flowable = getApiService().logout(newParamMap()),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }
    /** 检查新用户政策 */
    fun checkNewUserPolicy(email: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<CheckNewUserPolicyBean>) {
        val params = newParamMap()
        // A null email is still sent under its key.
        params["email"] = email
        RequestHelper.subscribeByKeyNullable(
            url = "/ms/user/v2/access/checkNewUserPolicy",
            flowable = getApiService().checkNewUserPolicy(params),
            lifecycleOwner = lifecycleOwner,
            subscriber = subscriber
        )
    }
}
