/*
 * Shows an activity (promotion) page made of server-defined floors, with an optional product
 * collection grid appended below them. A second list, rvBg, can draw a background image that
 * scrolls along with rvList. initView starts the loads. The activitiesInfoLiveData observer
 * applies the background and share info once. It then either renders the floors alone
 * (setActivityInfo) or requests collection pages (getCollection). Each product page response runs
 * setDataWithCollection, which builds the ConcatAdapter grid the first time and appends rows
 * afterwards. The fields page and collectionId are shared state: a refresh, a filter change or a
 * collection-tab switch sets page to 1 before calling getCollection. EventBus handlers react to
 * login, tab-anchor, filter, translation and share events.
 */
package com.solneno.ui.activity.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cider.lib.base.ActivityStack
import cider.lib.utils.ColorUtil
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcNativeActivitiesBinding
import com.solneno.databinding.LayoutEmptyBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.InAppDialogManager
import com.solneno.manager.ReportPointManager
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.activities.adapter.BlankAdapter
import com.solneno.ui.activity.activities.adapter.FloorTabContentAdapter
import com.solneno.ui.activity.activities.adapter.NativeActivitiesAdapter
import com.solneno.ui.activity.activities.background.CoverAdapter
import com.solneno.ui.activity.activities.background.RepeatXAdapter
import com.solneno.ui.activity.activities.background.RepeatYAdapter
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.SimpleOnProductActionListener
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.activities.ActivitiesInfo
import com.solneno.ui.bean.activities.BackgroundCss
import com.solneno.ui.bean.activities.TabAndFilter
import com.solneno.ui.bean.kt.EmptyBean
import com.solneno.ui.event.ActivitiesFilterEvent
import com.solneno.ui.event.ActivitiesTabEvent
import com.solneno.ui.event.CountryLanguageCurrencyEvent
import com.solneno.ui.event.LoginQuitEvent
import com.solneno.ui.event.RemoveActivityItemEvent
import com.solneno.ui.event.ShareCustomInfoRefresh
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.SubscriptionForPushEvent
import com.solneno.ui.event.TabAnchorEvent
import com.solneno.ui.filter.DropListView
import com.solneno.ui.activity.main.fragment.wishlistfragment.category.DropListViewCategoryType
import com.solneno.ui.filter.DropListViewSortType
import com.solneno.ui.filter.DropViewInterface
import com.solneno.ui.filter.NewDropListViewAllType
import com.solneno.ui.filter.NewDropListViewSizeType
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.CiderShareManager
import com.solneno.utils.AddToCartUtil
import com.solneno.utils.AnimationUtil
import com.solneno.utils.BlankJUtils
import com.solneno.utils.FilterUtil
import app.util2.Logger2 as LogUtil
import com.solneno.utils.NotificationsUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.utils.ViewUtil
import com.solneno.widget.fonts.FontsTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The viewModel and binding used throughout are not declared here; they come from BaseVMActivity
 * through these two type arguments.
 */
class NativeActivitiesActivity : BaseVMActivity<NativeActivitiesVM, AcNativeActivitiesBinding>() {
    /**
     * Exposed as a plain field for Java callers. It starts empty, and every load call passes it.
     * It also forms the tracking prefix "a-<id>" given to NativeActivitiesAdapter, and onResume
     * publishes it to CiderGlobalManager.
     */
    @JvmField
    var activityId = ""
    /**
     * Filled only while empty, from viewModel.lastItem, when activity info arrives. After that,
     * only collection-tab clicks and ActivitiesTabEvent replace it, so reloads keep the collection
     * the user picked.
     */
    private var collectionId: String? = ""
    /**
     * Copied from lastItem together with collectionId and passed unchanged to every
     * getShortListByCollection call.
     */
    private var showNumCorner: Int? = 0

    /**
     * Floor adapter. In the no-collection layout it is rvList's only adapter; otherwise it is the
     * first segment of concatAdapter.
     */
    private var activitiesAdapter: NativeActivitiesAdapter? = null
    private var productAdapter: ProductForWishListAdapter? = null
    private var blankAdapter: BlankAdapter? = null
    /**
     * Built once in setDataWithCollection from activitiesAdapter, tabAndFilterAdapter,
     * productAdapter and blankAdapter, in that order, so floor positions come first in rvList.
     */
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Stays null until the ConcatAdapter grid is built; the scroll listener reads visible
     * positions only through this field.
     */
    private var layoutManager: GridLayoutManager? = null
    private var itemDecoration: DressProductItemDecoration? = null
    /**
     * Paused in onPause, resumed in onResume and released in onDestroy, so it spans the whole
     * activity lifetime.
     */
    private val videoViewManager: VideoViewManager = VideoViewManager()
    /**
     * Holds the single tab/filter row placed between the floors and the products.
     */
    private var tabAndFilterAdapter: TabAndFilterAdapter? = null

    /**
     * The last successfully loaded activity info. Both render paths and the onResume title update
     * read it.
     */
    private var activitiesInfo: ActivitiesInfo? = null
    /**
     * The last product page response; pageInfo drives paging and the choice between a full refresh
     * and a range insert.
     */
    private var productList: ProductList? = null
    private var pageInfo: PageInfoBean? = null
    private var productBeanList: ArrayList<ProductListBean>? = null

    /**
     * The next collection page to request. After a response with currentPage 1 and totalPage 3 it
     * becomes 2 and load-more stays enabled. After currentPage 3 of 3 it is left alone and
     * load-more is switched off.
     */
    private var page = 1
    /**
     * Size of viewModel.recommendProductList at the last adapter update; it is the start index for
     * the next range insert.
     */
    private var currentSize = 0
    /**
     * Handed to NativeActivitiesAdapter when that adapter is created. setBackground runs first, so
     * the adapter receives the css colour or white.
     */
    private var backgroundColor: Int = Color.WHITE
    /**
     * True only after setBackgroundImages has put an image adapter on rvBg, and false again if the
     * Glide load fails; it gates the scroll mirroring in the listener.
     */
    private var hasBackground = false
    /**
     * Each of these two flags makes its step run once per activity instance, even though refresh,
     * login change and translation events load activity info again.
     */
    private var hasSetBackground = false
    private var hasSetShare = false
    /**
     * Shared by setShareInfo and shareCustomInfoRefresh, so the badge view report is sent at most
     * once per activity instance.
     */
    private var isShareIconBadgeViewReported = false
    /**
     * Adapter positions of the video item currently tracked at the top and bottom edges of the
     * visible range; -1 means none is tracked.
     */
    private var firstVideoPosition = -1
    private var lastVideoPosition = -1
    private var scrollOffset = 0
    /**
     * Number of rows above the products: the floors plus one tab/filter row. With 5 floors it is
     * 6. It is computed once and given to DressProductItemDecoration.
     */
    private var headerCount = 0

