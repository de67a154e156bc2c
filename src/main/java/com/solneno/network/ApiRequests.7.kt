package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import app.util.SafeValues
import app.util2.CartTipManager
import app.util2.DeviceInfo
import app.util2.MultiLanguageUtil
import com.solneno.core.UserSession
import com.solneno.network.result.CiderObserver
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.AllBindMethods
import com.solneno.ui.bean.kt.AllowsApiBean
import com.solneno.ui.bean.kt.BindSuccess
import com.solneno.ui.bean.kt.CommentResult
import com.solneno.ui.bean.kt.MapAddress
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.OrderComments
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
import com.solneno.ui.bean.raw.ApplyPaymentBean
import com.solneno.ui.bean.request.CommentsRequest
import com.solneno.ui.mmkv.MMKVSettingHelper

/**
 * Each method fills a parameter map or an argument list and hands the service call to
 * RequestHelper, keyed by its endpoint path. Most methods accept a null lifecycle owner.
 */
object ApiRequests {

    fun getMapAddress(
        placeId: String,
        lng: String,
        lat: String,
        owner: LifecycleOwner,
        subscriber: CiderObserver<MapAddress?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v2/address/getMapAddress",
            getDefaultService().getMapAddress(placeId, lng, lat),
            owner,
            subscriber
        )
    }

    /**
     * Adds a product set to the cart. It shares the addCartItem endpoint with addCartItemBySku,
     * and the two differ only in productSets versus skuId, so their tracking fields stay aligned.
     */
    fun addProductSetCartItem(
        productSetId: Long?, productSetSkuIdList: List<Long?>?,
        listSource: String?, listId: Int?, color: String?, size: String?, operationId: String?,
        operationpageTitle: String?, operationPosition: String?, operationType: String?,
        operationContent: String?, operationImage: String?, listSort: String?, listAttribute: String?,
        productPosition: String?, listName: String?, listType: String?, listTitle: String?,
        moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?,
        businessTracking: String?, owner: LifecycleOwner?, subscriber: CiderObserver<AddCartResult?>
    ) {
        val mapItem = HashMap<String, Any?>()
        // Kotlin's toString on a null Long gives the text "null", so a missing id goes out as that
        // string rather than being left out.
        mapItem["productSetId"] = productSetId.toString()
        mapItem["productSetSkuIdList"] = productSetSkuIdList
        mapItem["businessTracking"] = SafeValues.nonNullString(businessTracking)
        // The payload wraps this single set in a one-element productSets list. businessTracking is
        // written both into the item and at the top level.
        val productSets = arrayListOf(mapItem)
        val param = newParamMap()
        param["productSets"] = productSets
        // Every optional field below is written even when the caller passed null, with SafeValues
        // supplying the substitute, so the request always carries the full key set.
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
        param["spuId"]=SafeValues.nonNullString(spuId)
        param["source"] = SafeValues.nonNullString(source)
        param["businessTracking"] = SafeValues.nonNullString(businessTracking)
        // Both values are read from CartTipManager and MMKV settings at call time.
        // addCartItemBySku sets the same two keys.
        param["historyTipTypes"] = CartTipManager.getTodayTip()
        param["hasVisitedCartList"] = MMKVSettingHelper.getInstance().isOpenedCart()
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v3/addCartItem",
            getDefaultService().addCartItem(param),
            owner,
            subscriber
        )
    }

    fun removeAddress(
        addressId: String?,
        owner: LifecycleOwner?,
        subscriber: CiderObserver<String?>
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
     * Adds a single sku through the same endpoint as addProductSetCartItem. A null skuId or listId
     * is sent as 0.
     */
    fun addCartItemBySku(
        skuId: Long?, listSource: String?, listId: Int?, color: String?, size: String?, operationId: String?,
        operationpageTitle: String?, operationPosition: String?, operationType: String?,
        operationContent: String?, operationImage: String?, listSort: String?, listAttribute: String?,
        productPosition: String?, listName: String?, listType: String?, listTitle: String?,
        moduleTitle: String?, index: String?, page: String?, spuId: String?, source: String?,
        businessTracking: String?, owner: LifecycleOwner?,
        subscriber: CiderObserver<AddCartResult?>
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
        param["historyTipTypes"] = CartTipManager.getTodayTip()
        param["hasVisitedCartList"] = MMKVSettingHelper.getInstance().isOpenedCart()
        RequestHelper.subscribeByKeyNullable(
            "/ms/cart/v3/addCartItem",
            getDefaultService().addCartItem(param),
            owner,
            subscriber
        )
    }


    fun getFeedRecommendList(
        page: Int,
        size: Int,
        scene: String,
        brandWallProductId: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<ProductList>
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
        observer: CiderObserver<PostBannerList>
    ) {
        // The banner position is fixed to HOME_FEED.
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
        observer: CiderObserver<TopicPostList>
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
        productIds: MutableList<Long>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<OptionFavorResBean?>
    ) {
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
        subscriber: CiderObserver<MutableList<AddressBean>?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/addressList",
            getDefaultService().getAddressList(refresh),
            lifecycleOwner,
            subscriber
        )
    }

    /**
     * Sends the device id as fingerprint along with device and locale details, with no lifecycle
     * owner. bindUserInfo sends the same device fields, so a change here usually belongs there
     * too.
     */
    fun getOneId(observer: CiderObserver<String?>) {
        val param = newParamMap()
        param["fingerprint"] = UserSession.getInstance().deviceId
        param["device_type"] = "android"
        param["device_brand"] = DeviceInfo.getDeviceBrand()
        param["device_model"] = DeviceInfo.getDeviceModel()
        // Adds the prefix "android ", e.g. a system version of "13" gives "android 13".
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


    /**
     * Uses the same endpoint and service call as getAddressList, so both return the same data for
     * the same refresh flag.
     */
    fun getAddressListAlt(
        refresh: Boolean,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<MutableList<AddressBean>?>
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
        subscriber: CiderObserver<OrderCommentsCenterBean>
    ) {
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
        subscriber: CiderObserver<AliSTS?>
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
        subscriber: CiderObserver<OrderComments?>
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
    fun getAllBindMethods(owner: LifecycleOwner, subscriber: CiderObserver<AllBindMethods?>) {
        // The map is sent with no fields beyond those newParamMap supplies.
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
        subscriber: CiderObserver<OrderDetailNewBean?>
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
        needDailyTask: Boolean,
        owner: LifecycleOwner,
        subscriber: CiderObserver<UserLevelPoints?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/points/v1/getUserLevelPointsPage",
            getDefaultService().getUserLevelPoints(querySource, needDailyTask),
            owner,
            subscriber
        )
    }

    /**
     * 获取推荐商品
     */
    fun getFeedRecommendListByIds(
        page: Int, size: Int, skuIds: MutableList<String>?,
        listType: String?, lifecycleOwner: LifecycleOwner?, ciderObserver: CiderObserver<ProductList>
    ) {
        // Joins the ids into one comma list, e.g. ["12", "34"] becomes "12,34". A null or empty
        // list sends an empty string.
        val str = StringBuilder()
        if (skuIds?.isNotEmpty() == true) {
            for (id in skuIds) {
                str.append(id)
                str.append(",")
            }
            // Removes the comma after the last id. The isNotEmpty guard means at least one comma
            // was appended, so this index is never -1.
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
        subscriber: CiderObserver<MenusListBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/cancelMenu",
            getDefaultService().getCancelMenu(oid),
            owner,
            subscriber
        )
    }

    fun getPostCommentList(
        pageNum: Int, pageSize: Int,
        owner: LifecycleOwner,
        subscriber: CiderObserver<UserOrderProductList>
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
        subscriber: CiderObserver<String>
    ) {
        val map: MutableMap<String, Any?> = newParamMap()
        // The ids go out under the key cartIdList.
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
    fun getAllowsApi(resourceCode: Long?, subscriber: CiderObserver<AllowsApiBean>) {
        // A null resourceCode becomes the text "null". No lifecycle owner is passed.
        RequestHelper.subscribeData(
            true,
            getDefaultService().getAllowsApiList(resourceCode.toString()).l(3),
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
        observer: CiderObserver<UserPublishList>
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
        version: Int,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<NavigationBarBean?>
    ) {
        // Always asks for the appCategoryNavigation bar. Only the version varies.
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/navigationBar/getOne",
            getDefaultService().getNavigationBar("appCategoryNavigation", version),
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
        subscriber: CiderObserver<OrderListBeanKt?>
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
        subscriber: CiderObserver<VerificationRuleBean?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/user/v1/access/getVerificationRule",
            getDefaultService().getVerificationRule(),
            lifecycleOwner,
            subscriber
        )
    }

    fun repurchaseSkus(
        skuIds: List<SkuRequestBean>?, lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<RepurchaseNewBean?>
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
        subscriber: CiderObserver<BindSuccess?>
    ) {
        val param = newParamMap()
        // email is sent only when it is non-empty, and edmAgree only together with it. A null
        // edmAgree leaves its key out.
        if (email.isNotEmpty()) {
            param["email"] = email
            if (edmAgree != null) {
                param["edmAgree"] = edmAgree
            }
        }

        // phoneCode and phoneCountry are sent only together with a non-empty phone.
        if (phone.isNotEmpty()) {
            param["phone"] = phone
            param["phoneCode"] = phoneCode
            param["phoneCountry"] = phoneCountry
            if (allowReceivingMessages != null) {
                // The flag goes out as 1 or 0 rather than a boolean. A null value leaves the key
                // out.
                if (allowReceivingMessages) {
                    param["allowReceivingMessages"] = 1
                } else {
                    param["allowReceivingMessages"] = 0
                }
            }
        }
        // thirdToken and thirdSource are always sent, even when empty. thirdAccount is sent only
        // when non-empty.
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
        oid: String?, cardToken: String?,
        lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<ApplyPaymentBean?>
    ) {
        val param = newParamMap()
        param["oid"] = oid
        // The value of cardToken is sent under the key payType.
        param["payType"] = cardToken
        // This is the only call here that goes through the PCI service, and its path has no /ms
        // prefix.
        RequestHelper.subscribeByKeyNullable(
            "/pay/v2/getApplyPaymentResult",
            getPciService().getApplyPaymentResult(param),
            lifecycleOwner,
            subscriber
        )
    }


    fun getOrderQuickEntryInfo(
        owner: LifecycleOwner,
        subscriber: CiderObserver<OrderQuickEntryInfo?>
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
        subscriber: CiderObserver<Any?>
    ) {
        val param = newParamMap()
        param["email"] = email
        // The request is always marked FORGET. Of the three fields, only the email comes from the
        // caller.
        param["operationType"] = "FORGET"
        param["newPassword"] = ""
        RequestHelper.subscribeByKey(
            "/ms/user/v2/resetPassword",
            getDefaultService().resetPassword(param),
            lifecycleOwner,
            subscriber
        )
    }


    fun bindUserInfo(
        observer: CiderObserver<String?>
    ) {
        val param = newParamMap()
        // Identifies the device by the one id held in MMKV settings rather than by the fingerprint
        // that getOneId sends.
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
        subscriber: CiderObserver<OrderStatusCount?>
    ) {
        RequestHelper.subscribeByKeyNullable(
            "/ms/order-v2/v1/statusCount",
            getDefaultService().getOrderStatusCount(),
            owner,
            subscriber
        )
    }

    fun saveComment(
        commentsReq: List<CommentsRequest>,
        oid: String?,
        owner: LifecycleOwner,
        subscriber: CiderObserver<CommentResult?>
    ) {
        val param = newParamMap()
        param["commentsReq"] = commentsReq
        // The oid parameter is sent under the key orderId.
        param["orderId"] = oid
        RequestHelper.subscribeByKeyNullable(
            "/ms/content/v1/comment/save",
            getDefaultService().saveComment(param),
            owner,
            subscriber
        )
    }
}
