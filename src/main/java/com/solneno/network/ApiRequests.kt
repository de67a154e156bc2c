/*
 * Builds request bodies for the shop's backend endpoints and hands each prepared call to
 * RequestHelper, usually keyed by the endpoint path, together with the caller's lifecycle owner
 * and observer. A method that sends a body fills a new map from its arguments and from stored
 * session, settings and tracking state, then picks a service: getDefaultService for the session
 * base URL, getPciService for payment calls on the PCI host, or getApiService with an explicit
 * host. Services come from getOrCreateService, which keeps one instance per resolved URL in
 * sharedParams, so later calls to the same host reuse it. Shared helpers such as
 * buildCommonParams, addCommonParams, addTrackingParams and addThreeDsBrowserInfo write extra
 * fields into a map the caller has already filled, so the order of those calls decides which value
 * is sent when a key repeats. The members near the end forward to other members here, or to
 * ProductApi and NetworkManagerKt, under other names.
 */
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
import store.LocalDataStore
import com.solneno.core.CiderApplication
import com.solneno.network.result.EmptySubscriber
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultEntityImpl
import com.solneno.ui.bean.CountryInfoBean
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
import com.google.gson.JsonElement
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.DeviceInfo
import app.util2.DeviceUtils
import app.util2.MultiLanguageUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.DeviceUtils2
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import app.util2.CartTipManager
import com.solneno.utils.AddToCartUtil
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
import com.solneno.ui.bean.ActivityShareBean
import com.solneno.ui.bean.kt.LimitCouponBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RebindVerifySuccess
import com.solneno.ui.bean.kt.SearchTips
import com.solneno.network.result.ResultSubscriber

/**
 * 通用请求相关
 */
// Builds request parameters and sends requests to the backend services.
/**
 * API 请求统一管理类
 */
object ApiRequests {

