package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.CiderObserver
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
import com.solneno.ui.bean.ProductList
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
import com.solneno.ui.mmkv.MMKVSettingHelper
import datastore.LocalDataStore

/**
 * 通用请求相关
 */
object ApiRequests {
    private val sharedParams = hashMapOf<String, Any?>()
    private val gsonLazy by lazy { getGson2() }

    /**
     * 按key读取系统通用配置
     */
    @JvmStatic
    fun getBaseConfigByKey(
        key: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<BaseConfigBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/app/getBaseConfigByKey",
            getDefaultService().getBaseConfigByKey(key),
            lifecycleOwner,
            observer
        )
    }

    /**
     * 获取应用内推送策略
     */
    @JvmStatic
    fun getInAppPushOverallStrategy(
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<InAppPushPageRuleBean?>
    ) {
        val map = newParamMap()
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/inapp/overallStrategy",
            getDefaultService().getInAppOverallStrategy(map),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Each request builds its params in a new map, so values from one call never leak into
     * another.
     */
    @JvmStatic
    fun newParamMap() = HashMap<String, Any?>()

    @JvmStatic
    fun parseRedirect(
        url: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ParseRedirectResultBean?>
    ) {
        // Redirect parsing goes to the web host held in UserSession instead of the default
        // service.
        val webHost = UserSession.getInstance().mHost
        RequestHelper.subscribeByKeyNullable(
            "/content/v1/parseRedirect",
            getApiService(webHost).parseRedirectUrl(url),
            lifecycleOwner,
            subscriber
        )
    }

    //获取PCI-DSS规则
    @JvmStatic
    fun getPaySecurity(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<PaySecurityBean>) {
        RequestHelper.subscribeByKeyNullable(
            "/pay/v1/common/content/security/get",
            getPciService().paySecurity,
            lifecycleOwner,
            subscriber
        )
    }

    @JvmStatic
    fun payByCard(
        oid: String, cardNo: String?, year: String?, month: String?, cvv: String?,
        name: String?, cardInstallmentId: String?, addons: Any?,
        cardRememberKey: String?, rememberMe: String?, birthday: String?, securePayPwd: String?,
        cardCode: String?, paymentFlag: String?, owner: LifecycleOwner?,
        subscriber: CiderObserver<CardPayResultBean>
    ) {

        // Nullable arguments are put even when null, so every key is present in the map.
        val pciParamMap = newParamMap()
        pciParamMap["oid"] = oid
        pciParamMap["cardNumber"] = cardNo
        pciParamMap["expiryYear"] = year
        pciParamMap["expiryMonth"] = month
        pciParamMap["securityCode"] = cvv
        pciParamMap["holderName"] = name
        pciParamMap["installmentId"] = cardInstallmentId
        pciParamMap["additional"] = addons
        pciParamMap["cardRememberKey"] = cardRememberKey
        pciParamMap["rememberMe"] = rememberMe
        pciParamMap["birthday"] = birthday
        pciParamMap["twoDigitsOfPassword"] = securePayPwd
        pciParamMap["cardCode"] = cardCode
        pciParamMap["paymentFlag"] = paymentFlag
        // All card fields are put into pciParamMap first, because the map actually sent is the one
        // returned here. A field added to pciParamMap after this call is not guaranteed to reach
        // the request.
        val finalParamMap = addThreeDsBrowserInfo(oid, pciParamMap)
        RequestHelper.subscribeByKeyNullable("/pay/v1/card/pay", getPciService().payByCard(finalParamMap), owner, subscriber)
    }

    @JvmStatic
    fun getBillingAddress(orderId: String?, region: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<AddressBean>) {
        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v1/address/getBillingAddress",
            getDefaultService().getBillingAddress(orderId, region).l(2L), lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getOrderSettlement(
        cartId: String?,
        couponId: String?,
        giftCartCode: String?,
        addressId: String?,
        payMethod: PayMethodListBean,
        shippingMethodId: String?,
        myPoints: String?,
        shipInsuranceFlag: String?,
        selectedGreenPackage: String?,
        longStayCheckoutPageFlag: Boolean,
        additionalPurchaseSkus: List<String>?,
        supportGooglePay: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<OrderConfirmationBean?>
    ) {
        val map = newParamMap()
        map["cartIdList"] = cartId
        map["couponId"] = couponId
        map["addressId"] = addressId
        // The id is always sent as a string through concatenation, whatever type payMId has.
        map["payMethodId"] = "" + payMethod.payMId

        map["shippingMethodId"] = shippingMethodId
        map["giftCardCode"] = giftCartCode
        map["storeCreditCode"] = myPoints
        map["shipInsuranceFlag"] = shipInsuranceFlag
        map["selectedGreenPackage"] = selectedGreenPackage
        // Always true, so the settlement response uses the new summary style.
        map["supportSummeryNewStyle"] = true
        // The long-stay flag is sent only when true. On false the key is omitted instead of being
        // sent as false.
        if (longStayCheckoutPageFlag) {
            map["longStayCheckoutPageFlag"] = longStayCheckoutPageFlag
        }
        // Passed as-is, so a null list is put as a null entry.
        map["additionalPurchaseSkus"] = additionalPurchaseSkus
        // supportGooglePay is always present, as 1 or 0, not as a boolean.
        if (supportGooglePay) {
            map["supportGooglePay"] = 1
        } else {
            map["supportGooglePay"] = 0
        }

        // The shipping state comes from the locally saved selection. It is added only when its
        // name is non-empty, so an empty or missing selection sends no key.
        val addressDataBean = MMKVSettingHelper.getInstance().localUserSelectState
        if (!(addressDataBean?.name.isNullOrEmpty())) {
            map["shippingStateName"] = addressDataBean?.name
        }

        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v2/settlement", getDefaultService().getSettlement(map), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun checkGrayRoute(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<Boolean>) {
        RequestHelper.subscribeByKeyNullable("/ms/internal-gateway-admin/v1/route/isGray", getDefaultService().isGrayRoute, lifecycleOwner, observer)
    }

    @JvmStatic
    fun getPolicyBars(type: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<List<PolicyBarBean>>) {
        RequestHelper.subscribeByKeyNullable("/ms/content/v1/baseConfig/policyBar", getDefaultService().getPolicyBars(type), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun getPaymentMethods(flagship: String?, type: Int,
                          lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<List<PayMethodBean>>) {
        RequestHelper.subscribeByKeyNullable("/pay/v2/getPaymentMethod", getPciService().getPaymentMethods(null, type, flagship), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun updateAddress(firstName: String?,
                      lastName: String?,
                      taxCode: String?,
                      shortCode: String?,
                      addressLine1: String?,
                      addressLine2: String?,
                      country: String?,
                      countryId: String?,
                      sate: String?,
                      stateId: String?,
                      city: String?,
                      cityId: String?,
                      postCode: String?,
                      phone: String?,
                      beBorn: String?,
                      contactNumber: String?,
                      email: String?,
                      id: String?, type: Int, flagShip: String?,
                      lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<AddressBean>) {
        val params = newParamMap().apply {
            put("firstName", firstName)
            put("lastName", lastName)
            put("taxNumber", taxCode)
            put("addressShortCode", shortCode)
            put("addressLine1", addressLine1)
            put("addressLine2", addressLine2)
            put("country", country)
            put("countryId", countryId)
            put("state", sate)
            // A stateId of "0" leaves the key out entirely. A null stateId is still put, because
            // null is not equal to "0".
            if (stateId != "0") {
                put("stateId", stateId)
            }
            put("city", city)
            put("cityId", cityId)
            put("zipCode", postCode)
            put("phoneNumber", phone)
            put("receiveSms", beBorn)
            put("standbyPhoneNumber", contactNumber)
            put("email", email)
            // The same email is sent under both "email" and "addEmail".
            put("addEmail", email)
            put("id", id)
            // The address becomes default only when type is exactly 1. Any other value sends
            // false.
            put("isDefault", type == 1)
            put("simpleCode", flagShip)
        }
        RequestHelper.subscribeByKeyNullable("/ms/user/v2/address/update", getDefaultService().updateAddress(params),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getShortProductList(page: Int, size: Int, listId: Int, filterIdMap: HashMap<String, String>,
                            lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ProductList>) {
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/list/shortList", getDefaultService().getShortProductList(page, size, listId, filterIdMap), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun getBodySizeInfo(owner: LifecycleOwner, observer: CiderObserver<BodySizeInfo>) {
        RequestHelper.subscribeByKeyNullable("/ms/user/v2/bodySize/getBodySizeInfo", getDefaultService().getBodySizeInfo(newParamMap()),
            owner, observer
        )
    }

    @JvmStatic
    fun searchProductByImage(start: Int, size: Int, imageUrl: String, region: String, hasDefaultStore: Boolean,
                             owner: LifecycleOwner, subscriber: CiderObserver<ProductList>) {
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/search/image/query", getDefaultService().searchProductsByImage(start, size, imageUrl, region, hasDefaultStore),
            owner, subscriber
        )
    }

    @JvmStatic
    fun getOrderStatus(checkOutMId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<StatusBean?>) {
        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v1/status", getDefaultService().getOrderStatus(checkOutMId),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun addSubscription(
        subType: String, skc: String?, owner: LifecycleOwner,
        observer: CiderObserver<Any>
    ) {
        // subType and bizId are the only fields. addSubscriptionWithChannel adds subscribeChannel
        // on top of these same two.
        val params = newParamMap().apply {
            put("subscribeType", subType)
            put("bizId", skc)
        }
        RequestHelper.subscribeByKey(
            "/ms/product/v1/subscribe/add",
            getDefaultService().addProductSubscribe(params),
            owner,
            observer
        )
    }

    @JvmStatic
    fun getCrmUrl(tracePoint: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<CrmUrlBean?>) {
        // tracePoint serves as both the request key and the request argument. A null tracePoint is
        // passed through as the key.
        RequestHelper.subscribeByKeyNullable(tracePoint, getDefaultService().postCrmUrl(tracePoint),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getPopupReportContent(owner: LifecycleOwner, observer: CiderObserver<ReportContent>) {
        RequestHelper.subscribeByKeyNullable("/ms/content/v1/comment/getPopupReportContent", getDefaultService().getPopupReportContent(1),
            owner, observer
        )
    }

    @JvmStatic
    fun addSubscriptionWithChannel(
        subType: String, skc: String?, subscribeChannel: String, owner: LifecycleOwner,
        observer: CiderObserver<Any>
    ) {
        val params = newParamMap().apply {
            put("subscribeType", subType)
            put("bizId", skc)
            put("subscribeChannel", subscribeChannel)
        }
        RequestHelper.subscribeByKey(
            "/ms/product/v1/subscribe/add",
            getDefaultService().addProductSubscribe(params),
            owner,
            observer
        )
    }

    @JvmStatic
    fun getCardInfo(orderId: String?, checkoutId: OrderBO?, cardNumber: String?, year: String?, month:
                    String?, code: String?, name: String?, allCardNo: String?,
                    lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<CardDirectCardInfoBean>) {
        // The card fields below are put after the order reference. The request carries both the
        // reference and the card data.
        val params = newParamMap().apply {
            // Only one order reference goes out. A non-null checkoutId is sent as "orderBO", and
            // "oid" is then left out even when orderId is set.
            if (checkoutId != null) {
                put("orderBO", checkoutId)
            } else {
                put("oid", orderId)
            }

            put("cardType", cardNumber)
            put("cardNumber", year)
            put("expiryYear", month)
            put("expiryMonth", code)
            put("securityCode", name)
            put("holderName", allCardNo)
        }
        RequestHelper.subscribeByKeyNullable("/pay/v1/card/info/get", getPciService().getCardInfo(params), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun payCallback(payTypeCode: String?, urlTrade: String?, redirectUrl: String?,
                    lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<NormalBean?>) {
        val paymentBO = newParamMap()
        paymentBO["payType"] = payTypeCode
        paymentBO["payTradeNo"] = urlTrade
        paymentBO["authorizationToken"] = redirectUrl
        RequestHelper.subscribeByKeyNullable("/pay/v2/callback", getPciService().sendPaymentCallback(paymentBO), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun reportAppDebug(error: String?, payTypeCode: String?, isDynamicUrl: String?, cardType: String?, threeDsFlag: String?,
                       lifecycleOwner: LifecycleOwner?, baseObjectCiderObserver: CiderObserver<Any?>) {
        // addTrackingParams runs after the debug fields are set, on the same map.
        val data = newParamMap().apply {
            put("error", error)
            put("payType", payTypeCode)
            put("action", isDynamicUrl)
            put("orderId", cardType)
            put("eventType", threeDsFlag)
            addTrackingParams(this)
        }
        RequestHelper.subscribeByKey(
            "/ms/analysis/v2/appDebug",
            getDefaultService().reportAppDebug(data),
            lifecycleOwner,
            baseObjectCiderObserver
        )
    }

    @JvmStatic
    fun getCartList(cartIds: List<String>?, isHasFirstPurchase: Int?, couponRule: String?,
                    cardCode: String?, cardRememberKey: String?,
                    cardRememberKey1: String?, needUpdateList: List<UpdateCartInfo>?,
                    lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<CartInfoBean>) {
        val param = newParamMap().apply {
            put("selectedCartIdList", cartIds)
            put(
                "onlyAddOnItem", isHasFirstPurchase.toString()
            )
            put("couponId", couponRule)
            put("giftCardCode", cardCode)
            put("storeCreditCode", cardRememberKey)
            put("queryType", cardRememberKey1)
            // The update list is sent only when it has at least one entry. Null and empty both
            // omit the key.
            if (needUpdateList.isNullOrEmpty().not()) {
                put("needUpdateCartInfoList", needUpdateList)
            }

            // The saved address and state come from local settings. Each one is added only when
            // its id or name is non-empty.
            val addressId = MMKVSettingHelper.getInstance().localUserSelectAddress
            val addressDataBean = MMKVSettingHelper.getInstance().localUserSelectState
            if (!(addressId?.id.isNullOrEmpty())) {
                put("addressId", addressId?.id)
            }
            if (!(addressDataBean?.name.isNullOrEmpty())) {
                put("shippingStateName", addressDataBean?.name)
            }

            // The cart request always asks for the new summary style, the same as the settlement
            // request.
            put("supportSummeryNewStyle", true)
        }
        RequestHelper.subscribeByKeyNullable("/ms/cart/v2/cartList", getDefaultService().getCartList(param),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getSystemUpdating(owner: LifecycleOwner, subscriber: CiderObserver<SystemUpdatingBean>) {
        // This request goes to its own fixed host through subscribeRaw, not through the default
        // service.
        RequestHelper.subscribeRaw(true, getApiService("https://img.storefront.example").systemUpdate, owner, subscriber)
    }

    @JvmStatic
    fun getCartRecommendProducts(page: Int, size: Int, owner: LifecycleOwner,
                                 subscriber: CiderObserver<ProductList>) {
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/list/cartRecommendList", getDefaultService().getCartRecommendProducts(page, size),
            owner, subscriber
        )
    }

    @JvmStatic
    fun getPayShowInfo(traceId: String?, fetchShipReference: Boolean, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<PayShowInfoBean>) {
        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v1/payShowInfo", getDefaultService().getPayShowInfo(traceId, fetchShipReference), lifecycleOwner, observer)
    }

    @JvmStatic
    fun getRegionAddresses(start: Int, size: Int, needDefaultAddress: Boolean, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<PreOrderCountryListBean>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/region/address",
            getDefaultService().getRegionAddress(start, size, needDefaultAddress).l(2L),
            lifecycleOwner,
            subscriber
        )
    }

    @JvmStatic
    fun confirmThreeDs(flag: String?, referrer: String?, cardNo: String?, resultDetail: Any?,
                       lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ThreeDSConfirmBean>) {
        val myParams = newParamMap().apply {
            put("oid", flag)
            put("paymentType", referrer)
            put("payTradeNo", cardNo)
            put("resultDetail", resultDetail)
        }
        RequestHelper.subscribeByKeyNullable("/pay/v1/card/3ds/confirm", getPciService().confirm3dsPayment(myParams), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun trackEvent(commonParams: Any?, actionPageId: String?, owner: LifecycleOwner?, subscriber: CiderObserver<Boolean?>?) {
        // Analytics reporting is off unless the config value is exactly "true". A missing value or
        // any other text returns here without a request, and the subscriber is never called.
        // Callers must not wait on it.
        if (AppConfigPresenter.getConfig("ANALYTICS_V2_ENABLED") != "true") {
            return
        }

        // The event payload and its type go into a fresh common-params map for every event, so
        // nothing carries over between reports. They are set before addCommonParams runs.
        val hostParams = buildCommonParams()
        hostParams["event"] = commonParams
        hostParams["eventType"] = actionPageId
        addCommonParams(hostParams)

        // The tracking host and path are read from UserSession on each call, so a change to either
        // takes effect on the next event.
        val trackingHost = UserSession.getInstance().trackingHost
        RequestHelper.subscribeData(true,
            getApiService(trackingHost).reportToUrl(UserSession.getInstance().trackingPath, hostParams),
            owner,
            subscriber
        )
    }

    // 公共参数
    @JvmStatic
    fun buildCommonParams(): HashMap<String, Any?> {
        // Each field falls back to a fixed default when the stored value is empty. If not logged
        // in, uid is "0". The defaults are lang "en", countryCode and local "US", currency "USD",
        // site "usa", and requestId "". A fresh map is built on every call, so callers may add
        // keys freely.
        return hashMapOf(
            "uid" to (if (UserSession.getInstance()
                    .isLoggedIn
            ) UserSession.getInstance().uid else "0"),
            "requestId" to RetrofitHelper.emptyToDefault(
                CompanyReportPointManager.getInstance().refreshSessionId(true),
                ""
            ),
            "lang" to RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().languageCode, "en"),
            "version" to "3.41.1",
            "device" to "Android", // 这里是固定值
            "deviceId" to UserSession.getInstance().deviceId,
            "countryCode" to RetrofitHelper.emptyToDefault(
                MMKVSettingHelper.getInstance().countryCode,
                "US"
            ),
            "currency" to RetrofitHelper.emptyToDefault(
                MMKVSettingHelper.getInstance().currency,
                "USD"
            ),
            "site" to RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().siteCode, "usa"),
            "timeZone" to UserSession.getInstance().timezoneOffsetSeconds,
            "platform" to "Android",
            "timestamp" to LocalDataStore.getInstance().getTimestamp().toString(),
            "local" to RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().countryCode, "US")
        ).apply {
            // adPid is put only when lastOrderId is non-empty. Otherwise the key is absent rather
            // than null.
            val adPid = SessionState.getInstance().lastOrderId
            if (!adPid.isNullOrEmpty()) {
                put("adPid", adPid)
            }
        }
    }

}
