/*
 * Shows a paginated two-column grid of products similar to one product and style, with quick
 * add-to-bag on each card. initView asks SimilarListViewModel for the first page, and each
 * load-more asks for the next one. The view model appends new, unique items to its shared
 * productList. On the first success the observer builds the adapter over that same list; after
 * that it only notifies the appended range, using lastCount as the boundary. setProductAndStyleId
 * must be called before initView runs, because initView reads both ids; a style-change event
 * clears the list and restarts from page one.
 */
package com.solneno.ui.activity.productdetail.fragment

import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmSimilarListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.InAppDialogManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.SimpleOnProductActionListener
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.event.ChildScrollEvent
import com.solneno.ui.event.ChildToFirstEvent
import com.solneno.ui.event.ProductStyleChangeEvent
import com.solneno.ui.event.TopHideEvent
import com.solneno.utils.AddToCartUtil
import com.solneno.utils.NotificationsUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimilarListFragment : BaseVMFragment<SimilarListViewModel, FmSimilarListBinding>() {
    private var mProductId: Long = 0
    private var mStyleId: Long = 0
    private var adapter: ProductForWishListAdapter? = null
    /**
     * Number of productList items the adapter already knows about, so the next success inserts
     * from here; e.g. a first page of 10 sets it to 10, and a second page adding 8 notifies
     * positions 10 to 17 and sets it to 18.
     */
    private var lastCount = 0 //上一次刷新时，列表的长度
    private val videoViewManager: VideoViewManager = VideoViewManager()
    /**
     * Returns this so the ids can be chained onto construction.
     */
    fun setProductAndStyleId(productId: Long, styleId: Long): SimilarListFragment {
        this.mProductId = productId
        this.mStyleId = styleId
        return this
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    override fun startObserver() {
        // Every list result hides the loading view and ends the load-more animation before the
        // branch on status.
        viewModel.productListLiveData.observe(this) {
            hideLoading()
            binding.refreshLayout.finishLoadMore()
            if (it.status == DataStatus.SUCCESS) {
                // The adapter wraps viewModel.productList itself, so only the newly appended tail
                // has to be notified.
                if (adapter != null) {
                    adapter!!.notifyItemRangeInserted(lastCount, viewModel.productList.size - lastCount)
                    lastCount = viewModel.productList.size
                } else {
                    initAdapter()
                }

                val pageInfoBean = it.data?.pageInfo
                val currentPage = pageInfoBean?.currentPage.getValue()
                val totalPage = pageInfoBean?.totalPage.getValue()
                // Load-more stays on while currentPage < totalPage; e.g. page 3 of 3 turns it off.
                // Missing page info is read through getValue.
                binding.refreshLayout.setEnableLoadMore(currentPage < totalPage)
            } else {
                // After a failure load-more stays on so the user can pull again; the view model
                // advances its page only on success, so the same page is retried.
                binding.refreshLayout.setEnableLoadMore(true)
            }
        }
        viewModel.addToBagLiveData.observe(this) { stateValue ->
            hideLoading()
            if (stateValue.status == DataStatus.SUCCESS) {
                ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess", R.string.added_to_bag_successfully))
            } else if (!TextUtils.isEmpty(stateValue.exception?.msg)) {
                ToastUtil.showToast(stateValue.exception?.msg)
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmSimilarListBinding {
        return FmSimilarListBinding.inflate(layoutInflater, container, false)
    }


    /**
     * Runs once, on the first successful page, and binds the adapter to the live list that later
     * pages append to.
     */
    private fun initAdapter() {
        binding.rvList.addItemDecoration(DressProductItemDecoration(0, Util.dip2px(mActivity, 12f), Util.dip2px(mActivity, 6f), Util.dip2px(mActivity, 15f)))
        adapter = ProductForWishListAdapter(mActivity, viewModel.productList, binding.rvList)
        adapter?.setPageInfo("1044264", "1044659", "")
        // Starts the insert boundary after the first page's items.
        lastCount = viewModel.productList.size
        adapter?.setFragment(this)
        adapter?.setInDpd()

        adapter?.setOnProductActionListener(object : SimpleOnProductActionListener() {
            override fun onAction(action: ProductHolder.Action, productId: Long) {
                // Only the favourite action is handled: it fetches in-app push info and shows the
                // notification prompt when that info is a bottom modal with count 0.
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    InAppDialogManager.getInstance().getPushInfo("Cart", "Btn_Favor", this@SimilarListFragment) { _, layout, type, _, count, _ ->
                        if (TextUtils.equals("Bottom", layout) && TextUtils.equals("Modal", type) && count == 0) {
                            NotificationsUtils.showOpenNotificationDialog(mActivity, "favor")
                        }
                    }
                }
            }
        })
        // Each card's tag carries its ProductListBean.
        adapter?.setItemClickListener { v: View ->
            val productBean = v.tag as ProductListBean
            AddToCartUtil.setPageSource("productlist_ymail")
            ReportPointManager.getInstance().reportQuickAddToBagClick(productBean)
            val list = viewModel.productList
            // Falls back to position 0 when the bean is no longer in the list, e.g. after a
            // style-change reset.
            var index = if (list.contains(productBean)) {
                list.indexOf(productBean)
            } else {
                0
            }
            // The bag is filled directly, without the size picker, only when the skip flag is 1,
            // skuId is positive and businessTracking is non-empty; in every other case the quick
            // add activity opens.
            if (productBean.skipAddItemPopViewInfo != null && productBean.skipAddItemPopViewInfo!!.skipAddItemPopView == 1 && productBean.skipAddItemPopViewInfo!!.skuId > 0
                    && !TextUtils.isEmpty(productBean.businessTracking)) {
                showLoading()
                viewModel.addItemToBag(productBean.skipAddItemPopViewInfo!!.skuId, productBean.listSource,
                        if (TextUtils.isEmpty(productBean.skipAddItemPopViewInfo!!.size)) "" else productBean.skipAddItemPopViewInfo!!.size,
                        "", productBean.productHolderIndex.getValue().toString(), "", "1", productBean.businessTracking)
            } else {
                ActivityJumpUtil.jumpQuickAddToBagActivity(0, productBean.pageInfo?.currentPage.getValue(), index, productBean.productId,
                        0, 1, 2, "quick_add_cart", "0", productBean.listTitle, "",
                        productBean.productName, productBean.businessTracking, "")
            }
            // Reported on both paths, with the same index.
            ReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(index.toString(), productBean.productId, productBean.spuCode,
                    productBean.productName, "ProductDetail", CiderGlobalManager.getInstance().operationUpdateTime.toString())
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val ciderLayoutManager = CiderGridLayoutManager(mActivity, 2)
        // Items of view type 100, 200 or 800 take one of the two columns; any other type spans the
        // full width, using the staggered manager's span count of 2.
        ciderLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val iemType = adapter?.getItemViewType(position)
                val isSingleSpan = iemType == 100 || iemType == 200 || iemType == 800
                return if (isSingleSpan) 1 else layoutManager.spanCount
            }
        }
        binding.rvList.layoutManager = ciderLayoutManager
        binding.rvList.adapter = adapter
    }

    /**
     * Shows loading, then requests the first page; load-more repeats the same call and relies on
     * the view model's page counter to fetch the next page.
     */
    override fun initView() {
        showLoading()
        viewModel.getSimilarList(mProductId, mStyleId)
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.getSimilarList(mProductId, mStyleId)
        }
        // Posts every scroll-state change on the EventBus as a ChildScrollEvent.
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                EventBus.getDefault().post(ChildScrollEvent(newState))
            }
        })
    }

    //锁定子RecycleView
    private fun forceStopRecycleViewScroll() {
        // A synthetic ACTION_CANCEL ends any touch gesture in progress, so the list stops tracking
        // a drag when the fragment pauses.
        val now = SystemClock.uptimeMillis()
        val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        binding.rvList.dispatchTouchEvent(cancelEvent)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the videos visible in the list; onResume resumes those same videos.
        videoViewManager.pauseVisibleVideos(binding.rvList)
        forceStopRecycleViewScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter and detaches the video views held for this fragment.
        adapter?.release()
        videoViewManager.releaseParent(this)
    }

    /**
     * Jumps the list back to the top when a ChildToFirstEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scrollToFirst(childToFirst: ChildToFirstEvent) {
        binding.rvList.scrollToPosition(0)
    }

    /**
     * Before any items are loaded, this only stores the new style id for the next request.
     * Otherwise it empties the list, resets lastCount to 0 and notifies a full change before
     * requesting page one again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStyleChange(styleChangeEvent: ProductStyleChangeEvent) {
        mStyleId = styleChangeEvent.styleId
        if (Util.notEmpty(viewModel.productList)) {
            viewModel.resetData()
            lastCount = 0
            adapter?.notifyDataSetChanged()
            viewModel.getSimilarList(mProductId, mStyleId)
        }
    }

    /**
     * Receives TopHideEvent but does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun canScroll(canScrollEvent: TopHideEvent) {}

}
