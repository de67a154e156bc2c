/*
 * Shows a paged list of the user's ordered products and lets the user pick up to 9 of them, then
 * hands the picks back to the rest of the app. The product list, page info and chosen positions
 * live in SessionState, so a return visit rebuilds the screen without refetching.
 * OrderProductListVM fetches pages, and startObserver either builds the adapter from the first
 * page or appends later pages. Tapping the confirm text stores the chosen positions, posts
 * OrderChangedEvent and finishes. The checked flags on the shared product objects are cleared on
 * confirm and on destroy, so only the stored position set carries the selection.
 */
package com.solneno.ui.activity.main.fragment.post

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcOrderProductListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.PageInfo
import com.solneno.ui.bean.kt.RelatedProduct
import app.comments.OrderChangedEvent
import app.util.toSafeInt
import app.util2.ToastUtils
import java.util.HashSet
import org.greenrobot.eventbus.EventBus

@Route(path = "/cider/order_product_list")
class OrderProductListActivity : BaseVMActivity<OrderProductListVM, AcOrderProductListBinding>(),
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener<RelatedProduct> {

    override fun isAutonomousLayout() = true

    private var relatedProductList: ArrayList<RelatedProduct>? = null

    // Positions in relatedProductList of the selected products
    private var checkedRelatedSet: HashSet<Int>? = null
    private var pageInfo: PageInfo? = null
    private var adapter: RelatedProductAdapter? = null
    /**
     * Index of the last product in relatedProductList: 9 for 10 products. It is the anchor for the
     * next range insertion.
     */
    private var startItemPosition = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initView()
    }

    private fun initView() {
        AnalyticsTracker.getInstance().trackSettingsView()
        binding.titleBar.setTitle("ugc.post.producttips", 2131953158)
        binding.priceText.toUpperCaseText()
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Restore the list and selection kept from an earlier visit
        relatedProductList = SessionState.getInstance().relatedProducts
        // The stored set holds indices into the stored product list. It is copied into a new set
        // below, so taps on this screen leave the stored set alone until confirm assigns it back.
        checkedRelatedSet = SessionState.getInstance().expandedOrderIds
        if (checkedRelatedSet == null) {
            checkedRelatedSet = HashSet()
        } else {
            val newCheckedRelatedSet = HashSet<Int>()
            checkedRelatedSet?.forEach {
                // Restores the check mark on each previously chosen product, looked up by its
                // stored position.
                relatedProductList?.get(it)?.checked = true
                newCheckedRelatedSet.add(it)
            }
            checkedRelatedSet = newCheckedRelatedSet
        }
        pageInfo = SessionState.getInstance().pageInfo
        // With nothing cached, the first page is requested and the adapter is built later, in the
        // observer.
        if (relatedProductList.isNullOrEmpty()) {
            viewModel.getUserOrderProductList()
        } else {
            adapter = RelatedProductAdapter().apply { submitList(relatedProductList) }
            adapter?.setOnItemClickListener(this)
            binding.recyclerView.adapter = adapter
            startItemPosition = relatedProductList?.size.toSafeInt() - 1
            var enableLoadMore = false
            // Cached pages remain, so the next request continues after the cached one: currentPage
            // 2 of 5 sets page 3.
            if (pageInfo?.currentPage != pageInfo?.totalPage) {
                viewModel.page = pageInfo?.currentPage.toSafeInt() + 1
                enableLoadMore = true
            }
            // Applied through post, so it runs on a later pass of the main thread rather than
            // during onCreate.
            binding.refreshLayout.post {
                binding.refreshLayout.setEnableLoadMore(enableLoadMore)
            }
        }
        // Brings the confirm text and its enabled state in line with the restored selection.
        updateConfirm()
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.getUserOrderProductList()
        }
        binding.priceText.setOnClickListener(this)
    }


    @SuppressLint("SetTextI18n")
    private fun updateConfirm() {
        val count = checkedRelatedSet?.size.toSafeInt()
        val s = TranslationManager.getByKey(2131952510, 2131952000)
            .uppercase()
        // With no product chosen, the confirm text is disabled and cannot be tapped.
        if (count > 0) {
            // With 3 picks this shows the translated text followed by "（3）" in full-width
            // parentheses.
            binding.priceText.text = "${s}（$count）"
            binding.priceText.isEnabled = true
        } else {
            binding.priceText.text = s
            binding.priceText.isEnabled = false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserver() {
        viewModel.productListLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                binding.refreshLayout.finishLoadMore()
                val data = it.data
                pageInfo = data?.pageInfo
                // Load more stays on while currentPage differs from totalPage.
                binding.refreshLayout.setEnableLoadMore(pageInfo?.currentPage != pageInfo?.totalPage)
                val orderProductList = data?.orderProductList
                // The first page is taken as the list itself, and the adapter is created only
                // once.
                if (relatedProductList.isNullOrEmpty()) {
                    relatedProductList = orderProductList as ArrayList<RelatedProduct>?
                    if (adapter == null) {
                        adapter =
                            RelatedProductAdapter().apply { submitList(relatedProductList) }
                        binding.recyclerView.adapter = adapter
                        adapter?.setOnItemClickListener(this)
                        startItemPosition = relatedProductList?.size.toSafeInt() - 1
                    }
                } else {
                    // A later page is appended. With 10 old items and 10 new ones, this notifies
                    // 10 inserted items from index 10, after the old last item.
                    if (!orderProductList.isNullOrEmpty()) {
                        relatedProductList?.addAll(orderProductList)
                        adapter?.notifyItemRangeInserted(startItemPosition + 1, orderProductList.size)
                        startItemPosition = relatedProductList?.size.toSafeInt() - 1
                    }
                }
                // Caching the grown list and page info lets the next visit restore the screen
                // without a request.
                SessionState.getInstance().relatedProducts = relatedProductList
                SessionState.getInstance().pageInfo = pageInfo
            } else {
                binding.refreshLayout.finishLoadMore()
                // The retry repeats the request with the view model's current page, which only
                // advances on success.
                binding.loadStatusView.showError(
                    content = TranslationManager.getByKey(2131952272, 2131953147)
                ) {
                    viewModel.getUserOrderProductList()
                }
            }
        }
    }

    /**
     * Confirm clears every checked flag on the cached objects and stores the chosen positions.
     * Listeners of OrderChangedEvent are expected to read the selection from SessionState.
     */
    override fun onClick(v: View?) {
        AnalyticsTracker.getInstance().trackTrialView()
        relatedProductList?.forEach {
            it.checked = false
        }
        SessionState.getInstance().expandedOrderIds = checkedRelatedSet
        EventBus.getDefault().post(OrderChangedEvent())
        finish()
    }

    /**
     * Toggles one product. The adapter position is used as the key in checkedRelatedSet, matching
     * the positions restored in initView.
     */
    override fun onClick(adapter: BaseQuickAdapter<RelatedProduct, *>, view: View, position: Int) {
        val relatedProduct = adapter.getItem(position)
        if (relatedProduct?.checked == true) {
            relatedProduct.checked = false
            checkedRelatedSet?.remove(position)
        } else {
            val count = checkedRelatedSet?.size?.toInt() ?: 0
            // At most 9 products can be selected
            if (count == 9) {
                ToastUtils.showShortToast(
                    TranslationManager.getByKey(2131952512, 2131951923)
                )
                return
            }
            if (relatedProduct != null) {
                relatedProduct.checked = true
                checkedRelatedSet?.add(position)
            }
        }
        updateConfirm()
        // Redraws only this row. Change animations were turned off in initView, so the row swaps
        // without a cross-fade.
        adapter.notifyItemChanged(position)
    }

    /**
     * The cached product objects outlive this screen, so their flags are reset here even when the
     * user leaves without confirming.
     */
    override fun onDestroy() {
        relatedProductList?.forEach {
            it.checked = false
        }
        super.onDestroy()
    }

    override fun initBinding(layoutInflater: LayoutInflater) =
        AcOrderProductListBinding.inflate(layoutInflater)


}
