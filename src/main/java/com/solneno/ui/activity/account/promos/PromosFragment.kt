/*
 * Shows the combined promos list from PromosVM and copies a benefit's code when its row is tapped.
 * Loads start on view setup, on pull-to-refresh and on each RedeemCouponEvent. Results come back
 * through two LiveData streams: one redraws the list and the other swaps it for an empty page.
 * Tapping an item of itemType 7, or the expired link on the empty page, asks the view model to
 * build history items.
 */
package com.solneno.ui.activity.account.promos

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataResult
import com.solneno.databinding.FmPromosBinding
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.BenefitItem
import app.comments.RedeemCouponEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util2.AppUtils
import app.util2.ToastUtils

class PromosFragment : BaseVMFragment<PromosVM,FmPromosBinding>(), BaseQuickAdapter.OnItemClickListener<BenefitItem> , BaseQuickAdapter.OnItemChildClickListener<BenefitItem> {
    /**
     * Created on the first list update and reused for every later one.
     */
    var adapter: PromosAdapter? = null
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FmPromosBinding {
        return FmPromosBinding.inflate(inflater, container, false)
    }

    /**
     * EventBus delivers this on the main thread, so the reload starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun applyRedeemCouponEvent(event: RedeemCouponEvent?) {
        viewModel.loadBenefits()
    }

    override fun initView() {
        viewModel.loadBenefits()
        binding.refreshLayout.setOnRefreshListener { l -> handleRefresh(l) }
    }

    private fun handleRefresh(l: RefreshLayout) {
        viewModel.loadBenefits()
    }

    private fun updateList(d: DataResult<Boolean>?) {
        binding.refreshLayout.visibility = View.VISIBLE
        binding.group.visibility = View.GONE
        // Only the first update hands viewModel.displayItems to the adapter; later updates just
        // notify, so they rely on the adapter still holding that same list.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        } else {
            adapter = PromosAdapter()
            adapter!!.submitList(viewModel.displayItems)
            adapter!!.setOnItemClickListener(this)
            adapter!!.addOnItemChildClickListener(R.id.tv_see_all, this)
            binding.recyclerView.adapter = adapter
        }
        binding.refreshLayout.finishRefresh()
    }

    private fun updateEmptyState(d: DataResult<Int>?) {
        val state =(d?.data)
        // A null result or payload is ignored, and states other than 1 and 2 change nothing.
        if (state == null) return
        when (state) {
            1 -> {
                binding.refreshLayout.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
                binding.loadStatus.showEmpty()
            }
            2 -> {
                binding.refreshLayout.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
                binding.loadStatus.showEmpty()
                binding.messageText.setTextOrResource("promos.title.expired", R.string.promos_title_expired)
                // Assigning flags replaces every paint flag, anti-aliasing included, which is why
                // anti-aliasing is switched back on next.
                binding.messageText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                binding.messageText.paint.isAntiAlias = true
                binding.messageText.setOnClickListener { v -> onEmptyPageRetry(v) }
            }

            else -> {}
        }
    }

    private fun onEmptyPageRetry(v: View) {
        binding.refreshLayout.visibility = View.VISIBLE
        binding.group.visibility = View.GONE
        viewModel.buildHistoryItems()
        TrackingFacade.getInstance().trackFeatureUse("all", "fromemptypage")
    }

    /**
     * Child clicks are registered only for R.id.tv_see_all, and only items with itemType 7 act on
     * them.
     */
    override fun onClick(adapter: BaseQuickAdapter<BenefitItem, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item != null && item.itemType == 7) {
            viewModel.buildHistoryItems()
            TrackingFacade.getInstance().trackFeatureUse("all", "fromlistpage")
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<BenefitItem, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        val type = item?.benefitType ?: return
        // Each benefitType reads its own code field. A null item, a null type or an unknown type
        // does nothing.
        when (type) {
            "COUPON" -> if (copyTxt(item.couponCode)) return
            "GIFT_CARD" -> if (copyTxt(item.giftCardCode)) return
            "STORE_CREDIT" -> if (copyTxt(item.storeCreditCode)) return
        }
    }

    private fun copyTxt(code: String?): Boolean {
        // Returns true and shows the copied toast only when the copy succeeds; otherwise nothing
        // is shown.
        if (AppUtils.copyToClipboardSafely(context, code)) {
            ToastUtils.showTranslatedToast("cart.logistic.copySuccess", R.string.cart_logistic_copySuccess)
            return true
        }
        return false
    }

    override fun startObserver() {
        viewModel.contentReizeLiveData.observe(this
        ) { r: DataResult<Boolean>? -> updateList(r) }
        viewModel.contentEmptyLiveData.observe(this
        ) { state: DataResult<Int>? -> updateEmptyState(state) }
    }

    override fun useLazyLoad(): Boolean {
        return true
    }
}
