package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import app.util2.DeviceInfo
import app.util2.DeviceUtils
import app.util2.MultiLanguageUtil
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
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

class ProductApi {


    /**
     * 通过activityId获取活动分享信息
     */
    fun getActivityPage(
        activityId: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<ActivityShareBean>
    ) {
        // A null activityId is passed through unchanged.
        val data = getDefaultService().getActivityPage(activityId)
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
        observer: CiderObserver<SearchTips>
    ) {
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
        subscriber: CiderObserver<String?>
    ) {
        val params = newParamMap()
        // Email and its subscription flag are sent as a pair. edmAgree is dropped when there is no
        // email, and it is also left out when null rather than defaulted.
        if (email.isNotEmpty()) {
            params["email"] = email
            if (edmAgree != null) {
                params["edmAgree"] = edmAgree
            }
        }
        // phoneCode and phoneCountry go along with any non-empty phone, even when they are empty
        // themselves.
        if (phone.isNotEmpty()) {
            params["phone"] = phone
            params["phoneCode"] = phoneCode
            params["phoneCountry"] = phoneCountry
            if (allowReceivingMessages != null) {
                // Converts the Boolean to the 1/0 form the comment above describes. A null value
                // leaves the key out entirely.
                if (allowReceivingMessages) {
                    params["allowReceivingMessages"] = 1
                } else {
                    params["allowReceivingMessages"] = 0
                }
            }
        }
        // Token, signature and source are always sent, even when empty. Only the optional contact
        // fields and thirdAccount are conditional.
        params["thirdToken"] = thirdToken
        params["signature"] = signature
        params["thirdSource"] = thirdSource
        // An empty thirdAccount is omitted rather than sent as an empty string.
        if (thirdAccount.isNotEmpty()) {
            params["thirdAccount"] = thirdAccount
        }
        val data =
            getDefaultService().rebindMethod(params)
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
        subscriber: CiderObserver<Any?>
    ) {
        // Built with a plain HashMap rather than newParamMap, so the nested productSet object
        // carries only these two keys.
        val newParams: MutableMap<String, Any> = HashMap()
        // A null productSetId becomes the text "null" here, because toString on a nullable value
        // never throws.
        newParams["productSetId"] = productSetId.toString()
        // The list is placed as given, including any null SKU ids it holds.
        newParams["productSetSkuIdList"] = skuIdList
        val params = newParamMap()
        params["cartId"] = cartId
        params["productSet"] = newParams
        params["num"] = num
        params["type"] = type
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
        // Throws NullPointerException when paramsPage is null, so callers must pass a map. Entries
        // are written into that map in place, and any existing values under these keys are
        // overwritten.
        paramsPage!!["channelTokens"] = channelTokens
        paramsPage["appActiveTime"] = appActiveTime
        paramsPage["osType"] = "Android"
        // osDistro holds the device model, not a distribution name.
        paramsPage["osDistro"] = DeviceInfo.getDeviceModel()
        // Language comes from the system locale, not from the app setting. The app setting is sent
        // separately as "lang".
        paramsPage["osLanguage"] =
            MultiLanguageUtil.getInstance().systemLocale.language

        paramsPage["deviceId"] = UserSession.getInstance().deviceId
        paramsPage["timestamp"] = LocalDataStore.getInstance().timestamp
        // Reported as the string "1" when notifications are enabled for the app and "0" otherwise.
        paramsPage["appAllowPush"] = if (DeviceUtils.areNotificationsEnabled2(
                CiderApplication.getApplicationInstance()
            )
        ) "1" else "0"
        paramsPage["platform"] = "Android"
        paramsPage["version"] = "3.41.1"
        paramsPage["currency"] = MMKVSettingHelper.getInstance().currency
        paramsPage["uid"] = UserSession.getInstance().uid
        paramsPage["osVersion"] = DeviceInfo.getOsVersion()
        // Same source as osLanguage, so "local" and "osLanguage" always carry the same value.
        paramsPage["local"] =
            MultiLanguageUtil.getInstance().systemLocale.language

        // "US" is the default handed to checkValueWithDefault for the stored country code.
        paramsPage["countryCode"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().countryCode,
            "US"
        )
        paramsPage["phoneMfrs"] = DeviceInfo.getDeviceBrand()
        paramsPage["lang"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().languageCode,
            "en"
        )
        // Country comes from the system locale. countryCode above comes from the app setting, so
        // the two can differ.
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
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["email"] = thirdAccount
        params["thirdToken"] = thirdToken
        // Code login always reports the source as "CODE". The account is sent under the "email"
        // key.
        params["thirdSource"] = "CODE"
        params["itemName"] = "tel_first"
        params["actionTriggerSource"] = actionTriggerSource
        // Consent and ad attribution are read at call time, so they reflect state when the request
        // is built.
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // Only 0 and 1 produce an edmAgree entry. Any other value, for example -1, leaves the key
        // out.
        if (edmAgree == 0) {
            params["edmAgree"] = false
        } else if (edmAgree == 1) {
            params["edmAgree"] = true
        }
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
        subscriber: CiderObserver<MessageSettingsInfo?>
    ) {
        val params = newParamMap()
        params["pageType"] = pageType
        params["itemType"] = currentItemKey
        // Sent as an Int here. addDeviceParams sends appAllowPush as the text "1" or "0".
        params["appAllowPush"] = appAllowPush
        val data =
            getDefaultService().getMessageSettingsInfo(params)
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
        subscriber: CiderObserver<RebindVerifySuccess>
    ) {
        val params = newParamMap()
        // Same conditional rules as rebindThirdAccount, but without a signature. The verify
        // request and the rebind request therefore differ only in that key.
        if (email.isNotEmpty()) {
            params["email"] = email
            if (edmAgree != null) {
                params["edmAgree"] = edmAgree
            }
        }
        if (phone.isNotEmpty()) {
            params["phone"] = phone
            params["phoneCode"] = phoneCode
            params["phoneCountry"] = phoneCountry
            if (allowReceivingMessages != null) {
                if (allowReceivingMessages) {
                    params["allowReceivingMessages"] = 1
                } else {
                    params["allowReceivingMessages"] = 0
                }
            }
        }
        params["thirdToken"] = thirdToken
        params["thirdSource"] = thirdSource
        if (thirdAccount.isNotEmpty()) {
            params["thirdAccount"] = thirdAccount
        }
        val data =
            getDefaultService().verifyRebind(params)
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
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["firstName"] = firstName
        params["lastName"] = lastName
        params["userName"] = userName
        // Every field is sent even when null. The request always carries all five keys.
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
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["email"] = thirdAccount
        params["password"] = password
        params["actionTriggerSource"] = actionTriggerSource
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // Unlike code login and registration, every value other than 1 is sent as false. For
        // example, -1 becomes false here but is omitted in loginWithCode.
        if (edmAgree == 1) {
            params["edmAgree"] = true
        } else {
            params["edmAgree"] = false
        }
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
        subscriber: CiderObserver<CountryInfoBean>
    ) {
        // code and locale may both be null and are passed through unchanged.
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
        subscriber: CiderObserver<SettingsWindowContent>
    ) {
        val params = newParamMap()
        params["pageType"] = pageType
        // The channel type goes under "channel" here, while getMessageSettings sends it as
        // "itemType".
        params["channel"] = itemType
        params["appAllowPush"] = appAllowPush
        // pageType is sent twice, once as pageType and once as category.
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
        observer: CiderObserver<ProductList>
    ) {
        // page and pageSize are passed through without range checks.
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
        observer: CiderObserver<Any>
    ) {
        val params = newParamMap()
        params["riskToken"] = riskBehaviorToken
        params["action"] = action
        params["reCaptchaSiteKeyV3"] = "YOUR_RECAPTCHA_SITE_KEY"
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
        subscriber: CiderObserver<ExchangePointProductBean?>
    ) {
        val params = newParamMap()
        // The item is sent under "itemId", the key the exchange request uses.
        params["itemId"] = id
        val data =
            getDefaultService().exchangePointProduct(params)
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
        subscriber: CiderObserver<LimitCouponBean?>
    ) {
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
        subscriber: CiderObserver<RedeemPointProductBean?>
    ) {
        val params = newParamMap()
        params["itemId"] = itemId
        // Redeeming sends a skuId in addition to the itemId used by exchangePointProduct.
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
        lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ProductList?>
    ) {
        // filterIdMap is passed through as given, and an empty map is still sent.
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
        subscriber: CiderObserver<LivechatMsgBean?>
    ) {
        val data = getDefaultService().getUnreadLivechatMsg()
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
        lifecycleOwner: LifecycleOwner?, observer: CiderObserver<ProductList?>
    ) {
        // Arguments are passed in the service's order, which differs from this method's parameter
        // order. categoryId moves after sort.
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
        subscriber: CiderObserver<ActivityInfo>
    ) {
        val data = getDefaultService().flushActivityComponent(activityId)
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
    fun getLoginMethods(owner: LifecycleOwner, subscriber: CiderObserver<LoginMethodResBean>) {
        // Sends only what newParamMap supplies, with no request-specific keys.
        val params = newParamMap()

        val data = getDefaultService().getLoginMethod(params)
        RequestHelper.subscribeByKeyNullable("/ms/user/v2/access/loginMethod", data, owner, subscriber)
    }


    /**
     * 获取站内信分组信息
     */
    fun getSiteMessageGroupInfo(owner: LifecycleOwner,
                                subscriber: CiderObserver<SiteMessageInfo>){
        // Sends only what newParamMap supplies, with no request-specific keys.
        val params = newParamMap()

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
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["email"] = email
        params["password"] = password
        // Sent as empty strings rather than left out.
        params["preAction"] = ""
        // Registration never carries a trigger source, unlike the two login calls.
        params["actionTriggerSource"] = ""
        params["isReceive"] = 1
        params["isPasswordRandom"] = 0 //0：不是 1：是
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        // Same 0/1 mapping as loginWithCode. Other values send no edmAgree.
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
     * 添加论坛文章评论
     * @param postId 帖子id
     * @param commentText 评论内容
     */
    fun addPostComment(
        postId: Long,
        commentText: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<String?>
    ) {
        val params = newParamMap()
        // postId is sent as a number, and the comment text is sent unchanged.
        params["postId"] = postId
        params["commentText"] = commentText
        val data = getDefaultService().addComment(params)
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
        subscriber: CiderObserver<ResultEntityImpl<JsonElement?>?>
    ) {
        // Only a null map takes the parameterless call. An empty but non-null map still goes
        // through getDynamicUrlWithParams.
        if (paramMap == null) {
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
        subscriber: CiderObserver<MeMenuItemBean>
    ) {
        // Sends only what newParamMap supplies, with no request-specific keys.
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
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["email"] = email
        // Quick registration sends an empty password together with isPasswordRandom = 1. Plain
        // registerByEmail sends the user password with 0.
        params["password"] = ""
        params["preAction"] = ""
        params["actionTriggerSource"] = ""
        params["isReceive"] = 1
        params["isPasswordRandom"] = 1 //0：不是 1：是
        params["googleConsent"] = SessionState.getInstance().consentStatus
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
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
        // Mutates and returns the same map it is given. This code never returns null despite the
        // nullable return type.
        params["version"] = "3.41.1"
        params["country"] =
            checkValueWithDefault(MMKVSettingHelper.getInstance().countryCode, "US")
        params["timeZone"] = UserSession.getInstance().timezoneOffsetSeconds
        params["ip"] = SessionState.getInstance().appId
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["sourceUuid"] = CompanyReportPointManager.getInstance().utmSource

        // The ad bean collections are stored as JSON strings, not nested objects. Gson writes a
        // null value as "null".
        params["adsWindowChannel"] =
            getGson().toJson(CompanyReportPointManager.getInstance().firstAdsBeans)
        params["adsWindowContent"] =
            getGson().toJson(CompanyReportPointManager.getInstance().secondAdsBeans)
        // refreshSessionId(true) is called on every invocation. Its return value becomes this
        // event's requestId.
        val sessionIdStr = CompanyReportPointManager.getInstance().refreshSessionId(true)
        params["requestId"] = sessionIdStr
        params["logTime"] = LocalDataStore.getInstance().timestamp
        //获取用户的AB测试组。
        params["testId"] = UserSession.getInstance().userGroup
        // Site and language both fall back to "en".
        params["site"] =
            checkValueWithDefault(MMKVSettingHelper.getInstance().siteCode, "en")
        params["language"] =
            checkValueWithDefault(MMKVSettingHelper.getInstance().languageCode, "en")
        // Unlike the other defaults here, the currency fallback is "USD".
        params["currency"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().currency,
            "USD"
        )

        // Prefixes the OS version, so a version of "13" is sent as "Android:13".
        params["osVersion"] = "Android:" + DeviceInfo.getOsVersion()
        params["deviceBrand"] = DeviceInfo.getDeviceBrand()
        params["deviceModel"] = DeviceInfo.getDeviceModel()

        params["lastTouchAdsChannel"] =
            CompanyReportPointManager.getInstance().lastTouchAdsChannel
        params["lastTouchAdsChannelTimeStamp"] =
            CompanyReportPointManager.getInstance().lastTouchAdsChannelTime
        params["lastTouchAdsCampaign"] =
            CompanyReportPointManager.getInstance().lastTouchAdsCampaign
        // Converted to text so the flag is sent as a string.
        params["isFirstSession"] =
            CompanyReportPointManager.getInstance().firstSessionFlag.toString()
        params["openAppSource"] = CompanyReportPointManager.getInstance().openAppSource
        params["gaid"] = MMKVSettingHelper.getInstance().gaid
        return params
    }

    /**
     * 通用请求接口, 在公共参数上追加传入的参数
     */
    fun postWithParams(
        url: String?, params: Map<String, Any?>, lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ResultEntityImpl<JsonElement?>?>
    ) {
        val requestParams = newParamMap()
        // Caller entries are added after the map from newParamMap, so a caller key with the same
        // name replaces the common value.
        requestParams.putAll(params)
        RequestHelper.subscribeByKeyOptional(
            url,
            getDefaultService().sendToUrlJson(url, requestParams),
            lifecycleOwner,
            subscriber
        )
    }
}
