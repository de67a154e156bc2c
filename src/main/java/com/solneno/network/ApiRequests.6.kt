package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import app.util.SafeValues
import app.util2.DeviceInfo
import app.util2.DeviceUtils
import app.util2.MultiLanguageUtil
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultEntity
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.MessageSettingsBtnUpdate
import com.solneno.ui.bean.PickUpPointBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SearchLenovoBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.TaxNumberShowInfoBean
import com.solneno.ui.bean.kt.AddCartResult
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
import com.google.gson.Gson
import com.google.gson.JsonObject
import storage.LocalDataStore

object ApiRequests {
    @JvmField
    val sharedParams = HashMap<String, Any?>()

    // 懒加载 Gson 实例
    @JvmField
    val gsonLazy = lazy { getGson2() }

    /**
     * 查询自提点列表
     */
    fun queryPickUpPoints(addressId: String?, from: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<PickUpPointBean?>) {
        val params = newParamMap()
        // addressId may be null and is then sent as a null value.
        params["addressId"] = addressId
        RequestHelper.subscribeByKeyNullable(
            "/ms/courier/v2/pickupPoint/list",
            getDefaultService().getPickupPoints(params),
            lifecycleOwner,
            subscriber
        )
    }


    /**
     * 根据id 翻译评论
     */
    fun translateCommentById(id: Long?, targetCode: String?, text: String?, source: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<TranslationResult?>) {
        val params = newParamMap()
        // This shares the endpoint with translateCommentBatch. A single comment is identified by
        // id and text, while the batch sends commentBatchTranslateReqList.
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
    fun confirmSaleOrder(orderId: String?, deliveryMethod: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<Any?>) {
        // orderId and deliveryMethod are passed directly to the service call, not through a params
        // map.
        RequestHelper.subscribeByKey(
            "/ms/order-v2/v1/saleOrder/confirm", getDefaultService().confirmSaleOrder(
                orderId, deliveryMethod
            ), lifecycleOwner, subscriber
        )
    }


    /**
     * 商品详情信息V2
     * @param productId 跟productName 2选一 都有得情况下 优先 productId
     * @param productName 跟productId 2选一 都有得情况下 优先 productId
     */
    fun getProductDetail2(productId: Long, productName: String?, addonProductId: Long, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<ResultCombin<ProductDetailBeanV2?, BaseConfigByKeyBean?>?>) {
        // This map is a plain HashMap rather than one from newParamMap(), so it holds only the
        // product key chosen below.
        val params = HashMap<String, Any?>()

        // Branches are checked in order. When productId is 0 and productName is null or empty, pid
        // is still sent as 0 and the name is dropped. For example, (0, "") sends pid=0, (0,
        // "shirt") sends productUniqueName="shirt", and (5, "shirt") sends pid=5.
        if (0L == productId && (productName == null || productName.isEmpty())) {
            params["pid"] = productId
        } else if (0L == productId) {
            params["productUniqueName"] = productName
        } else {
            params["pid"] = productId
        }
        // Two requests are paired: the product detail and the "productDetailActivities"
        // notification bar. They are delivered together as one ResultCombin in the same order as
        // the two keys.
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
    fun translateCommentBatch(targetCode: String?, commentBatchTranslateReqList: List<CommentTranslateRequest?>, source: String, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<TranslationResult?>) {
        val params = newParamMap()
        // This sends the whole list, including null entries, under one key. Only targetCode and
        // source are shared with the single-comment form.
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
        countryCode: String?,
        stateCode: String?,
        zipCode: String?,
        withTax: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ShippingInfoBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v2/info/productDetailShippingInfo", getDefaultService().getShippingInfo(
                productId, countryCode, stateCode, zipCode, withTax
            ), lifecycleOwner, subscriber
        )

    }

