package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import app.util2.CartTipManager
import app.util2.Logger2
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultEntityImpl
import com.solneno.ui.bean.AddAddressResult
import com.solneno.ui.bean.AddressAutofillBean
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.EncyptSymBean
import com.solneno.ui.bean.EncyptTimeStampBean
import com.solneno.ui.bean.GCListBean
import com.solneno.ui.bean.HomeBean
import com.solneno.ui.bean.MultiTestEnvBean
import com.solneno.ui.bean.PayMethodListBean
import com.solneno.ui.bean.ProductList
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
import com.solneno.ui.mmkv.MMKVSettingHelper

/**
 * Every request here follows the same steps. It builds a parameter map, names the endpoint path as
 * a key, and hands the observable to RequestHelper together with the caller's lifecycle owner and
 * observer.
 */
object ApiRequests {

    /**
     * This is created on first access. Kotlin's default lazy is synchronized, so concurrent first
     * reads build only one instance.
     */
    val gsonLazy = lazy { getGson2() }
    /**
     * ApiRequests is a single object, so this map is shared by every caller in the process.
     * HashMap adds no synchronization, so concurrent writers must coordinate.
     */
    val sharedParams = HashMap<String, Any>()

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
        observer: CiderObserver<ProductList?>
    ) {
        val key = "/ms/product/v1/list/feedRecommendList"
        val observable = getDefaultService().getFeedRecommendListBasic(pageNo, pageSize, source)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    /**
     * 新增保存地址
     */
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
        subscriber: CiderObserver<AddAddressResult?>
    ) {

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
            // A stateId of "0" is left out of the body entirely. A null stateId is not equal to
            // "0", so it is still put, as null.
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
            // The same email is sent under both "email" and "addEmail".
            put("addEmail", email)
            // Only 1 counts as default. Any other value, including 2 or -1, is sent as false.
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
        subscriber: CiderObserver<Any?>
    ) {
        val value = newParamMap().apply {
            put("receiptType", receiptType)
            put("messageId", messageId)
            put("messageGroup", messageGroup)
            put("messageExtend", messageExtend)
        }
        // The client time sent here is the moment of the call. reportPushStatus, by contrast,
        // takes the time from its caller. The device params are added after the message fields are
        // already in the map.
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
        observer: CiderObserver<ProductList?>
    ) {
        // This path string is also used as the key by getFeedRecommendList and
        // getRecommendListBySource, so all three share one key.
        val key = "/ms/product/v1/list/feedRecommendList"

        val stringBuilder = StringBuilder()
        if (!orderIds.isNullOrEmpty()) {
            // The ids are appended in list order, so the server sees them in the order the caller
            // gives them.
            for (orderId in orderIds) {
                stringBuilder.append(orderId)
                stringBuilder.append(",")
            }
            // Each id is followed by a comma, so the last character is always a comma once the
            // list is non-empty, and dropping it is safe. For example, [12, 34] becomes "12,34". A
            // null or empty list skips the block and sends an empty string.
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
        subscriber: CiderObserver<UpdateOrderAddressResultBean?>
    ) {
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
        // stateId is sent under the "state" field and countryId under "country". Here the ids go
        // out under the name fields, not separate id fields.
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
    fun getAddAddressDefaultValue(
        addressCountryCode: String?,
        addressCountryName: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<AddressBean?>
    ) {
        val key = "/ms/user/v2/address/addAddressDefaultValue"
        val value = newParamMap().apply {
            put("addressCountryCode", addressCountryCode)
            put("addressCountryName", addressCountryName)
        }
        val observable = getDefaultService().addAddressDefault(value)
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
        subscriber: CiderObserver<Any?>?
    ) {

        val key = "/ms/crm/msg/push/status"
        val value = newParamMap().apply {
            put("statusType", clientPushStatus)
            // gaid is read from local settings at the time of the report.
            put("gaid", MMKVSettingHelper.instance.gaid)
        }

        addDeviceParams(registrationId, clientDate, value)

        val observable = getDefaultService().reportPushStatus(value)
        RequestHelper.subscribeByKey(key, observable, lifecycleOwner, subscriber)

    }

    /**
     * 获取Gift Card 列表
     * pageIndex     int     页数
     * pageSize     int     每页成员个数
     */
    fun getGiftCardList(
        pageIndex: Int,
        pageSize: Int,
        status: Int,
        searchId: String?,
        sort: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<GCListBean?>
    ) {
        val key = "/ms/coupon/card/v1/getGiftCardList"
        val observable =
            getDefaultService().getGiftCardList(pageIndex, pageSize, status, searchId, sort)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取购物金卡列表
     * pageIndex     int     页数
     * pageSize     int     每页成员个数
     */
    fun getStoreCreditList(
        pageIndex: Int,
        pageSize: Int,
        status: Int,
        searchId: String?,
        sort: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<SCListBean?>
    ) {
        val key = "/ms/coupon/card/v1/getStoreCreditList"
        val observable =
            getDefaultService().getStoreCreditList(pageIndex, pageSize, status, searchId, sort)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 请求搜索结果接口
     */
    fun queryProductList(
        pageNo: Int,
        pageSize: Int,
        masterKey: String?,
        filterIdMap: HashMap<String, String?>,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ProductList?>
    ) {
        val key = "/ms/product/v2/list/query"

        val observable = getDefaultService()
            .searchProducts(pageNo, pageSize, masterKey, filterIdMap)

        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取离线包配置
     */
    fun getOfflinePackageConfig(
        params: List<OfflinePackageBodyBean>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<OfflinePackageConfigV2Bean?>
    ) {
        val key = "/ms/offline-package/content/v2/config/offlinePackageConfig"

        val map = newParamMap()
        // A null list is put as a null value, not dropped.
        map["offlinePackageList"] = params

        Logger2.logLocation("离线包: 请求体 = $map")
        // The host is read again for the actual service call. The logged value and the one used
        // come from two separate reads.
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
        observer: CiderObserver<Any?>
    ) {
        val key = "/ms/order-v2/v2/address/quickReplace"

        val map = newParamMap()
        map["id"] = userAddressId

        val observable = getDefaultService().quickReplaceAddress(map)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, observer)
    }

    /**
     * 获取首页模版化
     */
    fun getHomePage(lifecycleOwner: LifecycleOwner?, observer: CiderObserver<HomeBean?>) {
        val key = "/ms/content/v2/page/homePage"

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
        subscriber: CiderObserver<AddCartResult?>
    ) {
        val key = "/ms/cart/v3/addCartItem"
        val map = newParamMap()
        // Every field passes through checkValue2. listId is converted from Int to text first, so
        // it goes through the same path as the strings.
        map["skuId"] = checkValue2(skuId)
        map["listSource"] = checkValue2(listSource)
        map["listId"] = checkValue2(listId.toString())
        map["color"] = checkValue2(color)
        map["size"] = checkValue2(size)
        map["operationId"] = checkValue2(operationId)
        // The key is spelled with a lowercase "p". The server receives exactly this field name, so
        // it must not be renamed to match the parameter.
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

        // The last order id is sent as adPid only when it is non-empty. Otherwise the field is
        // absent from the body.
        val adPid = SessionState.instance.lastOrderId
        if (!adPid.isNullOrEmpty()) {
            map["adPid"] = adPid
        }
        // The tip types and the visited-cart flag are read at the moment of the request, not when
        // the item was first shown.
        map["historyTipTypes"] = CartTipManager.getTodayTip()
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
        filterIdMap: HashMap<String, String?>,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<ProductList?>
    ) {
        val key = "/ms/product/v1/list/addOnItem"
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
        subscriber: CiderObserver<ShareCustomInfoBean?>
    ) {
        val key = "/ms/marketing/v2/share/getShareCustomInfo"
        val observable = getDefaultService().shareCustomInfo
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }



    /**
     * 用户切换身份
     */
    fun switchUserType(
        userSwitchType: Int,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<Any?>
    ) {
        val key = "/ms/user/v2/userSwitch"
        val map = newParamMap()
        // The switch type is sent as text, not as a number.
        map["switchType"] = userSwitchType.toString()
        val observable = getDefaultService().switchUser(map)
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
        filterIdMap: HashMap<String, String?>,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<ResultCombin<ProductList?, ProductList?>?>
    ) {
        // Both requests share one path and the same arguments. They differ only in the leading
        // boolean, true for the first and false for the second, and subscribeByTwoKeys delivers
        // them together as one ResultCombin.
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
        subscriber: CiderObserver<ProductList?>
    ) {
        // This joins the ids with commas and no trailing comma. For example, ["a", "b", "c"]
        // becomes "a,b,c", and an empty list sends an empty string.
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

    fun getEncryptSymKey(subscriber: CiderObserver<EncyptSymBean?>) {
        // This call goes through subscribeData with no key and no lifecycle owner, unlike the
        // keyed requests in this object.
        val observable = getDefaultService().encryptSymRef.l(2L)
        RequestHelper.subscribeData(true, observable, null, subscriber)
    }

    /**
     * 地址校验
     */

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
        subscriber: CiderObserver<ResultEntityImpl<VerifyAddressResult?>?>
    ) {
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
        // The observer receives the ResultEntityImpl wrapper rather than the bare result, and
        // subscribeByKeyOptional is used instead of subscribeByKeyNullable.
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
        observer: CiderObserver<SplitPackageBean?>
    ) {
        val key = "/ms/order-v2/v2/splitPackage"
        val param = newParamMap()
        param["couponId"] = couponId
        val payId = payType?.payMId
        // payMId is turned into text with toString(), so a null payType or a null payMId sends the
        // literal string "null" rather than leaving payMethodId out.
        param["payMethodId"] = payId.toString()
        param["giftCardCode"] = giftCardCode
        param["storeCreditCode"] = storeCreditCode
        // The flag is added only when it is true. false and null both leave the field out.
        if (longStayFlag == true) {
            param["longStayCheckoutPageFlag"] = longStayFlag
        }
        // The state name comes from the locally stored selection. It is sent only when that name
        // is non-empty.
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
        // installmentId is omitted when it is null or empty, so the server never receives a blank
        // value.
        if (!installmentId.isNullOrEmpty()) {
            param["installmentId"] = installmentId
        }

        val observable = getDefaultService().splitPackage(param)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, observer)
    }

    fun getSuspensionWindow(owner: LifecycleOwner, subscriber: CiderObserver<SuspensionWindow?>) {
        val key = "/ms/content/v1/suspension/window"
        // An empty parameter map is sent rather than no body.
        val observable = getDefaultService().getSuspensionWindow(newParamMap())
        RequestHelper.subscribeByKeyNullable(key, observable, owner, subscriber)
    }

    fun remindUserPay(
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<RemindUserPayBean?>
    ) {
        val key = "/ms/order-v2/v1/remind/remindUserPayOrder"
        val observable = getDefaultService().remindUserPay
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }


    /**
     * 生成二维码
     */
    fun generateQrCode(
        url: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ShareUrlBean?>
    ) {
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
        subscriber: CiderObserver<CountryInfoBean?>
    ) {
        val key = "/ms/i18n/v1/getMasterCountryInfo"

        val observable = getDefaultService().masterCountryInfo
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    /**
     * 获取当前时间戳，接口返回的是加密的时间
     * @param subscriber
     */
    fun getEncryptTimeStamp(subscriber: CiderObserver<EncyptTimeStampBean?>) {
        // Like getEncryptSymKey, this uses subscribeData with no key and no lifecycle owner.
        val observable = getDefaultService().encryptTimestamp.l(2L)
        RequestHelper.subscribeData(true, observable, null, subscriber)
    }

    /**
     * 生成短链
     */
    fun generateShortUrl(
        longUrl: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<ShareUrlBean?>
    ) {
        val key = "/ms/marketing/v2/share/generateShortUrl"
        val param = newParamMap().apply {
            put("longUrl", longUrl)
        }
        val observable = getDefaultService().generateShortUrl(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    //移除收藏
    fun removeUserFavor(
        productId: String?,
        lifecycleOwner: LifecycleOwner?,
        observer: CiderObserver<OptionFavorResBean?>
    ) {
        val key = "/ms/user/v3/removeUserFavor"
        val param = newParamMap().apply {
            put("productId", productId)
        }
        val observable = getDefaultService().removeUserFavor(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, observer)
    }

    fun addUserFavor(
        params: List<FavorProduct>?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<OptionFavorResBean?>
    ) {
        val key = "/ms/user/v4/addUserFavor"
        val param = newParamMap().apply {
            put("products", params)
        }
        val observable = getDefaultService().addUserFavor(param)
        RequestHelper.subscribeByKeyNullable(key, observable, lifecycleOwner, subscriber)
    }

    fun searchZipCode(
        countryId: String?,
        addressCountryCode: String?,
        inputZipCode: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<GermanyZipCoidAutoFill?>
    ) {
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
        time: Long,
        owner: LifecycleOwner,
        subscriber: CiderObserver<List<MultiTestEnvBean>?>
    ) {
        val key = "/ms/internal-gateway-admin/mutienv/v1/c-config/all"
        val observable = getDefaultService().getMultiTestEnvConfigs(time)
        RequestHelper.subscribeByKeyNullable(key, observable, owner, subscriber)
    }

    /**
     * 地址自动填充
     * @param input 请求输入框内容
     */
    fun getAddressAutofill(
        countryId: String?,
        addressCountryCode: String?,
        addressCountryName: String?,
        input: String?,
        placeId: String?,
        searchType: String?,
        container: String?,
        lifecycleOwner: LifecycleOwner?,
        subscriber: CiderObserver<AddressAutofillBean?>?
    ) {
        val key = "/ms/user/v2/address/autofill"
        val param = newParamMap().apply {
            put("countryId", countryId)
            put("addressCountryCode", addressCountryCode)
            put("addressCountryName", addressCountryName)
            // input and placeId are sent only when non-empty. The other fields are put even when
            // they are null.
            if (!input.isNullOrEmpty()) {
                put("input", input)
            }
            if (!placeId.isNullOrEmpty()) {
                put("placeId", placeId)
            }
            put("searchType", searchType)
            put("container", container)
        }
        val observablel = getDefaultService().getAddressAutofill(param)
        RequestHelper.subscribeByKeyNullable(key, observablel, lifecycleOwner, subscriber)
    }
}
