/*
 * Route arguments arrive in the @Autowired fields, and onCreate either loads one coupon's detail
 * with row selection turned off or loads the scene's redeemable list. Tapping a row checks it only
 * when the adapter is checkable and the item can be redeemed. The redeem button sends the picked
 * item's id to the view model's exchangePoint. productListResult fills the list and the balance
 * line. exchangeResult posts the scene's event and then a general RedeemCouponEvent, shows a toast
 * and closes the page.
 */
package com.solneno.ui.activity.shoppingbag

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.comments.CartEventBus
import app.comments.RedeemCouponEvent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcRedeemCouponBinding
import com.solneno.ui.event.ApplyCheckoutRedeemCouponEvent
import com.solneno.ui.event.ApplyUserCenterRedeemCouponEvent
import com.solneno.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * Coupons bought with points. With a coupon_id (a campaign's coupon item) that one coupon is shown;
 * otherwise the coupons the scene (CART, USER_CENTER, ...) can redeem, for the bag's checked amount.
 */
@Route(path = "/cider/redeemCoupon")
class RedeemCouponActivity : BaseVMActivity<RedeemCouponModel, AcRedeemCouponBinding>() {

    /**
     * Passed unchanged to loadRedeemableProducts together with sceneParams; the single-coupon path
     * does not read it.
     */
    @Autowired(name = "user_checked_amount")
    @JvmField
    var userCheckedAmount: String? = null

    @Autowired(name = "coupon_id")
    @JvmField
    var couponId: String? = null

    /**
     * Also chooses the event posted after a redeem: "CART", "CHECKOUT" or "USER_CENTER". Null or
     * any other value posts only RedeemCouponEvent.
     */
    @Autowired(name = "scene_params")
    @JvmField
    var sceneParams: String? = null

    /**
     * Left at its default checkable state for the list; set to not checkable before the
     * single-coupon load.
     */
    private val adapter = RedeemProductAdapter()

    override fun initBinding(inflater: LayoutInflater): AcRedeemCouponBinding = AcRedeemCouponBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rvRedeem.layoutManager = LinearLayoutManager(this)
        binding.rvRedeem.adapter = adapter
        binding.btnRedeem.text = getString(R.string.str_redeem)
        // Passes the adapter position; select ignores it while the adapter is not checkable.
        adapter.setOnItemClickListener { _, _, position -> select(position) }
        binding.btnRedeem.setOnClickListener {
            // A single coupon is redeemed as shown; from a list, the one picked.
            val picked = if (adapter.checkable) adapter.items.firstOrNull { it.checked } else adapter.items.firstOrNull()
            // Nothing is sent when no item is picked, for example in a list where no row is
            // checked or in an empty list.
            picked?.also { viewModel.exchangePoint(it.itemId) }
        }
        // An empty coupon_id counts as absent, so the list path runs.
        if (!couponId.isNullOrEmpty()) {
            // Set before the load, so select ignores taps and the button takes the first item as
            // already picked.
            adapter.checkable = false
            viewModel.loadCouponDetail(couponId!!)
        } else {
            viewModel.loadRedeemableProducts(sceneParams, userCheckedAmount)
        }
    }

    private fun select(position: Int) {
        val item = adapter.getItem(position) ?: return
        if (!adapter.checkable) return
        // A coupon the user cannot redeem (too few points, amount under its threshold) is not picked.
        if (item.canRedeem != true) {
            // A null canRedeem is treated like false. Without tip text the tap is ignored
            // silently.
            if (!item.forbidRedeemTips.isNullOrEmpty()) ToastUtil.showToast(item.forbidRedeemTips)
            return
        }
        // Identity comparison clears every other row, so at most one row is checked when the
        // button looks for it.
        adapter.items.forEach { it.checked = it === item }
        // Any row's checked flag may have changed, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun startObserver() {
        viewModel.productListResult.observe(this) { result ->
            if (result.status == DataStatus.ERROR) {
                // On error the message is shown if there is one, and the current list is left as
                // it was.
                result.error?.msg?.also { ToastUtil.showToast(it) }
                return@observe
            }
            val list = result.data ?: return@observe
            // The balance line changes only when the response carries points; otherwise the
            // layout's text stays.
            if (!list.userAvailablePoints.isNullOrEmpty()) {
                binding.tvRedeemPoints.text = getString(R.string.str_redeem_subtitle_balance) + ": " + list.userAvailablePoints
            }
            // Null entries are dropped, and a null list clears the adapter.
            adapter.submitList(list.list?.filterNotNull() ?: emptyList())
        }
        viewModel.exchangeResult.observe(this) { result ->
            if (result.status == DataStatus.ERROR) {
                result.error?.msg?.also { ToastUtil.showToast(it) }
                return@observe
            }
            // Missing couponCode or couponId become empty strings, so the scene event is still
            // posted.
            val message = result.data?.respMessage
            val code = message?.couponCode.orEmpty()
            // The page that opened this one applies or reloads the coupon it now holds.
            when (sceneParams) {
                "CART" -> EventBus.getDefault().post(CartEventBus(code))
                "CHECKOUT" -> EventBus.getDefault().post(ApplyCheckoutRedeemCouponEvent(message?.couponId.orEmpty(), code))
                "USER_CENTER" -> EventBus.getDefault().post(ApplyUserCenterRedeemCouponEvent())
            }
            // Posted for every scene after the scene-specific event, right before the page closes.
            EventBus.getDefault().post(RedeemCouponEvent())
            ToastUtil.showToast(getString(R.string.str_redeem_success_toast))
            finish()
        }
    }
}
