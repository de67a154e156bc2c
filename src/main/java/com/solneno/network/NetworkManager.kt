/*
 * Wraps the app's backend calls so that each one builds its request and hands it to one of the
 * shared commonLifecycle helpers, together with an endpoint path string, a lifecycle owner and a
 * result observer. Services come from createService, which turns an empty base URL into the
 * configured host and keeps one instance per base URL in serviceMap, shared by every call in the
 * object. Most POST bodies start from getBasicRawMap, which may pre-fill common parameters
 * depending on an AB switch, and each call then adds its own keys. GET-style calls pass their
 * arguments straight to the service method. Some bodies also read the user's stored address, state
 * or cart flags from MMKVSettingHelper at call time.
 */
package com.solneno.network

import cider.lib.utils.CommonUtils.value
import cider.lib.utils.CommonUtils.getValue

import android.text.TextUtils
import com.solneno.network.DataObservableKt.commonLifecycle
import com.solneno.network.DataObservableKt.commonLifecycleImpl
import com.solneno.network.DataObservableKt.commonLifecycleImplNoMap
import androidx.lifecycle.LifecycleOwner
import cider.lib.utils.CommonUtils
import com.solneno.core.HttpConfig
import com.solneno.manager.CiderABBusiness
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultEntityImpl
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.HomeBean
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.MultiTestEnvBean
import com.solneno.ui.bean.PayMethodListBean
import com.solneno.ui.bean.PickUpPointBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.ShareCustomInfoBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.activities.ActivitiesInfo
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.AllBindMethods
import com.solneno.ui.bean.kt.AllowsApiBean
import com.solneno.ui.bean.kt.BindSuccess
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.CommentResult
import com.solneno.ui.bean.kt.CountdownSeconds
import com.solneno.ui.bean.kt.DeleteAccountBean
import com.solneno.ui.bean.kt.EditSizeResultBean
import com.solneno.ui.bean.kt.ExchangePointProductBean
import com.solneno.ui.bean.kt.LogOutBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.MapAddress
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderCommentsCenterBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.bean.kt.OrderListBeanKt
import com.solneno.ui.bean.kt.OrderQuickEntryInfo
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.PostCommentList
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostListBean
import com.solneno.ui.bean.kt.PostPageDetail
import com.solneno.ui.bean.kt.PostVideoFeed
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.PushSubscribeResult
import com.solneno.ui.bean.kt.RebindVerifySuccess
import com.solneno.ui.bean.kt.RedeemProductList
import com.solneno.ui.bean.kt.RelatedAccount
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.ReportResult
import com.solneno.ui.bean.kt.ReviewCenterStatusCount
import com.solneno.ui.bean.kt.SiteMessageInfo
import com.solneno.ui.bean.kt.SkuListBean
import com.solneno.ui.bean.kt.SplitPackageBean
import com.solneno.ui.bean.kt.SuspectedAccountList
import com.solneno.ui.bean.kt.SuspensionWindow
import com.solneno.ui.bean.kt.SystemUpdatingBean
import com.solneno.ui.bean.kt.TopRank
import com.solneno.ui.bean.kt.TopicPostList
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean
import com.solneno.ui.bean.kt.UserLevelPoints
import com.solneno.ui.bean.kt.UserOrderProductList
import com.solneno.ui.bean.kt.UserPublishList
import com.solneno.ui.bean.request.CommentTranslateRequest
import com.solneno.ui.bean.request.CommentsRequest
import com.solneno.ui.bean.request.PostProductRequest
import com.solneno.ui.bean.request.UpdateCartInfo
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.AddToCartUtil
import app.util2.MultiLanguageUtil
import app.util2.DeviceInfo as SystemUtil
import com.google.gson.JsonElement

object NetworkManagerKt {

    // one cached service instance per base URL
    private val serviceMap = hashMapOf<String, Any?>()

    /**
     * Resolves the base URL, then returns the cached instance for that URL or builds one with
     * RetrofitHelper.createNetwork. Example: createService("", DataService::class.java) with
     * configured host H looks up H, builds and stores a service on the first call, and returns the
     * same object on later calls. The cache key is the URL alone and the stored value is cast to T
     * without a check, so each base URL is meant to be used with a single service interface.
     */
    @JvmStatic
    fun <T> createService(
        baseUrl: String = "",
        service: Class<T>
    ): T {
        // ifEmpty replaces only the empty string. A blank URL such as " " is used as given and
        // gets its own cache entry.
        val finalBaseUrl = baseUrl.ifEmpty { HttpConfig.getInstance().baseUrl }

        // Both containsKey and the null check below are needed because a key can map to null.
        // Either case ends with a fresh service being built and stored under the same key.
        val hasUrl = serviceMap.containsKey(finalBaseUrl)
        if (hasUrl) {
            var hasService = serviceMap[finalBaseUrl]
            if (hasService == null) {
                hasService = RetrofitHelper.createNetwork(finalBaseUrl, service)
                serviceMap[finalBaseUrl] = hasService
            }
            return hasService as T
        } else {
            // First use of this URL: the service is built, stored and returned in one pass.
            val tempService = RetrofitHelper.createNetwork(finalBaseUrl, service)
            serviceMap[finalBaseUrl] = tempService
            return tempService
        }
    }

    @JvmStatic
    @JvmOverloads
    fun createService(baseUrl: String = ""): DataService = createService(baseUrl, DataService::class.java)

    @JvmStatic
    fun createPCIService(): PCIDataService {
        // The PCI host is a separate base URL, so its service is cached under its own key in
        // serviceMap.
        val baseUrl = HttpConfig.getInstance().pciHost
        return createService(baseUrl, PCIDataService::class.java)
    }

    /**
     * Returns a new map on every call, so callers can add keys without affecting other requests.
     * Common parameters are added only when the appCommonParams AB flag is off or forceAdd is
     * true. Flag false gives a filled map. Flag true with forceAdd false gives an empty map. Flag
     * true with forceAdd true gives a filled map.
     */
    @JvmStatic
    @JvmOverloads
    fun getBasicRawMap(forceAdd: Boolean = false): HashMap<String, Any?> =
        HashMap<String, Any?>().apply {
            if (!CiderABBusiness.getInstance().appCommonParams || forceAdd) {
                RetrofitHelper.addPostRawCommonParams(this)
            }
        }

    /**
     * Builds no body, and the service method takes no arguments; the helper gets the path string,
     * the owner and the AliSTS observer.
     */
    fun getAliSTS(owner: LifecycleOwner, subscriber: CiderObserver<out AliSTS?>) {
        commonLifecycleImpl(
            "/ms/content/v1/app/aliSTS",
            createService().getAliSTS(),
            owner,
            subscriber
        )
    }

