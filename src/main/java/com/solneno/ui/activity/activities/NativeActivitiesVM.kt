/*
 * Drives a native activity page: it loads the page's components, reloads parts of them, and serves
 * a filtered, paged product waterfall. getActivityInfo can render an MMKV-cached copy first and
 * then the network copy. Each copy goes through setActivityData and dealItemList, which hide
 * expired countdown components and rebuild the tab and anchor maps the screen scrolls with.
 * flushActivityInfo merges partial updates into currentItemList and runs the same filtering again.
 * getShortListByCollection builds request parameters from the filter selections held by
 * BaseFilterVM through updateFilterMap, then accumulates de-duplicated products across pages. The
 * tab fields only hold after resetTabData has run before dealItemList, because dealItemList adds
 * to them rather than replacing them.
 */
package com.solneno.ui.activity.activities

import android.text.TextUtils

import androidx.lifecycle.LiveData

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value

import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.ui.bean.activities.ActivitiesInfo
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.ui.mmkv.MMKVActivityHelper
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.BlankJUtils
import app.util2.Logger2 as LogUtil
import com.solneno.utils.NumberUtil
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util

import io.reactivex.rxjava3.disposables.Disposable

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Holds state across requests, so results depend on call order: the tab, anchor, lastItem and
 * filterIndex fields describe whichever list dealItemList processed last.
 */
class NativeActivitiesVM : BaseFilterVM() {

    private val _activitiesInfoLiveData = CiderLiveData<ActivitiesInfo>()
    val activitiesInfoLiveData: LiveData<DataResult<ActivitiesInfo>> = _activitiesInfoLiveData

    private val _productListLiveData = CiderLiveData<ProductList>()
    val productListLiveData: LiveData<DataResult<ProductList>> = _productListLiveData

    private val _blankLiveData = CiderLiveData<Int>()
    val blankLiveData: LiveData<DataResult<Int>> = _blankLiveData

    /**
     * Set when dealItemList meets a type-34 item; tabStartPosition, tabPosition and tabItem then
     * point at that item's index and bean, and a later type-34 item overwrites them.
     */
    var hasTab:Boolean = false
        private set
    var tabStartPosition:Int = -1
        private set
    var tabItem:ItemListBean? = null
        private set
    private var tabPosition:Int = -1
    private var tabCount:Int = 0
    /**
     * Maps a list index after the tab to the anchorPointId of the nearest type-35 item at or
     * before it.
     */
    private val anchorMap:HashMap<Int, String> = HashMap()
    /**
     * Distinct anchor ids seen so far; its size minus one gives the ordinal of the current anchor,
     * which is what anchorPositionMap stores.
     */
    private var tempAnchorPointSet:HashSet<String> = HashSet()
    private var tempAnchorPointId:String = ""
    /**
     * List index to anchor ordinal, used to pick the tab entry for a scroll position;
     * anchorPointIdMap goes the other way, from anchor id to the list index of its type-35 item.
     */
    val anchorPositionMap:HashMap<Int,Int> = HashMap()
    val anchorPointIdMap:HashMap<String,Int> = HashMap()
    var tabLastPosition:Int = -1
        private set
    /**
     * The in-flight product-list subscription, kept so a new page request can dispose of it and an
     * older response cannot arrive after a newer one.
     */
    private var disposable:Disposable? = null

    /**
     * The last type-17 or type-20 item dealItemList met; only dealItemList sets the two collection
     * flags below, and only to true.
     */
    var lastItem:ItemListBean? = null
        private set
    var isNormalCollection:Boolean = false
        private set
    var isTabCollection:Boolean = false
        private set
    /**
     * Running count of products received since the last currentPage 1 response, duplicates
     * included; each product's listSource embeds it.
     */
    private var index:Int = 0
    private var lastCollectionId:String? = null

