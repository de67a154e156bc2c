/*
 * Loads the paged cart recommendation list, turns each product into a tagged row without
 * duplicates, and adds items to the cart from that list. refresh and loadMore both go through
 * loadPage, whose callback sends page 1 to applyFirstPage and later pages to loadNextPage. Both
 * handlers write productItems and productIds, which the UI reads through products. Each load
 * result is posted to pageLiveData as an Int code: 1 first page with data, 2 next page handled, 3
 * empty first page, 4 failure, 5 no more pages. pageInfo from the last response decides whether
 * loadMore fetches again, and source, when set, feeds listId, listTitle and business tracking.
 */
package com.solneno.ui.activity.shoppingbag

import app.util.SafeValues
import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.EventBus
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import app.comments.CartUpdatedEvent
import app.util.toSafeInt
import app.util2.AppUtils
import app.util2.Logger2
import app.util2.ToastUtils

/**
 * 推荐列表ViewModel
 */
class RecommendListVM : BaseViewModel() {

    /**
     * Status-code channel that only this class writes; pageResult is its read-only LiveData view
     * for observers.
     */
    val pageLiveData = CiderLiveData<Int>()
    val pageResult: LiveData<DataResult<Int>> = pageLiveData

    /**
     * Paging state from the most recent response of either handler; loadMore compares its
     * currentPage with its totalPage.
     */
    var pageInfo: PageInfoBean? = null
    /**
     * Tracking key passed to CompanyReportPointManager; null or empty skips the listId, listTitle
     * and businessTracking overrides.
     */
    var source: String? = ""

    /**
     * Ids already placed in productItems, checked before each insert, so a product seen on an
     * earlier page, or twice in one page, appears once.
     */
    val productIds = HashSet<Long>()
    private val productItems = ArrayList<ProductListBean>()

    /**
     * Returns the backing list itself, so it reflects later loads; after a first page with data,
     * index 0 is the isSplitLineText placeholder.
     */
    val products: List<ProductListBean>
        get() = productItems

    /**
     * 获取购物车数量
     */
    fun getShoppingBagNum() {
        // The response goes to ShoppingBagCountObserver, which stores the count and posts
        // ShoppingBagEvent.
        ProductApi.fetchTotalCartNum(lifecycleOwner, ShoppingBagCountObserver())
    }

