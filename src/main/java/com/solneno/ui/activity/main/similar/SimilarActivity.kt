/*
 * Shows a paged two-column grid of products similar to the one passed in as "pid", loaded through
 * SimilarVM and appended to productList as each page arrives. Route extras fill the public fields.
 * onCreate builds the list and asks for page 1. startObserver then sends each productListData
 * result to bindProductList, which tags every product for tracking, appends it and advances page.
 * Tapping a product either adds its preset SKU to the cart directly through the view model or
 * opens the quick-add sheet. When pushBackToMain is set, finishing goes through the main route
 * first.
 */
package com.solneno.ui.activity.main.similar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcSimilarBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import app.util.SafeValues
import app.route.RouterHelper
import router.RouterManager
import app.util2.AppUtils
import app.util2.CartTipManager

@Route(path = "/cider/similar")
class SimilarActivity : BaseVMActivity<SimilarVM, AcSimilarBinding>() {

    /**
     * The adapter is built over productList itself, so appending to that list and calling
     * notifyDataSetChanged is how new pages reach the screen.
     */
    private var adapter: ProductForWishListAdapter? = null

    private var itemDecoration: DressProductItemDecoration? = null

    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null

    private var gridLayoutManager: GridLayoutManager? = null

    @JvmField
    @Autowired(name = "pid")
    var pid: String = ""

    @JvmField
    @Autowired(name = "page_name")
    var pageName: String = ""

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String = ""

    @JvmField
    @Autowired(name = "listType")
    var listType: Int = 0

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = -1L

    @JvmField
    @Autowired(name = "scene")
    var scene: String = ""

    @JvmField
    @Autowired(name = "list_source")
    var listSource: String = ""

    @JvmField
    @Autowired(name = "productIdsToPinTop")
    var productIdsToPinTop: String = ""

    /**
     * Grows across pages and is not cleared here; onProductClick uses an item's index in it as the
     * item's list position.
     */
    private val productList = ArrayList<ProductListBean>()

    /**
     * Next page to request; starts at 1 and is only advanced by bindPageInfo after a response
     * arrives.
     */
    private var page = 1
    private val pageSize = 10

    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false

