/*
 * Shows a two-pane category page: a title list in primaryRecyclerView and, in
 * secondaryRecyclerView, content rows that each pair up two children of one category. Data comes
 * from the list passed to withArguments, or, when none was given, from
 * viewModel.loadNavigationBar, whose result arrives through categoryLinkLiveData and
 * onCategoryLinkData. buildCategoryItems refills the shared categoryLinkBean lists, and
 * bindCategoryList hands those lists to both adapters. Tapping a title scrolls the content list to
 * that category's first row, and scrolling the content list moves the title selection to the top
 * visible row; pendingScroll and scrollPosition carry a jump to an off-screen row across two
 * scroll steps.
 */
package com.solneno.ui.activity.main.fragment.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmCategoryChildBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.kt.CategoryChildContent
import com.solneno.ui.bean.kt.CategoryChildContentBean
import com.solneno.ui.bean.kt.CategoryChildTitle
import com.solneno.ui.bean.kt.CategoryLinkBean
import com.solneno.ui.bean.kt.CategoryLinkData

import app.util.SafeValues

class CategoryChildFragment : BaseVMFragment<CategoryVM, FmCategoryChildBinding>() {

    /**
     * Sent to loadNavigationBar on the first load, on pull-to-refresh and on error retry.
     */
    private var categoryId: Int = 0
    /**
     * Index of this page among its siblings; it is passed to the content adapter and prefixes the
     * tracking position string.
     */
    private var categoryPosition = 0
    /**
     * Preloaded data from withArguments; when it is null, initView requests the data from the view
     * model instead.
     */
    private var categoryList: CategoryList? = null
    /**
     * Created in initView, so buildCategoryItems and bindCategoryList must not run before
     * initView.
     */
    private lateinit var categoryLinkBean: CategoryLinkBean
    private var titleAdapter: CategoryChildTitleAdapter? = null
    private var contentAdapter: CategoryChildContentAdapter? = null
    /**
     * Index of the last tapped title; only the tracking call uses it.
     */
    private var selectedIndex = 0
    /**
     * Set by scrollToCategory when the target row lies below the visible range, and cleared by the
     * next onScrolled call, which finishes the jump.
     */
    private var pendingScroll = false
    private var scrollPosition = 0
    /**
     * Decides whether the content adapter draws a top divider; server data replaces the value
     * passed to withArguments.
     */
    private var showFirstTitle = false
    /**
     * Lets bindCategoryList attach the adapters only once.
     */
    private var isFirstLoad = true

