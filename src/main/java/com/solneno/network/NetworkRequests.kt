package com.solneno.network

import androidx.lifecycle.LifecycleOwner
import com.solneno.network.result.CiderObserver
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.FavorShortShareBean
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.kt.AddCartResult

/**
 * The requests of the category and wish-list screens, by the names those screens call. Each is
 * the ApiRequests / ProductApi request for the same endpoint.
 */
object NetworkRequests {

    /** GET /ms/cart/v1/getTotalNum */
    @JvmStatic
    fun getShoppingBagNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out String?>) =
        ApiRequests.getCartTotalNum(lifecycleOwner, subscriber)

    /** GET /ms/cart/v1/getTotalNum */
    @JvmStatic
    fun requestShoppingBagNum(lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out String?>) =
        ApiRequests.getCartTotalNum(lifecycleOwner, subscriber)

    /** GET /ms/content/v1/baseConfig/notificationBar?keys=<key> */
    @JvmStatic
    fun getBaseConfigByKey(key: String?, lifecycleOwner: LifecycleOwner?, subscriber: CiderObserver<out BaseConfigByKeyBean?>) =
        ApiRequests.getNotificationBar(key, lifecycleOwner, subscriber)

    /** GET /ms/content/v1/navigationBar/getOne */
    @JvmStatic
    fun getNavigationBar(version: Int, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out NavigationBarBean?>) =
        ApiRequests.getNavigationBar(version, lifecycleOwner, observer)

    /** GET /ms/product/v1/list/buildFavorShortLink with the list filters */
    @JvmStatic
    fun getFavorShortShare(pageNum: Int, pageSize: Int, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?,
                           subscriber: CiderObserver<out FavorShortShareBean?>) =
        ApiRequests.buildFavorShortLinkByFilters(pageNum, pageSize, filterIdMap, lifecycleOwner, subscriber)

    /** GET /ms/product/v1/list/recommendList */
    @JvmStatic
    fun getRecommendProducts(page: Int, pageSize: Int, lifecycleOwner: LifecycleOwner?, observer: CiderObserver<out ProductList?>) =
        ProductApi.instance.getRecommendProducts(page, pageSize, lifecycleOwner, observer)

    /** GET /ms/product/v1/list/favorList */
    @JvmStatic
    fun getWishListProducts(page: Int, pageSize: Int, filterIdMap: HashMap<String, String>, lifecycleOwner: LifecycleOwner?,
                            subscriber: CiderObserver<out ProductList?>) =
        ProductApi.instance.getFavoriteProducts(page, pageSize, filterIdMap, lifecycleOwner, subscriber)

    /** POST /ms/cart/v3/addCartItem */
    @JvmStatic
    fun addToCart(skuId: String?, listSource: String?, listId: Int, color: String?, size: String?, operationId: String?, operationPageTitle: String?,
                  operationPosition: String?, operationType: String?, operationContent: String?, operationImage: String?, listSort: String?,
                  listAttribute: String?, productPosition: String?, listName: String?, listType: String?, listTitle: String?, moduleTitle: String?,
                  index: String?, page: String?, spuId: String?, source: String?, businessTracking: String?, lifecycleOwner: LifecycleOwner?,
                  subscriber: CiderObserver<out AddCartResult?>) =
        ApiRequests.addCartItem(skuId, listSource, listId, color, size, operationId, operationPageTitle, operationPosition, operationType,
            operationContent, operationImage, listSort, listAttribute, productPosition, listName, listType, listTitle, moduleTitle, index, page,
            spuId, source, businessTracking, lifecycleOwner, subscriber)
}
