/*
 * Runs a native campaign page whose id arrives through the router. `initView` asks the view model
 * for the activity info. `onActivityInfoLoaded` then applies the background and the share button
 * once, and either requests the first product page or shows only the floors. Each successful
 * product page goes through `onProductListLoaded` into `refreshContent`. On its first call,
 * `refreshContent` builds a single `ConcatAdapter` of floors, a tab-and-filter row, the product
 * grid and blank filler rows. Scrolling drives video muting, the sticky anchor tabs, the sticky
 * filter menu and a background list. EventBus events and the filter listener change the collection
 * or the filters and reset paging.
 */
package com.solneno.ui.activity.activities

import registry.ActivityRegistry
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcNativeActivityPageBinding
import com.solneno.databinding.LayoutEmptyBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.InAppManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.activities.adapter.BlankAdapter
import com.solneno.ui.activity.activities.adapter.FloorTabContentAdapter
import com.solneno.ui.activity.activities.adapter.NativeActivityPageAdapter
import com.solneno.ui.activity.activities.background.CoverAdapter
import com.solneno.ui.activity.activities.background.RepeatXAdapter
import com.solneno.ui.activity.activities.background.RepeatYAdapter
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.HolderStateListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.me.MeFragment
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.activities.ActivityInfo
import com.solneno.ui.bean.activities.BackgroundCss
import com.solneno.ui.bean.activities.TabAndFilter
import com.solneno.ui.bean.kt.EmptyBean
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.filter.DropListViewCategoryType
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.CiderShareManager
import com.solneno.widget.fonts.FontsTextView
import app.util.ColorParser
import app.util.SafeValues
import app.support.CountDownManager
import com.solneno.ui.event.TabAnchorEvent
import app.comments.FilterClickEvent
import com.solneno.ui.event.LoginQuitEvent
import app.comments.PushSubscribeEvent
import com.solneno.ui.event.RemoveActivityItemEvent
import app.comments.ShareInfoEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.comments.TabChangeEvent
import app.comments.TranslationEvent
import app.filter.FilterPanel
import app.filter.FilterPanelListener
import app.filter.FilterPanelView
import app.filter.SizeFilterPanel
import app.filter.SortFilterPanel
import app.route.RouterHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.FilterViewBuilder
import app.util2.Logger2 as LogUtils
import app.util2.CartTipManager
import com.solneno.utils.NotificationsUtils as PushGuideHelper
import app.util2.RecyclerViewUtils
import app.util2.ToastUtils
import app.util2.ViewAnimationCache
import java.util.Locale

/**
 * Opened by the router path below. The "activity_id" extra is injected into `activityId`, and
 * every load and tracking tag on this page uses it.
 */
