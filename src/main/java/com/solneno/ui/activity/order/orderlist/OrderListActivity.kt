/*
 * Runs the order list screen: six tabs, each backed by an OrderListFragment for one order type,
 * shown in a view pager, with per-tab count badges supplied by OrderStatusViewModel. The router
 * injects the fields that pick the starting tab and decide where the back button goes. onCreate
 * builds the tabs and the pager, and that setup also requests the suspected-account list. Results
 * reach the LiveData observers set in startObserver, which hand them to companion functions. Those
 * functions fill the tab badges or post a SuspectedAccountEvent on EventBus, and a PositionHolder
 * event switches pages.
 */
package com.solneno.ui.activity.order.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import app.comments.PositionHolder
import com.solneno.ui.event.SuspectedAccountEvent
import app.route.RouterHelper
import app.util.SafeValues
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcReviewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FiveStepTracker
import com.solneno.manager.InAppManager
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.SuspectedAccountList
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/order/list_new", extras = 10000)
class OrderListActivity : BaseVMActivity<OrderStatusViewModel, AcReviewBinding>() {

    /**
     * When true, back goes to the main page instead of finishing, unless the one-time in-app
     * dialog is shown first.
     */
    @JvmField @Autowired(name = "push_back_to_main")
    var pushBackToMain = false

    /**
     * Starting page, but a non-blank displayType that matches an order type replaces it.
     */
    @JvmField @Autowired(name = "index")
    var tabIndex = 0

    @JvmField @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    /**
     * Expected to be one of the orderTypes strings; a blank value keeps tabIndex, and an unknown
     * value opens tab 0.
     */
    @JvmField @Autowired(name = "displayType")
    var displayType: String? = "" //設置默認值

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcReviewBinding {
        return AcReviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The step pushed here is removed by name in onDestroy, so the two calls stay paired over
        // the activity's life.
        FiveStepTracker.instance.addStep("order_list")
        setTopBarTitle("static.common.orders", R.string.message_orders)
        setTopRightView(false, false)
        topBar.hideOverlay()
        setupTabsAndPager()
        inAppDialog("OrderList", "", this)
    }

    override fun startObserver() {
        // Count results refresh the tab badges, and suspected-account results may be forwarded on
        // EventBus.
        viewModel.countResult.observe(this) { bindOrderCounts(this, it) }
        viewModel.suspectedResult.observe(this) { postSuspectedAccounts(it) }
    }

    override fun onResume() {
        super.onResume()
        // Counts are fetched on every resume, so badges pick up changes made on other screens;
        // suspected accounts are fetched only once, during setup.
        viewModel.loadOrderCounts()
    }