    /**
     * Stores the values on the instance and returns it for chaining; call it before the view is
     * created, because initView reads categoryList and showFirstTitle.
     */
    fun withArguments(categoryId: Int, position: Int, list: CategoryList?, firstTitle: Boolean): CategoryChildFragment {
        this.categoryId = categoryId
        categoryPosition = position
        categoryList = list
        showFirstTitle = firstTitle
        return this
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmCategoryChildBinding =
        FmCategoryChildBinding.inflate(layoutInflater, container, false)

    override fun useLazyLoad(): Boolean = true

    override fun initView() {
        categoryLinkBean = CategoryLinkBean().apply {
            titleItemList = ArrayList()
            contentItemList = ArrayList()
        }
        loadStatusView = binding.loadStatusView
        binding.primaryRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        binding.secondaryRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        titleAdapter = CategoryChildTitleAdapter(moveToCategoryContentPosition = { position ->
            val manager = binding.secondaryRecyclerView.layoutManager as LinearLayoutManager
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            if (position in last..first) {
                binding.secondaryRecyclerView.scrollToPosition(position)
            }
        }).also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                if (binding.secondaryRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return@setOnItemClickListener
                }
                if (position >= 0 && position < adapter.itemCount) {
                    selectedIndex = position
                    // The lock stops the title list from following onScrolled while this
                    // programmatic scroll runs; the touch listener on the content list releases
                    // it.
                    titleAdapter?.lockCategoryChildTitleScroll(true)
                    titleAdapter?.updateSelectedPosition(position)
                    val title = adapter.getItem(position)
                    AnalyticsTracker.getInstance().trackBubbleView(SafeValues.nonNullString(title?.title))
                    // The position string joins page and title index, so page 2 and title 5 give
                    // "2-5".
                    AnalyticsTracker.getInstance().trackOperationEventWithFlag("", "category_page", categoryPosition.toString() + "-" + selectedIndex, "category", SafeValues.nonNullString(title?.title), "", true, SessionState.getInstance().lastUpdateTime.toString())
                    val targetTitle = SafeValues.nonNullString(title?.title)
                    AnalyticsTracker.getInstance().trackWidgetClick(targetTitle, "")
                    // Every content row carries its category name as title, so the first match is
                    // the category's first row; the return ends the search there.
                    contentAdapter?.items?.forEachIndexed { index, childContent ->
                        if (SafeValues.nonNullString(childContent.title) == targetTitle) {
                            scrollPosition = index
                            scrollToCategory(index)
                            return@setOnItemClickListener
                        }
                    }
                }
            }
        }
        // Maps a category title to its index in the title list, giving -1 when the title is absent
        // or the titles are not set yet.
        contentAdapter = CategoryChildContentAdapter(categoryPosition) { title ->
            titleAdapter?.items?.indexOfFirst { it.title == title } ?: -1
        }.also { adapter ->
            adapter.setShowTopDivider(showFirstTitle)
        }
        binding.secondaryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val manager = binding.secondaryRecyclerView.layoutManager as LinearLayoutManager
                // After scrollToCategory has jumped the target onto the screen, convert its
                // adapter position to a child index and smooth-scroll by the child's top so the
                // row reaches the top. Example: scrollPosition 12 and first visible 8 give child
                // 4; if its top is 600px, the list scrolls up by 600.
                if (pendingScroll) {
                    pendingScroll = false
                    val index = scrollPosition - manager.findFirstVisibleItemPosition()
                    // The range check keeps getChildAt within the attached children, so the
                    // non-null assertion holds.
                    if (index in 0 until manager.childCount) {
                        val top = manager.getChildAt(index)!!.top
                        binding.secondaryRecyclerView.smoothScrollBy(0, top)
                        scrollPosition = index
                    }
                } else {
                    // Ordinary scrolling keeps the title selection on the category of the top
                    // visible row.
                    val first = manager.findFirstVisibleItemPosition()
                    if (SafeValues.intOrZero(contentAdapter?.itemCount) > first) {
                        titleAdapter?.scrollToTitle(SafeValues.nonNullString(contentAdapter?.getItem(first)?.title))
                        scrollPosition = first
                    }
                }
            }
        })
        // Returning false lets the RecyclerView still handle the touch; the touch only unlocks
        // title following.
        binding.secondaryRecyclerView.setOnTouchListener { _, _ ->
            titleAdapter?.lockCategoryChildTitleScroll(false)
            false
        }
        // Both the success path and the error path call finishRefresh, so the indicator stops
        // either way.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadNavigationBar(false, categoryId)
        }
        // Preloaded data is bound at once; otherwise the page requests it.
        categoryList?.let {
            bindCategoryList(it)
        } ?: run {
            binding.contentContainer.visibility = View.VISIBLE
            binding.loadStatusView.goneView()
            viewModel.loadNavigationBar(false, categoryId)
        }
    }

    override fun startObserver() {
        viewModel.categoryLinkLiveData.observe(this) { dataResult ->
            binding.contentContainer.visibility = View.GONE
            // Any status other than SUCCESS shows the error view, whose retry hides it and
            // requests again.
            if (dataResult.status == DataStatus.SUCCESS) {
                onCategoryLinkData(dataResult.data)
            } else {
                binding.refreshLayout.finishRefresh()
                showErrorView {
                    binding.loadStatusView.goneView()
                    binding.contentContainer.visibility = View.VISIBLE
                    viewModel.loadNavigationBar(false, categoryId)
                }
            }
        }
    }

    /**
     * Null data only stops the refresh indicator and leaves the current lists in place.
     */
    fun onCategoryLinkData(data: CategoryLinkData?) {
        binding.refreshLayout.finishRefresh()
        data?.let {
            // A missing navigation bar or flag counts as false.
            showFirstTitle = SafeValues.booleanOrFalse(it.navigationBarBean?.showFirstTitle)
            contentAdapter?.setShowTopDivider(showFirstTitle)
            bindCategoryList(it.categoryList)
        }
    }

    fun bindCategoryList(list: CategoryList?) {
        buildCategoryItems(list)
        // The adapters are attached on the first bind only; later binds just submit the refilled
        // lists.
        if (isFirstLoad) {
            isFirstLoad = false
            binding.primaryRecyclerView.adapter = titleAdapter
            titleAdapter?.submitList(categoryLinkBean.titleItemList)
            binding.secondaryRecyclerView.adapter = contentAdapter
            contentAdapter?.submitList(categoryLinkBean.contentItemList)
        } else {
            titleAdapter?.submitList(categoryLinkBean.titleItemList)
            contentAdapter?.submitList(categoryLinkBean.contentItemList)
        }
        binding.contentContainer.visibility = View.GONE
        binding.loadStatusView.goneView()
    }

    /**
     * A null list leaves the previous items untouched. Otherwise each category adds one title and
     * one row per two children: 5 children give rows at j = 0, 2 and 4, and the last row has only
     * a left item. A category whose children are null or empty adds a title with no rows, so a tap
     * on that title finds nothing to scroll to.
     */
    fun buildCategoryItems(list: CategoryList?) {
        list?.let {
            categoryLinkBean.titleItemList?.clear()
            categoryLinkBean.contentItemList?.clear()
            it.categoryList.forEachIndexed { index, category ->
                val titleItem = CategoryChildTitle(title = SafeValues.nonNullString(category.categoryName))
                categoryLinkBean.titleItemList?.add(titleItem)
                category.children?.let { children ->
                    // Each content row shows two children side by side: left at j, right at j + 1
                    for (j in 0..children.size - 1 step 2) {
                        val item = CategoryChildContent()
                        item.title = category.categoryName
                        item.categoryName = category.categoryName
                        item.linkUrl = category.linkUrl
                        item.categorySort = category.sort
                        item.categoryScmId = category.scmId
                        // The right side starts as an empty bean, so a row with an odd last child
                        // still has a non-null rightContent.
                        item.rightContent = CategoryChildContentBean()
                        val child = children[j]
                        item.leftContent = CategoryChildContentBean().apply {
                            this.categoryName = child.categoryName
                            this.imgUrl = child.imgUrl
                            this.linkUrl = child.linkUrl
                            this.uuid = child.uuid
                            this.itemType = child.itemType
                            this.linkType = child.linkType
                            this.collectionId = child.collectionId
                            this.tagType = child.tagType
                            this.tagImageUrl = child.tagImageUrl
                            this.tagImageWidth = child.tagImageWidth
                            this.tagImageHeight = child.tagImageHeight
                            // The category's showType wins over the child's when it is not blank.
                            this.showType = if (!category.showType.isNullOrBlank()) category.showType else child.showType
                            this.title = category.categoryName
                            this.hasExposured = false
                            // Position is category index and child index, so child 3 of category 1
                            // gives "1-3".
                            this.position = "$index-$j"
                            this.titleBackgroundColor = child.titleBackgroundColor
                            this.titleColor = child.titleColor
                            this.sort = child.sort
                            this.scmId = child.scmId
                        }
                        val next = j + 1
                        if (next < SafeValues.intOrZero(children.size)) {
                            val nextChild = children[next]
                            item.rightContent = CategoryChildContentBean().apply {
                                this.categoryName = nextChild.categoryName
                                this.imgUrl = nextChild.imgUrl
                                this.linkUrl = nextChild.linkUrl
                                this.uuid = nextChild.uuid
                                this.itemType = nextChild.itemType
                                this.linkType = nextChild.linkType
                                this.collectionId = nextChild.collectionId
                                this.tagType = nextChild.tagType
                                this.tagImageUrl = nextChild.tagImageUrl
                                this.tagImageWidth = nextChild.tagImageWidth
                                this.tagImageHeight = nextChild.tagImageHeight
                                this.showType = if (!category.showType.isNullOrBlank()) category.showType else nextChild.showType
                                this.title = category.categoryName
                                this.hasExposured = false
                                this.position = "$index-$next"
                                this.titleBackgroundColor = nextChild.titleBackgroundColor
                                this.titleColor = nextChild.titleColor
                                this.sort = nextChild.sort
                                this.scmId = nextChild.scmId
                            }
                        }
                        categoryLinkBean.contentItemList?.add(item)
                    }
                }
            }
        }
    }

    /**
     * Picks one of three scroll methods by where the row sits. A row at or above the first visible
     * one is jumped to directly. A visible row is smooth-scrolled to by its child's top; for
     * example, first 2, last 6 and index 4 scroll by the top of child 2. A row below the screen is
     * jumped into view, and pendingScroll lets onScrolled finish with a smooth scroll.
     */
    fun scrollToCategory(index: Int) {
        val manager = binding.secondaryRecyclerView.layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (index <= first) {
            manager.scrollToPosition(index)
        } else if (index <= last) {
            val delta = index - first
            if (delta in 0..manager.childCount) {
                binding.secondaryRecyclerView.smoothScrollBy(0, SafeValues.intOrZero(manager.getChildAt(delta)?.top))
            }
        } else {
            pendingScroll = true
            manager.scrollToPosition(index)
        }
    }

    fun scrollToTop() {
        // Does nothing before the binding exists.
        if (!isBindingInit) return
        binding.primaryRecyclerView.scrollToPosition(0)
        binding.secondaryRecyclerView.smoothScrollToPosition(0)
        // Selects the first title to match the content list, which is being scrolled to the top.
        titleAdapter?.updateSelectedPosition(0)
    }

    /**
     * Returns true before the binding exists. After that, it needs the first item of both lists
     * fully visible; an empty list reports -1 and so gives false.
     */
    fun isAtTop(): Boolean {
        if (!isBindingInit) return true
        val leftManager = binding.primaryRecyclerView.layoutManager as? LinearLayoutManager
        val rightManager = binding.secondaryRecyclerView.layoutManager as? LinearLayoutManager
        val left = leftManager?.findFirstCompletelyVisibleItemPosition() == 0
        val right = rightManager?.findFirstCompletelyVisibleItemPosition() == 0
        return left && right
    }
}
