/*
 * Runs the category tab screen: a search bar that rotates server keywords, a horizontal tag bar
 * kept in step with a ViewPager2 of CategoryChildFragment pages, a looping top banner built from
 * session policy bars and notifications, and a cart badge. initView sets up the search views and
 * asks CategoryVM for the bag count, navigation bar and search tips, and startObserver turns each
 * LiveData result into view changes. For a successful navigation result, setTabBar runs before
 * setupChildFragments, so the tag adapter exists when the pager selection is synced back to it.
 * The rotation keywords and the counter currentCount are shared by switchTexRun, the search icon
 * click and openSearch, so all three pick the keyword currently on screen. Handler runnables
 * refetch tips and rotate keywords, and the observer removes and re-posts them so only one chain
 * of each runs.
 */
package com.solneno.ui.activity.main.fragment.category

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.base.mvvm.DataResult
import com.solneno.databinding.FmMainCategoryBinding
import com.solneno.databinding.ItemLoopTextBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.ui.activity.activities.CenterLayoutManager
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.CategoryLinkData
import com.solneno.ui.bean.kt.QListItem
import com.solneno.ui.bean.kt.SearchTips
import com.solneno.widget.fonts.FontsTextView
import com.gyf.immersionbar.ImmersionBar
import app.comments.TranslationEvent
import app.route.RouterHelper
import app.router.UrlRouter
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt.preventFastClick as setThrottledClick
import app.util2.ParseUtils
import app.util2.ScreenSize as ScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryFragment : BaseVMFragment<CategoryVM, FmMainCategoryBinding>() {

    /**
     * Tag entries from the last navigation bar that setTabBar applied; when there is exactly one
     * entry the tag bar is hidden.
     */
    private var tagBars: List<NavigationBarBean.TagBarBean>? = null
    /**
     * Created on the first banner setup; later setups only submit a new list to it.
     */
    private var bannerAdapter: TopBannerLoopAdapter? = null
    /**
     * Becomes true at the end of setupSearchBar, once llToSearch is assigned; until then
     * openProductSearch does nothing, because the transition needs that view.
     */
    private var searchReady = false

    /**
     * Cart count label; the bag-count observer shows it only for a positive count.
     */
    private var badgeView: TextView? = null
    private var tagBarAdapter: TagBarAdapter? = null
    private var fragmentsAdapter: FragmentsAdapter? = null
    /**
     * Starts true so the first navigation result builds the tag bar. setTabBar clears it after
     * applying data, and updateTranslation sets it again, so other reloads leave the existing tabs
     * alone.
     */
    private var tagBarDataReady = true

    private lateinit var rlRight: View
    private lateinit var llToSearch: LinearLayout
    private lateinit var textSwitcher: TextSwitcher
    private lateinit var tvSearch: FontsTextView
    /**
     * Assigned only when the search-entry flag is on, and read only inside that branch's click
     * listener.
     */
    private lateinit var tvSearchNew: ImageView
    private lateinit var ivTakePicture: ImageView

    /**
     * Keywords for the carousel. currentCount only grows, and each reader takes it modulo the list
     * size: with 3 items, a count of 7 gives index 1.
     */
    private var searchTipsItems: List<QListItem>? = null
    private var currentCount = 0
    /**
     * Seconds between keyword switches; a missing or zero server value becomes 2.
     */
    private var interval = 2  // 送的是秒
    /**
     * Seconds between refetches of the search tips; a missing or zero server value becomes 60.
     */
    private var timeInterval = 60 // 送的是秒
    /**
     * Guards the TextSwitcher factory, because a ViewSwitcher holds at most two children and a
     * second setFactory call would try to add more.
     */
    private var isFirstSetTextSwitcher = false

    override fun useLazyLoad(): Boolean = true

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmMainCategoryBinding {
        return FmMainCategoryBinding.inflate(layoutInflater, container, false)
    }

    /**
     * 判断子页面列表等是否滑动到最顶部
     */
    fun isChildAtTop(): Boolean {
        // Before the binding exists there is no list to scroll, so the screen counts as being at
        // the top.
        if (!isBindingInit) {
            return true
        }
        val currentItem = binding.viewPager.currentItem
        // Asks the page that is currently shown; a missing page, or one that is not a
        // CategoryChildFragment, is treated as at top.
        val childFragment = fragmentsAdapter?.getFragment(currentItem)
        if (childFragment is CategoryChildFragment) {
            return childFragment.isAtTop()
        }
        return true
    }

    /**
     * 打开产品搜索页面
     */
    fun openProductSearch() {
        if (!searchReady) {
            return
        }
        // Shared-element transition from the search box under the transition name "searchName";
        // the target screen needs the same name for the animation to match up.
        ARouter.getInstance().build("/cider/productSearch")
            .withOptionsCompat(
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    mActivity,
                    llToSearch,
                    "searchName"
                )
            )
            .navigation(mActivity)
    }

    /**
     * Refetches the search tips and re-posts itself every timeInterval seconds. The search-tips
     * observer removes it before re-posting, so a fresh result never starts a second chain.
     */
    private val scrollTopRun = object : Runnable {
        override fun run() {
            viewModel.loadSearchTips()
            mainHandler.postDelayed(this, timeInterval * 1000L)
        }
    }
    /**
     * Advances the carousel by one keyword, reports that keyword's exposure, and re-posts itself
     * after interval seconds.
     */
    private val switchTexRun = object : Runnable {
        override fun run() {
            currentCount++
            // 汇报埋点 keyword 曝光
            val index: Int = currentCount % SafeValues.intOrZero(searchTipsItems?.size)
            val switchText = searchTipsItems?.getOrNull(index)?.showName
            textSwitcher.setText(switchText)
            // Exposure event for the keyword just shown, with its index as the position.
            AnalyticsTracker.getInstance().trackOperationCard(
                "",
                //操作所属的页面名称
                "category_page",
                // 操作所属的模块的位置标识
                index.toString(),
                //操作所属的模块的定义type
                "search_carousel_keyword",
                // 操作所属的模块的标题
                switchText,
                "",
                ""
            )
            mainHandler.postDelayed(this, interval * 1000L)
        }
    }

    /**
     * Reports the plain search hint (position "0", type "search_carousel_keyword_control") when no
     * carousel is shown; the search-tips observer calls it for empty lists and failed requests
     * alike.
     */
    private fun reportSearchControl() {
        AnalyticsTracker.getInstance().trackOperationCard(
            "",
            //操作所属的页面名称
            "category_page",
            // 操作所属的模块的位置标识
            "0",
            //操作所属的模块的定义type
            "search_carousel_keyword_control",
            // 操作所属的模块的标题
            "",
            "",
            ""
        )
    }

    /**
     * 设置子Fragment
     * @param bar 顶部导航栏
     */
    private fun setupChildFragments(
        bar: NavigationBarBean?,
        optimizeProductSection: CategoryList?
    ) {
        // One CategoryChildFragment per tag, and only the first is given the preloaded category
        // list. A null bar or tag list leaves the pager empty.
        val fragments = mutableListOf<Fragment>()

        bar?.tagBar?.forEachIndexed { index, tagBarBean ->
            if (index == 0) {
                fragments.add(
                    CategoryChildFragment().withArguments(
                        tagBarBean.sort,
                        index,
                        optimizeProductSection,
                        bar.showFirstTitle
                    )
                )
            } else {
                fragments.add(
                    CategoryChildFragment().withArguments(
                        tagBarBean.sort,
                        index,
                        null,
                        bar.showFirstTitle
                    )
                )
            }
        }
        // Read before the adapter is replaced, because a new adapter resets the pager to page 0.
        val previousItem = binding.viewPager.currentItem
        fragmentsAdapter = FragmentsAdapter(this, fragments)
        // All pages are kept alive. An empty list falls back to the default because ViewPager2
        // rejects a limit below 1 other than OFFSCREEN_PAGE_LIMIT_DEFAULT.
        binding.viewPager.offscreenPageLimit =
            if (fragments.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else fragments.size
        binding.viewPager.setAdapter(fragmentsAdapter)
        // The new adapter starts at page 0. The previous tab is kept when it still exists, and the
        // tag bar follows the page actually shown.
        if (previousItem in fragments.indices) {
            binding.viewPager.setCurrentItem(previousItem, false)
        }
        // Runs even when the old page no longer exists, so the highlighted tag matches page 0 in
        // that case.
        tagBarAdapter?.setSelectedPosition(binding.viewPager.currentItem)
    }

    /**
     * Runs setupSearchBar before the first search-tips request, because the observer writes to
     * tvSearch and textSwitcher, which only exist once the search layout is inflated.
     */
    override fun initView() {
        loadStatusView = binding.loadStatusView
        setupSearchBar()
        rlRight = binding.titleView.findViewById(R.id.go_cart)
        // Cart button: reports the click through CompanyReportPointManager with fixed keys, then
        // routes to the cart screen.
        rlRight.setOnClickListener {
            val cacheKey = CompanyReportPointManager.getInstance()
                .buildCacheKey("tjt5lW", "wl9l8g", "X3XOjG")
            val containerKey = CompanyReportPointManager.getInstance()
                .buildContainerKey("tjt5lW", "")
            val map = HashMap<String, Any>()
            CompanyReportPointManager.getInstance()
                .reportUserClick(cacheKey, containerKey, map)
            ARouter.getInstance().build("/cider/cart").navigation()
        }
        badgeView = binding.titleView.findViewById(R.id.count_cart)
        // ImmersionBar gives the divider the status bar's height so the content starts below it.
        ImmersionBar.setStatusBarView(this, binding.divider)
        // Placeholder shown until the first navigation result arrives; the observer hides it on
        // both success and failure.
        binding.thirdContainer.visibility = View.VISIBLE

        viewModel.getShoppingBagNum()

        viewModel.loadNavigationBar(true, 0)
        viewModel.loadSearchTips()
    }

    /**
     * 初始化搜索控件和事件
     */
    private fun setupSearchBar() {
        // Read once. It picks the search layout, decides whether the search icon view exists, and
        // is captured by the click listener below.
        val openFlag = FeatureFlagManager.getInstance().isSearchEntryEnabled()
        // A click anywhere on the custom search view opens search as a bar click, not an icon
        // click.
        val viewClickListener = View.OnClickListener {
            if (openFlag) {
                AnalyticsTracker.getInstance().trackSearchTypeChange("category_page")
            }
            openSearch(false)
        }
        if (openFlag) {
            binding.titleView.setNewSearchStyle(true)
            binding.titleView.setCustomView(R.layout.category_search_layout2, true, viewClickListener)
            llToSearch = binding.titleView.findViewById(R.id.search_box)
            textSwitcher = binding.titleView.findViewById(R.id.switcher_text)
            tvSearch = binding.titleView.findViewById(R.id.category_search_text)
            ivTakePicture = binding.titleView.findViewById(R.id.category_search_camera_icon)
            tvSearchNew = binding.titleView.findViewById(R.id.category_search_redpoint_icon)
            // Logs the keyword currently shown, then opens search in icon mode, which jumps to the
            // keyword's URL or its result page.
            tvSearchNew.setOnClickListener {
                val switchText = if (textSwitcher.visibility == View.VISIBLE) {
                    // Same modulo as switchTexRun, so the logged keyword matches the text on
                    // screen.
                    val i: Int = currentCount % searchTipsItems!!.size
                    searchTipsItems?.get(i)?.showName
                } else {
                    ""
                }
                AnalyticsTracker.getInstance().trackReasonSelect(
                    "category_page",
                    switchText
                )
                openSearch(true)
            }
        } else {
            binding.titleView.setNewSearchStyle(false)
            binding.titleView.setCustomView(R.layout.category_search_layout, true, viewClickListener)
            llToSearch = binding.titleView.findViewById(R.id.search_box)
            textSwitcher = binding.titleView.findViewById(R.id.switcher_text)
            tvSearch = binding.titleView.findViewById(R.id.category_search_text)
            ivTakePicture = binding.titleView.findViewById(R.id.category_search_camera_icon)
        }
        searchReady = true
        // The camera icon opens photo capture, with clicks throttled to one per 1000 ms; it is
        // hidden only when the config value is exactly "false", so any other or missing value
        // keeps it visible.
        ivTakePicture.visibility = View.VISIBLE
        ivTakePicture.setThrottledClick(1000L) {
            RouterHelper.openTakePhoto()
        }
        val value = AppConfigPresenter.getConfig("K_IMAGE_SEARCH_ENABLED")
        ivTakePicture.visibility =
            if ("false" == value) View.GONE else View.VISIBLE
    }


    /**
     * Applies tag data only while tagBarDataReady is set. A single tag hides the bar and returns
     * before the flag is cleared, so a later result is still applied.
     */
    private fun setTabBar(bar: NavigationBarBean?) {
        // 首次或语言切换后才重新设置Tabbar
        if(!tagBarDataReady){
            return
        }
        tagBars = bar?.tagBar
        if (tagBars?.size == 1) {
            binding.firstContainer.visibility = View.GONE
            return
        }
        binding.firstContainer.visibility = View.VISIBLE
        // The adapter, layout manager and page callback are set up once; repeating this on every
        // result would register extra page callbacks.
        if (tagBarAdapter == null) {
            val adapter = TagBarAdapter()
            tagBarAdapter = adapter
            // 获取点击事件 跳转子页面
            adapter.setOnItemClickListener { _, _, position ->
                binding.viewPager.setCurrentItem(position, false)
                adapter.setSelectedPosition(position)
                binding.categoryList.layoutManager?.smoothScrollToPosition(
                    binding.categoryList,
                    RecyclerView.State(),
                    position
                )
            }
            binding.categoryList.setLayoutManager(CenterLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false))
            binding.categoryList.adapter = tagBarAdapter
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    adapter.setSelectedPosition(position)
                    binding.categoryList.layoutManager?.smoothScrollToPosition(
                        binding.categoryList,
                        RecyclerView.State(),
                        position
                    )
                }
            })
        }
        // Submits the tags and re-selects the current page; setupChildFragments syncs the
        // selection again after it swaps the pager's adapter.
        tagBarAdapter?.submitList(tagBars)
        tagBarAdapter?.setSelectedPosition(binding.viewPager.currentItem)
        tagBarDataReady = false
    }

    /**
     * 打开搜索页
     * @param comeFromSearchIcon 是否从搜索图标关键字搜索进入
     */
    private fun openSearch(comeFromSearchIcon: Boolean) {
        // Every search open reports a click through CompanyReportPointManager before choosing
        // where to go.
        val cacheKey = CompanyReportPointManager.getInstance()
            .buildCacheKey("tjt5lW", "wl9l8g", "IAPUfn")
        val containerKey = CompanyReportPointManager.getInstance()
            .buildContainerKey("tjt5lW", "")
        val map = HashMap<String, Any>()
        CompanyReportPointManager.getInstance()
            .reportUserClick(cacheKey, containerKey, map)

        // 汇报埋点 点击
        if (textSwitcher.visibility == View.VISIBLE) {
            val i: Int = currentCount % SafeValues.intOrZero(searchTipsItems?.size)
            val searchItem: QListItem? = searchTipsItems?.getOrNull(i)
            AnalyticsTracker.getInstance().trackOperationEvent(
                //操作发生时的URL
                SafeValues.nonNullString(searchItem?.jumpUrl),
                // 操作所属的页面名称
                "category_page",
                // 操作所属的模块的位置标识
                i.toString(),  // 第几个，从0开始
                //操作所属的模块的定义type
                "search_carousel_keyword",
                //操作所属的模块的标题
                searchItem?.showName,
                // 操作所属的模块的文本内容
                ""
            )
            // Icon mode: a keyword with a jumpUrl is dispatched through UrlRouter; otherwise the
            // result page opens for the keyword's query, with search source 5, its index and an
            // OperationInfo whose listSource is "search;search_carousel_keyword;0".
            if (comeFromSearchIcon) {
                val searchUrl = searchItem?.jumpUrl
                if (!searchUrl.isNullOrEmpty()) {
                    UrlRouter.getInstance().dispatch(requireActivity(), searchUrl)
                } else {
                    val operationInfo = OperationInfo(
                        "",
                        //操作发生时的URL
                        searchItem!!.jumpUrl,
                        // 操作所属的页面名称
                        "category_page",
                        i.toString(),  // 第几个，从0开始
                        //操作所属的模块的定义type
                        "search_carousel_keyword",
                        //操作所属的模块的标题
                        "",
                        // 操作所属的模块的文本内容
                        searchItem.q,
                        // 操作所属的模块的图片路径
                        ""
                    )
                    operationInfo.listSource = "search;search_carousel_keyword;0"
                    ARouter.getInstance().build("/cider/productSearchResult")
                        .withString("search_key_word", searchItem.q)
                        .withInt("search_source", 5)
                        .withInt("search_position", i)
                        .withParcelable("operation_info_key", operationInfo)
                        .withTransition(0, 0)
                        .navigation()
                }
            } else {
                // Bar mode: opens the search page with the shown keyword and its index, using the
                // same shared-element transition as openProductSearch.
                ARouter.getInstance().build("/cider/productSearch")
                    .withInt("search_item_position", i)
                    .withParcelable("search_item_tip", searchItem)
                    .withString("source_from", "category_page")
                    .withOptionsCompat(
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(),
                            llToSearch,
                            "searchName"
                        )
                    )
                    .navigation(getActivity())
            }
        } else {
            // With no carousel shown, it reports the control event and opens the search page with
            // only the source.
            AnalyticsTracker.getInstance().trackOperationEvent(
                "",
                //操作所属的页面名称
                "category_page",
                "0",
                "search_carousel_keyword_control",
                "",
                ""
            )
            ARouter.getInstance().build("/cider/productSearch")
                .withString("source_from", "category_page")
                .withOptionsCompat(
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(),
                        llToSearch,
                        "searchName"
                    )
                )
                .navigation(getActivity())
        }
    }

    /**
     * Builds the top banner list: one entry flagged isPolicyBar that wraps all session policy
     * bars, then each notification item. For example, 3 policy bars and 2 notification items give
     * 3 pages. The banner is hidden when neither source gives an entry.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupTopBanner() {
        if (SessionState.getInstance().popupNotification == null) {
            if (SessionState.getInstance().policyBars == null) {
                binding.vpLoop.visibility = View.GONE
                return
            }
            if (SessionState.getInstance().policyBars.isEmpty()) {
                binding.vpLoop.visibility = View.GONE
                return
            }
        }
        val notification = SessionState.getInstance().popupNotification
        if (notification?.list == null) {
            if (SessionState.getInstance().policyBars == null) {
                binding.vpLoop.visibility = View.GONE
                return
            }
            if (SessionState.getInstance().policyBars.isEmpty()) {
                binding.vpLoop.visibility = View.GONE
                return
            }
        }
        val list: MutableList<NotificationBean.ListBean> = ArrayList()
        if (SessionState.getInstance().policyBars != null && SessionState.getInstance().policyBars.isNotEmpty()) {
            val bean = NotificationBean.ListBean()
            bean.isPolicyBar = true
            bean.policyBarList = SessionState.getInstance().policyBars
            list.add(bean)
        }
        if (notification?.list != null && notification.list.isNotEmpty()) {
            list.addAll(notification.list)
        }
        if (list.isEmpty()) {
            binding.vpLoop.visibility = View.GONE
            return
        }
        binding.vpLoop.visibility = View.VISIBLE
        // 宽高比 375*30
        val screenW = ScreenUtils.getScreenWidth(mActivity)
        // Height is 30/375 of the screen width with integer division: a 1080 px width gives 32400
        // / 375 = 86 px.
        val screenH = screenW * 30 / 375
        if (bannerAdapter == null) {
            bannerAdapter = TopBannerLoopAdapter(mActivity, list, screenW, screenH)
            // Clicks on the policy-bar entry and on entries with a blank link are ignored. With no
            // page name on the adapter the link is dispatched directly; otherwise an OperationInfo
            // is built from the adapter's tracking fields, passed to UrlRouter listeners and
            // reported as a banner event.
            bannerAdapter?.setOnItemClickListener { _, _, position ->
                val listBean =
                    bannerAdapter?.getRealItem(position) as NotificationBean.ListBean?
                if (SafeValues.booleanOrFalse(listBean?.isPolicyBar)) {
                    return@setOnItemClickListener
                }
                if (!listBean?.linkUrl.isNullOrBlank()) {
                    if (bannerAdapter?.pageName.isNullOrBlank()) {
                        UrlRouter.getInstance()
                            .dispatch(mActivity, SafeValues.nonNullString(listBean?.linkUrl))
                    } else {
                        val operationInfo = OperationInfo(
                            SafeValues.nonNullString(bannerAdapter?.pageName) + "_" +
                                SafeValues.nonNullString(bannerAdapter?.sectionId),
                            SafeValues.nonNullString(listBean?.linkUrl),
                            SafeValues.nonNullString(bannerAdapter?.pageName),
                            position.toString(), // 第几个，从0开始
                            SafeValues.nonNullString(bannerAdapter?.sectionId),
                            SafeValues.nonNullString(bannerAdapter?.listTitle),
                            SafeValues.nonNullString(listBean?.content),
                            SafeValues.nonNullString(listBean?.backgroundUrl)
                        )
                        // listSource is set only when both module title and list type exist, as
                        // "title;type;position".
                        if (!bannerAdapter?.moduleTitle.isNullOrBlank() && !bannerAdapter?.listType.isNullOrBlank()) {
                            operationInfo.listSource =
                                SafeValues.nonNullString(bannerAdapter?.moduleTitle) + ";" +
                                    SafeValues.nonNullString(bannerAdapter?.listType) + ";" +
                                    position
                        }
                        UrlRouter.getInstance().notifyListeners(
                            mActivity,
                            SafeValues.nonNullString(listBean?.linkUrl),
                            operationInfo
                        )
                        // 埋点
                        AnalyticsTracker.getInstance().trackOperationBanner(
                            SafeValues.nonNullString(listBean?.linkUrl),
                            SafeValues.nonNullString(operationInfo.operationPageTitle),
                            SafeValues.nonNullString(operationInfo.operationPosition),
                            SafeValues.nonNullString(operationInfo.operationType),
                            SafeValues.nonNullString(operationInfo.operationTag),
                            SafeValues.nonNullString(operationInfo.operationContent),
                            SafeValues.nonNullString(operationInfo.operationImage),
                            true,
                            SessionState.getInstance().lastUpdateTime.toString()
                        )
                    }
                }
            }
            bannerAdapter?.setTrackingParams(
                "category_page",
                "top_tips",
                "",
                "category_page",
                "top_tips"
            )
            binding.vpLoop.setAdapter(bannerAdapter)
            binding.vpLoop.startLoop()
            // Starts the loop far from position 0 on a multiple of the entry count (3 entries give
            // 20000 - 2 = 19998), leaving many pages in both directions. The check skips this when
            // the pager is already past 10000.
            if (binding.vpLoop.currentItem < 10000) {
                binding.vpLoop.setCurrentItem(
                    20000 - (20000 % list.size),
                    false
                )
            }
            // vpLoop follows the fragment lifecycle from here and is removed as an observer in
            // onDestroy.
            lifecycle.addObserver(binding.vpLoop)
            binding.frameContainer.layoutParams.height = screenH
            binding.frameContainer.layoutParams.width = screenW
            bannerAdapter?.setImageSize(screenW, screenH)
            bannerAdapter?.notifyDataSetChanged()
        } else {
            // Once the adapter exists, only the data changes; the size, position and lifecycle
            // setup above are not repeated.
            bannerAdapter?.submitList(list)
        }
    }

    override fun startObserver() {
        // The badge is shown only for a successful result whose text parses to a number above 0;
        // otherwise it becomes INVISIBLE and still takes up its space.
        viewModel.shoppingBagNumLiveData.observe(this) { result: DataResult<String> ->
            if (result.status === DataStatus.SUCCESS
                && ParseUtils.parseIntOrDefault(SafeValues.nonNullString(result.data)) > 0
            ) {
                badgeView?.visibility = View.VISIBLE
                badgeView?.text = SafeValues.nonNullString(result.data)
            } else {
                badgeView?.visibility = View.INVISIBLE
            }
        }
        // Either result hides the placeholder. Success shows the content and applies the tags,
        // then the pages, then the banner; failure shows an error view whose retry brings the
        // placeholder back and reloads the navigation bar.
        viewModel.categoryLinkLiveData.observe(this) { result: DataResult<CategoryLinkData> ->
            binding.thirdContainer.visibility = View.GONE
            if (result.status === DataStatus.SUCCESS) {
                binding.secondContainer.visibility = View.VISIBLE
                binding.loadStatusView.goneView()
                setTabBar(result.data?.navigationBarBean)
                setupChildFragments(result.data?.navigationBarBean, result.data?.categoryList)
                setupTopBanner()
            } else {
                binding.secondContainer.visibility = View.GONE
                showErrorView {
                    binding.loadStatusView.goneView()
                    binding.thirdContainer.visibility = View.VISIBLE
                    viewModel.loadNavigationBar(true, 0)
                }
            }
        }
        // Both runnables are removed first so each result leaves at most one chain of each. A
        // refetch is scheduled only when data arrives; after a failure nothing is re-posted, so
        // rotation and refresh stop.
        viewModel.searchTipsLiveData.observe(this) { result: DataResult<SearchTips> ->
            mainHandler.removeCallbacks(scrollTopRun)
            mainHandler.removeCallbacks(switchTexRun)
            val searchTips = if (result.status === DataStatus.SUCCESS) result.data else null
            if (searchTips != null) {
                val qlist = searchTips.qlist
                timeInterval = SafeValues.intOrZero(searchTips.queryInterval)
                if (timeInterval == 0) {
                    timeInterval = 60
                }
                mainHandler.postDelayed(scrollTopRun, timeInterval * 1000L)
                if (!qlist.isNullOrEmpty()) {

                    searchTipsItems = qlist
                    // 重置数据
                    currentCount = 0
                    interval = SafeValues.intOrZero(searchTips.interval)
                    if (interval == 0) {
                        interval = 2
                    }
                    tvSearch.visibility = View.GONE
                    textSwitcher.visibility = View.VISIBLE
                    // 增加切换效果
                    if (!isFirstSetTextSwitcher) {
                        isFirstSetTextSwitcher = true
                        textSwitcher.setFactory {
                            val binding = ItemLoopTextBinding.inflate(layoutInflater)
                            binding.root
                        }
                    }
                    // The first keyword is shown at once; switchTexRun shows the next one after
                    // interval seconds.
                    textSwitcher.setText(qlist[currentCount].showName)
                    textSwitcher.setInAnimation(requireActivity(), R.anim.anim_text_come_in)
                    textSwitcher.setOutAnimation(requireActivity(), R.anim.anim_text_come_out)
                    mainHandler.postDelayed(switchTexRun, interval * 1000L)
                } else {
                    tvSearch.visibility = View.VISIBLE
                    textSwitcher.visibility = View.GONE
                    reportSearchControl()
                }
            } else {
                // 请求失败或无数据时还原默认text
                tvSearch.visibility = View.VISIBLE
                textSwitcher.visibility = View.GONE
                reportSearchControl()
            }
        }
    }


    /**
     * 语言改变后，刷新语言
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: TranslationEvent?) {
        // tvSearch is lateinit and is assigned during view setup, so an event that arrives earlier
        // is dropped.
        if (!hasInitView()) {
            return
        }
        tvSearch.setTextOrResource("static.common.search", R.string.search_hint)
        tagBarDataReady = true // 切换语言后，需要重新设置Tabbar
        // Reloads the navigation bar so the tags and pages are rebuilt with the new language's
        // titles.
        viewModel.loadNavigationBar(true, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in setupTopBanner.
        lifecycle.removeObserver(binding.vpLoop)
    }

    override fun onPause() {
        super.onPause()
        // The banner loop runs only while the screen is resumed; onResume starts it again.
        binding.vpLoop.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        // The cart count is refreshed on each resume, so changes made on other screens show here.
        viewModel.getShoppingBagNum()
        binding.vpLoop.startLoop()
        if (FeatureFlagManager.getInstance().isSearchEntryEnabled()) {
            AnalyticsTracker.getInstance().trackAddressEdit("category_page")
        }
    }

    override fun onStart() {
        super.onStart()
        // Page view and page leave are reported with the same key, in onStart and onStop
        // respectively.
        val cacheKey = CompanyReportPointManager.getInstance()
            .buildCacheKey("tjt5lW", "", "")
        CompanyReportPointManager.getInstance().reportPageView(cacheKey, "", null)
    }

    override fun onStop() {
        super.onStop()
        val cacheKey = CompanyReportPointManager.getInstance()
            .buildCacheKey("tjt5lW", "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(cacheKey, "", null)
    }

    /**
     * 滑动到顶部
     */
    fun scrollToTop() {
        // Same guard and current-page lookup as isChildAtTop; only a CategoryChildFragment page is
        // scrolled.
        if (!isBindingInit) {
            return
        }
        val currentItem = binding.viewPager.currentItem
        val childFragment = fragmentsAdapter?.getFragment(currentItem)
        if (childFragment is CategoryChildFragment) {
            childFragment.scrollToTop()
        }
    }
}
