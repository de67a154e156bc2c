/*
 * Shows a two-pane category browser: a left list of category names and a right list of rows that
 * each hold up to two child entries of one category. Data comes either preset through
 * setCategoryData or from CategoryVM, whose result startObserver watches. showCategory then runs
 * dealCategoryData to rebuild the shared categoryLinkBean lists and hands them to both adapters.
 * Tapping a title scrolls the right list to that category's first row through
 * moveToCategoryContentPosition, and scrolling the right list selects the title of its first
 * visible row. setCategoryData must run before initView, because initView reads the preset list
 * and the tab index.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import cider.lib.utils.CommonUtils.value
import cider.lib.utils.CommonUtils.getValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cider.lib.utils.CommonUtils

import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmCategoryChildBinding
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.kt.CategoryChildContent
import com.solneno.ui.bean.kt.CategoryChildContentBean
import com.solneno.ui.bean.kt.CategoryChildTitle
import com.solneno.ui.bean.kt.CategoryLinkBean
import com.solneno.ui.bean.kt.CategoryLinkData

/**
 * Uses lazy loading through useLazyLoad. initView must run before any showCategory call, since
 * showCategory and dealCategoryData use the categoryLinkBean that initView creates.
 */
class CategoryNewChildFragment :
    BaseVMFragment<CategoryVM, FmCategoryChildBinding>() {

    /**
     * Decides whether the content adapter shows its header. A value preset by setCategoryData is
     * overwritten by the showFirstTitle flag of any CategoryLinkData passed to showCategory.
     */
    private var mShowFirstTitle: Boolean = false

    private var categoryChildTitleAdapter: CategoryChildTitleAdapter? = null
    private var categoryChildContentAdapter: CategoryChildContentAdapter? = null
    /**
     * Passed to every loadCategories request: the initial load, pull-to-refresh and the error
     * retry.
     */
    private var mSortId: Int = 0
    /**
     * Prefix of the position id reported on title clicks. It is also handed to the content adapter
     * once, when initView builds that adapter.
     */
    private var mTabIndex: Int = 0
    /**
     * Preset data; when it is null, initView requests the data from the view model instead.
     */
    private var mCategoryList: CategoryList? = null
    /**
     * Holds the flattened title and content lists. It is created in initView, and the same two
     * list instances are cleared and refilled on every load.
     */
    private lateinit var categoryLinkBean: CategoryLinkBean

    override fun useLazyLoad() = true

    /**
     * Stores the arguments and returns the fragment for chaining. The values only take effect if
     * this is called before initView runs.
     */
    fun setCategoryData(
        sortId: Int = 0,
        tabIndex: Int = 0,
        categoryList: CategoryList?,
        showFirstTitle: Boolean = false
    ): CategoryNewChildFragment {
        mSortId = sortId
        mTabIndex = tabIndex
        mCategoryList = categoryList
        this.mShowFirstTitle = showFirstTitle
        return this
    }

    /**
     * Content row index targeted by the last title click, or by the first visible row during
     * normal scrolling.
     */
    private var mIndex: Int = 0
    /**
     * Set when the target row lies below the visible range; the next onScrolled call consumes it
     * to align that row to the top.
     */
    private var moveToTop = false
    /**
     * Position of the last clicked title, used in the reported position id.
     */
    private var mLeftPosition: Int = 0

    override fun initView() {
        categoryLinkBean = CategoryLinkBean().apply {
            titleItemList = arrayListOf()
            contentItemList = arrayListOf()
        }
        loadStatusView = binding.loadStatusView
        binding.rvCategory.layoutManager = LinearLayoutManager(mActivity)
        binding.rvCategoryDetail.layoutManager = LinearLayoutManager(mActivity)
        categoryChildTitleAdapter = CategoryChildTitleAdapter { position ->
            val linearLayoutManager = binding.rvCategoryDetail.layoutManager as LinearLayoutManager
            val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
            if (position in lastPosition..firstPosition) {
                binding.rvCategoryDetail.scrollToPosition(position)
            }
        }
        categoryChildTitleAdapter?.setOnItemClickListener { adapter, _, position ->
            if (binding.rvCategoryDetail.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return@setOnItemClickListener
            }
            if (position in 0 until adapter.itemCount) {
                mLeftPosition = position
                // The lock set here is released only by the touch listener on the detail list.
                categoryChildTitleAdapter?.setScrollLocked(true)
                categoryChildTitleAdapter?.setSelectedPosition(position)
                val selectData = adapter.getItem(position)
                ReportPointManager.getInstance().reportCategoryLeftSelect((selectData?.title).value())
                //埋点
                val positionScmId = "$mTabIndex-$mLeftPosition"
                ReportPointManager.getInstance().reportOperationPositionClick("", "category_page", positionScmId, "category", (selectData?.title).value(), "", true, CiderGlobalManager.getInstance().operationUpdateTime.toString())
                val categoryTitle = (selectData?.title).value()
                ReportPointManager.getInstance().reportCategoryClick(categoryTitle, "")
                // Finds the first content row whose title equals the clicked name, and the labeled
                // return leaves the whole handler after that match. A category without children
                // has no row, so nothing scrolls.
                categoryChildContentAdapter?.items?.forEachIndexed { index, categoryChildContent ->
                    if ((categoryChildContent.title).value() == categoryTitle) {
                        mIndex = index
                        moveToCategoryContentPosition(index)
                        return@setOnItemClickListener
                    }
                }
            }
        }
        // The callback maps a title string to the index of the first equal title in the title
        // list, or to -1 when none matches.
        categoryChildContentAdapter = CategoryChildContentAdapter(mTabIndex){
            var index = -1
            categoryChildTitleAdapter?.items?.forEachIndexed { i, categoryChildTitle ->
                if (index == -1 && categoryChildTitle.title == it) {
                    index= i
                }
            }
            index
        }
        categoryChildContentAdapter?.setShowHeader(mShowFirstTitle)
        binding.rvCategoryDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = binding.rvCategoryDetail.layoutManager as LinearLayoutManager
                // Second step of an off-screen jump. scrollToPosition has brought mIndex into
                // view, so its child offset n is found and the list smooth-scrolls by that child's
                // top. For example, mIndex 10 with first visible 8 gives child 2.
                if (moveToTop) {
                    moveToTop = false
                    val n: Int = mIndex - linearLayoutManager.findFirstVisibleItemPosition()
                    if (n in 0 until linearLayoutManager.childCount) {
                        val top = linearLayoutManager.getChildAt(n)!!.top
                        binding.rvCategoryDetail.smoothScrollBy(0, top)
                        mIndex = n
                    }
                } else {
                    // During normal scrolling, the title of the first visible row is selected on
                    // the left, but only if that row index exists in the content adapter.
                    val n = linearLayoutManager.findFirstVisibleItemPosition()
                    if ((categoryChildContentAdapter?.itemCount).getValue() > n) {
                        categoryChildTitleAdapter?.selectTitle((categoryChildContentAdapter?.getItem(n)?.title).value())
                        mIndex = n
                    }
                }
            }
        })
        // Returning false leaves the touch to the RecyclerView, so scrolling still works while the
        // lock is released.
        binding.rvCategoryDetail.setOnTouchListener { _, _ ->
            categoryChildTitleAdapter?.setScrollLocked(false)
            false
        }
        // The refresh indicator is finished in showCategory(CategoryLinkData?).
        binding.srlDress.setOnRefreshListener {
            viewModel.loadCategories(false, mSortId)
        }
        // Without preset data, the loader is shown and the status view hidden while the request
        // runs; otherwise the preset list is rendered at once.
        if (mCategoryList == null) {
            binding.llLoading.visibility = View.VISIBLE
            binding.loadStatusView.goneView()
            viewModel.loadCategories(false, mSortId)
        } else {
            showCategory(mCategoryList)
        }
    }


    private var isFirstLoad = true


    override fun startObserver() {
        // Observed with the fragment as the lifecycle owner. Every result hides the loader; a
        // failure shows an error view whose retry hides the status view, shows the loader and
        // requests again.
        viewModel.getCategoryLinksState().observe(this) {
            binding.llLoading.visibility = View.GONE
            if (it.status == DataStatus.SUCCESS) {
                showCategory(it.data)
            } else {
                showErrorView {
                    binding.loadStatusView.goneView()
                    binding.llLoading.visibility = View.VISIBLE
                    viewModel.loadCategories(false, mSortId)
                }
            }
        }
    }

    /**
     * Scrolls the detail list so that row index reaches the top. A row at or above the first
     * visible one is jumped to directly. A visible row is smooth-scrolled by its child's top
     * offset; for example, first visible 4 and index 6 use child 2. A row below the last visible
     * one is jumped to with moveToTop set, so the scroll listener finishes the alignment.
     */
    fun moveToCategoryContentPosition(index: Int) {
        val linearLayoutManager = binding.rvCategoryDetail.layoutManager as LinearLayoutManager
        val firsVisibilePosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibilePosition = linearLayoutManager.findLastVisibleItemPosition()
        if (index <= firsVisibilePosition) {
            linearLayoutManager.scrollToPosition(index)
        } else if (index <= lastVisibilePosition) {
            val movePosition = index - firsVisibilePosition
            if (movePosition in 0..linearLayoutManager.childCount) {
                val top = linearLayoutManager.getChildAt(movePosition)?.top
                binding.rvCategoryDetail.smoothScrollBy(0, (top).getValue())
            }
        } else {
            moveToTop = true
            linearLayoutManager.scrollToPosition(index)
        }
    }

    /**
     * Ends the refresh indicator even when bean is null. Otherwise it applies the bean's
     * showFirstTitle to the header and renders the bean's category list.
     */
    fun showCategory(bean: CategoryLinkData?) {
        binding.srlDress.finishRefresh()
        bean?.let {
            this.mShowFirstTitle = (it.navigationBarBean?.showFirstTitle).value()
            categoryChildContentAdapter?.setShowHeader(this.mShowFirstTitle)
            showCategory(it.categoryList)
        }
    }

    /**
     * Rebuilds the lists and attaches both adapters on the first call only. On every call it then
     * submits the same list instances and hides the loader and the status view.
     */
    fun showCategory(bean: CategoryList?) {
        dealCategoryData(bean)
        if (isFirstLoad) {
            isFirstLoad = false
            binding.rvCategory.adapter = categoryChildTitleAdapter
            categoryChildTitleAdapter?.submitList(categoryLinkBean.titleItemList)
            binding.rvCategoryDetail.adapter = categoryChildContentAdapter
            categoryChildContentAdapter?.submitList(categoryLinkBean.contentItemList)
        } else {
            categoryChildTitleAdapter?.submitList(categoryLinkBean.titleItemList)
            categoryChildContentAdapter?.submitList(categoryLinkBean.contentItemList)
        }
        binding.llLoading.visibility = View.GONE
        binding.loadStatusView.goneView()
    }

    /**
     * Flattens the categories. Every category adds one title, even one with no children, and its
     * children are paired two per content row. For example, 5 children give rows (0,1), (2,3) and
     * (4, empty right). Null data leaves the previous lists untouched.
     */
    fun dealCategoryData(data: CategoryList?) {
        data?.let {
            categoryLinkBean.titleItemList?.clear()
            categoryLinkBean.contentItemList?.clear()
            for (i in data.categoryList.indices) {
                val categoryListBean: CategoryList.CategoryListBean = data.categoryList[i]
                categoryLinkBean.titleItemList?.add(CategoryChildTitle((categoryListBean.categoryName).value()))
                if (categoryListBean.children.isNullOrEmpty()) {
                    continue
                }
                var j = 0
                while (j <= categoryListBean.children.size - 1) {
                    // Each row carries the category name as its title, which the title click
                    // handler and the scroll listener match against.
                    val bean: CategoryChildContent = CategoryChildContent().apply {
                        title = categoryListBean.categoryName
                        categoryName = categoryListBean.categoryName
                        linkUrl = categoryListBean.linkUrl
                        categorySort = categoryListBean.sort
                        categoryScmId = categoryListBean.scmId
                        rightContent = CategoryChildContentBean()
                        // A non-blank category showType overrides each child's own showType. The
                        // position label is "i-j"; for example, category 2 and child 4 give "2-4".
                        leftContent = CategoryChildContentBean(
                            categoryListBean.children[j].categoryName,
                            categoryListBean.children[j].imgUrl,
                            categoryListBean.children[j].linkUrl,
                            categoryListBean.children[j].uuid,
                            categoryListBean.children[j].itemType,
                            categoryListBean.children[j].linkType,
                            categoryListBean.children[j].collectionId,
                            categoryListBean.children[j].tagType,
                            categoryListBean.children[j].tagImageUrl,
                            categoryListBean.children[j].tagImageWidth,
                            categoryListBean.children[j].tagImageHeight,
                            if (categoryListBean.showType.isNullOrBlank()) categoryListBean.children[j].showType else categoryListBean.showType,
                            categoryListBean.categoryName,
                            false,
                            "$i-$j",
                            categoryListBean.children[j].titleBackgroundColor,
                            categoryListBean.children[j].titleColor,
                            categoryListBean.children[j].sort,
                            categoryListBean.children[j].scmId
                        )
                        // When the last child has no partner, the row keeps the empty right bean
                        // set above.
                        if (j + 1 < (categoryListBean.children.size).getValue()) {
                            rightContent = CategoryChildContentBean(
                                categoryListBean.children[j + 1].categoryName,
                                categoryListBean.children[j + 1].imgUrl,
                                categoryListBean.children[j + 1].linkUrl,
                                categoryListBean.children[j + 1].uuid,
                                categoryListBean.children[j + 1].itemType,
                                categoryListBean.children[j + 1].linkType,
                                categoryListBean.children[j + 1].collectionId,
                                categoryListBean.children[j + 1].tagType,
                                categoryListBean.children[j + 1].tagImageUrl,
                                categoryListBean.children[j + 1].tagImageWidth,
                                categoryListBean.children[j + 1].tagImageHeight,
                                if (categoryListBean.showType.isNullOrBlank()) categoryListBean.children[j + 1].showType else categoryListBean.showType,
                                categoryListBean.categoryName,
                                false,
                                "$i-${j + 1}",
                                categoryListBean.children[j + 1].titleBackgroundColor,
                                categoryListBean.children[j + 1].titleColor,
                                categoryListBean.children[j + 1].sort,
                                categoryListBean.children[j + 1].scmId
                            )
                        }
                    }
                    categoryLinkBean.contentItemList?.add(bean)
                    // Advances two children per row.
                    j += 2
                }
            }
        }

    }

    /**
     * Inflates the layout without attaching it to the container.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmCategoryChildBinding =
        FmCategoryChildBinding.inflate(layoutInflater, container, false)


    /**
     * 检查两个 RecyclerView 是否都滚动到了顶部。
     */
    fun areRecyclerViewsAtTop(): Boolean {
        if (!isBindingInit) return true // 未初始化视为在顶部

        var isLeftAtTop = false
        var isRightAtTop = false

        // 检查第一个 RecyclerView (rvCategory)
        val leftLayoutManager = binding.rvCategory.layoutManager
        // A layout manager that is not a LinearLayoutManager counts as not at the top. An empty
        // list also yields false, since no item is completely visible and the position is then -1.
        if (leftLayoutManager is LinearLayoutManager) {
            isLeftAtTop = leftLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }

        // 检查第二个 RecyclerView (rvCategoryDetail)
        val rightLayoutManager = binding.rvCategoryDetail.layoutManager
        if (rightLayoutManager is LinearLayoutManager) {
            isRightAtTop = rightLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }

        // 只有当左右都在顶部时才返回 true
        return isLeftAtTop && isRightAtTop
    }

    // 两个列表都滚动到顶部，并选中第一个标题
    fun scrollToTop() {
        // Does nothing before the binding exists.
        if (!isBindingInit) return
        binding.rvCategory.scrollToPosition(0)
        // The left list jumps while the right one scrolls smoothly. That scroll passes through
        // onScrolled, which also selects titles along the way.
        binding.rvCategoryDetail.smoothScrollToPosition(0)
        categoryChildTitleAdapter?.setSelectedPosition(0)
    }
}
