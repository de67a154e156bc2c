/*
 * Shows a product's reviews: a header with the count, score and fit bars, a pager of
 * CommentListFragment lists behind tabs, and a filter panel of size and color items. The fields
 * marked @Autowired hold the launch values, and init reads them to build the header, tabs, filters
 * and the navigation-bar spacer. Each filter tap updates the selected sets, a count badge and
 * comma-joined filter texts, then posts a CommentFilterEvent on EventBus. CommentPagingBean events
 * received back refresh the fit bars and the size list. The app bar's scroll offset and the
 * toolbar's measured height are shared so that the filter icon can collapse the header before it
 * opens the panel.
 */
package com.solneno.ui.activity.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcCommentListBinding
import com.solneno.databinding.LayoutProgressContentBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.widget.tab.CiderTabLayout
import com.google.android.material.appbar.AppBarLayout
import events.CommentFilterEvent
import events.EmptyRetryEvent
import app.util2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.route.RouterHelper
import app.util.floatOrZero
import app.util.intOrZero
import java.text.DecimalFormat

@Route(path = "/cider/comment_list")
@Suppress("DEPRECATION")
class CommentListActivity : BaseDialogActivity<AcCommentListBinding>(), View.OnClickListener {
    /**
     * Position of the tab last picked in the tab layout; setTabFilterVisible applies a change at
     * once only for this position.
     */
    private var selectedTab = 0
    /**
     * Stays 0 when the launch intent has no "pid" extra.
     */
    @Autowired(name = "pid")
    @JvmField
    public var productId: Long = 0L
    @Autowired(name = "spuCode")
    @JvmField
    public var spuCode: String? = null
    @Autowired(name = "comment_list_bean")
    @JvmField
    public var commentListBean: CommentPagingBean? = null
    @Autowired(name = "choose_country_size")
    @JvmField
    public var chosenCountrySize: String? = null
    @Autowired(name = "businessTracking")
    @JvmField
    public var businessTracking: String? = null
    /**
     * Toolbar height in pixels, measured after layout; it stays 0 until a post from the fit-bar
     * code runs.
     */
    private var toolbarHeight = 0
    /**
     * Absolute app bar offset in pixels: 0 when expanded, growing as it collapses.
     */
    private var scrollOffset = 0
    /**
     * Number of checked size and color items together; the click handlers raise and lower it, and
     * resetFilters sets it to 0.
     */
    private var selectedFilterCount = 0
    private var colorFilterAdapter: ColorFilterAdapter? = null
    private var hasCountryIcon = false
    private var sizeFilterAdapter: OutSizeFilterAdapter? = null
    /**
     * Hash sets, so the joined text follows hash iteration order, not tap order.
     */
    private val selectedSizes = HashSet<String?>()
    private val selectedColorIds = HashSet<String?>()
    /**
     * Comma-joined selectedSizes, rebuilt after every size tap; other code can read it, and only
     * this class writes it.
     */
    var sizeFilterText = ""
        private set
    var colorFilterText = ""
        private set
    /**
     * Only the first CommentPagingBean event replaces the size list.
     */
    private var firstLoad = true
    /**
     * Tab position mapped to whether the add-to-bag button shows; a position with no entry counts
     * as hidden.
     */
    private val tabFilterVisibility = HashMap<Int, Boolean>()
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cb_write_comment -> {
                TrackingFacade.getInstance().trackSubscribeClick("2")
                // Uses businessTracking as it stands at click time, which is the string init
                // already re-encoded.
                RouterHelper.openQuickAddCartWithDefault(
                    0, 1, 0, productId, 0, 1,
                    8,
                    "quick_add_cart", "0", "", "", "", businessTracking, ""
                )
            }

            R.id.iv_filter_status -> {
                // Collapses the app bar before the panel opens, but only once the toolbar has been
                // measured and the bar is not already scrolled past it. Example: toolbarHeight 180
                // and scrollOffset 40 move the bar to -180. scrollOffset is then set to 180, so a
                // second tap skips the move.
                if (toolbarHeight > 0 && toolbarHeight > scrollOffset) {
                    val params = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = params.behavior
                    if (behavior is AppBarLayout.Behavior) {
                        behavior.setTopAndBottomOffset(-toolbarHeight)
                        scrollOffset = toolbarHeight
                    }
                }
                // The tab layout is hidden while the panel is open; hideFilterPanel shows it
                // again.
                if (binding.filterPanel.visibility != View.VISIBLE) {
                    binding.filterPanel.visibility = View.VISIBLE
                    binding.filterStatusIcon.setImageResource(2131755196)
                    binding.tabLayout.visibility = View.GONE
                } else {
                    hideFilterPanel()
                }
            }

