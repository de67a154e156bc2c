/*
 * Builds a category screen from a search top bar, a cart badge, a looping top banner, and a
 * horizontal tab strip tied to a ViewPager2 of CategoryNewChildFragment pages. initView wires the
 * top bar and asks the view model for the bag count and the category list. startObserver reacts to
 * those LiveData results, and a successful category result calls setTabBar, setCategoryPage and
 * setTopBanner in that order. The tab strip and the pager keep each other's selection in step
 * through a click listener and an onPageSelected callback. mNeedInitTab lets the tabs be rebuilt
 * on the first load and again after a language or currency event.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import cider.lib.utils.CommonUtils.value
import cider.lib.utils.CommonUtils.getValue
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cider.lib.utils.CommonUtils
import cider.lib.utils.ViewExpandKt.preventFastClick
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmMainCategoryBinding
import com.solneno.databinding.LayoutCategorySearchBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.activities.CenterLayoutManager
import com.solneno.ui.activity.main.CommonFragmentNewAdapter
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.NavigationBarBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.event.CountryLanguageCurrencyEvent
import com.solneno.utils.NumberUtil
import app.util2.ScreenSize as ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryNewFragment : BaseVMFragment<CategoryVM, FmMainCategoryBinding>() {
    private lateinit var rlRight: View
    private lateinit var tvNumber: TextView
    private lateinit var searchViewBinding: LayoutCategorySearchBinding
    /**
     * Set once initView has inflated the lateinit searchViewBinding, so openCategorySearch can be
     * called from outside before the view exists without touching an uninitialised property.
     */
    private var isSearchBindingInited = false

    private var mTagBarList: List<NavigationBarBean.TagBarBean>? = null
    private var mAdapter: CommonFragmentNewAdapter? = null
    private var mTopBannerLoopAdapter: TopBannerLoopAdapter? = null
    private var tagBarAdapter: TagBarAdapter? = null

    /**
     * Starts true and is reset by updateTranslation, so the next category result resubmits the
     * tags; setTabBar clears it only after a full pass, not on its single-tag early return.
     */
    private var mNeedInitTab = true

    override fun startObserver() {
        viewModel.bagNumLiveData.observe(this, Observer {
            // The count arrives as a string and the badge shows only when it converts to a number
            // above zero, e.g. "3" shows 3 while "0" or a failed request hides it; INVISIBLE keeps
            // the badge's space in the layout.
            if (it.status == DataStatus.SUCCESS && NumberUtil.getIntValue((it.data).value()) > 0) {
                tvNumber.visibility = View.VISIBLE
                tvNumber.text = (it.data).value()
            } else {
                tvNumber.visibility = View.INVISIBLE
            }
        })

        viewModel.categoryLiveData.observe(this, Observer {
            // The loading view is hidden for both success and failure before the branches decide
            // what to show.
            binding.llLoading.visibility = View.GONE
            when (it.status) {
                DataStatus.SUCCESS -> {
                    binding.llContent.visibility = View.VISIBLE
                    binding.loadStatusView.goneView()
                    // Tabs are filled before the pages are rebuilt, and the banner is filled last
                    // from global data rather than from this result.
                    setTabBar(it.data?.navigationBarBean)
                    setCategoryPage(
                        it.data?.navigationBarBean,
                        it.data?.categoryList
                    )
                    setTopBanner()
                }
                else -> {
                    binding.llContent.visibility = View.GONE
                    // The retry hides the status view, shows loading again and repeats the same
                    // request initView makes.
                    showErrorView {
                        binding.loadStatusView.goneView()
                        binding.llLoading.visibility = View.VISIBLE
                        viewModel.getCategoryList(true, 0)
                    }
                }
            }
        })
    }

    override fun initBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FmMainCategoryBinding {
        return FmMainCategoryBinding.inflate(layoutInflater, parent, false)
    }

    override fun initView() {
        loadStatusView = binding.loadStatusView
        // Inflated against topBar for layout params but not attached; setCustomView places it, and
        // its lambda opens product search with the same shared-element transition as
        // openCategorySearch.
        searchViewBinding =
            LayoutCategorySearchBinding.inflate(layoutInflater, binding.topBar, false)
        isSearchBindingInited = true
        binding.topBar.setCustomView(searchViewBinding.root, true) {
            ARouter.getInstance()
                .build("/cider/productSearch")
                .withOptionsCompat(
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        mActivity,
                        searchViewBinding.llToSearch,
                        "searchName"
                    )
                )
                .navigation(mActivity)
        }
        searchViewBinding.ivTakePicture.visibility = View.VISIBLE
        // Taps on the camera icon go through preventFastClick with a 1000 ms interval before
        // opening the picture screen.
        searchViewBinding.ivTakePicture.preventFastClick(1000L) {
            ActivityJumpUtil.jumpTakePicture()
        }
        // rlRight and bvNumber are looked up inside the top bar's own layout; tvNumber must be
        // assigned here before any bag result reaches startObserver.
        rlRight = binding.topBar.findViewById(R.id.rlRight)
        rlRight.setOnClickListener { ARouter.getInstance().build("/cider/cart").navigation() }
        tvNumber = binding.topBar.findViewById(R.id.bvNumber)
        ImmersionBar.setStatusBarView(this, binding.homeTopStatus)
        binding.homeTopStatus.setBackgroundColor(Color.WHITE)
        binding.llLoading.visibility = View.VISIBLE
        // Both requests start here; onResume refreshes the bag count again each time the page
        // returns.
        viewModel.getShoppingBagNum()
        viewModel.getCategoryList(true, 0)
    }

    private fun setTabBar(bean: NavigationBarBean?) {
        if (!mNeedInitTab) return

        mTagBarList = bean?.tagBar
        // Exactly one tag hides the channel strip and returns early, leaving mNeedInitTab true so
        // later results check again; any other count shows the strip.
        if ((mTagBarList?.size).getValue() == 1) {
            binding.layoutChannel.visibility = View.GONE
            return
        } else {
            binding.layoutChannel.visibility = View.VISIBLE
        }

        // The adapter and both listeners are created once, so later calls only resubmit the list
        // and the page-change callback is never registered twice.
        if (tagBarAdapter == null) {
            val adapter = TagBarAdapter()
            tagBarAdapter = adapter
            // A tab click jumps the pager without animation, then marks the tab and scrolls it
            // into view; onPageSelected also fires and repeats the same selection harmlessly.
            adapter.setOnItemClickListener { _, _, position ->
                binding.vpChild.setCurrentItem(position, false)
                adapter.setSelectedPosition(position)
                binding.rvCategoryTab.layoutManager
                    ?.smoothScrollToPosition(binding.rvCategoryTab, RecyclerView.State(), position)
            }
            binding.rvCategoryTab.layoutManager = CenterLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            binding.rvCategoryTab.adapter = tagBarAdapter
            binding.vpChild.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    adapter.setSelectedPosition(position)
                    binding.rvCategoryTab.layoutManager
                        ?.smoothScrollToPosition(binding.rvCategoryTab, RecyclerView.State(), position)
                }
            })
        }
        tagBarAdapter?.let {
            it.submitList(mTagBarList)
            // The selection copies the pager's current page, so after a reload the highlighted tab
            // matches the visible child.
            it.setSelectedPosition(binding.vpChild.currentItem)
        }

        mNeedInitTab = false
    }

    private fun setTopBanner() {
        // Bails out early when neither activities nor policy bars exist; the second check covers
        // activities present but with a null list.
        if (CiderGlobalManager.getInstance().categoryActivities == null && (CiderGlobalManager.getInstance().policyBars == null || CiderGlobalManager.getInstance().policyBars.isEmpty())) {
            binding.flLoop.visibility = View.GONE
            return
        }
        val categoryActivities = CiderGlobalManager.getInstance().categoryActivities
        if (categoryActivities?.list == null && (CiderGlobalManager.getInstance().policyBars == null || CiderGlobalManager.getInstance().policyBars.isEmpty())) {
            binding.flLoop.visibility = View.GONE
            return
        }
        val topBannerDataList: MutableList<NotificationBean.ListBean> = ArrayList()
        // All policy bars collapse into one leading item flagged isPolicyBar, followed by each
        // activity entry; e.g. 2 policy bars and 3 activities give 4 pages.
        if (CiderGlobalManager.getInstance().policyBars != null && !CiderGlobalManager.getInstance().policyBars.isEmpty()) {
            val listBean = NotificationBean.ListBean()
            listBean.isPolicyBar = true
            listBean.policyBarList = CiderGlobalManager.getInstance().policyBars
            topBannerDataList.add(listBean)
        }
        if (categoryActivities?.list != null && categoryActivities.list.isNotEmpty()) {
            topBannerDataList.addAll(categoryActivities.list)
        }
        if (topBannerDataList.isEmpty()) {
            binding.flLoop.visibility = View.GONE
            return
        }
        binding.flLoop.visibility = View.VISIBLE
        val screenWidth = ScreenUtils.getScreenWidth(mActivity)
        // The banner height scales at 30 per 375 of screen width with integer division, e.g. 1080
        // px wide gives 32400 / 375 = 86 px.
        val imageHeight = 30 * screenWidth / 375
        //顶部轮播操作位初始化
        if (mTopBannerLoopAdapter == null) {
            // The first call builds the adapter, click handling, report parameters, loop position
            // and layout size; later calls only hand the new list to the existing adapter.
            mTopBannerLoopAdapter =
                TopBannerLoopAdapter(mActivity, topBannerDataList, screenWidth, imageHeight)
            mTopBannerLoopAdapter!!.setOnItemClickListener { _, _, position ->
                val operationItem: NotificationBean.ListBean? =
                    mTopBannerLoopAdapter?.getItem(position)
                // The policy-bar item ignores taps; only activity items with a non-blank link
                // navigate.
                if ((operationItem?.isPolicyBar).value()) {
                    return@setOnItemClickListener
                }
                if (operationItem?.linkUrl?.isNotBlank() == true) {
                    // With a page title set, navigation carries an OperationInfo and sends a click
                    // report; without one, the link is routed bare and nothing is reported.
                    if (mTopBannerLoopAdapter?.operationPageTitle?.isNotBlank() == true) {
                        val operationInfo = OperationInfo(
                            (mTopBannerLoopAdapter?.operationPageTitle).value() +"_"+ (mTopBannerLoopAdapter?.operationType).value(), (operationItem?.linkUrl).value(),
                            (mTopBannerLoopAdapter?.operationPageTitle).value(),
                            position.toString(),
                            (mTopBannerLoopAdapter?.operationType).value(),
                            (mTopBannerLoopAdapter?.operationTag).value(),
                            (operationItem?.content).value(),
                            (operationItem?.backgroundUrl).value()
                        )
                        // listSource is joined as page;type;position, so a tap on position 2 ends
                        // the string with ";2".
                        if (mTopBannerLoopAdapter?.listSourcePage?.isNotBlank() == true && mTopBannerLoopAdapter?.listSourceType?.isNotBlank() == true) {
                            operationInfo.listSource =
                                ((mTopBannerLoopAdapter?.listSourcePage).value()
                                    .toString() + ";" + (mTopBannerLoopAdapter?.listSourceType).value() + ";" + position)
                        }
                        CRouter.getInstance().route(mActivity, (operationItem?.linkUrl).value(), operationInfo)
                        ReportPointManager.getInstance()
                            .reportOperationPositionClick(
                                (operationItem?.linkUrl).value(),
                                (operationInfo.operationPageTitle).value(),
                                (operationInfo.operationPosition).value(),
                                (operationInfo.operationType).value(),
                                (operationInfo.operationTag).value(),
                                (operationInfo.operationContent).value(),
                                (operationInfo.operationImage).value(),
                                true,
                                CiderGlobalManager.getInstance().operationUpdateTime.toString()
                            )
                    } else {
                        CRouter.getInstance().route(mActivity, (operationItem?.linkUrl).value())
                    }
                }
            }
            mTopBannerLoopAdapter!!.setOperationReportParams(
                "category_page",
                "top_tips",
                "",
                "category_page",
                "top_tips"
            )
            binding.vpLoop.adapter = mTopBannerLoopAdapter
            binding.vpLoop.startLoop()
            binding.llIndicator.visibility = View.GONE
            // Starts far from zero so the loop can scroll both ways; 20000 - 20000 % size is a
            // multiple of the list size, e.g. size 3 gives 19998, so position modulo size is 0.
            if (binding.vpLoop.currentItem < 10000) {
                binding.vpLoop.setCurrentItem(
                    20000 - 20000 % topBannerDataList.size,
                    false
                )
            }
            // Added once here and removed in onDestroy.
            lifecycle.addObserver(binding.vpLoop)
            binding.flLoop.layoutParams.height = imageHeight
            binding.flLoop.layoutParams.width = screenWidth
            mTopBannerLoopAdapter!!.setImageRealSize(screenWidth, imageHeight)
            mTopBannerLoopAdapter!!.notifyDataSetChanged()
        } else {
            mTopBannerLoopAdapter?.setList(topBannerDataList)
        }
    }

    private fun setCategoryPage(
        bean: NavigationBarBean?,
        categoryList: CategoryList?
    ) {
        // One child page per tag; only the first receives the already loaded categoryList, the
        // others get null and their own index.
        val fragmentList: MutableList<BaseFragment> = ArrayList()
        val tagBar = bean?.tagBar
        bean?.run {
            tagBar?.forEachIndexed { index, tagBarBean ->
                if (index == 0) {
                    fragmentList.add(
                        CategoryNewChildFragment().setCategoryData(
                            tagBarBean.sort,index, categoryList, bean.showFirstTitle
                        )
                    )
                } else {
                    fragmentList.add(
                        CategoryNewChildFragment().setCategoryData(
                            tagBarBean.sort,index, null, bean.showFirstTitle
                        )
                    )
                }
            }
        }
        mAdapter = CommonFragmentNewAdapter(this, fragmentList)
        // The limit equals the page count so every child stays alive; an empty list uses the
        // default because ViewPager2 rejects a limit of 0.
        binding.vpChild.offscreenPageLimit =
            if (fragmentList.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else fragmentList.size
        // Each successful result installs a fresh adapter, replacing all child pages.
        binding.vpChild.adapter = mAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: CountryLanguageCurrencyEvent) {
        // The event can arrive before initView; without this check the lateinit searchViewBinding
        // would throw.
        if (!hasInitView()) return
        searchViewBinding.tvCategorySearch.setText("static.common.search", R.string.search)
        // Reset so the reload triggered next rebuilds the tags with the new language.
        mNeedInitTab = true
        viewModel.getCategoryList(true, 0)
    }

    override fun onStart() {
        super.onStart()
        // The same spm arguments are used in onStop, so each page-view report has a matching
        // page-leave report.
        val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr(
            "tjt5lW",
            "",
            ""
        )
        CompanyReportPointManager.getInstance().cReportPageViewEvent(
            spm, "", null
        )
    }

    override fun onStop() {
        super.onStop()
        val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr(
            "tjt5lW",
            "",
            ""
        )
        CompanyReportPointManager.getInstance().cReportPageLeaveEvent(
            spm, "", null
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.getShoppingBagNum()
        // The banner loop runs only while resumed and is stopped in onPause.
        binding.vpLoop.startLoop()
    }

    override fun onPause() {
        super.onPause()
        binding.vpLoop.stopLoop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in setTopBanner.
        lifecycle.removeObserver(binding.vpLoop)
    }

    /**
     * 当前子页面的列表是否在顶部
     */
    fun isRecyclerViewAtTop(): Boolean {
        // Reports true before the binding exists, and also when there is no adapter or the current
        // page is not a CategoryNewChildFragment.
        if (!isBindingInit) {
            return true
        }
        val position = binding.vpChild.currentItem
        val currentFragment = mAdapter?.getFragmentAtPosition(position) as? CategoryNewChildFragment
        return currentFragment?.areRecyclerViewsAtTop() ?: true
    }

    /**
     * Returns true to turn on lazy loading for this fragment.
     */
    override fun useLazyLoad(): Boolean {
        return true
    }

    /**
     * 跳转搜索
     */
    fun openCategorySearch() {
        // Does nothing until initView has created the search view that the transition needs.
        if (!isSearchBindingInited) {
            return
        }
        ARouter.getInstance()
            .build("/cider/productSearch")
            .withOptionsCompat(
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    mActivity,
                    searchViewBinding.llToSearch,
                    "searchName"
                )
            )
            .navigation(mActivity)
    }

    /**
     * 滑到顶部
     */
    fun scrollToTop() {
        // Scrolls only the currently visible child page, and does nothing before the binding
        // exists.
        if (!isBindingInit) {
            return
        }
        val position = binding.vpChild.currentItem
        val currentFragment = mAdapter?.getFragmentAtPosition(position) as? CategoryNewChildFragment
        currentFragment?.scrollToTop()
    }
}