    /** GET /ms/content/v1/app/getBaseConfigByKey for activity keys (home page activities). */
    @JvmStatic
    @JvmName("getBaseConfigActivitiesByKey")
    fun getBaseConfigByKey(
        key: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<BaseConfigByKeyBean>
    ) {
        // Both getBaseConfigByKey overloads take a nullable key, a nullable owner and a
        // CiderObserver, so after generic erasure they would have the same JVM signature; the
        // JvmName above gives this one a separate name for Java callers. Both use the same key
        // path and differ only in the service method and the result type they deliver.
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/app/getBaseConfigByKey",
            getDefaultService().getBaseConfigByKeyActivities(key),
            lifecycleOwner,
            observer
        )
    }

    /**
     * 按key读取系统通用配置
     */
    @JvmStatic
    fun getBaseConfigByKey(
        key: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out BaseConfigBean?>
    ) {
        // The general overload passes the key to the service unchanged, null included. Because the
        // observer is declared with out, it may be typed to any BaseConfigBean subtype.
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
        subscriber: CiderObserver<out InAppPushPageRuleBean?>
    ) {
        // The overall strategy request carries no fields of its own, so the body is the empty map
        // from newParamMap.
        val map = newParamMap()
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/inapp/overallStrategy",
            getDefaultService().getInAppOverallStrategy(map),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Returns a new, empty HashMap on every call, so each request body is its own object and
     * filling one never leaks keys into another request. Null values are allowed and are stored
     * like any other value.
     */
    @JvmStatic
    fun newParamMap() = HashMap<String, Any?>()

    @JvmStatic
    fun parseRedirect(
        url: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ParseRedirectResultBean?>
    ) {
        // Targets the host stored in UserSession.mHost instead of the default base URL.
        // getApiService caches one service per host, so the instance for that host is reused after
        // the first call; an empty mHost resolves to the session base URL inside
        // getOrCreateService.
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
    fun getPaySecurity(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out PaySecurityBean?>) {
        // Goes through getPciService, so the call reaches the host from UserSession.getPCIHost
        // rather than the default base URL. paySecurity is a service property read here to get the
        // call; nothing is sent from the caller.
        RequestHelper.subscribeByKeyNullable(
            "/pay/v1/common/content/security/get",
            getPciService().paySecurity,
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Sends a card payment to the PCI host. The arguments are copied into the body under the
     * server's names, for example cardNo as cardNumber, cvv as securityCode, name as holderName,
     * addons as additional and securePayPwd as twoDigitsOfPassword. Null arguments are still put,
     * so every key is present.
     */
    @JvmStatic
    fun payByCard(
        oid: String, cardNo: String?, year: String?, month: String?, cvv: String?,
        name: String?, cardInstallmentId: String?, addons: Any?,
        cardRememberKey: String?, rememberMe: String?, birthday: String?, securePayPwd: String?,
        cardCode: String?, paymentFlag: String?, owner: LifecycleOwner?,
        subscriber: CiderObserver<out CardPayResultBean?>
    ) {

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
        // addThreeDsBrowserInfo writes threeDSReturnUrl and browserInfo into pciParamMap and
        // returns it, so finalParamMap is the same object. It has to run before payByCard is
        // called on the service, or the request would be built without the 3DS fields.
        val finalParamMap = addThreeDsBrowserInfo(oid, pciParamMap)
        RequestHelper.subscribeByKeyNullable("/pay/v1/card/pay", getPciService().payByCard(finalParamMap), owner, subscriber)
    }

    @JvmStatic
    fun getBillingAddress(orderId: String?, shippingAddressId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AddressBean?>) {
        // Billing address lookup by order and shipping address. retry(2L) lets a failed call be
        // tried up to two more times before the error reaches the subscriber.
        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v1/address/getBillingAddress",
            getDefaultService().getBillingAddress(orderId, shippingAddressId).retry(2L), lifecycleOwner, subscriber
        )
    }

    /**
     * Asks the server to settle the selected cart lines for checkout. Some flags are always sent,
     * some only in certain cases, and the shipping state name is taken from the locally stored
     * selected state rather than from any argument.
     */
    @JvmStatic
    fun getOrderSettlement(
        cartId: String?,
        couponId: String?,
        giftCardCode: String?,
        addressId: String?,
        payMethod: PayMethodListBean,
        shippingMethodId: String?,
        storeCreditCode: String?,
        shipInsuranceFlag: String?,
        selectedGreenPackage: String?,
        longStayCheckoutPageFlag: Boolean,
        additionalPurchaseSkus: List<String>?,
        supportGooglePay: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out OrderConfirmationBean?>
    ) {
        val map = newParamMap()
        map["cartIdList"] = cartId
        map["couponId"] = couponId
        map["addressId"] = addressId
        // String concatenation turns payMId into text, so a numeric id such as 12 is sent as "12",
        // and a null id would be sent as the four letters null.
        map["payMethodId"] = "" + payMethod.payMId

        map["shippingMethodId"] = shippingMethodId
        map["giftCardCode"] = giftCardCode
        map["storeCreditCode"] = storeCreditCode
        map["shipInsuranceFlag"] = shipInsuranceFlag
        map["selectedGreenPackage"] = selectedGreenPackage
        map["supportSummeryNewStyle"] = true
        // longStayCheckoutPageFlag is only present when true; false leaves the key out entirely
        // instead of sending false.
        if (longStayCheckoutPageFlag) {
            map["longStayCheckoutPageFlag"] = longStayCheckoutPageFlag
        }
        map["additionalPurchaseSkus"] = additionalPurchaseSkus
        // supportGooglePay goes out as the integer 1 or 0, never as a boolean, so server code
        // expecting 1 or 0 keeps working whatever the caller passes.
        if (supportGooglePay) {
            map["supportGooglePay"] = 1
        } else {
            map["supportGooglePay"] = 0
        }

        // Reads the selected state from MMKVSettingHelper. The shippingStateName key is added only
        // when that stored state exists and its name is not null or an empty string; otherwise the
        // key is absent.
        val addressDataBean = MMKVSettingHelper.getInstance().localUserSelectState
        if (!(addressDataBean?.name.isNullOrEmpty())) {
            map["shippingStateName"] = addressDataBean?.name
        }

        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v2/settlement", getDefaultService().getSettlement(map), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun checkGrayRoute(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out Boolean?>) {
        // No body and no arguments; the observer receives a nullable Boolean from the gray route
        // check.
        RequestHelper.subscribeByKeyNullable("/ms/internal-gateway-admin/v1/route/isGray", getDefaultService().isGrayRoute, lifecycleOwner, observer)
    }

    @JvmStatic
    fun getPolicyBars(type: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out List<PolicyBarBean>?>) {
        // type is forwarded unchanged as the only argument to the policy bar call.
        RequestHelper.subscribeByKeyNullable("/ms/content/v1/baseConfig/policyBar", getDefaultService().getPolicyBars(type), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun getPaymentMethods(flagship: String?, type: Int,
                          lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out List<PayMethodBean>?>) {
        // Payment methods come from the PCI host. The first service argument is always null here;
        // only type and flagship come from the caller.
        RequestHelper.subscribeByKeyNullable("/pay/v2/getPaymentMethod", getPciService().getPaymentMethods(null, type, flagship), lifecycleOwner, subscriber)
    }

    /**
     * Updates an existing address identified by id. Arguments are renamed to the server's keys:
     * taxCode as taxNumber, shortCode as addressShortCode, postCode as zipCode, phone as
     * phoneNumber and contactNumber as standbyPhoneNumber.
     */
    @JvmStatic
    fun updateAddress(firstName: String?,
                      lastName: String?,
                      taxCode: String?,
                      shortCode: String?,
                      addressLine1: String?,
                      addressLine2: String?,
                      country: String?,
                      countryId: String?,
                      state: String?,
                      stateId: String?,
                      city: String?,
                      cityId: String?,
                      postCode: String?,
                      phone: String?,
                      receiveSms: String?,
                      contactNumber: String?,
                      email: String?,
                      id: String?, type: Int, simpleCode: String?,
                      lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AddressBean?>) {
        val params = newParamMap().apply {
            put("firstName", firstName)
            put("lastName", lastName)
            put("taxNumber", taxCode)
            put("addressShortCode", shortCode)
            put("addressLine1", addressLine1)
            put("addressLine2", addressLine2)
            put("country", country)
            put("countryId", countryId)
            put("state", state)
            // A stateId of exactly "0" is left out of the body. Any other value, including null,
            // is put, so "0" means no state id while null arrives as a null entry.
            if (stateId != "0") {
                put("stateId", stateId)
            }
            put("city", city)
            put("cityId", cityId)
            put("zipCode", postCode)
            put("phoneNumber", phone)
            put("receiveSms", receiveSms)
            put("standbyPhoneNumber", contactNumber)
            put("email", email)
            // The same email value is written under both email and addEmail.
            put("addEmail", email)
            put("id", id)
            // isDefault is a boolean derived from type: 1 gives true, and every other number, such
            // as 0 or 2, gives false.
            put("isDefault", type == 1)
            put("simpleCode", simpleCode)
        }
        RequestHelper.subscribeByKeyNullable("/ms/user/v2/address/update", getDefaultService().updateAddress(params),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getShortProductList(page: Int, size: Int, listId: Int, filterIdMap: HashMap<String, String>,
                            lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>) {
        // Short product list by numeric listId; page, size and filterIdMap are passed to the
        // service unchanged.
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/list/shortList", getDefaultService().getShortProductList(page, size, listId, filterIdMap), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun getBodySizeInfo(owner: LifecycleOwner, observer: CiderObserver<out BodySizeInfo?>) {
        // Body size info request with an empty body. owner is non-nullable in this signature, so
        // callers must supply one.
        RequestHelper.subscribeByKeyNullable("/ms/user/v2/bodySize/getBodySizeInfo", getDefaultService().getBodySizeInfo(newParamMap()),
            owner, observer
        )
    }

    @JvmStatic
    fun searchProductByImage(page: Int, size: Int, imageUrl: String, region: String, customCrop: Boolean,
                             owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>) {
        // Image search: page, size, imageUrl, region and customCrop are handed to the service call
        // unchanged, and the results arrive as a ProductList.
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/search/image/query", getDefaultService().searchProductsByImage(page, size, imageUrl, region, customCrop),
            owner, subscriber
        )
    }

    @JvmStatic
    fun getOrderStatus(oid: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out StatusBean?>) {
        // Order status by oid; a null oid is passed through to the service as is.
        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v1/status", getDefaultService().getOrderStatus(oid),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun addSubscription(
        subType: String, skc: String?, owner: LifecycleOwner,
        observer: CiderObserver<out Any?>
    ) {
        // Subscribes to a product event. subType and skc become subscribeType and bizId. This uses
        // subscribeByKey rather than subscribeByKeyNullable, and the same path as
        // addSubscriptionWithChannel.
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
    fun getCrmUrl(tracePoint: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CrmUrlBean?>) {
        // tracePoint is used both as the RequestHelper key and as the argument to postCrmUrl, so
        // the key here is whatever the caller passes, not a fixed path; a null tracePoint gives a
        // null key.
        RequestHelper.subscribeByKeyNullable(tracePoint, getDefaultService().postCrmUrl(tracePoint),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getPopupReportContent(owner: LifecycleOwner, observer: CiderObserver<out ReportContent?>) {
        // The report content request passes the fixed argument 1 to the service; nothing else
        // varies.
        RequestHelper.subscribeByKeyNullable("/ms/content/v1/comment/getPopupReportContent", getDefaultService().getPopupReportContent(1),
            owner, observer
        )
    }

    @JvmStatic
    fun addSubscriptionWithChannel(
        subType: String, skc: String?, subscribeChannel: String, owner: LifecycleOwner,
        observer: CiderObserver<out Any?>
    ) {
        // Same path and body as addSubscription, plus subscribeChannel, which is non-nullable
        // here.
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
    fun getCardInfo(orderId: String?, orderBO: OrderBO?, cardType: String?, cardNumber: String?, expiryYear:
                    String?, expiryMonth: String?, securityCode: String?, holderName: String?,
                    lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CardDirectCardInfoBean?>) {
        val params = newParamMap().apply {
            // Only one order reference goes out. A non-null orderBO is sent as "orderBO", and
            // "oid" is then left out even when orderId is set.
            if (orderBO != null) {
                put("orderBO", orderBO)
            } else {
                put("oid", orderId)
            }

            put("cardType", cardType)
            put("cardNumber", cardNumber)
            put("expiryYear", expiryYear)
            put("expiryMonth", expiryMonth)
            put("securityCode", securityCode)
            put("holderName", holderName)
        }
        // Card details are looked up on the PCI host; all six card fields are put into the body
        // even when null.
        RequestHelper.subscribeByKeyNullable("/pay/v1/card/info/get", getPciService().getCardInfo(params), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun payCallback(payTypeCode: String?, payTradeNo: String?, authorizationToken: String?,
                    lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out NormalBean?>) {
        // Payment callback on the PCI host. payTypeCode is sent under payType, and all three
        // values are put even when null.
        val paymentBO = newParamMap()
        paymentBO["payType"] = payTypeCode
        paymentBO["payTradeNo"] = payTradeNo
        paymentBO["authorizationToken"] = authorizationToken
        RequestHelper.subscribeByKeyNullable("/pay/v2/callback", getPciService().sendPaymentCallback(paymentBO), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun reportAppDebug(error: String?, payTypeCode: String?, action: String?, orderId: String?, eventType: String?,
                       lifecycleOwner: LifecycleOwner?, baseObjectCiderObserver: CiderObserver<out Any?>) {
        // Debug report. The five arguments are put first, then addTrackingParams writes into the
        // same map inside apply, so if it writes a key with one of these names, its value is the
        // one sent.
        val data = newParamMap().apply {
            put("error", error)
            put("payType", payTypeCode)
            put("action", action)
            put("orderId", orderId)
            put("eventType", eventType)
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
    fun getCartList(cartIds: List<String>?, isHasFirstPurchase: Int?, couponId: String?,
                    giftCardCode: String?, storeCreditCode: String?,
                    queryType: String?, needUpdateList: List<UpdateCartInfo>?,
                    lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CartInfoBean?>) {
        // Loads the cart. Coupon, gift card and store credit codes and queryType come from the
        // arguments, while the address id and shipping state name come from the locally stored
        // selection.
        val param = newParamMap().apply {
            put("selectedCartIdList", cartIds)
            // Int?.toString() is used, so 1 becomes "1" and a null isHasFirstPurchase becomes the
            // text "null"; onlyAddOnItem is always a string.
            put(
                "onlyAddOnItem", isHasFirstPurchase.toString()
            )
            put("couponId", couponId)
            put("giftCardCode", giftCardCode)
            put("storeCreditCode", storeCreditCode)
            put("queryType", queryType)
            // needUpdateCartInfoList is sent only when the list has at least one element; null and
            // empty lists both leave the key out.
            if (needUpdateList.isNullOrEmpty().not()) {
                put("needUpdateCartInfoList", needUpdateList)
            }

            // The address id comes from the stored selected address object. The key is added only
            // when that object exists and its id is not null or empty, and the state name follows
            // the same rule.
            val addressId = MMKVSettingHelper.getInstance().localUserSelectAddress
            val addressDataBean = MMKVSettingHelper.getInstance().localUserSelectState
            if (!(addressId?.id.isNullOrEmpty())) {
                put("addressId", addressId?.id)
            }
            if (!(addressDataBean?.name.isNullOrEmpty())) {
                put("shippingStateName", addressDataBean?.name)
            }

            put("supportSummeryNewStyle", true)
        }
        RequestHelper.subscribeByKeyNullable("/ms/cart/v2/cartList", getDefaultService().getCartList(param),
            lifecycleOwner, subscriber
        )
    }

    @JvmStatic
    fun getSystemUpdating(owner: LifecycleOwner, subscriber: CiderObserver<out SystemUpdatingBean?>) {
        // Maintenance status is read through getApiService with a fixed image host, which caches a
        // service for that host. subscribeRaw with true is used instead of the key-based helpers,
        // so no endpoint key is passed.
        RequestHelper.subscribeRaw(true, getApiService("https://img.storefront.example").systemUpdate, owner, subscriber)
    }

    @JvmStatic
    fun getCartRecommendProducts(page: Int, size: Int, owner: LifecycleOwner,
                                 subscriber: CiderObserver<out ProductList?>) {
        // page and size are the only inputs for the cart recommendations.
        RequestHelper.subscribeByKeyNullable("/ms/product/v1/list/cartRecommendList", getDefaultService().getCartRecommendProducts(page, size),
            owner, subscriber
        )
    }

    @JvmStatic
    fun getPayShowInfo(oid: String?, subscribe: Boolean, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out PayShowInfoBean?>) {
        // subscribe is forwarded as a boolean argument next to oid; there is no body map.
        RequestHelper.subscribeByKeyNullable("/ms/order-v2/v1/payShowInfo", getDefaultService().getPayShowInfo(oid, subscribe), lifecycleOwner, observer)
    }

    @JvmStatic
    fun getRegionAddresses(type: Int, parentId: Int, siteCountries: Boolean, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out PreOrderCountryListBean?>) {
        // Region list lookup with retry(2L), so a failed call is tried up to two more times.
        // getCourierRegionAddress and getRegionAddress use the courier path instead.
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/region/address",
            getDefaultService().getRegionAddress(type, parentId, siteCountries).retry(2L),
            lifecycleOwner,
            subscriber
        )
    }

    @JvmStatic
    fun confirmThreeDs(oid: String?, paymentType: String?, payTradeNo: String?, resultDetail: Any?,
                       lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ThreeDSConfirmBean?>) {
        // Confirms a 3DS result on the PCI host. resultDetail is an untyped value placed into the
        // body as given, so its structure is whatever the caller built.
        val myParams = newParamMap().apply {
            put("oid", oid)
            put("paymentType", paymentType)
            put("payTradeNo", payTradeNo)
            put("resultDetail", resultDetail)
        }
        RequestHelper.subscribeByKeyNullable("/pay/v1/card/3ds/confirm", getPciService().confirm3dsPayment(myParams), lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun trackEvent(event: Any?, eventType: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out Boolean?>?) {
        // The event is dropped, without notifying the subscriber, unless the app config value
        // ANALYTICS_V2_ENABLED is exactly the string true; null or any other text counts as off.
        if (AppConfigPresenter.getConfig("ANALYTICS_V2_ENABLED") != "true") {
            return
        }

        // buildCommonParams gives a new map, the event fields are added, then addCommonParams
        // overwrites platform, local and requestId and adds logTime, osVersion, the device fields
        // and ext. For example local starts as the stored country code and ends as the system
        // language, and the second requestId replaces the first.
        val hostParams = buildCommonParams()
        hostParams["event"] = event
        hostParams["eventType"] = eventType
        addCommonParams(hostParams)

        // Host and path both come from UserSession at call time; the host picks the cached service
        // and the path goes to reportToUrl. subscriber may be null.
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
        // Creates a new map of fields shared by analytics calls. uid is the session uid when
        // logged in and the text 0 otherwise. lang, countryCode, currency, site and local go
        // through RetrofitHelper.emptyToDefault with the fallbacks en, US, USD, usa and US, and
        // requestId comes from refreshSessionId(true).
        return hashMapOf<String, Any?>(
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
            // adPid is added only when SessionState.lastOrderId is non-empty; otherwise the key is
            // absent rather than null.
            val adPid = SessionState.getInstance().lastOrderId
            if (!adPid.isNullOrEmpty()) {
                put("adPid", adPid)
            }
        }
    }

    // Cache of created service instances, keyed by base URL.
    @JvmField
    val sharedParams: HashMap<String, Any> = hashMapOf()

    /**
     * Places the order. The body mixes checkout arguments, tracking fields, common device fields,
     * ad attribution data and a JSON appData block. Later writes win on a shared key, so the order
     * addTrackingParams, then addCommonParams, then afbAbm decides the value if two of them ever
     * use the same name.
     */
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
        resultObserver: CiderObserver<out PlaceBean?>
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
        // showPackageSplit is sent under the key itemGroup.
        paramsHashMap["itemGroup"] = showPackageSplit
        paramsHashMap["shipInsuranceFlag"] = shipInsuranceFlag
        paramsHashMap["selectedGreenPackage"] = selectedGreenPackage
        paramsHashMap["pickupPointLocation"] = pickupPointLocation
        paramsHashMap["additionalPurchaseSkus"] = additionalPurchaseSkus
        // itemPayType is sent only when positive; 0 or a negative value leaves the key out.
        if (itemPayType > 0) {
            paramsHashMap["itemPayType"] = itemPayType
        }
        if (!payType.isNullOrEmpty()) {
            paramsHashMap["payType"] = payType
        }
        // supportReSettle is always sent as 0, whatever the arguments.
        paramsHashMap["supportReSettle"] = 0
        // itemType 0 leaves the key out; any other value, negatives included, is sent.
        if (itemType != 0) {
            paramsHashMap["itemType"] = itemType
        }
        if (longStayCheckoutPageFlag) {
            paramsHashMap["longStayCheckoutPageFlag"] = true
        }
        // The pixel parameters are serialized with the shared gson, so pixelData is a JSON string
        // rather than a nested object.
        val cacheData =
            CompanyReportPointManager.getInstance()
                .getFbcFbpAndGoogleThreeParams()
        paramsHashMap["pixelData"] =
            gson.toJson(cacheData)
        addTrackingParams(paramsHashMap)
        addCommonParams(paramsHashMap)
        paramsHashMap["afbAbm"] =
            CompanyReportPointManager.getInstance().afbAbmParam
        val impactClickId = MMKVSettingHelper.getInstance().impactClickId
        if (!impactClickId.isNullOrEmpty()) {
            val impactClickTime =
                MMKVSettingHelper.getInstance().impactClickTime
            // The window is 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms. With a stored click time
            // of 1,000,000 ms the id is sent while the clock is below 2,593,000,000; a stored
            // click time of 0 or less never sends it.
            if (impactClickTime > 0 && System.currentTimeMillis() < impactClickTime + 1000L * 60 * 60 * 24 * 30) {
                paramsHashMap["impactClickId"] = impactClickId
            }
        }
        // ExtInfo describes the device: package name, app version name and code, OS version, brand
        // and model joined by a space, display locale, short time zone name (in its daylight form
        // while daylight time is in effect), SIM operator, screen width, height and density,
        // processor count, storage figures and the zone id.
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
            DeviceUtils2.getTotalStorageGb(),
            DeviceUtils2.getAvailableStorageGb(),
            timeZone.id
        )
        // appData is serialized to a JSON string here, whereas reportAdsEvent puts the MsgAppData
        // object itself into its body.
        val msgAppData: MsgAppData = MsgAppData(
            0, 1, extInfo
        )
        paramsHashMap["appData"] = gson.toJson(msgAppData)
        // getApiService() with no host resolves to the session base URL, the same cached service
        // getDefaultService returns.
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
        // The conversion event is fire-and-forget: no owner and an EmptySubscriber, so callers get
        // no result. The salePrice rewrite above changes the caller's ProductData objects in
        // place, for example "€1.299,00" becomes "1299.0".
        val paramsHashMap = newParamMap()
        val deviceId = UserSession.getInstance().deviceId
        val uuid = UUID.randomUUID()
        val currentTimeMillis = System.currentTimeMillis()
        // eventId joins deviceId, eventName, a random UUID and the current time with |, so two
        // events in the same millisecond still differ by their UUID.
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
        // countryCode and lang go through checkValueWithDefault with the fallbacks US and en,
        // while country and language above are sent as stored, possibly null.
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
        // timestamp reads the clock again, so it can differ slightly from the time inside eventId.
        paramsHashMap["timestamp"] = System.currentTimeMillis().toString()
        // The second and first ad window lists are sent as JSON strings made with the shared gson,
        // while addCommonParams puts the same lists into ext as objects.
        paramsHashMap["adsWindowContent"] = gson.toJson(
            CompanyReportPointManager.getInstance().secondAdsBeans
        )
        paramsHashMap["ip"] = SessionState.getInstance().ip
        paramsHashMap["isFirstSession"] =
            (CompanyReportPointManager.getInstance().firstSessionFlag).toString()
        paramsHashMap["timeZone"] = UserSession.getInstance().timezoneOffsetSeconds
        paramsHashMap["productDataList"] = productDataList
        // orderItemNum is productDataList?.size, which is null for a null list, passed through
        // SafeValues.intOrZero.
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
            DeviceUtils2.getTotalStorageGb(),
            DeviceUtils2.getAvailableStorageGb(),
            timeZone.id
        )
        val msgAppData: MsgAppData = MsgAppData(
            0,
            1,
            extInfo
        )
        // Here appData stays a MsgAppData object instead of a JSON string.
        paramsHashMap["appData"] = msgAppData
        paramsHashMap["version"] = AppUtils.getAppVersionName()
        paramsHashMap["logTime"] = LocalDataStore.getInstance().logTime
        paramsHashMap["site"] =  MMKVSettingHelper.getInstance().siteCode
        paramsHashMap["adsWindowChannel"] = gson.toJson(
            CompanyReportPointManager.getInstance().firstAdsBeans
        )
        paramsHashMap["pixelData"] = gson.toJson(
            CompanyReportPointManager.getInstance()
                .getFbcFbpAndGoogleThreeParams()
        )
        paramsHashMap["sourceUuid"] =
            CompanyReportPointManager.getInstance().utmSource
        paramsHashMap["testId"] = UserSession.getInstance().userGroup
        paramsHashMap["deviceModel"] = DeviceInfo.getModel()
        paramsHashMap["device"] = "Android"
        paramsHashMap["deviceBrand"] = DeviceInfo.getBrand()
        // Logged-in users send their stored email, names and phone, with each null field replaced
        // by an empty string. Logged-out users send all five keys as empty strings, so the keys
        // are always present.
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
        // Null owner and an EmptySubscriber: neither the result nor any error is reported back to
        // the caller.
        RequestHelper.subscribeByKey(
            "/ms/ads/v1/report/conversionToMeta",
            call,
            null,
            EmptySubscriber<Any>()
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
        resultObserver: CiderObserver<out AddressBean?>
    ) {
        // Updates an order's billing address. The stateId "0" rule matches updateAddress,
        // billingAddressFlag is always true, and isDefault is forwarded as the caller's string
        // instead of being derived from a number.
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
        resultObserver: CiderObserver<out CountryInfoBean?>
    ) {
        // Country info for the current session; fetchCountryInfoByCode uses the same key path but
        // asks for a given country code.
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
        resultObserver: CiderObserver<out NoticeBean?>
    ) {
        // type is the only input for the popup screen request.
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
        // The PCI host is read from UserSession on every call, so a changed host gets its own
        // cached PayApi on the next call. An empty host resolves to the session base URL in
        // getOrCreateService.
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
        resultObserver: CiderObserver<out CountryInfoBean?>
    ) {
        // countryCode is passed as given, null included, under the same key as fetchCountryInfo.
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
        resultObserver: CiderObserver<out PopupViewBean?>
    ) {
        // screenId and notifyType are passed to the popup view call as given.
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
        resultObserver: CiderObserver<out ProductList?>
    ) {
        // Uses getFeedRecommendListSimple. Several other methods share the feedRecommendList key
        // but call different service methods with different arguments.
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
        resultObserver: CiderObserver<out ProductList?>
    ) {
        // page, size and filterIdMap go to getUserBrowseRecords unchanged.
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
        resultObserver: CiderObserver<out ProductList?>
    ) {
        // productId is a Long passed next to source, scene and tag; null strings go through as
        // null.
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
        resultObserver: CiderObserver<out CouponNewListBean?>
    ) {
        // orderId, supplierId and needGalaDeal are optional and go to getCouponListWithCart in
        // this order.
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
        // An empty baseUrl, the default, makes getOrCreateService use UserSession.baseUrl, so
        // getApiService() and getDefaultService() share one cached ApiService.
        return getOrCreateService(baseUrl, ApiService::class.java)
    }

    /**
     * 按 baseUrl 获取已缓存的 service，不存在时创建并缓存；baseUrl 为空时使用默认地址。
     */
    @JvmStatic
    fun <T : Any> getOrCreateService(baseUrl: String, service: Class<T>): T {
        // The URL is resolved first: an empty string becomes the session base URL, read at call
        // time. The resolved URL alone is the cache key; the service class is used only when a new
        // instance has to be created.
        var url = baseUrl
        if (url.length == 0) {
            url = UserSession.getInstance().baseUrl
        }
        val cache = sharedParams
        // If the URL is present but maps to null, a new instance is created and stored before it
        // is returned.
        if (cache.containsKey(url)) {
            var cached = cache[url]
            if (cached == null) {
                cached = RetrofitHelper.create(url, service) as T
                cache[url] = cached
            }
            return cached as T
        }
        // First request for this URL: RetrofitHelper.create builds the service and it is stored,
        // so later calls with the same URL return it. The !! throws if create returns null.
        val created = RetrofitHelper.create(url, service)
        cache[url] = created
        return created!!
    }

    @JvmStatic
    fun requestDynamic(
        host: String,
        path: String?,
        params: Map<String, Any>?,
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<out JsonElement?>?
    ) {
        // Posts params as given to path on host, with no common fields added; the path string also
        // serves as the RequestHelper key, so a null path gives a null key.
        val call = getApiService(host).postToUrlJson(path, params)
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
        resultObserver: CiderObserver<out JsonElement?>?
    ) {
        // Common fields come first and the caller's params are copied over them, so a caller key
        // such as lang replaces the common value. A null params sends only the common fields.
        val paramsHashMap = buildCommonParams()
        if (params != null) {
            paramsHashMap.putAll(params)
        }
        val call = getApiService(host).sendToUrlJson(path, paramsHashMap)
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
        resultObserver: CiderObserver<out ResultEntityImpl<OneLinkAttribute>?>
    ) {
        val paramsHashMap = newParamMap()
        if (googlePlayReferrerHash.isNullOrEmpty()) {
            paramsHashMap["google_play_referrer_hash"] = ""
        } else {
            paramsHashMap["google_play_referrer_hash"] = googlePlayReferrerHash
        }
        // The device fields are read at call time. client_country and client_language come from
        // the system locale, not from the app's stored country or language.
        paramsHashMap["device_type"] = "android"
        paramsHashMap["device_brand"] = DeviceInfo.getBrand()
        paramsHashMap["device_model"] = DeviceInfo.getModel()
        paramsHashMap["device_operating_system"] = "android " + DeviceInfo.getOsVersion()
        paramsHashMap["client_country"] = MultiLanguageUtil.getInstance().systemLocale.country
        paramsHashMap["client_language"] = MultiLanguageUtil.getInstance().systemLocale.language

        val call = getApiService().getOneLinkAttribute(paramsHashMap)
        // Uses subscribeByKeyOptional with no owner, and the observer is typed to the wrapped
        // ResultEntityImpl rather than the bare bean.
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
        resultObserver: CiderObserver<out InAppPushPageStyleBean?>
    ) {
        // Builds the page-specific in-app strategy body. The optional h5Url, oid, collectionId and
        // skipCalInappName are added only when non-empty.
        val paramsHashMap = newParamMap()
        paramsHashMap["pageName"] = pageName
        // appAllowPush is sent as the integer 1 or 0, not as a boolean.
        paramsHashMap["appAllowPush"] =
            if (DeviceUtils.areNotificationsEnabled2(CiderApplication.getApplicationInstance())) 1 else 0
        paramsHashMap["clickComponentName"] = componentName
        // closeNewUserPopCnt only decides whether the two keys are sent; the count actually sent
        // is read from UserCache.getCloseNewComerCount, not taken from the argument.
        if (closeNewUserPopCnt != -1) {
            paramsHashMap["closeNewUserPopCnt"] = UserCache.getInstance().getCloseNewComerCount()
            paramsHashMap["hasNewUserPop"] = hasNewUserPop
        }
        // skipCalInappName comes from SessionState rather than from the arguments, and is added
        // only when non-empty.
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
        resultObserver: CiderObserver<out ProductList?>?
    ) {
        // id, type, page and size go to getDropProductList with the filter map; resultObserver may
        // be null.
        val call = getApiService().getDropProductList(id, type, page, size, filterIdMap)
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
        resultObserver: CiderObserver<out Boolean?>
    ) {
        // userName and status are the whole body, and status is sent as a boolean.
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
        resultObserver: CiderObserver<out ProductList?>
    ) {
        // Same key as getShortProductList, but listId here is a string and the call goes through
        // getShortList.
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
        resultObserver: CiderObserver<out ProductList?>?
    ) {
        // The leading false is the first argument to getPromotionProducts;
        // fetchPromotionListCombined sends one call with true and one with false.
        val call = getApiService().getPromotionProducts(false, promotionId, page, size, filterIdMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/promotion",
            call,
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchAsymmetricKey(resultObserver: CiderObserver<out EncryptAsymmetricBean?>) {
        // Asymmetric key fetch with retry(2L), given to subscribeData with true and a null owner.
        RequestHelper.subscribeData(true, getApiService().asymmetricEncryptKey.retry(2L), null, resultObserver)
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
        resultObserver: CiderObserver<out ResultCombin<ProductList, ProductList>?>
    ) {
        // The same promotion path is called twice, first with true and then with false, and both
        // calls go to subscribeByTwoKeys in that order under the same key string.
        RequestHelper.subscribeByTwoKeys(
            "/ms/product/v1/list/promotion",
            "/ms/product/v1/list/promotion",
            getApiService().getPromotionProducts(true, promotionId, page, size, filterIdMap),
            getApiService().getPromotionProducts(false, promotionId, page, size, filterIdMap),
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchHomeFlush(
        owner: LifecycleOwner?,
        resultObserver: CiderObserver<out HomeFlushBean?>
    ) {
        // No arguments: the flush request comes from flushHomeComponents alone.
        val call = getApiService().flushHomeComponents()
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v2/page/flushComponent",
            call,
            owner,
            resultObserver
        )
    }

    @JvmStatic
    fun fetchSymmetricKey(resultObserver: CiderObserver<out EncyptSymBean?>) {
        // Same pattern as fetchAsymmetricKey for the symmetric key: retry(2L), subscribeData with
        // true and a null owner.
        RequestHelper.subscribeData(true, getApiService().symmetricEncryptKey.retry(2L), null, resultObserver)
    }

    /**
     * 通用参数
     */
    fun commonParams() = addTrackingParams(HashMap())

    /**
     * 获取 Feeds 流 商品列表 猜你喜欢
     */
    fun getFeedRecommendList(
        pageNo: Int,
        pageSize: Int,
        source: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ProductList?>
    ) {
        // The basic feed call sends only pageNo, pageSize and source.
        val key = "/ms/product/v1/list/feedRecommendList"
        val observable = getDefaultService().getFeedRecommendListBasic(pageNo, pageSize, source)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    /**
     * 新增保存地址
     */
    @JvmStatic
    fun saveAddress(
        firstName: String?,
        lastName: String?,
        taxNumber: String?,
        addressShortCode: String?,
        addressLine1: String?,
        addressLine2: String?,
        country: String?,
        countryId: String?,
        state: String?,
        stateId: String?,
        city: String?,
        cityId: String?,
        zipCode: String?,
        phoneNumber: String?,
        receiveSms: String?,
        standbyPhoneNumber: String?,
        email: String?,
        isDefault: Int,
        addressEntry: String?,
        simpleCode: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out AddAddressResult?>
    ) {

        // Creates a new address. The keys match updateAddress, except that there is no id and
        // addressEntry is added.
        val key = "/ms/user/v2/address/save"
        val param = newParamMap().apply {
            put("firstName", firstName)
            put("lastName", lastName)
            put("taxNumber", taxNumber)
            put("addressShortCode", addressShortCode)
            put("addressLine1", addressLine1)
            put("addressLine2", addressLine2)
            put("country", country)
            put(
                "countryId",
                countryId
            )
            put("state", state)
            // Same stateId rule as updateAddress: "0" is dropped, while null is sent.
            if (stateId != "0") {
                put("stateId", stateId)
            }
            put("city", city)
            put(
                "cityId",
                cityId
            )
            put("zipCode", zipCode)
            put("phoneNumber", phoneNumber)
            put("receiveSms", receiveSms)
            put("standbyPhoneNumber", standbyPhoneNumber)
            put("email", email)
            put("addEmail", email)
            put("isDefault", isDefault == 1) // 是否是默认地址
            put("addressEntry", addressEntry)
            put("simpleCode", simpleCode)
        }

        val observable = getDefaultService().saveAddress(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 上报调用的推送的结果
     */
    fun pushReceipt(
        clientRegId: String?,
        receiptType: String?,
        messageId: String?,
        messageGroup: String?,
        messageExtend: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // Push receipt body. After the four message fields, addDeviceParams adds the device push
        // fields, using clientRegId and the current time in milliseconds as text.
        val value = newParamMap().apply {
            put("receiptType", receiptType)
            put("messageId", messageId)
            put("messageGroup", messageGroup)
            put("messageExtend", messageExtend)
        }
        addDeviceParams(clientRegId, System.currentTimeMillis().toString(), value)

        val key = "/ms/crm/msg/push/receipt"
        val observable = getDefaultService().reportPushReceipt(value)

        RequestHelper.subscribeByKey(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 请求推荐商品数据
     */
    fun getRecommendListByOrder(
        page: Int,
        pageSize: Int,
        orderIds: List<Long>?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ProductList?>
    ) {
        // Feed recommendations for order tracking: the source is the fixed text TRACKING_MY_ORDER
        // and the order ids are joined into one string.
        val key = "/ms/product/v1/list/feedRecommendList"

        val stringBuilder = StringBuilder()
        // Each id is appended with a trailing comma and the last comma is deleted afterwards, so
        // [12, 34] gives "12,34". A null or empty list skips both the loop and the deletion, so an
        // empty string is sent.
        if (!orderIds.isNullOrEmpty()) {
            for (orderId in orderIds) {
                stringBuilder.append(orderId)
                stringBuilder.append(",")
            }
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }

        val observable = getDefaultService().getFeedRecommendList(
            page,
            pageSize,
            "TRACKING_MY_ORDER",
            stringBuilder.toString()
        )

        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    /**
     * 修改订单收货地址
     */
    fun updateShippingAddress(
        email: String?,
        phoneNumber: String?,
        receiveSms: String?,
        standbyPhoneNumber: String?,
        firstName: String?,
        lastName: String?,
        addressLine1: String?,
        addressLine2: String?,
        stateId: String?,
        countryId: String?,
        region: String?,
        city: String?,
        zipCode: String?,
        taxNumber: String?,
        phoneCode: String?,
        orderId: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out UpdateOrderAddressResultBean?>
    ) {
        // Changes the shipping address of an existing order. stateId is sent under state and
        // countryId under country, and orderId is sent under orderId.
        val key = "/ms/order-v2/v1/address/updateShippingAddress"
        val map = newParamMap()
        map["email"] = email
        map["phoneNumber"] = phoneNumber
        map["receiveSms"] = receiveSms
        map["standbyPhoneNumber"] = standbyPhoneNumber
        map["firstName"] = firstName
        map["lastName"] = lastName
        map["addressLine1"] = addressLine1
        map["addressLine2"] = addressLine2
        map["state"] = stateId
        map["country"] = countryId
        map["city"] = city
        map["zipCode"] = zipCode
        map["taxNumber"] = taxNumber
        map["phoneCode"] = phoneCode
        map["orderId"] = orderId
        val observable = getDefaultService().updateShippingAddress(map)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, subscriber)
    }

    /**
     * 新增地址: 获取地址默认值
     */
    @JvmStatic
    fun getAddAddressDefaultValue(
        addressCountryCode: String?,
        addressCountryName: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out AddressBean?>
    ) {
        // Default values for a new address, keyed by the address country code and name.
        val key = "/ms/user/v2/address/addAddressDefaultValue"
        val value = newParamMap().apply {
            put("addressCountryCode", addressCountryCode)
            put("addressCountryName", addressCountryName)
        }
        val observable = getDefaultService().getAddAddressDefaultValue(value)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    /**
     * 上报当前的推送状态
     */
    fun reportPushStatus(
        registrationId: String?,
        clientPushStatus: String?,
        clientDate: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>?
    ) {

        // Push status report. clientPushStatus goes under statusType and gaid comes from settings;
        // addDeviceParams then adds the device fields using registrationId and the caller's
        // clientDate. subscriber may be null.
        val key = "/ms/crm/msg/push/status"
        val value = newParamMap().apply {
            put("statusType", clientPushStatus)
            put("gaid", MMKVSettingHelper.instance.gaid)
        }

        addDeviceParams(registrationId, clientDate, value)

        val observable = getDefaultService().reportPushStatus(value)
        RequestHelper.subscribeByKey(key, observable, lifecycleOwner, subscriber)

    }

    /**
     * 获取Gift Card 列表
     * pageNum     int     页数
     * pageSize     int     每页成员个数
     */
    fun getGiftCardList(
        giftCardListStatus: Int,
        pageNum: Int,
        pageSize: Int,
        buyUid: String?,
        querySource: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out GCListBean?>
    ) {
        // The five list values are passed to getGiftCardList in argument order.
        val key = "/ms/coupon/card/v1/getGiftCardList"
        val observable =
            getDefaultService().getGiftCardList(giftCardListStatus, pageNum, pageSize, buyUid, querySource)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取购物金卡列表
     * pageNum     int     页数
     * pageSize     int     每页成员个数
     */
    fun getStoreCreditList(
        storeCreditListStatus: Int,
        pageNum: Int,
        pageSize: Int,
        buyUid: String?,
        querySource: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out SCListBean?>
    ) {
        // Same shape as getGiftCardList, but for store credit cards.
        val key = "/ms/coupon/card/v1/getStoreCreditList"
        val observable =
            getDefaultService().getStoreCreditList(storeCreditListStatus, pageNum, pageSize, buyUid, querySource)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 请求搜索结果接口
     */
    fun queryProductList(
        pageNo: Int,
        pageSize: Int,
        masterKey: String?,
        filterIdMap: HashMap<String, String>,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ProductList?>
    ) {
        val key = "/ms/product/v2/list/query"

        // masterKey and filterIdMap go to queryProducts unchanged, together with the paging
        // values.
        val observable = getDefaultService()
            .queryProducts(pageNo, pageSize, masterKey, filterIdMap)

        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取离线包配置
     */
    @JvmStatic
    fun getOfflinePackageConfig(
        params: List<OfflinePackageBodyBean>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out OfflinePackageConfigV2Bean?>
    ) {
        // The package list goes under offlinePackageList. The host comes from
        // getOfflinePackageConfigHost, read once for the log and again for the service, and an
        // empty host resolves to the session base URL.
        val key = "/ms/offline-package/content/v2/config/offlinePackageConfig"

        val map = newParamMap()
        map["offlinePackageList"] = params

        // The whole request body and then the base URL are logged through Logger2 before sending.
        Logger2.logLocation("离线包: 请求体 = $map")
        val baseUrl = UserSession.instance.getOfflinePackageConfigHost()
        Logger2.logLocation("离线包: 请求base路径 = $baseUrl")
        val observable =
            getApiService(UserSession.instance.getOfflinePackageConfigHost()).getOfflinePackageConfig(map)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 请求快速地址替换，无返回数据
     */
    fun quickReplaceAddress(
        userAddressId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out Any?>
    ) {
        // userAddressId is sent under id; no result data is expected.
        val key = "/ms/order-v2/v2/address/quickReplace"

        val map = newParamMap()
        map["id"] = userAddressId

        val observable = getDefaultService().quickReplaceAddress(map)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, observer)
    }

    /**
     * 获取首页模版化
     */
    fun getHomePage(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out HomeBean?>) {
        val key = "/ms/content/v2/page/homePage"

        // homePage is a service property; nothing is sent from the caller.
        val observable = getDefaultService().homePage
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    /**
     * 添加商品到购物车
     */
    fun addCartItem(
        skuId: String?,
        listSource: String?,
        listId: Int,
        color: String?,
        size: String?,
        operationId: String?,
        operationPageTitle: String?,
        operationPosition: String?,
        operationType: String?,
        operationContent: String?,
        operationImage: String?,
        listSort: String?,
        listAttribute: String?,
        productPosition: String?,
        listName: String?,
        listType: String?,
        listTitle: String?,
        moduleTitle: String?,
        index: String?,
        page: String?,
        spuId: String?,
        source: String?,
        businessTracking: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out AddCartResult?>
    ) {
        // Adds one SKU to the cart. Every tracking string passes through checkValue2, which calls
        // RetrofitHelper.checkValue with an empty-string default, and listId is turned into text
        // first, so 0 becomes "0".
        val key = "/ms/cart/v3/addCartItem"
        val map = newParamMap()
        map["skuId"] = checkValue2(skuId)
        map["listSource"] = checkValue2(listSource)
        map["listId"] = checkValue2(listId.toString())
        map["color"] = checkValue2(color)
        map["size"] = checkValue2(size)
        map["operationId"] = checkValue2(operationId)
        // The key is operationpageTitle with a lower-case p; addCartItemBySku and
        // addProductSetCartItem use the same spelling, so all three bodies match.
        map["operationpageTitle"] = checkValue2(operationPageTitle)
        map["operationPosition"] = checkValue2(operationPosition)
        map["operationType"] = checkValue2(operationType)
        map["operationContent"] = checkValue2(operationContent)
        map["operationImage"] = checkValue2(operationImage)
        map["listSort"] = checkValue2(listSort)
        map["listAttribute"] = checkValue2(listAttribute)
        map["productPosition"] = checkValue2(productPosition)
        map["listName"] = checkValue2(listName)
        map["listType"] = checkValue2(listType)
        map["listTitle"] = checkValue2(listTitle)
        map["moduleTitle"] = checkValue2(moduleTitle)
        map["index"] = checkValue2(index)
        map["page"] = checkValue2(page)
        map["spuId"] = checkValue2(spuId)
        map["source"] = checkValue2(source)
        map["businessTracking"] = checkValue2(businessTracking)

        // adPid is added only when SessionState.lastOrderId is non-empty, the same rule as in
        // buildCommonParams.
        val adPid = SessionState.instance.lastOrderId
        if (!adPid.isNullOrEmpty()) {
            map["adPid"] = adPid
        }
        // historyTipTypes and hasVisitedCartList are read from AddToCartUtil and settings at call
        // time, not passed in.
        map["historyTipTypes"] = AddToCartUtil.getHistoryTipTypes()
        map["hasVisitedCartList"] =
            MMKVSettingHelper.instance.isOpenedCart

        val observable = getDefaultService().addCartItem(map)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取点击加购后推荐商品数据
     */
    fun addOnItem(
        isMain: Boolean,
        productId: String?,
        page: Int,
        pageSize: Int,
        adPid: String?,
        operationId: String?,
        operationTitle: String?,
        filterIdMap: HashMap<String, String>,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ProductList?>
    ) {
        val key = "/ms/product/v1/list/addOnItem"
        // isMain is inverted before the call: isMain true sends false as the first service
        // argument, and isMain false sends true.
        val observable = getDefaultService().getAddOnItems(
            !isMain,
            page,
            pageSize,
            adPid,
            productId,
            operationId,
            operationTitle,
            filterIdMap
        )
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    fun getShareCustomInfo(
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ShareCustomInfoBean?>
    ) {
        val key = "/ms/marketing/v2/share/getShareCustomInfo"
        val observable = getDefaultService().shareCustomInfo
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }



    /**
     * 用户切换身份
     */
    @JvmStatic
    fun switchUserType(
        userSwitchType: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        val key = "/ms/user/v2/userSwitch"
        val map = newParamMap()
        // userSwitchType is sent as text under switchType, so 2 becomes "2".
        map["switchType"] = userSwitchType.toString()
        val observable = getDefaultService().updateUserSwitch(map)
        RequestHelper.subscribeByKey(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 上下都能获取
     * 获取推荐数据
     */
    fun getAddOnItemCombined(
        productId: String?,
        page: Int,
        pageSize: Int,
        adPid: String?,
        operationId: String?,
        operationTitle: String?,
        filterIdMap: HashMap<String, String>,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ResultCombin<ProductList?, ProductList?>?>
    ) {
        // The add-on call is built twice, with true and with false as the first argument and the
        // same paging and filters, and both go to subscribeByTwoKeys in that order. addOnItem
        // sends only one of these two, picked by !isMain.
        val keyFirst = "/ms/product/v1/list/addOnItem"
        val observableFirst = getDefaultService().getAddOnItems(
            true, page, pageSize, adPid, productId, operationId, operationTitle, filterIdMap
        )
        val keySecond = "/ms/product/v1/list/addOnItem"
        val observableSecond = getDefaultService().getAddOnItems(
            false, page, pageSize, adPid, productId, operationId, operationTitle, filterIdMap
        )
        RequestHelper.subscribeByTwoKeys(
            keyFirst, keySecond, observableFirst, observableSecond,
            lifecycleOwner, observer
        )
    }

    /**
     * 请求基于商品后端推荐接口
     */
    fun getRecommendListBySource(
        page: Int,
        pageSize: Int,
        sourceProductIds: List<String>,
        scene: String,
        etime: Long,
        etoken: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out ProductList?>
    ) {
        // Ids are joined with a comma after every element except the last: ["a", "b", "c"] gives
        // "a,b,c", a single element gives just that element, and an empty list gives an empty
        // string.
        val stringBuilder = StringBuilder()
        if (sourceProductIds.isNotEmpty()) {
            for ((index, string) in sourceProductIds.withIndex()) {
                if (index != sourceProductIds.size - 1) {
                    stringBuilder.append(string)
                    stringBuilder.append(",")
                } else {
                    stringBuilder.append(string)
                }
            }
        }

        val key = "/ms/product/v1/list/feedRecommendList"
        // The joined ids, scene and the etime and etoken values go to getFeedRecommendListWithPin.
        val observable = getDefaultService().getFeedRecommendListWithPin(
            page,
            pageSize,
            stringBuilder.toString(),
            scene,
            etime,
            etoken
        )
        RequestHelper.subscribeByKeyNullable(key, observable, owner, subscriber)
    }

    fun getEncryptSymKey(subscriber: CiderObserver<out EncyptSymBean?>) {
        // Symmetric key through encryptSymRef with retry(2L), subscribed with true and a null
        // owner; fetchSymmetricKey reads a different service property.
        val observable = getDefaultService().encryptSymRef.retry(2L)
        RequestHelper.subscribeData(true, observable, null, subscriber)
    }

    /**
     * 地址校验
     */

    @JvmStatic
    fun verifyAddress(
        firstName: String?,
        lastName: String?,
        addressLine1: String?,
        addressLine2: String?,
        country: String?,
        region: String?,
        city: String?,
        zipCode: String?,
        phoneNumber: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ResultEntityImpl<VerifyAddressResult?>?>
    ) {
        // region is sent under state. The result goes through subscribeByKeyOptional, so the
        // observer is typed to the wrapped ResultEntityImpl.
        val requestBody = newParamMap()
        requestBody["addressLine1"] = addressLine1
        requestBody["addressLine2"] = addressLine2
        requestBody["country"] = country
        requestBody["city"] = city
        requestBody["state"] = region
        requestBody["zipCode"] = zipCode
        requestBody["phoneNumber"] = phoneNumber
        requestBody["firstName"] = firstName
        requestBody["lastName"] = lastName
        val key = "/ms/user/v2/address/addressVerify"
        val observable = getDefaultService().verifyAddress(requestBody)
        RequestHelper.subscribeByKeyOptional(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 拆分包裹
     * @param addressId	地址id
     * @param skuList	商品skulist
     * @param shippingMethodId	物流方式id
     */
    fun splitPackage(
        couponId: String?, giftCardCode: String?, payType: PayMethodListBean?,
        storeCreditCode: String?, longStayFlag: Boolean?,
        addressId: String?,
        cartIdList: String?,
        skuList: List<SkuListBean>,
        shippingMethodId: String?,
        installmentId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out SplitPackageBean?>
    ) {
        // Splits the checkout into packages. Coupon, card codes, address, cart lines, SKUs and
        // shipping method come from the arguments; the state name comes from stored settings.
        val key = "/ms/order-v2/v2/splitPackage"
        val param = newParamMap()
        param["couponId"] = couponId
        val payId = payType?.payMId
        // payId comes from payType?.payMId, so a null payType or a null id is sent as the text
        // "null".
        param["payMethodId"] = payId.toString()
        param["giftCardCode"] = giftCardCode
        param["storeCreditCode"] = storeCreditCode
        // longStayCheckoutPageFlag is sent only when longStayFlag is exactly true; false and null
        // both leave it out.
        if (longStayFlag == true) {
            param["longStayCheckoutPageFlag"] = longStayFlag
        }
        // As in getOrderSettlement, the stored selected state supplies shippingStateName, added
        // only when its name is non-empty.
        val selectState = MMKVSettingHelper.instance.localUserSelectState
        var shippingStateName =
            selectState?.name
        if (!shippingStateName.isNullOrEmpty()) {
            param["shippingStateName"] = selectState?.name
        }
        param["addressId"] = addressId
        param["cartIdList"] = cartIdList
        param["skuList"] = skuList
        param["shippingMethodId"] = shippingMethodId
        // installmentId is omitted when null or empty.
        if (!installmentId.isNullOrEmpty()) {
            param["installmentId"] = installmentId
        }

        val observable = getDefaultService().splitPackage(param)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, observer)
    }

    fun getSuspensionWindow(owner: LifecycleOwner, subscriber: CiderObserver<out SuspensionWindow?>) {
        val key = "/ms/content/v1/suspension/window"
        val observable = getDefaultService().getSuspensionWindow(newParamMap())
        RequestHelper.subscribeByKeyNullable(key, observable, owner, subscriber)
    }

    fun remindUserPay(
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out RemindUserPayBean?>
    ) {
        val key = "/ms/order-v2/v1/remind/remindUserPayOrder"
        val observable = getDefaultService().remindUserPay
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }


    /**
     * 生成二维码
     */
    @JvmStatic
    fun generateQrCode(
        url: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ShareUrlBean?>
    ) {
        // url is sent under url; generateShortUrl follows the same pattern with longUrl.
        val key = "/ms/marketing/v2/share/generateQrCode"
        val param = newParamMap().apply {
            put("url", url)
        }
        val observable = getDefaultService().generateQrCode(param)

        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取国家列表
     */
    fun getMasterCountryInfo(
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out CountryInfoBean?>
    ) {
        val key = "/ms/i18n/v1/getMasterCountryInfo"

        val observable = getDefaultService().masterCountryInfo
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取当前时间戳，接口返回的是加密的时间
     * @param subscriber
     */
    fun getEncryptTimeStamp(subscriber: CiderObserver<out EncyptTimeStampBean?>) {
        val observable = getDefaultService().encryptTimestamp.retry(2L)
        RequestHelper.subscribeData(true, observable, null, subscriber)
    }

    /**
     * 生成短链
     */
    @JvmStatic
    fun generateShortUrl(
        longUrl: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ShareUrlBean?>
    ) {
        val key = "/ms/marketing/v2/share/generateShortUrl"
        val param = newParamMap().apply {
            put("longUrl", longUrl)
        }
        val observable = getDefaultService().generateShortUrl(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    //移除收藏
    @JvmStatic
    fun removeUserFavor(
        productId: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out OptionFavorResBean?>
    ) {
        // Removes one favorite by productId; removeUserFavorites sends a list under productIds to
        // the same path.
        val key = "/ms/user/v3/removeUserFavor"
        val param = newParamMap().apply {
            put("productId", productId)
        }
        val observable = getDefaultService().removeUserFavor(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    @JvmStatic
    fun addUserFavor(
        params: List<FavorProduct>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out OptionFavorResBean?>
    ) {
        // The favorites list goes under products and may be null.
        val key = "/ms/user/v4/addUserFavor"
        val param = newParamMap().apply {
            put("products", params)
        }
        val observable = getDefaultService().addUserFavor(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    @JvmStatic
    fun searchZipCode(
        countryId: String?,
        addressCountryCode: String?,
        inputZipCode: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out GermanyZipCoidAutoFill?>
    ) {
        // inputZipCode is sent under input, next to the country id and code.
        val key = "/ms/user/v2/address/zipcode/search"
        val param = newParamMap().apply {
            put("countryId", countryId)
            put("addressCountryCode", addressCountryCode)
            put("input", inputZipCode)
        }
        val observable = getDefaultService().searchGermanyZipCode(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取多版本测试环境入口接口
     * subscriber 获取多版本测试环境入口返回实体
     */
    fun getMultiTestEnv(
        internalServiceId: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out List<MultiTestEnvBean>?>
    ) {
        val key = "/ms/internal-gateway-admin/mutienv/v1/c-config/all"
        // internalServiceId is passed to the multi-env config call, and the observer receives a
        // list.
        val observable = getDefaultService().getMultiTestEnvConfigs(internalServiceId)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, subscriber)
    }

    /**
     * 地址自动填充
     * @param input 请求输入框内容
     */
    @JvmStatic
    fun getAddressAutofill(
        countryId: String?,
        addressCountryCode: String?,
        addressCountryName: String?,
        input: String?,
        placeId: String?,
        searchType: String?,
        container: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out AddressAutofillBean?>?
    ) {
        // input and placeId are each added only when non-empty, so a call may carry either, both
        // or neither; searchType and container are always present, possibly null.
        val key = "/ms/user/v2/address/autofill"
        val param = newParamMap().apply {
            put("countryId", countryId)
            put("addressCountryCode", addressCountryCode)
            put("addressCountryName", addressCountryName)
            if (!input.isNullOrEmpty()) {
                put("input", input)
            }
            if (!placeId.isNullOrEmpty()) {
                put("placeId", placeId)
            }
            put("searchType", searchType)
            put("container", container)
        }
        val observablel = getDefaultService().autofillAddress(param)
        RequestHelper.subscribeByKeyNullable(key, observablel, lifecycleOwner, subscriber)
    }

    // ---------- 2. 接口请求方法（业务层统一调用，指定 baseUrl 不传则用默认）----------
    /** 活动页（V2 动态配置） */
    @JvmStatic
    fun getPageBase(pageCode: String?, lifecycleOwner: LifecycleOwner?,subscriber: CiderObserver<out ActivityInfo?>){
        // pageCode goes to getActivityInfo on the default service.
        RequestHelper.subscribeByKeyNullable("/ms/content/v2/activity/getActivityPage",getApiService().getActivityInfo(pageCode)
            ,lifecycleOwner,subscriber)
    }

    /** 底部栏通知*/
    @JvmStatic
    fun getNotificationBar(bar: String?, lifecycleOwner: LifecycleOwner?,subscriber: CiderObserver<out BaseConfigByKeyBean?>){
        // bar names the notification bar config; getProductDetail2 calls the same path with the
        // fixed key productDetailActivities.
        RequestHelper.subscribeByKeyNullable("/ms/content/v1/baseConfig/notificationBar",getApiService().getNotificationBar(bar)
            ,lifecycleOwner,subscriber)
    }

    /** 购物车 */
    @JvmStatic
    fun getCartTotalNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out String?>) {
        // The cart count arrives as a nullable string; fetchTotalCartNum forwards here.
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v1/getTotalNum",
            getApiService().getCartTotalNum(),
            lifecycleOwner,
            subscriber
        )
    }

    /** Ads 策略 */
    @JvmStatic
    fun getAdsStrategy(paramsMap: Map<String, Any?>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AdsStrategyBean?>) {
        // newParamMap() is empty, so params ends up as a copy of paramsMap, and the caller's map
        // is never handed to the service.
        val params = HashMap<String, Any?>()
        params.putAll(newParamMap())
        params.putAll(paramsMap)
        RequestHelper.subscribeByKeyNullable(
            "/ms/ads-report/strategy",
            getApiService().getAdsStrategy(params),
            lifecycleOwner,
            subscriber
        )
    }

    /** 地址组件 */
    @JvmStatic
    fun getAddressComponents(countryId:String?,addressCountryCode:String?,addressCountryName:String?,sourcePage:String?,lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AddressComponents?>) {
        // countryId, the two country names and sourcePage are sent as given, null included.
        val params = newParamMap()
        params.put("countryId",countryId)
        params.put("addressCountryCode",addressCountryCode)
        params.put("addressCountryName",addressCountryName)
        params.put("sourcePage",sourcePage)
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/address/components",
            getApiService().getAddressComponents(params),
            lifecycleOwner,
            subscriber
        )
    }

    /** Translation */
    @JvmStatic
    fun getTranslationList(body: String?, languageCode: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out TranslationBean?>) {
        var lang = languageCode
        // If SafeValues.nonNullString(languageCode) passes ValueUtils.isNumeric, an empty language
        // is sent instead; any other value is passed through.
        if (ValueUtils.isNumeric(SafeValues.nonNullString(lang))) lang = ""
        RequestHelper.subscribeByKeyNullable(
            "/ms/i18n/v2/manager/translation/list",
            getApiService().getTranslationList(body, lang),
            lifecycleOwner,
            subscriber
        )
    }

    /** AppLovin install event */
    @JvmStatic
    fun appLovinEvent(url: String?) {
        // Reports an install event to an external host. The aleid, alart and axwrt query
        // parameters are read from the link and wrapped with SafeValues.nonNullString.
        val parse = Uri.parse(url)
        val aleid = SafeValues.nonNullString(parse.getQueryParameter("aleid"))
        val alart = SafeValues.nonNullString(parse.getQueryParameter("alart"))
        val axwrt = SafeValues.nonNullString(parse.getQueryParameter("axwrt"))
        // UserData takes the app id, the http.agent system property, the three link values, the
        // device id, gaid and androidId, plus fixed empty and platform strings.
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
        // The measurement data is mostly fixed values; only is_claimable, creative_set_id and
        // is_new_visitor come from session or link state.
        val partnerData = MeasurementPartnerData(
            is_claimable = SessionState.getInstance().isTrackingAllowed,
            creative_set_id = DeepLinkHandler.linkId,
            attribution_model = "LAST_CLICK",
            attribution_lookback_window_hours = 24,
            attribution_share = 0.5f,
            accounting_mode = "ACCRUAL",
            campaign_id = "",
            is_new_customer = true,
            last_purchase_ts = null,
            is_new_visitor = SessionState.getInstance().isSignedIn,
            last_visit_ts = 1
        )
        // The event carries the current time, the url and the type install, and is sent as a
        // one-element list under events.
        val appLovinEvent = AppLovinEvent(System.currentTimeMillis(), url, "install", eventData, partnerData, Any())
        val params = HashMap<String, Any>()
        params["events"] = mutableListOf(appLovinEvent)

        // getOrCreateService caches the event API for that host like any other service. The result
        // is only printed to standard output; no caller observer is involved and no owner is
        // passed.
        RequestHelper.subscribeRaw(
            true,
            getOrCreateService("https://b.applovin.com", AppLovinEventApi::class.java).postEvent(params),
            null,
            object : CiderObserver<AppLovinResult>() {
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
    fun getAppConfig(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AppConfigListBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/app/appConfig",
            getApiService().getAppConfig(),
            lifecycleOwner,
            subscriber
        )
    }

    /** 获取用户信息 */
    @JvmStatic
    fun getUserInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) {
        // getUserInfo is sent alone here and paired with getUserGroupList in
        // getUserInfoWithGroups.
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/getUserInfo",
            getApiService().getUserInfo(),
            lifecycleOwner,
            subscriber
        )
    }

    /** 归因参数统计接口 */
    @JvmStatic
    fun reportAttribution(url: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) {
        val params = newParamMap()
        // url is wrapped with SafeValues.nonNullString before it goes under url.
        params.put("url", SafeValues.nonNullString(url))
        RequestHelper.subscribeByKeyNullable(
            "/ms/influhub-service/v1/attribution/report",
            getApiService().reportAttribution(params),
            lifecycleOwner,
            subscriber
        )
    }

    /** 应用优惠码【一键优惠】*/
    @JvmStatic
    fun applyCodeForCoupon(code:String?,cartIdList:String?,applySource:String?,owner: LifecycleOwner, observer: CiderObserver<out ApplyCodeBean?>) {
        // code is always sent; cartIdList and applySource are added only when non-null and
        // non-empty. The outer it is the service, while the it inside each takeIf is the string.
        getApiService().let { it ->
            val params = newParamMap()
            params.put("code", code)
            cartIdList?.takeIf { it.isNotEmpty() }?.let { params.put("cartIdList", it) }
            applySource?.takeIf { it.isNotEmpty() }?.let { params.put("applySource", it) }
            RequestHelper.subscribeByKeyNullable(
                "/ms/coupon/code/v1/applyCode",
                it.applyCodeForCoupon(params),
                owner,
                observer
            )
        }
    }

    /** 用户信息与用户分组合并请求 */
    @JvmStatic
    fun getUserInfoWithGroups(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ResultCombin<UserInfoBean, List<UserGroupListBean>>?>) {
        // User info and the user group list are requested together through subscribeByTwoKeys,
        // each under its own path.
        RequestHelper.subscribeByTwoKeys(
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
    fun fetchInAppMsgData(paramsMap: Map<String, Any>, lifecycleOwner: LifecycleOwner?, subscriber: EmptySubscriber<*>) {
        // Uses subscribeByKey with the EmptySubscriber supplied by the caller; paramsMap is passed
        // as given.
        RequestHelper.subscribeByKey(
            "/ms/crm/v2/msg/inapp/msgData",
            getApiService().getInAppMsgData(paramsMap),
            lifecycleOwner,
            subscriber
        )
    }

    /** 应用优惠码 */
    @JvmStatic
    fun applyCoupon(couponCode: String?, buyUid: String?, cartIdList: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ApplyCouponBean?>) {
        // Sends couponCode, buyUid and cartIdList; applyCouponCode uses the same path with a fixed
        // scene instead.
        val params = newParamMap()
        params.put("couponCode", couponCode)
        params.put("buyUid", buyUid)
        params.put("cartIdList", cartIdList)
        RequestHelper.subscribeByKeyNullable(
            "/ms/coupon/v1/applyCode",
            getApiService().applyCouponCode(params),
            lifecycleOwner,
            subscriber
        )
    }

    /** 关联设备与 content */
    @JvmStatic
    fun associateDevice(distinctId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) {
        // distinctId goes straight to associateDevice, not into a map.
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/w2p/associate",
            getApiService().associateDevice(distinctId),
            lifecycleOwner,
            subscriber
        )
    }

    /** applyPayment 走 PCI 服务 */
    @JvmStatic
    fun applyPayment(oid: String, payType: String?, triggerThePaymentPage: String?, additional: Any?, rememberMe: Boolean, rememberKey: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ApplyPaymentBean?>) {
        // rememberMe is sent as a boolean. addThreeDsBrowserInfo then adds the 3DS return URL and
        // browserInfo into the same map, as in payByCard.
        val params = newParamMap()
        params.put("oid", oid)
        params.put("payType", payType)
        params.put("triggerThePaymentPage", triggerThePaymentPage)
        params.put("additional", additional)
        params.put("rememberMe", rememberMe)
        params.put("rememberKey", rememberKey)
        val finalParams = addThreeDsBrowserInfo(oid, params)
        RequestHelper.subscribeByKeyNullable(
            "/pay/v2/applyPayment",
            getPciService().applyPayment(finalParams),
            lifecycleOwner,
            subscriber
        )
    }

    /** 用行为分析的 reportPoint */
    @JvmStatic
    fun reportPoint(event: Any?, eventType: String?, messageTag: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Boolean?>) {
        // Starts from buildCommonParams, sets linkId and linkWindowId to empty strings, adds the
        // event fields, then calls addTrackingParams. Unlike trackEvent, there is no config check
        // and no addCommonParams.
        val params = buildCommonParams()
        params["linkId"] = ""
        params["linkWindowId"] = ""
        params["event"] = event
        params["eventType"] = eventType
        params["messageTag"] = messageTag
        addTrackingParams(params)
        // getTrackingHost() must be non-null here; the !! throws a NullPointerException otherwise.
        val host = UserSession.getInstance().getTrackingHost()!!
        RequestHelper.subscribeByKeyNullable(
            "/ms/analysis/v1/reportPoint",
            getApiService(host).reportAnalyticsPoint(params),
            lifecycleOwner,
            subscriber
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
        subscriber: CiderObserver<out ProductList?>
    ) {
        // Joins the ids as getRecommendListBySource does, so ["1", "2"] gives "1,2"; the joined
        // string, scene and tmpl go to getFeedRecommendListByStyle.
        val sb = StringBuilder()
        if (sourceProductIds.isNotEmpty()) {
            for ((index, productId) in sourceProductIds.withIndex()) {
                if (index != sourceProductIds.size - 1) sb.append(productId).append(",") else sb.append(productId)
            }
        }
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/feedRecommendList",
            getApiService().getFeedRecommendListByStyle(page, pageSize, sb.toString(), scene, tmpl),
            owner,
            subscriber
        )
    }

    /** 上报风控 risk-behavior */
    @JvmStatic
    fun reportUserRiskInfo(code: Long?, msg: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) {
        // code and msg go to the risk report path; submitReportInfo uses the same path with a
        // single info field.
        val params = newParamMap()
        params.put("code", code)
        params.put("msg", msg)
        RequestHelper.subscribeByKeyNullable(
            "/ms/risk-behavior/v1/sys/report-user-info",
            getApiService().reportUserInfo(params),
            lifecycleOwner,
            subscriber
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
        subscriber: CiderObserver<out String?>
    ) {
        // Binds the inviter; the required strings and firstDownLoad are always sent.
        val params = newParamMap()
        params["inviterUid"] = inviterUid
        params["inviterDeviceId"] = inviterDeviceId
        params["inviterVersion"] = inviterVersion
        params["inviterDevice"] = inviterDevice
        params["sceneAttribute"] = sceneAttribute
        params["firstDownLoad"] = firstDownLoad
        // referralCode and fissionShareGroup are omitted when null, empty or whitespace only.
        referralCode?.takeIf { it.isNotBlank() }?.let { params["referralCode"] = it }
        fissionShareGroup?.takeIf { it.isNotBlank() }?.let { params["fissionShareGroup"] = it }
        val flowable = getApiService().bindInviteRelation(params)
        // No owner is passed for this call.
        RequestHelper.subscribeByKeyNullable(
            "/ms/marketing/v2/share/bindInviteRelation",
            flowable,
            null,
            subscriber,
        )
    }

    /** 获取离线包版本 路径映射 */
    @JvmStatic
    fun getMaxWebAppPath(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out WebAppRouterMapBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath",
            getApiService().getMaxWebAppPath(),
            lifecycleOwner,
            observer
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
        subscriber: CiderObserver<out GCListBean?>
    ) {
        // The five list filters go to getCardList in argument order.
        RequestHelper.subscribeByKeyNullable(
            "/ms/coupon/card/v1/getCardList",
            getApiService().getCardList(intent, pageSize, category, status, expire),
            lifecycleOwner,
            subscriber
        )
    }

    /** 按筛选条件生成收藏短链接 */
    fun buildFavorShortLinkByFilters(pageNum: Int, pageSize: Int, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out FavorShortShareBean?>) {
        // Same key as buildFavorShortLinkPaged, but this one calls the service's
        // buildFavorShortLinkPaged with a filter map, while buildFavorShortLinkPaged calls
        // buildFavorShortLink with a device id.
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/buildFavorShortLink",
            getApiService().buildFavorShortLinkPaged(pageNum, pageSize, filterIdMap),
            lifecycleOwner,
            subscriber
        )
    }

    /** 上报 BI 埋点 (hello world) */
    fun reportDeviceInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out HelloWorldBean?>) {
        // distinctId is always an empty string and userIp comes from AppUtils.getIpAddress2; the
        // language fields come from settings and the system locale. Sent through subscribeData
        // with true.
        val params = newParamMap()
        params["distinctId"] = ""
        params["userIp"] = AppUtils.getIpAddress2(CiderApplication.getApplicationInstance())
        params["gaid"] = MMKVSettingHelper.getInstance().gaid
        params["deviceLanguageCode"] = MMKVSettingHelper.getInstance().languageCode
        params["deviceLanguage"] = MultiLanguageUtil.getInstance().systemLocale.language
        params["adsChannel"] = CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] = CompanyReportPointManager.getInstance().secondAdsCampaign
        val flowable = getApiService().getHelloWorld(params)
        RequestHelper.subscribeData(
            true,
            flowable,
            lifecycleOwner,
            subscriber
        )
    }

    /** 发送邮箱验证码 */
    fun sendEmailCode(email: String, type: String, owner: LifecycleOwner, subscriber: CiderObserver<out SendCodeBean?>) {
        // type is sent under scene; sendPhoneCode uses the same path with phone fields instead of
        // email.
        val params = newParamMap()
        params["email"] = email
        params["scene"] = type
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/access/sendCode",
            getApiService().sendCode(params),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun getGson2(): Gson {
        // Returns RetrofitHelper's Gson; gsonLazy stores the first result for gson.
        return RetrofitHelper.getGson()
    }

    /** 创建分享链接 */
    fun buildFavorShortLinkPaged(
        pageNum: Int,
        pageSize: Int,
        deviceId: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out FavorShortShareBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/buildFavorShortLink",
            getApiService().buildFavorShortLink(pageNum, pageSize, deviceId),
            lifecycleOwner,
            subscriber)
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
        subscriber: CiderObserver<out ProductList?>
    ) {
        // cardId, cardId2, cardId3 and loadIndex go through unchanged.
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/homeList",
            getApiService().getHomeProductList(pageNum, pageSize, cardId, cardId2, cardId3, loadIndex),
            lifecycleOwner,
            subscriber
        )
    }

    /** 发送手机验证码 */
    fun sendPhoneCode(phone: String, phoneCode: String, phoneCountry: String, scene: String, owner: LifecycleOwner, subscriber: CiderObserver<out SendCodeBean?>) {
        val params = newParamMap()
        params["phone"] = phone
        params["phoneCode"] = phoneCode
        params["phoneCountry"] = phoneCountry
        params["scene"] = scene
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/access/sendCode",
            getApiService().sendCode(params),
            owner,
            subscriber
        )
    }

    /**
     * Cancels an order. cardPaymentInfo is sent as JSON text from JsonObject.toString(), and a
     * null object stays null.
     */
    fun cancelOrder(cancelReason: String?, oid: String?, subjectiveCancelCause: String?, cardPaymentInfo: JsonObject?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CancelBean?>) {
        val params = newParamMap()
        params["cancelReason"] = cancelReason
        params["oid"] = oid
        params["subjectiveCancelCause"] = subjectiveCancelCause
        params["cardPaymentInfo"] = cardPaymentInfo?.toString()
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v2/cancel",
            getApiService().cancelOrder(params),
            lifecycleOwner,
            subscriber
        )
    }

    /** 获取优惠券列表 */
    fun getBenefitList(benefitType: Int, querySource: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserBenefit?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/coupon/v1/getBenefitList",
            getApiService().getBenefitList(benefitType, querySource),
            lifecycleOwner,
            subscriber
        )
    }

    /** inapp cta */
    fun getInAppCta(inappId: String?, inAppName: String?, strategyContentId: Int?, templateContentItem: InAppTemplateBean?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out InAppCta?>) {
        // templateContentItem is placed into the body as an object; strategyContentId may be null.
        val params = newParamMap()
        params["inappId"] = inappId
        params["inAppName"] = inAppName
        params["strategyContentId"] = strategyContentId
        params["templateContentItem"] = templateContentItem
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/inapp/cta",
            getApiService().getInAppCta(params),
            lifecycleOwner,
            observer
        )
    }

    /**
     * addressId is the only body field, and the result is typed Any? through subscribeByKey.
     */
    fun setDefaultAddress(addressId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) {
        val params = newParamMap()
        params["addressId"] = addressId
        RequestHelper.subscribeByKey(
            "/ms/user/v2/setDefaultAddress",
            getApiService().setDefaultAddress(params),
            lifecycleOwner,
            subscriber
        )
    }

    fun getPaySuccessPointsPage(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out PayShowPointsInfoBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/getPaySuccessPointsPage",
            getApiService().getPaySuccessPointsPage(),
            lifecycleOwner,
            observer
        )
    }

    /** 退出登陆 */
    fun logout(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out LogOutBean?>) {
        // The logout body is an empty map.
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/access/logout",
            getApiService().logout(newParamMap()),
            lifecycleOwner,
            subscriber
        )
    }

    /** 检查新用户政策 */
    fun checkNewUserPolicy(email: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CheckNewUserPolicyBean?>) {
        val params = newParamMap()
        params["email"] = email
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/checkNewUserPolicy",
            getApiService().checkNewUserPolicy(params),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Courier region lookup with retry(2L); getRegionAddress uses the same path without a retry
     * and needs a non-null owner.
     */
    fun getCourierRegionAddress(
        warehouseIds: String?,
        type: Int,
        parentId: Int,
        siteCountries: Boolean,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out PreOrderCountryListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/courier/v2/region/address",
            getDefaultService().getCourierRegionAddress(warehouseIds, type, parentId, siteCountries)
                .retry(2L),
            owner,
            subscriber
        )
    }

    /**
     * 有货提醒
     */
    fun subscribeArrivalNotice(
        account: String?,
        skuId: Long,
        phone_number: String?,
        areaCode: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // account is sent under email and areaCode under phoneCode. skuId becomes decimal text, so
        // 1024 becomes "1024".
        val paramMap = newParamMap()
        paramMap["email"] = account
        paramMap["skuId"] = skuId.toString() + ""
        paramMap["phoneCode"] = areaCode
        paramMap["phone"] = phone_number
        RequestHelper.subscribeByKey(
            "/ms/product/v2/info/arrival/notice",
            getDefaultService().subscribeArrivalNotice(paramMap),
            owner,
            subscriber
        )
    }

    //短链转长链
    fun convertShortToLongUrl(
        url: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out String?>
    ) {
        // url is sent under shortUrl.
        val paramMap = newParamMap()
        paramMap["shortUrl"] = url
        RequestHelper.subscribeByKeyNullable(
            "/ms/onelink/v1/shortToLong",
            getDefaultService().convertShortToLongUrl(paramMap),
            owner,
            subscriber
        )
    }

    /**
     * 积分商品快捷下单
     */
    fun preCheckPointsProduct(
        cartIdList: String?,
        owner: LifecycleOwner?,
        observer: CiderObserver<out Any?>
    ) {
        // cartIdList is passed straight to the service, not in a map.
        RequestHelper.subscribeByKey(
            "/ms/order-v2/v1/preCheckPointsProduct",
            getDefaultService().preCheckPointsProduct(cartIdList),
            owner,
            observer
        )
    }

    //获取bundle商品信息
    fun getBundleProductList(
        bundleId: Long,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out BundleProductList?>
    ) {
        // The first service argument is the fixed text BUNDLE_PRODUCT_LIST; only bundleId varies.
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/getBundleProductList",
            getDefaultService().getBundleProductList("BUNDLE_PRODUCT_LIST", bundleId),
            owner,
            subscriber
        )
    }

    /**
     * id goes under componentId and the image URL under afterOpenDoorImgUrl.
     */
    fun openComponentDoor(
        id: Int,
        afterOpenDoorImgUrl: String,
        owner: LifecycleOwner?,
        observer: CiderObserver<out Any?>
    ) {
        val paramMap = newParamMap()
        paramMap["componentId"] = id
        paramMap["afterOpenDoorImgUrl"] = afterOpenDoorImgUrl
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/component/openDoor",
            getDefaultService().openDoor(paramMap),
            owner,
            observer
        )
    }

    /*
    * 检查积分快捷下单权益
    * */
    fun checkPointsProductQuickRedeem(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out GuidePointRedeemBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v1/experience/checkPointsProductQuickRedeem",
            getDefaultService().checkPointsProductQuickRedeem(),
            owner,
            subscriber
        )
    }

    //获取价格
    fun getBundleProductPrice(
        chooseList: List<Long>,
        unChooseList: List<Long>,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out BundleProductPrice?>
    ) {
        // Each list's toString() is stripped of [ and ], so [1, 2] becomes "1, 2" with the space
        // after the comma kept, and an empty list becomes an empty string.
        var chooseIds = chooseList.toString()
        chooseIds = chooseIds.replace("[", "")
        chooseIds = chooseIds.replace("]", "")
        var unChooseIds = unChooseList.toString()
        unChooseIds = unChooseIds.replace("[", "")
        unChooseIds = unChooseIds.replace("]", "")
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/info/getBundleProductPrice",
            getDefaultService().getBundleProductPrice(chooseIds, unChooseIds),
            owner,
            subscriber
        )
    }

    fun getRedeemablePointsProductList(
        category: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PointRedeemProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/redeemAblePointsProductList",
            getDefaultService().getRedeemablePointsProducts(category),
            owner,
            subscriber
        )
    }

    /**
     * 上报oneId用户数据（部分字段）
     */
    fun reportOneIdMetrics() {
        // Sends the stored one id with device and locale fields, fire-and-forget with no owner and
        // an EmptySubscriber. client_country comes from stored settings, while client_language
        // comes from the system locale.
        val params = newParamMap()
        params["one_id"] = MMKVSettingHelper.getInstance().getOneId()
        params["device_type"] = "android"
        params["device_brand"] = DeviceInfo.getBrand()
        params["device_model"] = DeviceInfo.getModel()
        params["device_operating_system"] = "android " + DeviceInfo.getOsVersion()
        params["client_country"] = MMKVSettingHelper.getInstance().getCountryCode()
        params["client_language"] =
            MultiLanguageUtil.getInstance().getSystemLocale().getLanguage()
        RequestHelper.subscribeByKey(
            "/ms/onelink/v1/multiChannel/v1/oneIdMetrics",
            getDefaultService().reportOneIdMetrics(params),
            null,
            EmptySubscriber<Any?>()
        )
    }


    fun checkSuspectedAccount(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out SuspectedAccountList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/checkSuspectedAccount",
            getDefaultService().checkSuspectedAccounts(), owner, subscriber
        )
    }

    /**
     * 上报oneId用户数据（部分字段）
     */
    fun reportWebToAppOneId(
        exist_one_id: String,
        web_to_app_one_id: String,
        observer: CiderObserver<out String?>
    ) {
        // Same device fields as reportOneIdMetrics, plus both one ids; there is no owner, but the
        // caller's observer gets the result.
        val params = newParamMap()
        params["exist_one_id"] = exist_one_id
        params["web_to_app_one_id"] = web_to_app_one_id
        params["device_type"] = "android"
        params["device_brand"] = DeviceInfo.getBrand()
        params["device_model"] = DeviceInfo.getModel()
        params["device_operating_system"] = "android " + DeviceInfo.getOsVersion()
        params["client_country"] = MMKVSettingHelper.getInstance().getCountryCode()
        params["client_language"] =
            MultiLanguageUtil.getInstance().getSystemLocale().getLanguage()
        RequestHelper.subscribeByKeyNullable(
            "/ms/onelink/v1/multiChannel/v1/oneIdReport",
            getDefaultService().reportOneIdData(params), null, observer
        )
    }

    /**
     * Both ids may be null and are put into the body as given.
     */
    fun submitCommentReport(
        reportReasonId: Int?,
        commentId: Long?,
        owner: LifecycleOwner,
        observer: CiderObserver<out ReportResult?>
    ) {
        val paramMap = newParamMap()
        paramMap["reportReasonId"] = reportReasonId
        paramMap["commentId"] = commentId
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/comment/submitPopupReport",
            getDefaultService().submitPopupReport(paramMap),
            owner,
            observer
        )
    }

    /**
     * 获取Influhub 申请状态
     */
    fun getInfluhubApprovalStatus(
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out InfluhubInfo?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/influhub-service/v1/user/is-submit-approval", getDefaultService().getInfluhubInfo(),
            owner, subscriber
        )
    }

    /**
     * Overload by collection id. The key is the shortList path, but the call is
     * getCollectionShortList with a calendar time and an image type.
     */
    fun getShortProductList(
        collectionId: String?,
        pageNum: Int,
        pageSize: Int,
        calendarOriginTime: String?,
        recoPrimaryImgType: Int,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out ProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/shortList",
            getDefaultService().getCollectionShortList(
                collectionId,
                pageNum,
                pageSize,
                calendarOriginTime,
                recoPrimaryImgType
            ), owner, subscriber
        )
    }

    /**
     * postId, pageNum and pageSize go to the comment list call.
     */
    fun getPostCommentList(
        postId: Long,
        pageNum: Int,
        pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostCommentList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/comment/list",
            getDefaultService().getPostCommentList(postId, pageNum, pageSize),
            owner,
            subscriber
        )
    }

    fun getPaidOrderCancelReasons(
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out List<CancelReasonBean?>?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/paidOrderCancelReasonList",
            getDefaultService().getPaidOrderCancelReasons(),
            owner,
            subscriber
        )
    }

    /**
     * Shorthand for checkValueWithDefault with an empty-string default.
     */
    fun checkValue2(value: String?) = checkValueWithDefault(value, "")

    fun getHomeFeedPosts(
        pageNum: Int,
        pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/list/homeFeed",
            getDefaultService().getHomeFeedPosts(
                pageNum, pageSize
            ), owner, subscriber
        )
    }

    /**
     * channel is the only field; the caller supplies an EmptySubscriber.
     */
    fun sendSubscribeCode(
        channel: String?,
        owner: LifecycleOwner?,
        subscriber: EmptySubscriber<*>
    ) {
        val params = newParamMap()
        params["channel"] = channel
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/msg/limit/subscribe/sendcode",
            getDefaultService().sendLimitSubscribeCode(params), owner, subscriber
        )
    }

    /**
     * Delegates to RetrofitHelper.checkValue; addCartItem and reportAdsEvent rely on it for their
     * string fields.
     */
    fun checkValueWithDefault(value: String?, valueDefault: String?): String {
        return RetrofitHelper.checkValue(value, valueDefault)
    }

    /**
     * Bound cards come from the PCI host; oneId and digitalIdentity are passed as given.
     */
    fun getBoundCardList(
        oneId: String?,
        digitalIdentity: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out MyCardsListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/pay/v1/card/bind/list",
            getPciService().getBoundCards(oneId, digitalIdentity),
            owner,
            subscriber
        )
    }

    /**
     * The key is the comment list path, while the call is getPostPageDetail with no arguments.
     */
    fun getPostPageDetail(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostPageDetail?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/comment/list",
            getDefaultService().getPostPageDetail(),
            owner,
            subscriber
        )
    }

    /**
     * countryCode is sent under phoneCode; email and phone may both be sent.
     */
    fun subscribeSizeNotice(
        productId: String?,
        size: String?,
        i18nSize: String?,
        noticeType: String?,
        email: String?,
        phone: String?,
        countryCode: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        val params = newParamMap()
        params["productId"] = productId
        params["size"] = size
        params["i18nSize"] = i18nSize
        params["noticeType"] = noticeType
        params["email"] = email
        params["phoneCode"] = countryCode
        params["phone"] = phone
        RequestHelper.subscribeByKey(
            "/ms/product/v1/info/sizeSubscribe",
            getDefaultService().subscribeSize(params),
            owner,
            subscriber
        )
    }

    /**
     * Turns a price text into a Float rounded to two places; null or empty input gives 0.0 without
     * parsing.
     */
    fun parsePriceToFloat(price: String?): Float {
        if (price.isNullOrEmpty()) {
            return 0.0f
        }
        var cleanedPrice: String?
        // 特殊处理欧元格式
        if (price.contains("€")) {
            // Only texts containing the euro sign are read with dot for thousands and comma for
            // decimals, so "€12,5" becomes "€12.5" here.
            cleanedPrice = price.replace(".", "").replace(",", ".") // 欧元格式：1.299,00 → 1299.00
        } else {
            cleanedPrice = price
        }

        // 去除非数字字符（保留小数点）
        cleanedPrice = cleanedPrice.replace("[^\\d.]".toRegex(), "")

        // 去除第一个小数点之前整数部分中的小数点
        val dotIndex = cleanedPrice.indexOf('.')
        // After stripping, "€1.299,00" is "1299.00" and "$1,299.50" is "1299.50". Everything from
        // the first dot onward is kept as is, so "1.2.3" stays "1.2.3".
        if (dotIndex != -1) {
            val integerPart = cleanedPrice.substring(0, dotIndex).replace(".", "")
            val decimalPart = cleanedPrice.substring(dotIndex)
            cleanedPrice = integerPart + decimalPart
        }

        // Examples: "9.995" rounds to 10.0 and "1299.00" gives 1299.0. Text that is not a number
        // after cleaning, such as "1.2.3" or the empty string left from "abc", throws
        // NumberFormatException and returns 0.0.
        return try {
            // 保留两位小数，四舍五入
            BigDecimal(cleanedPrice)
                .setScale(2, RoundingMode.HALF_UP)
                .toFloat()
        } catch (e: NumberFormatException) {
            0.0f
        }
    }

    /**
     * /ms/community/v1/post/share
     */
    fun sharePost(
        postId: Long,
        action: String,
        shareChannel: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out PostShare?>
    ) {
        // shareChannel is added only when non-empty.
        val params = newParamMap()
        params["postId"] = postId
        params["action"] = action
        if (!shareChannel.isNullOrEmpty()) {
            params["shareChannel"] = shareChannel
        }
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/share",
            getDefaultService().sharePost(params),
            owner,
            observer
        )
    }

    /**
     * 发送验证码
     * @param oid 订单ID
     * @param phoneCode 手机区号
     * @param phoneNumber 手机号
     */
    fun sendPaymentSms(
        oid: String,
        phoneCode: String,
        phoneNumber: String,
        owner: LifecycleOwner,
        observer: CiderObserver<out CountdownSeconds?>

    ) {
        // The SMS code request goes to the PCI host.
        val params = newParamMap()
        params["oid"] = oid
        params["phoneCode"] = phoneCode
        params["phoneNumber"] = phoneNumber
        RequestHelper.subscribeByKeyNullable(
            "/pay/v2/sendSMS",
            getPciService().sendSmsCode(params),
            owner,
            observer
        )
    }

    /**
     * 使用优惠券码
     * @param couponCode 优惠券码
     */
    fun applyCouponCode(
        couponCode: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out ApplyCouponBean?>
    ) {
        // scene is always CMS_APPLY here.
        val params = newParamMap()
        params["couponCode"] = couponCode
        params["scene"] = "CMS_APPLY"
        RequestHelper.subscribeByKeyNullable(
            "/ms/coupon/v1/applyCode",
            getDefaultService().applyCouponCode(params),
            owner,
            subscriber
        )
    }

    fun getPostVideoFeed(
        pageNum: Int,
        lastPostId: Long,
        viewedPostIds: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostVideoFeed?>
    ) {
        // retry(2L) lets a failed feed call be tried up to two more times.
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/feed",
            getDefaultService().getPostVideoFeed(
                pageNum,
                lastPostId,
                viewedPostIds
            ).retry(2L),
            owner,
            subscriber
        )
    }

    fun loginWithThirdParty(
        idToken: String?,
        thirdSource: String?,
        thirdAccount: String?,
        actionTriggerSource: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        // idToken goes under thirdToken. googleConsent and the two ad campaign values are read
        // from session and tracking state at call time.
        val params = newParamMap()
        params["thirdToken"] = idToken
        params["thirdSource"] = thirdSource
        // thirdAccount is omitted when null or empty.
        if (thirdAccount != null && thirdAccount.isNotEmpty()) {
            params["thirdAccount"] = thirdAccount
        }
        params["actionTriggerSource"] = actionTriggerSource
        params["googleConsent"] =
            SessionState.getInstance().consentStatus
        params["adsChannel"] =
            CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] =
            CompanyReportPointManager.getInstance().secondAdsCampaign
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/login",
            getDefaultService().login(params),
            owner,
            subscriber
        )
    }

    fun thumbsUpComment(
        commentId: Long,
        action: Int,
        owner: LifecycleOwner,
        observer: CiderObserver<out Any?>
    ) {
        // commentId and action go to the service directly, not in a map.
        RequestHelper.subscribeByKey(
            "/ms/content/v1/comment/thumbsUp",
            getDefaultService().thumbsUpComment(commentId, action),
            owner,
            observer
        )
    }

    fun getCartShareLink(
        cartIdList: String,
        owner: LifecycleOwner,
        observer: CiderObserver<out PostShare?>
    ) {
        val params = newParamMap()
        params["cartIdList"] = cartIdList
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v1/experience/getCartShareLinkInfo",
            getDefaultService().getCartShareLinkInfo(params),
            owner,
            observer
        )
    }

    fun preCheckPcc(
        oid: String?, firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        taxNumber: String?,
        passPortNumber: String?,
        selectType: String?,
        owner: LifecycleOwner?,
        observer: CiderObserver<out PccPreCheckBean?>
    ) {
        // Same body as updateOrderTaxNumber, sent to the pre-check path.
        val params = newParamMap()
        params["oid"] = oid
        params["firstName"] = firstName
        params["lastName"] = lastName
        params["phoneNumber"] = phoneNumber
        params["taxNumber"] = taxNumber
        params["passPortNumber"] = passPortNumber
        params["selectType"] = selectType
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/address/pccPreCheck",
            getDefaultService().preCheckPcc(params),
            owner,
            observer
        )
    }

    fun confirmSaleOrder(
        orderId: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // The one-argument form calls confirmSaleOrderOnly; the two-argument overload further down
        // calls confirmSaleOrder with a package id.
        RequestHelper.subscribeByKey(
            "/ms/order-v2/v1/saleOrder/confirm",
            getDefaultService().confirmSaleOrderOnly(orderId),
            owner,
            subscriber
        )
    }

    /**
     * 商品详情Item
     */
    fun getCombination(
        idonId: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out CombinationBean?>
    ) {
        // idonId is passed as given.
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/info/getCombination",
            getDefaultService().getCombination(idonId),
            owner,
            subscriber
        )
    }

    /**
     * 优惠券详情
     */
    fun getCouponDetail(
        couponId: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out RedeemProductBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/coupon/detail",
            getDefaultService().getRedeemCouponDetail(couponId), owner, subscriber
        )
    }

    /**
     * Phone login: thirdSource is always PHONE and idToken goes under thirdToken.
     */
    fun loginByPhone(
        idToken: String?,
        phoneNumber: String?,
        phoneCode: String?,
        phoneCountry: String?,
        actionTriggerSource: String?,
        isEmailSub: Boolean,
        edmSubStatusType: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out UserInfoBean?>
    ) {
        val params = newParamMap()
        params["thirdToken"] = idToken
        params["thirdSource"] = "PHONE"
        params["phone"] = phoneNumber
        params["phoneCode"] = phoneCode
        params["phoneCountry"] = phoneCountry
        params["actionTriggerSource"] = actionTriggerSource
        params["googleConsent"] =
            SessionState.getInstance().consentStatus
        params["adsChannel"] =
            CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] =
            CompanyReportPointManager.getInstance().secondAdsCampaign

        // The allowReceivingMessages key is sent only when isEmailSub is true, and its value is
        // edmSubStatusType, not the flag itself.
        if (isEmailSub) {
            params["allowReceivingMessages"] = edmSubStatusType
        }

        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/login",
            getDefaultService().login(params),
            owner,
            subscriber
        )
    }

    fun confirmReceiptAndReview(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderComments?>
    ) {
        // oid is sent under orderId.
        val paramMap = newParamMap()
        paramMap["orderId"] = oid
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/confirmReceiptAndReview",
            getDefaultService().confirmReceiptAndReview(paramMap),
            owner,
            subscriber
        )
    }

    /**
     * 查询评论列表
     * @param currentPage 当前页号
     */
    fun getCommentPaging(
        postId: Long,
        currentPage: Int,
        pag: Int,
        ascription: Int,
        folloName: String?,
        utm: String?,
        sourceData: String?,
        sourceId: Int,
        sourceCategory: Int,
        sourceEntry: Int,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out CommentPagingBean?>
    ) {
        // The service arguments are ordered differently from this method's parameters:
        // currentPage, pag, postId, ascription and the source text fields, then the size unit from
        // settings, then sourceId, sourceCategory and sourceEntry.
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/comment/paging", getDefaultService().getCommentPage(
                currentPage,
                pag,
                postId,
                ascription,
                folloName,
                utm,
                sourceData,
                MMKVSettingHelper.getInstance().getSizeUnit(),
                sourceId,
                sourceCategory,
                sourceEntry
            ), owner, subscriber
        )
    }

    /**
     * 商品详情
     * @param id 商品ID，为0时改用 productName 查询
     */
    fun getProductDetail(
        id: Long,
        productName: String,
        currentPage: Long,
        owner: LifecycleOwner?,
        observer: CiderObserver<out ProductDetailBean?>
    ) {
        val paramMap: MutableMap<String?, Any?> = HashMap()
        // An id of 0 sends productUniqueName instead of pid, even when productName is empty; any
        // other id sends pid only.
        if (0L == id) {
            paramMap["productUniqueName"] = productName
        } else {
            paramMap["pid"] = id
        }
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/info/productDetail", getDefaultService().getProductDetail(
                paramMap, currentPage
            ), owner, observer
        )
    }

    // 懒加载 Gson 实例
    @JvmField
    val gsonLazy = lazy { getGson2() }

    /**
     * 查询自提点列表
     */
    fun queryPickUpPoints(addressId: String?, from: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out PickUpPointBean?>) {
        val params = newParamMap()
        params["addressId"] = addressId
        RequestHelper.subscribeByKeyNullable(
            "/ms/courier/v2/pickupPoint/list",
            getDefaultService().getPickUpPoints(params),
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 根据id 翻译评论
     */
    fun translateCommentById(id: Long?, targetCode: String?, text: String?, source: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out TranslationResult?>) {
        // Single comment: id, text, the target code and source go to the translate path, the same
        // one translateCommentBatch uses with a list.
        val params = newParamMap()
        params["id"] = id
        params["targetCode"] = targetCode
        params["text"] = text
        params["source"] = source
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/comment/translate", getDefaultService().translateComment(params),
            lifecycleOwner, subscriber
        )
    }

    /**
     * 确认收货
     */
    fun confirmSaleOrder(orderId: String?, packageId: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) {
        // orderId and packageId are passed directly to the service call, not through a params
        // map.
        RequestHelper.subscribeByKey(
            "/ms/order-v2/v1/saleOrder/confirm", getDefaultService().confirmSaleOrder(
                orderId, packageId
            ), lifecycleOwner, subscriber
        )
    }


    /**
     * 商品详情信息V2
     * @param productId 跟productName 2选一 都有得情况下 优先 productId
     * @param productName 跟productId 2选一 都有得情况下 优先 productId
     */
    fun getProductDetail2(productId: Long, productName: String?, addonProductId: Long, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ResultCombin<ProductDetailBeanV2?, BaseConfigByKeyBean?>?>) {
        val params = HashMap<String, Any?>()

        // Chooses the lookup key: id 0 with a null or empty name sends pid 0, id 0 with a name
        // sends productUniqueName, and any other id sends pid. For example (0, "red-dress") sends
        // the name and (15, "red-dress") sends pid 15.
        if (0L == productId && (productName == null || productName.isEmpty())) {
            params["pid"] = productId
        } else if (0L == productId) {
            params["productUniqueName"] = productName
        } else {
            params["pid"] = productId
        }
        // The product detail and the productDetailActivities notification bar are requested
        // together through subscribeByTwoKeys, detail first.
        RequestHelper.subscribeByTwoKeys(
            "/ms/product/v1/info/productDetail",
            "/ms/content/v1/baseConfig/notificationBar",
            getDefaultService().getProductDetailV2(params, addonProductId),
            getDefaultService().getNotificationBar("productDetailActivities"),
            lifecycleOwner,
            observer
        )
    }


    /**
     * 批量翻译评论
     */
    fun translateCommentBatch(targetCode: String?, commentBatchTranslateReqList: List<CommentTranslateRequest?>, source: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out TranslationResult?>) {
        val params = newParamMap()
        params["targetCode"] = targetCode
        params["commentBatchTranslateReqList"] = commentBatchTranslateReqList
        params["source"] = source
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/comment/translate", getDefaultService().translateComment(params),
            lifecycleOwner, subscriber
        )
    }


    /**
     * 运费试算
     *
     */
    fun getProductShippingInfo(
        productId: Long,
        shippingStateName: String?,
        addressId: String?,
        skuCode: String?,
        isFirstShippingRequest: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ShippingInfoBean?>
    ) {
        // The five values go to getProductShippingInfo in argument order.
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v2/info/productDetailShippingInfo", getDefaultService().getProductShippingInfo(
                productId, shippingStateName, addressId, skuCode, isFirstShippingRequest
            ), lifecycleOwner, subscriber
        )

    }

    /**
     * 推送订阅开关开启 激励
     */
    fun triggerPushSubscribe(owner: LifecycleOwner, subscriber: CiderObserver<out PushSubscribeResult?>) {
        // The body is an empty map.
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/triggerPushPushSubscribeAction", getDefaultService().triggerPushSubscribeAction(
                newParamMap()
            ), owner, subscriber
        )
    }

    /**
     * 商品详情信息V2
     * @param productId 跟productName 2选一 都有得情况下 优先 productId
     * @param productName 跟productId 2选一 都有得情况下 优先 productId
     */
    fun getProductDetailByUniqueName(
        productId: Long,
        productName: String,
        addonProductId: Long,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out ProductDetailBeanV2?>
    ) {
        val params = HashMap<String, Any?>()
        // id 0 sends the name wrapped by SafeValues.nonNullString; any other id sends pid.
        if (0L == productId) {
            params["productUniqueName"] = (SafeValues.nonNullString(productName))
        } else {
            params["pid"] = productId
        }
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/info/productDetail",
            getDefaultService().getProductDetailV2(params, addonProductId),
            lifecycleOwner,
            observer
        )
    }

    /**
     * 待付款订单取消原因列表
     */
    fun getUnpaidCancelReasons(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out List<CancelReasonBean?>?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/unpaidOrderCancelReasonList",
            getDefaultService().getUnpaidOrderCancelReasons(),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 发布图文
     *
     * @param description  发布内容 非必填 对应前端输入内容
     * @param imageList    发布的图片集合
     * @param productList  发布的商品信息集合
     * @param topicIdList  发布的话题 id 集合
     */
    fun createPost(description: String?, imageList: List<String?>, productList: List<PostProductRequest>, topicIdList: List<String?>, owner: LifecycleOwner, observer: CiderObserver<out String?>) {
        // All four fields are always present; description may be null.
        val params: HashMap<String, Any?> = newParamMap()
        params["description"] = description
        params["imageList"] = imageList
        params["productList"] = productList
        params["topicIdList"] = topicIdList
        RequestHelper.subscribeByKey(
            "/ms/community/v1/post/create", getDefaultService().createPost(params),
            owner, observer
        )
    }


    /**
     * 航线可购查询
     */
    fun getRegionAddress(warehouseIds: String, type: Int, parentId: Int, siteCountries: Boolean,
                         owner: LifecycleOwner, subscriber: CiderObserver<out PreOrderCountryListBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/courier/v2/region/address",
            getDefaultService().getCourierRegionAddress(warehouseIds, type, parentId, siteCountries),
            owner,
            subscriber
        )

    }


    /**
     * 取消点赞/点踩
     */
    fun cancelPostLike(id: Long?, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) {
        // The post id goes under id; likePost uses the same body on the like path.
        val params: HashMap<String, Any?> = newParamMap()
        params["id"] = id
        RequestHelper.subscribeByKey(
            "/ms/community/v1/post/cancelLike", getDefaultService().cancelLike(params),
            owner, subscriber
        )
    }

    /**
     * 型号号码换算
     */
    fun getProductRecommendSize(productId: Long, productUniqueName: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductRecommendSizeBeanV2?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/info/getProductRecommendSize", getDefaultService().getProductRecommendSize(
                productId, productUniqueName
            ), lifecycleOwner, observer
        )
    }

    /**
     * 点赞/点踩
     * @param id 帖子ID
     */
    fun likePost(id: Long?, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) {
        val params: HashMap<String, Any?> = newParamMap()
        params["id"] = id
        RequestHelper.subscribeByKey(
            "/ms/community/v1/post/like", getDefaultService().likePost(params),
            owner, subscriber
        )
    }

    /**
     * 更新消息设置状态
     */
    fun updateMessageSettingsStatus(
        pageType: String?,
        appChannel: String?,
        status: String?,
        push: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out MessageSettingsBtnUpdate?>
    ) {
        // pageType is written under both pageType and category, appChannel under channel and
        // status under itemStatus.
        val params: HashMap<String, Any?> = newParamMap()
        params["pageType"] = pageType
        params["channel"] = appChannel
        params["itemStatus"] = status
        params["appAllowPush"] = push
        params["category"] = pageType
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/v2/msg/settings/status", getDefaultService().getMessageSettingsStatus(
                params
            ), lifecycleOwner, subscriber
        )
    }

    /**
     * 获取优惠券列表
     */
    fun getCouponList(
        type: Int,
        channel: String?,
        country: String?,
        pageType: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out CouponNewListBean?>
    ) {
        // Same key as fetchCouponList, but this call passes type, channel, country and pageType.
        RequestHelper.subscribeByKeyNullable(
            "/ms/coupon/v1/getCouponList",
            getDefaultService().getCouponList(type, channel, country, pageType),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 热搜排行
     */
    fun getTopRank(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out List<TopRank?>?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/search/v3/top/rank", getDefaultService().getTopRank(),
            lifecycleOwner, observer
        )
    }


    /**
     * 更新卡过期时间
     */
    fun updateCardExpiredDate(merchantCode: String?, paySource: String?, cardId: String?, expiredYear: String?, expiredMonth: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ResultEntity?>) {
        // Only cardId and the expiry go in the body; merchantCode and paySource are separate
        // arguments of the PCI call.
        val params = newParamMap()
        params["cardId"] = cardId
        params["expiryYear"] = expiredYear
        params["expiryMonth"] = expiredMonth

        RequestHelper.subscribeByKeyNullable(
            "/pay/v1/card/updateExpiredDate", getPciService().updateCardExpiryDate(
                merchantCode, paySource, params
            ), lifecycleOwner, subscriber
        )
    }

    /**
     * 修改评论
     */
    fun updateComment(commentsReq: MutableList<CommentsRequest>,
                      oid: String?,
                      firstComment: String,
                      commentId: Long?,
                      owner: LifecycleOwner,
                      subscriber: CiderObserver<out String?>) {
        // oid goes under orderId; firstComment and commentId are sent with the list.
        val params = newParamMap()
        params["commentsReq"] = commentsReq
        params["orderId"] = oid
        params["firstComment"] = firstComment
        params["commentId"] = commentId
        RequestHelper.subscribeByKey(
            "/ms/content/v1/comment/update", getDefaultService().updateComment(
                params
            ),
            owner, subscriber
        )
    }

    /**
     * 商品详情页推荐列表
     *
     * @param productId         当前 productId
     * @param productUniqueName 当前商品 productName
     */
    fun getProductDetailRecommendList(page: Int, pageSize: Int, productId: Long, productUniqueName: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/productDetailRecommendList", getDefaultService().getProductDetailRecommendList(
                page, pageSize, productId, productUniqueName
            ), lifecycleOwner, observer
        )
    }

    /**
     * The account deletion body is an empty map.
     */
    fun deleteAccount(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out DeleteAccountBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/delete",
            getDefaultService().deleteAccount(newParamMap()),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 查看可兑换虚拟商品
     */
    fun getRedeemableVirtualProducts(
        scene: String?,
        checkedProductAmount: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out RedeemProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/redeemAbleVirtualProductList", getDefaultService().getRedeemableVirtualProducts(
                scene, checkedProductAmount
            ), owner, subscriber
        )
    }

    /**
     * imgUrl goes under headImg.
     */
    fun updateHeadImg(imgUrl: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UpdateHeadImgResult?>) {
        val params: HashMap<String, Any?> = newParamMap()
        params["headImg"] = imgUrl
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/update/headImg",
            getDefaultService().updateHeadImage(params),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 解绑卡
     * @param sourceType 支付来源类型
     */
    fun unbindCard(
        cardId: String?,
        merchantCode: String?,
        sourceType: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out ResultEntity?>
    ) {
        // cardId is the only body field; merchantCode and sourceType are separate PCI call
        // arguments.
        val params = newParamMap()
        params["cardId"] = cardId
        RequestHelper.subscribeByKeyNullable(
            "/pay/v1/card/bind/untie",
            getPciService().unbindCard(merchantCode, sourceType, params),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 查询关联账号
     * @param phone     手机号
     * @param phoneCode 号码区号
     */
    fun getRelatedAccount(phone: String, phoneCode: String, phoneCountry: String, owner: LifecycleOwner, subscriber: CiderObserver<out RelatedAccount?>) {
        val params: HashMap<String, Any?> = newParamMap()
        params["phone"] = phone
        params["phoneCode"] = phoneCode
        params["phoneCountry"] = phoneCountry
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/relatedAccount", getDefaultService().getRelatedAccount(
                params
            ), owner, subscriber
        )
    }

    /**
     * Adds 3DS fields to the given map and returns that same map. A null map returns a new empty
     * HashMap that has none of these fields.
     */
    fun addThreeDsBrowserInfo(oid: String?, map: HashMap<String, Any?>?): HashMap<String, Any?> {
        val finalRequest = map ?: return HashMap()

        // The return link embeds oid as text, so a null oid appears in the link as null.
        finalRequest["threeDSReturnUrl"] = "cider://payment/purchase?payment_page_source=from_3ds_result&oid=$oid"

        // 构建 browserInfo JSON 对象
        val browserInfo = JsonObject()
        // If a lookup throws, the exception is printed and browserInfo keeps only the properties
        // added before the failure; the map still gets it.
        try {
            // 屏幕颜色深度, Android 端固定 24 位深度
            browserInfo.addProperty("colorDepth", 24)

            // 获取屏幕高度
            browserInfo.addProperty("screenHeight", DeviceUtils.getScreenHeightSafe())

            // 获取屏幕宽度
            browserInfo.addProperty("screenWidth", DeviceUtils.getScreenWidthSafe())

            // acceptHeader 填充空字符串
            browserInfo.addProperty("acceptHeader", "")

            // 时区偏移
            browserInfo.addProperty("timeZoneOffset", UserSession.getInstance().timezoneOffsetSeconds)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // browserInfo is stored as a Gson JsonObject, not as a string.
        finalRequest["browserInfo"] = browserInfo
        return finalRequest
    }

    /**
     * 评论删除
     */
    fun deleteComment(commentId: Long?, owner: LifecycleOwner, observer: CiderObserver<out Any?>) {
        // commentId goes under commentId in a map built inline.
        RequestHelper.subscribeByKey(
            "/ms/content/v1/comment/deleteComment",
            getDefaultService().deleteComment(newParamMap().apply { this["commentId"] = commentId }),
            owner, observer
        )
    }

    /**
     * 更新购物车商品信息
     */
    fun updateCartItem(
        cartId: String?,
        skuId: String?,
        quantity: String?,
        type: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // quantity is sent under num; deleteCartItem forwards to this method with the same body.
        val params: HashMap<String, Any?> = newParamMap()
        params["cartId"] = cartId
        params["skuId"] = skuId
        params["num"] = quantity
        params["type"] = type
        RequestHelper.subscribeByKey(
            "/ms/cart/v2/updateItem", getDefaultService().updateCartItem(params),
            lifecycleOwner, subscriber
        )
    }

    /**
     * 兑换商品详情
     */
    fun getExchangeProductDetail(
        productId: Long, productName: String, tranId: Long,
        isAddOnItem: String,
        lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductDetailBeanV2?>
    ) {
        // Same id-or-name rule as getProductDetailByUniqueName, plus isAddOnItem; tranId is a
        // separate service argument.
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        if (0L == productId) {
            params["productUniqueName"] = (SafeValues.nonNullString(productName))
        } else {
            params["pid"] = productId
        }
        params["isAddOnItem"] = isAddOnItem
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/info/exchangeProductDetail", getDefaultService().getExchangeProductDetail(
                params, tranId
            ), lifecycleOwner, observer
        )
    }

    /**
     * 获取审核中心未完成审核个数
     */
    fun getReviewCenterStatus(orderId: String, owner: LifecycleOwner, subscriber: CiderObserver<out ReviewCenterStatusCount?>) {
        // Same key as getOrderReviewCenter, but this call takes only the order id.
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/getReviewCenter",
            getDefaultService().getReviewCenterStatusCount(orderId),
            owner,
            subscriber
        )
    }

    /**
     * 更新订单税号
     */
    fun updateOrderTaxNumber(
        orderId: String?,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        taxNumber: String?,
        passPortNumber: String?,
        selectType: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out TaxNumberShowInfoBean?>
    ) {
        val params: HashMap<String, Any?> = newParamMap()
        // orderId goes as "oid".
        params["oid"] = orderId
        params["firstName"] = firstName
        params["lastName"] = lastName
        params["phoneNumber"] = phoneNumber
        params["taxNumber"] = taxNumber
        params["passPortNumber"] = passPortNumber
        params["selectType"] = selectType
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v2/address/updateOrderTaxNumber", getDefaultService().updateOrderTaxNumber(params),
            lifecycleOwner, observer
        )
    }

    /**
     * 批量添加商品到购物车
     *
     * @param skuInfoList 商品SKU信息列表
     */
    fun addBatchCartItems(
        skuInfoList: List<SkuInfo>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out AddCartResult?>
    ) {
        // The SkuInfo list goes under skuIds and may be null.
        val params = newParamMap()
        params["skuIds"] = skuInfoList
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v3/addBatchItem",
            getDefaultService().addBatchCartItems(params),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Created on first read through gsonLazy, then reused; placeOrder and reportAdsEvent serialize
     * with it.
     */
    val gson: Gson
        /**
         * Gson对象复用
         */
        get() = gsonLazy.value

    /**
     * 查询搜索联想词
     *
     * @param keywords 关键字
     */
    fun querySearchSuggest(keywords: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out SearchLenovoBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/search/v1/suggest/querySuggest", getDefaultService().querySuggest(keywords),
            lifecycleOwner, subscriber
        )
    }

    /**
     * 更新绑定购物车商品信息
     *
     * @param cartId              购物车ID
     * @param productSet          一口套餐商品
     * @param quantity            购物车数量
     * @param type                购物加减类型
     */
    fun updateCartProductSet(
        cartId: String?,
        productSet: ProductSetCartParamBean?,
        quantity: String?,
        type: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // Same path as updateCartItem, with productSet in place of skuId.
        val params = newParamMap()
        params["cartId"] = cartId
        params["productSet"] = productSet
        params["num"] = quantity
        params["type"] = type

        RequestHelper.subscribeByKey(
            "/ms/cart/v2/updateItem", getDefaultService().updateCartItem(params),
            lifecycleOwner, subscriber
        )
    }

    /**
     * 添加公共参数到请求参数中
     * 注意：这个方法可以被具体创建请求的方法调用
     *
     * @param params 原始参数
     * @return 添加公共参数后的参数
     */
    fun addCommonParams(params: HashMap<String, Any?>): HashMap<String, Any?> {
        // Writes into the given map and returns it. Platform, device, OS, local, logTime and a
        // fresh requestId go in at top level and ad attribution values go in a nested ext map;
        // existing keys with these names are replaced.
        params["platform"] = "Android"
        params["deviceBrand"] = DeviceInfo.getBrand()
        params["deviceModel"] = DeviceInfo.getModel()
        params["osVersion"] = "Android:" + DeviceInfo.getOsVersion()
        val systemLocale = MultiLanguageUtil.getInstance().getSystemLocale()
        params["local"] = systemLocale.language
        params["logTime"] = LocalDataStore.getInstance().getLogTime()
        params["requestId"] =
            CompanyReportPointManager.getInstance().refreshSessionId(true)
        // ext is a new map on each call, and the ad window lists are stored here as objects, not
        // as JSON strings as in reportAdsEvent.
        val ext = HashMap<String?, Any?>()
        ext["lastTouchAdsCampaign"] =
            CompanyReportPointManager.getInstance().getLastTouchAdsCampaign()
        ext["lastTouchAdsChannel"] =
            CompanyReportPointManager.getInstance().getLastTouchAdsChannel()
        ext["lastTouchAdsChannelTimeStamp"] =
            CompanyReportPointManager.getInstance().getLastTouchAdsChannelTime()
        ext["adsContent"] = CompanyReportPointManager.getInstance().getSecondAdsCampaign()
        ext["adsChannel"] = CompanyReportPointManager.getInstance().getAdsCampaign()
        ext["adsWindowChannel"] =
            CompanyReportPointManager.getInstance().getFirstAdsBeans()
        ext["adsWindowContent"] =
            CompanyReportPointManager.getInstance().getSecondAdsBeans()
        ext["sourceUuid"] = CompanyReportPointManager.getInstance().getUtmSource()
        ext["openAppSource"] =
            CompanyReportPointManager.getInstance().getOpenAppSource()
        params["ext"] = ext
        return params
    }

    /**
     * 更改尺码
     */
    fun editOrderSize(orderId: String, uniqueId: String, skuId: String, owner: LifecycleOwner, subscriber: CiderObserver<out EditSizeResultBean?>) {
        // orderId, uniqueId and skuId are all non-nullable strings.
        val params = newParamMap()
        params["orderId"] = orderId
        params["uniqueId"] = uniqueId
        params["skuId"] = skuId
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v2/editSize", getDefaultService().editSize(params), owner,
            subscriber
        )
    }

    fun getMapAddress(
        placeId: String,
        lng: String,
        lat: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out MapAddress?>
    ) {
        // placeId, lng and lat are passed as text to getMapAddress.
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/address/getMapAddress",
            getDefaultService().getMapAddress(placeId, lng, lat),
            owner,
            subscriber
        )
    }

    /**
     * Adds a product set through the addCartItem path. The set goes as a one-element productSets
     * list whose entry holds the set id as text, the SKU id list and businessTracking; nullable
     * strings are wrapped with SafeValues.nonNullString.
     */
    fun addProductSetCartItem(
        productSetId: Long?, productSetSkuIdList: List<Long?>?,
        listSource: String?, listId: Int?, color: String?, size: String?, operationId: String?,
        operationpageTitle: String?, operationPosition: String?, operationType: String?,
        operationContent: String?, operationImage: String?, listSort: String?, listAttribute: String?,
        productPosition: String?, listName: String?, listType: String?, listTitle: String?,
        moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?,
        businessTracking: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out AddCartResult?>
    ) {
        val mapItem = HashMap<String, Any?>()
        // productSetId.toString() gives the text null when the id is null.
        mapItem["productSetId"] = productSetId.toString()
        mapItem["productSetSkuIdList"] = productSetSkuIdList
        mapItem["businessTracking"] = SafeValues.nonNullString(businessTracking)
        val productSets = arrayListOf(mapItem)
        val param = newParamMap()
        param["productSets"] = productSets
        param["listSource"] = SafeValues.nonNullString(listSource)
        // listId goes through SafeValues.intOrZero instead of being turned into text as
        // addCartItem does.
        param["listId"] = SafeValues.intOrZero(listId)
        param["color"] = SafeValues.nonNullString(color)
        param["size"] = SafeValues.nonNullString(size)
        param["operationId"] = SafeValues.nonNullString(operationId)
        param["operationpageTitle"] = SafeValues.nonNullString(operationpageTitle)
        param["operationPosition"] = SafeValues.nonNullString(operationPosition)
        param["operationType"] = SafeValues.nonNullString(operationType)
        param["operationContent"] = SafeValues.nonNullString(operationContent)
        param["operationImage"] = SafeValues.nonNullString(operationImage)
        param["listSort"] = SafeValues.nonNullString(listSort)
        param["listAttribute"] = SafeValues.nonNullString(listAttribute)
        param["productPosition"] = SafeValues.nonNullString(productPosition)
        param["listName"] = SafeValues.nonNullString(listName)
        param["listType"] = SafeValues.nonNullString(listType)
        param["listTitle"]=SafeValues.nonNullString(listTitle)
        param["moduleTitle"]=SafeValues.nonNullString(moduleTitle)
        param["index"]=SafeValues.nonNullString(index)
        param["page"]=SafeValues.nonNullString(page)
        param["spuId"]=SafeValues.nonNullString(spuId)
        param["source"] = SafeValues.nonNullString(source)
        param["businessTracking"] = SafeValues.nonNullString(businessTracking)
        param["historyTipTypes"] = AddToCartUtil.getHistoryTipTypes()
        param["hasVisitedCartList"] = MMKVSettingHelper.getInstance().isOpenedCart()
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v3/addCartItem",
            getDefaultService().addCartItem(param),
            owner,
            subscriber
        )
    }

    /**
     * addressId is the only body field.
     */
    fun removeAddress(
        addressId: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out String?>
    ) {
        val param = newParamMap()
        param["addressId"] = addressId
        RequestHelper.subscribeByKey(
            "/ms/user/v2/removeAddress",
            getDefaultService().removeAddress(param),
            owner,
            subscriber
        )
    }

    /**
     * Same outer body as addProductSetCartItem, but with skuId instead of productSets; skuId goes
     * through SafeValues.longOrZero.
     */
    fun addCartItemBySku(
        skuId: Long?, listSource: String?, listId: Int?, color: String?, size: String?, operationId: String?,
        operationpageTitle: String?, operationPosition: String?, operationType: String?,
        operationContent: String?, operationImage: String?, listSort: String?, listAttribute: String?,
        productPosition: String?, listName: String?, listType: String?, listTitle: String?,
        moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?,
        businessTracking: String?, owner: LifecycleOwner?,
        subscriber: CiderObserver<out AddCartResult?>
    ) {
        val param = newParamMap()
        param["skuId"] = SafeValues.longOrZero(skuId)
        param["listSource"] = SafeValues.nonNullString(listSource)
        param["listId"] = SafeValues.intOrZero(listId)
        param["color"] = SafeValues.nonNullString(color)
        param["size"] = SafeValues.nonNullString(size)
        param["operationId"] = SafeValues.nonNullString(operationId)
        param["operationpageTitle"] = SafeValues.nonNullString(operationpageTitle)
        param["operationPosition"] = SafeValues.nonNullString(operationPosition)
        param["operationType"] = SafeValues.nonNullString(operationType)
        param["operationContent"] = SafeValues.nonNullString(operationContent)
        param["operationImage"] = SafeValues.nonNullString(operationImage)
        param["listSort"] = SafeValues.nonNullString(listSort)
        param["listAttribute"] = SafeValues.nonNullString(listAttribute)
        param["productPosition"] = SafeValues.nonNullString(productPosition)
        param["listName"] = SafeValues.nonNullString(listName)
        param["listType"] = SafeValues.nonNullString(listType)
        param["listTitle"]=SafeValues.nonNullString(listTitle)
        param["moduleTitle"]=SafeValues.nonNullString(moduleTitle)
        param["index"]=SafeValues.nonNullString(index)
        param["page"]=SafeValues.nonNullString(page)
        param["spuId"]=SafeValues.nonNullString(spuId)/**参数可也传空*/
        param["source"] = SafeValues.nonNullString(source)
        param["businessTracking"] = SafeValues.nonNullString(businessTracking)
        param["historyTipTypes"] = AddToCartUtil.getHistoryTipTypes()
        param["hasVisitedCartList"] = MMKVSettingHelper.getInstance().isOpenedCart()
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v3/addCartItem",
            getDefaultService().addCartItem(param),
            owner,
            subscriber
        )
    }


    /**
     * Brand wall variant: the source id string is always empty, and brandWallProductId takes the
     * place of tmpl in fetchFeedRecommendList's call.
     */
    fun getFeedRecommendList(
        page: Int,
        size: Int,
        scene: String,
        brandWallProductId: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out ProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/feedRecommendList",
            getDefaultService().getFeedRecommendListByStyle(
                page, size, "", scene, brandWallProductId,
            ),
            owner,
            subscriber
        )

    }

    fun getHomeBannerList(
        owner: LifecycleOwner,
        observer: CiderObserver<out PostBannerList?>
    ) {
        // The banner type is fixed to HOME_FEED.
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/common/bannerList",
            getDefaultService().getPostBannerList("HOME_FEED"),
            owner,
            observer
        )
    }

    fun getTopicPostList(
        page: Int, size: Int, topicId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out TopicPostList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/list/topicList",
            getDefaultService().getTopicPostList(page, size, topicId),
            owner,
            observer
        )
    }

    /**
     *  删除用户收藏商品
     */
    fun removeUserFavorites(
        productIds: List<Long>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out OptionFavorResBean?>
    ) {
        // productIds may be null and is sent as given.
        val param = newParamMap()
        param["productIds"] = productIds
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v3/removeUserFavor",
            getDefaultService().removeUserFavor(param),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * 获取用户地址
     */
    fun getAddressList(
        refresh: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out List<AddressBean>?>
    ) {
        // refresh is passed to the service; getAddressListAlt sends the same request.
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/addressList",
            getDefaultService().getAddressList(refresh),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Requests a one id with deviceId as fingerprint plus device and locale fields. No owner is
     * passed, and client_country comes from stored settings.
     */
    fun getOneId(observer: CiderObserver<out String?>) {
        val param = newParamMap()
        param["fingerprint"] = UserSession.getInstance().deviceId
        param["device_type"] = "android"
        param["device_brand"] = DeviceInfo.getDeviceBrand()
        param["device_model"] = DeviceInfo.getDeviceModel()
        param["device_operating_system"] = "android " + DeviceInfo.getSystemVersion()
        param["client_country"] = MMKVSettingHelper.getInstance().getCountryCode()
        param["client_language"] = MultiLanguageUtil.getInstance().getSystemLocale().language
        RequestHelper.subscribeByKeyNullable(
            "/ms/onelink/v1/multiChannel/v1/oneId",
            getDefaultService().getOneId(param),
            null,
            observer
        )
    }


    fun getAddressListAlt(
        refresh: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out List<AddressBean>?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/addressList",
            getDefaultService().getAddressList(refresh),
            lifecycleOwner,
            subscriber
        )
    }

    fun getOrderReviewCenter(
        orderId: String,
        source: String,
        tab: String,
        page:Int,
        size:Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderCommentsCenterBean?>
    ) {
        // The five arguments go to getReviewCenter in order.
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/getReviewCenter",
            getDefaultService().getReviewCenter(orderId,source,tab,page,size),
            owner,
            subscriber
        )
    }

    /**
     *获取aliSTS临时认证码
     */
    fun getAliSts(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out AliSTS?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/app/aliSTS",
            getDefaultService().getAliSts(),
            owner,
            subscriber
        )
    }




    /**
     * 评论商品 某个订单
     */
    fun getOrderComments(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderComments?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/getOrderCommentsPage",
            getDefaultService().getOrderComments(oid),
            owner,
            subscriber
        )
    }


    /**
     * 获取所有绑定方式
     */
    fun getAllBindMethods(owner: LifecycleOwner, subscriber: CiderObserver<out AllBindMethods?>) {
        // The bind methods request has an empty body.
        val param = newParamMap()
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/allBindMethods",
            getDefaultService().getAllBindMethods(param),
            owner,
            subscriber
        )
    }


    fun getOrderDetail(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderDetailNewBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/getOrderDetail",
            getDefaultService().getOrderDetail(oid),
            owner,
            subscriber
        )
    }

    /**
     * 获取用户级别
     * /points/v1/getUserLevelPointsPage
     */
    fun getUserLevelPoints(
        querySource: String,
        pushSubscribeFlag: Boolean,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out UserLevelPoints?>
    ) {
        // querySource and pushSubscribeFlag are passed as given.
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/getUserLevelPointsPage",
            getDefaultService().getUserLevelPoints(querySource, pushSubscribeFlag),
            owner,
            subscriber
        )
    }

    /**
     * 获取推荐商品
     */
    fun getFeedRecommendListByIds(
        page: Int, size: Int, skuIds: MutableList<String>?,
        listType: String?, lifecycleOwner: LifecycleOwner?, ciderObserver: CiderObserver<out ProductList?>
    ) {
        // Same join as getRecommendListByOrder: ["a", "b"] gives "a,b", and null or empty gives
        // "". listType goes to getFeedRecommendListWithScene.
        val str = StringBuilder()
        if (skuIds?.isNotEmpty() == true) {
            for (id in skuIds) {
                str.append(id)
                str.append(",")
            }
            str.deleteCharAt(str.length - 1)
        }
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/feedRecommendList",
            getDefaultService().getFeedRecommendListWithScene(
                page, size, str.toString(),
                listType
            ),
            lifecycleOwner,
            ciderObserver
        )
    }

    fun cancelMenu(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out MenusListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/cancelMenu",
            getDefaultService().getCancelMenu(oid),
            owner,
            subscriber
        )
    }

    /**
     * Overload without postId: it calls getUserOrderProductList under the comment list key and
     * returns a UserOrderProductList.
     */
    fun getPostCommentList(
        pageNum: Int, pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out UserOrderProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/comment/list",
            getDefaultService().getUserOrderProductList(pageNum, pageSize),
            owner,
            subscriber
        )
    }

    /**
     * 批量删除购物车商品
     */
    fun batchDeleteCartItems(
        skuIdList: List<String>?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        // skuIdList is sent under cartIdList.
        val map: MutableMap<String, Any?> = newParamMap()
        map["cartIdList"] = skuIdList
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v1/batchDeleteItem",
            getDefaultService().batchDeleteCartItems(map),
            owner,
            subscriber
        )
    }


    /**
     * 是否通过元素校验
     */
    fun getAllowsApi(resourceCode: Long?, subscriber: CiderObserver<out AllowsApiBean?>) {
        // resourceCode.toString() turns null into the text null. retry(3) lets a failed call be
        // tried up to three more times; subscribeData runs with true and no owner.
        RequestHelper.subscribeData(
            true,
            getDefaultService().getAllowsApiList(resourceCode.toString()).retry(3),
            null,
            subscriber
        )
    }

    /**
     * 获取用户帖子列表
     */
    fun getUserPublishList(
        page: Int, size: Int,
        viewUserId: String, type: Int,
        owner: LifecycleOwner,
        observer: CiderObserver<out UserPublishList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/list/userPublishList",
            getDefaultService().getUserPublishList(page, size, viewUserId, type),
            owner,
            observer
        )
    }

    /**
     * 获取视图配置
     */
    fun getNavigationBar(
        sort: Int,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<out NavigationBarBean?>
    ) {
        // Always asks for the appCategoryNavigation bar. Only the sort varies.
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/navigationBar/getOne",
            getDefaultService().getNavigationBar("appCategoryNavigation", sort),
            lifecycleOwner,
            observer
        )
    }

    /**
     * 获取订单列表 order-v2/v1/getOrderList
     */
    fun getOrderList(
        page: Int, size: Int, displayType: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderListBeanKt?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/getOrderList",
            getDefaultService().getOrderList(page, size, displayType),
            owner,
            subscriber
        )
    }

    fun getVerificationRule(
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out VerificationRuleBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/access/getVerificationRule",
            getDefaultService().getVerificationRule(),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * The SKU request list goes under skuIds.
     */
    fun repurchaseSkus(
        skuIds: List<SkuRequestBean>?, lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out RepurchaseNewBean?>
    ) {
        val param = newParamMap()
        param["skuIds"] = skuIds
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v2/repurchase",
            getDefaultService().repurchaseOrder(param),
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * email and edmAgree are sent only when email is non-empty, and edmAgree is also skipped when
     * null. The phone fields are sent only when phone is non-empty, with allowReceivingMessages as
     * 1 or 0 or left out when null. thirdAccount is omitted when empty.
     */
    fun bindThirdMethod(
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
        subscriber: CiderObserver<out BindSuccess?>
    ) {
        val param = newParamMap()
        if (email.isNotEmpty()) {
            param["email"] = email
            if (edmAgree != null) {
                param["edmAgree"] = edmAgree
            }
        }

        if (phone.isNotEmpty()) {
            param["phone"] = phone
            param["phoneCode"] = phoneCode
            param["phoneCountry"] = phoneCountry
            if (allowReceivingMessages != null) {
                if (allowReceivingMessages) {
                    param["allowReceivingMessages"] = 1
                } else {
                    param["allowReceivingMessages"] = 0
                }
            }
        }
        param["thirdToken"] = thirdToken
        param["thirdSource"] = thirdSource
        if (thirdAccount.isNotEmpty()) {
            param["thirdAccount"] = thirdAccount
        }

        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/bindMethod",
            getDefaultService().bindMethod(param),
            owner,
            subscriber
        )
    }


    /**
     * 付款结果
     */
    fun getApplyPaymentResult(
        oid: String?, payType: String?,
        lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ApplyPaymentBean?>
    ) {
        // Reads the payment result from the PCI host by oid and payType.
        val param = newParamMap()
        param["oid"] = oid
        param["payType"] = payType
        RequestHelper.subscribeByKeyNullable(
            "/pay/v2/getApplyPaymentResult",
            getPciService().getApplyPaymentResult(param),
            lifecycleOwner,
            subscriber
        )
    }


    fun getOrderQuickEntryInfo(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderQuickEntryInfo?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/getOrderQuickEntryInfo",
            getDefaultService().getOrderQuickEntryInfo(),
            owner,
            subscriber
        )
    }

    /**
     * 重置密码
     */

    fun resetPassword(
        email: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>
    ) {
        // Starts the forgot password flow: operationType is FORGET and newPassword is an empty
        // string.
        val param = newParamMap()
        param["email"] = email
        param["operationType"] = "FORGET"
        param["newPassword"] = ""
        RequestHelper.subscribeByKey(
            "/ms/user/v2/resetPassword",
            getDefaultService().resetPassword(param),
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * Same device fields as getOneId, but with the stored one id instead of a fingerprint; no
     * owner.
     */
    fun bindUserInfo(
        observer: CiderObserver<out String?>
    ) {
        val param = newParamMap()
        param["one_id"] = MMKVSettingHelper.getInstance().getOneId()
        param["device_type"] = "android"
        param["device_brand"] = DeviceInfo.getDeviceBrand()
        param["device_model"] = DeviceInfo.getDeviceModel()
        param["device_operating_system"] = "android " + DeviceInfo.getSystemVersion()
        param["client_country"] = MMKVSettingHelper.getInstance().getCountryCode()
        param["client_language"] = MultiLanguageUtil.getInstance().getSystemLocale().language

        RequestHelper.subscribeByKey(
            "/ms/onelink/v1/multiChannel/v1/bindUserInfo",
            getDefaultService().bindOneLinkUserInfo(param),
            null,
            observer
        )
    }

    fun getOrderStatusCount(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderStatusCount?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/statusCount",
            getDefaultService().getOrderStatusCount(),
            owner,
            subscriber
        )
    }

    /**
     * oid goes under orderId, as in updateComment.
     */
    fun saveComment(
        commentsReq: List<CommentsRequest>,
        oid: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out CommentResult?>
    ) {
        val param = newParamMap()
        param["commentsReq"] = commentsReq
        param["orderId"] = oid
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/comment/save",
            getDefaultService().saveComment(param),
            owner,
            subscriber
        )
    }

    // ---- Members callers reach through ApiRequests; the requests are in ProductApi / NetworkManagerKt. ----

    @JvmStatic
    fun addPostComment(postId: Long, commentText: String, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) = ProductApi.instance.addPostComment(postId, commentText, owner, subscriber)

    @JvmStatic
    fun checkCouponUsable(couponCode: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out LimitCouponBean?>) = ProductApi.instance.checkCouponUsable(couponCode, lifecycleOwner, subscriber)

    @JvmStatic
    fun getActivityPage(activityId: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ActivityShareBean?>) = ProductApi.instance.getActivityPage(activityId, lifecycleOwner, observer)

    @JvmStatic
    fun getAddOnProducts(categoryId: String?, page: Int, pageSize: Int, sort: String?, sortField: String?, scene: String?, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ProductApi.instance.getAddOnProducts(categoryId, page, pageSize, sort, sortField, scene, filterIdMap, lifecycleOwner, observer)

    @JvmStatic
    fun getFavoriteProducts(page: Int, pageSize: Int, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>) = ProductApi.instance.getFavoriteProducts(page, pageSize, filterIdMap, lifecycleOwner, subscriber)

    @JvmStatic
    fun getLoginMethods(owner: LifecycleOwner, subscriber: CiderObserver<out LoginMethodResBean?>) = ProductApi.instance.getLoginMethods(owner, subscriber)

    @JvmStatic
    fun getRecommendProducts(page: Int, pageSize: Int, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) = ProductApi.instance.getRecommendProducts(page, pageSize, lifecycleOwner, observer)

    @JvmStatic
    fun getSiteSearchTips(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out SearchTips?>) = ProductApi.instance.getSiteSearchTips(lifecycleOwner, observer)

    @JvmStatic
    fun loginWithPassword(thirdAccount: String?, password: String?, actionTriggerSource: String?, edmAgree: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) = ProductApi.instance.loginWithPassword(thirdAccount, password, actionTriggerSource, edmAgree, lifecycleOwner, subscriber)

    @JvmStatic
    fun rebindThirdAccount(thirdSource: String, thirdAccount: String, email: String, edmAgree: Boolean?, phone: String, phoneCode: String, phoneCountry: String, allowReceivingMessages: Boolean?, thirdToken: String, signature: String, owner: LifecycleOwner, subscriber: CiderObserver<out String?>) = ProductApi.instance.rebindThirdAccount(thirdSource, thirdAccount, email, edmAgree, phone, phoneCode, phoneCountry, allowReceivingMessages, thirdToken, signature, owner, subscriber)

    @JvmStatic
    fun registerByEmail(email: String?, password: String?, edmAgree: Int, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) = ProductApi.instance.registerByEmail(email, password, edmAgree, lifecycleOwner, subscriber)

    @JvmStatic
    fun verifyRebindAccount(thirdSource: String, thirdAccount: String, email: String, edmAgree: Boolean?, phone: String, phoneCode: String, phoneCountry: String, allowReceivingMessages: Boolean?, thirdToken: String, owner: LifecycleOwner, subscriber: CiderObserver<out RebindVerifySuccess?>) = ProductApi.instance.verifyRebindAccount(thirdSource, thirdAccount, email, edmAgree, phone, phoneCode, phoneCountry, allowReceivingMessages, thirdToken, owner, subscriber)

    /**
     * This one goes to NetworkManagerKt and takes a ResultSubscriber rather than a CiderObserver.
     */
    @JvmStatic
    fun updateOrderAddress(email: String?, phoneNumber: String?, agreePhonePolicy: String?, standbyPhoneNumber: String?, firstName: String?, lastName: String?, addressLine1: String?, addressLine2: String?, state: String?, country: String?, countryCode: String?, city: String?, zipCode: String?, taxNumber: String?, phoneCode: String?, orderId: String?, owner: LifecycleOwner, subscriber: ResultSubscriber<UpdateOrderAddressResultBean>) = NetworkManagerKt.updateOrderAddress(email, phoneNumber, agreePhonePolicy, standbyPhoneNumber, firstName, lastName, addressLine1, addressLine2, state, country, countryCode, city, zipCode, taxNumber, phoneCode, orderId, owner, subscriber)

    /** The default API service (session base URL). */
    @JvmStatic
    fun getDefaultService(): ApiService = getApiService()

    /**
     * Returns the object itself; instance below does the same and is exposed to Java as
     * instanceValue.
     */
    @JvmStatic
    fun getInstance(): ApiRequests = this

    @get:JvmName("instanceValue")
    val instance: ApiRequests
        get() = this


    // ---- Names callers use for requests defined above under another name. ----

    /** GET /ms/cart/v1/getTotalNum: the cart count as a string. */
    @JvmStatic
    fun fetchTotalCartNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out String?>) =
        getCartTotalNum(lifecycleOwner, subscriber)

    /** GET /ms/i18n/v2/manager/translation/list */
    @JvmStatic
    fun fetchTranslationList(languageCode: String?, lastUpdateTime: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out TranslationBean?>) =
        getTranslationList(languageCode, lastUpdateTime, lifecycleOwner, subscriber)

    /** GET /ms/user/v1/getUserInfo */
    @JvmStatic
    fun fetchUserInfo(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out UserInfoBean?>) =
        getUserInfo(lifecycleOwner, subscriber)

    /** GET /ms/user/v1/getUserInfo + /ms/user/v1/userGroupList */
    @JvmStatic
    fun fetchUserInfoWithGroups(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ResultCombin<UserInfoBean, List<UserGroupListBean>>?>) =
        getUserInfoWithGroups(lifecycleOwner, subscriber)

    /** GET /ms/content/v1/app/appConfig */
    @JvmStatic
    fun fetchAppConfig(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AppConfigListBean?>) =
        getAppConfig(lifecycleOwner, subscriber)

    /** GET /ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath */
    @JvmStatic
    fun fetchMaxWebAppPath(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out WebAppRouterMapBean?>) =
        getMaxWebAppPath(lifecycleOwner, observer)

    /** GET /ms/product/v1/list/homeList */
    @JvmStatic
    fun fetchHomeList(pageNum: Int, pageSize: Int, cardId: String?, cardId2: String?, cardId3: String?, loadIndex: String?,
                      lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ProductList?>) =
        getHomeList(pageNum, pageSize, cardId, cardId2, cardId3, loadIndex, lifecycleOwner, subscriber)

    /** POST /ms/cart/v2/cartList */
    @JvmStatic
    fun loadCartList(cartIds: List<String>?, isHasFirstPurchase: Int?, couponRule: String?, cardCode: String?, cardRememberKey: String?,
                     cardRememberKey1: String?, needUpdateList: List<UpdateCartInfo>?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out CartInfoBean?>) =
        getCartList(cartIds, isHasFirstPurchase, couponRule, cardCode, cardRememberKey, cardRememberKey1, needUpdateList, lifecycleOwner, subscriber)

    /** POST /ms/coupon/code/v1/applyCode */
    @JvmStatic
    fun applyDiscountCode(code: String?, cartIdList: String?, applySource: String?, owner: LifecycleOwner, observer: CiderObserver<out ApplyCodeBean?>) =
        applyCodeForCoupon(code, cartIdList, applySource, owner, observer)

    /** GET /ms/coupon/card/v1/getCardList */
    @JvmStatic
    fun fetchCardList(intent: Int, pageSize: Int, category: Int, status: String?, expire: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out GCListBean?>) =
        getCardList(intent, pageSize, category, status, expire, lifecycleOwner, subscriber)

    /** POST /ms/ads-report/strategy */
    @JvmStatic
    fun fetchAdsStrategy(paramsMap: Map<String, Any?>, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AdsStrategyBean?>) =
        getAdsStrategy(paramsMap, lifecycleOwner, subscriber)

    /** POST /ms/crm/v2/msg/inapp/cta */
    @JvmStatic
    fun fetchInAppCta(inappId: String?, inAppName: String?, strategyContentId: Int?, templateContentItem: InAppTemplateBean?,
                      lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out InAppCta?>) =
        getInAppCta(inappId, inAppName, strategyContentId, templateContentItem, lifecycleOwner, observer)

    /** GET /ms/points/v1/getPaySuccessPointsPage */
    @JvmStatic
    fun fetchPaySuccessPoints(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out PayShowPointsInfoBean?>) =
        getPaySuccessPointsPage(lifecycleOwner, observer)

    /** GET /ms/content/v2/page/flushComponent */
    @JvmStatic
    fun flushHomeComponents(owner: LifecycleOwner?, resultObserver: CiderObserver<out HomeFlushBean?>) =
        fetchHomeFlush(owner, resultObserver)

    /** GET /ms/content/v2/activity/getActivityPage */
    @JvmStatic
    fun fetchActivityPage(pageCode: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out ActivityInfo?>) =
        getPageBase(pageCode, lifecycleOwner, subscriber)

    /** POST /ms/user/v2/address/components */
    @JvmStatic
    fun fetchAddressComponents(countryId: String?, addressCountryCode: String?, addressCountryName: String?, sourcePage: String?,
                               lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out AddressComponents?>) =
        getAddressComponents(countryId, addressCountryCode, addressCountryName, sourcePage, lifecycleOwner, subscriber)

    /** GET /ms/product/v1/info/getProductRecommendSize */
    @JvmStatic
    fun getRecommendSize(productId: Long, productUniqueName: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductRecommendSizeBeanV2?>) =
        getProductRecommendSize(productId, productUniqueName, lifecycleOwner, observer)

    /** AppLovin install event for a deep link. */
    @JvmStatic
    fun reportAppLovinEvent(url: String?) = appLovinEvent(url)

    /** POST to a path on another host (dynamic URL), common params added. */
    @JvmStatic
    fun postToHost(host: String, path: String?, params: Map<String, Any>?, owner: LifecycleOwner?, resultObserver: CiderObserver<out JsonElement?>?) =
        requestDynamicWithParams(host, path, params, owner, resultObserver)

    /** POST to a path on another host (dynamic URL), params as given. */
    @JvmStatic
    fun postFormToHost(host: String, path: String?, params: Map<String, Any>?, owner: LifecycleOwner?, resultObserver: CiderObserver<out JsonElement?>?) =
        requestDynamic(host, path, params, owner, resultObserver)


    /** POST /ms/cart/v3/addCartItem */
    @JvmStatic
    fun addCartItem3(skuId: String?, listSource: String?, listId: Int, color: String?, size: String?, operationId: String?, operationPageTitle: String?,
                     operationPosition: String?, operationType: String?, operationContent: String?, operationImage: String?, listSort: String?,
                     listAttribute: String?, productPosition: String?, listName: String?, listType: String?, listTitle: String?, moduleTitle: String?,
                     index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?, lifecycleOwner: LifecycleOwner?,
                     subscriber: CiderObserver<out AddCartResult?>) =
        addCartItem(skuId, listSource, listId, color, size, operationId, operationPageTitle, operationPosition, operationType, operationContent,
            operationImage, listSort, listAttribute, productPosition, listName, listType, listTitle, moduleTitle, index, page, spuId, source,
            businessTracking, lifecycleOwner, subscriber)

    /** POST /ms/cart/v3/addCartItem by sku id */
    @JvmStatic
    fun addToCart(skuId: Long?, listSource: String?, listId: Int?, color: String?, size: String?, operationId: String?, operationpageTitle: String?,
                  operationPosition: String?, operationType: String?, operationContent: String?, operationImage: String?, listSort: String?,
                  listAttribute: String?, productPosition: String?, listName: String?, listType: String?, listTitle: String?, moduleTitle: String?,
                  index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?, owner: LifecycleOwner?,
                  subscriber: CiderObserver<out AddCartResult?>) =
        addCartItemBySku(skuId, listSource, listId, color, size, operationId, operationpageTitle, operationPosition, operationType, operationContent,
            operationImage, listSort, listAttribute, productPosition, listName, listType, listTitle, moduleTitle, index, page, spuId, source,
            businessTracking, owner, subscriber)

    /** POST /ms/cart/v3/addCartItem for a product set */
    @JvmStatic
    fun addSetToCart(productSetId: Long?, productSetSkuIdList: List<Long?>?, listSource: String?, listId: Int?, color: String?, size: String?,
                     operationId: String?, operationpageTitle: String?, operationPosition: String?, operationType: String?, operationContent: String?,
                     operationImage: String?, listSort: String?, listAttribute: String?, productPosition: String?, listName: String?, listType: String?,
                     listTitle: String?, moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?,
                     owner: LifecycleOwner?, subscriber: CiderObserver<out AddCartResult?>) =
        addProductSetCartItem(productSetId, productSetSkuIdList, listSource, listId, color, size, operationId, operationpageTitle, operationPosition,
            operationType, operationContent, operationImage, listSort, listAttribute, productPosition, listName, listType, listTitle, moduleTitle,
            index, page, spuId, source, businessTracking, owner, subscriber)

    /** POST /ms/product/v2/info/arrival/notice */
    @JvmStatic
    fun subscribeArrival(account: String?, skuId: Long, phone_number: String?, areaCode: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) =
        subscribeArrivalNotice(account, skuId, phone_number, areaCode, owner, subscriber)

    /** Ads conversion report (POST /ms/ads/v1/report/conversionToMeta) for a product list. */
    @JvmStatic
    fun reportProductData(eventName: String, productDataList: List<ProductData>?) = reportAdsEvent(eventName, productDataList)

    /** POST /ms/risk-behavior/v1/sys/report-user-info with body {info}. */
    @JvmStatic
    fun submitReportInfo(info: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) {
        // info is the only field, sent to the same risk report path as reportUserRiskInfo.
        val params = newParamMap()
        params["info"] = info
        RequestHelper.subscribeByKeyNullable(
            "/ms/risk-behavior/v1/sys/report-user-info",
            getApiService().reportUserInfo(params),
            lifecycleOwner,
            subscriber
        )
    }

    /** Tracking fields added to a request body (ProductApi.addTrackingParams). */
    @Suppress("UNCHECKED_CAST")
    fun addTrackingParams(params: HashMap<String, Any?>): HashMap<String?, Any?>? =
        ProductApi.instance.addTrackingParams(params as HashMap<String?, Any?>)

    /** Device push fields added to a request body (ProductApi.addDeviceParams). */
    fun addDeviceParams(channelTokens: String?, appActiveTime: String?, paramsPage: MutableMap<String, Any?>?) =
        ProductApi.instance.addDeviceParams(channelTokens, appActiveTime, paramsPage)

    /** Cart line change through POST /ms/cart/v2/updateItem (same body as updateCartItem). */
    fun deleteCartItem(cartId: String?, skuId: String?, quantity: String?, type: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out Any?>) =
        updateCartItem(cartId, skuId, quantity, type, lifecycleOwner, subscriber)
}
