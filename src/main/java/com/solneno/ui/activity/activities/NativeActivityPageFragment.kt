/*
 * Shows a native campaign page in one RecyclerView whose ConcatAdapter stacks floor items, a
 * sort/filter header row, a paged two-column product grid and blank placeholder rows. The activity
 * LiveData observer applies the background and share button once, picks the collection to show and
 * requests product page 1. The product LiveData observer advances pageNumber and calls
 * renderContent, which builds each adapter on first use and afterwards only refreshes it. Filter
 * panels, the pinned floor tabs in contentLayout and the floating collection tabs in
 * secondRecyclerView all share pageNumber and collectionId and reload through requestItems. A
 * scroll listener drives video muting, section tab highlighting, dropdown visibility and the
 * background list, while EventBus subscribers handle tab, filter, login, share, cart and language
 * events.
 */
package com.solneno.ui.activity.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solneno.R
import com.solneno.base.BaseActivity
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmNativeActivityBinding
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
import com.solneno.ui.activity.splash.AppConfigPresenter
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
import com.solneno.ui.bean.kt.BlackFridayConfig
import com.solneno.ui.bean.kt.EmptyBean
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.filter.DropListViewCategoryType
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.CiderShareManager
import com.solneno.widget.fonts.FontsTextView

import com.gyf.immersionbar.ImmersionBar

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import app.util.ColorParser
import app.util.SafeValues
import app.support.CountDownManager
import app.comments.FilterClickEvent
import com.solneno.ui.event.LoginQuitEvent
import app.comments.PushSubscribeEvent
import com.solneno.ui.event.RemoveActivityItemEvent
import app.comments.ShareInfoEvent
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.TabAnchorEvent
import app.comments.TabChangeEvent
import app.comments.TranslationEvent
import app.filter.FilterPanel
import app.filter.FilterPanelListener
import app.filter.FilterPanelView
import app.filter.SizeFilterPanel
import app.filter.SortFilterPanel
import app.route.RouterHelper
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.CartTipManager
import app.util2.DeviceUtils
import app.util2.FilterViewBuilder
import app.util2.Logger2
import app.util2.RecyclerViewUtils
import app.util2.ToastUtils
import app.util2.ViewAnimationCache

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Locale

/**
 * 原生活动页：单一 RecyclerView，ConcatAdapter 依次承载 楼层内容 + 排序筛选 + 商品列表 + 空白占位
 */
class NativeActivityPageFragment : BaseVMFragment<NativeActivityPageVM, FmNativeActivityBinding>() {

    /**
     * Guards bindShareTitle so the share button is inserted into the title bar only on the first
     * successful activity load; later reloads keep the existing button.
     */
    private var shareInitDone = false

    /**
     * Copied from activityInfo in bindShareTitle and read by the share button's click lambda, so
     * the share sheet uses the values captured when the button was bound.
     */
    private var shareTitle: String? = null
    private var shareImage: String? = null
    private var shareUrl: String? = null

    /**
     * Null until setupDropDownMenu inflates the filter tab title, which is why refreshFilterCount
     * only reaches it through safe calls.
     */
    var filterCountTop: TextView? = null     // 上固定区域的角标
    /**
     * Reset to null at the start of each menu build and then pointed at the badge inside the
     * hidden bottom title.
     */
    private var filterCountBottom: TextView? = null  // 下固定区域的角标

    /**
     * Makes the register-source tracking call in shareCustomInfoRefresh fire at most once per
     * fragment instance, although the title label is refreshed on every share event.
     */
    private var shareShown: Boolean = false

    /**
     * Set by reloadFromFirstPage and consumed at the end of renderContent, after the next
     * successful product page, to scroll the list to the header row; it is then cleared so later
     * pages don't jump.
     */
    private var pendingCountUpdate = false
    /**
     * Set when a language change arrives while the fragment is not resumed; onResume performs the
     * deferred reload and clears it.
     */
    private var needsReload = false

    /**
     * Created once, in either bindItemList or renderContent, with the background color known at
     * that moment; every later activity result only goes through submitList.
     */
    private var itemAdapter: NativeActivityPageAdapter? = null
    /**
     * Holds a single TabAndFilter item that combines the floating tab row and the sort titles; it
     * is hidden when the floor item list is empty.
     */
    private var tabFilterAdapter: TabAndFilterAdapter? = null
    /**
     * Built over viewModel.getProducts() itself, so new pages are announced with notify calls in
     * renderContent rather than by submitting a new list.
     */
    private var wishListAdapter: ProductForWishListAdapter? = null
    /**
     * Receives zero, one or two EmptyBean rows from the empty-state LiveData.
     */
    private var blankAdapter: BlankAdapter? = null

    /**
     * Built once in renderContent in the fixed order item, tab/filter, product, blank; the scroll
     * targets that use itemAdapter's size as the header position depend on that order.
     */
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Floor item count plus one for the header row, captured when the decoration is created; for 7
     * floor items it is 8, and it is not updated on later pages.
     */
    private var itemCount = 0
    private var itemDecoration: DressProductItemDecoration? = null
    private var productListItems: ArrayList<ProductListBean>? = null

    /**
     * Paused in onPause, resumed in onResume and released in onDestroy, following the fragment
     * lifecycle.
     */
    private val videoViewManager = VideoViewManager()

    private var activityInfo: ActivityInfo? = null
    private var pageInfo: PageInfoBean? = null
    private var productList : ProductList? = null

    /* ---------- 分页 ---------- */
    private var lastItemCount = 0
    /**
     * Next product page to request. It is reset to 1 before every fresh load and incremented in
     * the product observer only while currentPage < totalPage; with 5 pages, the page-1 response
     * moves it to 2, which load-more then requests.
     */
    private var pageNumber = 1
    private var scrollDistance = 0
    /**
     * Created together with concatAdapter; until then the scroll listener reads null and falls
     * back to positions 0.
     */
    private var gridLayoutManager: GridLayoutManager? = null

    // 顶部固定栏的 Tab
    private var floorTabAdapter: FloorTabContentAdapter? = null
    /**
     * Horizontal CenterLayoutManager of fourthRecyclerView, which selectFloorTab smooth-scrolls so
     * the highlighted floor tab comes into view.
     */
    private var floorLayoutManager: CenterLayoutManager? = null

    // 悬浮筛选区域的 Tab
    private var secondFloorTabAdapter: FloorTabContentAdapter? = null
    /**
     * Created lazily in bindSecondFloor and reused, so rebinding the floating tabs does not
     * replace the layout manager.
     */
    private var secondFloorLayoutManager: CenterLayoutManager? = null

    // 是否有背景图需要同步滚动
    private var hasCoverBackground = false

    // 防止每次回到页面都重新设置背景
    private var backgroundApplied = false

    // ============ 页面参数 ============
    private var activityId = "6666"
    /**
     * An empty value tells the activity observer to pick the default collection from the floating
     * item; tab clicks and TabChangeEvent overwrite it before the next loadProducts call.
     */
    var collectionId: String? = ""
    /**
     * Passed unchanged to loadProducts and set together with the default collectionId.
     */
    var showNumCorner: Int? = 0
    /**
     * Resolved in applyBackground and handed to NativeActivityPageAdapter only at construction, so
     * the adapter keeps whatever color was current when it was first created.
     */
    var backgroundColor: Int = Color.WHITE

    // 首个可见视频的位置
    private var playingVideoIndex = -1

    // 末个可见视频的位置
    private var muteVideoIndex = -1

