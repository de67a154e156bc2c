package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.EmptySubscriber
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultEntityImpl
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.EncryptAsymmetricBean
import com.solneno.ui.bean.EncyptSymBean
import com.solneno.ui.bean.NoticeBean
import com.solneno.ui.bean.PlaceBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.kt.HomeFlushBean
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.ui.bean.kt.OneLinkAttribute
import com.solneno.ui.bean.kt.SplitPackageItemBean
import com.solneno.ui.bean.request.ExtInfo
import com.solneno.ui.bean.request.MsgAppData
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.mmkv.UserCache
import com.google.gson.JsonElement
import app.util.SafeValues
import store.LocalDataStore
import app.util2.AppUtils
import app.util2.DeviceInfo
import app.util2.DeviceUtils
import app.util2.MultiLanguageUtil
import app.util2.ScreenSize as ScreenUtils
import util.StorageUtils
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

// Builds request parameters and sends requests to the backend services.
object ApiRequests {

    // Cache of created service instances, keyed by base URL.
    @JvmField
    val sharedParams: HashMap<String, Any> = hashMapOf()

    @JvmField
    val gsonLazy = lazy { createGson() }

    @JvmStatic
    fun placeOrder(
        cartIdList:String?,
        couponId:String?,
        giftCardCode:String?,
        storeCreditCode:String?,
        addressId:String?,
        billAddressId:String?,
        shippingMethodId:String?,
        remark:String?,
        longStayCheckoutPageFlag:Boolean,
        packageItems:List<SplitPackageItemBean>?,
        showPackageSplit:Int,
        itemType:Int,
        shipInsuranceFlag:String?,
        selectedGreenPackage:String?,
        pickupPointLocation:String?,
        additionalPurchaseSkus: List<String>?,
        itemPayType:Int,
        payType:String?,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<PlaceBean>
    ) {
        val paramsHashMap = newParamMap()
        paramsHashMap["cartIdList"] = cartIdList
        paramsHashMap["couponId"] = couponId
        paramsHashMap["giftCardCode"] = giftCardCode
        paramsHashMap["storeCreditCode"] = storeCreditCode
        paramsHashMap["addressId"] = addressId
        paramsHashMap["billAddressId"] = billAddressId
        paramsHashMap["shippingMethodId"] = shippingMethodId
        paramsHashMap["remark"] = remark
        paramsHashMap["packageItems"] = packageItems
        paramsHashMap["itemGroup"] = showPackageSplit
        paramsHashMap["shipInsuranceFlag"] = shipInsuranceFlag
        paramsHashMap["selectedGreenPackage"] = selectedGreenPackage
        paramsHashMap["pickupPointLocation"] = pickupPointLocation
        paramsHashMap["additionalPurchaseSkus"] = additionalPurchaseSkus
        // Optional fields are left out of the map rather than sent with a neutral value:
        // itemPayType only when above 0, payType only when non-empty, itemType only when non-zero,
        // and the long-stay flag only when true. supportReSettle is always sent as 0.
        if (itemPayType > 0) {
            paramsHashMap["itemPayType"] = itemPayType
        }
        if (!payType.isNullOrEmpty()) {
            paramsHashMap["payType"] = payType
        }
        paramsHashMap["supportReSettle"] = 0
        if (itemType != 0) {
            paramsHashMap["itemType"] = itemType
        }
        if (longStayCheckoutPageFlag) {
            paramsHashMap["longStayCheckoutPageFlag"] = true
        }
        val cacheData =
            CompanyReportPointManager.getInstance()
                .buildClientTrackingJson()
        paramsHashMap["pixelData"] =
            getGson().toJson(cacheData)
        addTrackingParams(paramsHashMap)
        addCommonParams(paramsHashMap)
        // afbAbm is put after addTrackingParams and addCommonParams. Any value those calls left
        // under the same key is replaced.
        paramsHashMap["afbAbm"] =
            CompanyReportPointManager.getInstance().afbAbmParam
        val impactClickId = MMKVSettingHelper.getInstance().impactClickId
        if (!impactClickId.isNullOrEmpty()) {
            val impactClickTime =
                MMKVSettingHelper.getInstance().impactClickTime
            // The window is 30 days in milliseconds: 1000L * 60 * 60 * 24 * 30 = 2,592,000,000.
            // The leading 1000L keeps the product a Long, because the same value in Int would pass
            // 2,147,483,647 and wrap. The id is sent only when a positive click time was stored
            // and less than 30 days have passed since then.
            if (impactClickTime > 0 && System.currentTimeMillis() < impactClickTime + 1000L * 60 * 60 * 24 * 30) {
                paramsHashMap["impactClickId"] = impactClickId
            }
        }
        val timeZone = TimeZone.getDefault()
        val extInfo: ExtInfo = ExtInfo(
            "a2",
            CiderApplication.getApplicationInstance().packageName,
            AppUtils.getAppVersionName(),
            AppUtils.getAppVersionCode().toString() + "",
            DeviceInfo.getOsVersion(),
            DeviceInfo.getBrand() + " " + DeviceInfo.getModel(),
            Locale.getDefault(Locale.Category.DISPLAY).toString(),
            timeZone.getDisplayName(
                timeZone.inDaylightTime(Date()),
                TimeZone.SHORT,
                Locale.getDefault()
            ),
            AppUtils.getSimOperatorName(CiderApplication.getApplicationInstance()),
            ScreenUtils.getScreenWidth(CiderApplication.getApplicationInstance()),
            ScreenUtils.getScreenHeight(CiderApplication.getApplicationInstance()),
            CiderApplication.getApplicationInstance().getResources().getDisplayMetrics().density
                .toString() + "",
            Runtime.getRuntime().availableProcessors(),
            StorageUtils.getTotalStorage(),
            StorageUtils.getAvailableStorage(),
            timeZone.id
        )
        val msgAppData: MsgAppData = MsgAppData(
            0, 1, extInfo
        )
        // Here appData goes out as a JSON string. reportAdsEvent puts the MsgAppData object itself
        // into the map.
        paramsHashMap["appData"] = getGson().toJson(msgAppData)
        val call = getApiService().placeOrder(paramsHashMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v2/placeOrder",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    /**
     * 上报 FB Ads 事件 /ms/ads/v1/report/conversionToMeta
     *
     * @param eventName         事件名
     * @param productDataList   商品明细（可 null）
     */
    @JvmStatic
    fun reportAdsEvent(
        eventName: String,
        productDataList: List<ProductData>?,
    ) {
        // 将 salePrice 统一转换为数值字符串。
        productDataList?.forEach { product ->
            product.salePrice = parsePriceToFloat(product.salePrice).toString()
        }
        // The salePrice rewrite above changes the caller's ProductData objects in place before any
        // parameter is read.
        val paramsHashMap = newParamMap()
        val deviceId = UserSession.getInstance().deviceId
        val uuid = UUID.randomUUID()
        val currentTimeMillis = System.currentTimeMillis()
        // eventId has the shape deviceId|eventName|uuid|millis. The random UUID keeps two events
        // with the same name in the same millisecond distinct.
        paramsHashMap["eventId"] = "$deviceId|$eventName|$uuid|$currentTimeMillis"
        paramsHashMap["eventName"] = eventName
        paramsHashMap["country"] = MMKVSettingHelper.getInstance().countryCode
        paramsHashMap["gaid"] = MMKVSettingHelper.getInstance().gaid
        paramsHashMap["adsChannel"] =
            CompanyReportPointManager.getInstance().adsCampaign
        paramsHashMap["language"] = MMKVSettingHelper.getInstance().languageCode
        paramsHashMap["deviceId"] = deviceId
        paramsHashMap["platform"] = "Android"
        paramsHashMap["local"] = MultiLanguageUtil.getInstance().systemLocale.language
        paramsHashMap["adsContent"] =
            CompanyReportPointManager.getInstance().secondAdsCampaign
        paramsHashMap["lastTouchAdsChannelTimeStamp"] =
            CompanyReportPointManager.getInstance().lastTouchAdsChannelTime
        paramsHashMap["uid"] = UserSession.getInstance().uid
        paramsHashMap["osVersion"] = "Android:" + DeviceInfo.getOsVersion()
        paramsHashMap["requestId"] =
            CompanyReportPointManager.getInstance().refreshSessionId(true)
        // country carries the stored code unchanged. countryCode is the same value passed through
        // checkValueWithDefault with "US", and lang works the same way with "en".
        paramsHashMap["countryCode"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().countryCode, "US"
        )
        paramsHashMap["openAppSource"] =
            CompanyReportPointManager.getInstance().openAppSource
        paramsHashMap["currency"] = MMKVSettingHelper.getInstance().currency
        paramsHashMap["lastTouchAdsCampaign"] =
            CompanyReportPointManager.getInstance().lastTouchAdsCampaign
        paramsHashMap["lang"] = checkValueWithDefault(
            MMKVSettingHelper.getInstance().languageCode, "en"
        )
        paramsHashMap["lastTouchAdsChannel"] =
            CompanyReportPointManager.getInstance().lastTouchAdsChannel
        // The clock is read again here, so timestamp can be a few milliseconds later than the time
        // embedded in eventId.
        paramsHashMap["timestamp"] = System.currentTimeMillis().toString()
        paramsHashMap["adsWindowContent"] = getGson().toJson(
            CompanyReportPointManager.getInstance().secondAdsBeans
        )
        paramsHashMap["ip"] = SessionState.getInstance().ip
        paramsHashMap["isFirstSession"] =
            (CompanyReportPointManager.getInstance().firstSessionFlag).toString()
        paramsHashMap["timeZone"] = UserSession.getInstance().timezoneOffsetSeconds
        paramsHashMap["productDataList"] = productDataList
        // orderItemNum is 0 when productDataList is null.
        paramsHashMap["orderItemNum"] = SafeValues.intOrZero(productDataList?.size)
        val timeZone = TimeZone.getDefault()
        val extInfo: ExtInfo = ExtInfo(
            "a2",
            CiderApplication.getApplicationInstance().packageName,
            AppUtils.getAppVersionName(),
            AppUtils.getAppVersionCode().toString(),
            DeviceInfo.getOsVersion(),
            DeviceInfo.getBrand() + " " + DeviceInfo.getModel(),
            Locale.getDefault(Locale.Category.DISPLAY).toString(),
            timeZone.getDisplayName(
                timeZone.inDaylightTime(Date()),
                TimeZone.SHORT,
                Locale.getDefault()
            ),
            AppUtils.getSimOperatorName(
                CiderApplication.getApplicationInstance()
            ),
            ScreenUtils.getScreenWidth(
                CiderApplication.getApplicationInstance()
            ),
            ScreenUtils.getScreenHeight(
                CiderApplication.getApplicationInstance()
            ),
            CiderApplication.getApplicationInstance().getResources().getDisplayMetrics().density
                .toString(),
            Runtime.getRuntime().availableProcessors(),
            StorageUtils.getTotalStorage(),
            StorageUtils.getAvailableStorage(),
            timeZone.id
        )
        val msgAppData: MsgAppData = MsgAppData(
            0,
            1,
            extInfo
        )
        paramsHashMap["appData"] = msgAppData
        paramsHashMap["version"] = DeviceInfo.getOsVersion()
        paramsHashMap["logTime"] = LocalDataStore.getInstance().logTime
        paramsHashMap["site"] =  MMKVSettingHelper.getInstance().siteCode
        paramsHashMap["adsWindowChannel"] = getGson().toJson(
            CompanyReportPointManager.getInstance().firstAdsBeans
        )
        paramsHashMap["pixelData"] = getGson().toJson(
            CompanyReportPointManager.getInstance()
                .buildClientTrackingJson()
        )
        paramsHashMap["sourceUuid"] =
            CompanyReportPointManager.getInstance().utmSource
        paramsHashMap["testId"] = UserSession.getInstance().userGroup
        paramsHashMap["deviceModel"] = DeviceInfo.getModel()
        paramsHashMap["device"] = "Android"
        paramsHashMap["deviceBrand"] = DeviceInfo.getBrand()
        // The five contact keys are always present. They are empty strings when logged out, and a
        // null field becomes "" when logged in.
        val isLogin = UserSession.getInstance().isLoggedIn
        if (isLogin) {
            val userInfoBean = UserSession.getInstance().userInfo
            paramsHashMap["email"] = userInfoBean.email ?: ""
            paramsHashMap["firstName"] = userInfoBean.firstName ?: ""
            paramsHashMap["lastName"] = userInfoBean.lastName ?: ""
            paramsHashMap["phoneNumber"] = userInfoBean.phoneNumber ?: ""
            paramsHashMap["phoneCode"] = userInfoBean.phoneCode ?: ""
        } else {
            paramsHashMap["email"] = ""
            paramsHashMap["firstName"] = ""
            paramsHashMap["lastName"] = ""
            paramsHashMap["phoneNumber"] = ""
            paramsHashMap["phoneCode"] = ""
        }
        val call = getApiService().reportConversionToMeta(
            paramsHashMap
        )
        // No lifecycle owner is given and the result goes to an EmptySubscriber, so the caller
        // never sees the response.
        RequestHelper.subscribeByKey(
            "/ms/ads/v1/report/conversionToMeta",
            call,
            null,
            EmptySubscriber()
        )
    }

    @JvmStatic
    fun updateBillingAddress(
        email: String?,
        oid: String?,
        firstName: String?,
        lastName: String?,
        taxNumber: String?,
        addressLine1: String?,
        addressLine2: String?,
        simpleCode: String?,
        country: String?,
        countryId: String?,
        state: String?,
        stateId: String?,
        city: String?,
        cityId: String?,
        zipCode: String?,
        phoneCode: String?,
        phoneNumber: String?,
        standbyPhoneNumber: String?,
        id: String?,
        isDefault: String?,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<AddressBean>
    ) {
        val paramsHashMap = newParamMap()
        paramsHashMap["email"] = email
        paramsHashMap["oid"] = oid
        paramsHashMap["simpleCode"] = simpleCode
        paramsHashMap["firstName"] = firstName
        paramsHashMap["lastName"] = lastName
        paramsHashMap["taxNumber"] = taxNumber
        paramsHashMap["addressLine1"] = addressLine1
        paramsHashMap["addressLine2"] = addressLine2
        paramsHashMap["country"] = country
        paramsHashMap["countryId"] = countryId
        paramsHashMap["state"] = state
        // stateId is left out only when it equals "0". A null stateId is still put into the map.
        if (stateId != "0") {
            paramsHashMap["stateId"] = stateId
        }
        paramsHashMap["city"] = city
        paramsHashMap["cityId"] = cityId
        paramsHashMap["zipCode"] = zipCode
        paramsHashMap["phoneCode"] = phoneCode
        paramsHashMap["phoneNumber"] = phoneNumber
        paramsHashMap["standbyPhoneNumber"] = standbyPhoneNumber
        paramsHashMap["id"] = id
        // billingAddressFlag is always true for this request.
        paramsHashMap["billingAddressFlag"] = true
        paramsHashMap["isDefault"] = isDefault

        val call = getApiService().updateBillingAddress(paramsHashMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/address/updateBillingAddress",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    /**
     * 获取国家信息 /ms/i18n/v1/getCountryInfo
     */
    @JvmStatic
    fun fetchCountryInfo(
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<CountryInfoBean>
    ) {
        val call = getApiService().getCountryInfo()
        RequestHelper.subscribeByKeyNullable(
            "/ms/i18n/v1/getCountryInfo",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    /**
     * 获取弹窗 /ms/content/v1/notice/getPopupScreen
     */
    @JvmStatic
    fun fetchPopupScreen(
        type: Int,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<NoticeBean>
    ) {
        val call = getApiService().getPopupScreen(type)
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/notice/getPopupScreen",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    @JvmStatic
    fun getPciService(): PayApi {
        // The PCI host gets its own PayApi entry in the shared cache, keyed by that host.
        val baseUrl = UserSession.getInstance().getPCIHost()
        return getOrCreateService(
            baseUrl,
            PayApi::class.java
        )
    }

    @JvmStatic
    fun fetchCountryInfoByCode(
        countryCode: String?,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<CountryInfoBean>
    ) {
        // This uses the same subscribe key as fetchCountryInfo, although the call goes through
        // getCountryInfoByChangeCode.
        val call = getApiService().getCountryInfoByChangeCode(countryCode)
        RequestHelper.subscribeByKeyNullable(
            "/ms/i18n/v1/getCountryInfo",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchPopupView(
        screenId: String?,
        notifyType: String?,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<PopupViewBean>
    ) {
        val call = getApiService().getPopupView(screenId, notifyType)
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/notice/popupView",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    /**
     * 推荐商品流（/ms/product/v1/list/feedRecommendList）
     *
     * @param page  页码
     * @param size  每页数量
     * @param filterIdMap 筛选参数
     * @param owner
     * @param resultObserver 回调
     */
    @JvmStatic
    fun fetchFeedRecommendList(
        page: Int,
        size: Int,
        filterIdMap: HashMap<String, String>,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ProductList>
    ) {
        val call = getApiService().getFeedRecommendListSimple(page, size, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/feedRecommendList",
            call,
            owner,
            resultObserver
        )
    }

    /**
     * 用户最近浏览列表（/ms/product/v1/list/userBrowseRecords）
     *
     * @param page       页码
     * @param size       每页数量
     * @param filterIdMap 筛选参数
     * @param owner
     * @param resultObserver 回调
     */
    @JvmStatic
    fun fetchUserBrowseRecords(
        page: Int,
        size: Int,
        filterIdMap: HashMap<String, String>,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ProductList>
    ) {
        val call = getApiService().getUserBrowseRecords(page, size, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/userBrowseRecords",
            call,
            owner,
            resultObserver
        )
    }

    /**
     * 推荐商品流（/ms/product/v1/list/feedRecommendList），带额外查询参数
     */
    @JvmStatic
    fun fetchFeedRecommendListWithParams(
        page: Int,
        size: Int,
        source: String?,
        productId: Long,
        scene: String?,
        tag: String?,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ProductList>
    ) {
        val call = getApiService().getFeedRecommendList(page, size, source, productId, scene, tag)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/feedRecommendList",
            call,
            owner,
            resultObserver
        )
    }

    /**
     * 获取优惠券列表 /ms/coupon/v1/getCouponList
     *
     * @param page 页码
     * @param itemsPerPage 每页数量
     * @param scene 场景
     * @param orderId 订单ID（可选）
     * @param supplierId 供应商ID（可选）
     * @param needGalaDeal 是否需要galaDeal（可选）
     */
    @JvmStatic
    fun fetchCouponList(
        page: Int,
        itemsPerPage: Int,
        scene: Int,
        orderId: String?,
        supplierId: String?,
        needGalaDeal: String?,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<CouponNewListBean>
    ) {
        val call = getApiService().getCouponListWithCart(
            page, itemsPerPage, scene, orderId, supplierId, needGalaDeal
        )
        RequestHelper.subscribeByKeyNullable(
            "/ms/coupon/v1/getCouponList",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    @JvmStatic
    fun getApiService(baseUrl: String = ""): ApiService {
        // With no argument the empty default makes getOrCreateService fall back to the session
        // baseUrl.
        return getOrCreateService(baseUrl, ApiService::class.java)
    }

    /**
     * 按 baseUrl 获取已缓存的 service，不存在时创建并缓存；baseUrl 为空时使用默认地址。
     */
    @JvmStatic
    fun <T : Any> getOrCreateService(baseUrl: String, service: Class<T>): T {
        var url = baseUrl
        // An empty baseUrl resolves to the session's baseUrl before lookup. Calls with "" and with
        // that URL therefore share one cache entry.
        if (url.length == 0) {
            url = UserSession.getInstance().baseUrl
        }
        val cache = sharedParams
        // A key whose stored value is null is filled in again here. Only a missing or null entry
        // triggers RetrofitHelper.create.
        if (cache.containsKey(url)) {
            var cached = cache[url]
            if (cached == null) {
                cached = RetrofitHelper.create(url, service) as T
                cache[url] = cached
            }
            return cached as T
        }
        val created = RetrofitHelper.create(url, service)
        cache[url] = created
        // The cache key is the resolved URL alone, not the service class. An entry stored for one
        // URL is returned for any later service type requested with that URL.
        return created!!
    }

    @JvmStatic
    fun requestDynamic(
        host: String,
        path: String?,
        params: Map<String, Any>?,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<JsonElement>?
    ) {
        // params go to the call unchanged, without the map from newParamMap. path doubles as the
        // subscribe key.
        val call = getApiService(host).requestDynamic(path, params)
        RequestHelper.subscribeByKeyNullable(
            path,
            call,
            owner,
            resultObserver
        )
    }

    /**
     * 在公共参数基础上合并 params 后发起请求。
     */
    @JvmStatic
    fun requestDynamicWithParams(
        host: String,
        path: String?,
        params: Map<String, Any>?,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<JsonElement>?
    ) {
        val paramsHashMap = newParamMap()
        if (params != null) {
            // The caller's entries are copied after the base map is built. A caller key equal to
            // one already there replaces it.
            paramsHashMap.putAll(params)
        }
        val call = getApiService(host).requestDynamicWithParams(path, paramsHashMap)
        RequestHelper.subscribeByKeyNullable(
            path,
            call,
            owner,
            resultObserver
        )
    }

    /**
     * 匹配 OneLink 归因（/ms/onelink/v1/attributeV2）
     *
     * @param googlePlayReferrerHash Referrer token；null/空时上报空串
     * @param resultObserver 回调
     */
    @JvmStatic
    fun fetchOneLinkAttribute(
        googlePlayReferrerHash: String?,
        resultObserver: CiderObserver<ResultEntityImpl<OneLinkAttribute>>
    ) {
        val paramsHashMap = newParamMap()
        // A null or empty referrer hash is sent as "", so the key is always present.
        if (googlePlayReferrerHash.isNullOrEmpty()) {
            paramsHashMap["google_play_referrer_hash"] = ""
        } else {
            paramsHashMap["google_play_referrer_hash"] = googlePlayReferrerHash
        }
        paramsHashMap["device_type"] = "android"
        paramsHashMap["device_brand"] = DeviceInfo.getBrand()
        paramsHashMap["device_model"] = DeviceInfo.getModel()
        paramsHashMap["device_operating_system"] = "android " + DeviceInfo.getOsVersion()
        paramsHashMap["client_country"] = MultiLanguageUtil.getInstance().systemLocale.country
        paramsHashMap["client_language"] = MultiLanguageUtil.getInstance().systemLocale.language

        val call = getApiService().getOneLinkAttribute(paramsHashMap)
        // No lifecycle owner is passed, and the result arrives through subscribeByKeyOptional as a
        // ResultEntityImpl.
        RequestHelper.subscribeByKeyOptional(
            "/ms/onelink/v1/attributeV2",
            call,
            null,
            resultObserver
        )
    }

    /**
     * 推送页面专属配置（/ms/crm/v2/msg/inapp/specificStrategy）
     *
     * 调用时实时读取系统通知开关状态上报。
     *
     * @param pageName 页面名
     * @param componentName 按钮名
     * @param closeNewUserPopCnt 不为 -1 时上报已关闭的新人弹窗次数及 hasNewUserPop
     * @param hasNewUserPop 是否存在新人弹窗
     * @param h5Url H5 链接
     * @param oid oid
     * @param collectionId collectionId
     * @param lifecycleOwner
     * @param resultObserver 回调
     */
    @JvmStatic
    fun fetchInAppStrategy(
        pageName: String?,
        componentName: String?,
        closeNewUserPopCnt: Int,
        hasNewUserPop: Boolean,
        h5Url: String?,
        oid: String?,
        collectionId: String?,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<InAppPushPageStyleBean>
    ) {
        val paramsHashMap = newParamMap()
        paramsHashMap["pageName"] = pageName
        // The notification permission is read each time this is called, as 1 or 0.
        paramsHashMap["appAllowPush"] =
            if (DeviceUtils.areNotificationsEnabled(CiderApplication.getApplicationInstance())) 1 else 0
        paramsHashMap["clickComponentName"] = componentName
        // closeNewUserPopCnt serves only as a switch: -1 skips both keys. Any other value sends
        // the count stored in UserCache, not the argument.
        if (closeNewUserPopCnt != -1) {
            paramsHashMap["closeNewUserPopCnt"] = UserCache.getInstance().getCloseNewComerCount()
            paramsHashMap["hasNewUserPop"] = hasNewUserPop
        }
        // skipCalInappName, h5Url, oid and collectionId are omitted when null or empty.
        if (!SessionState.getInstance().skipCalInappName.isNullOrEmpty()) {
            paramsHashMap["skipCalInappName"] = SessionState.getInstance().skipCalInappName
        }
        if (!h5Url.isNullOrEmpty()) {
            paramsHashMap["h5Url"] = h5Url
        }
        if (!oid.isNullOrEmpty()) {
            paramsHashMap["oid"] = oid
        }
        if (!collectionId.isNullOrEmpty()) {
            paramsHashMap["collectionId"] = collectionId
        }

        val call = getApiService().getInAppPushPageStyle(paramsHashMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/inapp/specificStrategy",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchDropList(
        id: Long,
        type: String?,
        page: Int,
        size: Int,
        filterIdMap: HashMap<String, String>,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ProductList>?
    ) {
        val call = getApiService().getDropList(id, type, page, size, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/dropList",
            call,
            owner,
            resultObserver
        )
    }

    /**
     * 更新灰度状态 /ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus
     *
     * @param userName 用户名
     * @param status  是否开启
     * @param lifecycleOwner owner
     * @param resultObserver observer
     */
    @JvmStatic
    fun updateGrayStatus(
        userName: String,
        status: Boolean,
        lifecycleOwner: LifecycleOwner?,
        resultObserver: CiderObserver<Boolean>
    ) {
        val paramsHashMap = newParamMap()
        paramsHashMap["userName"] = userName
        paramsHashMap["status"] = status
        val call = getApiService().updateGrayStatus(paramsHashMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus",
            call,
            lifecycleOwner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchShortList(
        listId: String?,
        page: Int,
        size: Int,
        filterIdMap: HashMap<String, String>,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ProductList>
    ) {
        val call = getApiService().getShortList(listId, page, size, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/shortList",
            call,
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchPromotionList(
        promotionId: Int,
        page: Int,
        size: Int,
        filterIdMap: HashMap<String, String>,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ProductList>?
    ) {
        // The first argument is fixed to false here. fetchPromotionListCombined sends the same
        // request once with true and once with false.
        val call = getApiService().getPromotionList(false, promotionId, page, size, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/promotion",
            call,
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchAsymmetricKey(resultObserver: CiderObserver<EncryptAsymmetricBean>) {
        RequestHelper.subscribe(true, getApiService().getEncryptAsymmetric().l(2L), null, resultObserver)
    }

    /**
     * 同时请求两份促销列表（参数 true / false 各一次），合并结果回调。
     */
    @JvmStatic
    fun fetchPromotionListCombined(
        promotionId: Int,
        page: Int,
        size: Int,
        filterIdMap: HashMap<String, String>,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<ResultCombin<ProductList, ProductList>>
    ) {
        // Both calls share one path key. The observer receives the true result and the false
        // result together as a ResultCombin.
        RequestHelper.subscribeCombined(
            "/ms/product/v1/list/promotion",
            "/ms/product/v1/list/promotion",
            getApiService().getPromotionList(true, promotionId, page, size, filterIdMap),
            getApiService().getPromotionList(false, promotionId, page, size, filterIdMap),
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchHomeFlush(
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<HomeFlushBean>
    ) {
        val call = getApiService().getFlushComponent()
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v2/page/flushComponent",
            call,
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchSymmetricKey(resultObserver: CiderObserver<EncyptSymBean>) {
        RequestHelper.subscribe(true, getApiService().getEncryptSymmetric().l(2L), null, resultObserver)
    }

}