    private val videoViewManager = VideoViewManager()

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, false)
        setTopBarTitle("feed.list.similar", R.string.feed_list_similar)
        initView()
    }

    /**
     * An empty pid closes the screen before any adapter or request is set up. Load more reuses
     * page, which bindPageInfo has by then moved past the last loaded page.
     */
    private fun initView() {
        if (pid.isNullOrEmpty()) {
            finish()
            return
        }
        initAdapter()
        binding.refreshLayout.setOnLoadMoreListener { loadProducts(page) }
        loadProducts(page)
    }

    private fun initAdapter() {
        // Guarded so a second call does not add a second item decoration or replace the adapter.
        if (adapter == null) {
            // 初始化 ItemDecoration
            val dimenChaTop = 0f
            val dimenChaBottom = 2f
            val horizontalDivider = 12f
            // First argument 0, then top, bottom and horizontal spacing, each converted from dp to
            // pixels for the current screen density.
            itemDecoration = DressProductItemDecoration(
                0,
                AppUtils.dpToPxWithContext(mActivity, dimenChaTop),
                AppUtils.dpToPxWithContext(mActivity, dimenChaBottom),
                AppUtils.dpToPxWithContext(mActivity, horizontalDivider)
            )
            itemDecoration?.let { binding.rvProductList.addItemDecoration(it) }

            // 配置 RecyclerView
            binding.rvProductList.apply {
                setNestedScrollingEnabled(true)
                // Assigns the activity's adapter field, not the RecyclerView's; the next line
                // hands that same instance to the RecyclerView.
                this@SimilarActivity.adapter = ProductForWishListAdapter(mActivity, productList, this).apply {
                    setItemClickListener { view -> onProductClick(view) }
                }
                adapter = this@SimilarActivity.adapter
            }

            // 配置布局管理器
            staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            gridLayoutManager = CiderGridLayoutManager(this, 2)
            // Rows have two spans. The listed view types fill one column, so two sit side by side,
            // and any other type spans both columns as a full-width row.
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter?.getItemViewType(position)
                    return when (viewType) {
                        100, 200, 800, 817, 815 -> 1
                        700 -> 2
                        else -> 2
                    }
                }
            }

            binding.rvProductList.layoutManager = gridLayoutManager
        }
    }

    override fun startObserver() {
        viewModel.productListData.observe(this, Observer<DataResult<ProductList>> { productListDataResult ->
            onProductListResult(productListDataResult)
        })
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcSimilarBinding {
        return AcSimilarBinding.inflate(layoutInflater)
    }

    /**
     * Requests one page of pageSize items. The result comes back asynchronously through
     * productListData rather than as a return value.
     */
    fun loadProducts(page: Int) {
        viewModel.loadSimilarProducts(
            SafeValues.nonNull(pid),
            page,
            pageSize,
            styleId,
            scene,
            productIdsToPinTop
        )
    }

    private fun onProductListResult(result: DataResult<ProductList>) {
        // Only SUCCESS is bound. Otherwise only the load-more footer is settled, because the view
        // model has already shown the error toast.
        if (result.status == DataStatus.SUCCESS) {
            bindProductList(result.data)
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindProductList(data: ProductList?) {
        // Runs before the null check, so even an empty response stops the load-more spinner;
        // missing page info leaves page unchanged.
        bindPageInfo(data?.pageInfo)
        // A missing body or missing page info closes the screen, whichever page was requested.
        if (data == null || data.pageInfo == null) {
            finish()
            return
        }
        // Default title for every response; it is replaced below only when the screen was opened
        // with the "find_similar" page name.
        data.listTitle = "home_feed_similar_toast"

        // For that entry the list is retitled with pageName, given type 18 and id 0, and takes the
        // list_source extra when one was passed.
        if ("find_similar" == pageName) {
            data.listTitle = pageName
            data.listType = 18
            data.listId = 0
            listSource.takeIf { it.isNotEmpty() }?.let {
                data.listSource = it
            }
        }

        // copyProductListFields runs first, so the per-product values set after it override
        // anything copied from the list.
        data.productList.forEach { product ->
            AppUtils.copyProductListFields(product, data)

            if ("find_similar" == pageName) {
                listSource.takeIf { it.isNotEmpty() }?.let {
                    product.listSource = it
                }
            }

            product.isRecommend = true

            // Each extra is encoded on top of the product's existing businessTracking. When both
            // are set, the listTitle pair is layered over the listType pair.
            if (listType != 0) {
                val trackingData = hashMapOf<String, Any>("listType" to listType)
                product.businessTracking = CompanyReportPointManager.getInstance()
                    .encodeTrackingParams(product.businessTracking, trackingData)
            }

            if (listTitle.isNotEmpty()) {
                val trackingData = hashMapOf<String, Any>("listTitle" to SafeValues.nonNull(listTitle))
                product.businessTracking = CompanyReportPointManager.getInstance()
                    .encodeTrackingParams(product.businessTracking, trackingData)
            }

            product.sceneName = data.sceneName
            product.pageName = "XXTc71"
            product.sectionId = "8WRGHl"

            // Fixed prefix plus optional parts; for example, sceneName "A" with an empty
            // collectionId gives "XXTc71,R-A".
            product.containerName = StringBuilder("XXTc71").apply {
                if (!data.sceneName.isNullOrEmpty()) {
                    append(",R-${data.sceneName}")
                }
                if (!data.collectionId.isNullOrEmpty()) {
                    append(",C-${data.collectionId}")
                }
            }.toString()

            productList.add(product)
        }

        // Refreshes the whole list, since items were appended without tracking the inserted range.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Always settles the load-more footer. With totalPage 3, page becomes 2 after page 1 arrives,
     * then 3 after page 2, and load more stays on; after page 3 it is switched off and page stays
     * 3.
     */
    private fun bindPageInfo(bean: PageInfoBean?) {
        binding.refreshLayout.finishLoadMore()
        bean?.let {
            if (page < bean.totalPage) {
                page++
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    /**
     * The tapped view's tag must hold a ProductListBean, or the cast throws. position is -1 when
     * the bean is not in productList.
     */
    fun onProductClick(view_: View) {
        val productListBean = view_.tag as ProductListBean
        val position = productListBean.let { productList.indexOf(it) }
        AnalyticsTracker.getInstance()
            .trackProductListExposure(productListBean)

        val pr_click = if (productList.contains(productListBean)) {
            productList.indexOf(productListBean).toString()
        } else {
            ""
        }
        CartTipManager.setCurrentTipType(SimilarActivity::class.java.simpleName)

        // The holder index is reported one-based, so the first item gives "1".
        val analyticsStickinessKey = CompanyReportPointManager.getInstance()
            .buildCacheKey(
                productListBean.pageName,
                productListBean.sectionId,
                (productListBean.productHolderIndex + 1).toString()
            )
        val analyticContainer = CompanyReportPointManager.getInstance()
            .buildContainerKey(
                productListBean.containerName,
                "P-${SafeValues.longOrZero(productListBean.productId)}"
            )
        // This map is reported here and then passed to addToCart, where trackAddCart keeps adding
        // entries to the same instance.
        val trackingData = HashMap<String, Any>()
        trackingData["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
        trackingData["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
        trackingData["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(null)

        // Merged after the session values, so any product key with the same name replaces them.
        productListBean.pointTracking?.takeIf { it.isNotEmpty() }?.let {
            trackingData.putAll(it)
        }
        CompanyReportPointManager.getInstance().reportQuickAddToShoppingBag(
            analyticsStickinessKey, analyticContainer, trackingData
        )

        val skipPopInfo = productListBean.skipAddItemPopViewInfo
        val businessTracking = productListBean.businessTracking

        // Adds directly only when the product asks to skip the popup, carries a positive SKU and
        // has businessTracking; otherwise the quick-add sheet opens. The sheet receives position /
        // pageSize as the page index, so position 23 with pageSize 10 gives 2.
        if (skipPopInfo?.skipAddItemPopView == 1 && skipPopInfo.skuId > 0 && !businessTracking.isNullOrEmpty()) {
            viewModel.addToCart(
                productListBean,
                analyticsStickinessKey,
                trackingData,
                skuId = skipPopInfo.skuId,
                listSource = productListBean.listSource,
                size = SafeValues.nonNull(skipPopInfo.size),
                listTitle = listTitle,
                holderIndex = SafeValues.intOrZero(productListBean.productHolderIndex).toString(),
                streamRequestId = "",
                productCount = "1",
                businessTracking = productListBean.businessTracking
            )
        } else {
            // 正常跳转
            RouterHelper.openQuickAddCartWithDefault(
                0L,
                position / pageSize,
                position,
                productListBean.productId,
                0L,
                1,
                5,
                "similar_list",
                "0",
                productListBean.listTitle,
                "",
                productListBean.productName,
                productListBean.businessTracking,
                ""
            )
        }

        // pr_click is empty when the bean is not in productList.
        AnalyticsTracker.getInstance().trackSkuSelect(
            pr_click,
            productListBean.productId,
            productListBean.spuCode,
            productListBean.productName,
            "SimilarList",
            SessionState.getInstance().lastUpdateTime.toString()
        )
    }

    /**
     * Hands the isAppStartRouter extra to the base activity.
     */
    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    /**
     * With pushBackToMain, the main screen opens without animation and this activity only finishes
     * once navigation arrives. The early finish calls in initView and bindProductList take this
     * path too.
     */
    override fun finish() {
        if (pushBackToMain) {
            RouterManager.getInstance().build("/cider/main").withTransition(0, 0).navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    // Calls the base finish directly so this override is not re-entered and
                    // navigation does not repeat.
                    super@SimilarActivity.finish()
                }
            })
        } else {
            super.finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter and the video manager's hold on this activity.
        adapter?.release()
        videoViewManager.releaseParent(this)
    }

    override fun onPause() {
        super.onPause()
        // The videos paused here are the ones onResume restarts.
        videoViewManager.pauseVisibleVideos(binding.rvProductList)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
    }
}
