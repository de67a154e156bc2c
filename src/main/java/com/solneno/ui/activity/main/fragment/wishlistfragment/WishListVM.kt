/*
 * Drives a wish-list screen made of two stacked feeds: the user's filtered wish-list products,
 * followed by a recommendation feed. loadFilteredList pages products from getWishListProducts into
 * pendingProducts, using filterIdMap as request parameters; buildFilterParams builds that map from
 * selectedValues. When those pages run out, or the first page comes back empty, loadWishPage
 * starts getRecommendProducts, which fills pendingFilteredProducts behind a split-line row. Both
 * feeds check addedProductIds before adding a row, so an id already placed in either pending list
 * is skipped. Results reach the UI only as values posted to CiderLiveData fields, which callers
 * read through the Source fields and getters.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import android.text.TextUtils
import org.greenrobot.eventbus.EventBus
import com.solneno.R
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AppManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.NetworkRequests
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
import app.util.SafeValues as NullSafeUtils
import app.comments.CartUpdatedEvent
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.AppUtils as DensityUtils
import app.util2.ParseUtils as NumberParser
import app.util2.ToastUtils

/**
 * View model for the wish-list screen; the filter rows, selectedValues, lifecycleOwner and the
 * show/hide loading calls come from BaseFilterVM.
 */
class WishListVM : BaseFilterVM() {

    /**
     * Private state and one-shot event streams; only this class posts to them, and observers reach
     * them through the public Source aliases below.
     */
    private val refreshLoadingState = CiderLiveData<Boolean>()
    private val loadingState = CiderLiveData<Boolean>()
    private val totalCountState = CiderLiveData<Int>()
    private val contentState = CiderLiveData<Boolean>()
    private val shortShareState = CiderLiveData<FavorShortShareBean>()
    private val noMoreState = CiderLiveData<Boolean>()

    private val loadMoreEvent = CiderLiveData<Any>()
    private val noMoreEvent = CiderLiveData<Any>()
    private val loadCompleteEvent = CiderLiveData<Any>()
    private val filterEvent = CiderLiveData<Any>()
    private val refreshEvent = CiderLiveData<Any>()
    private val shoppingBagNumState = CiderLiveData<String>()
    private val errorState = CiderLiveData<Boolean>()
    private val filterResultState = CiderLiveData<Boolean>()

    /**
     * Each alias starts out pointing at its private LiveData. Because it is a var, assigning a new
     * value detaches the alias from the stream this class posts to.
     */
    @JvmField var loadingStateSource: CiderLiveData<Boolean> = loadingState
    @JvmField var totalCountStateSource: CiderLiveData<Int> = totalCountState
    @JvmField var contentStateSource: CiderLiveData<Boolean> = contentState
    @JvmField var refreshLoadingStateSource: CiderLiveData<Boolean> = refreshLoadingState
    @JvmField var shortShareStateSource: CiderLiveData<FavorShortShareBean> = shortShareState
    @JvmField var noMoreStateSource: CiderLiveData<Boolean> = noMoreState
    @JvmField var loadMoreEventSource: CiderLiveData<Any> = loadMoreEvent
    @JvmField var loadCompleteEventSource: CiderLiveData<Any> = loadCompleteEvent
    @JvmField var noMoreEventSource: CiderLiveData<Any> = noMoreEvent
    @JvmField var filterEventSource: CiderLiveData<Any> = filterEvent
    @JvmField var refreshEventSource: CiderLiveData<Any> = refreshEvent
    @JvmField var shoppingBagNumStateSource: CiderLiveData<String> = shoppingBagNumState
    @JvmField var errorStateSource: CiderLiveData<Boolean> = errorState
    @JvmField var filterResultStateSource: CiderLiveData<Boolean> = filterResultState