    override fun onDestroy() {
        super.onDestroy()
        FiveStepTracker.instance.removeLastStep("order_list")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPress() {
        topBackClick()
        // The click is reported after the back handling has run.
        trackEvent("N9SCs7")
    }

    override fun topBackClick() {
        // The first back press can show the in-app dialog instead of leaving. The flag is cleared,
        // so the next press goes on to the main page or finishes.
        if (isBackPushDialog && !ActivityResumeHelper.isWeChatPayResume(this)) {
            isBackPushDialog = false
            InAppManager.instance.showInAppDialog(this)
        } else if (pushBackToMain) {
            RouterHelper.openMainPage()
        } else {
            finish()
        }
    }

    private fun setupTabsAndPager() {
        // Names, orderTypes, fragments and the counts in bindOrderCounts are matched by index, so
        // all four must keep the same order.
        val orderNames = arrayListOf(
            TranslationManager.getTranslationOrResource("static.common.all", R.string.all),
            TranslationManager.getTranslationOrResource("static.common.unpaid", R.string.unpaid),
            TranslationManager.getTranslationOrResource("static.common.processing", R.string.processing),
            TranslationManager.getTranslationOrResource("static.commo.shipped", R.string.shipped),
            TranslationManager.getTranslationOrResource("static.commo.review", R.string.review),
            TranslationManager.getTranslationOrResource("static.commo.returning", R.string.returned)
        )
        binding.tabView.setTabList(orderNames)

        val orderTypes = arrayListOf(
            "ALL",
            "UN_PAID",
            "PROCESSING",
            "SHIPPED",
            "REVIEW",
            "RETURN"
        )

        val fragments = arrayListOf(
            OrderListFragment().setOrderType(orderTypes[0]),
            OrderListFragment().setOrderType(orderTypes[1]),
            OrderListFragment().setOrderType(orderTypes[2]),
            OrderListFragment().setOrderType(orderTypes[3]),
            OrderListFragment().setOrderType(orderTypes[4]),
            OrderListFragment().setOrderType(orderTypes[5])
        )

        val adapter = FragmentsAdapter(this,fragments)
        binding.viewPager.adapter = adapter
        // With a limit of six, every page stays alive, so switching tabs does not rebuild
        // fragments or reload their lists.
        binding.viewPager.offscreenPageLimit = orderTypes.size
        binding.tabView.bindViewPager(binding.viewPager)
        // The guide view is added again after counts arrive in bindOrderCounts.
        binding.tabView.addGuideView(binding.ivGuide)

        if (!displayType.isNullOrBlank()) {
            // For example, "SHIPPED" gives index 3, while an unknown type gives -1, which falls
            // back to 0.
            tabIndex = orderTypes.indexOf(displayType).takeIf { pos -> pos >= 0 } ?: 0
        }

        // Set after the adapter and tab binding, so the tab strip follows the initial page.
        binding.viewPager.currentItem = tabIndex
        viewModel.loadSuspectedAccounts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSelectedIndex(event: PositionHolder) {
        // Jumps without animation; the position is passed through unchecked.
        binding.viewPager.setCurrentItem(event.position, false)
    }

    private fun trackEvent(eventCode: String) {
        // Builds a point key and a container key from fixed codes plus the event code, then
        // reports the click with an empty property map.
        val pointKey = CompanyReportPointManager.instance.buildCacheKey(
            "ClEZJH", "wl9l8g", eventCode)
        val containerKey = CompanyReportPointManager.instance.buildContainerKey(
            "ClEZJH", "")
        val props = hashMapOf<String, Any>()
        CompanyReportPointManager.instance.reportUserClick(pointKey, containerKey, props)
    }

    companion object {
        /**
         * Gets the activity passed in explicitly; on any status other than success, the badges
         * keep their previous values.
         */
        private fun bindOrderCounts(activity: OrderListActivity, result: DataResult<OrderStatusCount>) {
            if (result.status == DataStatus.SUCCESS) {
                val data = result.data
                // Counts follow the same tab order as orderNames, and a missing data object yields
                // the helper's result for null.
                val counts = arrayListOf(
                    SafeValues.positiveIntToString(data?.allCount),
                    SafeValues.positiveIntToString(data?.unPaidCount),
                    SafeValues.positiveIntToString(data?.processingCount),
                    SafeValues.positiveIntToString(data?.shippedCount),
                    SafeValues.positiveIntToString(data?.reviewCount),
                    SafeValues.positiveIntToString(data?.returnCount)
                )
                activity.binding.tabView.setCounts(counts)
                activity.binding.tabView.addGuideView(activity.binding.ivGuide)
            }
        }

        /**
         * Posts only a successful, non-empty list; errors and empty lists are dropped silently.
         */
        private fun postSuspectedAccounts(result: DataResult<SuspectedAccountList>) {
            when (result.status) {
                DataStatus.SUCCESS -> result.data?.let { data ->
                    if (!data.suspectedAccountList.isNullOrEmpty()) {
                        EventBus.getDefault().post(
                            SuspectedAccountEvent(data.suspectedAccountList)
                        )
                    }
                }
                else -> Unit
            }
        }
    }
}
