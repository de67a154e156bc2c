/*
 * Drives a wish-list screen that shows the user's favorited products followed by a recommendation
 * feed, holding both lists in memory and publishing state to the view through live-data fields.
 * Selected filter values from the base filter view model are flattened into id and name maps by
 * buildFilterMaps, and reloadProductList sends the id map with the favorites request. Responses go
 * through applyProductListResult into applyFirstPage or applyNextPage. Once the favorites reach
 * their last page or come back empty or without page info, requestRecommendPage starts or
 * continues the recommendation feed, whose results pass through applyRecommendResult. A shared id
 * set makes both add methods skip products already shown, and the archive methods swap in new
 * lists while releasing their ids.
 */
package com.solneno.ui.activity.main.fragment.wishlist

import android.text.TextUtils
import com.solneno.R
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.activities.BaseFilterVM
import com.solneno.ui.bean.FavorShortShareBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.AddCartResultBean
import io.reactivex.rxjava3.disposables.Disposable
import app.util.SafeValues
import app.comments.CartUpdatedEvent
import app.util2.AppUtils
import app.util2.ParseUtils
import app.util2.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class WishListVM : BaseFilterVM() {
    // 归档前的商品列表
    private var prevProductList: ArrayList<ProductListBean>? = null
    /**
     * Page info from the latest favorites response. It is null after resetListState or when a
     * response carries none, and requestNextPage compares its currentPage with totalPage.
     */
    var currentPageInfo: PageInfoBean? = null
        private set

    /**
     * Receives the list that archiveRecommendItems replaces.
     */
    private var prevRecommendItems: ArrayList<ProductListBean>? = null

    // 推荐列表的分页信息
    private var recommendPageInfo: PageInfoBean? = null
    // 接口请求结束后,是否需要刷新筛选列表
    private var needFilterRefresh: Boolean = false
    // 主列表的请求 Disposable，用于取消前一个未完成的请求
    private var requestDisposable: Disposable? = null
    // 推荐列表的请求 Disposable，用于取消前一个未完成的请求
    private var recommendDisposable: Disposable? = null

    // 用于唯一标识空view的特殊ID，避免与实际产品ID冲突
    private val EMPTY_ITEM_ID = -98L
    /**
     * Placeholder rows get negative ids and go into addedProductIds like real products, so the
     * archive and remove methods release them the same way.
     */
    private val EMPTY_FILTER_ITEM_ID = -99L
    private val SPLIT_LINE_ITEM_ID = -100L

    // 推荐列表加载成功
    private val recommendLoadedSource = CiderLiveData<Boolean>()
    /**
     * Each public field below is the same object as its private source, so observers of the public
     * field receive every value posted to the source.
     */
    val recommendLoaded = recommendLoadedSource

    // 主列表是否加载完成
    private val loadFinishedSource = CiderLiveData<Boolean>()
    val loadFinished = loadFinishedSource

    // 商品总数
    private val totalSizeSource = CiderLiveData<Int>()
    val totalSize = totalSizeSource

    // 加载更多状态
    private val loadingMoreSource = CiderLiveData<Boolean>()
    val loadingMore = loadingMoreSource

    // 收藏夹短链生成成功
    private val favorShortShareSource = CiderLiveData<FavorShortShareBean>()
    val favorShortShare = favorShortShareSource

    // 收藏项状态
    private val hasItemsSource = CiderLiveData<Boolean>()
    val hasItems = hasItemsSource

    // 收藏列表发生变化
    private val itemsChangedSource = CiderLiveData<Any>()
    val itemsChanged = itemsChangedSource

    // 推荐列表加载完成
    private val recommendEndSource = CiderLiveData<Any>()
    val recommendEnd = recommendEndSource

    // 推荐列表刷新
    private val recommendRefreshSource = CiderLiveData<Any>()
    val recommendRefresh = recommendRefreshSource

    // 列表请求结束
    private val listLoadedSource = CiderLiveData<Any>()
    val listLoaded = listLoadedSource

    // 视图重置
    private val resetSource = CiderLiveData<Any>()
    val reset = resetSource

    // 更新购物车item数量
    private val shoppingBagCountSource = CiderLiveData<String>()
    val shoppingBagCount = shoppingBagCountSource

    // 标志最近一次数据请求是否发生错误
    private val loadErrorSource = CiderLiveData<Boolean>()
    val loadError = loadErrorSource

    // 主列表数据是否可用
    private val dataReadySource = CiderLiveData<Boolean>()
    val dataReady = dataReadySource

    // 列表标题
    var listTitle: String = ""


    // 商品列表
    var productItems: ArrayList<ProductListBean> = ArrayList()
    /**
     * Page number last requested for favorites. reloadProductList sets it to 1 and requestNextPage
     * sets it one past the page in currentPageInfo. Responses update currentPageInfo, not this
     * field.
     */
    var currentPage = 1
        private set

    // 推荐列表
    var recommendItems: ArrayList<ProductListBean> = ArrayList()
    /**
     * Recommendation page last requested. It is reset to 1 by requestFirstRecommendPage and
     * advanced by requestNextRecommendPage from recommendPageInfo.
     */
    private var recommendPage = 1

    // 跟踪已添加的产品，避免重复
    private val addedProductIds: HashSet<Long> = HashSet()

    // 每次请求20条数据
    private val pageSize = 20

    // filter
    val filterIdMap = HashMap<String, String>()
    /**
     * Display names of the selected filters. The map is keyed by row name rather than row key, is
     * filled in step with filterIdMap, and is read by joinFilterNames and getSortLabel.
     */
    private val filterNameMap = HashMap<String, String>()

    /**
     * Stays true until the first favorites response with page info has been applied. While it is
     * true, applyFirstPage posts a total size of 0.
     */
    var firstLoad = true

    private fun clearFilterMaps() {
        filterIdMap.clear()
        filterNameMap.clear()
    }

    /**
     * The id goes under key and the name goes under nameKey, so the two maps may use different
     * keys for one filter.
     */
    private fun putFilterPair(key: String, nameKey: String, id: String, name: String) {
        filterIdMap[key] = id
        filterNameMap[nameKey] = name
    }

    /**
     * Returns the ids already gathered for this row key. A missing key passes null to
     * SafeValues.nonNullString.
     */
    private fun getFilterValue(key: String) = SafeValues.nonNullString(filterIdMap[key])

    /**
     * 分别保存筛选项 id 和名字，客户端合并 sort 和 filter 字段（相同key的直接后缀相加）
     */
    private fun buildFilterMaps() {
        // Both maps are rebuilt from scratch, so they reflect only the current selection.
        clearFilterMaps()
        var category1 = ""
        var category2 = ""
        // Only RowValueBean and TreeValueBean values are used. Values of any other type are
        // skipped.
        for (v in selectedValues) {
            when (v) {
                is RowValueBean -> {
                    v.isRequested = true
                    // Earlier values of the same row are read back so that each new one is
                    // appended with a comma. For example, ids 3 then 7 in one row end up stored as
                    // "3,7".
                    val value = getFilterValue(v.rowKey)
                    val key = getFilterName(v.rowName)
                    // The price slider row keeps priceRange as "min,max". For example, "10,50" is
                    // stored as id "10,50" with name "10-50", and ",50" gets the name "-50". A
                    // range with both parts blank stores nothing.
                    if (v.rowKey == "slidePriceId") {
                        val priceRange = v.priceRange
                        var minPrice = ""
                        var maxPrice = ""
                        if (!priceRange.isNullOrBlank()) {
                            val prices = priceRange.split(",")
                            minPrice = if (prices.isNotEmpty()) {
                                SafeValues.nonNullString(prices[0])
                            } else {
                                ""
                            }
                            maxPrice = if (prices.size > 1) {
                                SafeValues.nonNullString(prices[1])
                            } else {
                                ""
                            }
                        }
                        if (minPrice.isNotBlank() || maxPrice.isNotBlank()) {
                            putFilterPair(
                                v.rowKey,
                                v.rowName,
                                v.priceRange,
                                "${minPrice}-${maxPrice}"
                            )
                        }
                    } else {
                        putFilterPair(
                            v.rowKey, v.rowName,
                            value + (if (value.isNotBlank()) "," else "") + v.filterId,
                            key + (if (key.isNotBlank()) "," else "") + v.filterName
                        )
                        // Hot-word rows also store the value's filterType under "hotWordType". The
                        // name entry for the row is then set to this value's name alone.
                        if (v.rowKey == "hotWordId") {
                            putFilterPair(
                                "hotWordType", v.rowName, v.filterType, v.filterName
                            )
                        }
                    }
                }

                is TreeValueBean -> {
                    // Category selections are only gathered here. They are written once after the
                    // loop as comma-joined ids under "categoryId" and names under "Category".
                    v.isRequested = true
                    category1 =
                        category1 + (if (category1.isNotBlank()) "," else "") + v.productCategoryId
                    category2 =
                        category2 + (if (category2.isNotBlank()) "," else "") + v.productCategoryName
                }
            }
        }
        // The category pair is stored only when at least one category was selected.
        if (category1.isNotBlank()) {
            putFilterPair("categoryId", "Category", category1, category2)
        }
    }

    private fun getFilterName(key: String) = SafeValues.nonNullString(filterNameMap[key])


    /**
     * 请求收藏商品列表
     */
    fun requestProductList(start: Int, limit: Int, temp: HashMap<String, String>) {
        // 取消前一个未完成的请求
        requestDisposable?.dispose()

        // The temp map is sent as the filter parameters. onSubscribe stores the disposable so that
        // the next call can cancel this request.
        ApiRequests.getFavoriteProducts(start, limit, temp, lifecycleOwner, object :
            CiderObserver<ProductList>() {
            override fun onNext(productList: ProductList) {
                requestDisposable = null
                // listLoaded and loadError are posted on both the success path and the error path,
                // before the result is handled.
                listLoadedSource.postData(
                    Any()
                )
                loadErrorSource.postData(false)
                // A start of 1 is handled as a first page, which clears both lists before the new
                // items are added.
                applyProductListResult(productList, if (start == 1) true else false)
            }

            override fun onComplete() {
                super.onComplete()
                requestDisposable = null
            }

            override fun onCustomError(re: ResultException) {
                requestDisposable = null
                hideLoading()
                listLoadedSource.postData(
                    Any()
                )
                loadErrorSource.postData(true)
                // A page-1 failure archives the favorites and posts reset. A later-page failure
                // only refreshes and shows a toast.
                showListError(if (start == 1) true else false, re.msg)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                requestDisposable = d
            }
        })

    }

    /*
    * 快速加车
    * */
    fun addToCart(
        bean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any?>,
        productId: Long,
        source: String?,
        buyQty: Int,
        size: String?,
        skuId: String?,
        qrCode: String?,
        skuPageId: String?,
        ref: String?,
        refer: String?,
        reacommendtaskid: String?,
        recommendContainerid: String?,
        recommendRequestId: String?,
        recommendName: String?,
        recommendRecommendid: String?,
        recommendTrackInfo: String?,
        recommendNumber: String?,
        type: String?,
        recommendSceneName: String?,
        recommendCollectionId: String?,
        recommendSectionId: String?,
        recommendPageName: String?,
        recommendPosition: String?,
        recommendStrategy: String?
    ) {
        // The loading indicator is hidden again on success by trackAddCartSuccess and on failure
        // by showAddCartError.
        showLoading()
        ApiRequests.addCartItem(
            productId.toString(), source, buyQty, size,
            skuId, qrCode, skuPageId, ref, refer,
            reacommendtaskid, recommendContainerid,
            recommendRequestId, recommendName,
            recommendRecommendid, recommendTrackInfo, recommendNumber,
            type, recommendSceneName, recommendCollectionId, recommendSectionId,
            recommendPageName, recommendPosition, recommendStrategy,
            lifecycleOwner, object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    // bean, spm and scmParams are used only for tracking. Every other argument is
                    // forwarded to the cart request.
                    trackAddCartSuccess(addCartResult, bean, spm, scmParams)

                    // Other EventBus subscribers learn about the cart change after the tracking
                    // has run.
                    EventBus.getDefault().post(CartUpdatedEvent())

                }

                override fun onCustomError(re: ResultException) {
                    showAddCartError(re)
                }
            })
    }

    private fun showAddCartError(re: ResultException) {
        hideLoading()
        // A failure with an empty message hides the loading indicator without showing a toast.
        if (!TextUtils.isEmpty(re.msg)) {
            ToastUtils.showShortToast(re.msg)
        }
    }

    private fun trackAddCartSuccess(
        result: AddCartResult,
        productListBean: ProductListBean,
        pageName: String,
        params: MutableMap<String, Any?>
    ) {
        hideLoading()
        ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.translation_bag_addsuccess)
        // A report is sent for each result entry that has a non-empty sku id. For sku "A1", the
        // container key is built from the bean's containerName and "CART-A1".
        if (AppUtils.isListNotEmpty(result.res)) {
            val list: List<AddCartResultBean> = result.res!!
            for (item in list) {
                // The first component of AddCartResultBean is taken as skuId and the third as
                // productId.
                val (skuId, _, productId) = item
                if (!TextUtils.isEmpty(skuId)) {
                    val containerName =
                        CompanyReportPointManager.getInstance()
                            .buildContainerKey(productListBean.containerName, "CART-${skuId}")
                    // The caller's map is changed in place and reused across entries. Because
                    // pointTracking is merged after action and skuId, its entries replace those
                    // keys if they share them.
                    params["action"] = 1
                    params["skuId"] = productId
                    productListBean.pointTracking?.let {
                        params.putAll(it)
                    }
                    CompanyReportPointManager.getInstance()
                        .reportProductCartScm(pageName, containerName, params)
                }
            }
        }
    }

    fun addFilterValue(selectedValue: FilterValueBean?) {
        // A null value is ignored.
        if (selectedValue != null)
            selectedValues.add(selectedValue)

    }

    /*
       * 收藏夹分享 生成短链
       * */
    fun requestFavorShortShare(page: Int, pageSize: Int, filterIdMap: HashMap<String, String>) {
        // The pageSize and filterIdMap parameters shadow the class fields of the same names. A
        // success is posted to favorShortShare, and any error shows one generic translated toast.
        showLoading()
        ApiRequests.buildFavorShortLinkByFilters(page, pageSize,
            filterIdMap, lifecycleOwner, object : CiderObserver<FavorShortShareBean>() {
                override fun onNext(favorShortShareBean: FavorShortShareBean) {
                    hideLoading()
                    favorShortShareSource.postData(
                        favorShortShareBean
                    )
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showTranslatedToast(
                        "base.service.errortips",
                        R.string.translation_service_errortips
                    )
                }
            })
    }

    fun addRecommendItems(productList: ProductList) {
        // A null product list adds nothing. Products whose ids are already present, including
        // favorites, are skipped.
        productList.productList?.forEach { product ->
            if (!addedProductIds.contains(product.productId)) {
                product.isRecommend = true
                AppUtils.copyProductListFields(product, productList)
                product.sceneName = productList.sceneName
                product.pageName = "1044222"
                product.sectionId = "1044784"
                // The scene and collection suffixes are appended only when they are non-empty. For
                // example, scene "S" with collection "7" gives "1044222,R-S,C-7", and both empty
                // gives "1044222".
                product.containerName = "1044222" + if (TextUtils.isEmpty(product.sceneName)) {
                    ""
                } else {
                    ",R-${productList.sceneName}"
                } + if (TextUtils.isEmpty(productList.collectionId)) {
                    ""
                } else {
                    ",C-${productList.collectionId}"
                }
                recommendItems.add(product)
                addedProductIds.add(product.productId)
            }
        }
    }

    fun addProductItems(productList: ProductList) {
        // Works like addRecommendItems, but it fills productItems, marks each product
        // isWishListFavor, and uses a different sectionId.
        productList.productList.forEach { product ->
            if (!addedProductIds.contains(product.productId)) {
                product.isRecommend = true
                AppUtils.copyProductListFields(product, productList)
                product.isWishListFavor = true
                product.sceneName = productList.sceneName
                product.pageName = "1044222"
                product.sectionId = "1044819"
                product.containerName = "1044222" + if (TextUtils.isEmpty(product.sceneName)) {
                    ""
                } else {
                    ",R-${productList.sceneName}"
                } + if (TextUtils.isEmpty(productList.collectionId)) {
                    ""
                } else {
                    ",C-${productList.collectionId}"
                }
                productItems.add(product)
                addedProductIds.add(product.productId)
            }
        }
    }


    fun addSplitLine() {
        // The divider row is added at the head of a new recommendation list on its first page. Its
        // id is registered like a product id.
        ProductListBean().apply {
            isSplitLineText = true
            isShowTopSpace = true
            isShowBottomSpace = true
            productId = SPLIT_LINE_ITEM_ID
            recommendItems.add(this)
            addedProductIds.add(productId)
        }
    }


    /**
     * The existing list objects are cleared in place, not replaced. The page infos are nulled, so
     * requestNextPage and requestNextRecommendPage see 0 of 0 until new responses arrive.
     */
    fun resetListState() {
        currentPageInfo = null
        recommendPageInfo = null
        productItems.clear()
        recommendItems.clear()
        addedProductIds.clear()
    }

    fun requestFirstRecommendPage() {
        recommendPage = 1
        requestRecommendList(1, pageSize)
    }

    fun showEmptyState() {
        // countChosenFilters comes from the base class. With no filters the login placeholder with
        // isLogin true is shown; otherwise the filter placeholder is shown.
        if (countChosenFilters() == 0) {
            showLoginEmpty(true)
        } else {
            showFilterEmpty()
        }
    }

    /**
     * 重新加载请求,接口添加过滤条件参数请求 （备注：跳过翻页的情况）
     */

    fun reloadProductList() {
        // The filter maps are rebuilt before every reload. Requesting page 1 makes the response be
        // handled as a first page.
        buildFilterMaps()
        currentPage = 1
        requestProductList(1, pageSize, filterIdMap)
    }

    fun applyRecommendResult(productList: ProductList, isFirstLoad: Boolean) {
        // The page info is saved even for an empty page, so requestNextRecommendPage can still
        // tell whether more pages exist.
        recommendPageInfo = productList.pageInfo
        // An empty page only triggers a refresh. The items, the divider and recommendLoaded stay
        // unchanged.
        if (SafeValues.booleanOrFalse(productList.productList?.isEmpty())) {
            recommendRefreshSource.postData(
                Any()
            )
            return
        }
        // On the first page, earlier recommendations are archived and the divider is put at the
        // top before the new items.
        if (isFirstLoad) {
            archiveRecommendItems()
            addSplitLine()
        }
        addRecommendItems(productList)
        recommendLoadedSource.postData(isFirstLoad)
        recommendRefreshSource.postData(
            Any()
        )
    }

    /**
     * 处理收藏列表请求结果
     */
    fun applyProductListResult(productList: ProductList, isFirstLoad: Boolean) {
        if (isFirstLoad) {
            // A first page clears both lists, the page infos and the id set before anything else
            // runs.
            resetListState()
        }
        currentPageInfo = productList.pageInfo
        // With no page info, dataReady is set to false and the placeholder with isLogin false is
        // shown, which also requests recommendations.
        if (currentPageInfo == null) {
            dataReadySource.postData(false)
            showLoginEmpty(false)
            return
        }
        if (isFirstLoad) {
            applyFirstPage(productList)
        } else {
            applyNextPage(productList)
        }
        // The flag is cleared only after applyFirstPage has run, so the first response still posts
        // a total size of 0.
        if (firstLoad) {
            firstLoad = false
        }
    }

    /**
     * 进入下一页数据。
     */
    fun requestNextPage() {
        // For example, page 2 of 3 requests page 3, and page 3 of 3 moves on to recommendations.
        // Missing page info compares 0 with 0 and also moves on to recommendations.
        if (SafeValues.intOrZero(currentPageInfo?.currentPage) < SafeValues.intOrZero(currentPageInfo?.totalPage)) {
            currentPage = SafeValues.intOrZero(currentPageInfo?.currentPage) + 1
            requestProductList(currentPage, pageSize, filterIdMap)
        } else {
            requestRecommendPage()
        }
    }

    fun showLoginEmpty(isLogon: Boolean) {
        // The favorites are archived first, so the placeholder becomes the only row before
        // recommendations are requested.
        archiveProductItems()
        ProductListBean().apply {
            isEmpty = true
            isLogin = isLogon
            productId = EMPTY_ITEM_ID
            productItems.add(this)
            addedProductIds.add(productId)
        }
        loadFinishedSource.postData(true)

        hasItemsSource.postData(
            false

        )
        loadingMoreSource.postData(
            true

        )

        requestRecommendPage()

    }

    fun requestNextRecommendPage() {
        // When all pages are used up, recommendEnd is posted and no request is made.
        if (SafeValues.intOrZero(recommendPageInfo?.currentPage) < SafeValues.intOrZero(recommendPageInfo?.totalPage)) {
            recommendPage = SafeValues.intOrZero(recommendPageInfo?.currentPage) + 1
            requestRecommendList(recommendPage, pageSize)
        } else {
            recommendEndSource.postData(
                Any()

            )
        }
    }

    fun showFilterEmpty() {
        ToastUtils.showShortToast(
            TranslationManager.getByKey(
                2131952498,
                2131953366
            )
        )
        // On the path from applyFirstPage, productItems is already empty here, so this placeholder
        // is the only row.
        ProductListBean().apply {
            isEmptyWithFilter = true
            productId = EMPTY_FILTER_ITEM_ID
            productItems.add(this)
            addedProductIds.add(productId)
        }
        loadFinishedSource.postData(true)

        hasItemsSource.postData(
            false
        )

        loadingMoreSource.postData(
            true

        )
        requestRecommendPage()
    }

    fun requestRecommendPage() {
        // An empty recommendItems list means no recommendation page has been shown yet. Because
        // the first non-empty page adds the divider, the list is non-empty afterwards; after an
        // empty first page, the next call starts again from page 1.
        if (recommendItems.isEmpty()) {
            requestFirstRecommendPage()
        } else {
            requestNextRecommendPage()
        }

    }

    /**
     * 收藏列表请求失败：首页失败时重置视图，否则提示错误信息
     */
    fun showListError(isError: Boolean, msg: String?) {
        // isError is true for page-1 failures, which clear the favorites and post reset.
        // Later-page failures keep the list, refresh recommendations and show any non-blank
        // message.
        if (isError) {
            archiveProductItems()
            resetSource.postData(
                Any()
            )
        } else {
            recommendRefreshSource.postData(
                Any()
            )
            if (!msg.isNullOrBlank()) {
                ToastUtils.showShortToast(SafeValues.nonNullString(msg))
            }
        }

    }

    /**
     * 按当前筛选条件重新加载列表
     */

    fun reloadFromFilter(isPopBack: Boolean) {
        // The flag is read by applyFirstPage. It is cleared only when a response carries filter
        // rows, so it waits for such a response.
        needFilterRefresh = isPopBack
        reloadProductList()
    }

    fun applyFirstPage(productList: ProductList) {
        // filterRows is checked before updateFilterRows applies this response's rows, so it
        // reflects the rows from the previous first page.
        if (!firstLoad && AppUtils.isListNotEmpty(filterRows)) {
            totalSizeSource.postData(
                SafeValues.intOrZero(currentPageInfo?.totalSize)
            )
        } else {
            totalSizeSource.postData(
                0
            )
        }
        // The current favorites are swapped out before this page's items are added.
        archiveProductItems()
        addProductItems(productList)
        loadingMoreSource.postData(
            false
        )
        if (needFilterRefresh) {
            // When a pop-back reload returns filter rows, the base reset() runs once and the flag
            // is cleared.
            productList.filterRowList?.let {
                reset()
                needFilterRefresh = false
            }
        }
        updateFilterRows(productList.filterRowList)
        listTitle = SafeValues.nonNullString(productList.listTitle)
        dataReadySource.postData(true)
        // An empty first page shows a placeholder and requests recommendations. trackAdClose is
        // called with 1 in that case and with 2 for a non-empty page, but only when filters are
        // selected.
        if (productItems.isEmpty()) {
            showEmptyState()
            if (selectedValues.isNotEmpty()) {
                TrackingFacade.getInstance()
                    .trackAdClose(1)
            }
        } else {
            // A first page that is also the last page starts recommendations right away.
            if (SafeValues.intOrZero(currentPageInfo?.currentPage) >= SafeValues.intOrZero(currentPageInfo?.totalPage)) {
                requestRecommendPage()
            }
            hasItemsSource.postData(
                true
            )
            if (selectedValues.isNotEmpty()) {
                TrackingFacade.getInstance()
                    .trackAdClose(2)
            }
        }
        // A first page posts true to loadFinished, while applyNextPage posts false.
        loadFinishedSource.postData(true)
    }

    fun applyNextPage(productList: ProductList) {
        // Ids already present are skipped, so repeated items across pages are not added again.
        addProductItems(productList)
        loadingMoreSource.postData(false)
        if (SafeValues.intOrZero(currentPageInfo?.currentPage) >= SafeValues.intOrZero(
                currentPageInfo?.totalPage
            )
        ) {
            requestRecommendPage()
        }
        itemsChangedSource.postData(
            Any()

        )
        loadFinishedSource.postData(false)
    }

    fun removeItemAt(position: Int) {
        // Positions at or past the end are ignored. Removing the id lets a later response add that
        // product again.
        if (position < productItems.size) {
            val removeAt = productItems.removeAt(position)
            addedProductIds.remove(removeAt.productId)
        }
    }


    /**
     * Returns what the base removeNonSortValues reports, after all selections are cleared. The
     * flattened maps are emptied so they match the cleared selection.
     */
    fun resetFilterState(): Boolean {
        clearAllSelections()
        val hasChanged = removeNonSortValues()
        filterIdMap.clear()
        filterNameMap.clear()
        return hasChanged
    }

    fun archiveRecommendItems() {
        // The ids are released so the same products can be added to the new list. The old list
        // object moves to prevRecommendItems and a new empty list takes its place.
        recommendItems.forEach { addedProductIds.remove(it.productId) }
        prevRecommendItems = recommendItems
        recommendItems = ArrayList()
    }

    fun archiveProductItems() {
        // Same swap as archiveRecommendItems, for the favorites list.
        productItems.forEach { addedProductIds.remove(it.productId) }
        prevProductList = productItems
        productItems = ArrayList()
    }


    fun getShoppingBagNum() {
        ApiRequests.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(number: String) {
                // A positive count is posted as its digits and anything else is posted as "", so
                // "3" posts "3" and "0" posts "". Errors are ignored.
                val totalCartNum = ParseUtils.parseIntOrDefault(number)
                if (totalCartNum > 0) {
                    shoppingBagCountSource.postData(
                        totalCartNum.toString(),
                    )
                } else {
                    shoppingBagCountSource.postData(
                        "",

                        )
                }
            }

            override fun onCustomError(re: ResultException) {
            }

        })
    }

    fun joinFilterNames(): String {
        val sb = StringBuilder()
        // For example, {"Color"="Red,Blue"} gives "Color=Red,Blue,", with the trailing comma kept.
        // The order of entries follows HashMap iteration.
        for ((key, value) in filterNameMap) {
            sb.append("$key=$value,")
        }
        return sb.toString()
    }

    fun getSortLabel(): String {
        // Every name-map key found in the lowercased translated title, ignoring case, replaces the
        // label. The last match in HashMap order wins, and with no match the label stays
        // "Recommend".
        val recommendTitle = TranslationManager.getByKey(
            2131952497, 2131953370
        ).lowercase()
        var sortLabel = "Recommend"
        filterNameMap.forEach { (key, value) ->
            if (recommendTitle.contains(key, true)) {
                sortLabel = SafeValues.nonNullString(value)
            }
        }
        return sortLabel
    }

    fun requestRecommendList(start: Int, limit: Int) {
        // Any unfinished recommendation request is cancelled first. A start of 1 makes
        // applyRecommendResult treat the response as the first page.
        recommendDisposable?.dispose()
        ApiRequests.getRecommendProducts(
            start,
            limit,
            lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    recommendDisposable = null
                    applyRecommendResult(productList, if (start == 1) true else false)
                }

                override fun onCustomError(re: ResultException) {
                    recommendDisposable = null
                    ToastUtils.showShortToast(re.msg)
                }

                override fun onComplete() {
                    super.onComplete()
                    recommendDisposable = null
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    recommendDisposable = d
                }
            })
    }

}