    /**
     * Single-comment form of the translate call. id, targetCode and text are put into the map even
     * when null. The batch overload below posts through the same service method and path.
     */
    @JvmStatic
    fun translateComment(
        id: Long?,
        targetCode: String?,
        text: String?,
        source: String,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out TranslationResult?>
    ) {
        commonLifecycleImpl(
            "/ms/content/v1/comment/translate",
            createService().translate(
                getBasicRawMap().apply {
                    this["id"] = id
                    this["targetCode"] = targetCode
                    this["text"] = text
                    this["source"] = source
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * Batch form: the whole list goes in as one value under commentBatchTranslateReqList, and no
     * id or text keys are added.
     */
    @JvmStatic
    fun translateComment(
        targetCode: String?,
        commentBatchTranslateReqList: MutableList<CommentTranslateRequest>,
        source: String,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out TranslationResult?>
    ) {
        commonLifecycleImpl(
            "/ms/content/v1/comment/translate",
            createService().translate(
                getBasicRawMap().apply {
                    this["targetCode"] = targetCode
                    this["commentBatchTranslateReqList"] = commentBatchTranslateReqList
                    this["source"] = source
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * The comment list and the order id go together in one basic map under commentsReq and
     * orderId.
     */
    fun saveComment(
        commentsReq: MutableList<CommentsRequest>,
        orderId: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out CommentResult?>
    ) {
        commonLifecycleImpl(
            "/ms/content/v1/comment/save",
            createService().saveComment(
                getBasicRawMap().apply {
                    this["commentsReq"] = commentsReq
                    this["orderId"] = orderId
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * firstComment defaults to the string "0" and is always sent, while commentId may be null.
     * Unlike saveComment, this call goes through commonLifecycle, and its observer is typed for a
     * String result.
     */
    fun updateComment(
        commentsReq: MutableList<CommentsRequest>,
        orderId: String?,
        firstComment: String = "0",
        commentId: Long?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        commonLifecycle(
            "/ms/content/v1/comment/update",
            createService().updateComment(
                getBasicRawMap().apply {
                    this["commentsReq"] = commentsReq
                    this["orderId"] = orderId
                    this["firstComment"] = firstComment
                    this["commentId"] = commentId
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * The body is only the basic map, and the lifecycle owner may be null.
     */
    @JvmStatic
    fun logOut(
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<out LogOutBean?>
    ) {
        commonLifecycleImpl(
            "/ms/user/v1/access/logout",
            createService().logOut(getBasicRawMap()),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * The scene string is sent next to the email; the result arrives as a SendCodeBean.
     */
    @JvmStatic
    fun sendCode(
        email: String,
        scene: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out SendCodeBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/user/v1/access/sendCode",
            createService().sendCode(
                getBasicRawMap().apply {
                    this["email"] = email
                    this["scene"] = scene
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * Uses the same service method and path as sendCode, but the body carries the three phone
     * fields instead of an email, plus the same scene key.
     */
    @JvmStatic
    fun sendPhoneCode(
        phone: String,
        phoneCode: String,
        phoneCountry: String,
        scene: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out SendCodeBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/user/v1/access/sendCode",
            createService().sendCode(
                getBasicRawMap().apply {
                    this["phone"] = phone
                    this["phoneCode"] = phoneCode
                    this["phoneCountry"] = phoneCountry
                    this["scene"] = scene
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * The body is only the basic map; this endpoint is the v2 access path, unlike the v1 sendCode
     * path.
     */
    fun getLoginMethod(owner: LifecycleOwner, subscriber: CiderObserver<out LoginMethodResBean?>?) {
        commonLifecycleImpl(
            "/ms/user/v2/access/loginMethod",
            createService().getLoginMethod(
                getBasicRawMap()
            ),
            owner,
            subscriber
        )
    }

    /**
     * All three phone fields are non-null and always sent.
     */
    fun getRelatedAccount(
        phone: String,
        phoneCode: String,
        phoneCountry: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out RelatedAccount?>
    ) {
        commonLifecycleImpl(
            "/ms/user/v2/access/relatedAccount",
            createService().getRelatedAccount(
                getBasicRawMap().apply {
                    this["phone"] = phone
                    this["phoneCode"] = phoneCode
                    this["phoneCountry"] = phoneCountry
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * Sends only the basic map.
     */
    fun getAllBindMethods(owner: LifecycleOwner, subscriber: CiderObserver<out AllBindMethods?>) {
        commonLifecycleImpl(
            "/ms/user/v2/access/allBindMethods",
            createService().getAllBindMethods(getBasicRawMap()),
            owner,
            subscriber
        )
    }

    /**
     * The body keys depend on which identity is supplied. Email keys appear only for a non-empty
     * email, and edmAgree only when it is not null. Phone keys appear only for a non-empty phone.
     * Example: email "x", phone "", allowReceivingMessages true sends email and edmAgree=true, but
     * no phone keys and no allowReceivingMessages.
     */
    fun bindMethod(
        thirdSource: String,
        thirdAccount: String,
        email: String = "",
        edmAgree: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        allowReceivingMessages: Boolean? = null,
        thirdToken: String = "",
        owner: LifecycleOwner,
        subscriber: CiderObserver<out BindSuccess?>
    ) {
        commonLifecycleImpl(
            "/ms/user/v2/access/bindMethod",
            createService().bindMethod(
                getBasicRawMap().apply {
                    if (email.isNotEmpty()) {
                        this["email"] = email
                        // edmAgree defaults to true, so it is sent with any non-empty email unless
                        // a caller passes null explicitly.
                        edmAgree?.let {
                            this["edmAgree"] = it
                        }
                    }
                    if (phone.isNotEmpty()) {
                        this["phone"] = phone
                        this["phoneCode"] = phoneCode
                        this["phoneCountry"] = phoneCountry
                        // The flag is sent as the number 1 or 0, not as a boolean, and null leaves
                        // it out. It sits inside the phone branch, so it is dropped whenever phone
                        // is empty, even if it is set.
                        allowReceivingMessages?.let {
                            if (it) {
                                this["allowReceivingMessages"] = 1
                            } else {
                                this["allowReceivingMessages"] = 0
                            }
                        }
                    }
                    // thirdToken and thirdSource are sent on every call, even as empty strings.
                    // thirdAccount is sent only when it is non-empty.
                    this["thirdToken"] = thirdToken
                    this["thirdSource"] = thirdSource
                    if (thirdAccount.isNotEmpty()) {
                        this["thirdAccount"] = thirdAccount
                    }
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * Applies the same body rules as bindMethod, but posts through the rebindVerify service
     * method, and the result type is RebindVerifySuccess.
     */
    fun rebindverify(
        thirdSource: String,
        thirdAccount: String,
        email: String = "",
        edmAgree: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        allowReceivingMessages: Boolean? = null,
        thirdToken: String = "",
        owner: LifecycleOwner,
        subscriber: CiderObserver<out RebindVerifySuccess?>
    ) {
        commonLifecycleImpl(
            "/ms/user/v2/access/rebindVerify",
            createService().rebindVerify(
                getBasicRawMap().apply {
                    if (email.isNotEmpty()) {
                        this["email"] = email
                        edmAgree?.let {
                            this["edmAgree"] = it
                        }
                    }
                    if (phone.isNotEmpty()) {
                        this["phone"] = phone
                        this["phoneCode"] = phoneCode
                        this["phoneCountry"] = phoneCountry
                        allowReceivingMessages?.let {
                            if (it) {
                                this["allowReceivingMessages"] = 1
                            }else {
                                this["allowReceivingMessages"] = 0
                            }
                        }
                    }
                    this["thirdToken"] = thirdToken
                    this["thirdSource"] = thirdSource
                    if (thirdAccount.isNotEmpty()) {
                        this["thirdAccount"] = thirdAccount
                    }
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * Applies the same body rules as bindMethod, plus signature, which is always sent and defaults
     * to the empty string. This call uses commonLifecycle with a String observer.
     */
    fun rebindMethod(
        thirdSource: String,
        thirdAccount: String,
        email: String = "",
        edmAgree: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        allowReceivingMessages: Boolean? = null,
        thirdToken: String = "",
        signature: String = "",
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        commonLifecycle(
            "/ms/user/v2/access/rebindMethod",
            createService().rebindMethod(
                getBasicRawMap().apply {
                    if (email.isNotEmpty()) {
                        this["email"] = email
                        edmAgree?.let {
                            this["edmAgree"] = it
                        }
                    }
                    if (phone.isNotEmpty()) {
                        this["phone"] = phone
                        this["phoneCode"] = phoneCode
                        this["phoneCountry"] = phoneCountry
                        allowReceivingMessages?.let {
                            if (it) {
                                this["allowReceivingMessages"] = 1
                            }else {
                                this["allowReceivingMessages"] = 0
                            }
                        }
                    }
                    this["thirdToken"] = thirdToken
                    this["signature"] = signature
                    this["thirdSource"] = thirdSource
                    if (thirdAccount.isNotEmpty()) {
                        this["thirdAccount"] = thirdAccount
                    }
                }
            ),
            owner,
            subscriber
        )
    }

    /**
     * No lifecycle owner can be supplied; the helper always receives null for it.
     */
    @JvmStatic
    fun bindInviteRelation(
        inviterUid: String,
        inviterDeviceId: String,
        inviterVersion: String,
        inviterDevice: String,
        sceneAttribute: String,
        firstDownLoad: Boolean,
        referralCode: String?,
        subscriber: CiderObserver<out String?>
    ) {
        commonLifecycleImpl(
            "/ms/marketing/share/bindInviteRelation",
            createService().bindInviteRelation(
                getBasicRawMap().apply {
                    this["inviterUid"] = inviterUid              // 邀请用户id
                    this["inviterDeviceId"] = inviterDeviceId    // 邀请用户设备id
                    this["inviterVersion"] = inviterVersion      // 邀请埋点app版本号
                    this["inviterDevice"] = inviterDevice        // 邀请人设备型号
                    this["sceneAttribute"] = sceneAttribute
                    this["firstDownLoad"] = firstDownLoad        // 首次下载
                    // takeUnless drops blank codes. null, "" and "  " all leave referralCode out
                    // of the body, while "AB12" is sent.
                    referralCode?.takeUnless { it.isNullOrBlank() }?.let {
                        this["referralCode"] = referralCode
                    }
                }
            ),
            null,
            subscriber
        )
    }

    /**
     * Uses the NoMap helper with a raw JsonElement result and a null owner.
     */
    @JvmStatic
    fun customAttribution(ciderLinkId: String?, subscriber: CiderObserver<out ResultEntityImpl<JsonElement>?>) {
        commonLifecycleImplNoMap(
            "/ms/onelink/v1/attribute",
            createService().customAttribution(
                getBasicRawMap().apply {
                    // A null or empty link id still sends the key, as an empty string, so
                    // google_play_referrer_hash is present on every call.
                    if (!TextUtils.isEmpty(ciderLinkId)) {
                        this["google_play_referrer_hash"] = ciderLinkId
                    } else {
                        this["google_play_referrer_hash"] = ""
                    }
                    // Device fields come from DeviceInfo, imported here as SystemUtil. Example: a
                    // system version of 13 is sent as "android 13".
                    this["device_type"] = "android"
                    this["device_brand"] = SystemUtil.getDeviceBrand()
                    this["device_model"] = SystemUtil.getSystemModel()
                    this["device_operating_system"] = "android " + SystemUtil.getSystemVersion()
                    // Country and language are both read from the systemLocale of
                    // MultiLanguageUtil on each call.
                    this["client_country"] = MultiLanguageUtil.getInstance().systemLocale.country
                    this["client_language"] = MultiLanguageUtil.getInstance().systemLocale.language
                }
            ),
            null,
            subscriber
        )
    }

    @JvmStatic
    fun getSuspensionWindow(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out SuspensionWindow?>?
    ) {
        commonLifecycleImpl(
            "/ms/content/v1/suspension/window",
            createService().getSuspensionWindow(
                getBasicRawMap()
            ),
            owner,
            subscriber
        )
    }

    /**
     * lastTime is sent as text. The default 0 gives "0", and an explicit null gives "null",
     * because toString on a null Long? returns that string. The helper gets true in place of a
     * path, the request is wrapped in retry(3), and no owner is passed.
     */
    fun getAllowsApiList(lastTime: Long? = 0, subscriber: CiderObserver<out AllowsApiBean?>) {
        commonLifecycleImpl(
            true,
            createService().getAllowsApiList(lastTime.toString()).retry(3),
            null,
            subscriber
        )
    }

    /**
     * oid goes straight to the service method rather than into a map.
     */
    fun getOrderCommentsPage(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderComments?>
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/getOrderCommentsPage",
            createService().getOrderCommentsPage(oid),
            owner,
            subscriber
        )
    }

    /**
     * This overload sends only orderId and source. The next overload adds tab, page and size, and
     * getReviewCenterStatusCount reuses the same path string.
     */
    fun getOrderCommentsCenter(orderId: String, source: String,
                               owner: LifecycleOwner, subscriber: CiderObserver<out OrderCommentsCenterBean?>) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/getReviewCenter",
            createService().getOrderCommentsCenter(orderId, source),
            owner,
            subscriber
        )
    }

    /**
     * The paged form of the review-center request; all five values are passed as service-method
     * arguments.
     */
    fun getOrderCommentsCenter(
        orderId: String, source: String, tab: String, page: Int, size: Int,
        owner: LifecycleOwner, subscriber: CiderObserver<out OrderCommentsCenterBean?>
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/getReviewCenter",
            createService().getOrderCommentsCenter(orderId, source, tab, page, size),
            owner,
            subscriber
        )
    }

    /**
     * Only orderId is passed, and the observer is typed for the status counts rather than the
     * centre data.
     */
    fun getReviewCenterStatusCount(orderId: String, owner: LifecycleOwner, subscriber: CiderObserver<out ReviewCenterStatusCount?>) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/getReviewCenter",
            createService().getReviewCenterStatusCount(orderId),
            owner,
            subscriber
        )
    }

    /**
     * The parameter oid is sent under the key orderId, and the observer gets the same
     * OrderComments type as getOrderCommentsPage.
     */
    fun confirmReceiptAndReview(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderComments?>
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/confirmReceiptAndReview",
            createService().confirmReceiptAndReview(getBasicRawMap().apply {
                this["orderId"] = oid
            }),
            owner,
            subscriber
        )
    }

    /**
     * Neither this call nor getLivechatMsgNum builds a body; each service method takes no
     * arguments.
     */
    fun getOrderStatusCount(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderStatusCount?>?
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/statusCount",
            createService().getOrderStatusCount(),
            owner,
            subscriber
        )
    }

    fun getLivechatMsgNum(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out LivechatMsgBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/customer-v2/plus/im/getUnreadMsg",
            createService().getLivechatMsgNum(),
            owner,
            subscriber
        )
    }

    /**
     * Sends the basic map, even though no call-specific keys are added to it.
     */
    fun getSiteMessageInfo(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out SiteMessageInfo?>?
    ) {
        commonLifecycleImpl(
            "/ms/crm/v1/msg/letter/groupInfo",
            createService().getSiteMessageInfo(getBasicRawMap()),
            owner,
            subscriber
        )
    }

    fun getMainMenuArea(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out MeMenuItemBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/content/v1/app/personalCenter",
            createService().getMainMenuArea(getBasicRawMap()),
            owner,
            subscriber
        )
    }

    /**
     * The service method takes no arguments; the result is a SuspectedAccountList.
     */
    fun checkSuspectedAccount(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out SuspectedAccountList?>
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/checkSuspectedAccount",
            createService().checkSuspectedAccount(),
            owner,
            subscriber
        )
    }

    /**
     * page, pageSize and displayType go as service-method arguments, so no common map is built for
     * this call.
     */
    fun getOrderList(
        page: Int,
        pageSize: Int,
        displayType: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderListBeanKt?>
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/getOrderList",
            createService().getOrderList(page, pageSize, displayType),
            owner,
            subscriber
        )
    }

    //v2订单详情接口
    fun getOrderDetail(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderDetailNewBean?>?
    ) {
        // Calls getOrderDetailNew on the service, passing oid directly.
        commonLifecycleImpl(
            "/ms/order-v2/v1/getOrderDetail",
            createService().getOrderDetailNew(oid),
            owner,
            subscriber
        )
    }

    /**
     * The order line is identified by uniqueId and the new size by skuId, all sent as strings in
     * the basic map.
     */
    fun editSize(orderId: String, uniqueId: String, skuId: String,
                 owner: LifecycleOwner,subscriber: CiderObserver<out EditSizeResultBean?>?) {
        commonLifecycleImpl(
            "/ms/order-v2/v2/editSize",
            createService().editSize(getBasicRawMap().apply {
                this["orderId"] = orderId
                this["uniqueId"] = uniqueId
                this["skuId"] = skuId
            }),
            owner,
            subscriber
        )
    }

    fun getOrderDetailCancelMenu(
        oid: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out MenusListBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/cancelMenu",
            createService().getOrderDetailCancelMenu(oid),
            owner,
            subscriber
        )
    }

    /**
     * Every field is put into the map even when null. The observer here is a ResultSubscriber
     * rather than a CiderObserver.
     */
    @JvmStatic
    fun updateOrderAddress(
        email: String?,
        phoneNumber: String?,
        agreePhonePolicy: String?,
        standbyPhoneNumber: String?,
        firstName: String?,
        lastName: String?,
        addressLine1: String?,
        addressLine2: String?,
        state: String?,
        country: String?,
        countryCode: String?,
        city: String?,
        zipCode: String?,
        taxNumber: String?,
        phoneCode: String?,
        orderId: String?,
        owner: LifecycleOwner,
        subscriber: ResultSubscriber<UpdateOrderAddressResultBean>
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v1/address/updateShippingAddress",
            createService().updateOrderAddress(
                getBasicRawMap().apply {
                    this["email"] = email
                    this["phoneNumber"] = phoneNumber
                    // The caller's agreePhonePolicy is sent under the key receiveSms.
                    this["receiveSms"] = agreePhonePolicy
                    this["standbyPhoneNumber"] = standbyPhoneNumber
                    this["firstName"] = firstName
                    this["lastName"] = lastName
                    this["addressLine1"] = addressLine1
                    this["addressLine2"] = addressLine2
                    this["state"] = state
                    this["country"] = country
                    this["countryCode"] = countryCode
                    this["city"] = city
                    this["zipCode"] = zipCode
                    this["taxNumber"] = taxNumber
                    this["phoneCode"] = phoneCode
                    this["orderId"] = orderId
                }
            ),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun getOrderDetailRecommendList(
        page: Int,
        pageSize: Int,
        sourceProductIds: List<String>,
        scene: String,
        styleId: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out ProductList?>?
    ) {
        val productIds = StringBuilder()
        // sourceProductIds is non-null, so this check only skips the trailing-comma removal for an
        // empty list, where deleteCharAt would get index -1. Example: ["12","34"] builds "12,34,"
        // and the last comma is removed to give "12,34". An empty list sends "".
        if (!sourceProductIds.isNullOrEmpty()) {
            for (id in sourceProductIds) {
                productIds.append(id).append(",")
            }
            productIds.deleteCharAt(productIds.length - 1)
        }

        commonLifecycleImpl(
            "/ms/product/v1/list/feedRecommendList",
            createService().getOrderDetailRecommendList(
                page,
                pageSize,
                productIds.toString(),
                scene,
                styleId
            ),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun getCartRecommendList(
        page: Int,
        pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out ProductList?>?
    ) {
        commonLifecycleImpl(
            "/ms/product/v1/list/cartRecommendList",
            createService().getCartRecommendList(page, pageSize),
            owner,
            subscriber
        )
    }

    /**
     * The body mixes caller values with stored selection data read from MMKVSettingHelper when the
     * request is built.
     */
    @JvmStatic
    fun getCartList(
        cartIds: List<String?>?,
        onlyAddOnItem: Int?,
        couponId: String?,
        giftCardCode: String?,
        storeCreditCode: String?,
        queryType: String?,
        needUpdateCartInfoList: MutableList<UpdateCartInfo>?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out CartInfoBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/cart/v2/cartList",
            createService().getCartList(
                getBasicRawMap().apply {
                    // cartIds is put in as given, null included, under selectedCartIdList.
                    this["selectedCartIdList"] = cartIds
                    // onlyAddOnItem is sent as text: 1 becomes "1", and null becomes the string
                    // "null".
                    this["onlyAddOnItem"] = onlyAddOnItem.toString()
                    this["couponId"] = couponId
                    this["giftCardCode"] = giftCardCode
                    this["storeCreditCode"] = storeCreditCode
                    this["queryType"] = queryType
                    // The key is added only when the list has at least one item.
                    if (!needUpdateCartInfoList.isNullOrEmpty()){
                        this["needUpdateCartInfoList"] = needUpdateCartInfoList
                    }

                    // The stored address and state are read fresh on every call, so a selection
                    // saved elsewhere applies to the next request. An empty id or name leaves its
                    // key out.
                    val userSelectAddress = MMKVSettingHelper.getInstance().localUserSelectAddress
                    val userSelectState = MMKVSettingHelper.getInstance().localUserSelectState
                    if (userSelectAddress != null && !TextUtils.isEmpty(userSelectAddress.id)) {
                        this["addressId"] = userSelectAddress.id
                    }
                    if (userSelectState != null && !TextUtils.isEmpty(userSelectState.name)) {
                        this["shippingStateName"] = userSelectState.name
                    }

                    // Sent as true on every call.
                    this["supportSummeryNewStyle"] = true
                }
            ),
            owner,
            subscriber
        )
    }

    fun getAddressList(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out List<AddressBean>?>?
    ) {
        // Passes the literal true to the service method and builds no map.
        commonLifecycleImpl(
            "/ms/user/v1/addressList",
            createService().getAddressList(true),
            owner,
            subscriber
        )
    }

    fun batchDeleteItem(
        cartIds: List<String>?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>?
    ) {
        // cartIds may be null and is put under cartIdList as given.
        commonLifecycleImpl(
            "/ms/cart/v1/batchDeleteItem",
            createService().batchDeleteItem(getBasicRawMap().apply { this["cartIdList"] = cartIds }),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun getBodySizeInfo(owner: LifecycleOwner, observer: CiderObserver<out BodySizeInfo?>?) {
        commonLifecycleImpl(
            "/ms/user/v2/bodySize/getBodySizeInfo",
            createService().getBodySizeInfo(getBasicRawMap()),
            owner,
            observer
        )
    }

    fun commentThumbsUp(commentId: Long, thumbsUp: Int,
                        owner: LifecycleOwner, observer: CiderObserver<out Any?>) {

        // commentId and thumbsUp go as arguments rather than in a map. This call uses
        // commonLifecycle with an Any? observer.
        commonLifecycle(
            "/ms/content/v1/comment/thumbsUp",
            createService().commentThumbsUp(commentId, thumbsUp),
            owner, observer)
    }

    @JvmStatic
    fun getPopupReportContent(owner: LifecycleOwner, observer: CiderObserver<out ReportContent?>?) {
        // Passes the fixed argument 1 to the service method.
        commonLifecycleImpl(
            "/ms/content/v1/comment/getPopupReportContent",
            createService().getPopupReportContent(1),
            owner, observer
        )
    }

    /**
     * Both ids may be null and are put into the map as given.
     */
    fun submitPopupReport(reportReasonId: Int?, commentId: Long?, owner: LifecycleOwner, observer: CiderObserver<out ReportResult?>?) {

        commonLifecycleImpl(
            "/ms/content/v1/comment/submitPopupReport",
            createService().submitPopupReport(getBasicRawMap().apply {
                this["reportReasonId"] = reportReasonId
                this["commentId"] = commentId
            }),
            owner, observer
        )
    }

    fun deleteComment(commentId: Long?, owner: LifecycleOwner,
                      observer: CiderObserver<out Any?>) {
        // Like commentThumbsUp, this call goes through commonLifecycle and accepts any result
        // type.
        commonLifecycle("/ms/content/v1/comment/deleteComment",
            createService().deleteComment(getBasicRawMap().apply {
                this["commentId"] = commentId
            }), owner, observer)
    }

    fun uploadRecaptchaToken(token: String?, action: String?, owner: LifecycleOwner?,
                             observer: CiderObserver<out Any?>) {
        // The token is sent under the key riskToken, and the owner may be null.
        commonLifecycle("/ms/risk-behavior/v1/risk/token",
            createService().uploadRecaptchaToken(getBasicRawMap().apply {
                this["riskToken"] = token
                this["action"] = action
            }), owner, observer
        )
    }

    /**
     * code is sent on every call, even when null. cartIdList and applySource are added only when
     * they are non-null and non-empty.
     */
    @JvmStatic
    fun applyCodeCartPage(code: String?, cartIdList: String?, applySource: String?,
                          owner: LifecycleOwner, observer: CiderObserver<out ApplyCodeBean?>) {
        commonLifecycleImpl("/ms/coupon/code/v1/applyCode",
            createService().applyCodeCartPage(getBasicRawMap().apply {
                this["code"] = code
                if (!cartIdList.isNullOrEmpty()){
                    this["cartIdList"] = cartIdList
                }
                if (!applySource.isNullOrEmpty()){
                    this["applySource"] = applySource
                }
            }),
            owner, observer)
    }

    fun paySendSms(oid: String, phoneCode: String, phoneNumber: String,
                   owner: LifecycleOwner, observer: CiderObserver<out CountdownSeconds?>) {
        // Goes through the PCI service, so the request uses pciHost as its base URL, and the path
        // has no /ms prefix.
        commonLifecycleImpl("/pay/v2/sendSMS",
            createPCIService().paySendSms(getBasicRawMap().apply {
                this["oid"] = oid
                this["phoneCode"] = phoneCode  // 区号
                this["phoneNumber"] = phoneNumber
            }),
            owner, observer)
    }

    /**
     * Reuses the order-detail recommendation service method and path, but passes null for the
     * product ids instead of a joined string.
     */
    fun getMeRecommendList(
        page: Int,
        pageSize: Int,
        scene: String,
        styleId: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out ProductList?>?
    ) {
        commonLifecycleImpl(
            "/ms/product/v1/list/feedRecommendList",
            createService().getOrderDetailRecommendList(
                page,
                pageSize,
                null,
                scene,
                styleId
            ),
            owner,
            subscriber
        )
    }


    fun deleteAccount(
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out DeleteAccountBean?>?
    ) {
        // The owner may be null here; the body is only the basic map.
        commonLifecycleImpl(
            "/ms/user/v2/access/delete",
            createService().deleteAccount(getBasicRawMap()),
            owner, subscriber
        )
    }

    fun getMapAddress(
        placeId: String,
        lng: String,
        lat: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out MapAddress?>
    ) {
        // placeId and the coordinates are strings passed as service-method arguments.
        commonLifecycleImpl(
            "/ms/user/v2/address/getMapAddress",
            createService().getMapAddress(placeId, lng, lat),
            owner, subscriber
        )
    }

    fun getUserLevelPointsPage(
        querySource: String,
        pushSubscribeFlag: Boolean,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out UserLevelPoints?>
    ) {
        // pushSubscribeFlag is passed as a boolean argument alongside querySource.
        commonLifecycleImpl(
            "/ms/points/v1/getUserLevelPointsPage",
            createService().getUserLevelPointsPage(querySource, pushSubscribeFlag),
            owner, subscriber
        )
    }

    fun triggerPushSubscribeAction(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PushSubscribeResult?>
    ) {
        // Sends only the basic map.
        commonLifecycleImpl(
            "/ms/points/v1/triggerPushPushSubscribeAction",
            createService().triggerPushSubscribeAction(getBasicRawMap()),
            owner, subscriber
        )
    }

    @JvmStatic
    fun getSplitPackageData(
        couponId: String?,
        giftCardCode: String?,
        payMethod: PayMethodListBean?,
        storeCreditCode: String?,
        longStayCheckoutPageFlag: Boolean?,
        addressId: String?,
        cartIdList: String?,
        skuList: List<SkuListBean>?,
        shippingMethodId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out SplitPackageBean?>?
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v2/splitPackage",
            createService().splitPackage(
                getBasicRawMap().apply {
                    this["couponId"] = couponId
                    // A null payMethod gives the string "null"; otherwise payMId is converted to
                    // text.
                    this["payMethodId"] = payMethod?.payMId.toString()
                    this["giftCardCode"] = giftCardCode
                    this["storeCreditCode"] = storeCreditCode
                    // The key is only added when the flag is true; false or null sends no key at
                    // all.
                    if (longStayCheckoutPageFlag == true) {
                        this["longStayCheckoutPageFlag"] = longStayCheckoutPageFlag
                    }
                    // This is the same stored-state rule as in getCartList. addressId, however,
                    // comes from the caller rather than from MMKVSettingHelper.
                    val userSelectState = MMKVSettingHelper.getInstance().localUserSelectState
                    if (userSelectState != null && !TextUtils.isEmpty(userSelectState.name)) {
                        this["shippingStateName"] = userSelectState.name
                    }
                    // addressId, cartIdList, skuList and shippingMethodId are put into the map
                    // even when null.
                    this["addressId"] = addressId
                    this["cartIdList"] = cartIdList
                    this["skuList"] = skuList
                    this["shippingMethodId"] = shippingMethodId
                }
            ),
            owner,
            observer
        )
    }

    @JvmStatic
    fun quickReplace(
        addressId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out Any?>?
    ) {
        commonLifecycleImpl(
            "/ms/order-v2/v2/address/quickReplace",
            createService().quickReplace(
                getBasicRawMap().apply {
                    // The address id is sent under the plain key id.
                    this["id"] = addressId
                }
            ), owner, observer
        )
    }

    fun getCountryStateCityData(
        warehouseIds: String,
        type: Int,
        parentId: Int,
        siteCountries: Boolean,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PreOrderCountryListBean?>
    ) {
        // The four filter values are passed to getPdpCountryStateList as arguments, with no map.
        commonLifecycleImpl(
            "/ms/courier/v2/region/address",
            createService().getPdpCountryStateList(warehouseIds, type, parentId, siteCountries),
            owner, subscriber
        )
    }

    @JvmStatic
    fun subShortList(
        subType: String,
        bizId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out Any?>
    ) {
        // subscribeActivity posts through the same service method and path, adding
        // subscribeChannel.
        commonLifecycle(
            "/ms/product/v1/subscribe/add",
            createService().subShortList(getBasicRawMap().apply {
                this["subscribeType"] = subType
                this["bizId"] = bizId
            }),
            owner, observer
        )
    }

    /**
     * 活动订阅提醒
     * @param subType 订阅类型
     * @param bizId 业务唯一标志
     * @param subscribeChannel 订阅渠道
     * @param owner 生命周期组件
     * @param observer 网络回调
     */
    @JvmStatic
    fun subscribeActivity(
        subType: String,
        bizId: String?,
        subscribeChannel: String,
        owner: LifecycleOwner,
        observer: CiderObserver<out Any?>
    ) {
        // Same request as subShortList plus the subscribeChannel key.
        commonLifecycle(
            "/ms/product/v1/subscribe/add",
            createService().subShortList(getBasicRawMap().apply {
                this["subscribeType"] = subType
                this["bizId"] = bizId
                this["subscribeChannel"] = subscribeChannel
            }),
            owner, observer
        )
    }


    @JvmStatic
    fun getMultiTestEnvInfo(internalServiceId: Long, owner: LifecycleOwner, subscriber: CiderObserver<out List<MultiTestEnvBean>?>) {
        // internalServiceId is passed as an argument; the result is a list of MultiTestEnvBean.
        commonLifecycleImpl(
            "/ms/internal-gateway-admin/mutienv/v1/c-config/all",
            createService().getMultiTestEnvInfo(internalServiceId),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun systemUpdating(owner: LifecycleOwner, subscriber: CiderObserver<out SystemUpdatingBean?>) {
        // Uses a fixed base URL instead of the configured host, so its service is cached under
        // that URL in serviceMap. The NoMap helper receives true in place of a path.
        commonLifecycleImplNoMap(
            true,
            createService("https://img.storefront.example").systemUpdate(),
            owner,
            subscriber
        )
    }

    /**
     * 获取相似商品列表
     */
    @JvmStatic
    fun getPictureProductList(
        page: Int = 1, pageSize: Int = 20, imageUrl: String, region: String,
        customCrop: Boolean = false, owner: LifecycleOwner, subscriber: CiderObserver<out ProductList?>
    ) {
        // Defaults apply only to Kotlin callers: page 1, pageSize 20, customCrop false. The method
        // has @JvmStatic but not @JvmOverloads, so Java callers must pass every argument.
        commonLifecycleImpl(
            "/ms/product/v1/search/image/query",
            createService().getPictureProductList(page, pageSize, imageUrl, region, customCrop),
            owner, subscriber
        )
    }

    fun getPostList(
        page: Int,
        size: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostListBean?>
    ) {
        // page and size are passed as service-method arguments.
        commonLifecycleImpl(
            "/ms/community/v1/post/list/homeFeed",
            createService().getPostList(page, size),
            owner, subscriber
        )
    }

    fun getPostRecommendList(
        id: Long,
        page: Int,
        size: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostListBean?>
    ) {
        // The post id and paging values are passed as arguments.
        commonLifecycleImpl(
            "/ms/community/v1/post/list/detailRecommend",
            createService().getPostRecommendList(id, page, size),
            owner, subscriber
        )
    }

    fun postLike(
        id: Long?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        // Like and cancel-like both go through commonLifecycle with a String observer, and each
        // sends only the id in the basic map.
        commonLifecycle(
            "/ms/community/v1/post/like",
            createService().postLike(getBasicRawMap().apply {
                this["id"] = id
            }),
            owner, subscriber
        )
    }

    fun postCancelLike(
        id: Long?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        commonLifecycle(
            "/ms/community/v1/post/cancelLike",
            createService().postCancelLike(getBasicRawMap().apply {
                this["id"] = id
            }),
            owner, subscriber
        )
    }

    fun getPostDetail(
        id: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostDetailBean?>
    ) {
        // The id is passed as a service-method argument.
        commonLifecycleImpl(
            "/ms/community/v1/post/detail",
            createService().getPostDetail(id),
            owner, subscriber
        )
    }

    fun getPostVideoFeed(
        page: Int,
        startPostId: Long,
        viewedPostIds: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostVideoFeed?>
    ) {
        // viewedPostIds is a single string passed as given, and this request is wrapped in
        // retry(2).
        commonLifecycleImpl(
            "/ms/community/v1/post/videoFeed",
            createService().getPostVideoFeed(page, startPostId, viewedPostIds).retry(2),
            owner, subscriber
        )
    }

    fun getPostCommentList(
        postId: Long,
        page: Int,
        size: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostCommentList?>
    ) {
        // The post id and paging values are passed as arguments.
        commonLifecycleImpl(
            "/ms/community/v1/post/comment/list",
            createService().getPostCommentList(postId, page, size),
            owner, subscriber
        )
    }

    fun addPostComment(
        postId: Long,
        commentText: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out String?>
    ) {
        // Posts through commonLifecycleImpl, although the observer is typed for a String result.
        commonLifecycleImpl(
            "/ms/community/v1/post/comment/add",
            createService().addPostComment(getBasicRawMap().apply {
                this["postId"] = postId
                this["commentText"] = commentText
            }),
            owner, subscriber
        )
    }

    fun getUserOrderProductList(
        page: Int,
        size: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<out UserOrderProductList?>
    ) {
        // page and size are passed to getUserOrderProductList on the service.
        commonLifecycleImpl(
            "/ms/community/v1/post/comment/list",
            createService().getUserOrderProductList(page, size),
            owner, subscriber
        )
    }

    fun getPostPageDetail(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out PostPageDetail?>
    ) {
        // Calls getUserOrderProductList on the service without paging arguments.
        commonLifecycleImpl(
            "/ms/community/v1/post/comment/list",
            createService().getUserOrderProductList(),
            owner, subscriber
        )
    }

    fun createPost(
        description: String?,
        imageList: MutableList<String>,
        productList: MutableList<PostProductRequest>,
        topicIdList: MutableList<String>,
        owner: LifecycleOwner,
        observer: CiderObserver<out String?>
    ) {
        // The three lists are put into the map whole; description may be null.
        commonLifecycle(
            "/ms/community/v1/post/create",
            createService().createPost(getBasicRawMap().apply {
                this["description"] = description
                this["imageList"] = imageList
                this["productList"] = productList
                this["topicIdList"] = topicIdList
            }),
            owner, observer
        )
    }

    fun getUserPublishList(
        page: Int,
        size: Int,
        viewUserId: String,
        viewUserType: Int,
        owner: LifecycleOwner,
        observer: CiderObserver<out UserPublishList?>
    ) {
        // All four values are passed as arguments, with no map.
        commonLifecycleImpl(
            "/ms/community/v1/post/list/userPublishList",
            createService().getUserPublishList(page, size, viewUserId, viewUserType),
            owner, observer
        )
    }

    fun getTopicPostList(
        page: Int,
        size: Int,
        topicId: String?,
        owner: LifecycleOwner,
        observer: CiderObserver<out TopicPostList?>
    ) {
        // topicId may be null and is passed on as given.
        commonLifecycleImpl(
            "/ms/community/v1/post/list/topicList",
            createService().getPostTopicList(page, size, topicId),
            owner, observer
        )
    }

    fun getRedeemProductList(
        scene: String?,
        checkedProductAmount: String?,
        owner: LifecycleOwner, subscriber: CiderObserver<out RedeemProductList?>
    ) {
        // Both values are nullable and are passed as service-method arguments.
        commonLifecycleImpl(
            "/ms/points/v1/product/redeemAbleVirtualProductList",
            createService().getRedeemProductList(scene, checkedProductAmount),
            owner,
            subscriber
        )
    }

    fun exchangePointProduct(
        itemId: String?,
        owner: LifecycleOwner, subscriber: CiderObserver<out ExchangePointProductBean?>
    ) {
        // itemId is put into the basic map even when null.
        commonLifecycleImpl(
            "/ms/points/v1/product/exchange",
            createService().exchangePointProduct(getBasicRawMap().apply {
                this["itemId"] = itemId
            }),
            owner,
            subscriber
        )
    }

    fun getOrderQuickEntryInfo(
        owner: LifecycleOwner,
        subscriber: CiderObserver<out OrderQuickEntryInfo?>
    ) {
        // The service method takes no arguments; the result is an OrderQuickEntryInfo.
        commonLifecycleImpl(
            "/ms/order-v2/v1/getOrderQuickEntryInfo",
            createService().getOrderQuickEntryInfo(),
            owner, subscriber
        )
    }

    /**
     * The defaults are "0" for addressId and "ALL" for channelCode. An explicit null from a caller
     * is sent as null rather than falling back to the default.
     */
    fun pickupPointList(addressId: String? = "0", channelCode: String? = "ALL" ,owner: LifecycleOwner?, subscriber: CiderObserver<out PickUpPointBean?>?) {
        commonLifecycleImpl(
            "/ms/courier/v2/pickupPoint/list",
            createService().pickupPointList(getBasicRawMap().apply {
                this["addressId"] = addressId
                this["channelCode"] = channelCode
            }),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun getActivityInfo(activityId: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out ActivitiesInfo?>) {
        // activityId may be null and is passed on as given.
        commonLifecycleImpl(
            "/ms/content/v2/activity/getActivityPage",
            createService().getActivityInfo(activityId),
            owner,
            subscriber
        )
    }

    fun flushActivityInfo(activityId: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out ActivitiesInfo?>) {
        // The path string here has no leading slash, unlike the other calls.
        commonLifecycleImpl(
            "ms/content/v2/activity/flushComponent",
            createService().flushActivityInfo(activityId),
            owner,
            subscriber
        )
    }

    /**
     * 获取搜索榜单
     */
    fun getRankList(owner: LifecycleOwner?, observer: CiderObserver<out List<TopRank>?>) {
        // The service method takes no arguments; the result is a list of TopRank.
        commonLifecycleImpl(
            "/ms/search/v3/top/rank" ,
            createService().getTopRank(),
            owner,
            observer
        )
    }

    @JvmStatic
    fun checkIsGray(owner: LifecycleOwner?, observer: CiderObserver<out Boolean?>) {
        // The observer receives a Boolean result.
        commonLifecycleImpl(
            "/ms/internal-gateway-admin/v1/route/isGray",
            createService().checkIsGray(),
            owner,
            observer
        )
    }

    @JvmStatic
    fun updateGrayStatus(userName: String,status: Boolean,owner: LifecycleOwner?, observer: CiderObserver<out Boolean?>) {
        // status is sent as a boolean next to userName in the basic map.
        commonLifecycleImpl(
            "/ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus",
            createService().updateGrayStatus(getBasicRawMap().apply {
                this["userName"] = userName
                this["status"] = status
            }),
            owner,
            observer)
    }

    @JvmStatic
    fun getHomePage(owner: LifecycleOwner?, observer: CiderObserver<out HomeBean?>) {
        // getHomePage and updateHomePage both take no arguments and deliver a HomeBean.
        commonLifecycleImpl(
            "/ms/content/v2/page/homePage",
            createService().getHomePageInfo(),
            owner,
            observer
        )
    }

    @JvmStatic
    fun updateHomePage(owner: LifecycleOwner?, observer: CiderObserver<out HomeBean?>) {
        commonLifecycleImpl(
            "/ms/content/v2/page/flushComponent",
            createService().updateHomePage(),
            owner,
            observer
        )
    }

    fun notifyDoorOpened(componentId: Int, afterOpenDoorImgUrl: String, owner: LifecycleOwner?, observer: CiderObserver<out Any?>) {
        // componentId is sent as an Int, and the image URL is sent under afterOpenDoorImgUrl.
        commonLifecycleImpl(
            "/ms/content/v1/component/openDoor",
            createService().notifyDoorOpened(getBasicRawMap().apply {
                this["componentId"] = componentId
                this["afterOpenDoorImgUrl"] = afterOpenDoorImgUrl
            }),
            owner,
            observer)
    }

    fun getProductDetailV2(pid: Long, productName: String, styleId: Long, owner: LifecycleOwner?, observer: CiderObserver<out ProductDetailBeanV2?>?) {
        // This map is a plain HashMap rather than one from getBasicRawMap, so common parameters
        // are never added here. A pid of 0 selects lookup by name. Example: pid 0 and name "shirt"
        // send productUniqueName; pid 42 sends pid=42, and the name is ignored.
        val map = HashMap<String, Any?>().apply {
            if (0L == pid){
                this["productUniqueName"] = productName.value()
            } else {
                this["pid"] = pid
            }
        }

        commonLifecycleImpl(
            "/ms/product/v1/info/productDetail",
            createService().getProductDetailV2(map,styleId),
            owner,
            observer)
    }

    fun getExchangeProductDetail(pid: Long, productName: String, styleId: Long, isAddOnItem: String, owner: LifecycleOwner?, observer: CiderObserver<out ProductDetailBeanV2?>?) {
        // Uses the same pid-or-name choice as getProductDetailV2. isAddOnItem is always added, and
        // styleId travels as a separate argument.
        val map = HashMap<String, Any?>().apply {
            if (0L == pid){
                this["productUniqueName"] = productName.value()
            } else {
                this["pid"] = pid
            }
            this["isAddOnItem"] = isAddOnItem
        }

        commonLifecycleImpl(
            "/ms/product/v1/info/exchangeProductDetail",
            createService().getExchangeProductDetail(map,styleId),
            owner,
            observer)
    }

    fun getProductRecommendSizeData(productId: Long, productUniqueName: String?, owner: LifecycleOwner?, observer: CiderObserver<out ProductRecommendSizeBeanV2?>?) {
        // productUniqueName may be null and is passed with productId as arguments.
        commonLifecycleImpl(
            "/ms/product/v1/info/getProductRecommendSize",
            createService().getProductRecommendSizeV2(productId, productUniqueName),
            owner,
            observer
        )
    }

    fun updateItem(cartId: String?, skuId: String?, num: String?, type: String?, owner: LifecycleOwner?, subscriber: CiderObserver<out Any?>?) {
        // All four values are strings and go into the basic map even when null.
        commonLifecycle(
            "/ms/cart/v2/updateItem",
            createService().updateItem(getBasicRawMap().apply {
                this["cartId"] = cartId
                this["skuId"] = skuId
                this["num"] = num
                this["type"] = type
            }),
            owner,
            subscriber
        )
    }

    fun updateSetItem(
        cartId: String?, productId: Long?, skuIdList: List<Long>?, num: String?, type: String?, owner: LifecycleOwner?,
        subscriber: CiderObserver<out Any?>?
    ) {
        // The set is nested as its own map under productSet. A null productId becomes the string
        // "null".
        val productSet = HashMap<String, Any?>().apply {
            this["productSetId"] = productId.toString()
            this["productSetSkuIdList"] = skuIdList
        }
        commonLifecycle(
            "/ms/cart/v2/updateItem",
            createService().updateItem(getBasicRawMap().apply {
                this["cartId"] = cartId
                this["productSet"] = productSet
                this["num"] = num
                this["type"] = type
            }),
            owner,
            subscriber
        )
    }

    /**
     * skuId and listId go through getValue, and the string fields through value.
     */
    fun addSingleProduct(
        skuId: Long?, listSource: String?, listId: Int?, color: String?, size: String?,
        operationId: String?, operationPageTitle: String?, operationPosition: String?, operationType: String?,
        operationContent: String?, operationImage: String?, listSort: String?, listAttribute: String?,
        productPosition: String?, listName: String?, listType: String?, listTitle: String?, moduleTitle: String?,
        index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<out AddCartResult?>
    ) {
        commonLifecycleImpl(
            "/ms/cart/v3/addCartItem",
            createService().addItem(getBasicRawMap().apply {
                this["skuId"] = skuId.getValue()
                this["listSource"] = listSource.value()
                this["listId"] = listId.getValue()
                this["color"] = color.value()
                this["size"] = size.value()
                this["operationId"] = operationId.value()
                this["operationpageTitle"] = operationPageTitle.value()
                this["operationPosition"] = operationPosition.value()
                this["operationType"] = operationType.value()
                this["operationContent"] = operationContent.value()
                this["operationImage"] = operationImage.value()
                this["listSort"] = listSort.value()
                this["listAttribute"] = listAttribute.value()
                this["productPosition"] = productPosition.value()
                this["listName"] = listName.value()
                this["listType"] = listType.value()
                this["listTitle"] = listTitle.value()
                this["moduleTitle"] = moduleTitle.value()
                this["index"] = index.value()
                this["page"] = page.value()
                this["spuId"] = spuId.value()
                this["source"] = source.value()
                this["businessTracking"] = businessTracking.value()
                // historyTipTypes and hasVisitedCartList are read when the request is built, not
                // passed in by the caller.
                this["historyTipTypes"] = AddToCartUtil.getHistoryTipTypes()
                this["hasVisitedCartList"] = MMKVSettingHelper.getInstance().openedCart
            }),
            owner,
            subscriber
        )
    }

    fun addSetProduct(
        productId: Long?, skuIdList: List<Long>?, listSource: String?, listId: Int?,
        color: String?, size: String?, operationId: String?,
        operationPageTitle: String?, operationPosition: String?, operationType: String?,
        operationContent: String?, operationImage: String?, listSort: String?,
        listAttribute: String?, productPosition: String?, listName: String?, listType: String?,
        listTitle: String?, moduleTitle: String?, index: String?,  page: String?,
        spuId: String?, source: String?, businessTracking: String?, owner: LifecycleOwner?,
        subscriber: CiderObserver<out AddCartResult?>
    ) {
        // The sets go in as a list holding one map. businessTracking appears both inside that map
        // and at the top level of the body.
        val productSet = ArrayList<HashMap<String, Any?>>().apply {
            this.add(HashMap<String, Any?>().apply {
                this["productSetId"] = productId.toString()
                this["productSetSkuIdList"] = skuIdList
                this["businessTracking"] = businessTracking.value()
            })
        }

        commonLifecycleImpl(
            "/ms/cart/v3/addCartItem",
            createService().addItem(getBasicRawMap().apply {
                this["productSets"] = productSet
                this["listSource"] = listSource.value()
                this["listId"] = listId.getValue()
                this["color"] = color.value()
                this["size"] = size.value()
                this["operationId"] = operationId.value()
                this["operationpageTitle"] = operationPageTitle.value()
                this["operationPosition"] = operationPosition.value()
                this["operationType"] = operationType.value()
                this["operationContent"] = operationContent.value()
                this["operationImage"] = operationImage.value()
                this["listSort"] = listSort.value()
                this["listAttribute"] = listAttribute.value()
                this["productPosition"] = productPosition.value()
                this["listName"] = listName.value()
                this["listType"] = listType.value()
                this["listTitle"] = listTitle.value()
                this["moduleTitle"] = moduleTitle.value()
                this["index"] = index.value()
                this["page"] = page.value()
                this["spuId"] = spuId.value()
                this["source"] = source.value()
                this["businessTracking"] = businessTracking.value()
                this["historyTipTypes"] = AddToCartUtil.getHistoryTipTypes()
                this["hasVisitedCartList"] = MMKVSettingHelper.getInstance().openedCart
            }),
            owner,
            subscriber
        )
    }

    @JvmStatic
    fun getShareCustomInfo(owner: LifecycleOwner?, subscriber: CiderObserver<out ShareCustomInfoBean?>) {
        // The service method takes no arguments, and the owner may be null.
        commonLifecycleImpl(
            "/ms/marketing/v2/share/getShareCustomInfo",
            createService().getShareCustomInfo(),
            owner,
            subscriber
        )
    }

    fun getProductDetailShippingInfo(productId: Long, shippingStateName: String?, addressId: String?,
                                     skuCode: String?, isFirstShippingRequest: Boolean, owner: LifecycleOwner?,
                                     subscriber: CiderObserver<out ShippingInfoBean?>) {

        // All five values are passed as service-method arguments, so no map is built.
        commonLifecycleImpl(
            "/ms/product/v2/info/productDetailShippingInfo",
            createService().getProductDetailShippingInfo(productId, shippingStateName, addressId, skuCode, isFirstShippingRequest),
            owner,
            subscriber)
    }
}
