/*
 * Holds the page state that the fragment reads back after each post. loadActivity and
 * refreshActivityInfo pass every item list through sortItems, which records the section tab bar,
 * the anchor rows and the waterfall floor in fields before activityInfoData is posted.
 * loadProducts, called with the waterfall's collection, accumulates responses in products, keeping
 * one entry per product id, and also drives the filter rows and the blank-row count. Filter
 * choices live in BaseFilterVM's selectedValues and are turned into request parameters on each
 * product load.
 */
package com.solneno.ui.activity.activities

import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ParseUtils
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ApiRequests
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.ui.bean.activities.ActivityInfo
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.ui.mmkv.ActivityCache
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.ToastUtils
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * View model of the native activity page shown as a tab (NativeActivityPageFragment): the page's
 * floors (ActivityInfo.itemList), its fixed section tab bar (itemType 34) with the anchors below it
 * (itemType 35), the product waterfall (itemType 17, or 20 with collection tabs) with its filters,
 * and add-to-cart.
 */
class NativeActivityPageVM : BaseFilterVM() {

    /**
     * Written only inside this class; the getters hand them out typed as plain LiveData, so
     * observers can read but not post.
     */
    private val activityInfoData = CiderLiveData<ActivityInfo>()
    private val productListData = CiderLiveData<ProductList>()
    /**
     * Carries the number of blank rows to reserve under a short first product page: 0, 1 or 2.
     */
    private val emptyStateData = CiderLiveData<Int>()

    fun getActivityInfoLiveData(): LiveData<DataResult<ActivityInfo>> = activityInfoData
    fun getProductListLiveData(): LiveData<DataResult<ProductList>> = productListData
    fun getEmptyStateLiveData(): LiveData<DataResult<Int>> = emptyStateData

    /**
     * true after a login change: the next load skips the locally cached page.
     */
    var forceRefresh = false

    var hasVideo = false
        private set

    /** The page has a fixed section tab bar (itemType 34). */
    var isInSection = false
        private set
    private var sectionItem: ItemListBean? = null
    private var sectionIndex = -1
    /**
     * Pixel height of the tab bar, taken from its first tab's height in dp.
     */
    private var sectionHeight = 0
    /**
     * Number of tabs, which bounds how many anchors sortItems records.
     */
    private var sectionTabCount = 0

    /** Last list position that belongs to an anchor of the section tab bar. */
    private var lastAnchorIndex = -1
    /**
     * List position -> zero-based ordinal of the anchor the row falls under; rows before the first
     * anchor have no entry.
     */
    private val anchorPositions = HashMap<Int, Int>()
    /**
     * anchorPointId -> position of its itemType 35 row; a repeated id keeps the later position.
     */
    private val anchorIndexById = HashMap<String, Int>()
    /**
     * Distinct anchor ids seen so far; its size minus one is the ordinal of the current anchor.
     */
    private val anchorIds = HashSet<String>()
    /**
     * Anchor the rows being scanned fall under; empty until the first anchor row.
     */
    private var currentAnchorId = ""

    /** The product waterfall floor (itemType 17 or 20) and its list position. */
    private var floatItem: ItemListBean? = null
    private var floatIndex = -1

    /** itemType 17: one collection on the floor itself; itemType 20: a tab per collection. */
    var hasTopItem = false
        private set

    val hasFloatItem: Boolean
        get() = floatItem != null

    /**
     * The floors as last shown, sorted and without the waterfall floor; refreshActivityInfo merges
     * changes into this copy, and ignores flush results while it is empty.
     */
    private var currentItems: MutableList<ItemListBean> = ArrayList()

    private val products = ArrayList<ProductListBean>()
    /**
     * Product ids already in products; a repeated id on any later page is not added again.
     */
    private val shownProductIds = HashSet<Long>()
    /**
     * Counts every product received since the last page-1 reset, duplicates included.
     */
    private var productIndex = 0
    private val pageSize = 20
    private var lastCollectionId: String? = null
    /**
     * The product request in flight, kept so a newer loadProducts can dispose it before its
     * response arrives.
     */
    private var productRequest: Disposable? = null
    private val sortTitles = ArrayList<String?>()
    /**
     * Request parameters built from the selected filters, rebuilt before each product load.
     */
    private val filterIdMap = HashMap<String, String>()
    private var activityId: String? = null