    var isFromLoginChange = false
    var hasVideo = false
        private set
    var tabHeight = 0
        private set
    /**
     * Products accumulated across pages with duplicates removed by productId; it is emptied when a
     * response reports currentPage 1.
     */
    val recommendProductList: ArrayList<ProductListBean> = ArrayList()
    /**
     * The filtered component list last posted; flushActivityInfo merges updates into it, and
     * insertComponent replaces it with a newly sorted list.
     */
    private var currentItemList:MutableList<ItemListBean> = ArrayList()
    private val videoPositionSet:HashSet<Int> = HashSet()

    /**
     * Clears every field that dealItemList's anchor pass reads, so the next pass starts with no
     * tab and an empty anchor set; hasVideo, lastItem and filterIndex are not touched here.
     */
    private fun resetTabData() {
        hasTab = false
        tabStartPosition = -1
        tabItem = null
        tabPosition = -1
        anchorMap.clear()
        anchorPositionMap.clear()
        tempAnchorPointSet.clear()
        anchorPointIdMap.clear()
        tempAnchorPointId = ""
        tabCount = 0
        tabLastPosition = -1
    }

    /**
     * Does nothing for a null or empty id. If caching is enabled and isFirst is true, a cached
     * copy is rendered without the loading view, and the network copy is still fetched, stored in
     * the cache and posted again. An error is posted only when no cached copy was rendered, so a
     * cached page stays on screen.
     */
    fun getActivityInfo(id:String?, isShowLoading:Boolean, isFirst:Boolean = false) {
        if (!id.isNullOrEmpty()) {
            var showLoading = isShowLoading
            val useLocalSwitch = AppConfigPresenter.isActivityCache()
            var hasCache = false
            if (useLocalSwitch && isFirst) {
                MMKVActivityHelper.getInstance().getActivityInfo(id)?.let {
                    LogUtil.d("活动id = $id 已缓存数据")
                    setActivityData(it, id, true)
                    showLoading = false
                    hasCache = true
                }
            }
            // Runs before the request unless a cached render has just built the tab and anchor
            // maps; the network response resets them again before it rebuilds them from scratch.
            if (!hasCache) {
                resetTabData()
            }
            if (showLoading) {
                showLoading() //显示加载动画
            }

            NetworkManagerKt.getActivityInfo(id, lifecycleOwner, object : CiderObserver<ActivitiesInfo>(){
                //获取成功
                override fun onNext(t: ActivitiesInfo) {
                    hideLoading()
                    if (useLocalSwitch) {
                        MMKVActivityHelper.getInstance().putSingleActivityCache(id, t)
                    }
                    // The cached render already filled the tab maps; without this reset,
                    // dealItemList would start with hasTab true and a full anchor set and would
                    // map positions wrongly.
                    resetTabData()
                    setActivityData(t, id)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    if (!hasCache) {
                        // Emptying the list makes a later flushActivityInfo return early instead
                        // of merging into stale components.
                        currentItemList.clear()
                        _activitiesInfoLiveData.postError(re)
                    }
                }
            })
        }
    }
    /**
     * Publishes the title and id to CiderGlobalManager, where getShortListByCollection later reads
     * the id for listSource. It replaces info.itemList with the filtered copy and keeps that copy
     * in currentItemList. For a cached render, lastItem is cleared after filtering, so only the
     * network render exposes it.
     */
    private fun setActivityData(info:ActivitiesInfo, id:String, isCache: Boolean = false) {
        CiderGlobalManager.getInstance().currentActivityTitle = info.title
        CiderGlobalManager.getInstance().currentActivityId = id

        // 筛选过滤后数据列表
        currentItemList.clear()
        val list = dealItemList(info.itemList)
        info.itemList = list
        currentItemList.addAll(list)

        LogUtil.d("活动页响应数据: 活动页的itemList数据: $currentItemList")

        if (isCache) {
            lastItem = null
        }
        _activitiesInfoLiveData.postSuccess(info) //数据回调
        LogUtil.d("anchorMap = ${anchorMap.size}")
    }

