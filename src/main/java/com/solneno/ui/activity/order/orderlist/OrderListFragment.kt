/*
 * Shows one paged list of orders for the tab given by orderType, inside a pull-to-refresh layout,
 * and handles the buttons on each order row. Loading goes through OrderListVM. loadOrders resets
 * it and requests the first page, and loadNextPage appends the next one. Each result comes back
 * through the LiveData observed in startObserver and is routed to showOrders or showLoadError. The
 * adapter is created by the first successful result; after that, a first-page result replaces the
 * list and a later page extends it. A shared top banner shows either a notification-permission
 * prompt or a review-reward guide, coordinated by three boolean flags. EventBus events only mark
 * the list stale, and the reload happens in onResume.
 */
package com.solneno.ui.activity.order.orderlist

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.FmOrderListBinding
import com.solneno.databinding.LayoutNoOrdersBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.order.orderdetail.OrderReviewDialogItemAdapter
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.kt.ConfirmReceiptReminderPopup
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderItem
import com.solneno.ui.bean.kt.OrderListBeanKt
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.showTitleEmpty
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.comments.CartUpdatedEvent
import app.comments.OrderStateChangedEvent
import app.comments.PositionHolder
import app.comments.RefreshListEvent
import com.solneno.ui.event.SuspectedAccountEvent
import app.util.SafeValues
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.UrlRouter
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.Logger2
import app.util2.RichTextBuilder

/**
 * Acts as both the row-click and child-view-click listener of OrderAdapter: onClick receives
 * whole-row taps and onItemClick receives taps on the registered child views.
 */