    /**
     * 推送订阅开关开启 激励
     */
    fun triggerPushSubscribe(owner: LifecycleOwner, subscriber: CiderObserver<PushSubscribeResult?>) {
        // Only the contents of newParamMap() are sent; no request-specific keys are added.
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
        observer: CiderObserver<ProductDetailBeanV2?>
    ) {
        val params = HashMap<String, Any?>()
        // A productId of 0 means the lookup is by unique name. Any other value sends pid, and
        // productName is ignored.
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
    fun getUnpaidCancelReasons(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<List<CancelReasonBean?>?>) {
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
    fun createPost(description: String?, imageList: List<String?>, productList: List<PostProductRequest>, topicIdList: List<String?>, owner: LifecycleOwner, observer: CiderObserver<String?>) {
        val params: HashMap<String, Any?> = newParamMap()
        // description may be null and is then sent as a null value. The three lists are sent as
        // given.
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
    fun getRegionAddress(warehouseIds: String, clientTier: Int, cityId: Int, requireCorridorEnabled: Boolean,
                         owner: LifecycleOwner, subscriber: CiderObserver<PreOrderCountryListBean?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/courier/v2/region/address",
            getDefaultService().getPreOrderRegionAddress(warehouseIds, clientTier, cityId, requireCorridorEnabled),
            owner,
            subscriber
        )

    }


    /**
     * 取消点赞/点踩
     */
    fun cancelPostLike(id: Long?, owner: LifecycleOwner, subscriber: CiderObserver<String?>) {
        val params: HashMap<String, Any?> = newParamMap()
        // This has the same shape as likePost. Only the endpoint and service method differ.
        params["id"] = id
        RequestHelper.subscribeByKey(
            "/ms/community/v1/post/cancelLike", getDefaultService().cancelLike(params),
            owner, subscriber
        )
    }

    /**
     * 型号号码换算
     */
    fun getProductRecommendSize(productId: Long, productUniqueName: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<ProductRecommendSizeBeanV2?>) {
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
    fun likePost(id: Long?, owner: LifecycleOwner, subscriber: CiderObserver<String?>) {
        val params: HashMap<String, Any?> = newParamMap()
        // A null id is sent as a null value, and no check is made before the call.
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
        subscriber: CiderObserver<MessageSettingsBtnUpdate?>
    ) {
        val params: HashMap<String, Any?> = newParamMap()
        params["pageType"] = pageType
        // The key names differ from the parameter names: appChannel goes as "channel", status as
        // "itemStatus" and push as "appAllowPush".
        params["channel"] = appChannel
        params["itemStatus"] = status
        params["appAllowPush"] = push
        // pageType is sent twice, as "pageType" and as "category".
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
        subscriber: CiderObserver<CouponNewListBean>
    ) {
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
    fun getTopRank(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<List<TopRank?>?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/search/v3/top/rank", getDefaultService().getTopRank(),
            lifecycleOwner, observer
        )
    }


    /**
     * 更新卡过期时间
     */
    fun updateCardExpiredDate(merchantCode: String?, paySource: String?, cardId: String?, expiredYear: String?, expiredMonth: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ResultEntity?>) {
        // Only the card fields go in the body. merchantCode and paySource are passed to the PCI
        // service call separately.
        val params = newParamMap()
        params["cardId"] = cardId
        // The "expired" parameters are sent under the keys "expiryYear" and "expiryMonth".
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
                      subscriber: CiderObserver<String?>) {
        val params = newParamMap()
        params["commentsReq"] = commentsReq
        // oid is sent under the key "orderId".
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
    fun getProductDetailRecommendList(page: Int, pageSize: Int, productId: Long, productUniqueName: String?, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<ProductList?>) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/product/v1/list/productDetailRecommendList", getDefaultService().getProductDetailRecommendList(
                page, pageSize, productId, productUniqueName
            ), lifecycleOwner, observer
        )
    }

    /**
     * Only the contents of newParamMap() are sent; the account is not named in the params.
     */
    fun deleteAccount(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<DeleteAccountBean>) {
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
        productType: String?,
        sceneCode: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<RedeemProductList?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/product/redeemAbleVirtualProductList", getDefaultService().getRedeemableVirtualProducts(
                productType, sceneCode
            ), owner, subscriber
        )
    }

    fun updateHeadImg(imgUrl: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<UpdateHeadImgResult?>) {
        val params: HashMap<String, Any?> = newParamMap()
        // A null imgUrl is sent as a null "headImg" value.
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
        subscriber: CiderObserver<ResultEntity?>
    ) {
        // Card requests go through getPciService() rather than getDefaultService(). merchantCode
        // and sourceType are passed separately, outside the params map.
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
    fun getRelatedAccount(phone: String, phoneCode: String, phoneCountry: String, owner: LifecycleOwner, subscriber: CiderObserver<RelatedAccount?>) {
        val params: HashMap<String, Any?> = newParamMap()
        // All three phone fields are non-null Strings and are sent under their own names.
        params["phone"] = phone
        params["phoneCode"] = phoneCode
        params["phoneCountry"] = phoneCountry
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/access/relatedAccount", getDefaultService().getRelatedAccount(
                params
            ), owner, subscriber
        )
    }

    fun addThreeDsBrowserInfo(oid: String?, map: HashMap<String, Any?>?): HashMap<String, Any?> {
        // A null map returns a new empty HashMap with neither threeDSReturnUrl nor browserInfo.
        // Otherwise the caller's map is changed in place and returned.
        val finalRequest = map ?: return HashMap()

        // A null oid goes into the URL as the text "null", because Kotlin string templates print
        // null that way.
        finalRequest["threeDSReturnUrl"] = "cider://payment/purchase?payment_page_source=from_3ds_result&oid=$oid"

        // 构建 browserInfo JSON 对象
        val browserInfo = JsonObject()
        // If one of these calls throws, the properties added before it stay, and the partly filled
        // browserInfo is still attached below.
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

        // browserInfo is stored as a Gson JsonObject, not a map, so it is serialised as a nested
        // object.
        finalRequest["browserInfo"] = browserInfo
        return finalRequest
    }

    /**
     * 评论删除
     */
    fun deleteComment(commentId: Long?, owner: LifecycleOwner, observer: CiderObserver<Any?>) {
        // The map is built inline, with commentId as its only added key. A null id is sent as a
        // null value.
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
        subscriber: CiderObserver<Any?>
    ) {
        val params: HashMap<String, Any?> = newParamMap()
        // This shares the endpoint and service call with updateCartProductSet. This one sends
        // skuId, and that one sends productSet in its place.
        params["cartId"] = cartId
        params["skuId"] = skuId
        // quantity is sent as a String under "num".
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
        lifecycleOwner: LifecycleOwner?, observer: CiderObserver<ProductDetailBeanV2?>
    ) {
        // This follows the same 0-means-by-name rule as getProductDetailByUniqueName. isAddOnItem
        // is added in both cases, and tranId is passed to the service outside the map.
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
    fun getReviewCenterStatus(orderId: String, owner: LifecycleOwner, subscriber: CiderObserver<ReviewCenterStatusCount?>) {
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
        tariffNumber: String?,
        loi: String?,
        filer: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<TaxNumberShowInfoBean?>
    ) {
        val params: HashMap<String, Any?> = newParamMap()
        // Several keys differ from the parameter names: orderId goes as "oid", tariffNumber as
        // "taxNumber", loi as "passPortNumber" and filer as "selectType".
        params["oid"] = orderId
        params["firstName"] = firstName
        params["lastName"] = lastName
        params["phoneNumber"] = phoneNumber
        params["taxNumber"] = tariffNumber
        params["passPortNumber"] = loi
        params["selectType"] = filer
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
        subscriber: CiderObserver<AddCartResult?>
    ) {
        val params = newParamMap()
        // The SkuInfo list is sent under "skuIds". A null list is sent as a null value, not as an
        // empty list.
        params["skuIds"] = skuInfoList
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v3/addBatchItem",
            getDefaultService().addBatchCartItems(params),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Every read returns the single instance held by gsonLazy, which is created by getGson2() on
     * first access.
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
    fun querySearchSuggest(keywords: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<SearchLenovoBean?>) {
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
        subscriber: CiderObserver<Any?>
    ) {
        // This uses the same "/ms/cart/v2/updateItem" request as updateCartItem, but carries
        // productSet instead of skuId.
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
        // This writes into the given map and returns the same instance. A key already present with
        // one of these names is overwritten.
        params["platform"] = "Android"
        params["deviceBrand"] = DeviceInfo.getBrand()
        params["deviceModel"] = DeviceInfo.getModel()
        // For example, an OS version of "14" is sent as "Android:14".
        params["osVersion"] = "Android:" + DeviceInfo.getOsVersion()
        val systemLocale = MultiLanguageUtil.getInstance().getSystemLocale()
        // Only the language part of the system locale is sent, so en_US gives "en".
        params["local"] = systemLocale.language
        params["logTime"] = LocalDataStore.getInstance().getLogTime()
        // refreshSessionId(true) runs on every call. If this method is applied twice to one map,
        // the second value wins.
        params["requestId"] =
            CompanyReportPointManager.getInstance().refreshSessionId(true)
        // The ext values are nested under the single key "ext" and are not merged into the top
        // level of params.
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
    fun editOrderSize(orderId: String, uniqueId: String, skuId: String, owner: LifecycleOwner, subscriber: CiderObserver<EditSizeResultBean?>) {
        val params = newParamMap()
        // All three identifiers are non-null Strings and are sent as given.
        params["orderId"] = orderId
        params["uniqueId"] = uniqueId
        params["skuId"] = skuId
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v2/editSize", getDefaultService().editSize(params), owner,
            subscriber
        )
    }


}