    @JvmField var listTitle = ""
    /**
     * Paging info of the recommendation feed. loadNextWishPage reads it, and resetListState clears
     * it on every filtered first-page reload.
     */
    @JvmField var pageInfo: PageInfoBean? = null
    @JvmField var filteredPageInfo: PageInfoBean? = null
    /**
     * Set by updateFilterAndLoad. Consumed on the next filtered first page that carries filter
     * rows, where it triggers reset() before the rows are updated.
     */
    @JvmField var filterPending = false
    /**
     * Receives the previous pendingProducts list on each commitPendingProducts call. The moved
     * list keeps its rows, but their ids leave addedProductIds.
     */
    @JvmField var committedProducts: ArrayList<ProductListBean>? = null
    @JvmField var pendingProducts = ArrayList<ProductListBean>()
    /**
     * Same hand-off as committedProducts, applied to the recommendation list by
     * commitPendingFilteredProducts.
     */
    @JvmField var committedFilteredProducts: ArrayList<ProductListBean>? = null
    @JvmField var pendingFilteredProducts = ArrayList<ProductListBean>()
    /**
     * Last page requested from each feed; page 1 is what marks a load as a reload.
     */
    @JvmField var wishPage = 1
    @JvmField var filteredPage = 1
    /**
     * Ids shared by both pending lists, placeholder ids included. A product whose id is present is
     * not appended again until a commit, removeProductAt or resetListState drops that id.
     */
    @JvmField val addedProductIds: HashSet<Long> = HashSet()
    @JvmField val pageSize = 20
    @JvmField val filterIdMap: HashMap<String, String> = HashMap()
    @JvmField val filterNameMap: HashMap<String, String> = HashMap()
    /**
     * Handles of the in-flight requests. Each load disposes the previous one, so only the newest
     * request of each feed delivers a result.
     */
    @JvmField var listDisposable: Disposable? = null
    @JvmField var filteredListDisposable: Disposable? = null
    /**
     * Stays true until the first filtered response with non-null page info; while it is true the
     * total count is posted as 0.
     */
    @JvmField var firstLoad = true

    // ids of the non-product placeholder rows
    private val emptyPlaceholderId = -98L
    private val emptyFilteredPlaceholderId = -99L
    private val splitLinePlaceholderId = -100L

    /**
     * Shows loading, requests the share data for the given page and filter map, then hides loading
     * and either posts the bean or shows the generic service-error toast.
     */
    fun fetchFavorShortShare(page: Int, pageSize: Int, filterIdMap: HashMap<String, String>) {

        showLoading()
        NetworkRequests.getFavorShortShare(page, pageSize, filterIdMap,
            lifecycleOwner, object : CiderObserver<FavorShortShareBean>() {
                override fun onNext(favorShortShareBean: FavorShortShareBean) {
                    hideLoading()
                    shortShareState.postData(favorShortShareBean)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showByKey("base.service.errortips", R.string.base_service_errortips)
                }
            })
    }