    // 筛选视图列表
    private val filterViews = arrayListOf<FilterPanel>()

    // ============ 筛选监听 ============
    private val filterListener: FilterPanelListener = object : FilterPanelListener {
        // Drops the value from the selection and updates the other panels and the badge, without
        // reloading products.
        override fun onFilterApplied(triggerListView: FilterPanel, value: FilterValueBean) {
            viewModel.removeSelectedValue(value)
            notifyFilterPanels(triggerListView, SafeValues.nonNullString(value.rowKey))
        }

        // A value that is already selected is not added twice; in that case only the slidePriceId
        // row still triggers a reload, and any other duplicate is ignored.
        override fun onItemSelected(triggerListView: FilterPanel, value: FilterValueBean) {
            val selected = viewModel.selectedValues
            if (selected.contains(value)) {
                if ("slidePriceId" == value.rowKey) reloadFromFirstPage()
                return
            }
            // A new selection is stored, mirrored to the other panels, and the product list
            // restarts from page 1.
            viewModel.addFilterValue(value)
            notifyFilterPanels(triggerListView, SafeValues.nonNullString(value.rowKey))
            reloadFromFirstPage()
        }

        override fun onItemDeselected(triggerListView: FilterPanel, value: FilterValueBean) {
            // Reloads only when the view model reports that something was actually removed, so
            // deselecting an unselected value costs no request.
            if (viewModel.removeSelectedValue(value)) {
                notifyFilterPanels(triggerListView, SafeValues.nonNullString(value.rowKey))
                reloadFromFirstPage()
            }
        }

        // Restores the value into the selection if it is missing and syncs the other panels; no
        // reload happens here.
        override fun onItemCleared(triggerListView: FilterPanel, value: FilterValueBean) {
            val selected = viewModel.selectedValues
            if (selected.contains(value)) return
            viewModel.addFilterValue(value)
            notifyFilterPanels(triggerListView, SafeValues.nonNullString(value.rowKey))
        }

        // An empty row key is passed so every other panel refreshes, not one row; nothing happens
        // when resetFilters reports no change.
        override fun onResetFilters(triggerListView: FilterPanel) {
            if (viewModel.resetFilters()) {
                notifyFilterPanels(triggerListView, "")
                reloadFromFirstPage()
            }
        }

        // Closing the panel applies any pending selection by restarting from page 1.
        override fun onCloseRequested() {
            reloadFromFirstPage()
        }

        override fun onViewResults() {
            binding.dropDownMenu.closePopup()
        }

        // Lets each panel redraw from the current selection after the popup closes.
        override fun onFilterClosed() {
            if (filterViews.isNotEmpty()) {
                for (panel in filterViews) {
                    panel.onRefresh()
                }
            }
        }
    }

    // ============ 筛选菜单配置 ============
    private fun setupDropDownMenu() {
        // Called from every renderContent; the menu views are built only the first time, and later
        // calls just push fresh rows into the existing panels.
        val filterRows = viewModel.filterRows
        if (filterRows.isNullOrEmpty()) return
        // A non-empty filterViews means the menu already exists, so only rebind the data.
        if (AppUtils.isListNotEmpty(filterViews)) {
            dispatchFilterRows(filterRows)
            return
        }

        val contentViews = arrayListOf<View>()
        val tabTitles = arrayListOf<View>()
        filterCountBottom = null

        // Maps tab index to expanded state; the builder fills the first entries and the panel view
        // adds one more below.
        val dropDownExpand = hashMapOf<Int, Boolean>()
        binding.dropDownMenu.setCategorySource("activity_page")

        // The builder appends titles, panel objects and content views to parallel lists, so the
        // same index refers to one tab in each list.
        FilterViewBuilder.addFilterViews(
            filterRows, requireActivity(), tabTitles, 
            filterListener, filterViews, contentViews, 
            dropDownExpand, 0
        )

        // Top Title
        val topTitle = LayoutInflater.from(con).inflate(R.layout.layout_me_frag_title, null)
        // The filter tab title gets the upper-case style, and its badge is kept in filterCountTop
        // for refreshFilterCount.
        topTitle.findViewById<FontsTextView>(R.id.title).toUpperCaseText()
        filterCountTop = topTitle.findViewById(R.id.tv_shopping_bag_amount)
        // The translated filter label is stored as the title view's tag rather than set as its
        // text here.
        topTitle.tag = TranslationManager.getTranslationByKey("static.common.filter", R.string.filter)
        tabTitles.add(topTitle)

        // Content Panel
        val panelView = FilterPanelView(con, filterListener, 0)
        // The combined panel goes into filterViews and contentViews at the same time, keeping its
        // index aligned with topTitle in tabTitles.
        panelView.bindRows(filterRows)
        filterViews.add(panelView)
        contentViews.add(panelView.rootView)
        // Uses the current map size as the new key, i.e. the next tab index; if the builder added
        // 3 tabs, the panel gets key 3.
        dropDownExpand[dropDownExpand.size] = false

        // Bottom Title
        val bottomTitle = LayoutInflater.from(con).inflate(R.layout.layout_search_frag_title, null)
        // The bottom title starts hidden, and its badge is tracked separately in
        // filterCountBottom.
        bottomTitle.visibility = View.GONE
        bottomTitle.findViewById<FontsTextView>(R.id.text_title).toUpperCaseText()
        filterCountBottom = bottomTitle.findViewById(R.id.tv_shopping_bag_amount)
        val icon = bottomTitle.findViewById<ImageView>(R.id.dropdown_icon)

        // Inflated layout passed to the menu as its empty-content view.
        val emptyView = LayoutEmptyBinding.inflate(layoutInflater)
        binding.dropDownMenu.setDropDownMenu(tabTitles, bottomTitle, icon, contentViews, dropDownExpand, emptyView.root)
        // A null trigger means no panel is skipped, so every panel receives onQueryChanged(null)
        // and the badge is initialised.
        notifyFilterPanels(null, null)
    }

    // ============ 数据加载 ============

    /**
     * 从第一页重新加载商品
     */
    private fun reloadFromFirstPage() {
        // Page 1 and the pending flag are set before the request so the next renderContent treats
        // the result as a fresh list and scrolls to the header.
        pageNumber = 1
        pendingCountUpdate = true
        requestItems()
    }

    /**
     * Used when the activity has no floating item. It shows only floor items with a linear layout;
     * if the adapter already exists it just resubmits the list.
     */
    private fun bindItemList() {
        val info = activityInfo ?: return
        hideLoading()
        val data = info.itemList

        val adapterLocal = itemAdapter
        if (adapterLocal != null) {
            adapterLocal.submitList(data)
            return
        }

        // The page tag passed to the adapter is a fixed literal prefix concatenated with
        // activityId.
        itemAdapter = NativeActivityPageAdapter(backgroundColor, stagEventMap, "eEmZzM,A-" + activityId)
        itemAdapter!!.submitList(data)

        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvList.adapter = itemAdapter
    }

