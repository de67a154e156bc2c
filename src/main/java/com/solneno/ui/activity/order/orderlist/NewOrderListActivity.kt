/*
 * Shows the user's orders as six tabbed pages, each an OrderListFragment filtered by one order
 * type, with a count shown on each tab. The public fields are set from intent extras by the
 * ARouter injector below, and displayType and index decide which page opens first. The view model
 * supplies order counts, reloaded on every resume, and suspected-account data, loaded once during
 * setup. Both arrive through the observers in startObserver, and back presses from the top bar and
 * the system share one exit path.
 */
package com.solneno.ui.activity.order.orderlist

import android.os.Bundle
import android.view.LayoutInflater

import cider.lib.utils.CommonUtils

import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcReviewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FiveStepManager
import com.solneno.manager.InAppDialogManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.event.SuspectedAccountEvent
import com.solneno.ui.event.UpdateChooseIndex
import com.solneno.utils.NotificationsUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewOrderListActivity : BaseVMActivity<OrderStatusViewModel, AcReviewBinding>() {
    /**
     * Decides whether back navigation opens the main page instead of only finishing. It is set
     * from the push_back_to_main extra.
     */
    @JvmField
    var backToMain: Boolean = false
    /**
     * Sets the starting page, but a non-blank displayType replaces it with that type's position.
     */
    @JvmField
    var index: Int = 0
    @JvmField
    var displayType: String = ""
    @JvmField
    var isAppStartRouter: String? = null
    override fun getIsAppStartRouter() = isAppStartRouter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this screen under order_list, and onDestroy removes the same link, so the two
        // calls must stay paired.
        FiveStepManager.getInstance().addLink("order_list")
        setTopBarTitle("static.common.orders", R.string.account_item_orders)
        setTopRightView(false, false)
        topBar.hideOverlay()
        initViews()
        inAppDialog("OrderList", "", this)
    }

    override fun initBinding(layoutInflater: LayoutInflater) = AcReviewBinding.inflate(layoutInflater)

    override fun startObserver() {
        // Only SUCCESS updates the tabs, and other statuses are ignored. Counts are added in the
        // same order as the tab titles in initViews, so entry 0 is all orders and entry 5 is
        // returns. Reordering one list without the other mislabels the counts. Null data passes
        // null to each changeCount call.
        viewModel.countResult.observe(this) {
            when (it.status) {
                DataStatus.SUCCESS -> {
                    val orderStatusCount = it.data
                    val countList = ArrayList<String>().apply {
                        add(CommonUtils.changeCount(orderStatusCount?.allCount))
                        add(CommonUtils.changeCount(orderStatusCount?.unPaidCount))
                        add(CommonUtils.changeCount(orderStatusCount?.processingCount))
                        add(CommonUtils.changeCount(orderStatusCount?.shippedCount))
                        add(CommonUtils.changeCount(orderStatusCount?.reviewCount))
                        add(CommonUtils.changeCount(orderStatusCount?.returnCount))
                    }
                    binding.tabView.setCounts(countList)
                    binding.tabView.addGuideView(binding.ivGuide)
                }

                else -> {}
            }
        }

        viewModel.suspectedResult.observe(this) {
            when (it.status) {
                DataStatus.SUCCESS -> {
                    val accountInfo = it.data
                    // The event is posted only when the list has at least one entry, so null data
                    // or an empty list posts nothing.
                    if (accountInfo != null && !accountInfo.suspectedAccountList.isNullOrEmpty()) {
                        EventBus.getDefault()
                            .post(SuspectedAccountEvent(accountInfo.suspectedAccountList))
                    }
                }

                else -> {}
            }
        }
    }

    override fun topBackClick() {
        // When the flag is set and notifications are off, a back press shows the in-app dialog
        // instead of leaving. Clearing the flag sends the next press to one of the other branches.
        if (isBackPushDialog && !NotificationsUtils.isNotificationEnabled(this@NewOrderListActivity)) {
            isBackPushDialog = false
            InAppDialogManager.getInstance().showInAppDialog(this@NewOrderListActivity)
        } else if (backToMain) {
            ActivityJumpUtil.goMainPage()
        } else {
            finish()
        }

    }

    private fun initViews() {
        val translationManager = TranslationManager.getInstance()
        binding.tabView.setTabList(
            arrayListOf(
                translationManager.getTranslationByKey("static.common.all", R.string.all),
                translationManager.getTranslationByKey("static.common.unpaid", R.string.unpaid),
                translationManager.getTranslationByKey("static.common.processing", R.string.processing),
                translationManager.getTranslationByKey("static.commo.shipped", R.string.shipped),
                translationManager.getTranslationByKey("static.commo.review", R.string.order_review),
                translationManager.getTranslationByKey("static.commo.returning", R.string.returns)
            )
        )
        // Holds the order-type codes in tab order, so a code's position is its page index.
        val pMap = arrayListOf(
            "ALL", "UN_PAID", "PROCESSING", "SHIPPED", "REVIEW", "RETURN"
        )

        val fragmentList = arrayListOf<BaseFragment>(
            OrderListFragment().setOrderType(pMap[0]),
            OrderListFragment().setOrderType(pMap[1]),
            OrderListFragment().setOrderType(pMap[2]),
            OrderListFragment().setOrderType(pMap[3]),
            OrderListFragment().setOrderType(pMap[4]),
            OrderListFragment().setOrderType(pMap[5])
        )
        binding.viewPager.adapter = FragmentsAdapter(this, fragmentList)
        // The limit equals the page count, so all six pages stay alive once created.
        binding.viewPager.offscreenPageLimit = pMap.size
        binding.tabView.bindViewPager(binding.viewPager)
        binding.tabView.addGuideView(binding.ivGuide)
        // A non-blank displayType overrides the index extra. SHIPPED gives 3, and an unknown value
        // makes indexOf return -1, which falls back to 0. A blank displayType keeps the index
        // passed in.
        if (displayType.isNotBlank() && pMap.indexOf(displayType).also { index = it } < 0) {
            index = 0
        }
        binding.viewPager.setCurrentItem(index)
        viewModel.loadSuspectedAccounts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSelectedIndex(event: UpdateChooseIndex) {
        // Jumps to the page without a scroll animation.
        binding.viewPager.setCurrentItem(event.inedex, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadOrderCounts()
    }

    @Deprecated("Deprecated in Java", ReplaceWith("topBackClick()"))
    override fun onBackPressed() {
        // Routes the system back key through the same logic as the top-bar back button.
        topBackClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        FiveStepManager.getInstance().removeLastLink("order_list")
    }
}