    fun getProducts(): ArrayList<ProductListBean> = products
    fun getFloatingItem(): ItemListBean? = floatItem
    fun getFloatIndex(): Int = floatIndex
    fun getSectionItem(): ItemListBean? = sectionItem
    fun getSectionHeight(): Int = sectionHeight
    fun getSectionIndex(): Int = sectionIndex
    fun getCurrentAnchorIndex(): Int = lastAnchorIndex
    fun getAnchorPositions(): HashMap<Int, Int> = anchorPositions
    fun getAnchorIndexById(): HashMap<String, Int> = anchorIndexById
    fun getSortTitles(): MutableList<String?> = sortTitles

    /**
     * Run before each sortItems pass, since sortItems only sets these fields when it meets a tab
     * bar; without it a page that lost its tab bar would keep the old one.
     */
    private fun resetSection() {
        isInSection = false
        sectionItem = null
        sectionIndex = -1
        sectionTabCount = 0
        lastAnchorIndex = -1
        anchorPositions.clear()
        anchorIndexById.clear()
        anchorIds.clear()
        currentAnchorId = ""
    }

    /**
     * Loads the page. On the first load a cached copy (activity cache switch on, no login change
     * since) is shown before the request; a cached page that was shown is kept when the request
     * fails.
     */
    fun loadActivity(activityId: String?, isFirstLoad: Boolean, isRefresh: Boolean = false) {
        // A null or empty id loads nothing and posts nothing.
        if (activityId.isNullOrEmpty()) return
        this.activityId = activityId
        val useCache = AppConfigPresenter.isActivityCacheEnabled()
        // The loading dialog shows only on a refresh; a cached page shown below turns it off.
        var showLoading = isRefresh
        var hasCache = false
        if (useCache && isFirstLoad && !forceRefresh) {
            ActivityCache.getActivityInfo(activityId)?.let {
                applyActivity(it, activityId)
                showLoading = false
                hasCache = true
            }
        }
        if (showLoading) showLoading()
        ApiRequests.getPageBase(activityId, lifecycleOwner, object : CiderObserver<ActivityInfo>() {
            override fun onNext(t: ActivityInfo) {
                hideLoading()
                // The fresh page is cached before it is applied, and replaces any cached page
                // already shown.
                if (useCache) ActivityCache.saveActivityInfo(activityId, t)
                applyActivity(t, activityId)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                // With no cached page on screen, the stale items are dropped, so
                // refreshActivityInfo won't merge into them, and the error is posted.
                if (!hasCache) {
                    currentItems.clear()
                    activityInfoData.postError(re)
                }
            }
        })
    }

    /**
     * Overwrites info.itemList, so the posted page holds the sorted list without the waterfall
     * floor; posting comes last, so observers find the section, anchor and waterfall fields
     * already set.
     */
    private fun applyActivity(info: ActivityInfo, id: String) {
        SessionState.getInstance().currentActivityTitle = info.title
        SessionState.getInstance().currentActivityId = id
        resetSection()
        floatItem = null
        floatIndex = -1
        val list = sortItems(info.itemList)
        info.itemList = list
        currentItems = ArrayList(list)
        activityInfoData.postSuccess(info)
    }

