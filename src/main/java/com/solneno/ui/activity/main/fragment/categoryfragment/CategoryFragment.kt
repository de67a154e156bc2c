/*
 * Builds the category tab screen: a search header, a cart button with a count badge, a looping
 * notice banner, a horizontal tag bar, and a ViewPager2 of CategoryChildFragment pages. initView
 * wires the header and asks the view model for the cart count and the category data. startObserver
 * then drives everything else. On a successful category load it runs setTabBar,
 * setupChildFragments and setupBanner in that order, and on failure it shows a retry view. The tag
 * bar and the pager keep each other's selection in step through item clicks and a page-change
 * callback. The tagBarPending flag decides whether a load rebuilds the tag bar; it starts true and
 * a translation event sets it back to true.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solneno.R
import com.solneno.base.AppConfig
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmMainCategoryBinding
import com.solneno.databinding.LayoutCategorySearchBinding
import com.solneno.manager.AppManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.activities.CenterLayoutManager
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.OperationInfo
import com.gyf.immersionbar.ImmersionBar
import router.RouteNavigator
import deeplink.Router
import cider.lib.utils.ViewExpandKt.preventFastClick as throttleClick
import app.util.SafeValues as NullSafeUtils
import navigation.NavigationHelper
import config.ConfigManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.comments.TranslationEvent
import app.util2.ParseUtils as NumberParser
import app.util2.ScreenSize as ScreenUtils

class CategoryFragment : BaseVMFragment<CategoryVM, FmMainCategoryBinding>() {

    private var tagBarList: List<NavigationBarBean.TagBarBean>? = null
    /**
     * Created on the first setupBanner call that has data; later calls only submit a new list to
     * it.
     */
    private var bannerAdapter: TopBannerLoopAdapter? = null

    private lateinit var searchViewBinding: LayoutCategorySearchBinding
    /**
     * Becomes true only after initView inflates searchViewBinding, so openSearch can test it
     * instead of touching an uninitialized lateinit property.
     */
    private var searchReady = false

    private lateinit var rlRight: View
    private var shoppingBagNumView: TextView? = null

    private var pagerAdapter: FragmentsAdapter? = null
    private var tagBarAdapter: TagBarAdapter? = null
    /**
     * Cleared only in the branch that shows the bar, so with exactly one tag every later load runs
     * setTabBar's body again.
     */
    private var tagBarPending = true

    override fun initBinding(inflater: LayoutInflater, group: ViewGroup?): FmMainCategoryBinding {
        return FmMainCategoryBinding.inflate(layoutInflater, group, false)
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    /**
     * Returns true when the binding is not ready, no adapter exists, or the current page is not a
     * CategoryChildFragment; otherwise it asks that child.
     */
    fun isChildAtTop(): Boolean {
        if (!isBindingInit) {
            return true
        }
        val index = binding.viewPager.currentItem
        val fragment = pagerAdapter?.getFragment(index) as? CategoryChildFragment
        return fragment?.isAtTop() ?: true
    }

    fun openSearch() {
        if (!searchReady) {
            return
        }
        // Uses the same "searchName" shared-element pair as the title view click in initView, so
        // both entry points animate the search box the same way.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            mActivity,
            searchViewBinding.layout,
            "searchName"
        )
        val postcard = RouteNavigator.getInstance().build("/cider/productSearch")
        postcard.withOptionsCompat(options)
            .navigation(mActivity)
    }

    fun setupChildFragments(
        barBean: NavigationBarBean?,
        categoryList: CategoryList?
    ) {
        val tagBar = barBean?.tagBar
        val fragments = mutableListOf<Fragment>()
        if (barBean != null && tagBar != null) {
            // One page per tag, in tag order; only page 0 gets the preloaded categoryList, and
            // every other page gets null.
            tagBar.forEachIndexed { index, item ->
                if (index == 0) {
                    fragments.add(
                        CategoryChildFragment().setup(
                            item.sort,
                            index,
                            categoryList,
                            barBean.showFirstTitle
                        )
                    )
                } else {
                    fragments.add(
                        CategoryChildFragment().setup(
                            item.sort,
                            index,
                            null,
                            barBean.showFirstTitle
                        )
                    )
                }
            }
        }
        // Read before the adapter swap. For example, on tab 2 with four new pages, page 2 is
        // restored; if only two pages come back, the pager stays on 0 and the tag bar marks 0.
        val previousItem = binding.viewPager.currentItem
        pagerAdapter = FragmentsAdapter(this, fragments)
        // Keeps every page alive, e.g. 5 tags give a limit of 5. ViewPager2 rejects a limit of 0,
        // so an empty list falls back to the default constant.
        binding.viewPager.offscreenPageLimit =
            if (fragments.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else fragments.size
        binding.viewPager.adapter = pagerAdapter
        // The new adapter starts at page 0. The previous tab is kept when it still exists, and the
        // tag bar follows the page actually shown.
        if (previousItem in fragments.indices) {
            binding.viewPager.setCurrentItem(previousItem, false)
        }
        tagBarAdapter?.setSelectedPosition(binding.viewPager.currentItem)
    }


    fun setTabBar(barBean: NavigationBarBean?) {

        // After the first build this returns at once until updateTranslation sets the flag again.
        if (!tagBarPending) {
            return
        }

        // Set up sub category bar
        tagBarList = barBean?.tagBar

        // Only exactly one tag hides the bar. The size goes through safeInt because the list
        // itself may be null.
        if (NullSafeUtils.safeInt(tagBarList?.size) == 1) {
            binding.tagBarContainer.visibility = View.GONE
        } else {
            binding.tagBarContainer.visibility = View.VISIBLE

            // The adapter, layout manager and page callback are made once. ViewPager2 keeps every
            // registered callback, so repeating this would stack duplicate callbacks.
            if (tagBarAdapter == null) {

                val bindNew = TagBarAdapter()
                tagBarAdapter = bindNew

                bindNew.setOnItemClickListener { adapter, view, position ->
                    binding.viewPager.setCurrentItem(position, false)
                    bindNew.setSelectedPosition(position)
                    binding.tagRecyclerView.layoutManager?.let {
                        it.smoothScrollToPosition(
                            binding.tagRecyclerView,
                            RecyclerView.State(),
                            position
                        )
                    }
                }

                binding.tagRecyclerView.layoutManager =
                    CenterLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                binding.tagRecyclerView.adapter = tagBarAdapter

                binding.viewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    // Keeps the tag bar in step when the user swipes the pager rather than tapping
                    // a tag.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        bindNew.setSelectedPosition(position)
                        binding.tagRecyclerView.layoutManager?.let {
                            it.smoothScrollToPosition(
                                binding.tagRecyclerView,
                                RecyclerView.State(),
                                position
                            )
                        }
                    }
                })
            }

            tagBarAdapter?.apply {
                submitList(tagBarList)
                // On the first load the pager has no adapter yet, so this marks 0;
                // setupChildFragments marks the real page right after.
                setSelectedPosition(binding.viewPager.currentItem)
            }

            tagBarPending = false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupBanner() {
        if (AppConfig.getInstance().notificationBean == null &&
            ((AppConfig.getInstance().policyBars == null) || AppConfig.getInstance()
                .policyBars.isEmpty())
        ) {
            binding.vpLoop.visibility = View.GONE
            return
        }
        val notificationBean = AppConfig.getInstance().notificationBean
        // Covers a notification bean that exists but has a null list; the banner then shows only
        // if policy bars exist.
        if (notificationBean == null || notificationBean.list == null) {
            if ((AppConfig.getInstance().policyBars == null) || AppConfig.getInstance()
                    .policyBars.isEmpty()
            ) {
                binding.vpLoop.visibility = View.GONE
                return
            }
        }
        // ===== 合并数据 =====
        val bannerList = mutableListOf<NotificationBean.ListBean?>()
        if (AppConfig.getInstance().policyBars != null && AppConfig.getInstance()
                .policyBars.isNotEmpty()
        ) {
            val policyBean = NotificationBean.ListBean()
            policyBean.isPolicyBar = true
            policyBean.policyBarList = AppConfig.getInstance().policyBars
            bannerList.add(policyBean)
        }
        notificationBean?.list?.let { list ->
            if (!list.isNullOrEmpty()) {
                bannerList.addAll(list)
            }
        }
        if (bannerList.isEmpty()) {
            binding.vpLoop.visibility = View.GONE
            return
        }
        binding.vpLoop.visibility = View.VISIBLE

        val screenWidth = ScreenUtils.screenWidth(mActivity)
        // The height keeps a 30:375 ratio to the screen width; for example, 1080 px gives 32400 /
        // 375 = 86 after integer division.
        val height = screenWidth * 30 / 375

        if (bannerAdapter == null) {
            val bindNew = TopBannerLoopAdapter(mActivity, bannerList, screenWidth, height)
            bannerAdapter = bindNew

            // Policy-bar items and items with a blank linkUrl do nothing. Without a pageKey the
            // URL opens directly. Otherwise the URL opens with an OperationInfo and a click is
            // tracked.
            bindNew.setOnItemClickListener { adapter, view, position ->
                val item = bannerAdapter?.getRealItem(position) as NotificationBean.ListBean?

                if (NullSafeUtils.isTrue(item?.isPolicyBar)) {
                    return@setOnItemClickListener
                }

                if (!item?.linkUrl.isNullOrBlank()) {
                    if (bannerAdapter?.pageKey.isNullOrBlank()) {
                        Router.getInstance().openUrl(mActivity, NullSafeUtils.safeString(item?.linkUrl))
                        return@setOnItemClickListener
                    }
                    // The first field joins key and title with "_", e.g. key "k" and title "t"
                    // give "k_t"; position is the raw adapter position passed to the listener.
                    val operationInfo = OperationInfo(
                        NullSafeUtils.safeString(bannerAdapter?.pageKey) + "_" + NullSafeUtils.safeString(
                            bannerAdapter?.pageTitle
                        ),
                        NullSafeUtils.safeString(item?.linkUrl),
                        NullSafeUtils.safeString(bannerAdapter?.pageKey),
                        position.toString(),
                        NullSafeUtils.safeString(bannerAdapter?.pageTitle),
                        NullSafeUtils.safeString(bannerAdapter?.tagKey),
                        NullSafeUtils.safeString(item?.content),
                        NullSafeUtils.safeString(item?.backgroundUrl)
                    )

                    // Set only when both values are non-blank; it joins key, value and position
                    // with ";", e.g. "a;b;3".
                    if (!bannerAdapter?.sourceKey.isNullOrBlank() && !bannerAdapter?.sourceValue.isNullOrBlank()) {
                        operationInfo.listSource = NullSafeUtils.safeString(
                            bannerAdapter?.sourceKey
                        ) + ";" +
                                NullSafeUtils.safeString(bannerAdapter?.sourceValue) + ";" + position
                    }

                    Router.getInstance().openWithInfo(
                        mActivity,
                        NullSafeUtils.safeString(item?.linkUrl),
                        operationInfo
                    )

                    // 上报
                    AppManager.getInstance().trackOperationClick(
                        NullSafeUtils.safeString(item?.linkUrl),
                        NullSafeUtils.safeString(operationInfo.operationPageTitle),
                        NullSafeUtils.safeString(operationInfo.operationPosition),
                        NullSafeUtils.safeString(operationInfo.operationType),
                        NullSafeUtils.safeString(operationInfo.operationTag),
                        NullSafeUtils.safeString(operationInfo.operationContent),
                        NullSafeUtils.safeString(operationInfo.operationImage),
                        true,
                        AppConfig.getInstance().sourceType.toString()
                    )
                }
            }
            bannerAdapter?.setTrackInfo("category_page", "top_tips", "", "category_page", "top_tips")
            binding.vpLoop.setAdapter(bannerAdapter)
            binding.vpLoop.startLoop()
            // The list is non-empty here, so the modulo is safe. 20000 minus the remainder is a
            // multiple of the list size; for 3 items it gives 20000 - 2 = 19998.
            if (binding.vpLoop.getCurrentItem() < 10_000) {
                binding.vpLoop.setCurrentItem(20_000 - 20_000 % bannerList.size, false)
            }
            // 生命周期管理
            lifecycle.addObserver(binding.vpLoop)

            // 宽高
            binding.bannerContainer.layoutParams.height = height
            binding.bannerContainer.layoutParams.width = screenWidth
            bannerAdapter?.setSize(screenWidth, height)
            // Runs after setSize so items already bound pick up the new size.
            bannerAdapter?.notifyDataSetChanged()
        } else {
            // Later loads only replace the data; size, tracking values and the start position are
            // not applied again.
            bannerAdapter?.submitList(bannerList)
        }

    }

    override fun initView() {
        loadStatusView = binding.statusView

        searchViewBinding = LayoutCategorySearchBinding.inflate(layoutInflater, binding.titleView, false)
        // Set straight after inflation, so openSearch works from this point on.
        searchReady = true
        // Reports the search click before opening the search route with the shared-element
        // transition.
        binding.titleView.setCustomView(searchViewBinding.root, true) {
            // search
            val postcard = RouteNavigator.getInstance().build("/cider/productSearch")
            val buttonId = CompanyReportPointManager.getInstance()
                .buildEventId("tjt5lW", "wl9l8g", "IAPUfn")
            val pageKey = CompanyReportPointManager.getInstance()
                .buildPageKey("tjt5lW", "")
            CompanyReportPointManager.getInstance().reportClick(buttonId, pageKey, HashMap())

            postcard.withOptionsCompat(
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    mActivity,
                    searchViewBinding.layout,
                    "searchName"
                )
            ).navigation(mActivity)
        }
        searchViewBinding.ivTakePicture.visibility = View.VISIBLE
        searchViewBinding.ivTakePicture.throttleClick(1000) {
            // click picture search
            NavigationHelper.openTakePicture()
        }
        // Only the exact string "false" hides the camera icon; a missing or any other value leaves
        // it visible.
        if ("false" == ConfigManager.getConfig("K_IMAGE_SEARCH_ENABLED")) {
            searchViewBinding.ivTakePicture.visibility = View.GONE
        } else {
            searchViewBinding.ivTakePicture.visibility = View.VISIBLE
        }

        // Set up rightButton
        rlRight = binding.titleView.findViewById(R.id.right_layout)
        rlRight.setOnClickListener {
            val buttonId = CompanyReportPointManager.getInstance()
                .buildEventId("tjt5lW", "wl9l8g", "X3XOjG")
            val pageKey = CompanyReportPointManager.getInstance()
                .buildPageKey("tjt5lW", "")
            CompanyReportPointManager.getInstance().reportClick(buttonId, pageKey, HashMap())
            // Go to Shopping bag
            RouteNavigator.getInstance().build("/cider/cart").navigation()
        }
        // Nullable because the lookup may find nothing; the badge observer uses safe calls.
        shoppingBagNumView = binding.titleView.findViewById(R.id.tv_number)
        // set StatusBar
        ImmersionBar.setStatusBarView(this, binding.statusBarView)
        binding.statusBarView.setBackgroundColor(Color.WHITE)

        // Stays visible until the category observer hides it, whatever the outcome.
        binding.loadingView.visibility = View.VISIBLE
        viewModel.getShoppingBagNum()
        viewModel.loadCategories(true, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver in setupBanner; removing an observer that was never added has
        // no effect on a Lifecycle.
        lifecycle.removeObserver(binding.vpLoop)
    }

    override fun onPause() {
        super.onPause()
        // The loop stops while the fragment is paused and onResume restarts it; the cart count is
        // also refreshed on each resume.
        binding.vpLoop.stopLoop()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getShoppingBagNum()
        binding.vpLoop.startLoop()
    }

    override fun onStart() {
        super.onStart()
        // Start and end reports use the same key, so each onStart pairs with the next onStop.
        val key = CompanyReportPointManager.getInstance()
            .buildEventId("tjt5lW", "", "")
        CompanyReportPointManager.getInstance().reportPageStart(key, "", null)
    }

    override fun onStop() {
        super.onStop()
        val key = CompanyReportPointManager.getInstance()
            .buildEventId("tjt5lW", "", "")
        CompanyReportPointManager.getInstance().reportPageEnd(key, "", null)
    }

    /**
     * 滚动到顶部
     */
    fun scrollToTop() {
        if (!isBindingInit) {
            return
        }

        // Does nothing unless the current page is a CategoryChildFragment.
        val index = binding.viewPager.currentItem
        (pagerAdapter?.getFragment(index) as? CategoryChildFragment)?.scrollToTop()
    }

    override fun startObserver() {
        viewModel.getShoppingBagNumState().observe(this) {
            // The badge shows only on success with a count above 0, and it displays the raw
            // string. For example, "3" shows "3", while "0" or a failure makes it INVISIBLE, which
            // keeps its layout space.
            if (it.status == DataStatus.SUCCESS && NumberParser.parseInt(NullSafeUtils.safeString(
                    it.data as String?
                )) > 0
            ) {
                shoppingBagNumView?.visibility = View.VISIBLE
                shoppingBagNumView?.text = NullSafeUtils.safeString(it.data as String?)
            } else {
                shoppingBagNumView?.visibility = View.INVISIBLE
            }

        }
        viewModel.getCategoryLinksState().observe(this) {
            // Hidden first so both the success and the error path leave no spinner behind.
            binding.loadingView.visibility = View.GONE
            if (it.status == DataStatus.SUCCESS) {
                binding.contentView.visibility = View.VISIBLE
                binding.statusView.goneView()

                // The order matters: setupChildFragments runs after setTabBar so its final
                // setSelectedPosition corrects the highlight after the adapter swap.
                setTabBar(it.data?.navigationBarBean)
                setupChildFragments(it.data?.navigationBarBean, it.data?.categoryList)
                setupBanner()
            } else {
                binding.contentView.visibility = View.GONE

                // Retry hides the status view, shows loading again and repeats the same load as
                // initView.
                showErrorView {
                    binding.statusView.goneView()
                    binding.loadingView.visibility = View.VISIBLE
                    viewModel.loadCategories(true, 0)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: TranslationEvent) {
        // Views and searchViewBinding do not exist before initView, so an early event is dropped.
        if (!hasInitView()) {
            return
        }

        searchViewBinding.labelText.setTextByKey("static.common.search", R.string.common_search)

        // update tag bar and fragments
        tagBarPending = true
        viewModel.loadCategories(true, 0)
    }

}