@Route(path = "/cider/native_activities")
class NativeActivityPageActivity :
    BaseVMActivity<NativeActivityPageVM, AcNativeActivityPageBinding>() {

    @JvmField
    @Autowired(name = "activity_id")
    var activityId: String = ""

    /**
     * Collection whose products `loadProducts` requests. `onActivityInfoLoaded` fills it only
     * while it is null or empty, so a pull-to-refresh keeps the tab the user picked. Tab clicks
     * and `TabChangeEvent` replace it.
     */
    private var collectionId: String? = ""
    /**
     * Passed to every product request. It is set only together with the first `collectionId`
     * chosen in `onActivityInfoLoaded`.
     */
    private var showNumCorner: Int? = 0
    /**
     * Set true as soon as `bindBackgroundImage` runs. Set false when there is no image or the
     * image fails to load. While true, the scroll listener moves `recyclerView1` along with the
     * main list.
     */
    private var backgroundImageShown: Boolean = false //判断背景图是否成功加载
    /**
     * Handed to `NativeActivityPageAdapter` only when that adapter is created. `applyBackground`
     * therefore has to set it before the first `refreshContent` or `bindItemList`, and
     * `onActivityInfoLoaded` calls it first.
     */
    private var backgroundColor = Color.WHITE
    /**
     * Page number for the next product request. It is reset to 1 by tab changes, filter changes
     * and refresh. It goes up only when a response reports more pages, so a failed page is
     * requested again on the next load-more.
     */
    private var pageNo = 1
    /**
     * Created in `refreshContent` with two spans. In the floors-only path (`bindItemList`) it
     * stays null, and the scroll listener then reads both visible positions as 0.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private val videoViewManager = VideoViewManager()
    /**
     * Adapter and layout manager of the anchor tab strip in `recyclerView4`, which sits inside
     * `topLayout`. The scroll listener and `tabFloorByAnchor` keep its selection in step with the
     * list.
     */
    private var anchorTabAdapter: FloorTabContentAdapter? = null
    private var anchorTabLayoutManager: CenterLayoutManager? = null
    /**
     * Holds a single `TabAndFilter` item: the floating collection (or null) plus the sort titles.
     * It sits between the floors and the products in `concatAdapter`.
     */
    private var tabAndFilterAdapter: TabAndFilterAdapter? = null
    /**
     * Supplies 0, 1 or 2 filler rows after the products, as decided by `onEmptyStateChanged`.
     */
    private var blankAdapter: BlankAdapter? = null

    private var contentAdapter: NativeActivityPageAdapter? = null
    /**
     * Page info of the last successful product response. `currentPage == 1` makes `refreshContent`
     * redraw the whole product adapter instead of inserting a range.
     */
    private var pageInfo: PageInfoBean? = null
    /**
     * The three share fields are copied from `activityInfo` in `refreshShareInfo` and passed to
     * the share sheet in `onShareClick`.
     */
    private var shareTitle: String? = null
    private var shareImage: String? = null
    private var shareUrl: String? = null
    /**
     * Every filter panel created for the drop-down menu, including the extra `FilterPanelView`. A
     * non-empty list means the menu is already built. The `find*` helpers pick panels out of it by
     * type.
     */
    private val filterViews: ArrayList<FilterPanel> = ArrayList()
    /**
     * Built over `viewModel.getProducts()`, so later pages appended to that list need only a
     * notify call here, never a new adapter.
     */
    private var productListAdapter: ProductForWishListAdapter? = null
    private var itemDecoration: DressProductItemDecoration? = null
    /**
     * Adapter and layout manager for the collection tabs in `recyclerView2`. Colours, alignment
     * and the click listener are fixed on the first `bindCollectionTabs` call.
     */
    private var collectionTabAdapter: FloorTabContentAdapter? = null
    private var collectionTabLayoutManager: CenterLayoutManager? = null
    /**
     * Ensures `refreshShareInfo`, which inserts the share button, runs only once per screen.
     */
    private var shareInfoInitialized: Boolean = false //判断分享对象是否初始化
    /**
     * Number of floors plus one for the tab-and-filter row, given to the item decoration when the
     * grid is first built.
     */
    private var itemCount = 0
    private var backgroundApplied: Boolean = false //判断背景是否加载
    /**
     * Last successful product response, kept for `refreshContent`.
     */
    private var productListResponse: ProductList? = null
    /**
     * Built once. Its order fixes the global positions: floors first, then one tab-and-filter row,
     * then products, then blank rows.
     */
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Last activity info that loaded successfully. It is also kept when the activity turns out to
     * be expired.
     */
    private var activityInfo: ActivityInfo? = null
    /**
     * Starts empty on the first `refreshContent`. It is replaced by the response list (possibly
     * null) when the product adapter is created.
     */
    private var productList: ArrayList<ProductListBean>? = null
    /**
     * Number of products the product adapter has already been told about. It is the start index of
     * the next `notifyItemRangeInserted`.
     */
    private var loadedProductCount = 0 //已加载的商品个数

    /**
     * Filter count badges: one on the extra "filter" tab, one on the sticky drop-down header.
     * `refreshFilterCount` updates both.
     */
    private var filterCountView: TextView? = null
    private var dropDownCountView: TextView? = null
    /**
     * Keeps the share-amount exposure to a single report per screen instance.
     */
    private var shareCoinsShown: Boolean = false //判断分享积分是否曝光过
    /**
     * Adapter positions of the video floors currently tracked at the top and bottom edges of the
     * list. -1 means none is tracked.
     */
    private var topVideoPosition = -1 //顶部视频坐标
    private var bottomVideoPosition = -1 //底部视频坐标
    /**
     * Set by `resetPaging`. After the next result, `refreshContent` scrolls the list to the
     * tab-and-filter row and clears it.
     */
    private var pendingScrollReset: Boolean = false //结果回来后还原顶部
    /**
     * Running sum of the vertical scroll deltas the list reports.
     */
    private var scrollY = 0
    /**
     * One listener is shared by every filter panel. Each callback edits
     * `viewModel.selectedValues`, tells the other panels through `notifyFilterChanged`, and in
     * most cases reloads from page 1.
     */
    private val filterListener = object : FilterPanelListener {
        // Removes the value and updates the other panels and badges, without reloading.
        override fun onFilterApplied(triggerListView: FilterPanel, bean: FilterValueBean) {
            viewModel.removeSelectedValue(bean)
            notifyFilterChanged(triggerListView, SafeValues.nonNullString(bean.rowKey))
        }

        // A value that is already selected is not added again. The price slider row is the
        // exception: it still reloads, so moving the slider re-queries even though its bean is
        // already held.
        override fun onItemSelected(triggerListView: FilterPanel, bean: FilterValueBean) {
            if (viewModel.selectedValues.contains(bean)) {
                if ("slidePriceId" == bean.rowKey) {
                    resetPaging()
                }
                return
            }
            // The other panels are notified before the reload, so they reflect the new query while
            // the result is pending.
            viewModel.addFilterValue(bean)
            notifyFilterChanged(triggerListView, SafeValues.nonNullString(bean.rowKey))
            resetPaging()
        }

        // Only closes the popup. The products were already reloaded when the selection changed.
        override fun onViewResults() {
            binding.dropDownMenu.closePopup()
        }

        // Reloads only when `removeSelectedValue` reports that something was actually removed, so
        // deselecting an unselected value costs no request.
        override fun onItemDeselected(triggerListView: FilterPanel, bean: FilterValueBean) {
            if (viewModel.removeSelectedValue(bean)) {
                notifyFilterChanged(triggerListView, SafeValues.nonNullString(bean.rowKey))
                resetPaging()
            }
        }

        // Changes the selection without reloading. The reload waits for onCloseRequested.
        override fun onItemCleared(triggerListView: FilterPanel, bean: FilterValueBean) {
            // Re-clearing a value that is already held does nothing.
            if (viewModel.selectedValues.contains(bean)) {
                return
            }
            viewModel.addFilterValue(bean)
            notifyFilterChanged(triggerListView, SafeValues.nonNullString(bean.rowKey))
        }

        // Only a real reset (true from `resetFilters`) notifies and reloads. An empty row key is
        // passed to the other panels.
        override fun onResetFilters(triggerListView: FilterPanel) {
            if (viewModel.resetFilters()) {
                notifyFilterChanged(triggerListView, "")
                resetPaging()
            }
        }

        // Reload point for selections made through `onItemCleared`, which change the query without
        // loading.
        override fun onCloseRequested() {
            resetPaging()
        }

        // Lets every panel redraw its own state after the menu closes.
        override fun onFilterClosed() {
            filterViews.forEach { it.onRefresh() }
        }
    }

    companion object {
        /**
         * Request code used to open the notification settings. `onActivityResult` recognises it on
         * return.
         */
        private const val REQUEST_CODE = 0x7B
    }

    /**
     * Three streams feed the page: activity info, product pages and the count of blank filler
     * rows.
     */
    override fun startObserver() {
        viewModel.getActivityInfoLiveData().observe(this) { onActivityInfoLoaded(it) }
        viewModel.getProductListLiveData().observe(this) { onProductListLoaded(it) }
        viewModel.getEmptyStateLiveData().observe(this) { onEmptyStateChanged(it) }
    }

    override fun initStagEventInfo() {
        super.initStagEventInfo()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from the notification settings runs every task queued in `pushTaskQueue`,
        // oldest first. `poll` empties the queue as it goes, so the loop ends once all tasks have
        // run.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            while (SessionState.getInstance().pushTaskQueue.isNotEmpty()) {
                val runnable = SessionState.getInstance().pushTaskQueue.poll()
                runnable?.run()
            }
        }
    }

    //主页不存在时先跳转主页
    override fun onBackPress() {
        // Opened without the main screen underneath (no main activity in the registry): back opens
        // the main route with no transition and finishes this screen only once navigation arrives,
        // so the user never lands outside the app.
        if (ActivityRegistry.getMainActivity() == null) {
            ARouter.getInstance()
                .build("/cider/main")
                .withTransition(0, 0)
                .navigation(this, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        finish()
                    }
                })
        } else {
            super.onBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the first loads; everything else follows from the observers registered in
        // `startObserver`.
        initView()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcNativeActivityPageBinding =
        AcNativeActivityPageBinding.inflate(layoutInflater)

    override fun isAutonomousLayout() = true

    /**
     * Releases the video views, the cached video views, the product adapter, running animations
     * and countdowns. Login tasks queued from this page are dropped so they cannot run after it is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoViewManager.releaseParent(this)
        VideoViewCache.clear2()
        productListAdapter?.release()
        ViewAnimationCache.cancelSecondaryAnimations()
        CountDownManager.getInstance().cancelAll()
        SessionState.getInstance().loginTaskQueue.clear()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only the videos visible in the main list; `onResume` resumes exactly those.
        videoViewManager.pauseVisibleVideos(binding.recyclerView3)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        // Refreshes the cart count on every return to the page.
        viewModel.getShoppingBagNum()
        // Publishes this page's id to the session. The title is published only once activity info
        // has loaded at least once.
        SessionState.getInstance().currentActivityId = activityId
        if (activityInfo != null) {
            SessionState.getInstance().currentActivityTitle = activityInfo?.title
        }
    }

    override fun onStart() {
        super.onStart()
        //曝光
        val spm =
            CompanyReportPointManager.getInstance().buildSpm("eEmZzM", "", "")
        // Page enter and page leave are reported in `onStart`/`onStop` with the same spm, so each
        // visible stretch is one enter/leave pair.
        CompanyReportPointManager.getInstance().reportPageEnter(spm, "", null)
    }

    override fun onStop() {
        super.onStop()
        //离开
        val spm =
            CompanyReportPointManager.getInstance().buildSpm("eEmZzM", "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(spm, "", null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscriptionForPush(eventBus: PushSubscribeEvent) {
        // Opens the notification settings with `REQUEST_CODE`; queued push tasks run in
        // `onActivityResult` when the user returns.
        PushGuideHelper.openNotificationSettings(mActivity, REQUEST_CODE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: TranslationEvent?) {
        //国际化更新
        viewModel.loadActivity(activityId, false)
        // A language change reloads both the activity and its info so that every server-supplied
        // text is fetched again.
        viewModel.refreshActivityInfo(activityId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // Only a login reloads. `forceRefresh` is raised before the reload. Pending dialogs are
        // dropped, then every queued login task runs in order.
        if (event.isLogin) {
            viewModel.forceRefresh = true
            viewModel.loadActivity(activityId, false)
            viewModel.refreshActivityInfo(activityId)
            SessionState.getInstance().dialogQueue.clear()
            while (SessionState.getInstance().loginTaskQueue.isNotEmpty()) {
                val runnable = SessionState.getInstance().loginTaskQueue.poll()
                runnable?.run()
            }
        }
    }

    /**
     * Handles the event posted by `onFloorTabClick`. It shows the tab bar, maps the anchor id to
     * an adapter position and scrolls there. An unknown anchor id does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabFloorByAnchor(eventBus: TabAnchorEvent) {
        if (binding.topLayout.visibility != View.VISIBLE) {
            binding.topLayout.visibility = View.VISIBLE
        }
        val position = viewModel.getAnchorIndexById()[eventBus.anchorPointId]
        position?.let { scrollTo ->
            RecyclerViewUtils.scrollTo(binding.recyclerView3, scrollTo)
            // Posted so the correction runs after the jump has been laid out; otherwise the
            // scroll-back would apply to the old position.
            binding.recyclerView3.post {
                scrollListBackByTabHeight()
            }
            // Selects the tab position carried by the event directly, instead of waiting for the
            // scroll listener to work it out.
            anchorTabAdapter?.selectedPosition = eventBus.tabPosition
        }
    }


    private fun scrollListBackByTabHeight() {
        // Moves the content down by the section height minus 5 px so the anchored floor is not
        // hidden under the tab bar. For example, a height of 120 gives `scrollBy(0, -115)`.
        binding.recyclerView3.scrollBy(0, -viewModel.getSectionHeight() + 5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBagCount(eventBus: ShoppingBagEvent) {
        // The cart count is read from stored settings rather than from the event. Zero or less
        // shows an empty title.
        val shoppingBagCount = MMKVSettingHelper.getInstance().shoppingBagCount()
        if (shoppingBagCount > 0) {
            binding.titleBar.setCartTitle(shoppingBagCount.toString())
        } else {
            binding.titleBar.setCartTitle("")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterClickEvent(eventBus: FilterClickEvent) {
        // Jumps to the tab-and-filter row, shows the sticky drop-down and opens the tab the event
        // names.
        RecyclerViewUtils.scrollTo(binding.recyclerView3, viewModel.getFloatIndex())
        val tabPosition = eventBus.tabIndex()
        binding.dropDownMenu.visibility = View.VISIBLE
        binding.dropDownMenu.selectTab(tabPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTabCollection(eventBus: TabChangeEvent) {
        // Switches the product collection to the tapped tab. `get(tabPosition)` reads the floating
        // item's collection list at that index.
        val tabPosition = eventBus.tabPosition
        val access = viewModel.getFloatingItem()?.collectionItems?.get(tabPosition)
        viewModel.getFloatingItem()?.tabPosition = tabPosition
        // Passes a fresh `RecyclerView.State` because the layout manager's smooth scroll signature
        // requires one.
        collectionTabAdapter?.selectedPosition = eventBus.tabPosition
        //滚动到中心
        collectionTabLayoutManager?.smoothScrollToPosition(
            binding.recyclerView2,
            RecyclerView.State(),
            tabPosition
        )
        collectionId = access?.collectionId
        // A new collection restarts paging. The category panel is marked stale so it rebinds for
        // the new collection, then the first page loads.
        pageNo = 1
        findCategoryFilter()?.markStale()
        loadProducts()
        refreshFilterCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeItemByPosition(eventBus: RemoveActivityItemEvent) {
        val position = eventBus.position
        // The item is only flagged hidden and redrawn, so the list keeps its size and positions
        // held elsewhere stay valid.
        val item = contentAdapter?.getItem(position)
        item?.hide = true
        contentAdapter?.notifyItemChanged(position)
    }

    private fun initView() {
        // The title bar back icon shares the same path as the system back.
        binding.titleBar.setLeftIcon(listener = ::onBackClick)
        // The initial load runs with `forceRefresh` off; only a login turns it on.
        viewModel.forceRefresh = false
        viewModel.getShareCustomInfo()
        viewModel.loadActivity(activityId, true, true)
        viewModel.refreshActivityInfo(activityId)
        // Load-more requests `pageNo`, which `onProductListLoaded` already advanced. Refresh
        // reloads the activity, and the first product page follows from `onActivityInfoLoaded`.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                loadProducts()
            }

            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                //刷新
                pageNo = 1
                viewModel.forceRefresh = false
                viewModel.loadActivity(activityId, false)
                viewModel.refreshActivityInfo(activityId)
                LogUtils.d("活动页响应数据 : 刷新")
            }
        })

        binding.recyclerView3.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Four independent jobs run on each scroll: video muting, anchor tab sync, sticky
            // filter menu visibility and moving the background.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                scrollY += dy
                // Without a grid manager (floors-only layout), both positions fall back to 0.
                val firstPosition = SafeValues.intOrZero(gridLayoutManager?.findFirstVisibleItemPosition())
                val lastPosition = SafeValues.intOrZero(gridLayoutManager?.findLastVisibleItemPosition())
                if (viewModel.hasVideo) {
                    val topItem = contentAdapter?.getItem(firstPosition) as? ItemListBean
                    val bottomItem = contentAdapter?.getItem(lastPosition) as? ItemListBean
                    // A tracked video that has left the visible range [first, last] is muted and
                    // forgotten, making room for the next one.
                    if (topVideoPosition > -1 && (firstPosition > topVideoPosition || topVideoPosition > lastPosition)) {
                        //用户滑过了这个视频
                        val videoView = VideoViewCache.getVideoView(topVideoPosition)
                        videoView?.setMute(true)
                        topVideoPosition = -1
                    }
                    if (bottomVideoPosition > -1 && (firstPosition > bottomVideoPosition || bottomVideoPosition > lastPosition)) {
                        //用户滑过了这个视频
                        val videoView = VideoViewCache.getVideoView(bottomVideoPosition)
                        videoView?.setMute(true)
                        bottomVideoPosition = -1
                    }
                    // Item types 23 and 32 are the floor types this code tracks as video at the
                    // top and bottom edges.
                    if (topVideoPosition == -1 && ((topItem?.itemType == 23) || (topItem?.itemType == 32))) {
                        topVideoPosition = firstPosition
                    }
                    if (bottomVideoPosition == -1 && ((bottomItem?.itemType == 23) || (bottomItem?.itemType == 32))) {
                        bottomVideoPosition = lastPosition
                    }
                }
                // Anchor sync. `getSectionIndex()` and `getCurrentAnchorIndex()` bound the range
                // of positions covered by the anchor tabs, and `getAnchorPositions()` maps an
                // adapter position to its tab index.
                if (viewModel.isInSection) {
                    val previousSection = viewModel.getSectionIndex()
                    val recentSection = viewModel.getCurrentAnchorIndex()
                    val tabPositions = viewModel.getAnchorPositions()
                    // Inside the range the bar is shown. If the first item's visible height is no
                    // more than the bar height, it is treated as covered and the next position
                    // picks the tab. For example, a visible rect 0..100 under a 120 px bar moves
                    // the choice to position+1. A missing map entry selects tab 0.
                    if (previousSection <= firstPosition && firstPosition < recentSection) {
                        //在两个锚点区间
                        var handledPosition = firstPosition
                        showCartLayout()
                        val currentHolder =
                            binding.recyclerView3.findViewHolderForAdapterPosition(firstPosition)
                        val itemView = currentHolder?.itemView
                        if (currentHolder != null && itemView != null) {
                            val rect = Rect()
                            itemView.getLocalVisibleRect(rect)
                            val tab = viewModel.getSectionHeight()
                            if (rect.bottom - rect.top <= tab) {
                                handledPosition++
                            }
                            LogUtils.d("top = ${rect.top}  bottom = ${rect.bottom} tabHeight = $tab")
                        }
                        scrollAnchorTab(SafeValues.intOrZero(tabPositions[handledPosition]))
                    } else if (recentSection == firstPosition) {
                        //锚点在顶部的时候
                        val currentHolder =
                            binding.recyclerView3.findViewHolderForAdapterPosition(firstPosition)
                        // When the anchor floor itself is at the top, the bar hides while that
                        // floor shows no more than the bar height. Once more of it shows, the bar
                        // appears and selects its tab.
                        val itemView = currentHolder?.itemView
                        if (currentHolder != null && itemView != null) {
                            val rect = Rect()
                            itemView.getLocalVisibleRect(rect)
                            val tab = viewModel.getSectionHeight()
                            val top = rect.top
                            val bottom = rect.bottom
                            if (bottom - top <= tab) {
                                hideCartLayout()
                            } else {
                                scrollAnchorTab(SafeValues.intOrZero(tabPositions[firstPosition]))
                                showCartLayout()
                            }
                        }
                    } else {
                        // Above the anchored range, the tab bar is hidden.
                        hideCartLayout()
                    }
                }
                // `getFloatIndex()` is the position of the tab-and-filter row, and -1 skips this
                // part. Once the row scrolls off the top, the sticky drop-down (plus the
                // collection tab group when a floating item exists) takes its place. Scrolling
                // back hides both.
                val dropDownPosition = viewModel.getFloatIndex()
                if (dropDownPosition > -1) {
                    if (firstPosition >= dropDownPosition) {
                        if (binding.dropDownMenu.visibility != View.VISIBLE) {
                            binding.dropDownMenu.visibility = View.VISIBLE
                            //筛选按钮存在
                            if (viewModel.hasFloatItem && binding.group.visibility != View.VISIBLE) {
                                binding.group.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        if (binding.dropDownMenu.visibility != View.GONE) {
                            binding.dropDownMenu.visibility = View.GONE
                        }
                        if (binding.group.visibility != View.GONE) {
                            binding.group.visibility = View.GONE
                        }
                    }
                }
                // Applies the same dx/dy to the background list so the image moves with the
                // content. This happens only during an active scroll, never at idle.
                if (backgroundImageShown) { //背景跟随列表滚动
                    if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        binding.recyclerView1.scrollBy(dx, dy)
                    }
                }
            }
        })
    }

    private fun onBackClick(v: View) {
        onBackPress()
    }

    /**
     * Uses the same badge rule as `refreshShareInfo`. The amount appears when the share info
     * exists with `hasShow` true and the badge setting allows it, and the exposure is tracked
     * once. Otherwise the badge text is cleared, except that `hasShow` with the badge disallowed
     * leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareCustomInfoRefresh(event: ShareInfoEvent?) {
        //分享积分返回变化  直接刷新
        if (SessionState.getInstance().shareCustomInfo != null && SafeValues.booleanOrFalse(
                SessionState.getInstance().shareCustomInfo?.hasShow
            )
        ) {
            if (MMKVSettingHelper.getInstance().shouldShowShareBadge()) {
                binding.titleBar.setItemTitle(
                    0,
                    SafeValues.nonNullString(SessionState.getInstance().shareCustomInfo?.totalScAmount)
                )
                if (!shareCoinsShown) {
                    TrackingFacade.getInstance().trackShareExposure(
                        SafeValues.nonNullString(SessionState.getInstance().shareCustomInfo?.totalScAmount),
                        "activity_page_share_pop_up"
                    )
                    shareCoinsShown = true
                }
            }
        } else {
            binding.titleBar.setItemTitle(0, "")
        }
    }

    private fun onErrorInfoClick(v: View) {
        // The expired-activity button leads to the first main tab.
        RouterHelper.goMainTab(0)
    }

    private fun onRetryClick(v: View) {
        // Retry repeats the initial load from `initView`.
        viewModel.forceRefresh = false
        viewModel.loadActivity(activityId, true, true)
        viewModel.refreshActivityInfo(activityId)
    }

    /**
     * Runs after each successful product page. The first call creates the adapters and wires the
     * grid. Later calls only submit new lists or notify the product adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshContent() {
        // A local copy allows a smart cast of the mutable property.
        val activityInfo = activityInfo
        val itemList = activityInfo?.itemList
        if (activityInfo != null) {
            // Creates the floor adapter only if the floors-only path has not already created it.
            // The page background colour is fixed into it at this point.
            contentAdapter?.submitList(itemList) ?: run {
                contentAdapter =
                    NativeActivityPageAdapter(
                        backgroundColor,
                        stagEventMap,
                        "eEmZzM,A-$activityId"
                    )
                contentAdapter?.submitList(itemList)
            }
        }
        // Sizes the anchor bar to the section height and colours it. The tabs are centred unless
        // the first tab asks for "left", in which case the end constraint is not added.
        if (viewModel.isInSection) {
            val bottomTabItem = viewModel.getSectionItem()
            val params =
                binding.topLayout.layoutParams
                    .apply { height = viewModel.getSectionHeight() }
            binding.topLayout.layoutParams = params
            binding.topLayout.setBackgroundColor(ColorParser.parseColor(bottomTabItem?.fixedColor))
            val recyclerLayoutParams =
                binding.recyclerView4.layoutParams as ConstraintLayout.LayoutParams
            if (bottomTabItem?.collectionItems?.firstOrNull()?.titleTextAlign == "left") {
                recyclerLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                recyclerLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                recyclerLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                recyclerLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                recyclerLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.recyclerView4.layoutParams = recyclerLayoutParams
            // The anchor adapter, its layout manager and its click listener are created once. The
            // listener keeps the section item from this first call, and later calls only submit
            // the tab list.
            anchorTabAdapter?.submitList(bottomTabItem?.collectionItems) ?: run {
                anchorTabAdapter = FloorTabContentAdapter(
                    bottomTabItem?.tabDefaultColor,
                    bottomTabItem?.tabHighColor
                ).also { floorTabContentAdapter ->
                    floorTabContentAdapter.submitList(bottomTabItem?.collectionItems)
                    anchorTabLayoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    binding.recyclerView4.layoutManager = anchorTabLayoutManager
                    binding.recyclerView4.adapter = floorTabContentAdapter
                    floorTabContentAdapter.setOnItemClickListener { adapter, view, position ->
                        onFloorTabClick(
                            bottomTabItem,
                            adapter,
                            view,
                            position
                        )
                    }
                }
            }
        }

        //顶部主tab
        val collectionItem = viewModel.getFloatingItem()

        // Without a floating collection item, the collection tab group stays hidden.
        if (viewModel.hasFloatItem) {
            bindCollectionTabs(collectionItem)
        } else {
            binding.group.visibility = View.GONE
        }

        //筛选条
        val filterList = viewModel.getSortTitles()
        // The row shows the floating collection tabs and the sort titles. It is hidden when the
        // activity has no floors, and that hiding applies only when a floating item exists.
        tabAndFilterAdapter?.let {
            if (viewModel.hasFloatItem) {
                it.item = TabAndFilter(collectionItem, filterList)
                it.setHidden(this.activityInfo?.itemList.isNullOrEmpty())
            } else {
                it.item = TabAndFilter(null, filterList)
            }
        } ?: run {
            tabAndFilterAdapter = TabAndFilterAdapter()
            tabAndFilterAdapter?.let { tabFloorAdapter ->
                if (viewModel.hasFloatItem) {
                    tabFloorAdapter.item = TabAndFilter(collectionItem, filterList)
                    tabFloorAdapter.setHidden(this.activityInfo?.itemList.isNullOrEmpty())
                } else {
                    tabFloorAdapter.item = TabAndFilter(null, filterList)
                }
            }
        }
        // Builds the filter menu on first use and rebinds its rows afterwards.
        setupFilterMenu()
        if (productList == null) {
            productList = ArrayList()
        }
        // Page 1 replaces the list, so everything is redrawn. Later pages notify only the appended
        // range. For example, 20 loaded products growing to 40 gives `notifyItemRangeInserted(20,
        // 20)`. Positions are local to the product adapter, and `ConcatAdapter` offsets them.
        productListAdapter?.let {
            if (pageInfo != null && pageInfo?.currentPage == 1) {
                it.notifyDataSetChanged()
            } else {
                it.notifyItemRangeInserted(
                    loadedProductCount,
                    viewModel.getProducts().size - loadedProductCount
                )
            }
            loadedProductCount = viewModel.getProducts().size
        } ?: run {
            // First creation wraps the view model's live product list and records how many
            // products it already holds.
            productList = productListResponse?.productList as ArrayList<ProductListBean>?
            productListAdapter =
                ProductForWishListAdapter(this, viewModel.getProducts(), binding.recyclerView3)
            productListAdapter?.markNeedRefresh()
            loadedProductCount = viewModel.getProducts().size
            productListAdapter?.setHolderListener(object : HolderStateListener {

                override fun onFavorAction(action: ProductHolder.Action, productId: Long) {
                    // Only adding a favourite asks for an in-app message. `successCallBack`
                    // decides whether to show the push guide.
                    if (ProductHolder.Action.ADD_FAVOR == action) {
                        InAppManager.getInstance().fetchInAppMessage(
                            "Cart",
                            "Btn_Favor",
                            this@NativeActivityPageActivity
                        ) { style: InAppPushPageStyleBean?, position: String?, displayType: String?, extra: String?, retCode: Int, retMsg: String? ->
                            successCallBack(
                                style,
                                position,
                                displayType,
                                extra,
                                retCode,
                                retMsg
                            )
                        }
                    }
                }
            })
            // A tap on a product's cart button passes the view whose tag carries the product bean.
            productListAdapter?.setItemClickListener { this.onAddToCartClick(it) }
        }

        if (blankAdapter == null) {
            blankAdapter = BlankAdapter()
        }

        if (concatAdapter == null) {
            // `setIsolateViewTypes(false)` makes `ConcatAdapter` return each child's own view
            // type, which the span lookup below depends on.
            val config =
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
            concatAdapter = ConcatAdapter(
                config,
                contentAdapter!!,
                tabAndFilterAdapter!!,
                productListAdapter!!,
                blankAdapter!!
            )
            // Product cells (view type 100 or more) take 1 of 2 spans, so two sit side by side.
            // Every other row takes the full width.
            gridLayoutManager = GridLayoutManager(this, 2)
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    //整列
                    return if (SafeValues.intOrZero(concatAdapter?.getItemViewType(position)) >= 100) {
                        1
                    } else {
                        2
                    }
                }
            }

            // Floors plus the single tab-and-filter row, which together come before the products
            // in the concat order.
            itemCount = SafeValues.intOrZero(activityInfo?.itemList?.size) + 1
            //dressItemDecoration
            val space0 = AppUtils.dpToPxWithContext(mActivity, 0F)
            val space1 = AppUtils.dpToPxWithContext(mActivity, 2F)
            val space3 = AppUtils.dpToPxWithContext(mActivity, 12F)
            itemDecoration = DressProductItemDecoration(
                itemCount,
                space0,
                space1,
                space3
            )
            itemDecoration?.let { itemDecoration ->
                binding.recyclerView3.addItemDecoration(itemDecoration)
            }
            // The layout manager, decoration and adapter are attached once; later pages flow
            // through the same concat adapter.
            binding.recyclerView3.layoutManager = gridLayoutManager
            binding.recyclerView3.adapter = concatAdapter
        }

        //是否在结果返回后还原顶部
        if (pendingScrollReset) {
            // Scrolls to the position just after the floors, which is the tab-and-filter row. For
            // example, 6 floors gives position 6.
            RecyclerViewUtils.scrollTo(binding.recyclerView3, SafeValues.intOrZero(contentAdapter?.items?.size))
            pendingScrollReset = false
        }
    }

    /**
     * The first call builds the adapter, alignment, layout manager, colours and click listener.
     * Later calls only submit the new tab list, so the listener keeps the first `collectionItem`.
     */
    fun bindCollectionTabs(collectionItem: ItemListBean?) {
        val collectionList = collectionItem?.collectionItems
        //第一次创建
        collectionTabAdapter?.submitList(collectionList) ?: run {
            // The tab colours come from the floating item and are fixed at creation.
            collectionTabAdapter =
                FloorTabContentAdapter(
                    collectionItem?.tabDefaultColor,
                    collectionItem?.tabHighColor
                ).apply {
                    submitList(collectionList)
                }
            collectionTabAdapter?.setOnItemClickListener { adapter, view, position ->
                onCollectionTabClick(
                    collectionItem,
                    adapter,
                    view,
                    position
                )
            }
            val layoutParams =
                binding.recyclerView2.layoutParams as ConstraintLayout.LayoutParams
            // Only "center" adds the end constraint that centres the tab strip. Any other value
            // leaves it start-aligned.
            if (collectionItem?.tabTextAlign == "center") {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.recyclerView2.layoutParams = layoutParams
            if (collectionTabLayoutManager == null) {
                collectionTabLayoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
                binding.recyclerView2.layoutManager = collectionTabLayoutManager
            }
            binding.recyclerView2.adapter = collectionTabAdapter
            // The strip's backdrop uses the item's fixed colour.
            binding.view1.setBackgroundColor(ColorParser.parseColor(collectionItem?.fixedColor))
        }
    }

    private fun onCollectionTabClick(
        collectionItem: ItemListBean?,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        tabPosition: Int,
    ) {
        // Same flow as `changeTabCollection`. It also redraws the tab-and-filter row (position 0
        // of its adapter) so its tabs show the new selection.
        val access = adapter.getItem(tabPosition) as CollectionItemsBean?
        collectionItem?.tabPosition = tabPosition
        collectionTabAdapter?.selectedPosition = tabPosition
        collectionId = access?.collectionId
        // The category panel is marked stale before the reload so it rebinds for the new
        // collection.
        findCategoryFilter()?.markStale()
        pageNo = 1
        loadProducts()
        refreshFilterCount()
        tabAndFilterAdapter?.notifyItemChanged(0)
        collectionTabLayoutManager?.smoothScrollToPosition(
            binding.recyclerView2,
            RecyclerView.State(),
            tabPosition
        )
    }

    //顶部锚点
    private fun onFloorTabClick(
        bottomCollectionItem: ItemListBean?,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        tabPosition: Int,
    ) {
        // Tapping the tab that is already selected does nothing. Other taps post a
        // `TabAnchorEvent`, which `tabFloorByAnchor` in this class handles on the main thread.
        if (tabPosition == anchorTabAdapter?.selectedPosition) return
        bottomCollectionItem?.tabPosition = tabPosition
        anchorTabAdapter?.selectedPosition = tabPosition
        val item = adapter.getItem(tabPosition) as CollectionItemsBean?
        EventBus.getDefault().post(TabAnchorEvent(item?.anchorPointId, tabPosition))
    }

    /**
     * Builds the scrolling background in `recyclerView1` from the image size. Width and height are
     * first divided by 3.
     */
    fun bindBackgroundImage(css: BackgroundCss?, width: Int?, height: Int?) {
        val realWidth = SafeValues.intOrZero(width) / 3
        val realHeight = SafeValues.intOrZero(height) / 3
        // Set before the branch, so scroll syncing starts even though the images load later.
        backgroundImageShown = true
        when (css?.bgImgShowType) {
            "cover" -> {
                // "cover" keeps the raw height/width ratio. For example, 1125×2436 gives about
                // 2.165.
                val scale = SafeValues.intOrZero(height).toFloat() / SafeValues.intOrZero(width)
                LogUtils.d("scale = $scale")
                val coverAdapter = CoverAdapter(css!!.backgroundUrl, scale)
                binding.recyclerView1.visibility = View.VISIBLE
                binding.recyclerView1.layoutManager = LinearLayoutManager(this)
                binding.recyclerView1.adapter = coverAdapter
            }

            "repeat-y" -> {
                // 纵向重复
                val repeatYAdapter = RepeatYAdapter(
                    css!!.backgroundUrl,
                    DeviceUtils.dpToPx(realWidth.toFloat()),
                    DeviceUtils.dpToPx(realHeight.toFloat())
                )
                binding.recyclerView1.visibility = View.VISIBLE
                binding.recyclerView1.layoutManager = LinearLayoutManager(this)
                repeatYAdapter.submitList(ArrayList())
                binding.recyclerView1.adapter = repeatYAdapter
            }

            else -> {
                // "repeat-x" and every other show type lay copies side by side. For example, a
                // 750×300 image gives realWidth 250 and realHeight 100, so imageScale is 0.4 and
                // zoomScale about 0.667. On a 1080 px screen that is 720×288 per copy, with
                // rowCount = 375/250 + 2 = 3.
                val imageScale = realHeight / realWidth.toFloat()
                val zoomScale = realWidth.toFloat() / 375 //最后显示的大小
                val resultWidth = (DeviceUtils.screenWidth() * zoomScale).toInt()
                val resultHeight = (resultWidth * imageScale).toInt()
                //行数
                val rowCount = if (realWidth < 375) ((375 / realWidth) + 2) else 1
                LogUtils.d("rowCount = $rowCount")
                LogUtils.d("imageScale = $imageScale  zoomScale = $zoomScale")
                val layoutParams = binding.recyclerView1.layoutParams
                // The list is made as wide as all the copies (2160 px in the example) so it can
                // scroll horizontally with the page.
                layoutParams.width = resultWidth * rowCount
                binding.recyclerView1.layoutParams = layoutParams
                val dataList = ArrayList<String>()
                //预处理imgUrl
                for (i in 0 until rowCount) {
                    dataList.add(SafeValues.nonNullString(css?.backgroundUrl))
                }
                // The last flag is true only for "repeat-x".
                val repeatXAdapter = RepeatXAdapter(
                    dataList, resultWidth, resultHeight,
                    "repeat-x" == css?.bgImgShowType
                )
                binding.recyclerView1.visibility = View.VISIBLE
                binding.recyclerView1.layoutManager = LinearLayoutManager(this)
                binding.recyclerView1.adapter = repeatXAdapter
            }
        }
    }

    private fun onEmptyStateChanged(result: DataResult<Int>) {
        // The view model's value is the number of filler rows: 1 or 2 add that many empty rows,
        // and any other value removes them.
        when (result.data) {
            1 -> {
                blankAdapter?.submitList(listOf(EmptyBean()))
            }

            2 -> {
                blankAdapter?.submitList(listOf(EmptyBean(), EmptyBean()))
            }

            else -> {
                blankAdapter?.submitList(ArrayList())
            }
        }
    }

    private fun onProductListLoaded(result: DataResult<ProductList>) {
        // Load-more always stops spinning, whether or not the request succeeded.
        binding.refreshLayout.finishLoadMore()
        if (result.status === DataStatus.SUCCESS) {
            productListResponse = result.data
            pageInfo = productListResponse?.pageInfo
            // More pages remain, so load-more is enabled and the next page number is prepared. For
            // example, currentPage 2 of 5 raises `pageNo`. On the last page `pageNo` stays put and
            // load-more is turned off.
            if (SafeValues.intOrZero(pageInfo?.currentPage) < SafeValues.intOrZero(pageInfo?.totalPage)) {
                pageNo++
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            refreshContent()
        } else {
            // On failure only a toast is shown, and the page number is not advanced.
            val baseResult = result.error
            ToastUtils.show(baseResult?.msg)
        }
    }

    private fun onAddToCartClick(v: View?) {
        // The product travels in the clicked view's tag. A view without a bean returns at once.
        val productBean = v?.tag as ProductListBean? ?: return
        CartTipManager.setCurrentTipType(MeFragment::class.java.simpleName)
        /*神策上报 加入购物车*/
        TrackingFacade.getInstance().trackAddToCart(productBean)
        val items = viewModel.getProducts()
        // A product missing from the list is reported at index 0.
        val itemIndex = if (items.contains(productBean)) items.indexOf(productBean) else 0
        // The position part of the spm is 1-based (`productHolderIndex + 1`).
        val pageKey =
            CompanyReportPointManager.getInstance().buildSpm(
                productBean.pageName,
                productBean.sectionId,
                "${productBean.productHolderIndex + 1}"
            )
        val spm =
            CompanyReportPointManager.getInstance()
                .buildScm(productBean.containerName, "P-${productBean.productId}")
        //插入神策
        val extra: HashMap<String, Any?> = HashMap()
        // Extra tracking data: the last home spm/scm and the strategy info. The product's own
        // `pointTracking` entries are added last and overwrite any key they share.
        extra["lastHomeOperationSpm"] =
            SessionState.getInstance().lastHomeOperationSpm
        extra["lastHomeOperationScm"] =
            SessionState.getInstance().lastHomeOperationScm
        extra["stagEventInfo"] =
            CompanyReportPointManager.getInstance()
                .buildStrategyString(stagEventMap)
        if (productBean.pointTracking != null && productBean.pointTracking.isNotEmpty()) {
            extra.putAll(productBean.pointTracking)
        }
        CompanyReportPointManager.getInstance().reportClick(pageKey, spm, extra)
        // Price reporting uses the first style's sale price.
        CompanyReportPointManager.getInstance().reportEvent(
            "product_cart", ProductData(
                MMKVSettingHelper.getInstance().currencyCode(),
                "${productBean.productId}", productBean.productName, 1,
                productBean.productStyle.get(0).salePrice
            )
        )
        FacebookEventLogger.logAddToCart(
            this,
            "${productBean.productId}",
            productBean.productStyle.get(0).salePrice
        )
        //加入购物车弹窗样式
        val skipItemPopViewInfo = productBean.skipAddItemPopViewInfo
        // The direct add through the view model is used only when the product opts out of the pop
        // view (flag 1), has a positive sku id and carries business tracking. Any other case goes
        // through `RouterHelper.addToCart`.
        if (skipItemPopViewInfo == null || skipItemPopViewInfo.skipAddItemPopView != 1
            || skipItemPopViewInfo.skuId <= 0 || TextUtils.isEmpty(productBean.businessTracking)
        ) {
            RouterHelper.addToCart(
                0L, SafeValues.intOrZero(productBean.pageInfo?.currentPage),
                itemIndex, productBean.productId,
                0L, 1, 2, "quick_add_cart", "0", productBean.listTitle,
                "", productBean.productName, productBean.businessTracking, ""
            )
        } else {
            val skuId = skipItemPopViewInfo.skuId
            var size: String? = ""
            // The size is passed only when the pop view info has one; otherwise it stays an empty
            // string.
            if (!TextUtils.isEmpty(skipItemPopViewInfo.size)) {
                size = productBean.skipAddItemPopViewInfo.size
            }
            viewModel.addToCart(
                productBean, pageKey, extra,
                skuId, productBean.listSource, size, SafeValues.nonNullString(productBean.listTitle),
                SafeValues.intOrZero(itemIndex).toString(),
                SafeValues.intOrZero(productBean.pageInfo?.currentPage).toString(), "1",
                SafeValues.intOrZero(productBean.listType).toString(),
                SafeValues.intOrZero(productBean.moduleTitle).toString(), productBean.businessTracking,
            )

            //神策埋点
            AxonAnalytics.trackAddToCart(productBean)
        }
        // The sku-select event is tracked on both paths.
        TrackingFacade.getInstance()
            .trackSkuSelect(
                itemIndex.toString(),
                productBean.productId,
                productBean.spuCode,
                productBean.productName,
                "MineRecommendList",
                SessionState.getInstance().sourceIndex.toString()
            )
    }

    private fun successCallBack(
        style: InAppPushPageStyleBean?,
        position: String?,
        displayType: String?,
        extra: String?,
        retCode: Int,
        retMsg: String?,
    ) {
        // The push guide appears only for a bottom modal placement with return code 0.
        if (TextUtils.equals("Bottom", position) && TextUtils.equals("Modal", displayType) && retCode == 0) {
            PushGuideHelper.showPushGuide(mActivity, "favor")
        }
    }

    //标题的筛选
    private fun setupFilterMenu() {
        // With no filter rows the menu is not built. Once panels exist, later calls rebind their
        // rows instead of building again.
        val filters = viewModel.filterRows
        if (!filters.isNullOrEmpty()) {
            if (AppUtils.isListNotEmpty(filterViews)) {
                //刷新
                applyFilterRows(filters)
                return
            }
            //初始化筛选规则
            val popupViews = ArrayList<View>()
            // `FilterViewBuilder` fills the tab views, popup views, panels and header types for
            // each row, all wired to `filterListener`.
            val tabViews = ArrayList<View>()
            dropDownCountView = null
            val headerViewTypeMap = HashMap<Int, Boolean>()
            binding.dropDownMenu.setCategorySource(
                "activity_page"
            )
            FilterViewBuilder.addFilterViews(
                filters,
                this,
                tabViews,
                filterListener,
                filterViews,
                popupViews,
                headerViewTypeMap,
                0
            )
            //额外添加筛选按钮
            var view = LayoutInflater.from(con).inflate(R.layout.view_filter_double_tab, null)
            // Adds an extra "filter" tab with a count badge. Its popup is a `FilterPanelView`
            // holding every row.
            view.findViewById<FontsTextView>(R.id.text1).applyFont()
            filterCountView = view.findViewById(R.id.tv_tab_filter_count)
            // The tag carries the translated label for this tab.
            view.tag = TranslationManager.getTranslationByKey("static.common.filter", R.string.filter)
            tabViews.add(view)
            val filterRow = FilterPanelView(con, filterListener, 0)
            filterRow.let {
                it.bindRows(filters)
                filterViews.add(filterRow)
                popupViews.add(it.rootView)
                // The next free index in the header map belongs to the extra tab.
                headerViewTypeMap[headerViewTypeMap.size] = false
            }

            // A second, hidden header view carries the sticky count badge and the filter icon.
            view = LayoutInflater.from(con).inflate(R.layout.view_filter_double_header, null)
            view?.visibility = View.GONE
            view.findViewById<FontsTextView>(2131364313).applyFont()
            dropDownCountView = view.findViewById(R.id.tv_tab_filter_count)
            val filterIconView: ImageView = view.findViewById(R.id.iv_tab_filter_icon)
            val emptyBinding = LayoutEmptyBinding.inflate(layoutInflater)
            view?.let {
                // Hands tabs, header, icon, popups, header types and an empty view to the
                // drop-down menu in one call.
                binding.dropDownMenu.setDropDownMenu(
                    tabViews,
                    it,
                    filterIconView,
                    popupViews,
                    headerViewTypeMap,
                    emptyBinding.root
                )
            }
            // A null trigger reaches every panel and sets the badges for the initial selection.
            notifyFilterChanged(null, null)
        }
    }

    private fun notifyFilterChanged(triggerListView: FilterPanel?, rowKey: String?) {
        refreshFilterCount()
        // Every panel except the one that triggered the change is told the new query and row key;
        // the trigger already shows it.
        filterViews.forEach { filterView ->
            if (triggerListView !== filterView) {
                filterView.onQueryChanged(rowKey)
            }
        }
    }

    /**
     * Rebinds sort, category and size panels with fresh row data, skipping rows that have no
     * values. A size row also needs `treeValueV2`. `return@forEach` skips only that row.
     */
    private fun applyFilterRows(filters: List<FilterRowListBean>?) {
        if (filters.isNullOrEmpty()) {
            return
        }
        filters.forEach { row ->
            if (row?.rowKey == "sortId" || row?.rowKey == "categoryId" || row?.rowKey == "sizeId") {
                if (AppUtils.isListNotEmpty(row.rowValue) || AppUtils.isListNotEmpty(row.treeValue) || AppUtils.isListNotEmpty(row.treeValueV2)) {
                    if ("sortId" == row.rowKey) {
                        findSortFilter()?.bindData(row)
                    } else if ("categoryId" == row.rowKey) {
                        findCategoryFilter()?.bindFilterRow(row)
                    } else if ("sizeId" == row.rowKey) {
                        if (row.treeValueV2.isNullOrEmpty()) {
                            return@forEach
                        }
                        findSizeFilter()?.bindData(row)
                    }
                }
            }
        }
        //列表筛选刷新
        val row = findFilterRow()
        // The all-rows panel always receives the full list.
        row?.bindRows(filters)
    }

    private fun resetPaging() {
        // Page 1 and the scroll-back flag are set before loading so the result lands at the top of
        // the products.
        pageNo = 1
        pendingScrollReset = true
        loadProducts()
    }

    fun loadProducts() {
        // Results arrive through `onProductListLoaded`.
        viewModel.loadProducts(pageNo, collectionId, showNumCorner)
    }

    fun refreshFilterCount() {
        // A count of zero hides both badges and leaves their old text in place. The tab-and-filter
        // row gets the count either way.
        val count = viewModel.countChosenFilters()
        if (count > 0) {
            filterCountView?.visibility = View.VISIBLE
            filterCountView?.text = count.toString()
            dropDownCountView?.visibility = View.VISIBLE
            dropDownCountView?.text = count.toString()
        } else {
            filterCountView?.visibility = View.GONE
            dropDownCountView?.visibility = View.GONE
        }
        tabAndFilterAdapter?.updateFilterCount(count)
    }

    /**
     * Selects the anchor tab and scrolls its strip to it. Called from the scroll listener.
     */
    fun scrollAnchorTab(position: Int) {
        anchorTabAdapter?.selectedPosition = position
        anchorTabLayoutManager?.smoothScrollToPosition(
            binding.recyclerView4,
            RecyclerView.State(),
            position
        )
    }

    /**
     * The `find*` helpers return the first panel of the wanted type, or null before the menu is
     * built.
     */
    fun findFilterRow(): FilterPanelView? {
        return filterViews.firstOrNull { it is FilterPanelView } as? FilterPanelView
    }

    fun findCategoryFilter(): DropListViewCategoryType? {
        return filterViews.firstOrNull { it is DropListViewCategoryType } as? DropListViewCategoryType
    }

    fun findSizeFilter(): SizeFilterPanel? {
        return filterViews.firstOrNull { it is SizeFilterPanel } as? SizeFilterPanel
    }

    fun findSortFilter(): SortFilterPanel? {
        return filterViews.firstOrNull { it is SortFilterPanel } as? SortFilterPanel
    }

    private fun onShareClick(v: View) {
        // A pending badge is tracked with its amount (when share info exists), cleared and marked
        // as shown before the share sheet opens.
        if (MMKVSettingHelper.getInstance().shouldShowShareBadge()) {
            if (SessionState.getInstance().shareCustomInfo != null) {
                TrackingFacade.getInstance().trackPageEnterWithSource(
                    SafeValues.nonNullString(SessionState.getInstance().shareCustomInfo.totalScAmount),
                    "activity_page_share_pop_up"
                )
            }
            binding.titleBar.setItemTitle(0, "")
            MMKVSettingHelper.getInstance().markShareBadgeShown()
        }
        // The share sheet uses the fields copied in `refreshShareInfo`.
        CiderShareManager.getInstance().showShareSheet(
            this,
            shareTitle, shareImage,
            shareUrl, "activity", SessionState.getInstance().shareCustomInfo,
            "activity_page_share_pop_up", false, ""
        )
    }

    /**
     * The visibility checks avoid setting an unchanged value on every scroll frame.
     */
    fun showCartLayout() {
        if (binding.topLayout.visibility != View.VISIBLE) {
            binding.topLayout.visibility = View.VISIBLE
        }
    }

    fun hideCartLayout() {
        if (binding.topLayout.visibility != View.GONE) {
            binding.topLayout.visibility = View.GONE
        }
    }

    /**
     * Called once per screen. It copies the share data, inserts the share button at index 0, then
     * applies the same badge rule as `shareCustomInfoRefresh`.
     */
    fun refreshShareInfo() {
        shareTitle = activityInfo?.shareTitle
        shareImage = activityInfo?.shareImg
        shareUrl = activityInfo?.shareUrl
        //分享按钮
        binding.titleBar.insertItem(
            0, 0,
            2131230892, this::onShareClick
        )
        if (SessionState.getInstance().shareCustomInfo != null &&
            SafeValues.booleanOrFalse(SessionState.getInstance().shareCustomInfo?.hasShow)
        ) {
            if (MMKVSettingHelper.getInstance()
                    .shouldShowShareBadge()
            ) {
                binding.titleBar.setItemTitle(
                    0,
                    SafeValues.nonNullString(SessionState.getInstance().shareCustomInfo?.totalScAmount)
                )
                if (!shareCoinsShown) {
                    TrackingFacade.getInstance().trackShareExposure(
                        SafeValues.nonNullString(SessionState.getInstance().shareCustomInfo?.totalScAmount),
                        "activity_page_share_pop_up"
                    )
                    shareCoinsShown = true
                }
            }
        } else {
            binding.titleBar.setItemTitle(0, "")
        }
    }

    private fun onActivityInfoLoaded(result: DataResult<ActivityInfo>) {
        // Pull-to-refresh always stops spinning, whether or not the load succeeded.
        binding.refreshLayout.finishRefresh()
        if (result.status == DataStatus.SUCCESS) {
            binding.titleBar.setTitle(result.data?.title)
            activityInfo = result.data
            // A status other than 1 with `isFlush` explicitly false shows the expired page and
            // stops. A null `isFlush` continues as a live activity.
            if (activityInfo?.status != 1 && activityInfo?.isFlush == false) {
                binding.loadStatus.showError(
                    title = TranslationManager.getTranslationByKey("faulirePgae.information.activityExpired", R.string.this_activity_has_expired),
                    buttonText = TranslationManager.getTranslationByKey("faulirePgae.information.tip2", R.string.go_homepage).uppercase(Locale.ROOT)
                ) { onErrorInfoClick(it) }
                return
            }
            val activityInfo = result.data
            // The background is applied once per screen; later refreshes keep it.
            if (!backgroundApplied) {
                applyBackground(activityInfo?.backgroundCss)
                backgroundApplied = true
            }
            if (!shareInfoInitialized) {
                refreshShareInfo()
                shareInfoInitialized = true
            }
            // With a floating collection item, products load as a grid under the floors; without
            // one, only the floors are shown.
            val collection = viewModel.getFloatingItem()
            if (collection != null) {
                //顶部主tab
                if (collectionId.isNullOrEmpty()) {
                    // The first collection is the floating item's own id when `hasTopItem` is set,
                    // otherwise that of its first tab. `collectionItems[0]` assumes at least one
                    // tab.
                    collectionId =
                        if (viewModel.hasTopItem) collection.collectionId else collection.collectionItems[0].collectionId
                    showNumCorner = collection.showNumCorner
                }
                // Paging restarts on each info load. `skipCollection == true` stops the automatic
                // first page.
                pageNo = 1
                if (activityInfo?.skipCollection != true) {
                    loadProducts()
                }
            } else {
                bindItemList()
            }
            // Success hides the status view. Failure shows the retry error instead.
            binding.loadStatus.goneView()
        } else {
            binding.loadStatus.showError(
                buttonText = TranslationManager.getTranslationByRes(R.string.app_loading_failed, R.string.load_fail_retry_tip)
            ) { onRetryClick(it) }
        }
    }

    /**
     * Floors-only path: the floor adapter goes in a linear list with no grid, concat adapter or
     * product paging. If the adapter already exists, only its list changes.
     */
    fun bindItemList() {
        val data = activityInfo
        data?.let { list ->
            hideLoading()
            val itemList = list.itemList

            contentAdapter?.submitList(itemList) ?: run {
                contentAdapter = NativeActivityPageAdapter(
                    backgroundColor, stagEventMap,
                    "eEmZzM,A-$activityId"
                )
                contentAdapter?.submitList(itemList)
                binding.recyclerView3.layoutManager = LinearLayoutManager(this)
                binding.recyclerView3.adapter = contentAdapter
            }
        }
    }

    /**
     * Type 1 with a URL shows the image. When width or height is missing, Glide loads the bitmap
     * just to read its size, and the background is built later in its callback. Type 1 also takes
     * its colour, defaulting to white. Any other type, or no css, means white with no image.
     */
    fun applyBackground(backgroundCss: BackgroundCss?) {
        backgroundCss?.let { css ->
            when (css.backgroundType) {
                1 -> {
                    if (css.backgroundUrl.isNullOrEmpty()) {
                        backgroundImageShown = false
                    } else {
                        if (SafeValues.intOrZero(css.backgroundWidth) != 0 && SafeValues.intOrZero(
                                css.backgroundHeight
                            ) != 0
                        ) {
                            bindBackgroundImage(css, css.backgroundWidth, css.backgroundHeight)
                        } else {
                            //加载图片获取宽高信息
                            Glide.with(this).asBitmap()
                                .load(css.backgroundUrl).into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?,
                                    ) {
                                        bindBackgroundImage(css, resource.width, resource.height)
                                    }

                                    // Nothing is held from the bitmap after sizing, so there is
                                    // nothing to clear.
                                    override fun onLoadCleared(errorDrawable: Drawable?) {
                                    }

                                    // A failed load turns off scroll syncing for the background.
                                    override fun onLoadFailed(placeholder: Drawable?) {
                                        backgroundImageShown = false
                                    }
                                })
                        }
                    }
                    backgroundColor =
                        if (css.backgroundColor.isNullOrEmpty()) Color.WHITE else ColorParser.parseColor(
                            css.backgroundColor
                        )
                    binding.root.setBackgroundColor(backgroundColor)
                }

                else -> {
                    backgroundImageShown = false
                    backgroundColor = Color.WHITE
                    binding.root.setBackgroundColor(backgroundColor)
                }
            }
        } ?: run {
            backgroundImageShown = false
            backgroundColor = Color.WHITE
            binding.root.setBackgroundColor(backgroundColor)
        }
    }
}