    /**
     * Fetches the page's components that changed since loading and merges them: items with a
     * known id replace theirs, new ones are inserted by sort order. Failures keep the page as it
     * is.
     */
    fun refreshActivityInfo(activityId: String?) {
        if (activityId.isNullOrEmpty()) return
        ProductApi.instance.flushActivityComponent(activityId, lifecycleOwner, object : CiderObserver<ActivityInfo>() {
            override fun onNext(t: ActivityInfo) {
                // Nothing is merged until a page has been applied; a failed first load leaves
                // currentItems empty.
                if (currentItems.isEmpty()) return
                val changed = t.itemList
                if (!changed.isNullOrEmpty()) {
                    val byId = HashMap<Int, Int>()
                    // Maps each item id to its index; with repeated ids the later index wins.
                    // Example: ids [5, 7] give {5->0, 7->1}, so a changed item with id 7 replaces
                    // index 1 and one with id 9 is dropped.
                    currentItems.forEachIndexed { i, item -> byId[item.id] = i }
                    for (item in changed) {
                        val i = byId[item.id] ?: continue
                        currentItems[i] = item
                    }
                }
                val added = t.addItemList
                if (!added.isNullOrEmpty()) currentItems.addAll(added)
                // Nothing is posted only when both lists are empty; changed items that matched no
                // id still cause a re-render.
                if (changed.isNullOrEmpty() && added.isNullOrEmpty()) return
                // Orders by sort, then by subSort for equal sort; sortedWith is stable, so full
                // ties keep their current order.
                currentItems = currentItems.sortedWith(compareBy(ItemListBean::sort, ItemListBean::subSort)).toMutableList()
                // Cleared so sortItems records the tab bar, anchors and waterfall afresh from the
                // merged list.
                resetSection()
                floatItem = null
                floatIndex = -1
                t.itemList = sortItems(currentItems)
                // A flush result: the page re-renders without requesting products again.
                t.skipCollection = true
                t.isFlush = true
                activityInfoData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
            }
        })
    }

    /**
     * Notes videos, the section tab bar and its anchors, and the waterfall floor (which leaves the
     * floor list); countdown floors that have ended stay in the list hidden.
     */
    private fun sortItems(items: List<ItemListBean>?): ArrayList<ItemListBean> {
        val list = ArrayList<ItemListBean>()
        // Reset per pass, so a page without video floors clears it.
        hasVideo = false
        // index counts rows of the incoming list, floors left out of the returned list included,
        // and every stored position uses that count.
        items?.forEachIndexed { index, bean ->
            when (bean.itemType) {
                23 -> hasVideo = true
                // A collection floor counts as video when any of its entries carries a video link.
                32 -> if (bean.collectionItems?.any { !it.videoLinkUrl.isNullOrEmpty() } == true) hasVideo = true
                34 -> {
                    isInSection = true
                    sectionItem = bean
                    sectionIndex = index
                    // A tab bar with no tabs gets a height of 0.
                    sectionHeight = AppUtils.dpToPx(bean.collectionItems?.firstOrNull()?.height ?: 0f)
                    sectionTabCount = bean.collectionItems?.size ?: 0
                }
            }
            // Anchors are only looked for after the tab bar, and the size check runs before each
            // row, so recording stops once more distinct ids than tabs have been seen.
            if (isInSection && index > sectionIndex && anchorIds.size <= sectionTabCount) {
                if (bean.itemType == 35) {
                    currentAnchorId = SafeValues.nonNullString(bean.anchorPointId)
                    anchorIndexById[currentAnchorId] = index
                    anchorIds.add(currentAnchorId)
                }
                // Every row from the first anchor on maps to the latest anchor's ordinal. Example:
                // tab bar at 2, anchors at 3 and 6: rows 3 to 5 map to 0, rows from 6 to 1, and
                // lastAnchorIndex ends at the last row scanned while recording.
                if (currentAnchorId.isNotEmpty()) {
                    anchorPositions[index] = anchorIds.size - 1
                    lastAnchorIndex = index
                }
            }
            when (bean.itemType) {
                // The waterfall floor is remembered but not added to the returned list; a later 17
                // or 20 replaces an earlier one.
                17 -> {
                    floatItem = bean
                    hasTopItem = true
                    floatIndex = index
                }
                20 -> {
                    floatItem = bean
                    hasTopItem = false
                    floatIndex = index
                }
                // Dropped when there is no first entry; hide compares that entry's dateTime with
                // the current time in milliseconds.
                19, 30 -> {
                    val first = bean.collectionItems?.firstOrNull()
                    if (first != null) {
                        bean.hide = first.dateTime < System.currentTimeMillis()
                        list.add(bean)
                    }
                }
                else -> list.add(bean)
            }
        }
        return list
    }

