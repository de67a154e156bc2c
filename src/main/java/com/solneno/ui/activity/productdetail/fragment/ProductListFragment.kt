/*
 * Shows a two-column grid of products recommended for one product id, paging through results from
 * ProductListViewModel. The view model appends each page to a shared list, and this fragment tells
 * the adapter which rows are new by keeping the count it has already reported. The adapter gets no
 * row notifications until a ShowListEvent arrives. setProductId must be called before initView,
 * because initView requests the first page with mProductId. Item clicks either add the product to
 * the bag directly or open the quick-add screen, and they also send tracking events. Videos and
 * scrolling are paused or released to follow the fragment lifecycle.
 */
package com.solneno.ui.activity.productdetail.fragment

import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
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
import com.solneno.databinding.FmProductListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.InAppDialogManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.SimpleOnProductActionListener
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.event.ChildScrollEvent
import com.solneno.ui.event.ChildToFirstEvent
import com.solneno.ui.event.ShowListEvent
import com.solneno.ui.event.TopHideEvent
import com.solneno.utils.AddToCartUtil
import com.solneno.utils.NotificationsUtils
import app.util2.ScreenSize as ScreenUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductListFragment: BaseVMFragment<ProductListViewModel, FmProductListBinding>() {
    /**
     * Stays 0 unless setProductId runs first; every recommend-list request sends this id.
     */
    private var mProductId: Long = 0
    /**
     * Stays false until ShowListEvent. While it is false, loaded pages are kept in the view
     * model's list but the adapter is not notified.
     */
    private var showList = false
    private var adapter: ProductForWishListAdapter? = null
    /**
     * Number of rows the adapter has been told about. For example, if lastCount is 10 and the list
     * grows to 18, the adapter gets notifyItemRangeInserted(10, 8) and lastCount becomes 18.
     */
    private var lastCount:Int = 0

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    fun setProductId(productId: Long) : ProductListFragment {
        this.mProductId = productId
        return this
    }

    override fun startObserver() {
        viewModel.productListLiveData.observe(this) {
            // The load-more spinner is stopped whether the request succeeded or failed.
            binding.refreshLayout.finishLoadMore()
            if (it.status == DataStatus.SUCCESS) {
                println("visibleView = ${ScreenUtils.isVisibleView(binding.rvList)}")
                if (adapter != null && showList) {
                    // Reports rows from lastCount onward as inserted. lastCount then moves to the
                    // current size, so the next page starts after the rows already handled.
                    adapter?.notifyItemRangeInserted(lastCount , viewModel.productList.size - lastCount)
                    lastCount = viewModel.productList.size
                }
                val currentPage = it.data?.pageInfo?.currentPage.getValue()
                val totalPage = it.data?.pageInfo?.totalPage.getValue()

                // Load-more stays enabled only while pages remain; for example, currentPage 3 of
                // totalPage 3 turns it off.
                binding.refreshLayout.setEnableLoadMore(currentPage < totalPage)

            } else  {
                // After a failure, load-more stays enabled so the user can retry. The view model
                // advances its page only on success, so the retry asks for the same page.
                binding.refreshLayout.setEnableLoadMore(true)
            }
        }

        viewModel.addToBagLiveData.observe(this) {
            // Hides the loading shown by the click handler for the direct add-to-bag path.
            hideLoading()
            if (it.status == DataStatus.SUCCESS) {
                ToastUtil.showToast((TranslationManager.getInstance()
                    .getTranslationByKey("bag.add.addsuccess",
                        R.string.added_to_bag_successfully)))
            } else {
                // A failure shows a toast only when the error carries a non-empty message.
                if (!TextUtils.isEmpty(it.exception?.msg)) {
                    ToastUtil.showToast(it.exception?.msg)
                }
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?) : FmProductListBinding{
        return FmProductListBinding.inflate(layoutInflater, parent, false)
    }

    private fun initAdapter() {
        binding.rvList.addItemDecoration(DressProductItemDecoration(0, Util.dip2px(mActivity, 12.0f), Util.dip2px(mActivity, 6.0f), Util.dip2px(mActivity, 15.0f)))
        // The adapter is given the view model's own list instance, so rows appended there show up
        // once the adapter is notified of them.
        adapter = ProductForWishListAdapter(mActivity, viewModel.productList, binding.rvList).apply {
            setPageInfo("1044264", "1044570", "")
        }
        // Rows already in the list when the adapter is built count as reported.
        lastCount = viewModel.productList.size
        adapter?.setFragment(this)
        adapter?.setInDpd()
        adapter?.setOnProductActionListener(object : SimpleOnProductActionListener() {
            override fun onAction(action: ProductHolder.Action, productId: Long) {
                when (action) {
                    ProductHolder.Action.ADD_FAVOR -> {
                        // On ADD_FAVOR, the notification prompt opens only when the push info
                        // returns target "Bottom", dialog type "Modal" and channelType 0.
                        InAppDialogManager.getInstance().getPushInfo("Cart", "Btn_Favor", this@ProductListFragment) { pageStyle: InAppPushPageStyleBean?, targetPage: String?, dialogType: String?, dialogLink: String?, channelType: Int, channelLink: String? ->
                            if (TextUtils.equals("Bottom", targetPage) && TextUtils.equals("Modal", dialogType) && channelType == 0) {
                                NotificationsUtils.showOpenNotificationDialog(mActivity, "favor")
                            }
                        }
                    }
                    else -> {}
                }
            }
        })

        adapter?.setItemClickListener {
            // The clicked view's tag must hold the ProductListBean it shows, or this cast throws.
            val itemData = it.tag as ProductListBean
            AddToCartUtil.setPageSource("productlist_ymail")
            ReportPointManager.getInstance().reportQuickAddToBagClick(itemData)
            // Stays 0 when the item is not found in the list.
            var position = 0
            if (viewModel.productList.contains(itemData)) {
                position = viewModel.productList.indexOf(itemData)
            }

            // The item goes straight to the bag only when all of these hold: skip-pop info is
            // present with flag 1, the skuId is positive, and businessTracking is non-empty.
            // Otherwise the quick-add screen opens.
            if (itemData.skipAddItemPopViewInfo != null && itemData.skipAddItemPopViewInfo.skipAddItemPopView == 1 && itemData.skipAddItemPopViewInfo.skuId > 0 && !TextUtils.isEmpty(
                    itemData.businessTracking)) {
                showLoading()
                viewModel.addItemToBag(
                    itemData.skipAddItemPopViewInfo.skuId,
                    itemData.listSource,
                    if (TextUtils.isEmpty(itemData.skipAddItemPopViewInfo.size)) "" else itemData.skipAddItemPopViewInfo.size,
                    "",
                    itemData.productHolderIndex.getValue().toString(),
                    "",
                    "1", itemData.businessTracking
                )
            } else {
                ActivityJumpUtil.jumpQuickAddToBagActivity(
                    0,
                    itemData.pageInfo?.currentPage.getValue(),
                    position,
                    itemData.productId,
                    0,
                    1,
                    2,
                    "quick_add_cart",
                    "0",
                    itemData.listTitle,
                    "",
                    itemData.productName,
                    itemData.businessTracking, "")
            }

            //给后场埋点：加入购物车点击
            val currentPointSpm =
                CompanyReportPointManager.getInstance().getCurrentSpmStr("1044264",
                    "1044570",
                    "" + (itemData.productHolderIndex + 1))
            val currentPointScm =
                CompanyReportPointManager.getInstance().getCurrentScmStr("b1043174",
                    "",
                    "" + itemData.productId)
            //增加参数
            val jsonObject: MutableMap<String, Any> = HashMap()

            // The last home spm and scm from CiderGlobalManager are sent as extra parameters with
            // the quick-add event.
            val lastHomeOperationSpm = CiderGlobalManager.getInstance().lastHomeSpm
            jsonObject["lastHomeOperationSpm"] = lastHomeOperationSpm
            val lastHomeOperationScm = CiderGlobalManager.getInstance().lastHomeScm
            jsonObject["lastHomeOperationScm"] = lastHomeOperationScm
            CompanyReportPointManager.getInstance().cReportQuickAddToShoppingBagEvent(
                currentPointSpm, currentPointScm, jsonObject)

            // The position reported here is the zero-based list index, or 0 when the item was not
            // found.
            ReportPointManager.getInstance()
                .reportQuickAddToShoppingBagEvent(position.toString(),
                    itemData.productId,
                    itemData.spuCode,
                    itemData.productName,
                    "ProductDetail",
                    CiderGlobalManager.getInstance().operationUpdateTime.toString())
        }

        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val layoutManager = CiderGridLayoutManager(mActivity, 2)
        // View types 100, 200 and 800 take one of the two columns. Any other type takes the full
        // width, and so does a null type when there is no adapter.
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter?.getItemViewType(position)
                return if (type == 100 || type == 200 || type == 800) {
                    1
                } else {
                    2
                }
            }
        }
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
    }

    override fun initView() {
        // The first page is requested before the adapter exists, and its result arrives through
        // the observer set in startObserver.
        viewModel.getRecommendList(mProductId)
        initAdapter()
        binding.refreshLayout.setOnLoadMoreListener {
            // Each load-more call asks for the next page; the view model tracks which page that
            // is.
            viewModel.getRecommendList(mProductId)
        }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
               // Every scroll-state change is broadcast so other EventBus subscribers can react to
               // it.
               EventBus.getDefault().post(ChildScrollEvent(newState))
            }
        })
    }

    /**
     * 强制停止RecycleView的滑动
     */
    private fun forceStopRecycleViewScroll() {
        // A synthetic ACTION_CANCEL at (0,0) ends the touch sequence the list is handling.
        binding.rvList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_CANCEL,
            0f, 0f, 0))
    }

    override fun useLazyLoad(): Boolean {
        return true
    }


    private val videoViewManager = VideoViewManager()

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
    }

    override fun onPause() {
        super.onPause()
        // Visible videos are paused before the scroll is cancelled, so they can be resumed in
        // onResume.
        videoViewManager.pauseVisibleVideos(binding.rvList)
        forceStopRecycleViewScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees adapter and video resources after the view model's list is no longer shown.
        adapter?.release()
        videoViewManager.releaseParent(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scrollToFirst(event: ChildToFirstEvent) {
        // Jumps to the top without animation.
        binding.rvList.scrollToPosition(0)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showList(event: ShowListEvent) {
        // From now on every successful page refreshes the list. Rows loaded before this event are
        // reported as inserted here, unless the list is empty.
        showList = true
        if (viewModel.productList.size != 0) {
            // Covers rows from lastCount to the end that arrived while showList was false.
            adapter?.notifyItemRangeInserted(lastCount, viewModel.productList.size - lastCount)
            lastCount = viewModel.productList.size
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun canScroll(event: TopHideEvent) {
    }
}