    // 背景图数据
    private fun applyBackground(bgCss: BackgroundCss?) {
        // Only backgroundType 1 means an image background; anything else, including a null css,
        // falls back to plain white and turns off background scroll syncing.
        if (bgCss == null || bgCss.backgroundType != 1) {
            hasCoverBackground = false

            // 应用纯色背景
            backgroundColor = Color.WHITE
            binding.root.setBackgroundColor(backgroundColor)
            return
        }

        // A non-empty URL starts the image layout; the color below is applied in either case and
        // shows behind the image list.
        val bgImg = bgCss.backgroundUrl
        if (!bgImg.isNullOrEmpty()) {
            val backgroundWidth = bgCss.backgroundWidth
            val backgroundHeight = bgCss.backgroundHeight
            // When a dimension is missing or zero, the bitmap is loaded with Glide to measure it,
            // so the layout happens asynchronously after the color has already been set.
            if (SafeValues.intOrZero(backgroundWidth) == 0 || SafeValues.intOrZero(backgroundHeight) == 0) {
                Glide.with(this)
                    .asBitmap()
                    .load(bgImg)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            applyBackgroundLayout(
                                bgCss,
                                resource.width,
                                resource.height
                            )
                        }

                        // A failed load leaves only the color background, and the scroll listener
                        // stops mirroring scrolls.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            hasCoverBackground = false
                        }
                    })
            } else {
                // Dimensions supplied by the css skip the download and lay out at once.
                applyBackgroundLayout(bgCss, backgroundWidth, backgroundHeight)
            }
        } else {
            // 纯色背景
            hasCoverBackground = false
        }

        // An empty color string gives white; otherwise ColorParser parses it and the result
        // becomes the page and adapter background.
        val bgColor = bgCss.backgroundColor
        backgroundColor = if (bgColor.isNullOrEmpty()) {
            Color.WHITE
        } else {
            ColorParser.parseColor(bgColor)
        }
        binding.root.setBackgroundColor(backgroundColor)
    }

    /**
     * Picks the background adapter for firstRecyclerView by bgImgShowType and marks
     * hasCoverBackground so the scroll listener keeps it in step with rvList.
     */
    private fun applyBackgroundLayout(bgCss: BackgroundCss?, bgWidth: Int?, bgHeight: Int?) {
        // 将像素转换成 dp
        val w: Int = SafeValues.intOrZero(bgWidth) / 3
        val h: Int = SafeValues.intOrZero(bgHeight) / 3

        hasCoverBackground = true
        when (bgCss?.bgImgShowType) {
            "cover" -> {
                // The height-to-width ratio as a float; for 1125 by 2436 it is about 2.165, which
                // CoverAdapter receives together with the URL.
                val scale = SafeValues.intOrZero(bgHeight) / SafeValues.intOrZero(bgWidth).toFloat()
                Logger2.logLocation("scale = $scale")
                val adapter = CoverAdapter(bgCss!!.backgroundUrl, scale)
                binding.firstRecyclerView.setVisibility(View.VISIBLE)
                binding.firstRecyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
                binding.firstRecyclerView.setAdapter(adapter)
            }

            "repeat-y" -> {
                // repeat-y gets the divided size converted back to pixels, and an empty list is
                // submitted before the adapter is attached.
                val adapter = RepeatYAdapter(
                    bgCss!!.backgroundUrl,
                    DeviceUtils.dpToPx(w.toFloat()),
                    DeviceUtils.dpToPx(h.toFloat())
                )
                binding.firstRecyclerView.setVisibility(View.VISIBLE)
                binding.firstRecyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
                adapter.submitList(ArrayList())
                binding.firstRecyclerView.setAdapter(adapter)
            }

            else -> {
                // Handles repeat-x and every other type. For w=150, h=300 on a 1080-pixel screen:
                // rate 2.0, scale 0.4, tile width 432, tile height 864, num 375/150+2 = 4, so 1728
                // is written to the list width.
                val rate = h.toFloat() / w
                val scale = w.toFloat() / 375
                val screenWidth = (DeviceUtils.getRealScreenWidth() * scale).toInt()
                val screenHeight = (screenWidth * rate).toInt()
                // A source at least 375 wide needs one tile; narrower ones get 375/w plus two
                // copies.
                val num = if (w >= 375) 1 else (375 / w + 2)
                val totalHeight = screenWidth * num
                Logger2.logLocation("rowCount = $num")
                Logger2.logLocation("imageScale = $rate  zoomScale = $scale")
                val params: ViewGroup.LayoutParams = binding.firstRecyclerView.layoutParams
                params.width = totalHeight
                binding.firstRecyclerView.setLayoutParams(params)
                val imageUrls = ArrayList<String>()
                for (i in 0 until num) {
                    imageUrls.add(SafeValues.nonNullString(bgCss?.backgroundUrl))
                }
                // Every tile uses the same URL; the last flag is true only for the literal
                // "repeat-x" type.
                val adapter = RepeatXAdapter(
                    imageUrls,
                    screenWidth,
                    screenHeight,
                    "repeat-x" == bgCss?.bgImgShowType
                )
                binding.firstRecyclerView.setVisibility(View.VISIBLE)
                binding.firstRecyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
                binding.firstRecyclerView.setAdapter(adapter)
            }
        }
    }

    /**
     * Runs after each successful product page. It fills or refreshes every section, builds the
     * ConcatAdapter the first time, and applies the pending scroll from a filter reload.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun renderContent() {
        val info = activityInfo
        if (info != null) {
            val data = info.itemList

            // An existing adapter only receives the new list; otherwise it is created here, for
            // the case where bindItemList never ran because a floating item exists.
            val adapterLocal = itemAdapter
            if (adapterLocal != null) {
                adapterLocal.submitList(data)
            } else {
                // 背景色
                itemAdapter =
                    NativeActivityPageAdapter(backgroundColor, stagEventMap, "eEmZzM,A-" + activityId)
                itemAdapter!!.submitList(data)
            }
        }

        // 用于listRecyclerView的悬浮
        if (viewModel.isInSection) {
            // 顶部固定栏
            val topSection = viewModel.getSectionItem()
            // The pinned bar's height comes from the view model, and its background comes from the
            // section item's fixedColor.
            val params: ViewGroup.LayoutParams = binding.contentLayout.layoutParams
            params.height = viewModel.getSectionHeight()
            binding.contentLayout.setLayoutParams(params)
            binding.contentLayout.setBackgroundColor(ColorParser.parseColor(topSection?.fixedColor))

            // For "left" alignment only start and top are constrained, so the tabs sit at the
            // start. Any other value also pins the end, which centers a view narrower than its
            // parent.
            val contentParams = binding.fourthRecyclerView.layoutParams as ConstraintLayout.LayoutParams
            val collectionItem = topSection?.collectionItems?.firstOrNull()
            val alignType = collectionItem?.titleTextAlign
            if ("left" == alignType) {
                contentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                contentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.fourthRecyclerView.setLayoutParams(contentParams)

            // Later calls only resubmit tabs; the click listener below captures the topSection
            // read on the first call.
            val floorTabAdapterLocal = floorTabAdapter
            if (floorTabAdapterLocal != null) {
                floorTabAdapterLocal.submitList(topSection?.collectionItems)
            } else {
                floorTabAdapter = FloorTabContentAdapter(
                    topSection?.tabDefaultColor,
                    topSection?.tabHighColor
                )
                floorTabAdapter!!.submitList(topSection?.collectionItems)
                floorLayoutManager = CenterLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                binding.fourthRecyclerView.layoutManager = floorLayoutManager
                binding.fourthRecyclerView.adapter = floorTabAdapter
                // Tapping the already selected tab does nothing; any other tap records tabPosition
                // and posts a TabAnchorEvent, which tabFloorByAnchor turns into a list scroll.
                floorTabAdapter?.setOnItemClickListener { adapter, _, position ->
                    if (floorTabAdapter?.selectedPosition == position) return@setOnItemClickListener
                    topSection?.tabPosition = position
                    floorTabAdapter?.selectedPosition = position
                    val item = adapter.getItem(position) as CollectionItemsBean?
                    EventBus.getDefault().post(TabAnchorEvent(item?.anchorPointId, position))
                }
            }
        }

        // 用于Recycler View的悬浮
        val floatItem = viewModel.getFloatingItem()
        // 没有悬浮 Tab 时隐藏 group
        if (viewModel.hasFloatItem) {
            // Without a floating item, the group holding the floating tabs stays hidden.
            bindSecondFloor(floatItem)
        } else {
            binding.group.visibility = View.GONE
        }

        // 初始化排序项
        val sortTitles = viewModel.getSortTitles()

        // The header keeps its floating tabs only when a floating item exists, and is then hidden
        // while the floor list is empty or null.
        val tabFilterAdapterLocal = tabFilterAdapter
        if (tabFilterAdapterLocal != null) {
            if (viewModel.hasFloatItem) {
                tabFilterAdapterLocal.item = TabAndFilter(floatItem, sortTitles)
                val hide = activityInfo?.itemList?.isEmpty() ?: true
                tabFilterAdapterLocal.setHidden(hide)
            } else {
                tabFilterAdapterLocal.item = TabAndFilter(null, sortTitles)
            }
        } else {
            tabFilterAdapter = TabAndFilterAdapter()
            if (viewModel.hasFloatItem) {
                tabFilterAdapter?.item = TabAndFilter(floatItem, sortTitles)
                tabFilterAdapter?.setHidden(activityInfo?.itemList?.isEmpty() ?: true)
            } else {
                tabFilterAdapter?.item = TabAndFilter(null, sortTitles)
            }
        }

        // 筛选菜单数据
        setupDropDownMenu()

        // 商品分页
        if (productListItems == null) {
            // Created empty once so later code never sees null.
            productListItems = ArrayList<ProductListBean>()
        }

        val wishListAdapterLocal = wishListAdapter
        if (wishListAdapterLocal != null) {
            val pageNow = pageInfo
            // Page 1 replaces everything with a full refresh. Later pages announce only the
            // appended range: going from 20 to 40 products calls notifyItemRangeInserted(20, 20).
            if (pageNow != null && pageNow.currentPage == 1) {
                wishListAdapterLocal.notifyDataSetChanged()
            } else {
                val size = viewModel.getProducts().size
                wishListAdapterLocal.notifyItemRangeInserted(lastItemCount, size - lastItemCount)
            }
            lastItemCount = viewModel.getProducts().size
        } else {
            // On first build the list is taken from the latest response, while the adapter itself
            // is given viewModel.getProducts().
            productListItems = productList?.productList as ArrayList<ProductListBean>?
            wishListAdapter = ProductForWishListAdapter(
                requireActivity(),
                viewModel.getProducts(),
                binding.rvList
            )
            // Flags the new adapter for a refresh, then records the current product count as the
            // base for later range inserts.
            wishListAdapter!!.markNeedRefresh()

            lastItemCount = viewModel.getProducts().size
            // Only ADD_FAVOR actions query the in-app message for "Cart"/"Btn_Favor".
            wishListAdapter?.setHolderListener(object : HolderStateListener {
                override fun onFavorAction(action: ProductHolder.Action, productId: Long) {
                    // The favor tip appears only when the reply has position "Bottom", display
                    // type "Modal" and return code 0.
                    if (ProductHolder.Action.ADD_FAVOR == action) {
                        InAppManager.getInstance().fetchInAppMessage("Cart", "Btn_Favor", this@NativeActivityPageFragment) { _, position, displayType, _, retCode, _ ->
                            if (TextUtils.equals("Bottom", position) && TextUtils.equals("Modal", displayType) && retCode == 0) {
                                ActivityResumeHelper.showFavorTip(
                                    mActivity,
                                    "favor"
                                )
                            }
                        }
                    }
                }
            })
            // The clicked view's tag carries the product; a click with no tag does nothing.
            wishListAdapter?.setItemClickListener { view ->
                val productListBean = view?.tag as ProductListBean?
                productListBean?.let {
                    CartTipManager.setCurrentTipType(MeFragment::class.java.simpleName)

                    TrackingFacade.getInstance().trackProductListExposure(it)

                    val productAdapterData: List<ProductListBean?> = viewModel.getProducts()
                    // Index of the product in the shared list, or 0 when it is not found.
                    val position = if (productAdapterData.contains(it)) productAdapterData.indexOf(it) else 0

                    // The holder index is made 1-based for the cache key; the container key uses
                    // the "P-" prefix plus the product id.
                    val homeCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(it.pageName, it.sectionId, "" + (it.productHolderIndex + 1))
                    val containerCacheKey = CompanyReportPointManager.getInstance().buildContainerKey(it.containerName, "P-" + it.productId)

                    // The session key, session secret and strategy string go in first; entries
                    // from pointTracking are added after them with putAll, so a same-named key
                    // from pointTracking replaces the earlier value.
                    val extraParams = hashMapOf<String, Any?>()
                    extraParams["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                    extraParams["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                    extraParams["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)

                    val bizTracking = it.pointTracking
                    if (!bizTracking.isNullOrEmpty()) {
                        extraParams.putAll(bizTracking)
                    }

                    // The add-to-bag report and the product upload both use the price of the first
                    // product style.
                    CompanyReportPointManager.getInstance().reportQuickAddToShoppingBag(homeCacheKey, containerCacheKey, extraParams)
                    CompanyReportPointManager.getInstance().uploadProductData(
                        "product_cart",
                        ProductData(MMKVSettingHelper.getInstance().currency, it.productId.toString(), it.productName, 1, it.productStyle[0].salePrice)
                    )
                    FacebookEventLogger.logAddToCart(requireActivity(), it.productId.toString(), it.productStyle[0].salePrice)

                    val skipInfo = it.skipAddItemPopViewInfo
                    // Adds straight to the cart only when the skip flag is 1, skuId is positive
                    // and businessTracking is non-empty; otherwise it opens the quick-add screen
                    // through the router.
                    if (skipInfo != null && skipInfo.skipAddItemPopView == 1 && skipInfo.skuId > 0 && !TextUtils.isEmpty(it.businessTracking)) {
                        val skuId = skipInfo.skuId
                        val size = if (!TextUtils.isEmpty(skipInfo.size)) skipInfo.size else ""
                        viewModel.addToCart(it, homeCacheKey, extraParams, skuId, it.listSource, size, SafeValues.nonNullString(it.listTitle), SafeValues.intOrZero(position).toString(), SafeValues.intOrZero(it.pageInfo?.currentPage).toString(), "1", SafeValues.intOrZero(it.listType).toString(), SafeValues.intOrZero(it.moduleTitle).toString(), it.businessTracking)
                        AxonAnalytics.trackAddToCart(it)
                    } else {
                        RouterHelper.openQuickAddCartWithDefault(0L, SafeValues.intOrZero(it.pageInfo?.currentPage), position, it.productId, 0L, 1, 2, "quick_add_cart", "0", it.listTitle, "", it.productName, it.businessTracking, "")
                    }

                    // Records the SKU selection with the list position and the session's last
                    // update time.
                    TrackingFacade.getInstance().trackSkuSelect(position.toString(), it.productId, it.spuCode, it.productName, "MineRecommendList", SessionState.getInstance().lastUpdateTime.toString())
                }
            }
        }

        // Created here if needed so it can join the ConcatAdapter built below.
        if (blankAdapter == null) {
            // 用于列表页的空数据
            blankAdapter = BlankAdapter()
        }

        // Because view type ids are not isolated, raw types from all four adapters share one
        // space, and the span lookup below reads them directly.
        if (concatAdapter == null) {
            // 多种 Adapter（Item / TabFilter / WishList / Blank）共用 ViewType
            val concatConfig = ConcatAdapter.Config
                .Builder()
                .setIsolateViewTypes(false)
                .build()

            // The array order fixes the row order: floor items, header, products, blanks.
            val adapters = arrayOf(itemAdapter, tabFilterAdapter, wishListAdapter, blankAdapter)
            concatAdapter = ConcatAdapter(concatConfig, *adapters)

            // GridLayoutManager(2)：商品两列，其余整行
            gridLayoutManager = GridLayoutManager(requireActivity(), 2)
            // View types below 100 span both columns; others take one column, so only those rows
            // form the two-column grid. A null type counts as 0 and spans the full row.
            gridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = concatAdapter?.getItemViewType(position)
                    if (SafeValues.intOrZero(viewType) < 100) {
                        return 2
                    }
                    return 1
                }
            }

            // The decoration gets the floor count plus the header row, with spacing of 0, 2 and 12
            // dp.
            itemCount = SafeValues.intOrZero(activityInfo?.itemList?.size) + 1
            val decoration = DressProductItemDecoration(
                itemCount,
                AppUtils.dpToPxWithContext(mActivity, 0f),
                AppUtils.dpToPxWithContext(mActivity, 2f),
                AppUtils.dpToPxWithContext(mActivity, 12f)
            )
            itemDecoration = decoration
            binding.rvList.addItemDecoration(decoration)
            binding.rvList.layoutManager = gridLayoutManager
            binding.rvList.adapter = concatAdapter
        }

        // 筛选后重新加载时，滚动到商品列表开头
        if (pendingCountUpdate) {
            // The number of floor items is the adapter position of the header row; with 6 floor
            // items the list scrolls to position 6.
            val index = SafeValues.intOrZero(itemAdapter?.items?.size)
            RecyclerViewUtils.scrollTo(binding.rvList, index)
            pendingCountUpdate = false
        }
    }

    // 标题栏分享按钮
    private fun bindShareTitle() {
        // Captures the share values that the click lambda reads later.
        shareTitle = activityInfo?.shareTitle
        shareImage = activityInfo?.shareImg
        shareUrl = activityInfo?.shareUrl

        // Inserts the share button at title bar index 0, the index that setItemTitle(0, …) later
        // targets for its label.
        binding.titleBar.insertItem(
            0,
            0,
            R.string.activity_info_for_share,
            {
                // When the expiry check passes, the click logs the prompt (if share info exists),
                // clears the label and stores a new timestamp; the share sheet opens on every
                // click either way.
                if (MMKVSettingHelper.getInstance().isShareBenefitActivityPageExpired()) {
                    if (SessionState.getInstance().shareInfo != null) {
                        // 分享项目引导弹框
                        TrackingFacade.getInstance().trackPageEnterWithSource(
                            SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount),
                            "activity_page_share_pop_up"
                        )
                    }
                    binding.titleBar.setItemTitle(0, "")
                    // 更新分享弹框时间戳
                    MMKVSettingHelper.getInstance().setShareBenefitActivityPageTime()
                }
                CiderShareManager.getInstance().showShareSheet(
                    requireActivity() as BaseActivity,
                    this@NativeActivityPageFragment.shareTitle,
                    this@NativeActivityPageFragment.shareImage,
                    this@NativeActivityPageFragment.shareUrl, "activity",
                    SessionState.getInstance().shareInfo, "activity_page_share_pop_up", false, ""
                )
            },
            "", null,
            R.drawable.share_title_btn_bg, "", false
        )

        // Sets the initial button label from the current share info.
        shareCustomInfoRefresh(null)
    }

    /**
     * Changes visibility only when it differs, since this runs on every scroll callback.
     */
    private fun showFloatView() {
        if (binding.contentLayout.visibility != View.VISIBLE) {
            binding.contentLayout.visibility = View.VISIBLE
        }
    }

    private fun hideFloatView() {
        if (binding.contentLayout.visibility != View.GONE) {
            binding.contentLayout.visibility = View.GONE
        }
    }

    // ============ 滚动控制 ============

    private fun selectFloorTab(index: Int) {
        // Highlights the tab and smooth-scrolls the tab strip to it with a fresh
        // RecyclerView.State.
        floorTabAdapter?.selectedPosition = index
        floorLayoutManager?.smoothScrollToPosition(binding.fourthRecyclerView, RecyclerView.State(), index)
    }

    /**
     * Returns the first panel of the wanted type in filterViews, or null; the three lookups below
     * work the same way for their own types.
     */
    private fun findFilterRowAdapter(): FilterPanelView? {
        if (filterViews.isNotEmpty()) {
            for (panel in filterViews) {
                if (panel is FilterPanelView) return panel
            }
        }
        return null
    }

    private fun findCategoryFilter(): DropListViewCategoryType? {
        if (filterViews.isNotEmpty()) {
            for (panel in filterViews) {
                if (panel is DropListViewCategoryType) return panel
            }
        }
        return null
    }

    private fun findSizeFilter(): SizeFilterPanel? {
        if (filterViews.isNotEmpty()) {
            for (panel in filterViews) {
                if (panel is SizeFilterPanel) return panel
            }
        }
        return null
    }

    private fun findSortFilter(): SortFilterPanel? {
        if (filterViews.isNotEmpty()) {
            for (panel in filterViews) {
                if (panel is SortFilterPanel) return panel
            }
        }
        return null
    }

    /**
     * Uses the current pageNumber, collectionId and showNumCorner, so callers must update those
     * fields before calling it.
     */
    private fun requestItems() {
        viewModel.loadProducts(
            pageNumber,
            collectionId,
            showNumCorner
        )
    }

    // 刷新角标数量
    private fun refreshFilterCount() {
        // The badge shows the chosen-filter count when positive and is hidden at zero; the header
        // row receives the count in either case.
        val count = viewModel.countChosenFilters()
        if (count > 0) {
            filterCountTop?.visibility = View.VISIBLE
            filterCountTop?.text = count.toString()
            filterCountBottom?.visibility = View.VISIBLE
            filterCountBottom?.text = count.toString()
        } else {
            filterCountTop?.visibility = View.GONE
            filterCountBottom?.visibility = View.GONE
        }
        tabFilterAdapter?.updateFilterCount(count)
    }

    /**
     * Rebinds data into the existing panels without rebuilding views; a null or empty list changes
     * nothing.
     */
    private fun dispatchFilterRows(rows: List<FilterRowListBean>?) {
        if (rows.isNullOrEmpty()) return

        for (bean in rows) {
            // Sort, category and size rows update their dedicated panels only when one of the
            // three value lists is non-empty; size rows also need treeValueV2.
            if ("sortId" == bean.rowKey || "categoryId" == bean.rowKey || "sizeId" == bean.rowKey) {
                val hasValue = AppUtils.isListNotEmpty(bean.rowValue)
                        || AppUtils.isListNotEmpty(bean.treeValue)
                        || AppUtils.isListNotEmpty(bean.treeValueV2)
                if (!hasValue) continue
                if ("sortId" == bean.rowKey) {
                    findSortFilter()?.bindData(bean)
                } else if ("categoryId" == bean.rowKey) {
                    findCategoryFilter()?.let {
                        it.bindFilterRow(bean)
                    }
                } else if ("sizeId" == bean.rowKey) {
                    val treeData = bean.treeValueV2
                    if (treeData.isNullOrEmpty()) continue
                    findSizeFilter()?.bindData(bean)
                }
            }
        }

        // The combined panel always receives the full row list after the dedicated panels.
        findFilterRowAdapter()?.bindRows(rows)
    }

    /**
     * Refreshes the badge first, then informs every panel except the triggering one.
     */
    private fun notifyFilterPanels(triggerListView: FilterPanel?, rowKey: String?) {
        refreshFilterCount()
        if (filterViews.isNotEmpty()) {
            for (panel in filterViews) {
                // Identity comparison, so only that exact panel instance is skipped; a null
                // trigger skips none.
                if (triggerListView !== panel) {
                    panel.onQueryChanged(rowKey)
                }
            }
        }
    }

    /**
     * Binds the floating collection tabs; the first call builds the adapter, listener, alignment
     * and footer color, and later calls only resubmit tabs.
     */
    private fun bindSecondFloor(floatItem: ItemListBean?) {
        val topCollectionItems = floatItem?.collectionItems

        val secondFloorTabAdapterLocal = secondFloorTabAdapter
        if (secondFloorTabAdapterLocal != null) {
            secondFloorTabAdapterLocal.submitList(topCollectionItems)
        } else {
            secondFloorTabAdapter = FloorTabContentAdapter(floatItem?.tabDefaultColor, floatItem?.tabHighColor)
            secondFloorTabAdapter!!.submitList(topCollectionItems)
            // A tab click switches the collection, marks the category filter stale, restarts at
            // page 1, refreshes the badge, redraws header row 0 and centers the tab.
            // pendingCountUpdate is not set here, so the list does not jump to the header.
            secondFloorTabAdapter?.setOnItemClickListener { adapter, _, position ->
                val selectTab = adapter.getItem(position) as CollectionItemsBean?
                floatItem?.tabPosition = position
                secondFloorTabAdapter?.selectedPosition = position
                collectionId = selectTab?.collectionId
                findCategoryFilter()?.markStale()
                pageNumber = 1
                requestItems()
                refreshFilterCount()
                tabFilterAdapter?.notifyItemChanged(0)
                secondFloorLayoutManager?.smoothScrollToPosition(binding.secondRecyclerView, RecyclerView.State(), position)
            }

            // Here "center" is the value that also pins the end edge; any other value leaves the
            // tabs at the start.
            val params = binding.secondRecyclerView.layoutParams as ConstraintLayout.LayoutParams
            val tabAlign = floatItem?.tabTextAlign
            if ("center" == tabAlign) {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.secondRecyclerView.layoutParams = params

            if (secondFloorLayoutManager == null) {
                secondFloorLayoutManager = CenterLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                binding.secondRecyclerView.layoutManager = secondFloorLayoutManager
            }
            binding.secondRecyclerView.adapter = secondFloorTabAdapter

            // The footer under the floating tabs takes the item's fixedColor.
            binding.firstFooterView.setBackgroundColor(ColorParser.parseColor(floatItem?.fixedColor))
        }
    }

    /**
     * initView loads whatever activityId holds, so the id must be set before the view is created
     * for the default not to be used.
     */
    fun setActivityId(id: String) { this.activityId = id }

    fun getActivityId(): String = this.activityId

    // ============ EventBus 回调 ============

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTabCollection(tab: TabChangeEvent) {
        // Applies a tab change raised elsewhere the same way a click does: selection, centering,
        // collection switch, stale category filter and a page-1 request.
        val position = tab.tabPosition
        val floatItem = viewModel.getFloatingItem()
        val collectionItems = floatItem?.collectionItems
        // The event position indexes collectionItems directly; when there is no floating item,
        // collectionId becomes null.
        val selectTab = if (floatItem != null && collectionItems != null) collectionItems[position] else null
        viewModel.getFloatingItem()?.tabPosition = position
        secondFloorTabAdapter?.selectedPosition = tab.tabPosition
        secondFloorLayoutManager?.smoothScrollToPosition(binding.secondRecyclerView, RecyclerView.State(), position)
        collectionId = selectTab?.collectionId
        pageNumber = 1
        findCategoryFilter()?.markStale()
        requestItems()
        refreshFilterCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterClickEvent(clickEvent: FilterClickEvent) {
        // Scrolls the header row into place first, then shows the menu and opens the requested
        // tab.
        RecyclerViewUtils.scrollTo(binding.rvList, viewModel.getFloatIndex())
        val position = clickEvent.position
        binding.dropDownMenu.setVisibility(View.VISIBLE)
        binding.dropDownMenu.selectTab(position)
    }

    override fun initStagEventInfo() {
        super.initStagEventInfo()
    }

    /**
     * The initial load runs as a first load with refresh; the activity observer then requests
     * products.
     */
    override fun initView() {
        ImmersionBar.setStatusBarView(this, binding.dividerView)

        viewModel.forceRefresh = false

        // 获取分享页信息
        viewModel.getShareCustomInfo()
        // 加载最新数据
        viewModel.loadActivity(
            activityId,
            isFirstLoad = true,
            isRefresh = true
        )
        // Activity info is fetched as well; the same pair of calls is repeated on pull-refresh,
        // retry, logout and language change.
        viewModel.refreshActivityInfo(activityId)

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more requests the pageNumber already advanced by the product observer.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestItems()
            }

            // Pull-refresh resets the page and reloads the activity; its observer then requests
            // page 1 again.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNumber = 1
                viewModel.forceRefresh = false
                viewModel.loadActivity(
                    activityId,
                    isFirstLoad = false
                )
                viewModel.refreshActivityInfo(activityId)
                Logger2.logLocation("活动页响应数据 : 刷新")
            }
        })

        // ============ RecyclerView 滚动监听 ============
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll delta and reads visible positions from gridLayoutManager, which
            // is null before the first renderContent.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 累计滚动距离
                scrollDistance += dy

                // 获取滑动位置
                val manager = gridLayoutManager
                val firstPosition = manager?.findFirstVisibleItemPosition() ?: 0
                val lastPosition = manager?.findLastVisibleItemPosition() ?: 0

                // 处理视频播放
                if (viewModel.hasVideo) {
                    handleVideoPlayback(firstPosition, lastPosition)
                }

                // 处理分段锚点
                if (viewModel.isInSection) {
                    handleSectionScroll(firstPosition)
                }

                // 显示/隐藏第二层TAB
                val showIndex = viewModel.getFloatIndex()
                // A float index of -1 means no floating row. Otherwise the dropdown and group
                // appear once the first visible position reaches that index, and are hidden above
                // it.
                if (showIndex > -1) {
                    if (firstPosition >= showIndex) {
                        if (binding.dropDownMenu.visibility != View.VISIBLE) {
                            binding.dropDownMenu.visibility = View.VISIBLE
                            if (viewModel.hasFloatItem && binding.group.visibility != View.VISIBLE) {
                                binding.group.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // 隐藏筛选器
                        if (binding.dropDownMenu.visibility != View.GONE) binding.dropDownMenu.visibility = View.GONE
                        if (binding.group.visibility != View.GONE) binding.group.visibility = View.GONE
                    }
                }

                // 同步滚动背景图
                if (hasCoverBackground) {
                    // Mirrors the delta onto the background list only during drag or fling; deltas
                    // reported while the list is idle are not mirrored.
                    if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        binding.firstRecyclerView.scrollBy(dx, dy)
                    }
                }
            }

            // Tracks two slots, one for the first visible item and one for the last. A slot whose
            // position leaves the visible range has its cached video muted and is freed; a free
            // slot is taken by the first or last visible item when its itemType is 23 or 32.
            private fun handleVideoPlayback(firstVisible: Int, lastVisible: Int) {
                val currentItem = itemAdapter?.getItem(firstVisible) as ItemListBean?
                val lastItem = itemAdapter?.getItem(lastVisible) as ItemListBean?

                if (playingVideoIndex > -1) {
                    // With playingVideoIndex 3 and a visible range of 5 to 9, video 3 is muted and
                    // the slot is cleared, so item 5 can claim it below.
                    val playingIndex = playingVideoIndex
                    if (firstVisible > playingIndex || playingIndex > lastVisible) {
                        val bean = VideoViewCache.getVideoView(playingVideoIndex)
                        bean?.setMute(true)
                        playingVideoIndex = -1
                    }
                }

                if (muteVideoIndex > -1) {
                    val muteIndex = muteVideoIndex
                    if (firstVisible > muteIndex || muteIndex > lastVisible) {
                        val bean = VideoViewCache.getVideoView(muteVideoIndex)
                        bean?.setMute(true)
                        muteVideoIndex = -1
                    }
                }

                // A slot is claimed only when it is free, so an index stays fixed while its item
                // remains visible.
                if (playingVideoIndex == -1 &&
                    (currentItem != null && currentItem.itemType == 23
                            || currentItem != null && currentItem.itemType == 32)
                ) {
                    playingVideoIndex = firstVisible
                }

                if (muteVideoIndex == -1 &&
                    (lastItem != null && lastItem.itemType == 23
                            || lastItem != null && lastItem.itemType == 32)
                ) {
                    muteVideoIndex = lastVisible
                }
            }

            // Splits positions into three ranges: from sectionIndex up to the anchor index the bar
            // is shown and a tab highlighted, at the anchor index visibility depends on how much
            // of it is visible, and everywhere else the bar is hidden.
            private fun handleSectionScroll(position: Int) {
                val sectionIndex = viewModel.getSectionIndex()
                val anchorIndex = viewModel.getCurrentAnchorIndex()
                val anchorMap = viewModel.getAnchorPositions()

                // Inside the section, the highlighted tab comes from anchorMap for the top item or
                // for the next item.
                if (sectionIndex <= position && position < anchorIndex) {
                    showFloatView()

                    val holder = binding.rvList.findViewHolderForAdapterPosition(position)
                    val itemView = holder?.itemView
                    var bannerIndex = position
                    if (holder != null && itemView != null) {
                        val rect = Rect()
                        itemView.getLocalVisibleRect(rect)
                        // With a tab height of 120 and only 100 pixels of the top item visible,
                        // bannerIndex moves to the next item, because the visible part is hidden
                        // under the bar.
                        val tabHeight = viewModel.getSectionHeight()
                        val top = rect.top
                        val bottom = rect.bottom
                        // 可见高度不超过 Tab 高度时取下一项
                        if (bottom - top <= tabHeight) bannerIndex += 1
                        Logger2.logLocation("top = $top  bottom = $bottom tabHeight = $tabHeight")
                    }

                    // A position missing from the map highlights tab 0.
                    val tabIndex = anchorMap.get(bannerIndex)
                    selectFloorTab(SafeValues.intOrZero(tabIndex))
                } else if (anchorIndex == position) {
                    // At the anchor index, a mostly hidden item hides the bar; otherwise its
                    // mapped tab is highlighted and the bar shown. Nothing changes if the holder
                    // isn't laid out.
                    val holder = binding.rvList.findViewHolderForAdapterPosition(position)
                    if (holder != null) {
                        val itemView = holder.itemView
                        if (itemView != null) {
                            val rect = Rect()
                            itemView.getLocalVisibleRect(rect)
                            val tabHeight = viewModel.getSectionHeight()
                            val bannerTop = rect.top
                            val bannerBottom = rect.bottom
                            if (bannerBottom - bannerTop <= tabHeight) {
                                hideFloatView()
                            } else {
                                val tabIndex = anchorMap.get(position)
                                selectFloorTab(SafeValues.intOrZero(tabIndex))
                                showFloatView()
                            }
                        }
                    }
                } else {
                    // Before the section or past the anchor index the pinned bar is hidden.
                    hideFloatView()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // Only quit events act. They force a refresh of the activity and activity info, then
        // discard requestQueue.
        if (event.isQuit) {
            viewModel.forceRefresh = true
            viewModel.loadActivity(
                activityId,
                isFirstLoad = false
            )
            viewModel.refreshActivityInfo(activityId)
            SessionState.getInstance().requestQueue.clear()
            // Drains uploadQueue by polling and running each queued Runnable on the main thread
            // until the queue is empty.
            while (!SessionState.getInstance().uploadQueue.isEmpty()) {
                val runnable: Runnable? = SessionState.getInstance().uploadQueue.poll()
                if (runnable != null) {
                    runnable.run()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 123 matches subscriptionForPush; on that result, every Runnable in
        // downloadQueue is run in order until the queue is empty, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data)
        // 活动订阅
        if (requestCode == 123) {
            while (!SessionState.getInstance().downloadQueue.isEmpty()) {
                val runnable: Runnable? = SessionState.getInstance().downloadQueue.poll()
                if (runnable != null) {
                    runnable.run()
                }
            }
        }
    }

    // ============ 生命周期 ============

    override fun onDestroy() {
        // Releases video views, adapter resources, secondary animations and all countdowns, and
        // drops any uploads still queued.
        super.onDestroy()
        videoViewManager.releaseParent(this)
        VideoViewCache.clear2()
        wishListAdapter?.release()
        ViewAnimationCache.cancelSecondaryAnimations()
        CountDownManager.getInstance().cancelAll()
        SessionState.getInstance().uploadQueue.clear()
    }

    override fun onPause() {
        super.onPause()
        // Visible videos are paused here and resumed in onResume.
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    override fun onResume() {
        // Each resume refreshes the bag count and records this page's id and title in
        // SessionState.
        super.onResume()
        videoViewManager.resumePausedVideos()
        viewModel.getShoppingBagNum()

        // The title is written only after activity info has loaded.
        SessionState.getInstance().lastCategoryId = activityId
        if (activityInfo != null) SessionState.getInstance().lastSearchKeyword = activityInfo?.title

        // 切换语言后刷新界面
        if (needsReload) {
            // Applies a language change deferred by updateTranslation.
            viewModel.loadActivity(activityId, isFirstLoad = false)
            viewModel.refreshActivityInfo(activityId)
            needsReload = false
        }
    }

    override fun onStart() {
        super.onStart()
        // The page view here and the page leave in onStop use the same cache key, so every start
        // is paired with a stop.
        val homeCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", "", "")
        CompanyReportPointManager.getInstance().reportPageView(homeCacheKey, "", null)
    }

    override fun onStop() {
        super.onStop()
        val homeCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(homeCacheKey, "", null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeItemByPosition(event: RemoveActivityItemEvent) {
        // The item is marked hidden and redrawn instead of removed, so positions of later items
        // and the anchor indexes stay valid.
        val viewPosition = event.position
        val item = itemAdapter?.getItem(viewPosition) as ItemListBean?
        item?.hide = true
        // Redraws the row at the event position; a position without an item only triggers the
        // redraw.
        itemAdapter?.notifyItemChanged(viewPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareCustomInfoRefresh(event: ShareInfoEvent?) {
        // The button shows the total amount only when share info exists, hasShow is true and the
        // expiry check passes. Without share info or with hasShow false the label is cleared;
        // otherwise it is left unchanged.
        if (SessionState.getInstance().shareInfo != null && SafeValues.booleanOrFalse(SessionState.getInstance().shareInfo?.hasShow)) {
            if (MMKVSettingHelper.getInstance().isShareBenefitActivityPageExpired()) {
                binding.titleBar.setItemTitle(0, SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount))
                // Tracking fires once; later events only update the label.
                if (!shareShown) {
                    TrackingFacade.getInstance().trackRegisterSource(
                        SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount),
                        "activity_page_share_pop_up"
                    )
                    shareShown = true
                }

            }
        } else {
            binding.titleBar.setItemTitle(0, "")
        }
    }

    override fun startObserver() {
        // Every result ends the pull-refresh animation, whether it succeeded or failed.
        viewModel.getActivityInfoLiveData().observe(this) { result ->
            binding.refreshLayout.finishRefresh()
            if (result.status == DataStatus.SUCCESS) {
                activityInfo = result.data
                binding.titleBar.setTitle(result.data?.title)
                // A status other than 1 shows the expired page only when data exists and isFlush
                // is false; null data or isFlush falls through to normal rendering.
                if (activityInfo == null || activityInfo?.status == null || activityInfo?.status != 1) {
                    // 活动已失效
                    if (activityInfo != null && !activityInfo!!.isFlush) {
                        // The error view's button opens main tab 0 and the observer stops before
                        // any rendering.
                        val titleText = TranslationManager.getTranslationByKey("faulirePgae.information.activityExpired", R.string.activity_expired)
                        val buttonText = TranslationManager.getTranslationByKey("faulirePgae.information.tip2", R.string.goToHomePage).uppercase(Locale.ROOT)
                        binding.loadStatusView.showError(null, null, titleText, null, null, buttonText) { RouterHelper.openMainTab(0) }
                        return@observe
                    }
                }

                binding.loadStatusView.goneView()

                // Background and share button are applied only once, so refreshes don't rebuild
                // the background list or insert the button again.
                if (!backgroundApplied) {
                    applyBackground(result.data?.backgroundCss)
                    backgroundApplied = true
                }

                if (!shareInitDone) {
                    bindShareTitle()
                    shareInitDone = true
                }

                // With a floating item, an empty collectionId defaults to the item's own id when
                // hasTopItem is true, otherwise to its first collection's id. Page 1 is requested
                // unless skipCollection is true.
                val floatingItem = viewModel.getFloatingItem()
                if (floatingItem != null) {
                    if (collectionId.isNullOrEmpty()) {
                        collectionId = if (viewModel.hasTopItem) floatingItem.collectionId else floatingItem.collectionItems[0].collectionId
                        showNumCorner = floatingItem.showNumCorner
                    }
                    pageNumber = 1
                    if (result.data?.skipCollection != true) {
                        requestItems()
                    }
                } else {
                    // Without a floating item, only floor items are shown and no product request
                    // is made here.
                    bindItemList()
                }
                binding.loadStatusView.goneView()
            } else {
                // The retry button repeats the initial load.
                val retryText = TranslationManager.translated(R.string.System_Resources, R.string.retry)
                binding.loadStatusView.showError(null, null, null, null, null, retryText) {
                    viewModel.forceRefresh = false
                    viewModel.loadActivity(activityId, isFirstLoad = true, isRefresh = true)
                    viewModel.refreshActivityInfo(activityId)
                }
            }
        }

        // Every product result ends the load-more animation; only successes update paging and
        // render.
        viewModel.getProductListLiveData().observe(this) { result ->
            binding.refreshLayout.finishLoadMore()
            if (result.status == DataStatus.SUCCESS) {
                productList = result.data
                pageInfo = productList?.pageInfo

                // 判断是否还有下一页
                if (SafeValues.intOrZero(pageInfo?.currentPage) < SafeValues.intOrZero(pageInfo?.totalPage)) {
                    // More pages remain, so the next load-more asks for the following page; on the
                    // last page load-more is disabled.
                    pageNumber++
                    binding.refreshLayout.setEnableLoadMore(true)
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }

                renderContent()
            } else {
                ToastUtils.showShortToast(result.error?.msg)
            }
        }

        // Value 1 gives one blank row, 2 gives two, and any other value clears the placeholders.
        viewModel.getEmptyStateLiveData().observe(this) { result ->
            val emptyState = result.data as Int?
            if (emptyState == 1) {
                blankAdapter?.submitList(listOf(EmptyBean()))
            } else if (emptyState == 2) {
                blankAdapter?.submitList(listOf(EmptyBean(), EmptyBean()))
            } else {
                blankAdapter?.submitList(ArrayList())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscriptionForPush(event: PushSubscribeEvent) {
        // Starts the subscription screen with code 123, which onActivityResult checks before
        // draining downloadQueue.
        ActivityResumeHelper.requestForResult(mActivity, 123)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabFloorByAnchor(event: TabAnchorEvent) {
        if (binding.contentLayout.visibility != View.VISIBLE) {
            binding.contentLayout.visibility = View.VISIBLE
        }
        // Looks up the adapter index of the anchor id; unknown ids change nothing.
        val index = viewModel.getAnchorIndexById()[event.anchorPointId]
        if (index != null) {
            RecyclerViewUtils.scrollTo(binding.rvList, index)
            // Jumps to the anchor, then after layout shifts the list by the bar height, and
            // finally marks the tapped tab.
            binding.rvList.post { scrollDownBy() }
            floorTabAdapter?.selectedPosition = event.tabPosition
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBagCount(event: ShoppingBagEvent) {
        // A stored count of zero or less clears the cart label.
        val bagNum = MMKVSettingHelper.getInstance().paramBagNum
        if (bagNum > 0) {
            binding.titleBar.setCartTitle(bagNum.toString())
        } else {
            binding.titleBar.setCartTitle("")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: TranslationEvent?) {
        // 切换语言，重新加载活动页
        val blackFridayConfig: BlackFridayConfig? = AppConfigPresenter.getBlackFridayConfig()
        // Acts only when a BlackFridayConfig exists; its url replaces activityId, so later loads
        // use that value.
        if (blackFridayConfig != null) {
            activityId = SafeValues.nonNullString(blackFridayConfig.url)
            // Reloads at once when resumed; otherwise onResume reloads later through needsReload.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                viewModel.loadActivity(activityId, isFirstLoad = false)
                viewModel.refreshActivityInfo(activityId)
                needsReload = false
            } else {
                needsReload = true
            }
        }
    }

    /**
     * Always returns true, requesting lazy loading from the base fragment.
     */
    override fun useLazyLoad(): Boolean {
        return true
    }

    /**
     * Inflated without attaching to the parent.
     */
    override fun initBinding(inflater: LayoutInflater, group: ViewGroup?): FmNativeActivityBinding {
        return FmNativeActivityBinding.inflate(inflater, group, false)
    }

    // ============ 辅助方法 ============

    private fun scrollDownBy() {
        // Scrolls by minus the section height plus 5; with a height of 120 the list moves by -115
        // pixels, so the anchored item starts just under the top of the pinned bar instead of at
        // the very top.
        binding.rvList.scrollBy(0, -viewModel.getSectionHeight() + 5)
    }

}