            R.id.iv_back -> {
                finish()
            }

            R.id.tv_reset -> {
                resetFilters()
            }

            R.id.tv_completed -> {
                hideFilterPanel()
            }

            // Tapping the dim background or the close icon closes the panel in the same way as the
            // completed button.
            R.id.v_sort_bg, R.id.iv_close -> {
                hideFilterPanel()
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        bindReviewSummary()
        initAdapter()
        setBottomHeight()
        // Adds rewardDetailFilterAbTestResp = 1 to the tracking string. The encoded result
        // replaces businessTracking, which the add-to-cart click and getBusinessTracking read
        // later.
        val parts = HashMap<String, Any?>()
        parts["rewardDetailFilterAbTestResp"] = 1
        businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams(businessTracking, parts)
        // The filter entry is shown only when the launch bean carries commentFilterVO.
        binding.filterLayout.visibility = if (commentListBean?.commentFilterVO == null) View.GONE else View.VISIBLE
        binding.addToBagButton.visibility = View.VISIBLE
        binding.addToBagButton.setTextOrResource("shoppingBag.addItemsPage.addToBag", 2131951688)
        binding.addToBagButton.toUpperCase()
        setupFilters()
        TrackingFacade.getInstance().trackReturnClick("1")
        // Every click from these views goes to onClick, which dispatches on the view id.
        binding.backButton.setOnClickListener(this)
        binding.filterLayout.setOnClickListener(this)
        binding.panelBackground.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.viewResultsButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.addToBagButton.setOnClickListener(this)
        binding.filterTitle.setTextOrResource("pdpreview.filter.title", 2131952158)
        binding.panelFilterTitle.setTextOrResource("pdpreview.filter.title", 2131952158)
    }

    override fun initBinding(inflater: LayoutInflater): AcCommentListBinding {
        return AcCommentListBinding.inflate(inflater)
    }

