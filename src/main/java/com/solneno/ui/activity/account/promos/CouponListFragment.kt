/*
 * Shows the user's coupons from CouponListVM in a pull-to-refresh RecyclerView, or an empty state
 * when there is nothing to list. Loads are started by initView, by pull-to-refresh and by
 * RedeemCouponEvent. Results come back through three LiveData streams observed in startObserver: a
 * redeem count that reveals the header, a list-ready signal that builds or updates the adapter,
 * and an empty-state code that swaps the list for the empty view. Tapping a coupon copies its
 * code, and the footer button or the underlined empty-state title asks the view model to append
 * used and expired coupons.
 */
package com.solneno.ui.activity.account.promos

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.databinding.FmCouponListBinding
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CouponNewListBean
import app.comments.RedeemCouponEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.AppUtils
import app.util2.ToastUtils

class CouponListFragment : BaseVMFragment<CouponListVM, FmCouponListBinding>(),
    BaseQuickAdapter.OnItemClickListener<CouponNewListBean.CouponListsBean>,
    BaseQuickAdapter.OnItemChildClickListener<CouponNewListBean.CouponListsBean> {
    override fun useLazyLoad(): Boolean {
        return true
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmCouponListBinding {
        return FmCouponListBinding.inflate(inflater, container, false)
    }

    /**
     * Created on the first list-ready emission rather than in initView, so every use must check
     * isInitialized first.
     */
    private lateinit var adapter: CouponAdapter

    override fun initView() {
        // Requests the available and the restricted lists together; the view model reports back
        // only once both requests have finished.
        viewModel.refresh()
        binding.headerContainer.setOnClickListener {
            openRedeemPage(it)
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    /**
     * Opens the redeem screen through ARouter, passing the same USER_CENTER scene that the view
     * model sends with its coupon requests.
     */
    fun openRedeemPage(view: View) {
        ARouter
            .getInstance()
            .build("/cider/redeemCoupon")
            .withString("scene_params", "USER_CENTER")
            .navigation()
    }


    override fun startObserver() {
        // The view model posts only when the redeem count is above zero, so the header stays in
        // its layout state when there are no redeemable coupons.
        viewModel.redeemCountData.observe(this, Observer {
            binding.headerContainer.visibility = View.VISIBLE
        })

        viewModel.listReadyData.observe(this, Observer {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.couponGroup.visibility = View.GONE
            // Later emissions only call notifyDataSetChanged, which depends on the view model
            // clearing and refilling displayList in place instead of replacing it.
            if (::adapter.isInitialized) {
                adapter.notifyDataSetChanged()
            } else {
                adapter = CouponAdapter().apply {
                    submitList(viewModel.displayList)
                    setOnItemClickListener(this@CouponListFragment)
                    addOnItemChildClickListener(R.id.button, this@CouponListFragment)
                }
                binding.rvCoupon.adapter = adapter
            }
            // Stops the pull-to-refresh spinner, because every completed load, including one where
            // a request failed, ends in a list-ready or empty-state emission.
            binding.refreshLayout.finishRefresh()
        })

        // 1: no coupons at all; 2: only used or expired coupons, offer to show them
        viewModel.emptyStateData.observe(this, Observer {
            // A null result or any code other than 1 or 2 leaves the screen unchanged.
            when (it?.data) {
                1 -> {
                    binding.refreshLayout.visibility = View.GONE
                    binding.couponGroup.visibility = View.VISIBLE
                    binding.loadStatusView.showEmpty()
                    binding.titleText.setTextOrResource(
                        "checkout.codeExpired.couponsNone", R.string.checkout_codeExpired_couponsNone
                    )
                }
                2 -> {
                    binding.refreshLayout.visibility = View.GONE
                    binding.couponGroup.visibility = View.VISIBLE
                    binding.loadStatusView.showEmpty()
                    binding.titleText.setTextOrResource(
                        "promos.title.no.coupons", R.string.promos_title_no_coupons
                    )
                    binding.titleText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    binding.titleText.paint.isAntiAlias = true
                    // The list is made visible again before appending; with only used or expired
                    // coupons, displayList is empty at this point, so the append produces just
                    // their headers and items.
                    binding.titleText.setOnClickListener {
                        binding.refreshLayout.visibility = View.VISIBLE
                        binding.couponGroup.visibility = View.GONE
                        viewModel.appendUsedAndExpired()
                        TrackingFacade.getInstance().trackFeatureUse("coupon", "fromemptypage")
                    }

                }
            }
        })
    }

    /**
     * Reloads both lists on the main thread whenever a coupon is redeemed elsewhere, as long as
     * this fragment is registered with the EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun applyRedeemCouponEvent(event: RedeemCouponEvent?) {
        viewModel.refresh()
    }

    override fun onClick(
        adapter: BaseQuickAdapter<CouponNewListBean.CouponListsBean, *>,
        view: View,
        position: Int
    ) {
        // Only the footer row (itemType 2) reacts to its button; header and coupon rows ignore the
        // click.
        adapter.getItem(position)?.also {
            if (it.itemType == 2) {
                TrackingFacade.getInstance().trackFeatureUse("coupon", "fromlistpage")
                viewModel.appendUsedAndExpired()
            }
        }

    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<CouponNewListBean.CouponListsBean, *>,
        view: View,
        position: Int
    ) {
        val bean = adapter.getItem(position)
        // Header and footer rows carry no code, so the toast appears only when the helper reports
        // that a copy succeeded.
        if (AppUtils.copyToClipboardSafely(context, bean?.couponCode)) {
            ToastUtils.showTranslatedToast("cart.logistic.copySuccess", R.string.cart_logistic_copySuccess)
        }
    }
}