    /**
     * Loads a page of the waterfall's collection with the chosen filters. Another collection
     * drops the filters of the previous one; page 1 (as the server reports it) replaces the list.
     */
    fun loadProducts(page: Int, collectionId: String?, showNumCorner: Int?) {
        // Changing collection clears the selections before buildFilterMap runs, so the old
        // collection's filters don't reach the new request.
        if (lastCollectionId != collectionId) {
            clearAllSelections()
            lastCollectionId = collectionId
        }
        // Disposing the previous request keeps a late response for old filters or an older page
        // out of products.
        productRequest?.dispose()
        buildFilterMap()
        val params = HashMap<String, String>()
        params["collectionId"] = SafeValues.nonNullString(collectionId)
        // sceneSource is sent only when showNumCorner is exactly 1; null or any other value leaves
        // it out.
        if (showNumCorner == 1) params["sceneSource"] = "1"
        // Filter parameters go in last, so a filter key equal to one above would replace it.
        params.putAll(filterIdMap)
        ApiRequests.fetchShortList(collectionId, page, pageSize, params, lifecycleOwner, object : CiderObserver<ProductList>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                productRequest = d
            }

            override fun onNext(t: ProductList) {
                productRequest = null
                // The reset follows the page the server reports, so a response without pageInfo
                // appends.
                if (t.pageInfo?.currentPage == 1) {
                    shownProductIds.clear()
                    products.clear()
                    productIndex = 0
                }
                readSortTitles(t.filterRowList)
                updateFilterRows(t.filterRowList)
                // Every product is tagged, duplicates too, but only a first-seen productId is
                // filled in and added to products.
                t.productList?.forEach { bean ->
                    bean.listType = 13
                    if (hasTopItem) {
                        bean.listTitle = "productWaterfall"
                        // productIndex places the product among all received since the last reset.
                        bean.listSource = "activity-$activityId;product-waterfall;$productIndex"
                    }
                    if (shownProductIds.add(bean.productId)) {
                        AppUtils.copyProductListFields(bean, t)
                        bean.isRecommend = true
                        bean.sceneName = t.sceneName
                        bean.pageName = "eEmZzM"
                        bean.sectionId = SafeValues.nonNullString(floatItem?.id?.toString())
                        var container = "eEmZzM"
                        if (!TextUtils.isEmpty(t.sceneName)) container += ",R-${t.sceneName}"
                        if (!TextUtils.isEmpty(t.collectionId)) container += ",C-${t.collectionId}"
                        // Example: sceneName "abc" and collectionId "12" append ",R-abc,C-12" to
                        // the page name; empty parts are skipped.
                        bean.containerName = container
                        products.add(bean)
                    }
                    productIndex++
                }
                // Few products on the first page leave room for blank rows: 0-2 give 2, 3-4 give 1.
                if (page == 1) {
                    val count = t.productList?.size ?: 0
                    emptyStateData.postSuccess(if (count <= 2) 2 else if (count <= 4) 1 else 0)
                }
                productListData.postSuccess(t)
            }

            override fun onComplete() {
                super.onComplete()
                productRequest = null
            }

            override fun onCustomError(re: ResultException) {
                productRequest = null
                // Products already loaded stay; only the error is posted.
                productListData.postError(re)
            }
        })
    }

    private fun readSortTitles(rows: List<FilterRowListBean>?) {
        // Rebuilt from each response: names of the sort, category and size rows in the order they
        // arrive, uppercased with Locale.ROOT so the device language doesn't change the casing; a
        // row without a name adds null.
        sortTitles.clear()
        rows?.forEach {
            if ("sortId" == it.rowKey || "categoryId" == it.rowKey || "sizeId" == it.rowKey) {
                sortTitles.add(it.i18nRowName?.uppercase(Locale.ROOT))
            }
        }
    }

    /** Selected values as request parameters; several values of one row are joined with commas. */
    private fun buildFilterMap() {
        filterIdMap.clear()
        val categoryIds = ArrayList<String>()
        for (value in selectedValues) {
            if (value is RowValueBean) {
                // Marks each value as sent in a request.
                value.isRequested = true
                if ("slidePriceId" == value.rowKey) {
                    // Only one price range is sent: a later price value replaces an earlier one,
                    // and a blank range is left out.
                    if (!value.priceRange.isNullOrBlank()) filterIdMap[value.rowKey] = value.priceRange
                } else {
                    val have = filterIdMap[value.rowKey]
                    // Example: two sizeId values 3 and 5 give sizeId "3,5".
                    filterIdMap[value.rowKey] = if (have.isNullOrEmpty()) SafeValues.nonNullString(value.filterId) else have + "," + value.filterId
                    // hotWordType follows the last hotWordId value.
                    if ("hotWordId" == value.rowKey) filterIdMap["hotWordType"] = SafeValues.nonNullString(value.filterType)
                }
            } else if (value is TreeValueBean) {
                value.isRequested = true
                categoryIds.add(SafeValues.nonNullString(value.productCategoryId))
            }
        }
        // Category tree choices are joined into categoryId, replacing any categoryId built from
        // row values in the loop.
        if (categoryIds.isNotEmpty()) filterIdMap["categoryId"] = categoryIds.joinToString(",")
    }

    fun addFilterValue(value: com.solneno.ui.bean.FilterValueBean?) {
        // Null, and values already selected by equals, are ignored.
        if (value != null && !selectedValues.contains(value)) selectedValues.add(value)
    }

    /** Clears the chosen filters; true when any was chosen. */
    fun resetFilters(): Boolean {
        // Taken before the selections are cleared, so it reflects what was chosen.
        val changed = removeNonSortValues()
        clearAllSelections()
        filterIdMap.clear()
        return changed
    }

    fun getShoppingBagNum() {
        ApiRequests.getCartTotalNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                // The count is stored before the event is posted, so listeners read the new
                // number; failures leave it unchanged.
                MMKVSettingHelper.getInstance().setParamBagNum(ParseUtils.parseIntOrDefault(t))
                EventBus.getDefault().post(ShoppingBagEvent())
            }

            override fun onCustomError(re: ResultException) {
            }
        })
    }

    /**
     * Adds a product's sku straight to the bag (no size sheet) and reports it per cart line.
     */
    fun addToCart(
        bean: ProductListBean, spm: String?, scmParams: HashMap<String, Any?>, skuId: Long,
        listSource: String?, size: String?, listTitle: String?, index: String?, page: String?,
        source: String?, listType: String?, moduleTitle: String?, businessTracking: String?
    ) {
        // Hidden again on both outcomes below.
        showLoading()
        ApiRequests.addCartItem(skuId.toString(), listSource, 0, "", size, "", "", "", "", "", "",
            "", "", "", "", listType, listTitle, moduleTitle, index, page, "", source, businessTracking,
            lifecycleOwner, object : CiderObserver<AddCartResult?>() {
                override fun onNext(t: AddCartResult?) {
                    hideLoading()
                    ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("bag.add.addsuccess", R.string.common_components_addsuccess))
                    EventBus.getDefault().post(UpdateBagNumEvent())
                    // One report per result line that has a cart id; lines without one are
                    // skipped.
                    t?.res?.forEach { line ->
                        if (!line.cartId.isNullOrEmpty()) {
                            val container = CompanyReportPointManager.getInstance()
                                .buildContainerKey(bean.containerName, "CART-" + line.cartId)
                            // Writes into the caller's map, so skuId and the product's
                            // pointTracking stay in it after the call.
                            scmParams["skuId"] = skuId
                            bean.pointTracking?.let { scmParams.putAll(it) }
                            CompanyReportPointManager.getInstance().reportProductCartScm(spm, container, scmParams)
                        }
                    }
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    // The server's message is shown as the toast.
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }
}