    @SuppressLint("SetTextI18n")
    fun bindReviewSummary() {
        binding.reviewsTitle.setText(TranslationManager.getTranslationByKey("detail.comment.reviews", 2131953241).uppercase())
        // A null count shows as "(0)". Counts above 999 are capped, so 1500 shows "(999+)".
        val totalCount: Int = commentListBean?.totalCount.intOrZero()
        if (totalCount > 999) {
            binding.reviewCountText.text = "(999+)"
        } else {
            binding.reviewCountText.text = "($totalCount)"
        }
        // A present score is shown with one decimal, so 4.56 shows "4.6". With no score the bar is
        // set to 5 stars and the text reads the bar back as "5.0".
        if (commentListBean?.score != null) {
            binding.ratingBar.setRating(commentListBean?.score.floatOrZero())
            binding.scoreText.text = DecimalFormat("0.0").format(commentListBean?.score.floatOrZero())
        } else {
            binding.ratingBar.setRating(5.0f)
            binding.scoreText.text = binding.ratingBar.rating.toString()
        }
        val infoVos = commentListBean?.overAllFitInfoVO
        // verticalOffset is 0 when the bar is expanded and negative as it collapses. Storing its
        // absolute value lets onClick compare it with toolbarHeight.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            scrollOffset = Math.abs(verticalOffset)
            Logger2.logLocation("scrollOffset = $scrollOffset")
        })
        // Returning here also skips the toolbar measurement below.
        // toolbarHeight then stays 0, and the filter icon opens the panel without collapsing the
        // app bar.
        if (infoVos.isNullOrEmpty()) {
            binding.fitInfoLayout.visibility = View.GONE
            return
        }
        binding.fitInfoLayout.visibility = View.VISIBLE
        infoVos.forEach {
            val commentItem = LayoutProgressContentBinding.inflate(layoutInflater)
            commentItem.titleText.text = it.name
            // The proportion is truncated, not rounded: 62.8 becomes 62, and a missing value
            // becomes 0.
            val proportion: Int = it.proportion.floatOrZero().toInt()
            commentItem.progressBar.setProgress(proportion)
            commentItem.messageText.text = "$proportion%"
            binding.fitInfoLayout.addView(commentItem.root)
        }
        // Posting waits for layout, so the toolbar has a real height when it is read.
        binding.toolbar.post({
            toolbarHeight = binding.toolbar.getHeight()
            Logger2.logLocation("toolBarHeight = $toolbarHeight")
        })
    }

    /**
     * Records a tab's button visibility for later tab switches. It changes the button now only if
     * that tab is the one selected.
     */
    fun setTabFilterVisible(position: Int, visible: Boolean) {
        if (selectedTab == position) {
            binding.addToBagButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
        tabFilterVisibility[position] = visible
    }

    /**
     * At zero, both the header badge and the panel badge are hidden.
     */
    fun updateFilterCount() {
        if (selectedFilterCount == 0) {
            binding.filterCount.visibility = View.GONE
            binding.panelFilterCount.visibility = View.GONE
            return
        }
        binding.filterCount.visibility = View.VISIBLE
        binding.panelFilterCount.visibility = View.VISIBLE
        binding.filterCount.text = selectedFilterCount.toString()
        binding.panelFilterCount.text = selectedFilterCount.toString()
    }

    @SuppressLint("SetTextI18n")
    fun updateViewResultsButton(totalCount: Int?) {
        binding.viewResultsButton.setTextOrResource("static.common.viewResults", 2131954112)
    }

    // Tabs: all, with pictures (optional), newest, local site (optional), negative.
    fun initAdapter() {
        // Swiping is disabled, so pages change only through the tab layout.
        binding.viewPager.isUserInputEnabled = false
        val pictureCount: Int = commentListBean?.pictureCount.intOrZero()
        val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
        fragments.add(
            CommentListFragment().newInstance(
                listType = 0, productId = productId, spuCode = spuCode,
                initialPagingBean = commentListBean, filterValue = chosenCountrySize.orEmpty()
            )
        )
        TrackingFacade.getInstance().trackReviewListTab("all")

        // Each fragment's listType is its page position. With photos and a country icon the types
        // run 0 to 4; without photos, the newest list gets 1.
        var currentIndex = 0
        if (pictureCount > 0) {
            fragments.add(
                CommentListFragment().newInstance(
                    listType = ++currentIndex, productId = productId, spuCode = spuCode,
                    initialPagingBean = commentListBean, filterValue = chosenCountrySize.orEmpty(),
                    pictureOnly = 1
                )
            )
            TrackingFacade.getInstance().trackReviewListTab("withPicture")
        }
        fragments.add(
            CommentListFragment()
                .newInstance(
                    listType = ++currentIndex, productId = productId, spuCode = spuCode,
                    initialPagingBean = commentListBean, filterValue = chosenCountrySize.orEmpty(),
                    timePriority = 1
                )
        )
        TrackingFacade.getInstance().trackReviewListTab("new")
        if (commentListBean?.countryIcon.isNullOrEmpty() == false) {
            hasCountryIcon = true
            fragments.add(
                CommentListFragment()
                    .newInstance(
                        listType = ++currentIndex, productId = productId, spuCode = spuCode,
                        initialPagingBean = commentListBean, filterValue = chosenCountrySize.orEmpty(),
                        localSite = 1
                    )
            )
            TrackingFacade.getInstance().trackReviewListTab("localSite")
        }
        fragments.add(
            CommentListFragment().newInstance(
                listType = ++currentIndex, productId = productId, spuCode = spuCode,
                initialPagingBean = commentListBean, filterValue = chosenCountrySize.orEmpty(), negativeFilter = 1
            )
        )
        TrackingFacade.getInstance().trackReviewListTab("negative")
        // Titles are added under the same conditions and in the same order as the fragments, so
        // each label lines up with its page. The local-site tab is labeled with the countryIcon
        // value itself.
        val titles = arrayListOf<CharSequence?>(TranslationManager.getTranslationByKey("static.common.all", 2131951756))
        binding.viewPager.adapter = FragmentsAdapter(this, fragments)
        // All pages are kept alive offscreen, however many tabs were added.
        binding.viewPager.offscreenPageLimit = fragments.size
        if (pictureCount > 0) {
            titles.add(TranslationManager.getTranslationByKey("review.filter.photo", 2131954132))
        }
        titles.add(TranslationManager.getTranslationByKey("pdp.review.filter1", 2131954135))
        if (!commentListBean?.countryIcon.isNullOrEmpty()) {
            titles.add(commentListBean?.countryIcon)
        }
        titles.add(TranslationManager.getTranslationByKey("pdp.review.filter2", 2131952754))
        binding.tabLayout.setTabList(titles.map { it.toString() })
        binding.tabLayout.visibility = View.VISIBLE
        binding.tabDivider.visibility = View.VISIBLE
        binding.tabLayout.bindViewPager(binding.viewPager)
        binding.tabLayout.setOnTabClickListener(object : CiderTabLayout.OnTabClickListener {
            override fun onTabSelected(position: Int) {
                selectedTab = position
                // A tab with no recorded entry hides the button.
                val visible = tabFilterVisibility.getOrDefault(selectedTab, false)
                if (visible) {
                    binding.addToBagButton.visibility = View.VISIBLE
                } else {
                    binding.addToBagButton.visibility = View.GONE
                }
                // Maps the position to a fixed tracking slot: without a photo tab, every position
                // after 0 moves up by one. Example: no photos but a country icon gives tabs at 0
                // to 3 and slots 0, 2, 3, 4, reported as All, timePriority, localSite, negative.
                // With neither, position 2 gives slot 3, and that reports negative because
                // hasCountryIcon is false.
                when (if (pictureCount > 0 || position == 0) position else position + 1) {
                    0 -> TrackingFacade.getInstance().trackReturnRequest("All")
                    1 -> TrackingFacade.getInstance().trackReturnRequest("withPicture")
                    2 -> TrackingFacade.getInstance().trackReturnRequest("timePriority")
                    3 -> {
                        if (hasCountryIcon) {
                            TrackingFacade.getInstance().trackReturnRequest("localSite")
                        } else {
                            TrackingFacade.getInstance().trackReturnRequest("negative")
                        }
                    }

                    else -> {
                        TrackingFacade.getInstance().trackReturnRequest("negative")
                    }
                }
            }
        })
    }

    fun getBusinessTracking(): String? = businessTracking

    /**
     * Back closes an open filter panel first and leaves the screen only when the panel is already
     * closed.
     */
    override fun onBackPress() {
        if (binding.filterPanel.visibility == View.VISIBLE) {
            hideFilterPanel()
        } else {
            super.onBackPress()
        }
    }

    /**
     * Adds a comma after every element but the last, so {"S", "M"} gives "S,M" in iteration order
     * and an empty set gives "".
     */
    fun joinSet(set: HashSet<String?>): String {
        var result = ""
        set.forEachIndexed { index, s ->
            var tmp = s
            if (index != set.size - 1) {
                tmp += ","
            }
            result += tmp
        }
        return result
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetFilterEvent(event: EmptyRetryEvent) {
        resetFilters()
    }

    fun hideFilterPanel() {
        binding.filterPanel.visibility = View.GONE
        binding.filterStatusIcon.setImageResource(2131755195)
        binding.tabLayout.visibility = View.VISIBLE
    }

    fun setBottomHeight() {
        // Sets the spacer's height to the navigation bar's bottom inset and returns the insets
        // without consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsetsCompat: WindowInsetsCompat ->
            val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
            var bottom = insets.bottom
            val layoutParams: ViewGroup.LayoutParams = binding.navigationBarSpace.getLayoutParams()
            // The spacer height is never 0; a zero inset becomes 1 pixel.
            if (bottom == 0) {
                bottom = 1
            }
            layoutParams.height = bottom
            binding.navigationBarSpace.setLayoutParams(layoutParams)
            windowInsetsCompat
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupFilters() {
        updateViewResultsButton(commentListBean?.totalCount)
        val sizeFilters = commentListBean?.commentFilterVO?.sizeFilter
        if (!sizeFilters.isNullOrEmpty()) {
            binding.sizeFilterList.visibility = View.VISIBLE
            sizeFilterAdapter = OutSizeFilterAdapter()
            sizeFilterAdapter?.submitList(commentListBean?.commentFilterVO?.sizeFilter)
            binding.sizeFilterList.setAdapter(sizeFilterAdapter)
            // Each tap toggles the item. A checked item is unchecked, removed from the set and the
            // count goes down. Otherwise it is checked, added and counted.
            sizeFilterAdapter?.setOnItemClickListener { adapter, _, position ->
                val sizeFilter = adapter.getItem(position)
                if (sizeFilter != null && sizeFilter.isChecked == true) {
                    sizeFilter.isChecked = false
                    adapter.notifyItemChanged(position)
                    selectedSizes.remove(sizeFilter.ciderSize)
                    selectedFilterCount--
                } else {
                    sizeFilter?.isChecked =true
                    adapter.notifyItemChanged(position)
                    selectedSizes.add(sizeFilter?.ciderSize)
                    selectedFilterCount++
                    TrackingFacade.getInstance().trackSearchFilterCount(sizeFilter?.ciderSize)
                }
                // Filters apply on every tap: the text is rebuilt, the badge refreshed and the
                // event posted at once, without waiting for the completed button.
                sizeFilterText = joinSet(selectedSizes)
                updateFilterCount()
                postFilterEvent()
            }
        }
        val colorFilters = commentListBean?.commentFilterVO?.colorFilter
        if (colorFilters.isNullOrEmpty()) {
            binding.colorFilterTitle.visibility = View.GONE
            binding.colorFilterList.visibility = View.GONE
        } else {
            // The color grid has 7 columns. Change animations are turned off so that
            // notifyItemChanged redraws a toggled item in place.
            binding.colorFilterList.layoutManager = GridLayoutManager(this, 7)
            (binding.colorFilterList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            colorFilterAdapter = ColorFilterAdapter()
            colorFilterAdapter?.submitList(commentListBean?.commentFilterVO?.colorFilter)
            binding.colorFilterList.adapter = colorFilterAdapter
            colorFilterAdapter?.setOnItemClickListener { adapter, _, position ->
                val itemFilter = adapter.getItem(position)
                if (itemFilter != null && itemFilter.isChecked == true) {
                    itemFilter.isChecked = false
                    adapter.notifyItemChanged(position)
                    selectedColorIds.remove(itemFilter.id)
                    selectedFilterCount--
                } else {
                    itemFilter?.isChecked =true
                    adapter.notifyItemChanged(position)
                    selectedColorIds.add(itemFilter?.id)
                    selectedFilterCount++
                    TrackingFacade.getInstance().trackBulkView()
                }
                colorFilterText = joinSet(selectedColorIds)
                updateFilterCount()
                postFilterEvent()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCommentFilter(filterPaging: CommentPagingBean) {
        val totalCount: Int = filterPaging.totalCount.intOrZero()
        if (firstLoad) {
            firstLoad = false
            sizeFilterAdapter?.submitList(filterPaging.commentFilterVO?.sizeFilter)
        }
        updateViewResultsButton(totalCount)
        if (filterPaging.isFilterChange == true) {
            val infoVos = filterPaging.overAllFitInfoVO
            if (infoVos.isNullOrEmpty()) {
                binding.fitInfoLayout.visibility = View.GONE
            } else {
                // Removes the old bars before adding new ones, so repeated events do not stack
                // them.
                binding.fitInfoLayout.removeAllViews()
                binding.fitInfoLayout.visibility = View.VISIBLE
                infoVos.forEach {
                    val commentItem = LayoutProgressContentBinding.inflate(layoutInflater)
                    commentItem.titleText.text = it.name
                    val proportion: Int = it.proportion.floatOrZero().toInt()
                    commentItem.progressBar.setProgress(proportion)
                    commentItem.messageText.text = "$proportion%"
                    binding.fitInfoLayout.addView(commentItem.root)
                }
                // Measures the toolbar again, because the header height may change with the new
                // bars.
                binding.toolbar.post({
                    toolbarHeight = binding.toolbar.getHeight()
                })
            }
        }
    }

    fun postFilterEvent() {
        // Posts the current size and color texts; an empty text means no filter of that kind is
        // selected.
        EventBus.getDefault().post(
            CommentFilterEvent(
                sizeFilterText, colorFilterText
            )
        )
    }

    /**
     * Clears both sets, both texts and the count, and unchecks every item in each adapter that
     * exists. It then posts the empty texts, so subscribers see that no filter is selected.
     */
    fun resetFilters() {
        selectedSizes.clear()
        selectedColorIds.clear()
        colorFilterText = ""
        selectedFilterCount = 0
        updateFilterCount()
        sizeFilterText = ""
        if (sizeFilterAdapter != null) {
            sizeFilterAdapter?.items?.forEach {
                it.isChecked = false
            }
            sizeFilterAdapter?.notifyDataSetChanged()
        }

        if (colorFilterAdapter != null) {
            colorFilterAdapter?.items?.forEach {
                it.isChecked= false
            }
            colorFilterAdapter?.notifyDataSetChanged()
        }
        postFilterEvent()
    }

}
