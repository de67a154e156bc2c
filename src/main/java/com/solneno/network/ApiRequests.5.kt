package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import app.util2.DeviceInfo
import app.util2.MultiLanguageUtil
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.EmptySubscriber
import com.solneno.ui.bean.ApplyCouponBean
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.MessageSettingsBtnUpdate
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.UserInfoBean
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
import com.solneno.ui.mmkv.MMKVSettingHelper
import java.math.BigDecimal
import java.math.RoundingMode

object ApiRequests {
    fun getCourierRegionAddress(
        regionCode: String?,
        id: Int,
        parentId: Int,
        isOversea: Boolean,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<PreOrderCountryListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/courier/v2/region/address",
            getDefaultService().getPreOrderRegionAddress(regionCode, id, parentId, isOversea)
                .l(2L),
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
        subscriber: CiderObserver<Any?>
    ) {
        val paramMap = newParamMap()
        paramMap["email"] = account
        // skuId is sent as its decimal string, and the appended "" does not change it.
        paramMap["skuId"] = skuId.toString() + ""
        // The area code is sent under the key phoneCode and the number under phone, matching
        // subscribeSizeNotice.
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
        subscriber: CiderObserver<String?>
    ) {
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
        skuId: String?,
        owner: LifecycleOwner?,
        observer: CiderObserver<Any?>
    ) {
        RequestHelper.subscribeByKey(
            "/ms/order-v2/v1/preCheckPointsProduct",
            getDefaultService().preCheckPointsProduct(skuId),
            owner,
            observer
        )
    }