    // 刷新currentItemList的数据
    fun flushActivityInfo(id:String?) {
        if (!id.isNullOrEmpty()) {
            LogUtil.d("活动页响应数据: 请求flushActivityInfo接口")
            // Ignored if no page has been loaded. Otherwise it replaces components by id, appends
            // added ones, re-sorts, rebuilds the tab maps from the merged list and posts the
            // response object with its itemList swapped and skipCollection set. Errors are dropped
            // silently.
            NetworkManagerKt.flushActivityInfo(id, lifecycleOwner, object : CiderObserver<ActivitiesInfo>() {
                override fun onNext(t: ActivitiesInfo) {
                    LogUtil.d("活动页响应数据 : flushActivityInfo接口响应 --> ${currentItemList.size}")
                    if (currentItemList.isEmpty()) {
                        LogUtil.d("活动页响应数据 : flushActivityInfo响应但currentItemList数据为空")
                        return
                    }

                    if (!t.itemList.isNullOrEmpty()) {
                        updateComponent(t.itemList)
                    }

                    LogUtil.d("活动页响应数据 : 处理完flushActivity数据后1 --> ${currentItemList.size}")

                    if (!t.addItemList.isNullOrEmpty()) {
                        insertComponent(t.addItemList)
                    }
                    LogUtil.d("活动页响应数据 : 处理完flushActivity数据后2 --> ${currentItemList.size}")


                    // dealItemList below must start from empty tab maps, or the anchor pass would
                    // keep the previous tab position and ids.
                    resetTabData()
                    // currentItemList itself is not reassigned, so anything dealItemList drops
                    // stays in it for the next flush.
                    t.itemList = dealItemList(currentItemList)

                    t.skipCollection = true

                    _activitiesInfoLiveData.postSuccess(t)
                    LogUtil.d("anchorMap = ${anchorMap.size}")


                }
                override fun onCustomError(re: ResultException) {

                }
            })
        }
    }

    /**
     * Returns a new list and also mutates the beans, setting hide on expired countdown items. It
     * records video presence, the tab item and the anchor maps, plus the last type-17 or type-20
     * item as the filter anchor. Type-17 and type-20 items are left out of the returned list, as
     * is a type-19 item whose collectionItems are null or empty.
     */
    fun dealItemList(targetItemList:List<ItemListBean>?) : ArrayList<ItemListBean> {
        val list = ArrayList<ItemListBean>()
        hasVideo = false
        targetItemList?.let {
            it.forEachIndexed { index, bean ->
                when(bean.itemType) {
                    23 -> {
                        videoPositionSet.add(index)
                        hasVideo = true
                    }
                    32 -> {
                        bean.collectionItems.forEach {
                            if (!it.videoLinkUrl.isNullOrEmpty()) {
                                videoPositionSet.add(index)
                                hasVideo = true
                            }
                        }
                    }
                    34 -> {
                        tabStartPosition = index
                        tabItem = bean
                        // Converts the first tab entry's height from dp to pixels.
                        tabHeight = BlankJUtils.dp2px((bean.collectionItems?.firstOrNull()?.height).getValue())
                        hasTab = true
                        tabPosition = index
                        tabCount = bean.collectionItems.size
                    }
                }

                //标签map,维护map
                if (hasTab && index > tabPosition && tempAnchorPointSet.size <= tabCount) {
                    if (bean.itemType == 35) {
                        //map<anchorPointId,position>
                        anchorPointIdMap[bean.anchorPointId] = index
                        tempAnchorPointId = bean.anchorPointId
                        tempAnchorPointSet.add(tempAnchorPointId)
                        // A type-35 item with an empty id still grows the set, but it clears the
                        // current id, so it and the items after it stay unmapped until the next
                        // anchor.
                        if (tempAnchorPointId.isNotEmpty()) {
                            anchorMap[index] = tempAnchorPointId
                            // Example: tab at 2, anchor "a" at 3, a plain item at 4, anchor "b" at
                            // 5 give anchorMap {3:a, 4:a, 5:b}, anchorPositionMap {3:0, 4:0, 5:1},
                            // anchorPointIdMap {a:3, b:5} and tabLastPosition 5.
                            anchorPositionMap[index] = tempAnchorPointSet.size - 1
                            tabLastPosition = index //tab之后的最后一个position
                        }
                    } else {
                        if (tempAnchorPointId.isNotEmpty()) {
                            anchorMap[index] = tempAnchorPointId
                            anchorPositionMap[index] = tempAnchorPointSet.size - 1
                            tabLastPosition = index //tab之后的最后一个position
                        }
                    }
                }
                // Type-17 and type-20 branches add nothing to the result; a later item of either
                // type overwrites lastItem and filterIndex.
                when(bean.itemType) {
                    17 -> {
                        lastItem = bean
                        isNormalCollection = true
                        filterIndex = index
                    }
                    20 -> {
                        lastItem = bean
                        isTabCollection = true
                        filterIndex = index
                    }
                    19 -> {
                        val items = bean.collectionItems
                        if (items != null && items.isNotEmpty()) {
                            val validTimeStr = items[0].dateTime
                            val currentTimeMillis = System.currentTimeMillis()
                            val validTimeLong: Long = validTimeStr
                            // dateTime is compared as epoch milliseconds against now; an item that
                            // expires exactly now still counts as valid and stays visible.
                            if (validTimeLong - currentTimeMillis >= 0) {
                                list.add(bean)
                            } else {
                                bean.hide = true
                                list.add(bean)
                            }
                        }
                    }
                    30 -> {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Here the comparison is strict, so an item whose time equals now is
                        // hidden; hidden items are still kept in the list.
                        if (currentTimeMillis < (bean.collectionItems?.firstOrNull()?.dateTime).getValue()) {
                            list.add(bean)
                        } else {
                            bean.hide = true
                            list.add(bean)
                        }
                    }
                    else -> {
                        list.add(bean)
                    }
                }
            }
        }

        return list
    }

