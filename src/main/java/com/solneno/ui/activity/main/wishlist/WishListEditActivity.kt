/*
 * Shows the user's favourited products in a two-column grid where tapping an item toggles its
 * selection, then deletes or shares the selected products through WishListEditViewModel. The list
 * starts from the products held in SessionState. It loads pages from the view model when that list
 * is empty or when the user pulls to load more, and merges each page in while skipping ids already
 * in productIdSet. products, selectedIds and productIdSet are kept in step: the adapter renders
 * products, item clicks edit selectedIds, and a successful delete removes the chosen ids from all
 * three and reloads from page 1. Results come back through the three LiveData observers set up in
 * startObserver.
 */
package com.solneno.ui.activity.main.wishlist

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.ActivityWishlistEditBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.DressProductItemDecorationForWishList
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.FavorShortShareBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.share.CiderShareManager
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import org.greenrobot.eventbus.EventBus
import app.comments.FavorEvent
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils
import cider.lib.utils.ViewExpandKt as ViewClickUtils

@Route(path = "/cider/wishlistedit")
class WishListEditActivity :
        BaseVMActivity<WishListEditViewModel, ActivityWishlistEditBinding>() {
    private var adapter: ProductForWishListAdapter? = null
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var itemDecoration: DressProductItemDecorationForWishList
    /**
     * Cached copy of whether selectedIds is non-empty. updateActionButtons only touches the
     * buttons when this changes, and delete and share do nothing while it is false.
     */
    private var hasSelection = false
    private var statusBarHeight = 0
    /**
     * Running sum of the vertical scroll deltas from onScrolled. It is compared with
     * statusBarHeight to decide whether the back-to-top icon shows.
     */
    private var scrollOffset = 0
    /**
     * Last page loaded. Each list response overwrites it from its pageInfo, using 1 when pageInfo
     * is absent, and it is reset to 1 after a delete.
     */
    @JvmField
    @Autowired(name = "lastWishListPage") var currentPage = 1
    @JvmField
    @Autowired(name = "totalWishListPage") var totalPage = 1
    private val spanCount = 2
    /**
     * Cap on selectedIds: a tap that would select a 101st item shows a toast instead.
     */
    private val maxSelectCount = 100
    private var videoViewManager: VideoViewManager? = VideoViewManager()
    /**
     * The adapter is built over this same list, so it is changed in place and followed by a notify
     * call.
     */
    private val products = ArrayList<ProductListBean>()
    private val selectedIds = ArrayList<Long>()
    /**
     * Ids already present in products, used to drop duplicates when a loaded page overlaps what is
     * shown.
     */
    private val productIdSet = hashSetOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarTitle("static.common.wishlist", 2131954127)
        topBar.setBackVisible(true)
        topBar.setBackListener { closePage() }
        // initData must run first so that products is filled before initViews sizes the item
        // decoration from products.size.
        initData()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // products holds these same bean objects and may have toggled their flag, so the shared
        // beans are unselected before the screen goes away.
        SessionState.getInstance().productListBeans.forEach {
            it.isEditSelete = false
        }
        videoViewManager?.releaseParent(this)
        adapter?.release()
    }

    override fun onPause() {
        super.onPause()
        videoViewManager?.pauseVisibleVideos(binding.rvDress)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager?.resumePausedVideos()
    }

    override fun startObserver() {
        viewModel.productListData.observe(this, Observer { onProductListLoaded(it) })
        viewModel.optionFavorData.observe(this, Observer { onDeleteFinished(it) })
        viewModel.shareData.observe(this, Observer { onShareLoaded(it) })
    }

    override fun initBinding(layoutInflater: LayoutInflater): ActivityWishlistEditBinding {
        return ActivityWishlistEditBinding.inflate(layoutInflater)
    }

    private fun closePage() {
        finish()
        // Passing zero for both animations closes the page without a transition.
        overridePendingTransition(0, 0)
    }

    private fun enableLoadMore() {
        binding.refreshLayout.setEnableLoadMore(true)
    }

    private fun scrollToTop() {
        binding.rvDress.smoothScrollToPosition(0)
    }

    /**
     * Sends every selected id for removal. The loading indicator stays up until onDeleteFinished
     * hides it.
     */
    private fun deleteSelected() {
        if (hasSelection) {
            TrackingFacade.getInstance().trackTutorialView()
            showLoading()
            viewModel.deleteFavors(selectedIds)
        }
    }

    private fun shareSelected() {
        if (hasSelection) {
            TrackingFacade.getInstance().trackUnreadView()
            showLoading()
            // Joins the ids with a comma after each one, so ids 5 and 7 give "5,7,".
            var string = ""
            selectedIds.forEach {
                string += "$it,"
            }
            viewModel.requestShareInfo(string)
        }
    }

    /**
     * On success, opens the share sheet with the description, image and link from the response. A
     * success with null data shows nothing, and any other status shows the generic error toast.
     */
    private fun onShareLoaded(result: DataResult<FavorShortShareBean>) {
        hideLoading()
        when (result.status) {
            DataStatus.SUCCESS -> {
                result.data?.let {
                    CiderShareManager.getInstance().showShareSheet(
                            this, it.shareDesc, it.shareImgUrl, it.shareLinkUrl, "wishlist",
                            SessionState.getInstance().shareInfo, "wishlist_share_pop_up", false, "")
                }
            }
            else -> ToastUtils.showTranslatedToast("base.service.errortips", 2131953288)
        }
    }

    /**
     * Merges one page of favourites into products, updates the paging state and re-enables load
     * more; on failure it only ends the load-more spinner and shows a toast.
     */
    private fun onProductListLoaded(result: DataResult<ProductList>) {
        hideLoading()
        when (result.status) {
            DataStatus.SUCCESS -> {
                result.data?.also {
                    currentPage = it.pageInfo?.currentPage ?: 1
                    totalPage = it.pageInfo?.totalPage ?: 1
                    if (!it.productList.isNullOrEmpty()) {
                        it.productList.forEach { productListBean ->
                            if (!productIdSet.contains(productListBean.productId)) {
                                productListBean.isRecommend = true
                                AppUtils.copyProductListFields(productListBean, it)
                                productListBean.isWishListFavor = true
                                productListBean.sceneName = it.sceneName
                                productListBean.pageName = "1044222"
                                productListBean.sectionId = "1044819"
                                // The container name is the page name plus optional scene and
                                // collection parts. For example, sceneName "abc" and collectionId
                                // "9" give "1044222,R-abc,C-9", and an empty sceneName drops the
                                // ",R-" part.
                                val containerNameBuilder = StringBuilder()
                                containerNameBuilder.append("1044222")
                                if (!TextUtils.isEmpty(it.sceneName)) {
                                    containerNameBuilder.append(",R-")
                                    containerNameBuilder.append(it.sceneName)
                                }
                                if (!TextUtils.isEmpty(it.collectionId)) {
                                    containerNameBuilder.append(",C-")
                                    containerNameBuilder.append(it.collectionId)
                                }
                                productListBean.containerName = containerNameBuilder.toString()
                                products.add(productListBean)
                                productIdSet.add(productListBean.productId)
                            }
                        }
                    }
                    // Both counts are derived from the new product total, with the adapter's set
                    // one higher than the decoration's.
                    itemDecoration.headerCount = products.count()
                    adapter?.setHeaderCount(products.count() + 1)
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(true)
                    adapter?.notifyDataSetChanged()
                    // Closes the screen once the last page has loaded and no products remain, for
                    // example after every favourite has been deleted.
                    if (currentPage >= totalPage && products.size <= 0) {
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
            }
            else -> {
                // The failure path still ends the load-more state and turns it back on, so the
                // user can pull again to retry.
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(true)
                ToastUtils.showTranslatedToast("base.service.errortips", 2131953288)
            }
        }
    }

    /**
     * On success, announces the removed ids, drops them from products, selectedIds and
     * productIdSet, and then requests page 1 again. On failure, the list and selection stay as
     * they were.
     */
    private fun onDeleteFinished(result: DataResult<Any>) {
        hideLoading()
        when (result.status) {
            DataStatus.SUCCESS -> {
                // Posted on the default EventBus so other listeners learn which product ids were
                // removed.
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.REMOVE_FAVOR, selectedIds))
                ToastUtils.showTranslatedToast("deleteitems.wishList.toast", 2131953164)
                val iterator = products.iterator()
                while (iterator.hasNext()) {
                    // The loop stops early once every selected id has been matched and removed,
                    // rather than walking the rest of products.
                    if (selectedIds.size > 0) {
                        val productListBean = iterator.next()
                        if (selectedIds.contains(productListBean.productId)) {
                            productListBean.isEditSelete = false
                            iterator.remove()
                            selectedIds.remove(productListBean.productId)
                            productIdSet.remove(productListBean.productId)
                        }
                    } else {
                        break
                    }
                }
                selectedIds.clear()
                updateActionButtons()
                adapter?.notifyDataSetChanged()
                // The response to this request goes through onProductListLoaded, which appends
                // only ids not already shown.
                currentPage = 1
                viewModel.loadProductList(currentPage)
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(true)
            }
            else -> ToastUtils.showTranslatedToast("base.service.errortips", 2131953288)
        }
    }

    /**
     * Builds the adapter only once, over the products list. Item actions on beans still in
     * products flip isEditSelete and redraw that row.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = ProductForWishListAdapter(mActivity, products, binding.rvDress, false, true).apply {
                setHolderListener(object : EmptyProductListener() {
                    override fun onProductAction(action: ProductHolder.Action, productId: Long, productListBean: ProductListBean?) {
                        if (productListBean != null && products.indexOf(productListBean) >= 0) {
                            // Deselecting is still allowed at the cap; only adding a new selection
                            // is refused.
                            if (selectedIds.size >= maxSelectCount && !productListBean.isEditSelete) {
                                ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("wishlist.management.excess", 2131954130))
                                return
                            }
                            productListBean.isEditSelete = !productListBean.isEditSelete
                            adapter?.notifyItemChanged(products.indexOf(productListBean))
                            // Only PRODUCT_CLICK updates selectedIds. Other actions flip the flag
                            // and redraw the row but leave the selection list unchanged.
                            if (action == ProductHolder.Action.PRODUCT_CLICK) {
                                if (productListBean.isEditSelete) {
                                    if (!selectedIds.contains(productId)) {
                                        selectedIds.add(productId)
                                    }
                                } else {
                                    if (selectedIds.contains(productId)) {
                                        selectedIds.remove(productId)
                                    }
                                }
                                updateActionButtons()
                            }
                        }
                    }
                })
            }
        }
    }

    private fun initData() {
        viewModel.getShareCustomInfo()
        // Reuses the beans already kept in SessionState and records their ids so that later pages
        // skip them.
        products.addAll(SessionState.getInstance().productListBeans)
        SessionState.getInstance().productListBeans?.forEach {
            productIdSet.add(it.productId)
        }
        // Opened by its link, nothing is handed over: the page loads the favourites itself.
        if (products.isEmpty()) viewModel.loadProductList(currentPage)
    }

    private fun initViews() {
        binding.tvDelete.setTextOrResource(AppUtils.getStringResource(2131952318), 2131952048)
        binding.tvShare.setTextOrResource(AppUtils.getStringResource(2131952320), 2131953292)
        statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        initAdapter()
        // The decoration is created with the current product count; onProductListLoaded keeps its
        // headerCount up to date afterwards.
        itemDecoration = DressProductItemDecorationForWishList(products.size,
                        false,
                        AppUtils.dpToPxWithContext(mActivity, 0f),
                        AppUtils.dpToPxWithContext(mActivity, 2f),
                        AppUtils.dpToPxWithContext(mActivity, 20f)).apply {
            binding.rvDress.addItemDecoration(this)
        }
        binding.rvDress.adapter = adapter
        layoutManager = CiderGridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // these view types take a single column, all others fill the row
                override fun getSpanSize(position: Int): Int {
                    return when (adapter?.getItemViewType(position)) {
                        100, 200, 800, 817, 815 -> 1
                        else -> this@WishListEditActivity.spanCount
                    }
                }
            }
        }
        binding.rvDress.layoutManager = layoutManager
        // Load more is switched on 100 ms after setup rather than immediately.
        mainHandler.postDelayed({
            enableLoadMore()
        }, 100)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page number is worked out before the check. Past totalPage, load more is
                // switched off until a later list response turns it back on.
                val nextPage = currentPage + 1
                // With currentPage 2 and totalPage 3, page 3 is requested; with currentPage 3,
                // nextPage 4 is past the total, so load more stops.
                if (nextPage <= totalPage) {
                    viewModel.loadProductList(nextPage)
                } else {
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
            }
        })
        binding.rvDress.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is negative when scrolling up, so the sum follows the net distance scrolled
                // since the listener was added.
                scrollOffset += dy
                setBackToTopVisible(scrollOffset > statusBarHeight)
            }
        })
        binding.iconImage.setOnClickListener { scrollToTop() }
        // Both buttons ignore repeat taps within one second.
        ViewClickUtils.setThrottleClickListener(binding.tvDelete, 1000L) { deleteSelected() }
        ViewClickUtils.setThrottleClickListener(binding.tvShare, 1000L) { shareSelected() }
    }

    private fun setBackToTopVisible(show: Boolean) {
        if (show) {
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.GONE
        }
    }

    /**
     * The buttons' selected state mirrors whether anything is chosen. They are only written when
     * that answer flips from false to true or back.
     */
    private fun updateActionButtons() {
        val hasSelection = selectedIds.size > 0
        if (this.hasSelection != hasSelection) {
            this.hasSelection = hasSelection
            binding.tvDelete.isSelected = hasSelection
            binding.tvShare.isSelected = hasSelection
        }
    }
}