    //获取bundle商品信息
    fun getBundleProductList(
        bundleId: Long,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<BundleProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/getBundleProductList",
            getDefaultService().getBundleProductList("BUNDLE_PRODUCT_LIST", bundleId),
            owner,
            subscriber
        )
    }

    fun openComponentDoor(
        id: Int,
        afterOpenDoorImgUrl: String,
        owner: LifecycleOwner?,
        observer: CiderObserver<Any?>
    ) {
        val paramMap = newParamMap()
        // The id parameter is sent under the key componentId, together with the image URL to show
        // after opening.
        paramMap["componentId"] = id
        paramMap["afterOpenDoorImgUrl"] = afterOpenDoorImgUrl
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/component/openDoor",
            getDefaultService().openComponentDoor(paramMap),
            owner,
            observer
        )
    }

    /*
    * 检查积分快捷下单权益
    * */
    fun checkPointsProductQuickRedeem(
        owner: LifecycleOwner,
        subscriber: CiderObserver<GuidePointRedeemBean?>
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
        subscriber: CiderObserver<BundleProductPrice?>
    ) {
        // List.toString() gives "[1, 2, 3]", and removing the brackets leaves "1, 2, 3" with the
        // ", " separators still in place. An empty list is sent as "".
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
        subscriber: CiderObserver<PointRedeemProductList?>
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
        val params = newParamMap()
        params["one_id"] = MMKVSettingHelper.getInstance().getOneId()
        params["device_type"] = "android"
        params["device_brand"] = DeviceInfo.getBrand()
        params["device_model"] = DeviceInfo.getModel()
        params["device_operating_system"] = "android " + DeviceInfo.getOsVersion()
        params["client_country"] = MMKVSettingHelper.getInstance().getCountryCode()
        // The language comes from the system locale, not from a language chosen inside the app.
        params["client_language"] =
            MultiLanguageUtil.getInstance().getSystemLocale().getLanguage()
        // No owner is passed, and the response goes to an EmptySubscriber, so nothing in this
        // method reads the result.
        RequestHelper.subscribeByKey<Any>(
            "/ms/onelink/v1/multiChannel/v1/oneIdMetrics",
            getDefaultService().reportOneIdMetrics(params),
            null,
            EmptySubscriber<Any?>()
        )
    }


    fun checkSuspectedAccount(
        owner: LifecycleOwner,
        subscriber: CiderObserver<SuspectedAccountList?>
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
        observer: CiderObserver<String?>
    ) {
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
        // Sends the same device and locale fields as reportOneIdMetrics, plus both one ids. No
        // owner is passed, and the outcome reaches only the given observer.
        RequestHelper.subscribeByKeyNullable(
            "/ms/onelink/v1/multiChannel/v1/oneIdReport",
            getDefaultService().reportOneIdData(params), null, observer
        )
    }

    fun submitCommentReport(
        reportReasonId: Int?,
        commentId: Long?,
        owner: LifecycleOwner,
        observer: CiderObserver<ReportResult?>
    ) {
        val paramMap = newParamMap()
        // Both ids are nullable and are put into the map as given, with no check here.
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
        subscriber: CiderObserver<InfluhubInfo?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/influhub-service/v1/user/is-submit-approval", getDefaultService().isSubmitApproval(),
            owner, subscriber
        )
    }

    fun getShortProductList(
        item: String?,
        pageNum: Int,
        pageSize: Int,
        sortType: String?,
        sortRule: Int,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<ProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/shortList",
            getDefaultService().getCollectionShortList(
                item,
                pageNum,
                pageSize,
                sortType,
                sortRule
            ), owner, subscriber
        )
    }

    fun getPostCommentList(
        postId: Long,
        pageNum: Int,
        pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<PostCommentList?>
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
        subscriber: CiderObserver<MutableList<CancelReasonBean?>?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/paidOrderCancelReasonList",
            getDefaultService().getPaidOrderCancelReasons(),
            owner,
            subscriber
        )
    }

    /**
     * This is checkValueWithDefault with "" as the default value.
     */
    fun checkValue2(value: String?) = checkValueWithDefault(value, "")

    fun getHomeFeedPosts(
        pageNum: Int,
        pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<PostListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/list/homeFeed",
            getDefaultService().getHomeFeedPosts(
                pageNum, pageSize
            ), owner, subscriber
        )
    }

    fun sendSubscribeCode(
        channel: String?,
        owner: LifecycleOwner?,
        subscriber: EmptySubscriber<MessageSettingsBtnUpdate?>
    ) {
        val params = newParamMap()
        params["channel"] = channel
        RequestHelper.subscribeByKeyNullable(
            "/ms/crm/msg/limit/subscribe/sendcode",
            getDefaultService().sendLimitSubscribeCode(params), owner, subscriber
        )
    }

    fun checkValueWithDefault(value: String?, valueDefault: String?): String {
        return RetrofitHelper.checkValue(value, valueDefault)
    }

    fun getBoundCardList(
        oneId: String?,
        digitalIdentity: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<MyCardsListBean>
    ) {
        // Card binding data goes through getPciService() and a /pay path instead of the default
        // /ms service.
        RequestHelper.subscribeByKeyNullable(
            "/pay/v1/card/bind/list",
            getPciService().getBoundCards(oneId, digitalIdentity),
            owner,
            subscriber
        )
    }

    fun getPostPageDetail(
        owner: LifecycleOwner,
        subscriber: CiderObserver<PostPageDetail?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/comment/list",
            getDefaultService().getPostPageDetail(),
            owner,
            subscriber
        )
    }

    fun subscribeSizeNotice(
        productId: String?,
        size: String?,
        i18nSize: String?,
        noticeType: String?,
        email: String?,
        phone: String?,
        countryCode: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<Any?>
    ) {
        val params = newParamMap()
        params["productId"] = productId
        params["size"] = size
        params["i18nSize"] = i18nSize
        params["noticeType"] = noticeType
        params["email"] = email
        // The countryCode parameter is sent under the key phoneCode, not under a country key.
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
     * Returns 0.0f for null or empty input and for any text that does not reduce to one valid
     * decimal number. Otherwise it returns the value rounded half-up to two places, so "$12.345"
     * gives 12.35.
     */
    fun parsePriceToFloat(price: String?): Float {
        if (price.isNullOrEmpty()) {
            return 0.0f
        }
        var cleanedPrice: String?
        // 特殊处理欧元格式
        if (price.contains("€")) {
            cleanedPrice = price.replace(".", "").replace(",", ".") // 欧元格式：1.299,00 → 1299.00
        } else {
            cleanedPrice = price
        }

        // 去除非数字字符（保留小数点）
        cleanedPrice = cleanedPrice.replace("[^\\d.]".toRegex(), "")

        // 去除第一个小数点之前整数部分中的小数点
        val dotIndex = cleanedPrice.indexOf('.')
        if (dotIndex != -1) {
            val integerPart = cleanedPrice.substring(0, dotIndex).replace(".", "")
            val decimalPart = cleanedPrice.substring(dotIndex)
            cleanedPrice = integerPart + decimalPart
        }

        // If the string is empty here or still has more than one dot, such as "1.2.3", BigDecimal
        // throws NumberFormatException, and that maps to 0.0f. The result is a Float, so the
        // two-place rounding holds only as far as float precision allows.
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
        observer: CiderObserver<PostShare?>
    ) {
        val params = newParamMap()
        params["postId"] = postId
        params["action"] = action
        // shareChannel is left out of the request entirely when it is null or empty.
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
        observer: CiderObserver<CountdownSeconds?>

    ) {
        val params = newParamMap()
        params["oid"] = oid
        params["phoneCode"] = phoneCode
        params["phoneNumber"] = phoneNumber
        // The payment SMS also goes through getPciService() on a /pay path. The response type is
        // CountdownSeconds.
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
        subscriber: CiderObserver<ApplyCouponBean?>
    ) {
        val params = newParamMap()
        params["couponCode"] = couponCode
        // The scene is fixed to "CMS_APPLY" for every code applied through this method.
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
        subscriber: CiderObserver<PostVideoFeed>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/community/v1/post/feed",
            getDefaultService().getVideoFeed(
                pageNum,
                lastPostId,
                viewedPostIds
            ).l(2L),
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
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["thirdToken"] = idToken
        params["thirdSource"] = thirdSource
        // thirdAccount is sent only when it is non-null and non-empty, while the other fields are
        // put even when null.
        if (thirdAccount != null && thirdAccount.isNotEmpty()) {
            params["thirdAccount"] = thirdAccount
        }
        params["actionTriggerSource"] = actionTriggerSource
        // Consent status and the two ad campaign values are read from their singletons on every
        // call, so they carry whatever was set before the login started.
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
        observer: CiderObserver<Any?>
    ) {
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
        observer: CiderObserver<PostShare?>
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
        observer: CiderObserver<PccPreCheckBean?>
    ) {
        val params = newParamMap()
        // Every field is put as given, including nulls. selectType is passed through unchanged, so
        // its values come from the caller.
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
        subscriber: CiderObserver<Any?>
    ) {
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
        subscriber: CiderObserver<CombinationBean?>
    ) {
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
        subscriber: CiderObserver<RedeemProductBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/coupon/detail",
            getDefaultService().getRedeemCouponDetail(couponId), owner, subscriber
        )
    }

    fun loginByPhone(
        idToken: String?,
        phoneNumber: String?,
        phoneCode: String?,
        phoneCountry: String?,
        actionTriggerSource: String?,
        allowReceivingMessages: Boolean,
        params1: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<UserInfoBean?>
    ) {
        val params = newParamMap()
        params["thirdToken"] = idToken
        // The source is fixed to "PHONE" here. Phone login and third-party login post to the same
        // /ms/user/v2/login endpoint and differ only in the fields they put.
        params["thirdSource"] = "PHONE"
        params["phone"] = phoneNumber
        params["phoneCode"] = phoneCode
        params["phoneCountry"] = phoneCountry
        params["actionTriggerSource"] = actionTriggerSource
        // Consent status and the two ad campaign values are read from their singletons on every
        // call, so they carry whatever was set before the login started.
        params["googleConsent"] =
            SessionState.getInstance().consentStatus
        params["adsChannel"] =
            CompanyReportPointManager.getInstance().adsCampaign
        params["adsContent"] =
            CompanyReportPointManager.getInstance().secondAdsCampaign

        // The allowReceivingMessages key is sent only when the flag is true, and its value is
        // params1, not the flag itself.
        if (allowReceivingMessages) {
            params["allowReceivingMessages"] = params1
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
        subscriber: CiderObserver<OrderComments?>
    ) {
        val paramMap = newParamMap()
        // The oid parameter is sent under the key orderId.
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
        subscriber: CiderObserver<CommentPagingBean?>
    ) {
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
        observer: CiderObserver<ProductDetailBean?>
    ) {
        // Exactly one lookup key is sent: productUniqueName when id is 0, pid otherwise. This map
        // is a plain HashMap rather than one from newParamMap.
        val paramMap: MutableMap<String?, Any?> = HashMap()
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
}