    /**
     * Filled in setShareInfo and read by the share icon's click listener when the sheet opens.
     */
    private var shareTitle: String? = null
    private var shareImg: String? = null
    private var shareUrl: String? = null

    //collection tab
    private var tabCollectionAdapter: FloorTabContentAdapter? = null
    /**
     * Layout manager of rvCollectionTab, used to smooth-scroll the selected collection tab into
     * view after a click or ActivitiesTabEvent.
     */
    private var tabCollectionLayoutManager: CenterLayoutManager? = null
    /**
     * tvFilterNumber sits in the filter tab header and tvFilterNumberCover in the cover view.
     * updateFilterNumber keeps both in step.
     */
    private var tvFilterNumberCover: TextView? = null
    private var tvFilterNumber: TextView? = null

    // tab佈局相關
    private var tabLayoutManager: CenterLayoutManager? = null
    /**
     * Adapter of the sticky anchor tab bar inside clTab. The scroll listener (autoToTab) and
     * tabFloorByAnchor change its selection.
     */
    private var tabContentAdapter: FloorTabContentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView uses binding and viewModel, so it runs only after super.onCreate.
        initView()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcNativeActivitiesBinding {
        return AcNativeActivitiesBinding.inflate(layoutInflater)
    }

    override fun initStagEventInfo() {
        super.initStagEventInfo()
    }

    /**
     * Starts the first load: share custom info, activity info with both flags true, then
     * flushActivityInfo. It then wires pull-to-refresh, load-more and the scroll listener that
     * drives video muting, the sticky tab bar, filter menu visibility and the background sync.
     */
    private fun initView() {
        setTopRightView(false, true)
        viewModel.isFromLoginChange = false//是否从登录切换
        viewModel.getShareCustomInfo()
        viewModel.getActivityInfo(activityId, true, true)
        viewModel.flushActivityInfo(activityId)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to page 1 and reloads activity info with only the two-argument
                // call; products reload when the info observer calls getCollection.
                page = 1
                viewModel.isFromLoginChange = false
                viewModel.getActivityInfo(activityId, false)
                viewModel.flushActivityInfo(activityId)
                LogUtil.d("活动页响应数据 : 刷新")
            }