    /**
     * Loads one page of the recommendation feed. The handle saved in onSubscribe lets the next
     * call cancel this one, and every terminal callback clears it. Page 1 is treated as a reload.
     */
    fun loadWishList(page: Int, pageSize: Int) {
        listDisposable?.dispose()
        NetworkRequests.getRecommendProducts(page, pageSize, lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    listDisposable = null
                    onWishListLoaded(productList, page == 1)
                }

                override fun onComplete() {
                    super.onComplete()
                    listDisposable = null
                }

                override fun onCustomError(re: ResultException) {
                    listDisposable = null
                    ToastUtils.show(re.msg)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    listDisposable = d
                }
            })
    }

    /**
     * Stores the feed's paging info first, so loadNextWishPage can compute the next page even when
     * the list is empty. An empty list only posts load-complete and leaves the pending
     * recommendations untouched.
     */
    fun onWishListLoaded(productList: ProductList, reloadFirstPage: Boolean) {
        pageInfo = productList.pageInfo
        if (NullSafeUtils.isTrue(productList.productList?.isEmpty())) {
            loadCompleteEvent.postData(Any())
            return
        }
        // On a reload, the old recommendation rows move to committedFilteredProducts first. The
        // split line is then the first row of the new pending list, and new products follow it.
        if (reloadFirstPage) {
            commitPendingFilteredProducts()
            appendSplitLine()
        }
        appendFilteredRecommendations(productList)
        refreshLoadingState.postData(reloadFirstPage)
        loadCompleteEvent.postData(Any())
    }

    /**
     * Appends products whose ids are not yet in addedProductIds, tagging each one as a
     * recommendation with the given tracking fields and recording its id. Repeated ids within one
     * response are added only once.
     */
    fun appendFilteredRecommendations(productList: ProductList) {
        productList.productList?.forEach {
            if (!addedProductIds.contains(it.productId)) {
                it.isRecommend = true
                DensityUtils.copyTrackInfo(it, productList)
                it.sceneName = productList.sceneName
                it.pageName = "1044222"
                it.sectionId = "1044784"
                // For example, sceneName "home" with collectionId "12" gives
                // "1044222,R-home,C-12"; an empty sceneName with no collection gives just
                // "1044222".
                var containerName = if (!TextUtils.isEmpty(productList.sceneName)) {
                    "1044222,R-${productList.sceneName}"
                } else {
                    "1044222"
                }
                if (!TextUtils.isEmpty(productList.collectionId)) {
                    containerName += ",C-${productList.collectionId}"
                }
                it.containerName = containerName
                pendingFilteredProducts.add(it)
                addedProductIds.add(it.productId)
            }
        }
    }

    /**
     * Builds the divider row, which carries spacing above and below it. It is added without the
     * duplicate check, but its id is recorded so that a commit removes it along with the other
     * rows.
     */
    fun appendSplitLine() {
        val splitBean = ProductListBean()
        splitBean.isSplitLineText = true
        splitBean.isShowTopSpace = true
        splitBean.isShowBottomSpace = true
        splitBean.productId = splitLinePlaceholderId
        pendingFilteredProducts.add(splitBean)
        addedProductIds.add(splitBean.productId)
    }

    /**
     * Indexes into pendingProducts only, and an index at or past its size is ignored. Dropping the
     * id lets the same product be appended again by a later page.
     */
    fun removeProductAt(index: Int) {
        if (index < pendingProducts.size) {
            val removed = pendingProducts.removeAt(index)
            addedProductIds.remove(removed.productId)
        }
    }

    /**
     * Restarts the recommendation feed from page 1, so its result goes through the reload branch
     * of onWishListLoaded.
     */
    fun reloadWishList() {
        wishPage = 1
        loadWishList(1, pageSize)
    }

    /**
     * Releases the ids of the current recommendation rows from addedProductIds, then hands the
     * list over and starts an empty one. Callers holding the old list now hold
     * committedFilteredProducts.
     */
    fun commitPendingFilteredProducts() {
        pendingFilteredProducts.forEach { addedProductIds.remove(it.productId) }
        committedFilteredProducts = pendingFilteredProducts
        pendingFilteredProducts = ArrayList()
    }

    /**
     * Same hand-off for the wish-list rows. Anything still holding the list from
     * getPendingProducts keeps the old instance, which is now committedProducts.
     */
    fun commitPendingProducts() {
        pendingProducts.forEach { addedProductIds.remove(it.productId) }
        committedProducts = pendingProducts
        pendingProducts = ArrayList()
    }

    /**
     * Rebuilds filterIdMap from the current selections before requesting page 1, so the request
     * always reflects the latest choices.
     */
    fun reloadFilteredList() {
        buildFilterParams()
        filteredPage = 1
        loadFilteredList(1, pageSize, filterIdMap)
    }

    /**
     * Returns whatever removeNonSortValues reports, after clearing the selections. Both filter
     * maps are emptied as well, but no request is sent.
     */
    fun resetFilterState(): Boolean {
        clearAllSelections()
        val result = removeNonSortValues()
        filterIdMap.clear()
        filterNameMap.clear()
        return result
    }

    /**
     * Loads one page of the filtered wish list with the given parameter map. On both success and
     * failure it posts filterEvent, and it reports failure through errorState before passing the
     * page number on as a reload flag.
     */
    fun loadFilteredList(page: Int, pageSize: Int, tabType: HashMap<String, String>) {
        filteredListDisposable?.dispose()
        NetworkRequests.getWishListProducts(page, pageSize, tabType, lifecycleOwner, object : CiderObserver<ProductList>() {
            override fun onNext(productList: ProductList) {
                filteredListDisposable = null
                filterEvent.postData(Any())
                errorState.postData(false)
                onFilteredListLoaded(productList, page == 1)
            }

            override fun onComplete() {
                super.onComplete()
                filteredListDisposable = null
            }

            override fun onCustomError(re: ResultException) {
                filteredListDisposable = null
                hideLoading()
                filterEvent.postData(Any())
                errorState.postData(true)
                onFilteredListError(page == 1, re.msg)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                filteredListDisposable = d
            }
        })
    }

    /**
     * A reload wipes paging info, both pending lists and the id set before anything else. Rows
     * from the previous filter therefore cannot block the new ones.
     */
    fun onFilteredListLoaded(productList: ProductList, reloadFirstPage: Boolean) {
        if (reloadFirstPage) {
            resetListState()
        }
        filteredPageInfo = productList.pageInfo
        // Missing page info is treated as the not-logged-in empty case: the empty row is shown
        // with isLogin false, and the recommendation feed is still loaded.
        if (filteredPageInfo == null) {
            filterResultState.postData(false)
            showLoginEmptyItem(false)
            return
        }
        if (reloadFirstPage) {
            applyFirstPageList(productList)
        } else {
            applyNextPageList(productList)
        }
        firstLoad = false
    }

    /**
     * A failed first page publishes an empty list and asks the UI to refresh. A failed later page
     * only ends the load-more spinner and shows a non-blank message.
     */
    fun onFilteredListError(reloadFirstPage: Boolean, msg: String?) {
        if (reloadFirstPage) {
            commitPendingProducts()
            refreshEvent.postData(Any())
        } else {
            loadCompleteEvent.postData(Any())
            if (!msg.isNullOrBlank()) {
                ToastUtils.show(NullSafeUtils.orEmpty(msg))
            }
        }
    }

    /**
     * Handles a fresh filtered first page. It publishes the count, the products, the filter rows
     * and the title, then chooses between the empty state and the normal list, and may start
     * recommendations.
     */
    fun applyFirstPageList(productList: ProductList) {
        // The count shows 0 on the very first load or when there are no filter rows; otherwise it
        // shows totalSize, with null read as 0.
        if (firstLoad || !DensityUtils.isNotEmpty(filterRows)) {
            totalCountState.postData(0)
        } else {
            totalCountState.postData(NullSafeUtils.orZero(filteredPageInfo?.totalSize))
        }
        commitPendingProducts()
        appendRecommendations(productList)
        contentState.postData(false)
        // A pending reset waits for a response that carries filter rows, so a response without
        // rows leaves the flag set for a later load.
        if (filterPending && productList.filterRowList != null) {
            reset()
            filterPending = false
        }
        updateFilterRows(productList.filterRowList)
        listTitle = NullSafeUtils.orEmpty(productList.listTitle)
        filterResultState.postData(true)
        // Empty results show a placeholder row; otherwise the list is marked as having no more.
        // When selections exist, the filter result type is recorded as 1 for empty and 2 for
        // non-empty.
        if (pendingProducts.isEmpty()) {
            showEmptyState()
            if (selectedValues.isNotEmpty()) {
                AppManager.getInstance().setFilterResultType(1)
            }
        } else {
            // When the first page is also the last (for example currentPage 1 and totalPage 1),
            // the recommendations load right away. Missing values read as 0, and 0 >= 0 takes this
            // branch too.
            if (NullSafeUtils.orZero(filteredPageInfo?.currentPage) >= NullSafeUtils.orZero(filteredPageInfo?.totalPage)) {
                loadWishPage()
            }
            noMoreState.postData(true)
            if (selectedValues.isNotEmpty()) {
                AppManager.getInstance().setFilterResultType(2)
            }
        }
        loadingState.postData(true)
    }

    /**
     * Appends a later filtered page, starts recommendations once currentPage reaches totalPage,
     * and ends the load-more spinner.
     */
    fun applyNextPageList(productList: ProductList) {
        appendRecommendations(productList)
        contentState.postData(false)
        if (NullSafeUtils.orZero(filteredPageInfo?.currentPage) >= NullSafeUtils.orZero(filteredPageInfo?.totalPage)) {
            loadWishPage()
        }
        loadMoreEvent.postData(Any())
        loadingState.postData(false)
    }

    /**
     * Works like appendFilteredRecommendations, but also sets isWishListFavor and uses section
     * "1044819". New rows go into pendingProducts instead of the recommendation list.
     */
    fun appendRecommendations(productList: ProductList) {
        val list = productList.productList
        list?.forEach {
            if (!addedProductIds.contains(it.productId)) {
                it.isRecommend = true
                DensityUtils.copyTrackInfo(it, productList)
                it.isWishListFavor = true
                it.sceneName = productList.sceneName
                it.pageName = "1044222"
                it.sectionId = "1044819"
                var containerName = if (!TextUtils.isEmpty(productList.sceneName)) {
                    "1044222,R-${productList.sceneName}"
                } else {
                    "1044222"
                }
                if (!TextUtils.isEmpty(productList.collectionId)) {
                    containerName += ",C-${productList.collectionId}"
                }
                it.containerName = containerName
                pendingProducts.add(it)
                addedProductIds.add(it.productId)
            }
        }
    }

    /**
     * Clears the working lists in place, leaving both committed lists untouched, and forgets every
     * recorded id so the next responses can refill freely.
     */
    fun resetListState() {
        filteredPageInfo = null
        pageInfo = null
        pendingProducts.clear()
        pendingFilteredProducts.clear()
        addedProductIds.clear()
    }

    /**
     * No chosen filters means the list is genuinely empty, so the login-style empty row is shown.
     * With filters chosen, the no-result row is shown instead.
     */
    fun showEmptyState() {
        if (countChosenFilters() == 0) {
            showLoginEmptyItem(true)
        } else {
            showFilterEmptyItem()
        }
    }

    /**
     * Commits whatever is pending, then places a single empty row with the given login flag. It
     * posts a finished, non-no-more, content-shown state and continues into the recommendation
     * feed.
     */
    fun showLoginEmptyItem(isLogin: Boolean) {
        commitPendingProducts()
        val emptyBean = ProductListBean()
        emptyBean.isEmpty = true
        emptyBean.isLogin = isLogin
        emptyBean.productId = emptyPlaceholderId
        pendingProducts.add(emptyBean)
        addedProductIds.add(emptyBean.productId)
        loadingState.postData(true)
        noMoreState.postData(false)
        contentState.postData(true)
        loadWishPage()
    }

    /**
     * Unlike showLoginEmptyItem, it toasts the no-result text and adds its row without committing.
     * Any rows still pending stay in front of the placeholder.
     */
    fun showFilterEmptyItem() {
        ToastUtils.show(TranslationManager.getByKey(R.string.include_item_nofilterwishlist, R.string.base_service_noresult))
        val emptyBean = ProductListBean()
        emptyBean.isEmptyWithFilter = true
        emptyBean.productId = emptyFilteredPlaceholderId
        pendingProducts.add(emptyBean)
        addedProductIds.add(emptyBean.productId)
        loadingState.postData(true)
        noMoreState.postData(false)
        contentState.postData(true)
        loadWishPage()
    }

    /**
     * With no recommendation rows pending the feed starts over from page 1; otherwise the next
     * page is requested.
     */
    fun loadWishPage() {
        if (pendingFilteredProducts.isEmpty()) {
            reloadWishList()
        } else {
            loadNextWishPage()
        }
    }

    /**
     * Requests currentPage + 1 while it is below totalPage (for example current 2 of 5 requests
     * page 3). Otherwise it only signals that nothing more can load.
     */
    fun loadNextWishPage() {
        if (NullSafeUtils.orZero(pageInfo?.currentPage) < NullSafeUtils.orZero(pageInfo?.totalPage)) {
            wishPage = (NullSafeUtils.orZero(pageInfo?.currentPage) + 1)
            loadWishList(wishPage, pageSize)
        } else {
            noMoreEvent.postData(Any())
        }
    }

    /**
     * Marks whether the filter rows should be reset on the next response, then reloads from page
     * 1.
     */
    fun updateFilterAndLoad(pending: Boolean) {
        filterPending = pending
        reloadFilteredList()
    }

    /**
     * Continues the filtered list while pages remain (current 1 of 3 requests page 2). Once they
     * run out, load-more goes on to the recommendation feed.
     */
    fun loadNextFilteredPage() {
        if (NullSafeUtils.orZero(filteredPageInfo?.currentPage) < NullSafeUtils.orZero(filteredPageInfo?.totalPage)) {
            filteredPage = NullSafeUtils.orZero(filteredPageInfo?.currentPage) + 1
            loadFilteredList(filteredPage, pageSize, filterIdMap)
        } else {
            loadWishPage()
        }
    }

    /**
     * Returns the live working list. After a commit this reference stops matching the field.
     */
    fun getPendingProducts() = pendingProducts

    /**
     * Takes the tracking identifiers plus twenty pass-through fields. It shows loading and sends
     * them with the sku id, size and quantity; CartUpdatedEvent is posted only after a successful
     * add.
     */
    fun addToCart(
        bean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>,
        skuId: Long,
        sizeCode: String?,
        quantity: Int,
        extend1: String?,
        extend2: String?,
        extend3: String?,
        extend4: String?,
        extend5: String?,
        extend6: String?,
        extend7: String?,
        extend8: String?,
        extend9: String?,
        extend10: String?,
        extend11: String?,
        extend12: String?,
        extend13: String?,
        extend14: String?,
        extend15: String?,
        extend16: String?,
        extend17: String?,
        extend18: String?,
        extend19: String?,
        extend20: String?
    ) {
        showLoading()
        NetworkRequests.addToCart(
            skuId.toString(), sizeCode, quantity, extend1, extend2, extend3, extend4, extend5,
            extend6, extend7, extend8, extend9, extend10, extend11, extend12, extend13, extend14,
            extend15, extend16, extend17, extend18, extend19, extend20, lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    handleAddCartSuccess(addCartResult, bean, spm, scmParams)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    showAddCartError(re)
                }
            })
    }

    private fun showAddCartError(re: ResultException) {
        hideLoading()
        if (!TextUtils.isEmpty(re.msg)) {
            ToastUtils.show(re.msg)
        }
    }

    /**
     * Hides loading and shows the success toast, then sends one report for each result entry that
     * has a non-empty cart item id. The same scmExtraParams map is changed for every entry.
     */
    private fun handleAddCartSuccess(
        addCartResult: AddCartResult,
        productBean: ProductListBean,
        componentType: String,
        scmExtraParams: MutableMap<String, Any>
    ) {
        hideLoading()
        ToastUtils.showByKey("bag.add.addsuccess", R.string.bag_add_addsuccess)
        if (DensityUtils.isNotEmpty(addCartResult.res)) {
            addCartResult.res!!.forEach { resultBean ->
                val (cartItemId, _, skuId) = resultBean
                // Each entry is destructured into its first and third components: the cart item id
                // and the sku id.
                if (!TextUtils.isEmpty(cartItemId)) {
                    var pointCode = CompanyReportPointManager.getInstance().buildScm(productBean.containerName, "CART-$cartItemId")
                    // These keys are written into the caller's map and persist there. Later
                    // entries overwrite skuId, and the product's tracking values are merged over
                    // the same keys.
                    scmExtraParams["action"] = 1
                    scmExtraParams["skuId"] = NullSafeUtils.orZero(skuId)
                    productBean.pointTracking?.let { scmExtraParams.putAll(it) }
                    CompanyReportPointManager.getInstance().reportEvent(componentType, pointCode, scmExtraParams)
                }
            }
        }
    }

    fun addFilterValue(filterValueBean: FilterValueBean?) {
        filterValueBean?.let { selectedValues.add(it) }
    }

    /**
     * Rebuilds both maps from scratch. Row values are grouped per row key, and all tree values are
     * gathered under "categoryId". Each selected value is marked as requested.
     */
    private fun buildFilterParams() {
        clearFilterMaps()
        val filterList = selectedValues
        var filterIds = ""
        var filterNames = ""
        for (item in filterList) {
            when (item) {
                is RowValueBean -> {
                    item.isRequested = true
                    var categoryIdValue = getFilterIdOf(item.rowKey)
                    var categoryNameValue = getFilterNameOf(item.rowName)
                    // The price range is a comma pair: "10,50" becomes "10-50", "10" becomes
                    // "10-", and a blank range adds no entry.
                    if (item.rowKey == "slidePriceId") {
                        var minPrice = ""
                        var maxPrice = ""
                        if (!item.priceRange.isNullOrBlank()) {
                            val priceRangeArray = item.priceRange?.split(",")
                            if (priceRangeArray!!.isNotEmpty()) {
                                minPrice = NullSafeUtils.orEmpty(priceRangeArray[0])
                            }
                            if (priceRangeArray.size > 1) {
                                maxPrice = NullSafeUtils.orEmpty(priceRangeArray[1])
                            }
                        }
                        if (minPrice.isNotBlank() || maxPrice.isNotBlank()) {
                            putFilterEntry(item.rowKey, item.rowName, item.priceRange, "$minPrice-$maxPrice")
                        }
                    } else {
                        // The maps were cleared at the start, so the lookup only finds values
                        // added earlier in this loop. For example, two picks in one row with ids 3
                        // and 7 build "3,7", with the names joined the same way.
                        categoryIdValue += (if (categoryIdValue.isBlank()) "" else ",") + item.filterId
                        categoryNameValue += (if (categoryNameValue.isBlank()) "" else ",") + item.filterName
                        putFilterEntry(item.rowKey, item.rowName, categoryIdValue, categoryNameValue)
                        // A hot-word pick also sends its filter type under "hotWordType", while
                        // its name entry keeps the same joined names.
                        if ("hotWordId" == item.rowKey) {
                            putFilterEntry("hotWordType", item.rowName, item.filterType, categoryNameValue)
                        }
                    }
                }
                is TreeValueBean -> {
                    item.isRequested = true
                    filterIds += (if (filterIds.isBlank()) "" else ",") + item.productCategoryId
                    filterNames += (if (filterNames.isBlank()) "" else ",") + item.productCategoryName
                }
            }
        }
        // Category picks are added only when at least one tree value was selected, keyed
        // "categoryId" for the request and "Category" for names.
        if (filterIds.isNotBlank()) {
            putFilterEntry("categoryId", "Category", filterIds, filterNames)
        }
    }

    /**
     * Ids are keyed by row key for the request; names are keyed by row display name for titles and
     * text.
     */
    private fun putFilterEntry(key: String, name: String, idValue: String, nameValue: String) {
        filterIdMap[key] = idValue
        filterNameMap[name] = nameValue
    }

    private fun clearFilterMaps() {
        filterIdMap.clear()
        filterNameMap.clear()
    }

    private fun getFilterIdOf(key: String): String {
        return NullSafeUtils.orEmpty(filterIdMap[key])
    }

    private fun getFilterNameOf(key: String): String {
        return NullSafeUtils.orEmpty(filterNameMap[key])
    }

    /**
     * Returns "Recommend" unless a filter row name appears, ignoring case, inside the translated
     * recommendation label; then it returns that row's joined names. When several rows match, the
     * last one in HashMap iteration order wins.
     */
    fun getRecommendTitle(): String {
        val fallback = TranslationManager.getByKey(R.string.include_item_recommendation, R.string.wishlist_list_recommendation)
        var best = "Recommend"
        val nameKey = fallback.lowercase()
        for (entry in filterNameMap) {
            val keyCandidate = entry.key
            val valueCandidate = entry.value
            if (nameKey.contains(keyCandidate, true)) {
                best = NullSafeUtils.orEmpty(valueCandidate)
            }
        }
        return best
    }

    /**
     * Joins every name entry as "key=value,", so a single Color=Red entry gives "Color=Red," with
     * a trailing comma. Entry order follows HashMap iteration.
     */
    fun getFilterNameMapText(): String {
        val sb = StringBuilder()
        for ((key, value) in filterNameMap) {
            sb.append("$key=$value,")
        }
        return sb.toString()
    }

    /**
     * Posts the bag count as text when it parses above zero ("3" stays "3"), or an empty string
     * when it does not ("0" becomes ""). Failures post nothing.
     */
    fun getShoppingBagNum() {
        NetworkRequests.requestShoppingBagNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                // errors are ignored here
            }

            override fun onNext(number: String) {
                val count = NumberParser.toInt(number)
                if (count > 0) {
                    shoppingBagNumState.postData(count.toString())
                } else {
                    shoppingBagNumState.postData("")
                }
            }
        })
    }

    fun getListTitle() = listTitle

    /**
     * Returns the live map that buildFilterParams rebuilds in place, so a caller's reference sees
     * later rebuilds.
     */
    fun getFilterIdMap() = filterIdMap

    /**
     * These getters return the current alias values, which can differ from the private streams if
     * an alias was reassigned.
     */
    fun getLoadingStateSource() = loadingStateSource
    fun getTotalCountStateSource() = totalCountStateSource
    fun getContentStateSource() = contentStateSource
    fun getLoadCompleteEventSource() = loadCompleteEventSource
    fun getRefreshLoadingStateSource() = refreshLoadingStateSource
    fun getShortShareStateSource() = shortShareStateSource
    fun getNoMoreStateSource() = noMoreStateSource
    fun getFilterEventSource() = filterEventSource
    fun getLoadMoreEventSource() = loadMoreEventSource
    fun getNoMoreEventSource() = noMoreEventSource
    fun getRefreshEventSource() = refreshEventSource
    fun getShoppingBagNumStateSource() = shoppingBagNumStateSource
    fun getErrorStateSource() = errorStateSource
    fun getFilterResultStateSource() = filterResultStateSource
    fun getFilteredPageInfo() = filteredPageInfo
    fun getPendingFilteredProducts() = pendingFilteredProducts
    fun getFilteredPage() = filteredPage
}