    fun addToCart(
        product: ProductListBean?,
        sourcePage: String?,
        params: HashMap<String, Any>?,
        skuId: Long,
        declaredValue: String?,
        qty: Int,
        businessTracking: String?,
        businessInfo: String?,
        pageName: String?,
        sectionId: String?,
        sectionName: String?,
        listId: String?,
        listTitle: String?,
        groupIndex: String?,
        rankIndex: String?,
        reason: String?,
        outfitId: String?,
        engine: String?,
        sort: String?,
        isCart: String?,
        sceneId: String?,
        sceneName: String?,
        position: String?,
        collectionId: String?,
        extraInfo: String?,
        extraTracking: String?
    ) {
        // Loading stays visible until one of the two callbacks below hides it.
        showLoading()
        ProductApi.addCartItem(
            skuId.toString(), declaredValue, qty, businessTracking, businessInfo,
            pageName, sectionId, sectionName, listId, listTitle,
            groupIndex, rankIndex, reason, outfitId, engine,
            sort, isCart, sceneId, sceneName, position,
            collectionId, extraInfo, extraTracking, lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                override fun onNext(t: AddCartResult) {
                    hideLoading()
                    EventBus.getDefault().post(CartUpdatedEvent())

                    ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.bag_add_addsuccess)


                    // One report is sent for each returned entry that has a cart id; a null or
                    // empty res adds the item with no report.
                    if (!t.res.isNullOrEmpty()) {
                        for (item in t.res) {
                            val (cartId, _, actualSkuId) = item
                            if (!cartId.isNullOrEmpty()) {
                                // The key joins the product's containerName with CART-<cartId>, so
                                // cart id 88 gives CART-88.
                                val cartContainerKey = CompanyReportPointManager.getInstance().buildContainerKey(product?.containerName, "CART-$cartId")
                                // params is the caller's map, changed in place: skuId and action
                                // are overwritten on each pass, so with two entries the second
                                // report carries the second entry's sku.
                                params?.put("skuId", SafeValues.longOrZero(actualSkuId))
                                params?.put("action", 1)
                                if (product?.pointTracking != null) {
                                    // pointTracking entries are merged after skuId and action, so
                                    // a key that appears in both takes the pointTracking value.
                                    params?.putAll(product.pointTracking)
                                }
                                CompanyReportPointManager.getInstance().reportProductCart(sourcePage, cartContainerKey, params)
                            }
                        }
                    }
                }

                // A failure only hides loading and toasts the server message; no event is posted
                // and no report is sent.
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                }
            }
        )
    }

    /**
     * 刷新操作
     */
    fun refresh() {
        loadPage(1)
    }

    /**
     * 尝试加载更多
     */
    fun loadMore() {
        // Requests page currentPage + 1 while currentPage is less than totalPage; otherwise
        // posts 5 without a request.
        val currentPage = pageInfo?.currentPage.toSafeInt()
        val totalPage = pageInfo?.totalPage.toSafeInt()
        // With currentPage 2 and totalPage 3 this requests page 3; at 3 of 3 it posts 5.
        if (currentPage < totalPage) {
            loadPage(currentPage + 1)
        } else {
            // 加载结束
            pageLiveData.postData(5)
        }
    }

    /**
     * 加载页数据
     */
    fun loadPage(page: Int) {
        // Page size is fixed at 10; the page argument alone, not pageInfo, chooses which handler
        // runs.
        ProductApi.getCartRecommendProducts(page, 10, lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(t: ProductList) {
                    // Any page above 1 appends; page 1 or lower resets through applyFirstPage.
                    if (page > 1) {
                        loadNextPage(t)
                    } else {
                        applyFirstPage(t)
                    }
                }

                // Toasts the message and posts 4; productItems and pageInfo keep their previous
                // values.
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    onLoadFailed(re.msg)
                }
            }
        )
    }

    /**
     * 应用第一页数据
     */
    private fun applyFirstPage(data: ProductList) {
        // pageInfo is replaced even when the page is empty, so a later loadMore uses the new
        // counts.
        pageInfo = data.pageInfo
        if (!data.productList.isNullOrEmpty()) {
            Logger2.logLocation("有数据...")
            // 有数据
            productItems.clear()
            productIds.clear()
            // 第一个item
            val firstItem = ProductListBean().apply {
                isSplitLineText = true
            }
            // A blank bean flagged isSplitLineText always comes first, so products.size is one
            // more than the count of real products.
            productItems.add(firstItem)
            if (!source.isNullOrEmpty()) {
                // listId and listTitle are set on the response object before the loop calls
                // AppUtils.copyProductListFields for each item.
                data.listId = AppUtils.parseIntOrMinusOne(
                    CompanyReportPointManager.getInstance()
                        .getBusinessTrackingValue(source, "listId")
                )
                data.listTitle = CompanyReportPointManager.getInstance()
                    .getBusinessTrackingValue(source, "listTitle")
            }
            for (item in data.productList) {
                if (!productIds.contains(item.productId)) {
                    AppUtils.copyProductListFields(item, data)
                    item.isRecommend = true
                    if (!source.isNullOrEmpty()) {
                        item.businessTracking = CompanyReportPointManager.getInstance()
                            .mergeBusinessTracking(item.businessTracking, source)
                    }
                    // Every recommended row gets the same fixed pageName and sectionId constants.
                    item.pageName = "5wwGTf"
                    item.sectionId = "ulooyY"

                    // sceneName comes from the response and overwrites any value already on the
                    // item.
                    item.sceneName = data.sceneName
                    // Built from the page constant plus optional parts: sceneName Hot and
                    // collectionId 12 append ",R-Hot,C-12", and with neither the name is the
                    // constant alone. addToCart later builds its cart container key from this
                    // value.
                    var containerName = "5wwGTf"
                    if (!item.sceneName.isNullOrEmpty()) {
                        containerName += ",R-" + item.sceneName
                    }
                    if (!item.collectionId.isNullOrEmpty()) {
                        containerName += ",C-" + item.collectionId
                    }
                    item.containerName = containerName
                    productItems.add(item)
                    productIds.add(item.productId)
                }
            }
            pageLiveData.postData(1)
        } else {
            Logger2.logLocation("没有数据啊...")
            // 没有数据
            pageLiveData.postData(3)
        }
    }

    /**
     * 加载失败
     */
    fun onLoadFailed(msg: String?) {
        Logger2.logLocation("获取数据失败...")
        pageLiveData.postData(4)
    }

    /**
     * 加载下一页
     */
    fun loadNextPage(data: ProductList) {
        pageInfo = data.pageInfo

        if (!data.productList.isNullOrEmpty()) {
            if (!source.isNullOrEmpty()) {
                data.listId = AppUtils.parseIntOrMinusOne(
                    CompanyReportPointManager.getInstance()
                        .getBusinessTrackingValue(source, "listId")
                )
                data.listTitle = CompanyReportPointManager.getInstance()
                    .getBusinessTrackingValue(source, "listTitle")
            }
            // Same tagging as applyFirstPage, but nothing is cleared and no placeholder row is
            // added, so any change there must be made here too.
            for (item in data.productList) {
                if (!productIds.contains(item.productId)) {
                    AppUtils.copyProductListFields(item, data)
                    item.isRecommend = true
                    if (!source.isNullOrEmpty()) {
                        item.businessTracking = CompanyReportPointManager.getInstance()
                            .mergeBusinessTracking(item.businessTracking, source)
                    }
                    item.pageName = "5wwGTf"
                    item.sectionId = "ulooyY"

                    item.sceneName = data.sceneName
                    var containerName = "5wwGTf"
                    if (!item.sceneName.isNullOrEmpty()) {
                        containerName += ",R-" + item.sceneName
                    }
                    if (!item.collectionId.isNullOrEmpty()) {
                        containerName += ",C-" + item.collectionId
                    }
                    item.containerName = containerName
                    productItems.add(item)
                    productIds.add(item.productId)
                }
            }
        }
        // Posted whether or not any item was new, so a page of only duplicates still posts 2.
        pageLiveData.postData(2)
    }
}