            // Requests the current value of page, which the product observer already advanced
            // after the previous page; setDataWithCollection then appends the new rows.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getCollection()
            }
        })

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy//累计y方向滚动距离
                // Both positions come from the grid layoutManager field; getValue turns the
                // nullable result into an Int.
                val firstVisibleItem: Int = (layoutManager?.findFirstVisibleItemPosition()).getValue()
                val lastVisibleItem: Int = (layoutManager?.findLastVisibleItemPosition()).getValue()
                // A tracked video is muted as soon as its position falls outside
                // [firstVisibleItem, lastVisibleItem], and its slot resets to -1. An edge item of
                // type 23 or 32 is then adopted into a free slot. Example: firstVideoPosition 4
                // and a scroll that makes item 6 first mutes video 4. If item 6 has type 23,
                // firstVideoPosition becomes 6.
                if (viewModel.hasVideo) {
                    val firstItem: ItemListBean? = activitiesAdapter?.getItem(firstVisibleItem)
                    val lastItem: ItemListBean? = activitiesAdapter?.getItem(lastVisibleItem)
                    if (firstVideoPosition > -1 && (firstVisibleItem > firstVideoPosition || firstVideoPosition > lastVisibleItem)) {
                        val video = ActivityVideoTool.getVideo(firstVideoPosition)
                        video?.setMute(true)
                        firstVideoPosition = -1
                    }
                    if (lastVideoPosition > -1 && (firstVisibleItem > lastVideoPosition || lastVideoPosition > lastVisibleItem)) {
                        val video = ActivityVideoTool.getVideo(lastVideoPosition)
                        video?.setMute(true)
                        lastVideoPosition = -1
                    }
                    if (firstVideoPosition == -1 && (firstItem?.itemType == 23 || firstItem?.itemType == 32)) {
                        firstVideoPosition = firstVisibleItem
                    }
                    if (lastVideoPosition == -1 && (lastItem?.itemType == 23 || lastItem?.itemType == 32)) {
                        lastVideoPosition = lastVisibleItem
                    }
                }

                // While the first visible item lies in [tabStartPosition, tabLastPosition), the
                // anchor tab bar is shown. The tab chosen comes from anchorPositionMap for that
                // position.
                if (viewModel.hasTab) {
                    val tabStartPosition = viewModel.tabStartPosition
                    val tabLastPosition = viewModel.tabLastPosition
                    val positionMap = viewModel.anchorPositionMap
                    if (tabStartPosition <= firstVisibleItem && firstVisibleItem < tabLastPosition) {
                        showTab()

                        // 找到 RecyclerView 中对应位置的 ViewHolder
                        var targetPos = firstVisibleItem
                        val viewHolder = binding.rvList.findViewHolderForAdapterPosition(firstVisibleItem)
                        if (viewHolder != null) {
                            val itemView: View = viewHolder.itemView
                            val heightRect = Rect()
                            itemView.getLocalVisibleRect(heightRect)
                            val tabHeight = viewModel.tabHeight
                            // If no more than tabHeight of the first item is visible, it sits
                            // under the bar, so the next position's tab is chosen. Example:
                            // tabHeight 120 and a visible rect of 0..100 gives a height of 100 ≤
                            // 120, so targetPos moves to firstVisibleItem + 1.
                            if (heightRect.bottom - heightRect.top <= tabHeight) {
                                targetPos++
                            }
                            LogUtil.d("top = " +heightRect.top + "  bottom = " +heightRect.bottom + " tabHeight = " +tabHeight)
                        }
                        autoToTab((positionMap[targetPos]).getValue())
                    } else if (tabLastPosition == firstVisibleItem) {
                        val viewHolder = binding.rvList.findViewHolderForAdapterPosition(firstVisibleItem)
                        if (viewHolder != null) {
                            val itemView = viewHolder.itemView
                            if (itemView != null) {
                                val heightRect = Rect()
                                itemView.getLocalVisibleRect(heightRect)
                                val tabHeight = viewModel.tabHeight
                                if (heightRect.bottom - heightRect.top <= tabHeight) {
                                    hideTab()
                                } else {
                                    autoToTab((positionMap[firstVisibleItem]).getValue())
                                    showTab()
                                }
                            }
                        }
                    } else {
                        hideTab()
                    }
                }

                // A filterIndex of -1 turns this off. Otherwise the drop-down menu appears once
                // the filter row reaches the top. The collection tab group appears with it only in
                // tab-collection mode, and both hide again above that row.
                val filterPosition = viewModel.filterIndex
                if (filterPosition > -1) {
                    if (firstVisibleItem >= filterPosition) {
                        if (binding.dropDownMenu.visibility != View.VISIBLE) {
                            binding.dropDownMenu.visibility = View.VISIBLE
                            if (viewModel.isTabCollection && binding.groupCollectionTab.visibility != View.VISIBLE) {
                                binding.groupCollectionTab.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        if (binding.dropDownMenu.visibility != View.GONE) {
                            binding.dropDownMenu.visibility = View.GONE
                        }
                        if (binding.groupCollectionTab.visibility != View.GONE) {
                            binding.groupCollectionTab.visibility = View.GONE
                        }
                    }
                }

                // Every offset reported by rvList is copied, so rvBg follows drag, fling and
                // programmatic scrolling of rvList.
                if (hasBackground) {
                    binding.rvBg.scrollBy(dx, dy)
                }
            }
        })
    }

    override fun startObserver() {
        // Every activity info result, success or failure, first ends the pull-to-refresh
        // animation.
        viewModel.activitiesInfoLiveData.observe(this) { value ->
            binding.refreshLayout.finishRefresh()
            if (value.status == DataStatus.SUCCESS) {
                val bean: ActivitiesInfo? = value.data
                setTopBarTitle(bean?.title)
                activitiesInfo = value.data
                // Empty floors on a page that is neither kind of collection count as expired. The
                // error view's button calls goMainPage(0).
                if (activitiesInfo?.itemList.isNullOrEmpty() && !viewModel.isTabCollection && !viewModel.isNormalCollection) {
                    binding.loadStatusView.showError(
                        null,
                        null,
                        TranslationManager.getInstance().getTranslationByKey("faulirePgae.information.activityExpired", com.solneno.R.string.activity_has_expired),
                        null,
                        null,
                        TranslationManager.getInstance().getTranslationByKey("faulirePgae.information.tip2", com.solneno.R.string.continue_shopping).uppercase(Locale.ROOT),
                        View.OnClickListener {
                            ActivityJumpUtil.goMainPage(0)
                        })
                } else {
                    // Background and share info come from the first successful response only;
                    // later reloads skip both.
                    if (!hasSetBackground) {
                        setBackground(bean?.backgroundCss)
                        hasSetBackground = true
                    }
                    if (!hasSetShare) {
                        setShareInfo()
                        hasSetShare = true
                    }
                    // setData
                    val lastItem: ItemListBean? = viewModel.lastItem
                    if (lastItem != null) {
                        if (collectionId.isNullOrEmpty()) {
                            collectionId = if (viewModel.isNormalCollection) { // 普通合集
                                lastItem.collectionId
                            } else { // tab合集
                                lastItem.collectionItems[0].collectionId
                            }
                            showNumCorner = lastItem.showNumCorner
                        }
                        // The collection restarts at page 1. The floors are drawn by
                        // setDataWithCollection once products arrive, and nothing is requested
                        // here when skipCollection is true.
                        page = 1
                        if (bean == null || bean.skipCollection != true) {
                            getCollection()
                        }
                    } else { // 非合集
                        // No collection: floors only, in a plain linear list.
                        setActivityInfo()
                    }
                    binding.loadStatusView.goneView()
                }
            } else {
                // Any failure shows the error view, whose button repeats the initial load with
                // both flags true.
                binding.loadStatusView.showError(
                    null,
                    null,
                    null,
                    null,
                    null,
                    TranslationManager.getInstance().getByKey(R.string.key_base_errorpage_btnrefresh, com.solneno.R.string.refresh),
                    View.OnClickListener {
                        viewModel.isFromLoginChange = false//是否从登录切换
                        viewModel.getActivityInfo(activityId, true, true)
                        viewModel.flushActivityInfo(activityId)
                    })
            }
        }

        viewModel.productListLiveData.observe(this) { value ->
            binding.refreshLayout.finishLoadMore()
            if (value.status == DataStatus.SUCCESS) {
                productList = value.data
                pageInfo = productList?.pageInfo
                if ((pageInfo?.currentPage).getValue() < (pageInfo?.totalPage).getValue()) {
                    page++
                    binding.refreshLayout.setEnableLoadMore(true)
                } else {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                // Runs on every successful page, the first included; it also builds the adapters
                // the first time.
                setDataWithCollection()
            } else {
                ToastUtil.showToast(value.exception?.msg)
            }
        }
        // Sets the number of EmptyBean rows after the products: 1 or 2, and any other value clears
        // them. Submissions made before blankAdapter exists are dropped, because the call is
        // null-safe.
        viewModel.blankLiveData.observe(this) { value ->
            when (value.data) {
                1 -> {
                    blankAdapter?.submitList(arrayListOf(EmptyBean()))
                }

                2 -> {
                    blankAdapter?.submitList(arrayListOf(EmptyBean(), EmptyBean()))
                }

                else -> {
                    blankAdapter?.submitList(arrayListOf())
                }
            }
        }
    }

    /**
     * Copies the share fields, then installs the share icon. A click reports a badge click if the
     * global bean exists, hides the badge and records the show time, but only when MMKV allows it.
     * It then always opens the share sheet. Last, it shows or hides the benefit badge by the same
     * rule as shareCustomInfoRefresh.
     */
    private fun setShareInfo() {
        shareTitle = activitiesInfo?.shareTitle
        shareImg = activitiesInfo?.shareImg
        shareUrl = activitiesInfo?.shareUrl
        topBar.setTopRightIconWithMargin(R.mipmap.icon_share, 0) {
            if (MMKVSettingHelper.getInstance().canActivityPageShowShareInfo()) {
                if (CiderGlobalManager.getInstance().shareCustomInfoBean != null) {
                    ReportPointManager.getInstance()
                        .reportShareIconBadgeClick(
                            (CiderGlobalManager.getInstance().shareCustomInfoBean.totalScAmount).value(),
                            "activity_page_share_pop_up"
                        )
                }

                topBar.hideShareBenefit()
                MMKVSettingHelper.getInstance().setActivityPageShowShareInfoTime()
            }
            CiderShareManager.getInstance().showShareSheet(
                this, shareTitle, shareImg, shareUrl,
                "activity", CiderGlobalManager.getInstance().shareCustomInfoBean, "activity_page_share_pop_up", false, ""
            )
        }
        // The badge shows only when the global bean has hasShow set and MMKV allows it. Otherwise
        // it is hidden.
        if (CiderGlobalManager.getInstance().shareCustomInfoBean != null && (CiderGlobalManager.getInstance().shareCustomInfoBean.hasShow).value()) {
            if (MMKVSettingHelper.getInstance().canActivityPageShowShareInfo()) {
                topBar.setShareBenefit(CiderGlobalManager.getInstance().shareCustomInfoBean.totalScAmount)
                if (!isShareIconBadgeViewReported) {
                    ReportPointManager.getInstance()
                        .reportShareIconBadgeView(
                            (CiderGlobalManager.getInstance().shareCustomInfoBean.totalScAmount).value(),
                            "activity_page_share_pop_up"
                        )
                    isShareIconBadgeViewReported = true
                }
            }
        } else {
            topBar.hideShareBenefit()
        }
    }

    /**
     * The only place product requests start. Callers set page and collectionId first, and the
     * result arrives in productListLiveData.
     */
    private fun getCollection() {
        viewModel.getShortListByCollection(page, collectionId, showNumCorner)
    }

    //无合集
    private fun setActivityInfo() {
        // Does nothing while activitiesInfo is null. The adapter and its LinearLayoutManager are
        // created once; later calls only resubmit the item list.
        if (activitiesInfo != null) {
            hideLoading()
            val itemList = activitiesInfo?.itemList
            if (activitiesAdapter != null) {
                activitiesAdapter?.submitList(itemList)
            } else {
                activitiesAdapter = NativeActivitiesAdapter(backgroundColor, stagEventMap, "a-$activityId")
                activitiesAdapter?.submitList(itemList)
                binding.rvList.layoutManager = LinearLayoutManager(this)
                binding.rvList.adapter = activitiesAdapter
            }
        }
    }

    //有合集或无合集
    private fun setDataWithCollection() {
        // If the adapter is created here it is not attached to rvList directly; it reaches the
        // list through concatAdapter further down.
        activitiesInfo?.let {
            val itemList = it.itemList
            if (activitiesAdapter != null) {
                activitiesAdapter?.submitList(itemList)
            } else {
                activitiesAdapter = NativeActivitiesAdapter(backgroundColor, stagEventMap, "a-$activityId")
                activitiesAdapter?.submitList(itemList)
            }
        }
        // Height and colour of the anchor tab bar are applied on every call. With "left", only
        // start and top are pinned. Any other value also pins end, and constraining both start and
        // end to the parent centres rvTab horizontally.
        if (viewModel.hasTab) {
            val tabItem = viewModel.tabItem
            val clTabParams = binding.clTab.layoutParams
            clTabParams.height = viewModel.tabHeight
            binding.clTab.layoutParams = clTabParams
            binding.clTab.setBackgroundColor(ColorUtil.color2Int(tabItem?.fixedColor))
            // 修改对齐方式
            val tabParams = binding.rvTab.layoutParams as ConstraintLayout.LayoutParams
            val textAlign: String? = tabItem?.collectionItems?.firstOrNull()?.titleTextAlign
            if (textAlign == "left") {
                tabParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                tabParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                tabParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                tabParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                tabParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.rvTab.setLayoutParams(tabParams)
            // Adapter, layout manager and click listener are created once, and the listener keeps
            // the tabItem from that first call. Tapping a different tab posts a TabAnchorEvent,
            // which tabFloorByAnchor turns into a scroll of rvList.
            if (tabContentAdapter != null) {
                tabContentAdapter?.submitList(tabItem?.collectionItems)
            } else {
                tabContentAdapter = FloorTabContentAdapter(tabItem?.tabDefaultColor, tabItem?.tabHighColor)
                tabContentAdapter?.submitList(tabItem?.collectionItems)
                tabLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                binding.rvTab.layoutManager = tabLayoutManager
                binding.rvTab.adapter = tabContentAdapter
                tabContentAdapter?.setOnItemClickListener { adapter, _, tabPosition ->
                    if (tabPosition != tabContentAdapter?.selectedPosition) {
                        tabItem?.tabPosition = tabPosition
                        tabContentAdapter?.selectedPosition = tabPosition
                        val tabBean = adapter.getItem(tabPosition)
                        EventBus.getDefault().post(TabAnchorEvent(tabBean?.anchorPointId, tabPosition))
                    }
                }
            }
        }

        val lastItem: ItemListBean? = viewModel.lastItem
        // The collection tab row exists only for tab collections; other pages hide the whole
        // group.
        if (viewModel.isTabCollection) {
            initCollectionTab(lastItem)
        } else {
            binding.groupCollectionTab.visibility = View.GONE
        }

        // The tab/filter row carries lastItem only in tab-collection mode, where it is hidden if
        // the floor list is empty. The rest of this block sets up that row the same way whether or
        // not the adapter is new.
        val filterNameList = viewModel.filterNameList
        if (tabAndFilterAdapter != null) {
            if (viewModel.isTabCollection) {
                tabAndFilterAdapter?.setItem(TabAndFilter(lastItem, filterNameList), null)
                tabAndFilterAdapter?.setHidden(activitiesInfo?.itemList.isNullOrEmpty())
            } else {
                tabAndFilterAdapter?.setItem(TabAndFilter(null, filterNameList), null)
            }
        } else {
            tabAndFilterAdapter = TabAndFilterAdapter()
            if (viewModel.isTabCollection) {
                tabAndFilterAdapter?.setItem(TabAndFilter(lastItem, filterNameList), null)
                tabAndFilterAdapter?.setHidden(activitiesInfo?.itemList.isNullOrEmpty())
            } else {
                tabAndFilterAdapter?.setItem(TabAndFilter(null, filterNameList), null)
            }
        }
        // Filter views are built or updated after the row they belong to has been set up.
        initFilter()

        if (productBeanList == null) {
            productBeanList = ArrayList()
        }
        // When the product adapter exists, a page-1 response means the list was replaced, so
        // everything is redrawn. Otherwise only the new tail is inserted. Example: currentSize 20
        // and a list that grew to 40 notifies an insert at 20 with a count of 20.
        if (productAdapter != null) {
            if (pageInfo != null && pageInfo?.currentPage == 1) {
                productAdapter?.notifyDataSetChanged()
            } else {
                productAdapter?.notifyItemRangeInserted(currentSize, viewModel.recommendProductList.size - currentSize)
            }
            currentSize = viewModel.recommendProductList.size
        } else {
            productBeanList = productList?.productList as ArrayList<ProductListBean>?
            productAdapter = ProductForWishListAdapter(this, viewModel.recommendProductList, binding.rvList).apply {
                markNeedRefresh()
            }
            currentSize = viewModel.recommendProductList.size
            // After a favourite tap, push info is fetched for "Cart"/"Btn_Favor". The notification
            // prompt opens only for a "Bottom" location, a "Modal" type and a validTime of 0.
            productAdapter?.setOnProductActionListener(object : SimpleOnProductActionListener() {
                override fun onAction(action: ProductHolder.Action, productId: Long) {
                    if (ProductHolder.Action.ADD_FAVOR == action) {
                        InAppDialogManager.getInstance().getPushInfo("Cart", "Btn_Favor", this@NativeActivitiesActivity) { containerName, triggerLocation, triggerType, deliveryMethod, validTime, monitoringTime ->
                            if (TextUtils.equals("Bottom", triggerLocation) && TextUtils.equals("Modal", triggerType) && validTime == 0) {
                                NotificationsUtils.showOpenNotificationDialog(mActivity, "favor")
                            }
                        }
                    }
                }
            })
            // Quick add for the product stored in the clicked view's tag. Its index in
            // recommendProductList is used, or 0 if it is not found. Report parameters gather the
            // last home spm/scm and stag info, and the item's pointTracking is merged in last, so
            // it overrides keys of the same name.
            productAdapter?.setItemClickListener { view ->
                val item: ProductListBean = view.tag as ProductListBean
                AddToCartUtil.setPageSource("MeFragment")
                ReportPointManager.getInstance().reportQuickAddToBagClick(item)
                val indexProductList = if (viewModel.recommendProductList.contains(item)) {
                    viewModel.recommendProductList.indexOf(item)
                } else {
                    0
                }
                val currentSpm =
                    CompanyReportPointManager.getInstance().getCurrentSpmStr(item.pageName, item.sectionId, (item.productHolderIndex + 1).toString() + "")
                val currentScm =
                    CompanyReportPointManager.getInstance().getCurrentScmStr(item.containerName, "P-" + item.productId)
                val param: MutableMap<String, Any> = HashMap()
                param["lastHomeOperationSpm"] = CiderGlobalManager.getInstance().getLastHomeSpm()
                param["lastHomeOperationScm"] = CiderGlobalManager.getInstance().getLastHomeScm()
                val stagEventJson = CompanyReportPointManager.getInstance().getAllStagEventInfo(stagEventMap)
                param["stagEventInfo"] = stagEventJson
                if (item.pointTracking != null && item.pointTracking.isNotEmpty()) {
                    param.putAll(item.pointTracking)
                }

                CompanyReportPointManager.getInstance().cReportQuickAddToShoppingBagEvent(currentSpm, currentScm, param)

                // Adds straight to the bag only when the pop-up skip flag is 1, a positive skuId
                // is present and businessTracking is non-empty. Otherwise the quick-add screen
                // opens.
                if (item.skipAddItemPopViewInfo != null && item.skipAddItemPopViewInfo.skipAddItemPopView == 1
                    && item.skipAddItemPopViewInfo.skuId > 0 && !TextUtils.isEmpty(item.businessTracking)) {
                    val skuId = item.skipAddItemPopViewInfo.skuId
                    // TextUtils.isEmpty also treats null as empty, so a missing size is sent as
                    // "".
                    val size = if (TextUtils.isEmpty(item.skipAddItemPopViewInfo.size)) "" else item.skipAddItemPopViewInfo.size
                    viewModel.addItemToBag(item, currentSpm, param, skuId, item.listSource, size, "",
                        indexProductList.toString() + "", "", "1", item.businessTracking)
                } else {
                    ActivityJumpUtil.jumpQuickAddToBagActivity(0, (item.pageInfo?.currentPage).getValue(), indexProductList, item.productId,
                        0, 1, 2, "quick_add_cart",
                        "0", item.listTitle, "", item.productName, item.businessTracking, "")
                }
                // This report is sent on both branches, whether the item was added directly or the
                // quick-add screen was opened.
                ReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(
                    indexProductList.toString(),
                    item.productId,
                    item.spuCode,
                    item.productName,
                    "MineRecommendList",
                    CiderGlobalManager.getInstance().operationUpdateTime.toString() + ""
                )
            }
        }
        if (blankAdapter == null) {
            blankAdapter = BlankAdapter()
        }
        // Built once. With isolateViewTypes false, each sub-adapter's view types pass through
        // unchanged, so the span lookup below reads them directly.
        if (concatAdapter == null) {
            concatAdapter = ConcatAdapter(
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                activitiesAdapter,
                tabAndFilterAdapter,
                productAdapter,
                blankAdapter
            )
            layoutManager = GridLayoutManager(this, 2)
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types of 100 or more take one of the two spans, two items per row;
                    // every other row takes the full width.
                    return if ((concatAdapter?.getItemViewType(position)).getValue() >= 100) 1 else 2
                }
            }
            // Counted once, when the grid is built. Example: 5 floors give 6, covering the floors
            // plus the tab/filter row. Later changes in the floor count do not update the
            // decoration.
            headerCount = (activitiesInfo?.itemList?.size).getValue() + 1
            itemDecoration = DressProductItemDecoration(headerCount, Util.dip2px(mActivity, 12f), Util.dip2px(mActivity, 6f), Util.dip2px(mActivity, 12f))
            binding.rvList.addItemDecoration(itemDecoration!!)
            binding.rvList.layoutManager = layoutManager
            binding.rvList.adapter = concatAdapter
        }
    }

    /**
     * Marks the tab and centres it in rvTab. It is called on every scroll event inside the tab
     * range, each time with a fresh RecyclerView.State.
     */
    private fun autoToTab(position: Int) {
        tabContentAdapter?.selectedPosition = position
        tabLayoutManager?.smoothScrollToPosition(binding.rvTab, RecyclerView.State(), position)
    }

    /**
     * Visibility is written only when it actually changes.
     */
    private fun showTab() {
        if (binding.clTab.visibility != View.VISIBLE) {
            binding.clTab.visibility = View.VISIBLE
        }
    }

    private fun hideTab() {
        if (binding.clTab.visibility != View.GONE) {
            binding.clTab.visibility = View.GONE
        }
    }

    /**
     * The first call builds the adapter, click listener, alignment and background colour; later
     * calls only resubmit the tabs. A click, even on the selected tab, switches collectionId,
     * tells the category filter to change its data and restarts at page 1. It then updates the
     * filter count, redraws row 0 of the tab/filter row and centres the tab.
     */
    private fun initCollectionTab(lastItem: ItemListBean?) {
        val collectionItems = lastItem?.collectionItems

        if (tabCollectionAdapter != null) {
            tabCollectionAdapter?.submitList(collectionItems)
        } else {
            tabCollectionAdapter = FloorTabContentAdapter(lastItem?.tabDefaultColor, lastItem?.tabHighColor)
            tabCollectionAdapter?.submitList(collectionItems)
            tabCollectionAdapter?.setOnItemClickListener { baseAdapter, _, tabPosition ->
                val tabBean = baseAdapter.getItem(tabPosition)
                // lastItem here is the one captured on the first call, not the one passed in
                // later.
                lastItem?.tabPosition = tabPosition
                tabCollectionAdapter?.selectedPosition = tabPosition
                collectionId = tabBean?.collectionId
                getCategoryFilterType()?.needChangeData()
                page = 1
                getCollection()
                updateFilterNumber()
                tabAndFilterAdapter?.notifyItemChanged(0)
                tabCollectionLayoutManager?.smoothScrollToPosition(binding.rvCollectionTab, RecyclerView.State(), tabPosition)
            }
            val tabParams = binding.rvCollectionTab.layoutParams as ConstraintLayout.LayoutParams
            // Here "center" pins the end as well, which centres the row; every other value leaves
            // it start-aligned.
            if (lastItem?.tabTextAlign == "center") {
                tabParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                tabParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                tabParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                tabParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                tabParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.rvCollectionTab.layoutParams = tabParams
            if (tabCollectionLayoutManager == null) {
                tabCollectionLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                binding.rvCollectionTab.layoutManager = tabCollectionLayoutManager
            }
            binding.rvCollectionTab.adapter = tabCollectionAdapter
            binding.viewCollectionBg.setBackgroundColor(ColorUtil.color2Int(lastItem?.fixedColor))
        }
    }

    /**
     * One DropListView per filter tab, plus the all-filters view added last. It is built once, and
     * the type lookup helpers below return the first entry of each type.
     */
    private val dropListViewList: MutableList<DropListView> = ArrayList()
    /**
     * Does nothing without filter rows. The first call builds the whole drop-down menu; later
     * calls only refresh the data of the existing views.
     */
    private fun initFilter() {
        val filterRowList = viewModel.filterRows
        if (!filterRowList.isNullOrEmpty()) {
            if (Util.notEmpty(dropListViewList)) {
                updateFilterViewData(filterRowList)
            } else {
                val viewList: MutableList<View> = ArrayList()
                val views: MutableList<View> = ArrayList()
                tvFilterNumberCover = null
                val map: HashMap<Int, Boolean> = HashMap()
                binding.dropDownMenu.setCategorySource("activity_page")
                // FilterUtil fills the tab headers (viewList), their panels (views),
                // dropListViewList and the index-keyed map.
                FilterUtil.initFilterTabs(filterRowList, this, viewList, dropViewInterface, dropListViewList, views, map, 0)
                // A final "filter" tab is appended whose panel is NewDropListViewAllType; the
                // view's tag holds the translated title.
                val view = LayoutInflater.from(con).inflate(R.layout.cider_filter_filter_view, null)
                view.findViewById<FontsTextView>(R.id.tvFilterCover).toUpperCase()
                tvFilterNumber = view.findViewById(R.id.tvFilterNumber)
                view.tag = TranslationManager.getInstance().getTranslationByKey("static.common.filter", com.solneno.R.string.filter)
                viewList.add(view)

                val dropView = NewDropListViewAllType(con, dropViewInterface, 0)
                dropView.setFilterData(filterRowList)
                dropListViewList.add(dropView)
                views.add(dropView.showView)
                // Adds the new tab at the next free index. With tabs 0..2 already in the map, the
                // key is 3.
                map[map.size] = false

                // The cover view starts hidden and carries its own count badge and close button.
                // It goes to setDropDownMenu together with an empty-state layout.
                val view_currency_cover = LayoutInflater.from(con).inflate(R.layout.cider_filter_filter_view_cover, null)
                view_currency_cover?.visibility = View.GONE
                view_currency_cover.findViewById<FontsTextView>(R.id.tvFilter).toUpperCase()
                tvFilterNumberCover = view_currency_cover.findViewById(R.id.tvFilterNumber)
                val btn_filter_close: View = view_currency_cover.findViewById(R.id.ivFilterClose)

                val bindingEmpty = LayoutEmptyBinding.inflate(layoutInflater)
                binding.dropDownMenu.setDropDownMenu(viewList, view_currency_cover, btn_filter_close, views, map, bindingEmpty.root)

                // No trigger and no row key, so the count is set and every filter view is
                // notified.
                updateFilterChange(null, null)
            }
        }
    }

    /**
     * The count comes from the view model. Both badges show it when it is above zero and hide at
     * zero, keeping their old text. The tab/filter row always receives the count.
     */
    private fun updateFilterNumber() {
        val filterNumber = viewModel.countChosenFilters()
        if (filterNumber > 0) {
            tvFilterNumber?.visibility = View.VISIBLE
            tvFilterNumber?.text = filterNumber.toString() + ""
            tvFilterNumberCover?.visibility = View.VISIBLE
            tvFilterNumberCover?.text = filterNumber.toString() + ""
        } else {
            tvFilterNumber?.visibility = View.GONE
            tvFilterNumberCover?.visibility = View.GONE
        }
        tabAndFilterAdapter?.updateFilterCount(filterNumber)
    }

    /**
     * The view that raised the change is skipped (compared by identity); a null trigger means
     * every view is notified with rowKey.
     */
    private fun updateFilterChange(dropListView: DropListView?, rowKey: String?) {
        updateFilterNumber()

        if (!dropListViewList.isEmpty()) {
            for (filter in dropListViewList) {
                //update select status
                if (dropListView !== filter) {
                    filter.notifyDataChange(rowKey)
                }
            }

        }
    }

    /**
     * Sort, category and size rows with any value data are passed to the matching view, and a size
     * row only when treeValueV2 is non-empty. Other row keys go only to the all-filters view,
     * which always receives the full list.
     */
    private fun updateFilterViewData(filterRowList: List<FilterRowListBean>) {
        if (!filterRowList.isNullOrEmpty()) {
            for (filterRowListBean in filterRowList) {
                when (filterRowListBean.rowKey) {
                    "sortId", "categoryId", "sizeId" -> {
                        if (Util.notEmpty(filterRowListBean.rowValue) || Util.notEmpty(filterRowListBean.treeValue) || Util.notEmpty(filterRowListBean.treeValueV2)) {
                            when (filterRowListBean.rowKey) {
                                "sortId" -> getSortedFilterType()?.setFilterData(filterRowListBean)
                                "categoryId" -> getCategoryFilterType()?.setFilterData(filterRowListBean)
                                "sizeId" -> {
                                    if (!filterRowListBean.treeValueV2.isNullOrEmpty()) {
                                        getSizeFilterType()?.setFilterData(filterRowListBean)
                                    } else {
                                        continue
                                    }
                                }
                            }
                        }
                    }
                }
            }

            getAllFilterType()?.setFilterData(filterRowList)
        }
    }

    /**
     * Each of these lookups returns null until initFilter has filled dropListViewList.
     */
    private fun getSortedFilterType(): DropListViewSortType? {
        if (!dropListViewList.isEmpty()) {
            for (view in dropListViewList) {
                if (view is DropListViewSortType) {
                    return view
                }
            }
        }
        return null
    }

    private fun getCategoryFilterType(): DropListViewCategoryType? {
        if (!dropListViewList.isEmpty()) {
            for (view in dropListViewList) {
                if (view is DropListViewCategoryType) {
                    return view
                }
            }
        }
        return null
    }

    private fun getSizeFilterType(): NewDropListViewSizeType? {
        if (!dropListViewList.isEmpty()) {
            for (view in dropListViewList) {
                if (view is NewDropListViewSizeType) {
                    return view
                }
            }
        }
        return null
    }

    private fun getAllFilterType(): NewDropListViewAllType? {
        if (!dropListViewList.isEmpty()) {
            for (view in dropListViewList) {
                if (view is NewDropListViewAllType) {
                    return view
                }
            }
        }
        return null
    }

    private var tempBlockId = ""
    /**
     * Callbacks from the filter views; the selected set itself lives in the view model.
     */
    private val dropViewInterface: DropViewInterface = object : DropViewInterface {
        override fun addFilterValueBean(triggerListView: DropListView, bean: FilterValueBean) {
            // Re-adding a bean that is already selected changes nothing, except that a
            // slidePriceId row still reloads the products.
            if (viewModel.selectedValues.contains(bean)) {
                if ("slidePriceId" == bean.rowKey) {
                    refreshProductList()
                }
                return
            }

            viewModel.addSelectedFilterBean(bean)
            updateFilterChange(triggerListView, (bean.rowKey).value())
            refreshProductList()
        }

        //---------delete normal filter-----
        override fun deleteFilterValueBean(triggerListView: DropListView, bean: FilterValueBean) {
            // Products reload only when the view model reports that something was actually
            // removed.
            val selectedFlag = viewModel.removeSelectedValue(bean)
            if (selectedFlag) {
                updateFilterChange(triggerListView, (bean.rowKey).value())
                refreshProductList()
            }
        }

        // These NoUpdate variants change the selection and the badges without requesting products.
        override fun addFilterValueBeanNoUpdate(triggerListView: DropListView, bean: FilterValueBean) {
            if (viewModel.selectedValues.contains(bean)) return
            viewModel.addSelectedFilterBean(bean)
            updateFilterChange(triggerListView, (bean.rowKey).value())
        }

        override fun deleteFilterValueBeanNoUpdate(triggerListView: DropListView, bean: FilterValueBean) {
            viewModel.removeSelectedValue(bean)
            updateFilterChange(triggerListView, (bean.rowKey).value())
        }

        //---------reset filter-----
        override fun resetAllFilterValueBean(triggerListView: DropListView) {
            // Reloads only if the reset actually cleared something; the empty row key is passed on
            // to every other filter view.
            val selectedFlag = viewModel.resetAllFilterCriteria()

            if (selectedFlag) {
                updateFilterChange(triggerListView, "")
                refreshProductList()
            }
        }

        override fun viewResults() {
            binding.dropDownMenu.closePopup()
        }

        override fun updateData() {
            refreshProductList()
        }

        override fun showAllCategories() {
            if (!dropListViewList.isEmpty()) {
                for (view in dropListViewList) {
                    view.showAllCategories()
                }
            }
        }

        override fun resetPrice() {
            if (!dropListViewList.isEmpty()) {
                for (view in dropListViewList) {
                    view.resetPrice()
                }
            }
        }
    }

    /**
     * Only backgroundType 1 loads an image; anything else, or a null css, gives a white root. If
     * the css lacks a width or height (0 after getValue), Glide downloads the bitmap first to
     * learn its real size. The root colour comes from css.backgroundColor or falls back to white.
     */
    private fun setBackground(css: BackgroundCss?) {
        if (css == null || css.backgroundType != 1) {
            hasBackground = false
            backgroundColor = Color.WHITE
            binding.root.setBackgroundColor(backgroundColor)
        } else {
            val imageUrl = css.backgroundUrl
            if (imageUrl.isNullOrEmpty()) {
                hasBackground = false
            } else {
                val width = (css.backgroundWidth).getValue()
                val height = (css.backgroundHeight).getValue()
                if (width == 0 || height == 0) {
                    // Glide.with(this) ties the download to this activity's lifecycle. A failed
                    // load leaves hasBackground false, so rvBg stays static.
                    Glide.with(this).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            setBackgroundImages(css, resource.width, resource.height)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            hasBackground = false
                        }
                    })
                } else {
                    setBackgroundImages(css, width, height)
                }
            }
            backgroundColor = if (!css.backgroundColor.isNullOrEmpty()) {
                ColorUtil.color2Int(css.backgroundColor)
            } else {
                Color.WHITE
            }
            binding.root.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Both dimensions are divided by 3 with integer division; a width of 1125 gives 375.
     * hasBackground is set before the adapter, so the next scroll event already mirrors into rvBg.
     */
    private fun setBackgroundImages(css: BackgroundCss?, width: Int?, height: Int?) {
        val backgroundWidth = width.getValue() / 3
        val backgroundHeight = height.getValue() / 3
        hasBackground = true
        when (css?.bgImgShowType) {
            "cover" -> {
                // The ratio uses the undivided size: 1125x2436 gives about 2.165.
                val scale = height.getValue().toFloat() / width.getValue().toFloat()
                LogUtil.d("scale = $scale")
                val adapter = CoverAdapter(css!!.backgroundUrl, scale)
                binding.rvBg.visibility = View.VISIBLE
                binding.rvBg.layoutManager = LinearLayoutManager(this)
                binding.rvBg.adapter = adapter
            }

            "repeat-y" -> {
                // The divided size is converted from dp to px, and an empty list is submitted
                // before the adapter is attached.
                val adapter = RepeatYAdapter(css!!.backgroundUrl, BlankJUtils.dp2px(backgroundWidth.toFloat()), BlankJUtils.dp2px(backgroundHeight.toFloat()))
                binding.rvBg.visibility = View.VISIBLE
                binding.rvBg.layoutManager = LinearLayoutManager(this)
                adapter.submitList(ArrayList())
                binding.rvBg.adapter = adapter
            }

            else -> {
                val imageWidth: Int
                val imageHeight: Int
                val zoomScale = (backgroundWidth / 375f)
                val zoomWidth = (BlankJUtils.getScreenWidth() * zoomScale).toInt()
                // 图片宽度不足375时横向铺多张，列表宽度随之放大
                val rowCount: Int = if (backgroundWidth >= 375) {
                    imageWidth = zoomWidth
                    1
                } else {
                    // Integer division. Example: an image 300 wide gives backgroundWidth 100. Then
                    // zoomScale is about 0.267, a 1080 px screen gives zoomWidth 288, and count is
                    // 375/100+2 = 5, so rvBg is 1440 wide.
                    val count = 375 / backgroundWidth + 2
                    imageWidth = zoomWidth * count
                    count
                }

                // Continuing the example, a height of 600 gives 200, so scale is 2.0 and
                // imageHeight is 576.
                val scale = backgroundHeight / backgroundWidth.toFloat()
                imageHeight = (zoomWidth * scale).toInt()
                LogUtil.d("rowCount = $rowCount")
                LogUtil.d("imageScale = $scale  zoomScale = $zoomScale")
                val params = binding.rvBg.layoutParams
                params.width = imageWidth
                binding.rvBg.layoutParams = params
                val images: MutableList<String> = ArrayList()
                for (i in 0 until rowCount) {
                    images.add((css?.backgroundUrl).value())
                }

                val adapter = RepeatXAdapter(images, zoomWidth, imageHeight, css?.bgImgShowType == "repeat-x")
                binding.rvBg.visibility = View.VISIBLE
                binding.rvBg.layoutManager = LinearLayoutManager(this)
                binding.rvBg.adapter = adapter
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Page view and page leave are reported on every start and stop, with the same spm page
        // key.
        CompanyReportPointManager.getInstance().cReportPageViewEvent(
            CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", "", ""), "",
            null
        )
    }

    override fun onStop() {
        super.onStop()
        CompanyReportPointManager.getInstance().cReportPageLeaveEvent(
            CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", "", ""), "",
            null
        )
    }

    /**
     * Resumes paused videos, refreshes the bag count and publishes the activity id to
     * CiderGlobalManager. The title is published only once info has loaded.
     */
    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        viewModel.getShoppingBagNum()
        CiderGlobalManager.getInstance().currentActivityId = activityId
        if (activitiesInfo != null) {
            CiderGlobalManager.getInstance().currentActivityTitle = activitiesInfo?.title
        }
    }

    override fun onPause() {
        super.onPause()
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // Only a true state triggers anything. The page reloads with isFromLoginChange true,
        // runnableBlockingQueue is cleared, and the activity queue is polled and run on the main
        // thread until it is empty.
        if (event.isState) {
            viewModel.isFromLoginChange = true//是否从登录切换
            viewModel.getActivityInfo(activityId, false)
            viewModel.flushActivityInfo(activityId)
            CiderGlobalManager.getInstance().runnableBlockingQueue.clear()
            while (!CiderGlobalManager.getInstance().runnableBlockingActivityQueue.isEmpty()) {
                val runnable = CiderGlobalManager.getInstance().runnableBlockingActivityQueue.poll()
                runnable?.run()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscriptionForPush(event: SubscriptionForPushEvent) {
        // Request code 123 is the one onActivityResult checks before draining the push queue.
        NotificationsUtils.openPushSettingForCode(mActivity, 123)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeItemByPosition(event: RemoveActivityItemEvent) {
        // The position is used as an activitiesAdapter position. The item is flagged hidden and
        // redrawn rather than removed, so later positions do not shift.
        val position = event.position
        val item: ItemListBean? = activitiesAdapter?.getItem(position)
        item?.hide = true
        activitiesAdapter?.notifyItemChanged(position)
    }

    // 根据锚点跳楼层
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabFloorByAnchor(event: TabAnchorEvent) {
        // The bar is shown even if the anchor id is unknown, in which case no scroll happens.
        if (binding.clTab.visibility != View.VISIBLE) {
            binding.clTab.visibility = View.VISIBLE
        }
        val key = viewModel.anchorPointIdMap[event.anchorPointId]
        key?.toInt()?.let {
            ViewUtil.moveToPosition(binding.rvList, it)
            // Posted so it runs after moveToPosition has settled. It then pulls the content down
            // by tabHeight - 5 pixels, so the floor sits just under the bar. Example: tabHeight
            // 120 gives scrollBy(0, -115).
            binding.rvList.post { binding.rvList.scrollBy(0, -viewModel.tabHeight + 5) }
            tabContentAdapter?.selectedPosition = event.tabPosition
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTabCollection(event: ActivitiesTabEvent) {
        val position = event.position
        // position must be a valid index into lastItem's collectionItems. This repeats the
        // collection tab click, except that the tab/filter row is not redrawn.
        val bean = viewModel.lastItem?.collectionItems?.get(position)
        viewModel.lastItem?.tabPosition = position
        tabCollectionAdapter?.selectedPosition = event.position
        tabCollectionLayoutManager?.smoothScrollToPosition(binding.rvCollectionTab, RecyclerView.State(), position)
        collectionId = bean?.collectionId
        page = 1
        getCategoryFilterType()?.needChangeData()
        getCollection()
        updateFilterNumber()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBagCount(event: ShoppingBagEvent) {
        showBagNum()
    }

    //跳转到筛选
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterClickEvent(event: ActivitiesFilterEvent) {
        // Jumps rvList to the filter row, then opens the requested tab of the drop-down menu.
        ViewUtil.moveToPosition(binding.rvList, viewModel.filterIndex)
        val position = event.position

        binding.dropDownMenu.setVisibility(View.VISIBLE)
        binding.dropDownMenu.selectTab(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: CountryLanguageCurrencyEvent?) {
        // Reloads the page text. Background and share info keep their first values, because their
        // flags are not reset.
        viewModel.getActivityInfo(activityId, false)
        viewModel.flushActivityInfo(activityId)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Drains the push queue whenever request 123 returns, whatever resultCode is.
        if (requestCode == 123) {
            while (!CiderGlobalManager.getInstance().runnablePushBlockingActivityQueue.isEmpty()) {
                val runnable = CiderGlobalManager.getInstance().runnablePushBlockingActivityQueue.poll()
                runnable?.run()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the videos, the product adapter, animations and countdown listeners. It also
        // clears runnableBlockingActivityQueue, so work still queued there is never run.
        videoViewManager.releaseParent(this)
        ActivityVideoTool.reset()
        productAdapter?.release()
        AnimationUtil.destroyAnimationViewForActivity()
        CiderCountDownTimer.getInstance().removeActivityListeners()
        CiderGlobalManager.getInstance().runnableBlockingActivityQueue.clear()
    }

    /**
     * Every filter change goes through here: back to page 1 and the current collection is
     * requested again.
     */
    private fun refreshProductList() {
        page = 1
        getCollection()
    }

    override fun topBackClick() {
        onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no activity below this one in ActivityStack, back opens the main activity without a
        // transition and finishes only once navigation has arrived. Otherwise normal back handling
        // applies.
        if (ActivityStack.getPreTopActInstance() == null) {
            ARouter.getInstance().build("/cider/mainActivity").withTransition(0, 0).navigation(this@NativeActivitiesActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareCustomInfoRefresh(event: ShareCustomInfoRefresh?) {
        // Same badge rule as the end of setShareInfo, and it shares its once-only view-report
        // flag.
        if (CiderGlobalManager.getInstance().shareCustomInfoBean != null && (
                CiderGlobalManager.getInstance().shareCustomInfoBean.hasShow
            ).value()
        ) {
            if (MMKVSettingHelper.getInstance().canActivityPageShowShareInfo()) {
                topBar.setShareBenefit(CiderGlobalManager.getInstance().shareCustomInfoBean.totalScAmount)
                if (!isShareIconBadgeViewReported) {
                    ReportPointManager.getInstance()
                        .reportShareIconBadgeView(
                            (CiderGlobalManager.getInstance().shareCustomInfoBean.totalScAmount).value(),
                            "activity_page_share_pop_up"
                        )
                    isShareIconBadgeViewReported = true
                }
            }
        } else {
            topBar.hideShareBenefit()
        }
    }
}
