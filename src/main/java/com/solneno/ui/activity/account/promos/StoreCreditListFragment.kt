/*
 * Shows a paged list of store credits driven by StoreCreditListVM: initView asks for the first
 * pages and wires pull-to-refresh and load-more to reload and loadMore, and the observers in
 * startObserver react to what the view model posts. Each listUpdatedLive emission shows the list
 * and either refreshes the adapter or builds it once over the view model's displayItems.
 * emptyStateLive swaps in the empty group, with code 1 when there are no credits at all and 2 when
 * only expired ones exist. Tapping the collapsed expired row or the expired link calls
 * showExpiredList to expand expired credits in place.
 */
package com.solneno.ui.activity.account.promos

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataResult
import com.solneno.databinding.FmScListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.SCListBean.StoreCreditListBean
import com.solneno.widget.showButtonEmpty
import app.route.RouterHelper
import app.util2.AppUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util2.ToastUtils

class StoreCreditListFragment : BaseVMFragment<StoreCreditListVM, FmScListBinding>(),
    BaseQuickAdapter.OnItemClickListener<StoreCreditListBean>,
    BaseQuickAdapter.OnItemChildClickListener<StoreCreditListBean> {

    /**
     * Null until the first list update; after that, updates only call notifyDataSetChanged instead
     * of submitting displayItems again.
     */
    private var storeCreditAdapter: StoreCreditAdapter? = null

    override fun useLazyLoad(): Boolean = true

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmScListBinding =
        FmScListBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.secondText.setTextOrResource("cart.SCList.noneReturnInfo", 2131953254)
        // Requests page 1 of both credit lists; results arrive through listUpdatedLive or
        // emptyStateLive.
        viewModel.reload()

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The view model ignores this while a request is running or when neither list has
                // more pages.
                viewModel.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.reload()
            }
        })
    }

    /**
     * Registered as the whole-row listener; only the itemType 2 row, the collapsed expired row
     * built by the view model, reacts.
     */
    override fun onClick(adapter: BaseQuickAdapter<StoreCreditListBean, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item != null && item.itemType == 2) {
            //展开过期的历史记录
            TrackingFacade.getInstance().trackFeatureUse("storecredit", "fromlistpage")
            viewModel.showExpiredList()
        }
    }

    /**
     * Registered for child clicks on R.id.iv_copy only; the toast shows only when the copy call
     * returns true, and a null item passes a null code.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<StoreCreditListBean, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (view.id == R.id.iv_copy) {
            if (AppUtils.copyToClipboardSafely(context, item?.storeCreditCode)) {
                ToastUtils.showTranslatedToast("cart.logistic.copySuccess", 2131952024)
            }
        }
    }

    override fun startObserver() {
        viewModel.listUpdatedLive.observe(this) { result: DataResult<Boolean>? ->
            binding.refreshLayout.setVisibility(View.VISIBLE)
            binding.group.setVisibility(View.GONE)
            if (storeCreditAdapter != null) {
                storeCreditAdapter!!.notifyDataSetChanged()
            } else {
                storeCreditAdapter = StoreCreditAdapter()
                storeCreditAdapter!!.submitList(viewModel.displayItems)
                storeCreditAdapter!!.setOnItemClickListener(this)
                storeCreditAdapter!!.addOnItemChildClickListener(R.id.iv_copy, this)
                // This choice is made once, when the adapter is first built; without a URL the
                // credit adapter is used alone, otherwise QuickAdapterHelper places an
                // EarnMoreAdapter after it.
                if (viewModel.jumpFissionUrl == null || viewModel.jumpFissionUrl!!.length == 0) {
                    binding.recyclerView.adapter = storeCreditAdapter
                } else {
                    val earnMoreAdapter = EarnMoreAdapter()
                    earnMoreAdapter.item = viewModel.jumpFissionUrl
                    val helper = QuickAdapterHelper.Builder(storeCreditAdapter!!).build()
                    helper.addAfterAdapter(earnMoreAdapter)
                    binding.recyclerView.adapter = helper.adapter
                }
            }
            // Both finish calls run on every update, so whichever gesture caused the load stops
            // its indicator.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // Load-more stays off while the collapsed expired row is shown; after showExpiredList
            // clears that flag, the next update turns it back on if either list has more pages.
            if (viewModel.hasExpiredItem()) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(viewModel.hasMorePages())
            }
        }
        viewModel.emptyStateLive.observe(this) { result: DataResult<Int>? ->
            when (result?.data) {
                1 -> {
                    binding.refreshLayout.setVisibility(View.GONE)
                    binding.group.setVisibility(View.VISIBLE)
                    if (viewModel.jumpFissionUrl == null || viewModel.jumpFissionUrl!!.length == 0) {
                        binding.loadStatus.showEmpty()
                    } else {
                        binding.loadStatus.showButtonEmpty(
                            TranslationManager.getTranslationOrResource("checkout.codeNumber.scEnter", 2131953539)
                        ) { view: View -> this.onEmptyButtonClick(view) }
                    }
                    binding.firstText.setTextOrResource("checkout.codeExpired.scNone", 2131952791)
                }
                2 -> {
                    binding.refreshLayout.setVisibility(View.GONE)
                    binding.group.setVisibility(View.VISIBLE)
                    if (viewModel.jumpFissionUrl == null || viewModel.jumpFissionUrl!!.length == 0) {
                        binding.loadStatus.showEmpty()
                    } else {
                        binding.loadStatus.showButtonEmpty(
                            TranslationManager.getTranslationOrResource("checkout.codeNumber.scEnter", 2131953539)
                        ) { view: View -> this.onCopyButtonClick(view) }
                    }
                    binding.firstText.setTextOrResource("checkout.codeExpired.sc", 2131952136)
                    // setFlags replaces every paint flag with the underline flag alone, so
                    // anti-aliasing has to be set again on the next line.
                    binding.firstText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
                    binding.firstText.getPaint().isAntiAlias = true
                    binding.firstText.setOnClickListener { view: View -> this.onExpiredLinkClick(view) }
                }
            }
        }
    }

    private fun onEmptyButtonClick(view: View?) {
        RouterHelper.openWebUrlDefault(viewModel.jumpFissionUrl)
    }

    private fun onCopyButtonClick(view: View?) {
        RouterHelper.openWebUrlDefault(viewModel.jumpFissionUrl)
    }

    //点击已过期链接
    private fun onExpiredLinkClick(view: View?) {
        // The list is shown at once; the observer does the same when the expanded list is posted.
        binding.refreshLayout.setVisibility(View.VISIBLE)
        binding.group.setVisibility(View.GONE)
        viewModel.showExpiredList()
        TrackingFacade.getInstance().trackFeatureUse("storecredit", "- fromemptypage")
    }
}