    // 刷新组件
    fun updateComponent(updateBeans:List<ItemListBean>?) {
        // Indexes current components by id and swaps each update into the position of the bean
        // with the same id; updates with unknown ids are ignored, and a null list changes nothing.
        val map = HashMap<Int, ItemListBean>()
        currentItemList.forEach{
            map[it.id] = it
        }
        updateBeans?.forEach{
            if (map.containsKey(it.id)) {
                currentItemList[currentItemList.indexOf(map.getValue(it.id))] = it
            }
        }
    }

    // 插入组件
    fun insertComponent(insertBeans:List<ItemListBean>?) {
        // Sorts even when nothing is inserted, ordering by sort and then subSort; sortedWith is
        // stable, so ties keep their previous order.
        if (!insertBeans.isNullOrEmpty()) {
            currentItemList.addAll(insertBeans)
        }
        currentItemList = currentItemList.sortedWith(compareBy(ItemListBean::sort, ItemListBean::subSort)).toMutableList()
    }

    /**
     * 得到recommend所有商品
     * */
    private val pageSize = 20
    private val duplicateRemovalSet:HashSet<Long> = HashSet()
    var filterIndex = -1
        private set
    val filterNameList:ArrayList<String?> = ArrayList()
    fun getShortListByCollection(page:Int, collectionId:String?, showNumCorner:Int?) {

        // Switching to a different collection calls BaseFilterVM's reset before any filters are
        // read for the new one.
        if (lastCollectionId != collectionId) {
            reset()
            lastCollectionId = collectionId
        }
        disposable?.dispose()
        // Rebuilds filterIdMap from the current selections; the request sends every entry it holds
        // beside collectionId, with a fixed page size of 20.
        updateFilterMap()
        val params = HashMap<String, String>()
        params["collectionId"] = collectionId.value()
        if (showNumCorner == 1) {
            params["sceneSource"] = "1"
        }
        if (filterIdMap.isNotEmpty()) {
            params.putAll(filterIdMap)
        }
        NetworkManager.getInstance().shortList(page, pageSize, 0, params, lifecycleOwner, object : CiderObserver<ProductList>() {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: ProductList) {
                hideLoading()

                val pageInfo = t.pageInfo
                pageInfo?.let {
                    // A first page replaces the earlier results instead of appending to them, and
                    // restarts the position counter.
                    if (it.currentPage == 1) { //首页数据需要清空
                        duplicateRemovalSet.clear()
                        recommendProductList.clear()
                        index = 0
                    }
                }
                //筛选
                getFilterShowList(t.filterRowList)
                updateFilterRows(t.filterRowList)

                val list = t.productList
                list?.let { l ->
                    l.forEach{ bean ->
                        if (isTabCollection) {
                            bean.listType = 13
                        } else if (isNormalCollection) {
                            bean.listType = 13
                            bean.listTitle = "productWaterfall"
                            bean.listSource = "activity-${CiderGlobalManager.getInstance().currentActivityId}" + ";product-waterfall;$index"
                        }
                        // A duplicate productId is skipped but still advances index, so positions
                        // count every product received.
                        if (!duplicateRemovalSet.contains(bean.productId)) {
                            Util.transProductListParams(bean, t)
                            bean.isRecommend = true
                            bean.sceneName = t.sceneName
                            bean.pageName = "eEmZzM"
                            bean.sectionId = (tabItem?.blockId).value()
                            // containerName is the fixed page name followed by ",R-<sceneName>"
                            // and ",C-<collectionId>" when each is present; for scene x and
                            // collection 9 the suffix is ",R-x,C-9".
                            var info = "eEmZzM"
                            if (!TextUtils.isEmpty(t.sceneName)) {
                                info+=",R-${t.sceneName}"
                            }
                            if (!TextUtils.isEmpty(t.collectionId)) {
                                info+=",C-${t.collectionId}"
                            }
                            bean.containerName = info
                            recommendProductList.add(bean)
                            duplicateRemovalSet.add(bean.productId)
                        }
                        index++
                    }
                }
                // Only page 1 sets the blank level, and it is posted before the product list: 0 to
                // 2 products give 2, 3 or 4 give 1, and 5 or more give 0.
                val count = (t.productList.size).getValue()
                if (page == 1) {
                    if (count <= 2) {
                        _blankLiveData.postSuccess(2)
                    } else if (count <= 4) {
                        _blankLiveData.postSuccess(1)
                    } else _blankLiveData.postSuccess(0)
                }
                _productListLiveData.postSuccess(t)
            }

            override fun onComplete() {
                // Clearing the handle here and on error means a later dispose call only ever
                // targets a live request.
                disposable = null
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                disposable = null
                ToastUtil.showToast(re.msg)
                _productListLiveData.postError(re)
            }
        })
    }

    /**
     * 将商品添加到购物袋
     * */
    fun addItemToBag(productListBean: ProductListBean, spm: String,
                     scmParams: MutableMap<String, Any>, skuId: Long, listSource: String?, size: String?,
                     listTitle: String?, index: String?, page: String?, source: String?, businessTracking: String?) {
        // On success it shows a toast, posts UpdateBagNumEvent and reports one add-to-bag event
        // per result that has a cartId. The index passed to addItem is the string parameter, not
        // the position counter field of the same name. scmParams is the caller's map and is
        // modified in place.
        showLoading()
        NetworkManager.getInstance()
            .addItem(skuId.toString(), listSource, 0, "",
                size, "", "", "", "", "", "",
                "", "", "",  "",  "", listTitle, "",
                index, page, "",  source,  businessTracking,
                lifecycleOwner, object : CiderObserver<AddCartResult>() {
                    override fun onNext(t: AddCartResult) {
                        hideLoading()
                        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess",
                            R.string.added_to_bag_successfully))
                        EventBus.getDefault().post(UpdateBagNumEvent())
                        val addResultList = t.res
                        if (!addResultList.isNullOrEmpty()) {
                            t.res?.let {
                                it.forEach { addCartResult ->
                                    if (!addCartResult.cartId.isNullOrEmpty()) {
                                        val currentScmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(productListBean.containerName, "CART-" + (addCartResult.cartId).value())
                                        // The same map is reused on every loop pass, so each
                                        // report carries skuId plus the product's pointTracking
                                        // entries.
                                        scmParams["skuId"] = skuId
                                        if (!productListBean.pointTracking.isNullOrEmpty()) {
                                            scmParams.putAll(productListBean.pointTracking)
                                        }
                                        CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(spm, currentScmStr, scmParams)
                                    }
                                }
                            }
                        }
                    }

                    override fun onCustomError(re: ResultException) {
                        hideLoading()
                        ToastUtil.showToast(re.msg)
                    }
                })
    }

    fun getShoppingBagNum() {
        NetworkManager.getInstance().getTotalNum(lifecycleOwner,
            object : ResultSubscriber<String>() {
                override fun onNext(t: String) {
                    // The count is stored in MMKV before ShoppingBagEvent is posted, so listeners
                    // that read it back see the new value; errors are ignored.
                    val num = NumberUtil.getIntValue(t)
                    MMKVSettingHelper.getInstance().putBagNum(num)
                    EventBus.getDefault().post(ShoppingBagEvent())
                }

                override fun onCustomError(re: ResultException) {}
        })
    }

    private fun getFilterShowList(filterRowList: ArrayList<FilterRowListBean>?) {
        // Collects uppercased names of the sortId, categoryId and sizeId rows in the server's row
        // order; other rows are skipped, and a null list leaves the names empty.
        filterNameList.clear()
        filterRowList?.forEach {
            when {
                "sortId" == it.rowKey -> {
                    filterNameList.add(it.i18nRowName.uppercase(Locale.ROOT))
                }
                "categoryId" == it.rowKey -> {
                    filterNameList.add(it.i18nRowName.uppercase(Locale.ROOT))
                }
                "sizeId" == it.rowKey -> {
                    filterNameList.add(it.i18nRowName.uppercase(Locale.ROOT))
                }
            }
        }
    }


    fun addSelectedFilterBean(selectedBean: FilterValueBean?) {
        // Null and already-selected values are ignored, so a selection is never added twice.
        if (!selectedValues.contains(selectedBean)) {
            selectedBean?.let { selectedValues.add(it) }
        }
    }

    /**
     * Returns whatever removeNonSortValues reports; filterIdNameMap is left alone here but is
     * cleared on the next updateFilterMap call.
     */
    fun resetAllFilterCriteria() : Boolean {
        clearAllSelections()
        val result = removeNonSortValues()
        filterIdMap.clear()
        filterNameMap.clear()
        return result
    }

    // 筛选分类数据
    private var filterIdMap = HashMap<String, String>()
    /**
     * Display names keyed by rowName, while filterIdMap, whose values become request parameters,
     * is keyed by rowKey.
     */
    private var filterNameMap = HashMap<String, String>()
    /**
     * Per rowName, "id:name" pairs joined with "-", such as "3:S-5:M".
     */
    private var filterIdNameMap = HashMap<String, StringBuilder>()

    private fun clearAllFilterCriteria() {
        filterIdMap.clear()
        filterNameMap.clear()
        filterIdNameMap.clear()
    }

    private fun getFilterCriteria(rowKey:String): String? {
        return filterIdMap[rowKey]
    }

    private fun getFilterCriteriaName(rowKey:String): String? {
        return filterNameMap[rowKey]
    }

    // 筛选分类处理
    private fun updateFilterMap() {
        //更新前移除全部筛选条件 方便添加
        clearAllFilterCriteria()

        // Rebuilds all three maps from selectedValues on every call and marks each used value as
        // requested. Values in the same row are joined with commas, so sizes 3 and 5 become "3,5".
        // Tree values are gathered into one categoryId row after the loop, which replaces any
        // categoryId entry a row value set.
        var categoryId = StringBuilder()
        var categoryName = StringBuilder()

        if (selectedValues.isNotEmpty()) {
            for (filterValueBean in selectedValues) {
                if (filterValueBean is RowValueBean) {
                    filterValueBean.isRequested = true
                    val bean = filterValueBean
                    var filterId = getFilterCriteria(bean.rowKey)
                    if (filterId == null) {
                        filterId = ""
                    }
                    var filterName = getFilterCriteriaName(bean.rowName)
                    if (filterName == null) filterName = ""
                    if ("slidePriceId" == bean.rowKey) {
                        var min = ""
                        var max = ""
                        val priceRange = bean.priceRange
                        if (!TextUtils.isEmpty(priceRange)) {
                            // Example: "10,50" gives min 10 and max 50 with the name "10-50";
                            // "10," loses its trailing empty part, leaving "10-". If both ends are
                            // empty the row is skipped, and the raw range is what is sent as the
                            // id.
                            val split = priceRange.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (split.isNotEmpty() && !TextUtils.isEmpty(split[0])) min = split[0]
                            if (split.size >= 2 && !TextUtils.isEmpty(split[1])) max = split[1]
                        }
                        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) continue
                        setFilterByFilterV2((bean.rowKey).value(), (bean.rowName).value(),
                            (bean.priceRange).value(), "$min-$max")
                    } else {
                        setFilterByFilterV2((bean.rowKey).value(), (bean.rowName).value(),
                            filterId + (if (TextUtils.isEmpty(filterId)) "" else ",") + (bean.filterId).value(),
                            filterName + (if (TextUtils.isEmpty(filterName)) "" else ",") + (bean.filterName).value())

                        // A hot-word selection also sends its filterType under the key
                        // hotWordType; the row keeps its whole list of names.
                        if ("hotWordId" == bean.rowKey)
                            setFilterByFilterV2("hotWordType", (bean.rowName).value(), (bean.filterType).value(),
                                filterName + (if (TextUtils.isEmpty(filterName)) "" else ",") + (bean.filterName).value())
                    }
                } else if (filterValueBean is TreeValueBean) {
                    val treeBean = filterValueBean
                    treeBean.isRequested = true
                    categoryId.append(if (TextUtils.isEmpty(categoryId.toString())) "" else ",")
                        .append((treeBean.productCategoryId).value())
                    categoryName.append(if (TextUtils.isEmpty(categoryName.toString())) "" else ",")
                        .append((treeBean.productCategoryName).value())
                }
            }
            if (!TextUtils.isEmpty(categoryId.toString()))
                setFilterByFilterV2("categoryId", "Category", categoryId.toString(), categoryName.toString())
        }
    }

    private fun setFilterByFilterV2(rowKey: String, rowName: String, id: String, name: String) {
        // The id and name maps are written before the pair check, so they are kept even when the
        // pairing below is skipped.
        filterIdMap[rowKey] = id
        filterNameMap[rowName] = name
        // A Price row stores its name as is and is not split into pairs.
        if ("Price" == rowName) {
            filterIdNameMap[rowName] = StringBuilder(name)
            return
        }
        val idList = id.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val nameList = name.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Ids and names are paired by position, so a count mismatch, such as a name that contains
        // a comma, leaves the pair map unchanged for this row.
        if (idList.isEmpty() || nameList.isEmpty() || idList.size != nameList.size) return
        for (i in idList.indices) {
            val idName = "${idList[i]}:${nameList[i]}"
            if (filterIdNameMap.containsKey(rowName)) {
                // A pair already present in the row's string is not appended again.
                if (filterIdNameMap[rowName] != null && filterIdNameMap[rowName]!!.contains(idName)) continue
                filterIdNameMap[rowName] = StringBuilder(TextUtils.concat(filterIdNameMap[rowName], "-$idName"))
            } else {
                filterIdNameMap[rowName] = StringBuilder(idName)
            }
        }
    }
}
