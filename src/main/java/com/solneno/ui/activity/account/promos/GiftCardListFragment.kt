/*
 * Shows the gift card list screen, switching between a list group and an empty-state group driven
 * by two LiveData streams from GiftCartListVM. The view model is asked to refresh when the view is
 * set up and on pull-to-refresh, and to load more on the load-more gesture. Each list update
 * finishes both refresh indicators and enables paging only while expired cards are not shown and
 * hasMore is set. The adapter is created on the first list update around the view model's
 * displayList and only notified afterwards, while taps on the expired link row and on a card's
 * code are handled here.
 */
package com.solneno.ui.activity.account.promos

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.databinding.FmGcListBinding
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.GCListBean
import com.solneno.widget.showButtonEmpty
import app.route.RouterHelper
import app.util2.AppUtils
import app.util2.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class GiftCardListFragment :
    BaseVMFragment<GiftCartListVM, FmGcListBinding>(),
    BaseQuickAdapter.OnItemClickListener<GCListBean.GiftCardListBean>,
    BaseQuickAdapter.OnItemChildClickListener<GCListBean.GiftCardListBean> {

    /**
     * Created on the first list update, so isInitialized has to be checked before it is used.
     */
    lateinit var adapter: GiftCardAdapter

    override fun useLazyLoad(): Boolean = true

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FmGcListBinding = FmGcListBinding.inflate(inflater, container, false)

    /**
     * Starts the first load and wires the shop title link and the refresh layout to the view
     * model.
     */
    override fun initView() {
        viewModel.refresh()
        binding.titleText.setOnClickListener {
            // The link opens only when it is non-empty; a null shopDisplay reads as empty.
            if (viewModel.shopDisplay?.giftCardShopLink.orEmpty().isNotEmpty()) {
                RouterHelper.openWebUrlDefault(viewModel.shopDisplay?.giftCardShopLink)
            }
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore()
            }

        })
    }

    /**
     * Whole-row tap handler registered through setOnItemClickListener; only the type 3 row acts,
     * logging the feature use and asking the view model for expired cards.
     */
    override fun onClick(
        adapter: BaseQuickAdapter<GCListBean.GiftCardListBean, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        // Item type 3 is the "view expired" entry
        if (item?.itemType == 3) {
            TrackingFacade.getInstance().trackFeatureUse("giftcard", "fromlistpage")
            viewModel.showExpiredCards()
        }
    }

    /**
     * Child-view handler registered for redeem_code_content only; the id check repeats that guard,
     * and the toast appears only when copyToClipboardSafely returns true.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<GCListBean.GiftCardListBean, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        if (view.id == R.id.redeem_code_content &&
            AppUtils.copyToClipboardSafely(context, item?.giftCardCode)
        ) {
            ToastUtils.showTranslatedToast("cart.logistic.copySuccess", R.string.copied_to_clipboard)
        }
    }

    override fun startObserver() {
        // Every list update switches back to the list group, since an earlier empty state may have
        // hidden it.
        viewModel.listUpdateLive.observe(this, Observer { result ->
            binding.firstGroup.visibility = View.VISIBLE
            binding.secondGroup.visibility = View.GONE
            // Later updates only call notifyDataSetChanged, so new rows appear only if they are
            // put into the list object submitted here.
            if (this::adapter.isInitialized) {
                adapter.notifyDataSetChanged()
            } else {
                adapter = GiftCardAdapter()
                adapter.submitList(viewModel.displayList)
                adapter.setOnItemClickListener(this)
                adapter.addOnItemChildClickListener(R.id.redeem_code_content, this)
                binding.gcList.adapter = adapter
            }
            val shopDisplay = viewModel.shopDisplay
            // The shop title shows only when both the button message and the link are non-empty; a
            // null shopDisplay hides it.
            if (shopDisplay?.giftCardPageShopButtonMsg.orEmpty()
                    .isNotEmpty() && shopDisplay?.giftCardShopLink.orEmpty().isNotEmpty()
            ) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = shopDisplay?.giftCardPageShopButtonMsg
            } else {
                binding.titleText.visibility = View.GONE
            }
            // Both indicators are finished because the update may answer either a refresh or a
            // load-more.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // Expired cards are shown without paging, so load-more stays off in that mode whatever
            // hasMore says.
            if (viewModel.isShowingExpired) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(viewModel.hasMore)
            }

        })

        // Values other than 1 and 2, including a null result, leave the screen unchanged.
        viewModel.emptyStateLive.observe(this, Observer { result ->
            // 1: no gift cards at all, 2: only expired gift cards
            if (result?.data == 1) {
                binding.firstGroup.visibility = View.GONE
                binding.secondGroup.visibility = View.VISIBLE
                // With the shop button flag set, the empty view gets a button labelled with the
                // shop message that opens the link when it is non-empty; otherwise a plain empty
                // view is shown.
                if (viewModel.shopDisplay?.showGiftCardShopButton == true) {
                    binding.loadStatusView.showButtonEmpty(viewModel.shopDisplay?.giftCardPageShopButtonMsg) {
                        if (viewModel.shopDisplay?.giftCardShopLink.orEmpty().isNotEmpty()) {
                            RouterHelper.openWebUrlDefault(viewModel.shopDisplay?.giftCardShopLink)
                        }
                    }
                } else {
                    binding.loadStatusView.showEmpty()
                }
                binding.footerText.setTextOrResource("checkout.codeExpired.gcNone", R.string.promo_no_expired_promos)
            } else if (result?.data == 2) {
                binding.firstGroup.visibility = View.GONE
                binding.secondGroup.visibility = View.VISIBLE
                if (viewModel.shopDisplay?.showGiftCardShopButton == true) {
                    binding.loadStatusView.showButtonEmpty(viewModel.shopDisplay?.giftCardPageShopButtonMsg) {
                        if (viewModel.shopDisplay?.giftCardShopLink.orEmpty().isNotEmpty()) {
                            RouterHelper.openWebUrlDefault(viewModel.shopDisplay?.giftCardShopLink)
                        }
                    }
                } else {
                    binding.loadStatusView.showEmpty()
                }
                // Unlike case 1, the footer here becomes an underlined link; assigning the flags
                // drops the others, so anti-aliasing is re-enabled after.
                binding.footerText.setTextOrResource("checkout.codeExpired.gc", R.string.promo_view_expired)
                binding.footerText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                binding.footerText.paint.isAntiAlias = true
                // The tap switches back to the list group at once, without waiting for the expired
                // list to arrive through listUpdateLive.
                binding.footerText.setOnClickListener {
                    binding.firstGroup.visibility = View.VISIBLE
                    binding.secondGroup.visibility = View.GONE
                    viewModel.showExpiredCards()
                    TrackingFacade.getInstance().trackFeatureUse("giftcard", "fromemptypage")
                }
            }
        })
    }

}
