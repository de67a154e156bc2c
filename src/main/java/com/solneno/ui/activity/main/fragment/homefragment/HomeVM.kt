/*
 * Drives the home screen by fetching the layout, product pages, popup and floating window, search
 * tips, cart count and banner data through ApiRequests. It keeps the merged state in plain lists
 * and flags, and reports each outcome by posting to CiderLiveData triggers that the view reads
 * through their LiveData aliases. The main path is loadHomePage → applyHomeBean, which rebuilds
 * itemList, caches the bean and requests product page 1, followed by observeFlushComponent, whose
 * results mergeFlushItems folds into itemList. Products build up across pages in productList,
 * deduplicated through productIds, and loadMore pages on from pageInfo. The popup and floating
 * window load in parallel and are published together only after both have answered, while
 * session-wide data goes into SessionState and is announced over EventBus.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.view.View
import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.HomeBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.PolicyBarBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.activities.ActivityInfo
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.HomeFlushBean
import com.solneno.ui.bean.kt.QListItem
import com.solneno.ui.bean.kt.SearchTips
import com.solneno.ui.bean.kt.SuspensionWindow
import com.solneno.ui.mmkv.ActivityCache
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util.SafeValues
import org.greenrobot.eventbus.EventBus
import app.comments.CartUpdatedEvent
import app.comments.CustomerVoUpdateEvent
import app.comments.LoopRefreshEvent
import app.comments.PolicyBarUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.util2.Logger2
import app.util2.ParseUtils
import app.util2.AppUtils as ProductListUtils
import app.util2.AppUtils
import app.util2.ToastUtils

class HomeVM : BaseViewModel() {

    // ==================== LiveData Events (View ↔ ViewModel 回调) ====================
    val remindUserPayTrigger = CiderLiveData<RemindUserPayBean>()
    /**
     * Each public LiveData below is the same object as the trigger declared just before it,
     * exposed to the view under a second name and the read-only LiveData type.
     */
    @JvmField val remindUserPayData: LiveData<DataResult<RemindUserPayBean>> = remindUserPayTrigger
    val shoppingBagNumTrigger = CiderLiveData<String>()
    @JvmField val bagNumData: LiveData<DataResult<String>> = shoppingBagNumTrigger
    val suspensionWindowTrigger = CiderLiveData<SuspensionWindow>()
    @JvmField val suspensionData: LiveData<DataResult<SuspensionWindow>> = suspensionWindowTrigger

    // ==================== 原始状态 ====================
    val itemList: ArrayList<ItemListBean> = ArrayList<ItemListBean>()
    val productList: ArrayList<ProductListBean> = ArrayList<ProductListBean>()
    /**
     * Holds the ids already in productList, so a product with a positive id that arrives on two
     * pages is added once; applyHomeBean clears both together.
     */
    val productIds: HashSet<Long> = HashSet<Long>()
    /**
     * Filled by the flush response with entries to replace by id (flushItems) and entries to
     * insert by sort (flushAddItems); resetLists empties both before a reload.
     */
    var flushItems: ArrayList<ItemListBean> = ArrayList<ItemListBean>()
    var flushAddItems: ArrayList<ItemListBean> = ArrayList<ItemListBean>()
    /**
     * Page size used by every loadProductPage call made from this class.
     */
    val pageSize: Int = 20
    /**
     * Stays null until the first product page arrives, and while it is null loadMore asks for page
     * 1.
     */
    var pageInfo: PageInfoBean? = null
    var hasSpecialItems: Boolean = false
    /**
     * Each of these two flags is set when its request finishes, on success or error;
     * tryShowSuspensionAndPopup waits for both and then resets them.
     */
    var popupLoaded: Boolean = false
    var suspensionLoaded: Boolean = false
    /**
     * Records whether the last combined step had a window to show; the view reads it through
     * isRePopupShown.
     */
    var suspensionShown: Boolean = false
    var popupView: PopupViewBean? = null
    @JvmField var suspensionWindow: SuspensionWindow? = null

    val itemsTrigger = CiderLiveData<Any>()
    @JvmField val newCustomerData: LiveData<DataResult<Any>> = itemsTrigger

    val bagCountTrigger = CiderLiveData<Int>()
    @JvmField val topItemsLoaded: LiveData<DataResult<Int>> = bagCountTrigger

    val productListTrigger = CiderLiveData<Any>()
    @JvmField val scrollRestored: LiveData<DataResult<Any>> = productListTrigger

    val popupTrigger = CiderLiveData<Any>()
    @JvmField val loadMoreEnd: LiveData<DataResult<Any>> = popupTrigger

    val refreshTrigger = CiderLiveData<Any>()
    @JvmField val listChanged: LiveData<DataResult<Any>> = refreshTrigger

    val reloadTrigger = CiderLiveData<Any>()
    @JvmField val topItemsFailed: LiveData<DataResult<Any>> = reloadTrigger

    val notifyTrigger = CiderLiveData<Any>()
    @JvmField val moreProductsLoaded: LiveData<DataResult<Any>> = notifyTrigger

    val cartTrigger = CiderLiveData<Any>()
    @JvmField val loadMoreFinished: LiveData<DataResult<Any>> = cartTrigger

    val searchTipsTrigger = CiderLiveData<SearchTips>()
    @JvmField val searchTipsData: LiveData<DataResult<SearchTips>> = searchTipsTrigger

    /**
     * An error still counts as loaded with no window, so the combined step runs and the popup is
     * not held back by a failed window request.
     */
    private fun loadSuspensionWindow() {
        ApiRequests.getSuspensionWindow(lifecycleOwner, object : CiderObserver<SuspensionWindow>() {
            @Override
            override fun onNext(bean: SuspensionWindow) {
                suspensionLoaded = true
                suspensionWindow = bean
                tryShowSuspensionAndPopup()
            }

            override fun onCustomError(re: ResultException) {
                suspensionLoaded = true
                suspensionWindow = null
                tryShowSuspensionAndPopup()
            }
        })
    }

    // ==================== 首页数据 ====================

    fun loadHomePage() {
        // The flush request starts only after a successful home response, so mergeFlushItems has a
        // rebuilt list to work on; on failure the cached copy is used instead.
        ApiRequests.getHomePage(lifecycleOwner, object : CiderObserver<HomeBean>() {
            @Override
            override fun onNext(bean: HomeBean) {
                Logger2.logLocation("HomePage接口: homePage接口回调v3")
                applyHomeBean(bean, false)

                observeFlushComponent()
            }

            @Override
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                showCachedHome()
            }
        })
    }

    /**
     * With no cached bean, an error view is shown whose retry reloads the banners and the home
     * page; with one, reloadTrigger is posted. productListTrigger fires in both branches.
     */
    fun showCachedHome() {
        val cachedBean = MMKVSettingHelper.getInstance().getSerializable<HomeBean?>("APP_HOME_PAGE_V2", HomeBean::class.java)
        if (cachedBean == null) {
            showErrorView(View.OnClickListener {
                resetLists()
                loadPageActivities()
            })
        } else {
            reloadTrigger.postData(Any())
        }
        productListTrigger.postData(Any())
    }

    fun applyHomeBean(bean: HomeBean, fromCache: Boolean) {
        // Only network data is written to the cache. When loadHomeCache passes fromCache = true,
        // the cache is not rewritten, activities are not prefetched, and no product page is
        // loaded.
        if (!fromCache) {
            MMKVSettingHelper.getInstance().putSerializable("APP_HOME_PAGE_V2", bean)
        }

        // Activities are prefetched only for fresh network data and only when AppConfigPresenter
        // enables the activity cache.
        if (!fromCache && AppConfigPresenter.isActivityCacheEnabled()) {
            cacheActivities(bean)
        }

        this.hideEmptyAndErrorView()

        // The three lists are cleared together so productIds stays in step with productList;
        // otherwise products from an earlier load would be skipped as duplicates on page 1.
        itemList.clear()
        productList.clear()
        productIds.clear()

        // Reset here so that a bean without type 23 or 42 items turns the flag back off.
        hasSpecialItems = false

        val validItems: ArrayList<ItemListBean> = ArrayList<ItemListBean>()
        if (bean.itemList != null && !bean.itemList.isEmpty()) {
            for (item in bean.itemList) {
                // The flag is set before the type filter, so a 23 or 42 item still counts even if
                // validItemTypes drops it from the list.
                if (item.itemType == 23 || item.itemType == 42) {
                    hasSpecialItems = true
                }

                /**
                 * 未知类型隐藏
                 */
                if (!HomeAdapter.validItemTypes.contains(item.itemType)) continue

                // Items with dateType 1 are stamped with the time they were received.
                if (1 == item.dateType) {
                    item.getDataDate = System.currentTimeMillis()
                }
                validItems.add(item)
            }

            itemList.addAll(validItems)

            // After the server items, a type 8 item is appended with one empty CollectionItemsBean
            // and padding of 20 left, 20 right, 36 top and 0 bottom.
            val productInfoItem = ItemListBean()
            val collectionItems = CollectionItemsBean()
            productInfoItem.collectionItems = arrayListOf(collectionItems)
            val emptyExtraData = ItemListBean.ExtraDataBean()

            emptyExtraData.paddingRight = 20.0f
            emptyExtraData.paddingLeft = 20.0f
            emptyExtraData.paddingTop = 36.0f
            emptyExtraData.paddingBottom = 0.0f
            productInfoItem.extraData = emptyExtraData

            productInfoItem.itemType = 8

            itemList.add(productInfoItem)

            // A type 1000 item goes to index 0 when SessionState has notification entries or
            // policy bars. If the first notification is a countDown, it is added only while time
            // remains: with countDownDate 60000 stamped 20000 ms ago, countNum is 40000 and the
            // item is added, but 70000 ms later the value is negative and it is skipped.
            val countdownItem = SessionState.getInstance().notification != null && !SessionState.getInstance().notification.list.isNullOrEmpty()
            val policyBars = SessionState.getInstance().policyBars
            val basePolicyBars = !policyBars.isNullOrEmpty()

            if (countdownItem) {
                val activity = SessionState.getInstance().notification.list.get(0)
                if ("countDown" == activity.operationType) {
                    //倒计时
                    val countNum = activity.countDownDate - (System.currentTimeMillis() - activity.getDataDate.toLong())
                    if (countNum > 0) {
                        val countdown = ItemListBean()
                        countdown.itemType = 1000
                        itemList.add(0, countdown)
                    }
                } else {
                    val countdown = ItemListBean()
                    countdown.itemType = 1000
                    itemList.add(0, countdown)
                }
            } else if (basePolicyBars) {
                val countdown = ItemListBean()
                countdown.itemType = 1000
                itemList.add(0, countdown)
            }

            // Posts the final size; for example, 3 valid items plus the type 8 item plus a type
            // 1000 item gives 5.
            bagCountTrigger.postData(itemList.size)

            // Only network data triggers the first product page, so a cached bean shows its
            // components without products.
            if (!fromCache) {
                loadProductPage(1, pageSize, null, null, null, null)
            }
        }

        // This fires even when bean.itemList is null or empty, in which case the lists stay
        // cleared and no page is requested.
        productListTrigger.postData(Any())
    }

    // ==================== 弹窗/悬浮窗 ====================

    private fun loadPopup() {
        // A showType of 3 stores newCustomerVO in SessionState and posts CustomerVoUpdateEvent,
        // and any other showType clears it. The combined step runs before this and may already
        // publish the popup.
        ApiRequests.fetchPopupView("HOME_PAGE", "NEW_CUSTOMER",
            lifecycleOwner, object : CiderObserver<PopupViewBean>() {
            @Override
            override fun onNext(popupViewBean: PopupViewBean) {
                popupLoaded = true
                this@HomeVM.popupView = popupViewBean
                tryShowSuspensionAndPopup()

                if (popupViewBean.showType == 3) {
                    SessionState.getInstance().newCustomerPopup = popupViewBean.newCustomerVO
                    EventBus.getDefault().post(CustomerVoUpdateEvent())
                } else {
                    SessionState.getInstance().newCustomerPopup = null
                }
            }

            override fun onCustomError(re: ResultException) {
                popupLoaded = true
                popupView = null
                tryShowSuspensionAndPopup()
            }
        })
    }

    // ==================== Activity 浮层 ====================

    fun loadHomeActivities(positions: String?) {
        // The request is skipped entirely while the isSearchEntryEnabled flag is on.
        if (FeatureFlagManager.getInstance().isSearchEntryEnabled) {
            return
        }

        ApiRequests.getNotificationBar(positions, lifecycleOwner, object : CiderObserver<BaseConfigByKeyBean>() {
            public override fun onNext(baseConfigByKeyBean: BaseConfigByKeyBean) {
                SessionState.getInstance().baseConfig = baseConfigByKeyBean

                val notification = baseConfigByKeyBean.homePageActivities

                if (notification.list != null && !notification.list.isEmpty()) {
                    // Each entry is stamped with its receipt time, which applyHomeBean subtracts
                    // from the current time to get the remaining countdown.
                    for (bean in notification.list) {
                        bean.getDataDate = System.currentTimeMillis()
                    }
                }

                SessionState.getInstance().notification = notification

                // The event is posted only after the notification is stored in SessionState, so
                // listeners read the new value.
                EventBus.getDefault().post(LoopRefreshEvent(true))
            }

            public override fun onCustomError(re: ResultException) {
                Logger2.logData(re.msg)
            }
        })
    }

    // ==================== 搜索提示 ====================

    fun requestSearchTips() {
        ApiRequests.getSiteSearchTips(lifecycleOwner, object : CiderObserver<SearchTips>() {
            public override fun onNext(t: SearchTips) {
                // When isSearchEntryEnabled is on, an item with a non-empty jumpUrl is kept; any
                // other item is kept only if q is non-empty. For example, with the flag off, an
                // item with a jumpUrl but an empty q is dropped, and a null qlist becomes an empty
                // list.
                val list = t.qlist
                val resultList: ArrayList<QListItem> = ArrayList<QListItem>()
                val enable = FeatureFlagManager.getInstance().isSearchEntryEnabled

                if (list != null) {
                    for (qListItem in list) {
                        if (enable) {
                            if (!qListItem.jumpUrl.isNullOrEmpty()) {
                                resultList.add(qListItem)
                                continue
                            }
                        }
                        if (!qListItem.q.isNullOrEmpty()) {
                            resultList.add(qListItem)
                        }
                    }
                }

                t.qlist = resultList
                searchTipsTrigger.postData(t)
            }

            public override fun onCustomError(re: ResultException) {
                searchTipsTrigger.postError(re)
            }
        })
    }

    // ==================== 商品列表 ====================

    fun onProductListLoaded(productList: ProductList) {
        // pageInfo is updated first so loadMore sees the new currentPage. The productList
        // parameter shadows the field of the same name, which is why the this@HomeVM qualifiers
        // are needed.
        this@HomeVM.pageInfo = productList.pageInfo

        attachProductListInfo(productList)

        if (productList.productList != null && !productList.productList.isEmpty()) {
            for (productListBean in productList.productList) {
                productListBean.sceneName = productList.sceneName

                val pageName = "1001419"
                val sectionId = "1002081"
                // The containerName starts as pageName, gains ",R-"+sceneName when a sceneName is
                // present, then ",C-"+collectionId when a collectionId is present; sceneName "S"
                // with collectionId "9" gives "1001419,R-S,C-9".
                var containerName = pageName

                if (!productList.sceneName.isNullOrEmpty()) {
                    containerName = "1001419,R-" + productList.sceneName
                }

                if (!productList.collectionId.isNullOrEmpty()) {
                    containerName = containerName + ",C-" + productList.collectionId
                }
                productListBean.containerName = containerName
                productListBean.pageName = pageName
                productListBean.sectionId = sectionId
                // Only products with a positive id are deduplicated; an id of 0 or below is always
                // appended, so such entries can repeat across pages.
                if (productListBean.productId > 0) {
                    if (!this@HomeVM.productIds.contains(productListBean.productId)) {
                        this@HomeVM.productList.add(productListBean)
                        this@HomeVM.productIds.add(productListBean.productId)
                    }
                } else {
                    this@HomeVM.productList.add(productListBean)
                }
            }
        }

        // Both triggers fire after every page, including a page with no products.
        notifyTrigger.postData(Any())
        productListTrigger.postData(Any())
    }

    /**
     * Copies list-level fields onto each product with AppUtils.copyProductListFields; a null
     * product list leaves nothing to do.
     */
    fun attachProductListInfo(list: ProductList) {
        val products = list.productList
        if (products != null) {
            for (bean in products) {
                AppUtils.copyProductListFields(bean, list)
            }
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 供 View 查询悬浮窗是否已展示
     */
    val isRePopupShown: Boolean
        get() = suspensionShown

    /**
     * The next page is requested while currentPage+1 does not exceed totalPage: totalPage 5 with
     * currentPage 4 requests page 5, while currentPage 5 posts popupTrigger to mark the end. With
     * no pageInfo yet, page 1 is requested.
     */
    fun loadMore() {
        if (this@HomeVM.pageInfo != null) {
            if (SafeValues.intOrZero(this@HomeVM.pageInfo!!.totalPage) >= (SafeValues.intOrZero(this@HomeVM.pageInfo!!.currentPage) + 1)) {
                val nPage: Int = SafeValues.intOrZero(this@HomeVM.pageInfo?.currentPage) + 1
                Logger2.logData("HOMEFRAGMENT, loadMore page:" + this@HomeVM.pageInfo!!.currentPage)
                loadProductPage(nPage, pageSize, null, null, null, null)
            } else {
                popupTrigger.postData(Any())
            }
        } else {
            loadProductPage(1, pageSize, null, null, null, null)
        }
    }

    /**
     * Does nothing until itemList has been populated. A flush entry replaces the itemList entry
     * with the same id at the same position, and if flushItems has duplicate ids the last one wins
     * through the map.
     */
    fun mergeFlushItems() {
        if (itemList.isEmpty()) return
        //刷新组件接口
        var refresh = false
        if (!flushItems.isEmpty()) {
            // 将 flushItems 转为 Map，以 id 为 key
            val flushItemMap: HashMap<Int, ItemListBean> = HashMap<Int, ItemListBean>()
            for (flushItem in flushItems) {
                flushItemMap.put(flushItem.id, flushItem)
            }

            if (!flushItemMap.isEmpty()) {
                for (i in itemList.indices) {
                    val itemListBean = itemList.get(i)
                    val id = itemListBean.id
                    if (flushItemMap.containsKey(id)) {
                        val matchedFlushItem: ItemListBean? = flushItemMap.get(id)
                        if (matchedFlushItem != null) {
                            // 更新 itemList 中的 ItemListBean
                            itemList.set(i, matchedFlushItem)
                            refresh = true // 标记已更新
                        }
                    }
                }
            }
        }

        // Each added item is placed before the first entry whose sort is strictly greater, so an
        // equal sort goes after. With sorts [1,3,5], sort 4 lands at index 2, sort 9 is appended,
        // and each insertion sees the ones made before it.
        if (!flushAddItems.isEmpty()) {
            for (itemListBean in flushAddItems) {
                // 找到插入位置
                var inserted = false
                for (i in itemList.indices) {
                    val existingItem = itemList.get(i)
                    val existingSort = existingItem.sort
                    val currentSort = itemListBean.sort
                    // 找到第一个 sort 大于当前 bean sort 的位置
                    if (existingSort > currentSort) {
                        itemList.add(i, itemListBean)
                        inserted = true
                        break
                    }
                }
                if (!inserted) {
                    itemList.add(itemListBean)
                }
                refresh = true // 标记已更新
            }
        }
        // The view is notified only when something was replaced or inserted.
        if (refresh) {
            // 更新 UI：通知适配器数据变化
            refreshTrigger.postData(Any())
        }
    }

    /**
     * Both requests start only when neither flag is set; tryShowSuspensionAndPopup resets the
     * flags, so a call after a completed round starts a new one.
     */
    fun requestSuspensionWindow() {
        if (!suspensionLoaded && !popupLoaded) {
            loadPopup()
            loadSuspensionWindow()
        }
    }

    /**
     * Returns until both callbacks have reported. The flags are reset first so the next pair of
     * responses forms a new round, and the window is posted as data, or as an error with "data is
     * null" when there is none.
     */
    fun tryShowSuspensionAndPopup() {
        if (!popupLoaded || !suspensionLoaded) return
        popupLoaded = false
        suspensionLoaded = false
        val window = suspensionWindow
        if (window != null) {
            suspensionShown = true
            suspensionWindowTrigger.postData(window)
        } else {
            suspensionShown = false
            suspensionWindowTrigger.postError(ResultException(Throwable(), "data is null"))
        }

        // isFirstPage is read before either branch. A popup with showType 3 stores newCustomerVO
        // and posts itemsTrigger, and any popup posts CustomerVoUpdateEvent. With no popup on the
        // first page, itemsTrigger gets an error and isFirstPage is cleared so this happens once.
        val removed = SessionState.getInstance().isFirstPage

        if (popupView != null) {
            if (popupView!!.showType == 3) {
                SessionState.getInstance().newCustomerPopup = popupView!!.newCustomerVO
                itemsTrigger.postData(Any())
            }
            EventBus.getDefault().post(CustomerVoUpdateEvent())
        } else if (removed) {
            itemsTrigger.postError(ResultException(Throwable(), "data is null"))
            SessionState.getInstance().isFirstPage = false
        }
    }

    // ==================== 缓存加载 ====================

    fun loadHomeCache() {
        // The cached bean is applied with fromCache set to true, so nothing is re-saved or
        // fetched; with no cached bean, nothing happens.
        val cachedBean: HomeBean? = MMKVSettingHelper.getInstance().getSerializable<HomeBean?>("APP_HOME_PAGE_V2", HomeBean::class.java)
        if (cachedBean != null) {
            applyHomeBean(cachedBean, true)
        }
    }

    // ==================== 显式请求入口（View → VM） ====================

    /**
     * 刷新所有首页数据
     */
    fun refresh() {
        // cartTrigger is posted before the reload. resetLists then empties the flush lists, so a
        // new flush response with empty lists cannot leave the previous round's entries to be
        // merged again.
        cartTrigger.postData(Any())
        this@HomeVM.loadPageActivities()
        resetLists()
    }

    /**
     * 清空刷新组件数据并重新加载首页数据
     */
    fun resetLists() {
        flushItems.clear()
        flushAddItems.clear()
        loadHomePage()
    }

    /**
     * 并行加载政策条 + 首页浮层活动
     */
    fun loadPageActivities() {
        //业务接口
        loadPolicyBars(-1)
        //首页公告类和活动类
        loadHomeActivities(java.lang.String.join(",", "homePageActivities", "listBottomActivities"))
    }

    /**
     * The view is told only when checkIsShow is true; on errors it hears nothing.
     */
    fun refreshOnResume() {
        ApiRequests.remindUserPay(lifecycleOwner, object : CiderObserver<RemindUserPayBean>() {
            public override fun onNext(remindUserPayBean: RemindUserPayBean) {
                if (remindUserPayBean.checkIsShow) {
                    remindUserPayTrigger.postData(remindUserPayBean)
                }
            }

            public override fun onCustomError(re: ResultException) {
            }
        })
    }

    // ==================== 活动缓存 ====================

    fun cacheActivities(bean: HomeBean?) {
        // For each collection link starting with "activity/", the id is the text after the first
        // slash, so "activity/123" gives "123". A bare "activity/" is skipped because its length
        // of 9 is not greater than the index of 9. Ids already cached or already collected are
        // skipped, and the second hasKey check before fetching skips ids cached in the meantime.
        if (bean!!.itemList != null && !bean.itemList.isEmpty()) {
            val activityIdList: ArrayList<String> = ArrayList<String>()

            for (item in bean.itemList) {
                if (item.collectionItems != null && !item.collectionItems.isEmpty()) {
                    for (collectionItem in item.collectionItems) {
                        val linkUrl = collectionItem.linkUrl
                        if (linkUrl == null || linkUrl.isEmpty()) continue
                        if (linkUrl.startsWith("activity/")) {
                            val index = linkUrl.indexOf("/") + 1
                            if (linkUrl.length > index) {
                                val activityId = linkUrl.substring(index)
                                Logger2.logLocation("activityId = $activityId")
                                val isCache = ActivityCache.hasKey(activityId)
                                if (isCache) Logger2.logLocation("activityId = $activityId isCache")
                                if (!isCache && !activityIdList.contains(activityId)) {
                                    activityIdList.add(activityId)
                                }
                            }
                        }
                    }
                }
            }

            Logger2.logLocation("activityIdList size = " + activityIdList.size)
            for (s in activityIdList) {
                if (!ActivityCache.hasKey(s)) {
                    fetchActivity(s)
                }
            }
        }
    }

    // ==================== 首页动态刷新 ====================

    fun observeFlushComponent() {
        // Each stored list is replaced only when the response carries a non-empty one; a null or
        // empty list leaves the previous contents in place. The merge runs only when at least one
        // list has entries.
        ApiRequests.flushHomeComponents(lifecycleOwner, object : CiderObserver<HomeFlushBean>() {
            @Override
            override fun onNext(bean: HomeFlushBean) {
                Logger2.logLocation("HomePage接口: flushComponent接口回调v3")

                val itemListBeans = bean.itemList
                if (itemListBeans != null && !itemListBeans.isEmpty()) {
                    flushItems.clear()
                    itemListBeans.forEach { itemListBean -> flushItems.add(itemListBean) }
                }

                val addItemListBeans = bean.addItemList
                if (addItemListBeans != null && !addItemListBeans.isEmpty()) {
                    flushAddItems.clear()
                    addItemListBeans.forEach { itemListBean -> flushAddItems.add(itemListBean) }
                }

                if (flushItems.isEmpty() && flushAddItems.isEmpty()) {
                    //不需要更新
                } else {
                    mergeFlushItems()
                }
            }

            @Override
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    fun getShoppingBagNum() {
        ApiRequests.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            @Override
            override fun onCustomError(re: ResultException) {
                shoppingBagNumTrigger.postData("")
            }

            @Override
            override fun onNext(number: String) {
                // On every success the parsed count is saved and ShoppingBagEvent is posted. The
                // view gets the raw string only when the parsed count is above 0, and gets ""
                // otherwise, and also on error.
                val num: Int = ParseUtils.parseIntOrDefault(number)

                MMKVSettingHelper.getInstance().setParamBagNum(num)
                EventBus.getDefault().post(ShoppingBagEvent())

                if (num > 0) {
                    shoppingBagNumTrigger.postData(number)
                } else {
                    shoppingBagNumTrigger.postData("")
                }
            }
        })
    }

    fun addToCart(
        product: ProductListBean?,
        source: String?,
        clickUri: HashMap<String, Any?>?,
        productId: Long,
        skuId: String?,
        quantity: Int,
        ext2: String?,
        ext3: String?,
        ext4: String?,
        ext5: String?,
        ext6: String?,
        ext7: String?,
        ext8: String?,
        ext9: String?,
        ext10: String?,
        ext11: String?,
        ext12: String?,
        ext13: String?,
        ext14: String?,
        ext15: String?,
        ext16: String?,
        ext17: String?,
        ext18: String?,
        ext19: String?,
        ext20: String?,
        ext21: String?
    ) {
        // The loading view stays up until the response arrives. For each result with a cartId, the
        // caller's clickUri map receives skuId, action 1 and the product's pointTracking, then is
        // reported with a key built from containerName and "CART-"+cartId. The same map is reused,
        // so later results overwrite the earlier skuId, and the success toast and CartUpdatedEvent
        // fire even when res is empty.
        showLoading()
        ApiRequests.addCartItem(
            productId.toString() + "", skuId, quantity,
            ext2, ext3, ext4, ext5, ext6, ext7, ext8, ext9, ext10,
            ext11, ext12, ext13, ext14, ext15, ext16, ext17, ext18, ext19, ext20, ext21,
            lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                public override fun onNext(addCartResult: AddCartResult) {
                    hideLoading()

                    if (addCartResult.res != null && !addCartResult.res.isEmpty()) {
                        for (re in addCartResult.res) {
                            if (!re.cartId.isNullOrEmpty()) {
                                val clkUri: String = CompanyReportPointManager.getInstance().buildContainerKey(product?.containerName, "CART-" + re.cartId)
                                clickUri?.put("skuId", re.skuId)
                                clickUri?.put("action", 1)
                                if (product?.pointTracking != null && clickUri != null) {
                                    clickUri.putAll(product.pointTracking)
                                }
                                CompanyReportPointManager.getInstance().reportProductCartScm(
                                    source,
                                    clkUri,
                                    clickUri
                                )
                            }
                        }
                    }
                    ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.bag_detail_addSuccess)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

    // ==================== 原始接口调用 ====================

    fun fetchActivity(activityId: String?) {
        // Stores the result under activityId. Errors are dropped, so the id stays uncached and is
        // fetched again on the next cacheActivities pass.
        ApiRequests.fetchActivityPage(
            activityId, lifecycleOwner, object :
                CiderObserver<ActivityInfo>() {
                public override fun onNext(activitiesInfo: ActivityInfo) {
                    ActivityCache.saveActivityInfo(activityId, activitiesInfo)
                }

                public override fun onCustomError(re: ResultException) {
                }
            })
    }

    fun loadPolicyBars(channel: Int) {
        // The request is skipped under isSearchEntryEnabled. On error, policyBars becomes null and
        // a null event is posted, so listeners and applyHomeBean see no bars.
        if (FeatureFlagManager.getInstance().isSearchEntryEnabled) {
            return
        }

        ApiRequests.getPolicyBars(channel, lifecycleOwner, object : CiderObserver<List<PolicyBarBean>>() {
            public override fun onNext(beanList: List<PolicyBarBean>) {
                SessionState.getInstance().policyBars = beanList

                EventBus.getDefault().post(PolicyBarUpdateEvent(beanList))
            }

            public override fun onCustomError(re: ResultException) {
                SessionState.getInstance().policyBars = null

                EventBus.getDefault().post(PolicyBarUpdateEvent(null))
            }
        })
    }

    val isVideoAutoPlayEnabled: Boolean
        get() {
            // Reflects the hasSpecialItems value set by the most recent applyHomeBean call.
            return hasSpecialItems
        }

    fun loadProductPage(
        page: Int, size: Int, sceneCode: String?, categoryId: String?,
        sortKey: String?, filterKey: String?,
    ) {
        // On success the page goes to onProductListLoaded. On error the same two triggers used for
        // the end of the list and for a loaded page are posted, along with a toast. pageInfo is
        // left unchanged, so the next loadMore asks for the same page.
        ApiRequests.fetchHomeList(
            page, size, sceneCode, categoryId,
            sortKey, filterKey, lifecycleOwner,
            object : CiderObserver<ProductList>() {
                public override fun onNext(productList: ProductList) {
                    this@HomeVM.onProductListLoaded(productList)
                }

                public override fun onCustomError(re: ResultException) {
                    popupTrigger.postData(Any())
                    productListTrigger.postData(Any())
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }
}