class OrderListFragment : BaseVMFragment<OrderListVM, FmOrderListBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<OrderItem>,
    BaseQuickAdapter.OnItemClickListener<OrderItem> {

    /**
     * Stays null until the first successful load; showOrders checks this to decide between
     * setupAdapter and updating the existing list.
     */
    private var adapter: OrderAdapter? = null
    /**
     * Set by the EventBus handlers and consumed in onResume, so several events before a resume
     * cause a single reload.
     */
    private var needsRefresh: Boolean = false

    /**
     * Filled by the ARouter injector from the fragment arguments and passed on unchanged to the
     * purchase payment screen.
     */
    @JvmField
    @Autowired(name = "checkout_user_address")
    var addressBean: AddressBean? = null

    /**
     * Set when the permission banner opens the system notification settings, so onResume knows to
     * re-check the permission on return.
     */
    private var waitingForNotificationSettings: Boolean = false
    /**
     * While true, the permission banner owns contentLayout and showGuideBanner will not replace
     * it.
     */
    private var permissionBannerShown: Boolean = false
    /**
     * Never reset, so the guide banner appears at most once per fragment instance.
     */
    private var guideBannerShown: Boolean = false
    /**
     * Inflated in setupAdapter; before that, every ?. call on it does nothing.
     */
    private var emptyOrdersBinding: LayoutNoOrdersBinding? = null

    /**
     * Built lazily by the first showReceiptReminder call and then reused. dialogBinding and
     * reviewItemAdapter are initialised at the same moment, so their lateinit values exist only
     * after that first call.
     */
    private var confirmReceiptDialog: BaseViewBottomDialog? = null
    private lateinit var dialogBinding: DialogConfirmReceiptReminderBinding
    private lateinit var reviewItemAdapter: OrderReviewDialogItemAdapter
    /**
     * Written by showReceiptReminder before the dialog shows, and read by onConfirmReceiptClick.
     */
    private lateinit var currentOid: String

    /**
     * Must be set through setOrderType before initView runs. "ALL" enables the permission banner,
     * and "RETURN" can enable the start-return empty state.
     */
    private var orderType: String = "ALL"
    /**
     * Keeps the latest reward text so onResume and onBannerClick can show the guide banner later.
     */
    private var guideRewardText: String? = ""
    /**
     * Replaced wholesale by SuspectedAccountEvent. It feeds both the footer row on the last page
     * and the empty-state hint.
     */
    private var suspectedAccounts: java.util.ArrayList<String> = java.util.ArrayList()

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FmOrderListBinding = FmOrderListBinding.inflate(inflater, container, false)

    override fun useLazyLoad(): Boolean = true

    /**
     * The permission banner is shown before the first load, so its flag is already set when
     * showOrders tries to show the guide banner.
     */
    override fun initView() {
        // Pull-up asks the view model for the next page, while pull-down restarts from the first
        // page through loadOrders.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadOrders()
            }
        })
        binding.imageView.setOnClickListener { onBannerClick(it) }

        // Only the "ALL" tab offers the notification-permission banner.
        if (TextUtils.equals("ALL", orderType)) {
            showPermissionBanner()
        }
        showLoading()
        loadOrders()
    }

    /**
     * Every observer is bound to this fragment's lifecycle, so results arriving while it is
     * stopped are delivered on restart.
     */
    override fun startObserver() {
        viewModel.orderListResult.observe(this) { onOrdersLoaded(it) }
        viewModel.repurchaseResult.observe(this) { onRepurchaseResult(it) }
        viewModel.orderIndexResult.observe(this) { onOrderItemChanged(it) }
        viewModel.commentsResult.observe(this) { onOrderCommentsLoaded(it) }
        viewModel.commentUpdateResult.observe(this) { onConfirmReceiptResult(it) }
    }

    private fun onOrdersLoaded(result: DataResult<OrderListBeanKt>) {
        if (result.status == DataStatus.SUCCESS) showOrders(result.data) else showLoadError(result.error)
    }

    private fun onRepurchaseResult(result: DataResult<RepurchaseNewBean>) {
        if (result.status == DataStatus.SUCCESS) trackRepurchase(result.data) else Logger2.logLocation("repurchase msg = ${result.error?.msg}")
    }

    private fun onOrderItemChanged(result: DataResult<Int>) {
        // A null index falls back to 0, so row 0 is redrawn in that case.
        adapter?.notifyItemChanged(SafeValues.intOrZero(result.data))
    }

    private fun onOrderCommentsLoaded(result: DataResult<Pair<OrderComments, String>>) {
        if (result.status == DataStatus.SUCCESS) {
            val pair = result.data
            // The pair's second value is the order id; a null id becomes a non-null string before
            // it reaches showReceiptReminder.
            showReceiptReminder(pair?.first, SafeValues.nonNullString(pair?.second))
        } else {
            Logger2.logLocation("orderComments msg = ${result.error?.msg}")
        }
    }

    private fun onConfirmReceiptResult(result: DataResult<Pair<OrderComments, String>>) {
        if (result.status == DataStatus.SUCCESS) {
            val pair = result.data
            navigateToReview(pair?.first, SafeValues.nonNullString(pair?.second))
        } else {
            Logger2.logLocation("confirmReceipt msg = ${result.error?.msg}")
        }
    }

    private fun loadOrders() {
        // The error view is hidden first, so a retry or refresh does not leave a stale error on
        // screen.
        binding.loadStatusView.goneView()
        viewModel.resetAndLoad(orderType)
    }

    /**
     * Both refresh and load-more are finished because either gesture may be pending; the retry
     * action reloads from the first page.
     */
    fun showLoadError(error: ResultException?) {
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        binding.loadStatusView.showError(
            content = TranslationManager.getTranslatedOrDefault(2131952272, 2131953147)
        ) { onRetryClick(it) }
    }

    fun showOrders(info: OrderListBeanKt?) {
        hideLoading()
        guideRewardText = info?.guideReviewRewardText
        showGuideBanner(info?.guideReviewRewardText)

        val totalPageText = info?.totalPage
        // A missing or unparsable page count becomes 0, which disables load-more.
        val totalPage = SafeValues.intOrZero(totalPageText)
        // Ends whichever gesture produced this page: a refresh for the first page, otherwise a
        // load-more.
        if (viewModel.isFirstPage()) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }

        // Example: with totalPage 3, a pageNo of 2 gives hasMore true, while a pageNo of 3 gives
        // false and load-more is switched off.
        val hasMore = totalPage > SafeValues.intOrZero(viewModel.pageNo)
        binding.refreshLayout.setEnableLoadMore(hasMore)

        // The cast list is mutated in place when the footer row is appended.
        val items = info?.orderList as MutableList<OrderItem>
        // The itemType 1 footer listing suspected accounts is added only after the last page of a
        // non-empty list. An empty list shows them in the empty state instead.
        if (items.isNotEmpty() && !hasMore && suspectedAccounts.isNotEmpty()) {
            items.add(
                OrderItem(
                    itemType = 1,
                    suspectedAccountList = suspectedAccounts
                )
            )
        }

        // The first result creates the adapter. Later first-page results replace the list, and
        // later pages append to it.
        if (adapter == null) {
            setupAdapter(items, info!!.startReturn)
        } else {
            if (viewModel.isFirstPage()) {
                adapter?.submitList(items)
            } else {
                adapter?.addAll(items)
            }
        }
    }

    /**
     * Expected to run once per fragment. It wires the adapter, the empty state view and all
     * child-click ids.
     */
    fun setupAdapter(items: List<OrderItem>, startReturn: String?) {
        adapter = OrderAdapter().also { it.submitList(items) }
        binding.recyclerView.adapter = adapter

        // Inflated without a parent, which is why layout params are added below.
        emptyOrdersBinding = LayoutNoOrdersBinding.inflate(LayoutInflater.from(context))
        // The start-return action in the empty state appears only on the "RETURN" tab when the
        // server reports startReturn "1".
        if (TextUtils.equals("RETURN", orderType) &&
            TextUtils.equals("1", startReturn)
        ) {
            emptyOrdersBinding?.loadStatus?.showTitleEmpty(
                TranslationManager.getTranslatedOrDefault(2131952473, 2131952787),
                TranslationManager.getTranslationOrResource("order.detail.startReturn", 2131953379)
            ) { onStartReturnClick(it) }
        }

        // With the state view enabled, the adapter shows emptyRoot whenever its list is empty.
        adapter?.isStateViewEnable = true
        val emptyRoot = emptyOrdersBinding?.root
        if (emptyRoot?.layoutParams == null && emptyRoot != null) {
            // -1 is MATCH_PARENT, so the empty view fills the list area.
            emptyRoot.layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        adapter?.stateView = emptyRoot

        // The suspected-account hint belongs to the empty state, so it is shown only when this
        // first result has no orders.
        if (items.isEmpty() && suspectedAccounts.isNotEmpty()) {
            showSuspectedAccountsHint()
        } else {
            emptyOrdersBinding?.secondGroup?.visibility = View.GONE
        }

        // With no animator, notifyItemChanged redraws rows without a change animation.
        binding.recyclerView.itemAnimator = null

        // The ids registered here are the ids handled in onItemClick's when block; a new branch
        // there needs its id registered here too.
        adapter?.addOnItemChildClickListener(2131364851, this)
        adapter?.addOnItemChildClickListener(2131364873, this)
        adapter?.addOnItemChildClickListener(2131363032, this)
        adapter?.addOnItemChildClickListener(2131364878, this)
        adapter?.addOnItemChildClickListener(2131364882, this)
        adapter?.addOnItemChildClickListener(2131364880, this)
        adapter?.addOnItemChildClickListener(2131364879, this)
        adapter?.addOnItemChildClickListener(2131364899, this)
        adapter?.addOnItemChildClickListener(2131364881, this)
        adapter?.addOnItemChildClickListener(2131362751, this)
        adapter?.addOnItemChildClickListener(2131364106, this)
        adapter?.addOnItemChildClickListener(2131362679, this)
        adapter?.setOnItemClickListener(this)
    }

    /**
     * A row tap opens the order detail screen, except on the itemType 1 footer row, which ignores
     * taps.
     */
    override fun onClick(
        adapter: BaseQuickAdapter<OrderItem, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        if (item != null && item.itemType == 1) {
            return
        }
        ARouter.getInstance().build("/order/detail").withString("oid", item?.orderId).navigation()
    }

    /**
     * The item is looked up through the fragment's adapter field, and the tapped child view's id
     * selects the action.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<OrderItem, *>,
        view: View,
        position: Int
    ) {
        val item = this.adapter?.getItem(position)
        when (view.id) {
            // Toggles the adapter's expanded state, redraws the row and scrolls it into view.
            2131362679,
            2131364106 -> {
                this.adapter?.toggleExpanded()
                this.adapter?.notifyItemChanged(position)
                binding.recyclerView.smoothScrollToPosition(position)
            }

            // Marks this row's reward as closed on the item itself, then redraws the row.
            2131362751 -> {
                item?.closeReward = true
                this.adapter?.notifyItemChanged(position)
            }

            // Builds a five-line tip from translations. Without extraData, both placeholders are
            // filled with empty strings.
            2131363032 -> {
                val extraData = item?.alreadyPaidButton?.extraData
                val paymentCode = if (extraData != null) extraData.paymentCode else ""
                val workDayLimit = if (extraData != null) extraData.workDayLimit else ""
                val title = TranslationManager.getTranslationOrResource("orders.update.title", 2131951760)
                val yes = TranslationManager.getTranslationOrResource("static.common.yes", 2131954142)
                // Fills the "Number" placeholder with the working-day limit from the button's
                // extra data.
                val yesPayment = TranslationManager.formatTranslation(
                    "orders.update.yesPay",
                    2131953007,
                    hashMapOf(
                        "Number" to workDayLimit
                    )
                )
                val no = TranslationManager.getTranslationOrResource("static.common.no", 2131952768)
                val notPayment = TranslationManager.formatTranslation(
                    "orders.update.notPay",
                    2131951782,
                    hashMapOf(
                        "paymentCode" to paymentCode
                    )
                )
                val text = "$title\n$yes\n$yesPayment\n$no\n$notPayment"
                CiderDialogManager.getInstance().showTipPopup(view, text)
                TrackingFacade.getInstance().trackTipShow(item?.orderId)
            }

            // Tracks the click, then opens the store payment screen with the order id and its pay
            // type.
            2131364851 -> {
                TrackingFacade.getInstance().trackCompare(item?.orderId, "order_list")
                ARouter.getInstance().build("/payment/store")
                    .withString("oid", item?.orderId)
                    .withString("pay_type", item?.payType)
                    .navigation()
            }

            // Opens the purchase payment screen with the injected address and both price fields of
            // the order.
            2131364873 -> {
                ARouter.getInstance().build("/payment/purchase")
                    .withString("oid", item?.orderId)
                    .withParcelable("checkout_user_address", addressBean)
                    .withString("totalPrice", item?.totalActualPay)
                    .withString("totalPriceAmount", item?.totalActualAmount)
                    .withString("payment_page_source", "order_list")
                    .navigation()
            }

            2131364899 -> openTracking(item)

            // The outcome comes back through repurchaseResult to trackRepurchase.
            2131364878 -> viewModel.repurchaseProducts(
                item?.orderListItemDetailList,
                item?.productSets
            )

            2131364879 -> openRefundDetail(item)
            2131364880 -> openRefundList(item)
            2131364881 -> openOrderDetail(item)
            // Starts the receipt-confirmation and review flow for this order through the view
            // model.
            2131364882 -> viewModel.updateComments(SafeValues.nonNullString(item?.orderId))
        }
    }

    override fun onResume() {
        super.onResume()
        // Performs the reload deferred by the EventBus handlers, then clears the flag.
        if (needsRefresh) {
            loadOrders()
            needsRefresh = false
        }
        // On return from settings with notifications now enabled, the permission banner is hidden
        // and the guide banner may take its slot. The guide banner still appears only if it was
        // never shown before.
        if (waitingForNotificationSettings && ActivityResumeHelper.isNotificationEnabled(mActivity)) {
            binding.contentLayout.visibility = View.GONE
            waitingForNotificationSettings = false
            permissionBannerShown = false
            showGuideBanner(guideRewardText)
        }
    }

    /**
     * Posts a cart update, opens the repurchase result screen, then builds one tracking entry per
     * returned cart item and uploads them as a batch.
     */
    private fun trackRepurchase(bean: RepurchaseNewBean?) {
        EventBus.getDefault().post(CartUpdatedEvent())
        val listInfo =
            CompanyReportPointManager.getInstance()
                .encodeTrackingParams("", hashMapOf<String, Any>("listId" to "0", "listTitle" to "repurchase_recommendation_list"))
        // A missing result code becomes 0 for the result screen.
        val repurchaseResult = SafeValues.intOrZero(bean?.repurchaseResult)
        ARouter.getInstance().build("/cider/repurchaseResult")
            .withInt("repurchaseResult", repurchaseResult)
            .withString("repurchaseToast", SafeValues.nonNullString(bean?.repurchaseToast))
            .withString("businessTrackingP0", listInfo)
            .navigation()

        val trackingList = ArrayList<Map<String, Any>>()
        bean?.res?.forEach { repurchaseBean ->
            val cache =
                CompanyReportPointManager.getInstance().buildCacheKey("ClEZJH", "FfJ7Hj", "aBqYhr")
            val container =
                CompanyReportPointManager.getInstance().buildContainerKey("ClEZJH", "CART-" + SafeValues.nonNullString(repurchaseBean.cartId))
            val scm = hashMapOf<String, Any>(
                "lastHomeOperationSpm" to SessionState.getInstance().sessionKey,
                "lastHomeOperationScm" to SessionState.getInstance().sessionSecret,
                "stagEventInfo" to CompanyReportPointManager.getInstance()
                    .buildStrategyString(stagEventMap),
                "source" to 5,
                "action" to 1,
                "skuId" to SafeValues.longOrZero(repurchaseBean.skuId)
            )
            trackingList.add(
                CompanyReportPointManager.getInstance().buildScmParams(cache, container, scm)
            )
        }
        // Nothing is uploaded when the response has no items.
        if (trackingList.isNotEmpty()) {
            CompanyReportPointManager.getInstance().uploadProductCartList(trackingList)
        }
    }

    /**
     * Flips firstGroup's visibility and switches the icon resource to match the new state.
     */
    private fun toggleNoOrdersIllustration() {
        if (emptyOrdersBinding?.firstGroup?.visibility == View.VISIBLE) {
            emptyOrdersBinding?.firstGroup?.visibility = View.GONE
            emptyOrdersBinding?.emptyIcon?.setImageResource(2131755313)
        } else {
            emptyOrdersBinding?.firstGroup?.visibility = View.VISIBLE
            emptyOrdersBinding?.emptyIcon?.setImageResource(2131755314)
        }
    }

    /**
     * Callers must ensure suspectedAccounts is non-empty, because the trailing-comma cut below
     * needs at least one character.
     */
    fun showSuspectedAccountsHint() {
        TrackingFacade.getInstance().trackTrendView()
        emptyOrdersBinding?.secondGroup?.visibility = View.VISIBLE
        emptyOrdersBinding?.hintText?.setOnClickListener { onNoOrdersPrimaryClick(it) }
        emptyOrdersBinding?.emptyIcon?.setOnClickListener { onNoOrdersSecondaryClick(it) }

        // Example: the accounts ["a","b"] build "a,b," here, and the substring below turns it into
        // "a,b".
        var joinedAccounts = ""
        for (account in suspectedAccounts) {
            joinedAccounts = "$joinedAccounts$account,"
        }
        val accounts = joinedAccounts.substring(0, joinedAccounts.length - 1)
        val message = TranslationManager.translateTemplateByKey(
            "order.account.text1",
            2131952061,
            accounts
        )
        emptyOrdersBinding?.messageText?.text = message

        val actionText = TranslationManager.getTranslationOrResource(
            "order.account.callToAction",
            2131952211
        )
        val actionMessage = TranslationManager.translateTemplateByKey(
            "order.account.text2",
            2131952062,
            actionText
        )
        // When the template does not contain the action text, the message is shown as plain text
        // with no link.
        if (!actionMessage.contains(actionText)) {
            emptyOrdersBinding?.actionText?.text = actionMessage
            return
        }

        // Example: "Go to X now" split on "X" gives ["Go to ", " now"]. "Go to X" gives ["Go to ",
        // ""], and dropping the trailing empty part leaves one element, so the plain-text fallback
        // below applies.
        val parts = actionMessage.split(actionText)
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (parts.size != 2) {
            emptyOrdersBinding?.actionText?.text = actionMessage
            return
        }

        // Grey lead text, then the action text in a darker, underlined, clickable style, then grey
        // trailing text. Tapping the action opens settings and finishes the host activity.
        val span = RichTextBuilder.create("")
            .append(parts[0]).setForegroundColor(Color.parseColor("#999999"))
            .append(actionText).setForegroundColor(Color.parseColor("#666666"))
            .setUnderline()
            .setClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouter.getInstance().build("/user/setting").navigation()
                    mActivity?.finish()
                    TrackingFacade.getInstance().trackBadgeView()
                }
            })
            .append(parts[1]).setForegroundColor(Color.parseColor("#999999"))
            .build()
        emptyOrdersBinding?.actionText?.text = span
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        emptyOrdersBinding?.actionText?.movementMethod = LinkMovementMethod.getInstance()
    }

    fun openOrderDetail(item: OrderItem?) {
        ARouter.getInstance().build("/order/detail").withString("oid", item?.orderId).navigation()
    }

    fun openRefundList(item: OrderItem?) {
        // The refund list is opened only if the button carries extra data, but the tracking call
        // below runs either way.
        item?.refundReturnButton?.extraData?.let {
            UrlRouter.getInstance().dispatch(context, it.refundListUrl)
        }
        TrackingFacade.getInstance().trackAlertView(item?.orderId)
    }

    fun openRefundDetail(item: OrderItem?) {
        item?.refundReturnDetailButton?.extraData?.let {
            UrlRouter.getInstance().dispatch(context, it.refundUrl)
        }
    }

    fun openTracking(item: OrderItem?) {
        item?.trackingButton?.extraData?.let {
            UrlRouter.getInstance().dispatch(context, it.trackingUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view model's countdown when the view goes away.
        viewModel.clearCountdown()
    }

    fun showPermissionBanner() {
        // Skipped when notifications are already enabled; otherwise permissionBannerShown blocks
        // the guide banner until it is dismissed.
        if (ActivityResumeHelper.isNotificationEnabled(mActivity)) return
        binding.contentLayout.setBackgroundColor(
            ContextCompat.getColor(requireActivity(), 2131099846)
        )
        val textColor = ContextCompat.getColor(requireActivity(), 2131099746)
        binding.textView.setTextColor(textColor)
        binding.imageView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        binding.contentLayout.visibility = View.VISIBLE
        binding.textView.setTextOrResource("order.list.notiCopy", 2131952833)
        binding.textView.setOnClickListener { onPermissionBannerClick(it) }
        permissionBannerShown = true
    }

    fun showGuideBanner(text: String?) {
        // The guide banner needs non-empty text, must not have been shown before, and must not
        // displace the permission banner.
        if (!guideBannerShown && !text.isNullOrEmpty() && !permissionBannerShown) {
            binding.contentLayout.setBackgroundColor(
                ContextCompat.getColor(requireActivity(), 2131099826)
            )
            val textColor = ContextCompat.getColor(requireActivity(), 2131099797)
            binding.textView.setTextColor(textColor)
            binding.imageView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            binding.contentLayout.visibility = View.VISIBLE
            binding.textView.text = text
            binding.textView.setOnClickListener { onGuideRewardClick(it) }
            guideBannerShown = true
        }
    }

    /**
     * Event handlers only flag the list; the reload runs in onResume. Before the view is
     * initialised, initView's own first load already covers the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListByReview(event: RefreshListEvent) {
        Logger2.logLocation("评论成功刷新列表")
        if (!hasInitView()) return
        needsRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListByState(event: OrderStateChangedEvent) {
        Logger2.logLocation("订单状态发生变化刷新列表")
        if (!hasInitView()) return
        needsRefresh = true
    }

    /**
     * If the list is already empty, the hint is shown now. Otherwise setupAdapter or the last page
     * of showOrders picks up the new list later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSuspectedAccountList(event: SuspectedAccountEvent) {
        suspectedAccounts = event.list
        if (adapter?.items?.isEmpty() == true && suspectedAccounts.isNotEmpty()) {
            showSuspectedAccountsHint()
        }
    }

    /**
     * Returns this so it can be chained at creation time, before initView reads orderType.
     */
    fun setOrderType(orderType: String): OrderListFragment {
        this.orderType = orderType
        return this
    }

    private fun showReceiptReminder(comments: OrderComments?, oid: String) {
        // With no reminder popup, the user goes straight to review: the single-review screen when
        // exactly one SKU is pending, otherwise the combined screen.
        val popup: ConfirmReceiptReminderPopup = comments?.confirmReceiptReminderPopup ?: run {
            if (comments?.reviewPendingSkuNumber == 1) {
                ARouter.getInstance().build("/cider/write_review")
                    .withString("oid", oid)
                    .withString("commentsSource", "ORDER_LIST")
                    .withBoolean("only_one", true)
                    .navigation()
            } else {
                ARouter.getInstance().build("/cider/order_review_together")
                    .withString("oid", oid)
                    .withString("commentsSource", "ORDER_LIST")
                    .navigation()
            }
            return
        }

        currentOid = oid
        // The title, description and button texts come from the popup that first builds the
        // dialog; later calls only refresh the product list.
        if (confirmReceiptDialog == null) {
            dialogBinding = DialogConfirmReceiptReminderBinding.inflate(layoutInflater)
            val description = popup.popupContent
                ?: TranslationManager.getTranslationOrResource("review.popup.content", 2131953214)
            dialogBinding.textReminder.text = description
            // Prevents a second divider from being added to the same RecyclerView.
            if (dialogBinding.listReceipts.itemDecorationCount == 0) {
                val divider = DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL)
                ContextCompat.getDrawable(mActivity, 2131231348)
                    ?.let { divider.setDrawable(it) }
                dialogBinding.listReceipts.addItemDecoration(divider)
            }
            reviewItemAdapter = OrderReviewDialogItemAdapter().apply {
                submitList(popup.notSignProductPictures ?: ArrayList())
            }
            dialogBinding.listReceipts.adapter = reviewItemAdapter
            val builder = TransInfoDialog.TransInfoBuilder(mActivity).apply {
                setCustomView(dialogBinding.root)
                setTitle(
                    popup.popupTitle ?: TranslationManager.getTranslationOrResource("review.popup.title", 2131953217)
                )
                setCancelable(false)
                setOkText(
                    popup.confirmButtonDesc ?: TranslationManager.getTranslationOrResource("review.popup.cta1", 2131953215)
                )
                setOkBackground(
                    AppCompatResources.getDrawable(mActivity, 2131230923)
                )
                setOkTextColor(ContextCompat.getColor(mActivity, 2131099847))
                setOkFont(1)
                setOkClickListener { dialog, view -> onConfirmReceiptClick(dialog, view) }
                setCancelText(
                    popup.cancelButtonDesc ?: TranslationManager.getTranslationOrResource("review.popup.cta2", 2131953216)
                )
                setCancelTextColor(ContextCompat.getColor(mActivity, 2131099792))
                setCancelFont(2)
                setCancelClickListener { dialog, view -> onReminderDismissClick(dialog, view) }
                setBottomMargin(8)
                setDismissListener { dialog, _ -> onReminderCloseClick(dialog, null) }
            }
            confirmReceiptDialog = builder.build()
        }
        // The product pictures are refreshed on every call, including when the dialog is reused.
        reviewItemAdapter.submitList(popup.notSignProductPictures ?: ArrayList())
        confirmReceiptDialog?.show()
        TrackingFacade.getInstance().trackBannerLoad("orderlist")
    }

    private fun navigateToReview(comments: OrderComments?, oid: String) {
        // Closes the reminder dialog if it is open, because it is non-cancelable and the OK action
        // does not close it itself.
        if (confirmReceiptDialog?.isShowing == true) {
            confirmReceiptDialog?.dismiss()
        }
        if (comments?.reviewPendingSkuNumber == 1) {
            ARouter.getInstance().build("/cider/write_review")
                .withString("oid", oid)
                .withString("commentsSource", "ORDER_LIST")
                .withBoolean("only_one", true)
                .navigation()
        } else {
            ARouter.getInstance().build("/cider/order_review_together")
                .withString("oid", oid)
                .withString("commentsSource", "ORDER_LIST")
                .navigation()
        }
    }

    /**
     * Records a confirm choice and requests the comments for currentOid. The dialog stays open
     * until navigateToReview dismisses it.
     */
    private fun onConfirmReceiptClick(dialog: Dialog?, view: View?) {
        TrackingFacade.getInstance().trackFilterReset("orderlist", "1")
        viewModel.loadOrderComments(currentOid)
    }

    /**
     * The cancel button and the dismiss listener record the same "0" choice.
     */
    private fun onReminderDismissClick(dialog: Dialog?, view: View?) {
        TrackingFacade.getInstance().trackFilterReset("orderlist", "0")
        dialog?.dismiss()
    }

    private fun onReminderCloseClick(dialog: Dialog?, view: View?) {
        TrackingFacade.getInstance().trackFilterReset("orderlist", "0")
        dialog?.dismiss()
    }

    /**
     * Retrying restarts from the first page.
     */
    private fun onRetryClick(view: View) {
        loadOrders()
    }

    /**
     * Tracks the action, then posts PositionHolder(0) on the default EventBus.
     */
    private fun onStartReturnClick(view: View) {
        TrackingFacade.getInstance().trackCouponView()
        EventBus.getDefault().post(PositionHolder(0))
    }

    /**
     * Tapping the banner icon clears the permission flag. The guide banner then takes over if it
     * has text and has not been shown; otherwise the banner area is hidden.
     */
    private fun onBannerClick(view: View) {
        if (permissionBannerShown) {
            permissionBannerShown = false
        }
        if (!TextUtils.isEmpty(guideRewardText) && !guideBannerShown) {
            showGuideBanner(guideRewardText)
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    // Consumes the click on the guide banner without further action.
    private fun onGuideRewardClick(view: View) {
    }

    /**
     * Sets the flag so onResume re-checks the permission when the user returns from settings.
     */
    private fun onPermissionBannerClick(view: View) {
        ActivityResumeHelper.openNotificationSettings(mActivity)
        waitingForNotificationSettings = true
    }

    /**
     * The hint text and the empty icon both toggle the same illustration.
     */
    private fun onNoOrdersPrimaryClick(view: View) {
        toggleNoOrdersIllustration()
    }

    private fun onNoOrdersSecondaryClick(view: View) {
        toggleNoOrdersIllustration()
    }
}
