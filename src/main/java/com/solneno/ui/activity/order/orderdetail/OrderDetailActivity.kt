/*
 * Shows one order's full detail screen. OrderDetailVM loads the order, and this activity fills a
 * header view with status, addresses, tax, tips, packages, fees and points, then lists recommended
 * products in a two-column grid below that header. Data arrives through the LiveData streams wired
 * in startObserver and goes to the bind and show methods. onResume refetches on every return, so
 * bindOrderDetail runs many times and each binder clears and rebuilds its own views. Fields carry
 * state across calls: the pay countdown, the sku maps for size edits, the chosen cancel reason and
 * the repurchase flag. Cancelling runs showCancelMenu, showCancelDialog, showCancelReasonPicker,
 * optionally showRefundBankDialog, then showCancelAgainDialog and handleRepurchase.
 */
package com.solneno.ui.activity.order.orderdetail

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.UserSession
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.DialogViewOrderCancelMenuBinding
import com.solneno.databinding.ItemOdButtonBinding
import com.solneno.databinding.ItemOdPackageBinding
import com.solneno.databinding.ItemOdProductBinding
import com.solneno.databinding.ItemTaxInfoBinding
import com.solneno.databinding.ItemTextLayoutBinding
import com.solneno.databinding.LayoutItemOrderFeeBinding
import com.solneno.databinding.LayoutOdTagTipBinding
import com.solneno.databinding.LayoutOrderDetailTitleBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.databinding.ViewOrderCancelMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FiveStepManager
import com.solneno.manager.InAppManager
import com.solneno.manager.ReportHelper
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.SimpleOnProductActionListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.order.OrderTagAdapter
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.kt.AttributeWordBean
import com.solneno.ui.bean.kt.FeeInstructions
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.bean.kt.PromiseContentsBean
import com.solneno.ui.bean.kt.RedeemJumpContentBean
import com.solneno.ui.bean.kt.RefundReturnButton
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.ui.bean.kt.TagInfo
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.CiderBankInfoInputView
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.ForceBlockingDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.fonts.FontsTextView
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import event.CartRefreshEvent
import app.comments.CountdownFinishedEvent
import app.comments.OrderChangedEvent
import event.SizeEditEvent
import java.util.Locale
import com.solneno.utils.productdetail.AdapterUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.route.RouterHelper
import app.router.UrlRouter
import com.solneno.tools.PlayReviewTool
import app.support.CountDownManager
import app.util2.AppUtils
import app.util2.BitmapUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.solneno.utils.NotificationsUtils as NotificationPermissionUtils
import app.util2.RichTextBuilder
import app.util2.ScreenSize as ScreenUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.util.ColorParser
import app.util.ImageLoader
import app.util.LocaleUtils
import app.util.SafeValues

/**
 * SchemeUrl: /order/detail
 * Description: 订单详情
 */
@Route(path = "/order/detail", extras = 10000)
class OrderDetailActivity : BaseVMActivity<OrderDetailVM, AcOrderDetailNewBinding>() {
    /**
     * Custom top-bar view inflated in onCreate. bindStatusView writes the status name and order id
     * into it, and the scroll listener in initView shows it only after the list scrolls past the
     * header.
     */
    var titleBinding: LayoutOrderDetailTitleBinding? = null
    /**
     * Built on the first showReceiptReminder call that has popup data, then reused by later calls.
     * navigateToReview dismisses it once the receipt confirmation succeeds.
     */
    var receiptReminderDialog: BaseViewBottomDialog? = null
    /**
     * Built on the first showRefundBankDialog call and reused afterwards. showCancelAgainDialog
     * dismisses it when a cancel result arrives.
     */
    var refundBankDialog: BaseViewBottomDialog? = null
    /**
     * Tracks whether tapping the status header has opened the detail panel. The status view
     * toggles the panel only while this is false, and the collapse button sets it back to false.
     */
    var detailExpanded = false
    /**
     * Latest bean handed to bindOrderDetail. The CUSTOMER_SERVICE menu entry reads addTime from
     * it, so it must be set before that menu can be used.
     */
    var orderDetail: OrderDetailNewBean? = null
    /**
     * Set when the type 4 return button is tapped, before any dialog opens. openHelpUrl opens it
     * after the confirmSale result arrives.
     */
    var refundListUrl: String? = null
    /**
     * Keeps the edit-size exposure report to at most once per activity instance, even though
     * bindPackages runs again on every reload.
     */
    var editSizeTracked = false
    /**
     * Cancel reason chosen in the picker, kept here while the refund bank dialog collects account
     * data. It is saved to and restored from instance state under two string keys.
     */
    var cancelReason: CancelReasonBean? = null

    /**
     * Filled by ARouter injection from the isAppStartRouter extra and handed back to the base
     * class through getIsAppStartRouter.
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null
    /**
     * 是否从系统推送拉活进入
     */
    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false
    /**
     * 是否直接返回到堆栈页面
     */
    @JvmField
    @Autowired(name = "push_back_to_stack")
    var pushBackToStack: Boolean = false
    /**
     * The header item of the recommendation list. Nearly every bind method writes into it through
     * safe calls, so while it is null those writes are skipped.
     */
    var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    /**
     * 猜你喜欢
     */
    var wishListAdapter: ProductForWishListAdapter? = null
    /**
     * Built in initView and added to the recycler view once. It is kept as a field with no later
     * reads in this class.
     */
    var itemDecoration: DressProductItemDecoration? = null
    /**
     * 支付剩余时间，0时刷新订单状态
     */
    var payDeadline = 0L
    /**
     * Single callback registered with CountDownManager. bindPayCountdown creates it once, then
     * removes and re-adds it on each load so reloads do not stack ticks. onCountdownTick and
     * onDestroy unregister it.
     */
    var countdownTask: CountDownManager.Callback? = null
    /**
     * 取消订单后，重新购买是否跳转到购物车页面
     */
    var repurchaseAfterCancel = false
    /**
     * 用于错位布局
     */
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * The layout manager actually installed on the recycler view. Its span lookup makes the header
     * and some item types full width.
     */
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Running sum of every dy seen by the scroll listener, used as the distance scrolled from the
     * top. It is never reset.
     */
    var scrollY = 0
    /**
     * Height in pixels of the expanded detail panel, or 0 while collapsed. It raises the scroll
     * threshold at which the custom title appears.
     */
    var headerHeight = 0

    /**
     * Order id injected from the oid extra. Every load, cancel, review and navigation call in this
     * class is keyed by it; it stays an empty string if no extra is given.
     */
    @JvmField
    @Autowired(name = "oid")
    var orderId: String = ""
    /**
     * Separates the first detail result from later reloads, so bindOrderDetail posts
     * OrderChangedEvent only on reloads.
     */
    var firstLoad = true
    /**
     * Prefix of the pay countdown line, fixed in bindPayCountdown. Each tick rebuilds the line
     * from this prefix plus the remaining time.
     */
    var countdownText = ""
    /**
     * Videos in the recommendation list are paused in onPause, resumed in onResume and released in
     * onDestroy through this manager.
     */
    val videoManager = VideoViewManager()
    /**
     * Picture URLs of every item in every package, rebuilt on each bind with "" for missing
     * pictures. The CUSTOMER_SERVICE menu sends it to live chat as a JSON list together with its
     * size.
     */
    var productPics = ArrayList<String>()
    /**
     * True until the first bindPackages pass completes. That keeps skuIdMap holding the skus as
     * first loaded, and later reloads after a size edit do not overwrite them.
     */
    var collectSkuIds = true
    /**
     * Maps each item uniqueId to its skuId as first loaded. updateEditSizeUI compares an edited
     * sku against this value.
     */
    var skuIdMap: MutableMap<String, String?> = HashMap()
    /**
     * uniqueIds whose sku differs from the first-loaded one. bindPackages draws the size of these
     * items in bold green.
     */
    var editedSkuIds: MutableMap<String?, Boolean> = HashMap()

    override fun initBinding(layoutInflater: LayoutInflater): AcOrderDetailNewBinding = AcOrderDetailNewBinding.inflate(layoutInflater)

    override fun getIsAppStartRouter(): String? = appStartRouter

    /**
     * Handles back in one of three ways. push_back_to_stack only pops this page. push_back_to_main
     * opens the main page. Otherwise the order list opens with the view model's address. The last
     * two paths then also call super and report a click for this page.
     */
    override fun onBackPress() {
        if (pushBackToStack) {
            super.onBackPress()
            return
        }
        if (pushBackToMain) {
            RouterHelper.openMainPage()
        } else {
            val checkoutUserAddressBean = viewModel.buildAddress()

            ARouter.getInstance()
                .build("/order/list_new")
                .withParcelable("checkout_user_address", checkoutUserAddressBean)
                .navigation()
        }
        super.onBackPress()
        // The click report comes after super on the two navigation paths only; the stack path
        // returns before it.
        reportPageView("N9SCs7")
    }

    /**
     * Builds the spm key from the fixed page and block ids plus the given last segment, and a
     * container key with an empty second part. It then reports a click with an empty parameter
     * map.
     */
    private fun reportPageView(spmD: String) {
        val spm = CompanyReportPointManager.getInstance().buildCacheKey("1044410", "wl9l8g", spmD)
        val scm = CompanyReportPointManager.getInstance().buildContainerKey("1044410", "")
        val params = HashMap<String, Any>()
        CompanyReportPointManager.getInstance().reportClick(spm, scm, params)
    }

    override fun initStagEventInfo() {
        super.initStagEventInfo()
    }

    /**
     * Sets up the page. It registers an order_details link with this orderId (onDestroy removes it
     * again), stretches the window, adds a customer-service icon and the custom title, builds the
     * list, and finally checks for an in-app dialog for this order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FiveStepManager.instance.addLink(
            "order_details",
            orderId = orderId
        )
        // Forces the window to match the parent in both directions, whatever size the theme gives
        // it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setTopRightView(true, false)

        AnalyticsTracker.getInstance().reportPageEnter("order_detail")
        // The top-right icon reports a customer-service click, then opens live chat with the
        // source "order_detail" and the order id as the oid parameter.
        topBar.setTopRightIcon(2131755262) { _ ->
            AnalyticsTracker.getInstance().reportCustomerServiceClick("order_detail")
            RouterHelper.openLiveChatWithSource(
                this@OrderDetailActivity,
                "oid=$orderId",
                "order_detail"
            )
        }
        setTopBarTitle("orders.details.title1", 2131952866)
        // The custom title view is installed here but shown or hidden later by the scroll listener
        // through toggleCustomView.
        titleBinding = LayoutOrderDetailTitleBinding.inflate(layoutInflater)
        topBar.setCustomView(titleBinding?.root, false, null)
        initView()
        // Asks for an in-app popup on the OrderDetail page keyed by this orderId. Every other
        // argument is passed as empty, -1 or false.
        inAppDialog(
            "OrderDetail",
            "",
            -1,
            false,
            "",
            orderId,
            "",
            this@OrderDetailActivity
        )
    }

    /**
     * Inflates the header, fills its static labels from translations (most with a trailing colon),
     * wires expand and collapse, and configures the recycler view with header, decoration,
     * adapter, span lookup, scroll listener and load-more.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        headerBinding = LlOrderDetailNewHeaderViewBinding.inflate(layoutInflater)
        // Assigning paint flags replaces all existing flags, so anti-alias is OR'ed in together
        // with the underline.
        headerBinding?.copyIdText?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        headerBinding?.copyIdText?.paint?.isAntiAlias = true
        headerBinding?.copyIdText?.text = TranslationManager.getTranslationOrResource("order.detail.copyID", 2131952023)
        headerBinding?.orderIdLabel?.text =
            TranslationManager.getTranslationOrResource("orders.details.orderId", 2131952832) + ":"
        headerBinding?.orderDateLabel?.text =
            TranslationManager.getTranslationOrResource("orders.details.orderDate", 2131952829) + ":"
        headerBinding?.totalItemsLabel?.text =
            TranslationManager.getTranslationOrResource("orders.details.totalItems", 2131954059) + ":"
        headerBinding?.shippingMethodLabel?.text =
            TranslationManager.getTranslationOrResource("order.detail.shippingMethod", 2131953318) + ":"
        headerBinding?.estimateLabel?.text =
            TranslationManager.getTranslationOrResource("orders.details.estimateshipping", 2131953314) + ":"
        headerBinding?.shippingAddressLabel?.text =
            TranslationManager.getTranslationOrResource("orders.details.shippingAdds", 2131953312)
        headerBinding?.shippingAddressLabel?.toUpperCase()
        headerBinding?.paymentTitleText?.toUpperCase()
        headerBinding?.taxTitleText?.toUpperCase()
        headerBinding?.orderProductTitle?.text =
            TranslationManager.getTranslationOrResource("order.detail.orderProduct", 2131952840)
        headerBinding?.orderProductTitle?.toUpperCase()
        headerBinding?.sectionTitleText?.toUpperCase()
        headerBinding?.summaryTitleText?.toUpperCase()
        // toggleDetailPanel hides the panel when it is visible; clearing detailExpanded afterwards
        // lets the next status tap open it again.
        headerBinding?.collapseButton?.setOnClickListener {
            toggleDetailPanel()
            detailExpanded = false
        }
        // A tap opens the panel only while it is closed, so repeated taps on the status area never
        // collapse it.
        headerBinding?.headerStatusView?.setOnClickListener {
            if (!detailExpanded) {
                detailExpanded = true
                toggleDetailPanel()
            }
        }
        // Pull-to-refresh is off; the refresh layout serves only to load more recommendation
        // pages.
        binding.refreshLayout.setEnableRefresh(false)
        // The header becomes adapter position 0. setHeaderCount(1) below and the position - 1 in
        // the span lookup both depend on this single header.
        binding.recyclerView.setHeaderView(headerBinding?.root)
        // Two-column product decoration with spacing values of 0, 2 and 12 dp converted to pixels.
        itemDecoration = DressProductItemDecoration(
            2,
            AppUtils.dip2px(mActivity, 0f),
            AppUtils.dip2px(mActivity, 2f),
            AppUtils.dip2px(mActivity, 12f)
        )
        binding.recyclerView.addItemDecoration(itemDecoration!!)
        binding.recyclerView.isNestedScrollingEnabled = true
        // The adapter shares viewModel.productRecommendList. Pages that loadNextPage appends to
        // that list appear once updatePagination calls notifyDataSetChanged.
        wishListAdapter = ProductForWishListAdapter(this, viewModel.productRecommendList, binding.recyclerView, true)
        // After a favor action an in-app popup check runs. Notification permission is requested
        // only when the popup's position is Bottom, its style is Modal and closeType is 0.
        wishListAdapter?.setOnProductActionListener(object : SimpleOnProductActionListener() {
            override fun onAction(action: ProductHolder.Action, productId: Long) {
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    InAppManager.getInstance().checkInAppPopup(
                        "OrderDetail",
                        "Btn_Follow",
                        this@OrderDetailActivity
                    ) { _, position, style, _, closeType, _ ->
                        if (TextUtils.equals("Bottom", position) && TextUtils.equals("Modal", style) && closeType == 0) {
                            NotificationPermissionUtils.request(mActivity, "favor")
                        }
                    }
                }
            }
        })
        // This list title string is set again on each bean in onRecommendQuickAdd, so tracking for
        // this list and its quick adds shares one title.
        wishListAdapter?.setFilterText("order_details_${orderId}_recommendation")
        wishListAdapter?.setHeaderCount(1)
        wishListAdapter?.setItemClickListener { view -> onRecommendQuickAdd(view) }
        binding.recyclerView.adapter = wishListAdapter
        staggeredLayoutManager = StaggeredGridLayoutManager(2, 1)
        gridLayoutManager = CiderGridLayoutManager(this, 2)
        // Position 0 is the header and spans both columns. Any other position reads the item view
        // type at position - 1, because the adapter's item list excludes the header. The five
        // listed types take one span; every other type takes the full row. For example, position 3
        // maps to item 2, and if that item's type is 815 it shares a row.
        gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 0) {
                    return 2
                }
                // 头部之后的商品位置
                val viewType = wishListAdapter?.getItemViewType(position - 1)
                return if (viewType == 100 || viewType == 200 || viewType == 800 || viewType == 817 || viewType == 815) {
                    1
                } else {
                    2
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        // Sums dy into scrollY and shows the custom title once scrollY passes 44 dp plus
        // headerHeight. On a 3x screen with the panel collapsed that is 132 px; with a 600 px
        // panel open it is 732 px.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollY += dy
                topBar.toggleCustomView(scrollY > DeviceUtils.dp2px(44f) + headerHeight)
            }
        })
        // The load-more callback requests the next page. updatePagination later finishes the load
        // and enables or disables further loading.
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadNextPage() }
    }

    /**
     * Handles a quick-add tap on a recommendation, reading the product bean stored in the view tag
     * (it returns if the view or tag is null). It reports tracking, then either adds to cart
     * directly or opens the quick-add sheet, and finally reports the add-to-cart click.
     */
    private fun onRecommendQuickAdd(view: View?) {
        val bean = view?.tag as ProductListBean? ?: return
        bean.listTitle = "order_details_${orderId}_recommendation"
        AnalyticsTracker.getInstance().reportRecommendQuickAdd(bean)
        val list = viewModel.productRecommendList
        // Position of the bean in the recommendation list; 0 when the list is null or the bean is
        // not in it.
        val indexOf = if (list != null && list.contains(bean)) list.indexOf(bean) else 0
        // The last spm segment is the one-based holder index, so holder index 4 becomes "5".
        val spm = CompanyReportPointManager.getInstance()
            .buildCacheKey("1044410", "1044928", (bean.productHolderIndex + 1).toString())
        val scm = CompanyReportPointManager.getInstance().buildContainerKey(bean.containerName, "P-" + bean.productId)
        val params: MutableMap<String, Any> = HashMap()
        params["lastHomeOperationSpm"] = SessionState.getInstance().getLastHomeOperationSpm()
        params["lastHomeOperationScm"] = SessionState.getInstance().getLastHomeOperationScm()
        params["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
        // The bean's own pointTracking is merged last, so its keys overwrite the session and
        // stagEventInfo keys of the same name.
        if (!bean.pointTracking.isNullOrEmpty()) {
            params.putAll(bean.pointTracking)
        }
        CompanyReportPointManager.getInstance().reportProductQuickAdd(spm, scm, params)
        // The product_cart event and the Axon report both use quantity 1 and the sale price of the
        // bean's first style.
        CompanyReportPointManager.getInstance().reportProductEvent(
            "product_cart",
            ProductData(
                MMKVSettingHelper.getInstance().getCurrencyCode(),
                bean.productId.toString(),
                bean.productName,
                1,
                bean.productStyle[0].salePrice
            )
        )
        AxonAnalytics.reportAddToCart(this, bean.productId.toString(), bean.productStyle[0].salePrice)
        val skipInfo = bean.skipAddItemPopViewInfo
        // The direct add needs all four conditions: skip info present, skipAddItemPopView equal to
        // 1, a positive skuId and a non-empty businessTracking. If any fails, the quick-add sheet
        // opens instead with the page and list index.
        if (skipInfo != null && skipInfo.skipAddItemPopView == 1 && skipInfo.skuId > 0L
            && !TextUtils.isEmpty(bean.businessTracking)
        ) {
            val skuId = bean.skipAddItemPopViewInfo.skuId
            // A missing size is passed to addToCart as an empty string.
            val size = if (TextUtils.isEmpty(bean.skipAddItemPopViewInfo.size)) "" else bean.skipAddItemPopViewInfo.size
            viewModel.addToCart(
                bean, spm, params, skuId, bean.listSource, size, "",
                SafeValues.intOrZero(bean.productHolderIndex).toString(), "", "1", bean.businessTracking
            )
            ReportHelper.reportQuickAdd(bean)
        } else {
            val pageInfo = bean.pageInfo
            RouterHelper.openQuickAdd(
                0L, SafeValues.intOrZero(pageInfo?.currentPage), indexOf, bean.productId, 0L, 1, 2,
                "quick_add_cart", "0", "order_details_${orderId}_recommendation", "", bean.productName,
                bean.businessTracking, ""
            )
        }
        AnalyticsTracker.getInstance().reportRecommendAddCart(
            indexOf.toString(), bean.productId, bean.spuCode, bean.productName,
            "OrderDetailNewRecommendList", SessionState.getInstance().homeTabIndex.toString()
        )
    }

    override fun topBackClick() {
        onBackPress()
    }

    /**
     * Releases the adapter, removes the link added in onCreate, unregisters the countdown callback
     * so later ticks no longer reach this destroyed activity, clears scroll listeners and releases
     * videos.
     */
    override fun onDestroy() {
        super.onDestroy()
        wishListAdapter?.release()
        FiveStepManager.getInstance().removeLastLink("order_details")
        countdownTask?.let {
            CountDownManager.getInstance().removeCallback(it)
            countdownTask = null
        }
        binding.recyclerView.clearOnScrollListeners()
        videoManager.releaseParent(this)
    }

    override fun onPause() {
        super.onPause()
        videoManager.pauseVisibleVideos(binding.recyclerView)
    }

    /**
     * Rebuilds cancelReason from the two saved strings. Missing keys default to "", so after a
     * restore both fields are empty strings rather than null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (cancelReason == null) {
            cancelReason = CancelReasonBean()
        }
        cancelReason?.reasonEn = savedInstanceState.getString("order_cancel_reason_selected", "")
        cancelReason?.othersDesc = savedInstanceState.getString("order_cancel_reason_other_desc", "")
    }

    /**
     * The detail is fetched here instead of in onCreate, so it loads on first show and again after
     * every return. That includes returning from size edit, address edit, tax entry and payment.
     */
    override fun onResume() {
        super.onResume()
        fetchOrderDetail()
        videoManager.resumePausedVideos()
    }

    /**
     * Both reason fields are saved through nonNullString, so a null reason is stored as an empty
     * string.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("order_cancel_reason_selected", SafeValues.nonNullString(cancelReason?.reasonEn))
        outState.putString("order_cancel_reason_other_desc", SafeValues.nonNullString(cancelReason?.othersDesc))
    }

    fun fetchOrderDetail() {
        viewModel.loadOrderDetail(orderId)
    }

    override fun onStart() {
        super.onStart()
        // Hands the page's stagEventMap to the view model before any loads it starts.
        viewModel.setStagEventInfo(stagEventMap)
    }

    /**
     * Wires each view-model stream to its handler. Only the detail, comments and receipt streams
     * check the status; the others pass their data on even when it is null.
     */
    override fun startObserver() {
        viewModel.detailLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                // SUCCESS binds the bean. Any other status goes to showLoadError, which reacts
                // only to error code 105.
                bindOrderDetail(result.data as OrderDetailNewBean?)
            } else {
                showLoadError(result.exception)
            }
        }
        viewModel.pageInfoLiveData.observe(this) { result ->
            updatePagination(result.data as PageInfoBean?)
        }
        viewModel.menusLiveData.observe(this) { result ->
            showCancelMenu(result.data as MenusListBean?)
        }
        viewModel.cancelReasonsLiveData.observe(this) { result ->
            @Suppress("UNCHECKED_CAST")
            showCancelReasonPicker(result.data as List<CancelReasonBean>?)
        }
        viewModel.cancelLiveData.observe(this) { result ->
            showCancelAgainDialog(result.data as CancelBean?)
        }
        viewModel.repurchaseLiveData.observe(this) { result ->
            handleRepurchase(result.data as RepurchaseNewBean?)
        }
        // Any package-receipt emission, whatever its content, reloads the order and posts
        // OrderChangedEvent.
        viewModel.packageReceiveLiveData.observe(this) { _ ->
            reloadOrderState()
        }
        // A confirm-sale emission opens the refund list URL saved when the return button was
        // tapped.
        viewModel.confirmSaleLiveData.observe(this) { _ ->
            openHelpUrl()
        }
        viewModel.commentsLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                // On success either the receipt-reminder dialog appears or, if the result has no
                // popup, the review page opens directly.
                showReceiptReminder(result.data as OrderComments?, orderId)
            }
        }
        viewModel.receiptLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                // The receipt confirmation returned successfully, so the reminder is dismissed and
                // the review page opens.
                navigateToReview(result.data as OrderComments?, orderId)
            }
        }
    }

    /**
     * Overridden with an empty body, so this activity does nothing when asked to remind the user
     * to pay.
     */
    override fun remindUserPay(bean: RemindUserPayBean?) {}

    /**
     * 填写退款银行信息后取消订单
     */
    fun showRefundBankDialog() {
        // A new input view is created on every call. The dialog, and the OK listener that reads
        // the input, keep the input view from the first call, because the dialog is built only
        // once.
        val inputView = CiderBankInfoInputView(mActivity)
        if (refundBankDialog == null) {
            refundBankDialog = TransInfoDialog.Builder(this)
                .setTitle(TranslationManager.getTranslationOrResource("order.refundBank.title", 2131953149))
                .setContent(TranslationManager.getTranslationOrResource("order.refundBank.tip", 2131953150))
                .setContentView(inputView)
                .setConfirmText(TranslationManager.getTranslationOrResource("static.common.confirm", 2131952000))
                .setConfirmBackground(ContextCompat.getDrawable(this, 2131230923))
                .setConfirmTextColor(ContextCompat.getColor(this, 2131099847))
                .setConfirmTextStyle(1)
                .setOKBtnListener { _, _ ->
                    if (inputView.validateAll()) {
                        showLoading()
                        val cancelOrderData = JsonObject()
                        cancelOrderData.addProperty("accountName", inputView.getAccountName())
                        // The account number field is filled with the input view's sign(orderId)
                        // result, not read as plain text.
                        cancelOrderData.addProperty("accountNumber", inputView.sign(orderId))
                        cancelOrderData.addProperty("bankName", inputView.getBankName())
                        cancelOrderData.addProperty("bankCode", inputView.getBankCode())
                        cancelOrderData.addProperty("oid", orderId)
                        cancelOrderData.addProperty("uid", UserSession.getInstance().getUid())
                        cancelOrderData.addProperty("device", "Android")
                        cancelOrderData.addProperty("deviceId", UserSession.getInstance().getDeviceId())
                        viewModel.cancelOrder(cancelReason, cancelOrderData)
                    }
                }
                .build()
        }
        refundBankDialog?.show()
    }

    fun showLoadError(e: ResultException?) {
        // Only error code 105 shows the error content; all other failures leave the screen as it
        // is.
        if (e != null && e.code == 105L) {
            binding.loadStatusView.showError(
                content = TranslationManager.getTranslationOrResource("order.error.wrongAccount", 2131954137)
            )
        }
    }

    /**
     * Called for every successful load. Reloads post OrderChangedEvent, productPics is rebuilt,
     * and each section binder then runs on the same bean. A null bean is allowed; each binder
     * decides for itself what a null bean means.
     */
    fun bindOrderDetail(orderDetail: OrderDetailNewBean?) {
        if (firstLoad) {
            firstLoad = false
        } else {
            EventBus.getDefault().post(OrderChangedEvent())
        }
        productPics.clear()
        this.orderDetail = orderDetail
        orderDetail?.packageList?.forEach { item ->
            item.packageItemDetailList?.forEach { detail ->
                productPics.add(detail.productPic ?: "")
            }
        }
        bindStatusView(orderDetail)
        bindTaxInfo(orderDetail)
        bindPickupAddress(orderDetail)
        bindShippingAddress(orderDetail)
        bindOrderTip(orderDetail)
        bindDeliveryPromise(orderDetail)
        bindPackages(orderDetail)
        bindOrderFees(orderDetail)
        bindPointsEarned(orderDetail)
        bindGuideReview(orderDetail?.guideReviewRewardText)
        // Besides the countdown, this also rebuilds the bottom action buttons through the view
        // model's updateButtons.
        bindPayCountdown(orderDetail)
        bindShippingDelay(orderDetail)
    }

    /**
     * overdue tips
     */
    fun showTipDialog(info: String?, view: View?) {
        // Shows a two-line popup of the tip text anchored at the tapped view, 180 dp wide.
        val width = AppUtils.dpToPx(180f)
        CiderDialogManager.getInstance().showTwoLinePopup(view, null, info, width)
    }

    /**
     * 格式化时间并显示订单状态
     */
    fun bindPayCountdown(orderDetail: OrderDetailNewBean?) {
        // A positive payDeadline shows the footer with a prefix (payRemindTips if present,
        // otherwise a resource string plus the cancel notice) followed by the bold remaining time.
        // The callback is then registered for ticks. Zero, negative or missing deadlines hide the
        // footer.
        if (orderDetail?.payDeadline != null && orderDetail.payDeadline!! > 0L) {
            payDeadline = orderDetail.payDeadline!!
            binding.footerLayout.visibility = View.VISIBLE
            countdownText = if (!orderDetail.payRemindTips.isNullOrEmpty()) {
                orderDetail.payRemindTips.toString()
            } else {
                getString(2131951943) +
                        TranslationManager.getTranslationOrResource(
                            "orders.details.orderCancelNotice",
                            2131952848
                        )
            }
            val spanStatus = RichTextBuilder
                .create("$countdownText ")
                .append(TimeUtils.formatDuration(orderDetail.payDeadline!!, LocaleUtils.isRtlLayout()))
                .setBold()
                .build()
            binding.statusText.text = spanStatus
            // An existing callback is removed before being re-added, so a reload does not tick
            // twice per interval. Otherwise a new one is created that calls onCountdownTick.
            if (countdownTask != null) {
                CountDownManager.getInstance().removeCallback(countdownTask)
            } else {
                countdownTask = CountDownManager.Callback { onCountdownTick() }
            }
            CountDownManager.getInstance().addCallback(countdownTask)
        } else {
            binding.footerLayout.visibility = View.GONE
        }
        // The button row is cleared and rebuilt from updateButtons. A result of 2 lets
        // measureButtonsOverflow choose between horizontal and vertical, 0 hides the row, and any
        // other value is vertical.
        binding.headerLayout.removeAllViews()
        val orientation = viewModel.updateButtons()

        when (orientation) {
            2 -> {
                if (measureButtonsOverflow()) {
                    bindButtonsVertical()
                } else {
                    bindButtonsHorizontal()
                }
            }
            0 -> {
                binding.headerLayout.visibility = View.GONE
            }
            else -> {
                bindButtonsVertical()
            }
        }
        binding.headerLayout.requestLayout()
    }

    /**
     * Subtracts one unit of payDeadline per tick and redraws the line. At zero or below, the
     * callback is unregistered and a reload is scheduled 1200 ms later. For example, payDeadline 1
     * becomes 0: the refresh is scheduled and the zero duration is still drawn.
     */
    fun onCountdownTick() {
        payDeadline -= 1L
        if (payDeadline <= 0L) {
            // The delayed reload is posted on a header view, so it runs on the UI thread.
            headerBinding?.statusText?.postDelayed({ refreshAfterCountdown(this@OrderDetailActivity) }, 1200L)
            CountDownManager.getInstance().removeCallback(countdownTask)
        }
        val spannable = RichTextBuilder
            .create("$countdownText ")
            .append(TimeUtils.formatDuration(payDeadline, LocaleUtils.isRtlLayout()))
            .setBold()
            .build()
        binding.statusText.text = spannable
    }

    /**
     * 付款倒计时已过期，reload订单详情
     */
    private fun refreshAfterCountdown(activity: OrderDetailActivity) {
        // Posts the finish event before refetching, so listeners learn the time ran out even
        // before new data arrives.
        EventBus.getDefault().post(CountdownFinishedEvent())
        activity.fetchOrderDetail()
    }

    /**
     * 刷新数据
     */
    fun reloadOrderState() {
        EventBus.getDefault().post(OrderChangedEvent())
        viewModel.loadOrderDetail(orderId)
        PlayReviewTool.getPlayReview(this)
    }

    /**
     * Dismissing hides the banner only until the next bind; a reload with text shows it again.
     */
    fun bindGuideReview(text: String?) {
        if (TextUtils.isEmpty(text)) {
            headerBinding?.guideReviewLayout?.visibility = View.GONE
        } else {
            headerBinding?.guideReviewLayout?.visibility = View.VISIBLE
            headerBinding?.guideReviewText?.text = text
            headerBinding?.guideReviewDismiss?.setOnClickListener {
                headerBinding?.guideReviewLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * 订单金额详情
     */
    fun bindOrderFees(orderDetail: OrderDetailNewBean?) {
        headerBinding?.feeContainer?.removeAllViews()
        orderDetail?.orderFeeList?.forEach { item ->
            val feeBinding = LayoutItemOrderFeeBinding.inflate(layoutInflater)
            if (!TextUtils.isEmpty(item.moneyDesc)) {
                if (!TextUtils.isEmpty(item.alertMsg) || item.feeInstructions != null) {
                    if (item.feeInstructions != null) {
                        AnalyticsTracker.getInstance().reportFeeInstructionShow(item.key, "OrderDetail")
                    }
                    // Every colon is removed, so "Shipping:" becomes "Shipping".
                    feeBinding.feeTextOne.text = item.moneyDesc?.replace(":", "")
                    feeBinding.divider.visibility = View.VISIBLE
                    if (item.feeInstructions != null) {
                        // The icon image is replaced only when instructions exist. For an
                        // alert-only row the icon keeps whatever image the layout gives it.
                        feeBinding.icon.setImageResource(2131755235)
                    }
                    feeBinding.icon.visibility = View.VISIBLE
                    // The label and the icon share this tap behavior, and in both cases the alert
                    // popup anchors on the icon.
                    feeBinding.feeTextOne.setOnClickListener {
                        if (TextUtils.isEmpty(item.alertMsg)) {
                            AnalyticsTracker.getInstance().reportFeeInstructionClick(item.key, "OrderDetail")
                            showFeeInstructions(item.feeInstructions)
                        } else {
                            val width = AppUtils.dpToPx(180f)
                            CiderDialogManager.getInstance().showTwoLinePopup(feeBinding.icon, null, item.alertMsg, width)
                        }
                    }
                    feeBinding.icon.setOnClickListener {
                        if (TextUtils.isEmpty(item.alertMsg)) {
                            AnalyticsTracker.getInstance().reportFeeInstructionClick(item.key, "OrderDetail")
                            showFeeInstructions(item.feeInstructions)
                        } else {
                            val width = AppUtils.dpToPx(180f)
                            CiderDialogManager.getInstance().showTwoLinePopup(feeBinding.icon, null, item.alertMsg, width)
                        }
                    }
                } else {
                    feeBinding.feeTextOne.text = item.moneyDesc?.replace(":", "")
                    feeBinding.icon.visibility = View.GONE
                }
            } else {
                // With no money description the label is blank and the icon's visibility stays as
                // inflated.
                feeBinding.feeTextOne.text = ""
            }
            feeBinding.feeTextTwo.text = item.amount
            if (item.type == 6) {
                feeBinding.feeTextOne.setTextTypeBold()
                feeBinding.feeTextTwo.setTextTypeBold()
            }
            if (!item.leftLinePrice.isNullOrEmpty()) {
                feeBinding.feeTextThree.text = item.leftLinePrice
                // Setting flags replaces them, so anti-alias is added back next to the
                // strike-through.
                feeBinding.feeTextThree.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            headerBinding?.feeContainer?.addView(feeBinding.root)
        }
    }

    /**
     * Joins the instruction lines with a blank line between them; ["A","B","C"] becomes
     * "A\n\nB\n\nC". Null instructions show nothing, and an empty list shows only the title. The
     * confirm label is uppercased in the default locale.
     */
    private fun showFeeInstructions(instructions: FeeInstructions?) {
        if (instructions != null) {
            val content = instructions.content
            val builder = StringBuilder()
            if (!content.isNullOrEmpty()) {
                for (i in 0 until content.size) {
                    if (i != content.size - 1) {
                        builder.append(content[i])
                        builder.append("\n\n")
                    } else {
                        builder.append(content[i])
                    }
                }
            }
            val confirmText = TranslationManager.getTranslationOrResource("point.productDetailReview.get", 2131952203)
                .uppercase(Locale.getDefault())
            TransInfoDialog.Builder(this)
                .setTitle(instructions.title)
                .setContent(builder.toString())
                .setConfirmText(confirmText)
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                .setConfirmTextStyle(1)
                .setOKBtnListener { dialog, _ -> dialog?.dismiss() }
                .setCloseBtnListener { dialog, _ -> dialog?.dismiss() }
                .build()
                .show()
        }
    }

    /**
     * A visible panel is hidden, the short id row returns and headerHeight drops to 0. A gone
     * panel shows with the copy row, and its height is read in a posted runnable because a view
     * measures 0 until its next layout pass. An INVISIBLE panel matches neither branch.
     */
    fun toggleDetailPanel() {
        if (headerBinding?.detailPanel?.visibility == View.VISIBLE) {
            headerBinding?.let {
                it.detailPanel.visibility = View.GONE
                it.llOrderIdCopyContainer.visibility = View.GONE
                it.llOrderIdContainer.visibility = View.VISIBLE
            }
            headerHeight = 0
        } else if (headerBinding?.detailPanel?.visibility == View.GONE) {
            headerBinding?.let {
                it.llOrderIdContainer.visibility = View.GONE
                it.llOrderIdCopyContainer.visibility = View.VISIBLE
                it.detailPanel.visibility = View.VISIBLE
                it.detailPanel.post {
                    headerHeight = SafeValues.intOrZero(headerBinding?.detailPanel?.height)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindStatusView(orderDetail: OrderDetailNewBean?) {
        val mainColor = GradientDrawable()
        mainColor.setColor(ColorParser.parseColor(orderDetail?.orderStatusColor?.mainColor))
        headerBinding?.headerStatusView?.background = mainColor
        headerBinding?.headerStatusView?.visibility = View.VISIBLE
        val secondColor = GradientDrawable()
        secondColor.setColor(ColorParser.parseColor(orderDetail?.orderStatusColor?.secondColor))
        headerBinding?.detailPanel?.background = secondColor
        val buttonColor = GradientDrawable()
        buttonColor.setColor(ColorParser.parseColor(orderDetail?.orderStatusColor?.buttonColor))
        buttonColor.cornerRadius = AppUtils.dpToPx(4f).toFloat()
        headerBinding?.statusText?.background = buttonColor
        headerBinding?.statusText?.text = orderDetail?.orderStatusName
        headerBinding?.statusText?.setTextColor(Color.WHITE)
        headerBinding?.statusText?.toUpperCase()
        // The header uses ": " with a space before the id, while the top-bar subtitle below uses
        // ":" without one.
        headerBinding?.orderIdText?.text = TextUtils.concat(
            TranslationManager.getTranslationOrResource("orders.details.orderId", 2131952832),
            ": ",
            orderDetail?.orderId
        )
        // Both copy controls copy the same order id and show the same copied toast.
        headerBinding?.copyOrderIdView?.setOnClickListener {
            AppUtils.copyToClipboard(mActivity, orderDetail?.orderId)
            ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("static.common.copied", 2131952018))
        }
        headerBinding?.copyIdText?.setOnClickListener {
            AppUtils.copyToClipboard(mActivity, orderDetail?.orderId)
            ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("static.common.copied", 2131952018))
        }
        if (TextUtils.isEmpty(orderDetail?.orderId)) {
            headerBinding?.orderIdRow?.visibility = View.GONE
        } else {
            headerBinding?.orderIdRow?.visibility = View.VISIBLE
            headerBinding?.orderIdValue?.text = orderDetail?.orderId
        }
        if (TextUtils.isEmpty(orderDetail?.addTime)) {
            headerBinding?.addTimeRow?.visibility = View.GONE
        } else {
            headerBinding?.addTimeRow?.visibility = View.VISIBLE
            headerBinding?.addTimeValue?.text = orderDetail?.addTime
        }
        val drawable = GradientDrawable()
        drawable.setColor(ColorParser.parseColor(orderDetail?.orderStatusColor?.buttonColor))
        drawable.cornerRadius = AppUtils.dpToPx(4f).toFloat()
        titleBinding?.titleText?.background = drawable
        titleBinding?.titleText?.text = orderDetail?.orderStatusName
        titleBinding?.subtitleText?.text = TextUtils.concat(
            TranslationManager.getTranslationOrResource("orders.details.orderId", 2131952832),
            ":",
            orderDetail?.orderId
        )
        // Item count from countPackageItems, a space, then the translated word, such as "3 " plus
        // the translation.
        val text = RichTextBuilder
            .create("")
            .append(viewModel.countPackageItems(orderDetail).toString())
            .append(" ")
            .append(TranslationManager.getTranslationOrResource("order.detail.items", 2131952238))
            .build()
        headerBinding?.orderItemsText?.text = text
        if (TextUtils.isEmpty(orderDetail?.shippingInfo?.shippingName)) {
            headerBinding?.shippingRow?.visibility = View.GONE
        } else {
            headerBinding?.shippingRow?.visibility = View.VISIBLE
            headerBinding?.shippingNameValue?.text = orderDetail?.shippingInfo?.shippingName
        }
        if (TextUtils.isEmpty(orderDetail?.paymentMethod?.name)) {
            headerBinding?.paymentRow?.visibility = View.GONE
        } else {
            headerBinding?.paymentRow?.visibility = View.VISIBLE
            headerBinding?.paymentValue?.text = orderDetail?.paymentMethod?.name
        }
        if (TextUtils.isEmpty(orderDetail?.shippingDelayInfo?.estimatedDate)) {
            headerBinding?.estimateRow?.visibility = View.GONE
        } else {
            headerBinding?.estimateRow?.visibility = View.VISIBLE
            headerBinding?.estimateValue?.text = orderDetail?.shippingDelayInfo?.estimatedDate
            // The estimate row's anchor opens a 240 dp popup with delayTipsAlert, and the delay
            // text is read when the tap happens.
            headerBinding?.delayTipAnchor?.setOnClickListener {
                val layoutBinding = LayoutOdTagTipBinding.inflate(layoutInflater)
                layoutBinding.tagText.visibility = View.VISIBLE
                layoutBinding.tagText.text = orderDetail?.shippingDelayInfo?.delayTipsAlert
                CiderDialogManager.getInstance().createCustomViewPopup(
                    headerBinding?.delayTipAnchor,
                    layoutBinding.root,
                    AppUtils.dpToPx(240f),
                    2
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindPackages(orderDetail: OrderDetailNewBean?) {
        if (orderDetail != null && orderDetail.packageList?.isEmpty() == true) {
            return
        }
        if (!TextUtils.isEmpty(orderDetail?.cancelReason)) {
            headerBinding?.cancelReasonLayout?.visibility = View.VISIBLE
            val cancelReasonLabel = TranslationManager.getTranslationOrResource("static.common.cancelReason", 2131951848)
            // The cancel reason is joined to its label with a full-width colon.
            headerBinding?.cancelReasonText?.text = cancelReasonLabel + "\uff1a" + orderDetail?.cancelReason
        } else {
            headerBinding?.cancelReasonLayout?.visibility = View.GONE
        }
        headerBinding?.packageContainer?.removeAllViews()
        if (orderDetail != null) {
            orderDetail.packageList?.forEachIndexed { i, item ->
                val packageBinding = ItemOdPackageBinding.inflate(layoutInflater)
                // Group status 1 to 5 picks an icon, and only 1 uses red text. Other values clear
                // the icon and leave the text color as inflated.
                when (item.groupStatus) {
                    1 -> {
                        packageBinding.statusIcon.setImageResource(2131755310)
                        packageBinding.statusText.setTextColor(Color.parseColor("#fc2222"))
                    }
                    2 -> {
                        packageBinding.statusIcon.setImageResource(2131755308)
                        packageBinding.statusText.setTextColor(Color.BLACK)
                    }
                    3 -> {
                        packageBinding.statusIcon.setImageResource(2131755309)
                        packageBinding.statusText.setTextColor(Color.BLACK)
                    }
                    4 -> {
                        packageBinding.statusIcon.setImageResource(2131755305)
                        packageBinding.statusText.setTextColor(Color.BLACK)
                    }
                    5 -> {
                        packageBinding.statusIcon.setImageResource(2131755304)
                        packageBinding.statusText.setTextColor(Color.BLACK)
                    }
                    else -> {
                        packageBinding.statusIcon.setImageResource(0)
                    }
                }
                packageBinding.statusText.text = item.packageStatusName
                // The estimate block is hidden only when both the shipped and the delivery times
                // are empty.
                if (TextUtils.isEmpty(item.estimatedShippedTime) && TextUtils.isEmpty(item.estimatedDeliveryTime)) {
                    packageBinding.estimateLayout.visibility = View.GONE
                } else {
                    packageBinding.estimateLayout.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(item.estimatedShippedTime)) {
                        val shippedBuilder = RichTextBuilder.create("")
                        packageBinding.estimatedShippedText.visibility = View.VISIBLE
                        val shipOverdueTip = item.shipOverdueTip
                        // With an overdue tip, the shipped time gets a space and an inline icon,
                        // and tapping it shows the tip popup.
                        if (!TextUtils.isEmpty(shipOverdueTip)) {
                            shippedBuilder.append(item.estimatedShippedTime.toString()).execute()
                            val bitmap = BitmapFactory.decodeResource(resources, 2131755333)
                            shippedBuilder.setSpace().execute().appendImage(mActivity, bitmap).execute()
                            packageBinding.estimatedShippedText.text = shippedBuilder.build()
                            packageBinding.estimatedShippedText.setOnClickListener { view ->
                                showTipDialog(shipOverdueTip, view)
                            }
                        } else {
                            packageBinding.estimatedShippedText.text = item.estimatedShippedTime
                        }
                    } else {
                        packageBinding.estimatedShippedText.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(item.estimatedDeliveryTime)) {
                        packageBinding.estimatedDeliveryText.text = item.estimatedDeliveryTime
                        packageBinding.estimatedDeliveryText.visibility = View.VISIBLE
                    } else {
                        packageBinding.estimatedDeliveryText.visibility = View.GONE
                    }
                    // The flag is compared as the string "1". Flash orders show a label and
                    // restyle the estimate block with a background and 12 dp padding on every
                    // side.
                    if (item.isFlashShipping == "1") {
                        packageBinding.flashShippingLayout.visibility = View.VISIBLE
                        packageBinding.flashShippingText.text =
                            TranslationManager.getTranslationOrResource("order.details.flashShipping", 2131953440)
                        packageBinding.estimateLayout.background = ContextCompat.getDrawable(this, 2131231632)
                        packageBinding.estimateLayout.setPadding(
                            AppUtils.dpToPx(12f),
                            AppUtils.dpToPx(12f),
                            AppUtils.dpToPx(12f),
                            AppUtils.dpToPx(12f)
                        )
                    } else {
                        packageBinding.flashShippingLayout.visibility = View.GONE
                    }
                }
                // The help link appears only when show equals 1. Its tap passes the policy URL to
                // showReturnPolicyTip.
                if (item.refundReturnHelpButton?.show != 1) {
                    packageBinding.llHelpContainer.visibility = View.GONE
                } else {
                    packageBinding.llHelpContainer.visibility = View.VISIBLE
                    packageBinding.llHelpContainer.setOnClickListener {
                        showReturnPolicyTip(
                            packageBinding.llHelpContainer,
                            item.refundReturnHelpButton!!.extraData?.policyUrl
                        )
                    }
                }
                packageBinding.productContainer.removeAllViews()
                item.packageItemDetailList?.forEachIndexed { index, detail ->
                    if (collectSkuIds) {
                        skuIdMap[SafeValues.nonNullString(detail.uniqueId)] = detail.skuId
                    }
                    val productBinding = ItemOdProductBinding.inflate(layoutInflater)
                    ImageLoader.loadNormalPriority(
                        mActivity,
                        ImageUrlUtils.buildWidthRangeUrl(detail.productPic, AppUtils.dpToPx(90f)),
                        productBinding.productImage
                    )
                    // Gift products do nothing on tap, and so do items with a null productId.
                    // Otherwise a click is reported with the one-based item index and the
                    // order/product container, then the product detail page opens.
                    productBinding.productImage.setOnClickListener {
                        if (!TextUtils.equals("GIFT_PRODUCT", detail.productType)) {
                            val productId = detail.productId
                            if (productId != null) {
                                val longValue = productId.toLong()
                                val pointPkgDetailCache = CompanyReportPointManager.getInstance()
                                    .buildCacheKey("1044410", "LfvpNE", (index + 1).toString())
                                val pointPkgDetailContainer = CompanyReportPointManager.getInstance().buildContainerKey(
                                    "1044410,O-" + SafeValues.nonNullString(orderDetail.orderId),
                                    "P-" + SafeValues.longOrZero(longValue)
                                )
                                val pointPkgDetailParams: MutableMap<String, Any?> = HashMap()
                                pointPkgDetailParams["stagEventInfo"] =
                                    CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
                                if (!detail.pointTracking.isNullOrEmpty()) {
                                    detail.pointTracking?.let { pkgDetailParams ->
                                        pointPkgDetailParams.putAll(pkgDetailParams)
                                    }
                                }
                                CompanyReportPointManager.getInstance().reportProductClickScm(
                                    pointPkgDetailCache,
                                    pointPkgDetailContainer,
                                    pointPkgDetailParams
                                )
                                ARouter.getInstance().build("/product/detail")
                                    .withLong("pid", longValue)
                                    .withString("businessTracking", detail.businessTracking)
                                    .withLong("styleId", 0L)
                                    .navigation()
                            }
                        }
                    }
                    productBinding.productNameText.text = detail.productName
                    productBinding.productNameText.toUpperCase()
                    // With actualPay set, the price counts as discounted if original differs from
                    // sale (and is non-empty) or if actualPay differs from sale. For example,
                    // original 30, sale 30, actual 25: 25 shows in the accent color with 30 struck
                    // through. With actual equal to sale and original equal to sale, the price
                    // shows in black alone.
                    if (!TextUtils.isEmpty(detail.actualPay)) {
                        if (!TextUtils.equals(detail.originalPrice, detail.salePrice) && !TextUtils.isEmpty(detail.originalPrice)
                            || !TextUtils.equals(detail.actualPay, detail.salePrice)
                        ) {
                            productBinding.priceText.text = detail.actualPay
                            productBinding.priceText.visibility = View.VISIBLE
                            productBinding.priceText.setTextColor(ContextCompat.getColor(mActivity, 2131099800))
                            val priceBuilder = RichTextBuilder.create("")
                            if (!TextUtils.isEmpty(detail.originalPrice)) {
                                productBinding.originalPriceText.visibility = View.VISIBLE
                                priceBuilder.append(detail.originalPrice.toString())
                                priceBuilder.setStrikethrough()
                                productBinding.originalPriceText.text = priceBuilder.build()
                            } else if (!TextUtils.isEmpty(detail.salePrice)) {
                                productBinding.originalPriceText.visibility = View.VISIBLE
                                priceBuilder.append(detail.salePrice.toString())
                                priceBuilder.setStrikethrough()
                                productBinding.originalPriceText.text = priceBuilder.build()
                            } else {
                                productBinding.originalPriceText.visibility = View.GONE
                            }
                        } else {
                            productBinding.priceText.text = detail.actualPay
                            productBinding.priceText.setTextColor(Color.BLACK)
                            productBinding.priceText.visibility = View.VISIBLE
                            productBinding.originalPriceText.visibility = View.GONE
                        }
                    } else {
                        // Without actualPay, the sale price shows. If original equals sale it is
                        // black with no strike. Otherwise the original is struck through when
                        // present, and the price takes the accent color.
                        productBinding.priceText.text = detail.salePrice
                        productBinding.priceText.visibility = View.VISIBLE
                        if (TextUtils.equals(detail.originalPrice, detail.salePrice)) {
                            productBinding.originalPriceText.visibility = View.GONE
                            productBinding.priceText.setTextColor(Color.BLACK)
                        } else {
                            if (TextUtils.isEmpty(detail.originalPrice)) {
                                productBinding.originalPriceText.visibility = View.GONE
                            } else {
                                productBinding.originalPriceText.visibility = View.VISIBLE
                                val priceBuilder = RichTextBuilder.create(detail.originalPrice.toString()).setStrikethrough()
                                productBinding.originalPriceText.text = priceBuilder.build()
                                productBinding.originalPriceText.setTextColor(ContextCompat.getColor(mActivity, 2131099724))
                            }
                            productBinding.priceText.setTextColor(ContextCompat.getColor(mActivity, 2131099800))
                        }
                    }
                    // The size label adds the international size in parentheses, so "M" with "US
                    // 6" becomes "M (US 6)".
                    var styleName = SafeValues.nonNullString(detail.skuStyleName)
                    if (!detail.internationalSkuStyleName.isNullOrEmpty()) {
                        styleName = TextUtils.concat(
                            styleName, " (", SafeValues.nonNullString(detail.internationalSkuStyleName), ")"
                        ).toString()
                    }
                    val styleBuilder = RichTextBuilder.create("")
                    // Items in editedSkuIds show their new size in bold #52BF30. Everything else
                    // uses #333333, with a grey #999999 slash between style and size.
                    if (editedSkuIds.containsKey(detail.uniqueId)) {
                        styleBuilder.append(SafeValues.nonNullString(detail.productStyleName))
                            .setForegroundColor(Color.parseColor("#333333")).execute()
                            .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
                            .append(styleName).setBold().setForegroundColor(Color.parseColor("#52BF30")).execute()
                            .append(" ").execute()
                    } else {
                        styleBuilder.append(SafeValues.nonNullString(detail.productStyleName))
                            .setForegroundColor(Color.parseColor("#333333")).execute()
                            .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
                            .append(styleName).setForegroundColor(Color.parseColor("#333333")).execute()
                            .append(" ").execute()
                    }
                    // The original size, struck through in grey, follows only when both original
                    // names are non-empty; the result reads like "Black / M (US 6) S (US 4)".
                    if (!TextUtils.isEmpty(detail.originSkuStyleName)
                        && !TextUtils.isEmpty(SafeValues.nonNullString(detail.originInternationalSkuStyleName))
                    ) {
                        styleBuilder.append(
                            TextUtils.concat(
                                detail.originSkuStyleName, " (",
                                SafeValues.nonNullString(detail.originInternationalSkuStyleName), ")"
                            ).toString()
                        ).setStrikethrough().setForegroundColor(Color.parseColor("#999999")).execute()
                    }
                    productBinding.styleText.text = styleBuilder.build()
                    // Tags use a flex-box layout and a new OrderTagAdapter for each item.
                    if (AppUtils.isListNotEmpty(detail.tagInfoList)) {
                        productBinding.tagList.visibility = View.VISIBLE
                        AdapterUtils.setFlexBoxManagerToRecycleView(productBinding.tagList, mActivity)
                        val tagAdapter: BaseQuickAdapter<TagInfo, QuickViewHolder> = OrderTagAdapter()
                        tagAdapter.submitList(detail.tagInfoList)
                        productBinding.tagList.adapter = tagAdapter
                    } else {
                        productBinding.tagList.visibility = View.GONE
                    }
                    // The pre-order row is hidden only when both the info and the time are empty.
                    if (detail.preOrderInfo.isNullOrEmpty() && detail.preOrderTime.isNullOrEmpty()) {
                        productBinding.preOrderLayout.visibility = View.GONE
                    } else {
                        productBinding.preOrderLayout.visibility = View.VISIBLE
                        val preOrderBuilder = RichTextBuilder.create("")
                        preOrderBuilder.append(detail.preOrderInfo).append(" ").append(detail.preOrderTime.toString()).setBold()
                        productBinding.preOrderText.text = preOrderBuilder.build()
                    }
                    // A per-item cancel reason hides the final-sale label even when one exists.
                    if (!detail.cancelReason.isNullOrEmpty()) {
                        productBinding.cancelReasonLayout.visibility = View.VISIBLE
                        productBinding.finalSaleLayout.visibility = View.GONE
                        val cancelReasonLabel =
                            TranslationManager.getTranslationOrResource("static.common.cancelReason", 2131951848)
                        productBinding.cancelReasonText.text = cancelReasonLabel + "\uff1a" + detail.cancelReason
                    } else {
                        productBinding.cancelReasonLayout.visibility = View.GONE
                        if (!detail.finalSaleLabel.isNullOrEmpty()) {
                            productBinding.finalSaleLayout.visibility = View.VISIBLE
                            productBinding.finalSaleText.text = detail.finalSaleLabel
                        } else {
                            productBinding.finalSaleLayout.visibility = View.GONE
                        }
                    }
                    // The refund link needs show equal to 1 and a non-empty refundDesc. Its tap
                    // opens refundDetailUrl only when that URL is non-empty.
                    if (detail.refundReturnButton?.show != 1) {
                        productBinding.refundLayout.visibility = View.GONE
                    } else {
                        if (TextUtils.isEmpty(detail.refundReturnButton!!.extraData?.refundDesc)) {
                            productBinding.refundLayout.visibility = View.GONE
                        } else {
                            productBinding.refundLayout.visibility = View.VISIBLE
                            val refundBuilder = RichTextBuilder.create("")
                            refundBuilder.append(SafeValues.nonNullString(detail.refundReturnButton!!.extraData?.refundDesc))
                                .setBold()
                                .setUnderline()
                            productBinding.refundText.text = refundBuilder.build()
                            val refundDetailUrl = detail.refundReturnButton!!.extraData?.refundDetailUrl
                            productBinding.refundLayout.setOnClickListener {
                                if (!TextUtils.isEmpty(refundDetailUrl)) {
                                    RouterHelper.openWebUrlDefault(refundDetailUrl)
                                }
                            }
                        }
                    }
                    // Editable items show an underlined edit link. The item fields are copied into
                    // locals before the click listener is created, so the tap sends the values
                    // from this bind. The resulting SizeEditEvent and the reload in onResume then
                    // redraw the size.
                    if (SafeValues.intOrZero(detail.canEditSize) == 1) {
                        productBinding.editSizeLayout.visibility = View.VISIBLE
                        if (!editSizeTracked) {
                            AnalyticsTracker.getInstance().reportEditSizeShow(orderDetail.orderId)
                            editSizeTracked = true
                        }
                        val editBuilder = RichTextBuilder.create("")
                        editBuilder.append(TranslationManager.getTranslationOrResource("order.modify.editButton", 2131952084))
                            .setBold()
                            .setUnderline()
                        productBinding.editSizeText.text = editBuilder.build()
                        val productId = detail.productId
                        val skuId = detail.skuId
                        val businessTracking = detail.businessTracking
                        val productName = detail.productName
                        val skuStyleName = detail.skuStyleName
                        val internationalSkuStyleName = detail.internationalSkuStyleName
                        val originSkuStyleName = detail.originSkuStyleName
                        val originInternationalSkuStyleName = detail.originInternationalSkuStyleName
                        val styleId = SafeValues.nonNullString(detail.productStyleId)
                        val uniqueId = SafeValues.nonNullString(detail.uniqueId)
                        productBinding.editSizeLayout.setOnClickListener {
                            AnalyticsTracker.getInstance().reportEditSizeClick(orderDetail.orderId)
                            ARouter.getInstance().build("/order/modify_size")
                                .withString("skuId", SafeValues.nonNullString(skuId))
                                .withLong("pid", SafeValues.longOrZero(productId))
                                .withString("uniqueId", uniqueId)
                                .withString("oid", SafeValues.nonNullString(orderDetail.orderId))
                                .withString("businessTracking", businessTracking)
                                .withString("productName", productName)
                                .withString("CURRENT_SIZE", skuStyleName)
                                .withString("CURRENT_INTERNATIONAL_SIZE", internationalSkuStyleName)
                                .withString("ORIGINAL_SIZE", originSkuStyleName)
                                .withString("ORIGINAL_INTERNATIONAL_SIZE", originInternationalSkuStyleName)
                                .withString("styleId", styleId)
                                .navigation()
                        }
                    } else {
                        productBinding.editSizeLayout.visibility = View.GONE
                    }
                    packageBinding.productContainer.addView(productBinding.root)
                }
                if (item.confirmDeliveryButton?.show != 1) {
                    packageBinding.confirmDeliveryButton.visibility = View.GONE
                } else {
                    packageBinding.confirmDeliveryButton.visibility = View.VISIBLE
                    // Confirming sends confirmPackageReceived for this package. Its result makes
                    // reloadOrderState refresh the page.
                    packageBinding.confirmDeliveryButton.setOnClickListener {
                        ForceBlockingDialog.Builder(mActivity)
                            .setTitle(TranslationManager.getTranslationOrResource("order.detail.confirmShipment", 2131952007) + "?")
                            .setContent(item.confirmDeliveryButton!!.extraData?.confirmReceiptMsg)
                            .setCancelable(true)
                            .setConfirmTextStyle(1)
                            .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                            .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                            .setConfirmText(TranslationManager.getTranslationOrResource("static.common.confirm", 2131952000))
                            .setOKBtnListener { dialog, _ ->
                                viewModel.confirmPackageReceived(orderId, SafeValues.nonNullString(item.packageId))
                                dialog?.dismiss()
                            }
                            .setCancelText(TranslationManager.getTranslationOrResource("static.common.notNow", 2131952801))
                            .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099796))
                            .setCancelTextStyle(2)
                            .setCancelBtnListener { dialog, _ -> dialog?.dismiss() }
                            .build()
                            .show()
                    }
                }
                // The tracking button needs show equal to 1 and a non-empty courier URL, which
                // opens externally.
                if (item.trackingButton?.show != 1) {
                    packageBinding.trackingButton.visibility = View.GONE
                } else {
                    if (!item.trackingButton!!.extraData?.courierTrackingUrl.isNullOrEmpty()) {
                        packageBinding.trackingButton.visibility = View.VISIBLE
                        packageBinding.trackingButton.setOnClickListener {
                            RouterHelper.openExternalUrl(item.trackingButton!!.extraData?.courierTrackingUrl)
                        }
                    } else {
                        packageBinding.trackingButton.visibility = View.GONE
                    }
                }
                headerBinding?.packageContainer?.addView(packageBinding.root)
                // Layout params are read after addView, so the container has already assigned
                // them. The first package gets no top margin and each later one gets 12 dp.
                val params = packageBinding.root.layoutParams as ViewGroup.MarginLayoutParams
                if (i == 0) {
                    params.topMargin = 0
                } else {
                    params.topMargin = AppUtils.dpToPx(12f)
                }
                packageBinding.root.layoutParams = params
            }
        }
        // After the first pass that reaches this point, skuIdMap holds the original skus and stops
        // updating.
        collectSkuIds = false
    }

    /**
     * Shows the promise row only when it has both a title and content lines; a null bean leaves
     * the row untouched. The title line gets an alert icon when alerts exist, and tapping it shows
     * the alerts in a popup.
     */
    fun bindDeliveryPromise(orderDetail: OrderDetailNewBean?) {
        if (orderDetail == null) {
            return
        }
        if (!TextUtils.isEmpty(orderDetail.deliveryPromiseInfo?.promiseTitle) &&
            AppUtils.isListNotEmpty(orderDetail.deliveryPromiseInfo?.promiseContents)
        ) {
            headerBinding?.promiseRow?.visibility = View.VISIBLE
            AnalyticsTracker.getInstance().reportDeliveryPromiseShow("orderdetail")
            if (!TextUtils.isEmpty(orderDetail.deliveryPromiseInfo?.iconUrl)) {
                headerBinding?.promiseIcon?.visibility = View.VISIBLE
                ImageLoader.loadNormalPriority(
                    mActivity,
                    ImageUrlUtils.buildWidthRangeUrl(
                        orderDetail.deliveryPromiseInfo?.iconUrl,
                        AppUtils.dpToPx(16f)
                    ),
                    headerBinding?.promiseIcon
                )
            } else {
                headerBinding?.promiseIcon?.visibility = View.GONE
            }
            headerBinding?.promiseContainer?.removeAllViews()
            var content = ""
            val builder = RichTextBuilder
                .create("")
            val promiseTitle = orderDetail.deliveryPromiseInfo?.promiseTitle
            if (promiseTitle != null) {
                builder.append(promiseTitle)
                    .execute()
            }
            if (AppUtils.isListNotEmpty(orderDetail.deliveryPromiseInfo?.promiseAlerts)) {
                val list = orderDetail.deliveryPromiseInfo?.promiseAlerts
                val size = AppUtils.dpToPx(13f)
                // The alert icon is scaled to a 13 dp square before being inserted after a space.
                val scaledIcon = BitmapUtils.scaleBitmap(
                    BitmapFactory.decodeResource(resources, 2131755247),
                    size,
                    size
                )
                builder.setSpace()
                    .execute()
                    .appendImage(mActivity, scaledIcon)
                    .execute()
                // Alert texts are joined with blank lines; ["A","B"] gives "A\n\nB". Empty entries
                // are skipped.
                list?.forEachIndexed { index, text ->
                    if (!TextUtils.isEmpty(text)) {
                        content = if (index == 0) {
                            text
                        } else {
                            TextUtils.concat(content, "\n\n", text).toString()
                        }
                    }
                }
            }
            headerBinding?.promiseText?.text = builder.build()
            headerBinding?.promiseText?.toUpperCase()
            val str = content
            // The popup opens only when the joined alert text is non-empty.
            headerBinding?.promiseText?.setOnClickListener {
                if (!TextUtils.isEmpty(str)) {
                    AnalyticsTracker.getInstance().reportDeliveryPromiseClick("orderdetail")
                    val width = AppUtils.dpToPx(200f)
                    CiderDialogManager.getInstance().showTextPopup(
                        headerBinding?.promiseText,
                        "",
                        str,
                        width,
                        0
                    )
                }
            }
            // Each non-empty content line is added. If its jumpText occurs in it and a jumpUrl
            // exists, the first occurrence becomes an underlined link through PromiseJumpSpan. For
            // example, "See terms here" with "terms" splits into "See ", "terms" and " here".
            orderDetail.deliveryPromiseInfo?.promiseContents?.forEach {
                val promiseTextBinding =
                    ItemTextLayoutBinding.inflate(LayoutInflater.from(mActivity))
                if (!TextUtils.isEmpty(it.contentText)) {
                    if (!TextUtils.isEmpty(it.jumpUrl) &&
                        !TextUtils.isEmpty(it.jumpText) &&
                        it.contentText?.contains(it.jumpText.toString()) == true
                    ) {
                        val contentText = it.contentText!!
                        val jumpText = it.jumpText.toString()
                        val index = contentText.indexOf(jumpText)
                        val beforeText = contentText.substring(0, index)
                        val afterText = contentText.substring(index + jumpText.length)
                        val jumpTextBuilder = RichTextBuilder
                            .create("")
                            .append(beforeText)
                            .execute()
                            .append(jumpText)
                        jumpTextBuilder.setUnderline()
                            .setClickSpan(PromiseJumpSpan(it))
                            .execute()
                            .append(afterText)
                            .execute()
                        promiseTextBinding.titleText.text = jumpTextBuilder.build()
                        // LinkMovementMethod is what lets the TextView deliver taps to the
                        // clickable span.
                        promiseTextBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        promiseTextBinding.titleText.text = it.contentText
                    }
                    headerBinding?.promiseContainer?.addView(promiseTextBinding.root)
                }
            }
        } else {
            headerBinding?.promiseRow?.visibility = View.GONE
        }
    }

    /**
     * Needs both a pickup location and a shipping address. It builds "First Last (code)number",
     * the point name, "address1 address2", then city, province, country and zip. Empty parts of
     * the last line are skipped; for example "Paris, , France" cannot occur because an empty
     * province adds nothing.
     */
    fun bindPickupAddress(orderDetail: OrderDetailNewBean?) {
        if (orderDetail?.pickupPointLocation != null && orderDetail.shippingAddress != null) {
            headerBinding?.pickupAddressLayout?.visibility = View.VISIBLE
            val pickupPointLocation = orderDetail.pickupPointLocation!!
            val shippingAddress = orderDetail.shippingAddress!!
            val fullDesc = StringBuilder(
                SafeValues.nonNullString(shippingAddress.firstName) + " " + SafeValues.nonNullString(shippingAddress.lastName)
            )
            fullDesc.append(
                " (" + SafeValues.nonNullString(shippingAddress.phoneCode) + ")" +
                        SafeValues.nonNullString(shippingAddress.phoneNumber)
            )
            fullDesc.append("\n")
            fullDesc.append(pickupPointLocation.pointName + "\n")
            fullDesc.append(
                SafeValues.nonNullString(pickupPointLocation.pointAddress?.address1) + " " +
                        SafeValues.nonNullString(pickupPointLocation.pointAddress?.address2)
            )
            fullDesc.append("\n")
            if (!pickupPointLocation.pointAddress?.city.isNullOrEmpty()) {
                fullDesc.append(SafeValues.nonNullString(pickupPointLocation.pointAddress?.city) + ", ")
            }
            if (!pickupPointLocation.pointAddress?.province.isNullOrEmpty()) {
                fullDesc.append(SafeValues.nonNullString(pickupPointLocation.pointAddress?.province) + ", ")
            }
            if (!pickupPointLocation.pointAddress?.countryName.isNullOrEmpty()) {
                fullDesc.append(SafeValues.nonNullString(pickupPointLocation.pointAddress?.countryName))
            }
            if (!pickupPointLocation.pointAddress?.zipcode.isNullOrEmpty()) {
                fullDesc.append(", " + SafeValues.nonNullString(pickupPointLocation.pointAddress?.zipcode))
            }
            headerBinding?.pickupAddressText?.text = SafeValues.nonNullString(fullDesc.toString())
            return
        }
        headerBinding?.pickupAddressLayout?.visibility = View.GONE
    }

    /**
     * 两种显示地址：
     * 1、存在海外包裹，则展示海外收货地址
     * 2、不存在海外包裹，不存在自提地址，则展示收货地址
     */
    fun bindShippingAddress(orderDetail: OrderDetailNewBean?) {
        // The shipping address shows when an overseas package exists or no pickup point is set,
        // and an address is present. The lines are name and phone, then address lines, then city,
        // state, country and a zip that is appended only when not blank.
        if ((orderDetail?.hasOverseasPackage == true || orderDetail?.pickupPointLocation == null) && orderDetail?.shippingAddress != null) {
            val shippingAddress = orderDetail.shippingAddress!!

            val fullDesc = StringBuilder("")
            fullDesc.append(SafeValues.nonNullString(shippingAddress.firstName)).append(" ").append(SafeValues.nonNullString(shippingAddress.lastName))
            fullDesc.append(" (").append(SafeValues.nonNullString(shippingAddress.phoneCode)).append(")").append(SafeValues.nonNullString(shippingAddress.phoneNumber))
            fullDesc.append("\n")
            fullDesc.append(SafeValues.nonNullString(shippingAddress.addressLine1))
            if (!TextUtils.isEmpty(shippingAddress.addressLine2)) {
                fullDesc.append(", ").append(SafeValues.nonNullString(shippingAddress.addressLine2))
            }
            fullDesc.append("\n")
            if (!TextUtils.isEmpty(shippingAddress.city)) {
                fullDesc.append(shippingAddress.city).append(", ")
            }
            if (!TextUtils.isEmpty(shippingAddress.state)) {
                fullDesc.append(shippingAddress.state).append(", ")
            }
            fullDesc.append(shippingAddress.country)
            if (!(shippingAddress.zipCode?.isBlank() ?: true)) {
                shippingAddress.zipCode?.let {
                    fullDesc.append(", ").append(it)
                }
            }
            headerBinding?.shippingAddressText?.text = fullDesc.toString()
            // When editable, an underlined edit link opens the address editor with request code
            // 200, the current address and the update-from-order-detail flag.
            if (orderDetail.canEditShippingAddress == true) {
                headerBinding?.editAddressView?.apply {
                    visibility = View.VISIBLE
                    val spanStr = RichTextBuilder.create("")
                    spanStr.append(TranslationManager.getTranslationOrResource("static.common.edit", 2131952084)).setUnderline().execute()
                    headerBinding?.editAddressView?.text = spanStr.build()
                    setOnClickListener {
                        ARouter.getInstance()
                            .build("/cider/addShoppingAddress")
                            .withParcelable("addressData", viewModel.buildAddress())
                            .withBoolean("update_address_from_od", true)
                            .withString("oid", orderId)
                            .navigation(mActivity, 200)
                    }
                }
            } else {
                headerBinding?.editAddressView?.visibility = View.GONE
            }
        } else {
            // Without an address, or with a pickup point and no overseas package, the whole
            // shipping section is hidden.
            headerBinding?.shippingAddressLayout?.visibility = View.GONE
        }
    }

    /**
     * A null bean leaves both rows as they are, and showTaxEntry false hides both. Saved tax info
     * is listed with an edit link; without it a fill prompt shows. Both paths open the same tax
     * page for this order.
     */
    fun bindTaxInfo(orderDetail: OrderDetailNewBean?) {
        if (orderDetail == null) {
            return
        }
        if (!orderDetail.showTaxEntry) {
            headerBinding?.taxRow?.visibility = View.GONE
            headerBinding?.taxInfoRow?.visibility = View.GONE
            return
        }
        if (orderDetail.taxNumberShowInfo != null) {
            headerBinding?.taxRow?.visibility = View.GONE
            headerBinding?.taxInfoRow?.visibility = View.VISIBLE
            headerBinding?.taxContainer?.removeAllViews()
            orderDetail.taxNumberShowInfo?.taxNumberInfos?.forEach {
                val itemTaxInfoBinding = ItemTaxInfoBinding.inflate(layoutInflater)
                itemTaxInfoBinding.taxValueText.text = it.taxInfoTitle + " : "
                itemTaxInfoBinding.taxLabelText.text = it.taxInfoContent
                headerBinding?.taxContainer?.addView(itemTaxInfoBinding.root)
            }
            headerBinding?.taxEditText?.text =
                RichTextBuilder.create(
                    TranslationManager.getTranslationOrResource(
                        "static.common.edit",
                        2131953494
                    )
                )
                    .setUnderline()
                    .build()
            headerBinding?.taxEditText?.setOnClickListener {
                ARouter.getInstance()
                    .build("/cider/pay_fill_my_tax_info")
                    .withString("oid", orderId)
                    .withBoolean("isFromOrderDetail", true)
                    .navigation()
            }
        } else {
            headerBinding?.taxRow?.visibility = View.VISIBLE
            headerBinding?.taxInfoRow?.visibility = View.GONE
            headerBinding?.taxTitleText?.text =
                TranslationManager.getTranslationOrResource(
                    "order.successTitle.taxInfo",
                    2131952897
                )
            headerBinding?.taxTitleText?.toUpperCase()
            headerBinding?.taxDescriptionText?.text = TranslationManager.getTranslationOrResource(
                "pcc.description.fillCustomClearance",
                2131952820
            )
            headerBinding?.taxFillView?.setOnClickListener {
                ARouter.getInstance()
                    .build("/cider/pay_fill_my_tax_info")
                    .withString("oid", orderId)
                    .withBoolean("isFromOrderDetail", true)
                    .navigation()
            }
        }
    }

    /**
     * The tip shows only when its message is not blank. An optional 12 dp icon comes first. When
     * attributeWords is reported empty, plain text is set; otherwise bindAttributeWords builds the
     * styled text.
     */
    fun bindOrderTip(orderDetail: OrderDetailNewBean?) {
        if (orderDetail?.orderDetailTip != null
            && !SafeValues.nonNullString(orderDetail.orderDetailTip!!.message).isBlank()
        ) {
            headerBinding?.tipLayout?.visibility = View.VISIBLE
            val orderDetailTip = orderDetail.orderDetailTip!!
            if (SafeValues.nonNullString(orderDetailTip.tipsIcon).isBlank()) {
                headerBinding?.tipIcon?.visibility = View.GONE
            } else {
                headerBinding?.tipIcon?.visibility = View.VISIBLE
                ImageLoader.loadNormalPriority(
                    mActivity,
                    ImageUrlUtils.buildWidthRangeUrl(SafeValues.nonNullString(orderDetailTip.tipsIcon), AppUtils.dpToPx(12f)),
                    headerBinding?.tipIcon
                )
            }
            headerBinding?.tipText?.paint?.isAntiAlias = true
            // The movement method is set before the text so clickable spans in it receive taps.
            headerBinding?.tipText?.movementMethod = LinkMovementMethod.getInstance()
            if (SafeValues.isTrue(orderDetailTip.attributeWords?.isEmpty())) {
                headerBinding?.tipText?.text = SafeValues.nonNullString(orderDetailTip.message)
            } else {
                bindAttributeWords(SafeValues.nonNullString(orderDetailTip.message), orderDetailTip.attributeWords)
            }
            return
        }
        headerBinding?.tipLayout?.visibility = View.GONE
    }

    //属性词的展示
    fun bindAttributeWords(tipText: String?, attributeWords: ArrayList<AttributeWordBean>?) {
        var mutableTipText = SafeValues.nonNullString(tipText)
        val tmpBoldRanges = arrayListOf<List<Int>>()
        val tmpUnderLineRanges = arrayListOf<List<Int>>()
        val tmpWebRanges = arrayListOf<List<Int>>()
        val tmpUrls = arrayListOf<String>()
        attributeWords?.forEach {
            if (it == null || SafeValues.nonNullString(it.param).isBlank() || SafeValues.nonNullString(it.value).isBlank()) {
                return@forEach
            }
            val start = mutableTipText.indexOf("{{${it.param}}}")
            val end = start + SafeValues.nonNullString(it.value).length
            // replace swaps every occurrence, but only the first occurrence's range receives
            // styling.
            mutableTipText = mutableTipText.replace("{{${it.param}}}", SafeValues.nonNullString(it.value), false)

            if (SafeValues.isTrue(it.isBold)) {
                tmpBoldRanges.add(listOf(start, end))
            }
            if (SafeValues.isTrue(it.isUnderline)) {
                tmpUnderLineRanges.add(listOf(start, end))
            }
            if (!SafeValues.nonNullString(it.linkUrl).isBlank()) {
                tmpWebRanges.add(listOf(start, end))
                tmpUrls.add(SafeValues.nonNullString(it.linkUrl))
            }
        }
        // Bold, underline and link spans go onto the final text. Link ranges and URLs were added
        // in pairs, so index i of tmpWebRanges matches tmpUrls[i].
        val spanStr = android.text.SpannableString(SafeValues.nonNullString(mutableTipText))
        tmpBoldRanges.forEach {
            val bodyStyleSpan = android.text.style.StyleSpan(android.graphics.Typeface.BOLD)
            spanStr.setSpan(
                bodyStyleSpan,
                it[0],
                it[1],
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tmpUnderLineRanges.forEach {
            val bodyStyleSpan = android.text.style.UnderlineSpan()
            spanStr.setSpan(
                bodyStyleSpan,
                it[0],
                it[1],
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tmpWebRanges.forEachIndexed { index, it ->
            val c = object : android.text.style.ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    UrlRouter.getInstance()
                        .dispatch(mActivity, tmpUrls[index])
                }
            }
            spanStr.setSpan(c, it[0], it[1], android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        headerBinding?.tipText?.text = spanStr
    }

    /**
     * Shows the points section if earned or redeem content exists; a null bean leaves it
     * untouched. The earned row opens a breakdown popup. The redeem text uses only the first jump
     * entry, which becomes a bold underlined link when marked bold and found in the text.
     */
    fun bindPointsEarned(orderDetail: OrderDetailNewBean?) {
        if (orderDetail == null) {
            return
        }
        val pointsInfo = orderDetail.orderPointsEarnedInfo
        if (pointsInfo != null && (!TextUtils.isEmpty(pointsInfo.earnPointsContent) || !TextUtils.isEmpty(pointsInfo.redeemContent))) {
            headerBinding?.pointsLayout?.visibility = View.VISIBLE
            headerBinding?.pointsDivider?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(pointsInfo.earnPointsContent)) {
                headerBinding?.earnPointsRow?.visibility = View.VISIBLE
                headerBinding?.earnPointsText?.text = pointsInfo.earnPointsContent
                headerBinding?.pointsInfoView?.setOnClickListener { showPointsTip(orderDetail) }
            } else {
                headerBinding?.earnPointsRow?.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(pointsInfo.redeemContent)) {
                headerBinding?.redeemText?.visibility = View.VISIBLE
                headerBinding?.redeemText?.text = pointsInfo.redeemContent
                val jumpContent = pointsInfo.redeemJumpContents?.get(0)
                if (jumpContent != null) {
                    val jumpText = jumpContent.jumpText
                    if (jumpContent.bold == true && !TextUtils.isEmpty(jumpText)
                        && jumpText != null && pointsInfo.redeemContent?.contains(jumpText) == true
                    ) {
                        // The jump text is split out at its first occurrence, so the text before
                        // and after it keeps its plain style.
                        val start = SafeValues.intOrZero(pointsInfo.redeemContent?.indexOf(jumpText))
                        val beforeText = pointsInfo.redeemContent?.substring(0, start).toString()
                        val afterText = pointsInfo.redeemContent?.substring(start + jumpText.length).toString()
                        val redeemBuilder = RichTextBuilder.create(beforeText)
                            .append(jumpText)
                            .setBold()
                            .setUnderline()
                            .setClickSpan(JumpSpan(jumpContent))
                            .append(afterText)
                        headerBinding?.redeemText?.movementMethod = LinkMovementMethod.getInstance()
                        headerBinding?.redeemText?.text = redeemBuilder.build()
                        return
                    }
                    headerBinding?.redeemText?.text = pointsInfo.redeemContent
                }
            } else {
                headerBinding?.redeemText?.visibility = View.GONE
            }
        } else {
            headerBinding?.pointsLayout?.visibility = View.GONE
            headerBinding?.pointsDivider?.visibility = View.GONE
        }
    }

    /**
     * Each non-empty detail line is followed by a line break, and an empty entry adds a bare
     * break, giving a blank line. The text shows in a 200 dp popup anchored at the points info
     * view.
     */
    private fun showPointsTip(order: OrderDetailNewBean) {
        val infoBuilder = RichTextBuilder.create("")
        if (AppUtils.isListNotEmpty(order.orderPointsEarnedInfo?.contentDetailList)) {
            val contentDetailList = order.orderPointsEarnedInfo?.contentDetailList
            contentDetailList?.forEach { info ->
                if (!TextUtils.isEmpty(info)) {
                    infoBuilder.append(info).setEnter()
                } else {
                    infoBuilder.setEnter()
                }
            }
        }
        val layoutBinding = LayoutOdTagTipBinding.inflate(layoutInflater)
        layoutBinding.tagText.visibility = View.VISIBLE
        layoutBinding.tagText.text = infoBuilder.build()
        CiderDialogManager.getInstance().createCustomViewPopup(
            headerBinding?.pointsInfoView,
            layoutBinding.root,
            AppUtils.dpToPx(200f),
            2
        )
    }

    /**
     * Shows the delay banner only when both the estimated date and the tips exist. The banner
     * reads "Label: date. " in bold followed by the tips. A null bean leaves the banner as it was.
     */
    fun bindShippingDelay(orderDetail: OrderDetailNewBean?) {
        if (orderDetail != null) {
            if (!TextUtils.isEmpty(orderDetail.shippingDelayInfo?.estimatedDate)
                && !TextUtils.isEmpty(orderDetail.shippingDelayInfo?.delayTips)
            ) {
                binding.shippingDelayLayout.visibility = View.VISIBLE
                val estimateLabel = TranslationManager.getTranslationOrResource("orders.details.estimateshipping", 2131953314)
                val delayBuilder = RichTextBuilder.create(
                    TextUtils.concat(estimateLabel, ": ", orderDetail.shippingDelayInfo?.estimatedDate, ". ")
                ).setBold()
                delayBuilder.append(orderDetail.shippingDelayInfo?.delayTips.toString())
                binding.shippingDelayText.text = delayBuilder.build()
                return
            }
            binding.shippingDelayLayout.visibility = View.GONE
        }
    }

    /**
     * With popup data, a reminder dialog lists the unsigned product pictures and offers to confirm
     * receipt; popup text falls back to translations. Without popup data the review flow opens
     * directly: write_review for exactly one pending sku, otherwise the combined review page.
     */
    fun showReceiptReminder(orderComments: OrderComments?, oid: String) {
        val popup = orderComments?.confirmReceiptReminderPopup
        if (popup != null) {
            if (receiptReminderDialog == null) {
                val reminderContentBinding = DialogConfirmReceiptReminderBinding.inflate(layoutInflater)
                reminderContentBinding.textReminder.text = popup.popupContent
                    ?: TranslationManager.getTranslationOrResource(
                        "review.popup.content",
                        2131953214
                    )
                // The divider is added only while no decoration exists on the list.
                if (reminderContentBinding.listReceipts.itemDecorationCount == 0) {
                    val dividerItemDecoration =
                        DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL)
                    val divider =
                        ContextCompat.getDrawable(mActivity, 2131231348)
                    if (divider != null) {
                        dividerItemDecoration.setDrawable(divider)
                    }
                    reminderContentBinding.listReceipts.addItemDecoration(dividerItemDecoration)
                }
                val receiptAdapter = OrderReviewDialogItemAdapter()
                // Null pictures become an empty list, so the list shows no items instead of
                // failing.
                receiptAdapter.submitList(popup.notSignProductPictures ?: arrayListOf())
                reminderContentBinding.listReceipts.adapter = receiptAdapter
                receiptReminderDialog =
                    TransInfoDialog.Builder(mActivity)
                        .setContentView(reminderContentBinding.root)
                        .setTitle(
                            popup.popupTitle ?: TranslationManager.getTranslationOrResource(
                                "review.popup.title",
                                2131953217
                            )
                        )
                        .setCustomMarginEnabled(false)
                        .setConfirmText(
                            popup.confirmButtonDesc ?: TranslationManager.getTranslationOrResource(
                                "review.popup.cta1",
                                2131953215
                            )
                        )
                        .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                        .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                        .setConfirmTextStyle(1)
                        .setOKBtnListener { _, _ ->
                            AnalyticsTracker.getInstance().reportReceiptReminderClick("orderdetail", "1")
                            // Confirming calls confirmReceipt. Its success reaches
                            // navigateToReview through receiptLiveData, and that method dismisses
                            // this dialog.
                            viewModel.confirmReceipt(oid)
                        }
                        .setCancelText(
                            popup.cancelButtonDesc ?: TranslationManager.getTranslationOrResource(
                                "review.popup.cta2",
                                2131953216
                            )
                        )
                        .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099792))
                        .setCancelTextStyle(2)
                        .setCancelBtnListener { d, _ ->
                            AnalyticsTracker.getInstance().reportReceiptReminderClick("orderdetail", "0")
                            d?.dismiss()
                        }
                        .setCloseXGone(true)
                        .setCloseBtnListener { d, _ ->
                            AnalyticsTracker.getInstance().reportReceiptReminderClick("orderdetail", "0")
                            d?.dismiss()
                        }
                        .build()
            }
            receiptReminderDialog?.show()
            AnalyticsTracker.getInstance().reportReceiptReminderShow("orderdetail")
        } else {
            if (orderComments?.reviewPendingSkuNumber != null && orderComments.reviewPendingSkuNumber == 1) {
                ARouter.getInstance()
                    .build("/cider/write_review")
                    .withString("oid", oid)
                    .withString("commentsSource", "ORDER_DETAIL")
                    .withBoolean("only_one", true)
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build("/cider/order_review_together")
                    .withString("oid", oid)
                    .withString("commentsSource", "ORDER_DETAIL")
                    .navigation()
            }
        }
    }

    /**
     * Opens payment for the view model's order, passing address, cart items and fee list, with
     * order_detail as the source.
     */
    fun navigateToPurchase() {
        val checkoutUserAddressBean = viewModel.buildAddress()
        ARouter.getInstance()
            .build("/payment/purchase")
            .withString("oid", viewModel.orderDetail?.orderId)
            .withParcelable("checkout_user_address", checkoutUserAddressBean)
            .withParcelableArrayList("cartItemListBeans", viewModel.cartItems)
            .withParcelableArrayList("orderFeeListBeans", viewModel.buildOrderFees())
            .withString("payment_page_source", "order_detail")
            .navigation()
    }

    /**
     * Informational only: the dialog cannot be cancelled by back or outside taps, and OK just
     * closes it.
     */
    fun showPartialShippedDialog() {
        AnalyticsTracker.getInstance().reportReceivingPopupShow("Partially Shipped", orderId)
        TransInfoDialog.Builder(this@OrderDetailActivity)
            .setTitle(TranslationManager.getTranslationOrResource("order.detailReceiving.popupTitle1", 2131953489))
            .setContent(TranslationManager.getTranslationOrResource("order.detailReceiving.popupContent1", 2131953487))
            .setConfirmText(TranslationManager.getTranslationOrResource("order.detailReceiving.partBtn", 2131953486))
            .setConfirmBackground(AppCompatResources.getDrawable(con, 2131230923))
            .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
            .setConfirmTextStyle(1)
            .setOKBtnListener { dialog, _ -> dialog?.dismiss() }
            .setCancelable(false)
            .build()
            .show()
    }

    /**
     * Yes reports the click and calls confirmSale, whose result opens refundListUrl through
     * openHelpUrl. No only reports the click. Both buttons close the dialog.
     */
    fun showShippedDialog() {
        AnalyticsTracker.getInstance().reportReceivingPopupShow("Shipped", orderId)
        TransInfoDialog.Builder(this@OrderDetailActivity)
            .setTitle(TranslationManager.getTranslationOrResource("order.detailReceiving.popupTitle2", 2131953489))
            .setContent(TranslationManager.getTranslationOrResource("order.detailReceiving.popupContent2", 2131953488))
            .setConfirmText(TranslationManager.getTranslationOrResource("order.detailReceiving.allConfirmBtn", 2131953485))
            .setConfirmBackground(AppCompatResources.getDrawable(con, 2131230923))
            .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
            .setConfirmTextStyle(1)
            .setOKBtnListener { dialog, _ ->
                yesConfirm()
                dialog?.dismiss()
            }
            .setCancelText(TranslationManager.getTranslationOrResource("order.detailReceiving.allCancelBtn", 2131953484))
            .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099746))
            .setCancelTextStyle(2)
            .setCancelBackground(AppCompatResources.getDrawable(con, 2131230928))
            .setCancelBtnListener { dialog, _ ->
                noConfirm()
                dialog?.dismiss()
            }
            .setCancelable(false)
            .build()
            .show()
    }

    private fun yesConfirm() {
        AnalyticsTracker.getInstance().reportConfirmReceiptClick("Yes", orderId)
        viewModel.confirmSale(this.orderId)
    }

    private fun noConfirm() {
        AnalyticsTracker.getInstance().reportConfirmReceiptClick("No", orderId)
    }

    /**
     * 取消成功后提示重新加购
     */
    fun showCancelAgainDialog(cancel: CancelBean?) {
        // The bank dialog is dismissed on every result, even a null one, so it never stays open
        // after a cancel attempt.
        refundBankDialog?.dismiss()
        if (cancel != null) {
            // Marks that the next repurchase result follows a cancel, so handleRepurchase sends
            // the user to the cart. Declining the dialog leaves the flag set.
            repurchaseAfterCancel = true
            EventBus.getDefault().post(OrderChangedEvent())
            TransInfoDialog.Builder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("orders.details.cancelAddAgain", 2131952831))
                .setConfirmText(
                    TranslationManager.getTranslationOrResource("detail.sizeRecommend.yesplease", 2131953357)
                        .uppercase(Locale.ROOT)
                )
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                .setConfirmTextStyle(1)
                .setOKBtnListener { dialog, _ ->
                    viewModel.repurchaseAll()
                    dialog?.dismiss()
                }
                .setCancelText(
                    TranslationManager.getTranslationOrResource("detail.sizeRecommend.nothanks", 2131953354)
                        .uppercase(Locale.ROOT)
                )
                .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099792))
                .setCancelTextStyle(1)
                .setCancelBtnListener { dialog, _ ->
                    dialog?.dismiss()
                }
                .setCloseBtnListener { dialog, _ ->
                    dialog?.dismiss()
                }
                .build()
                .show()
        }
    }

    /**
     * Outside a cancel flow it refreshes the cart and opens the repurchase result page with
     * tracking for repurchase_recommendation_list. After a cancel it opens the cart with the toast
     * and clears the flag.
     */
    fun handleRepurchase(re: RepurchaseNewBean?) {
        if (!repurchaseAfterCancel) {
            EventBus.getDefault().post(CartRefreshEvent())
            val paramInfoMap: MutableMap<String, Any?> = HashMap()
            paramInfoMap["listId"] = "0"
            paramInfoMap["listTitle"] = "repurchase_recommendation_list"
            val businessTrackingP0 = CompanyReportPointManager.getInstance().encodeTrackingParams("", paramInfoMap)
            ARouter.getInstance()
                .build("/cider/repurchaseResult")
                .withInt("repurchaseResult", SafeValues.intOrZero(re?.repurchaseResult))
                .withString("repurchaseToast", re?.repurchaseToast)
                .withString("businessTrackingP0", businessTrackingP0)
                .navigation()
        } else {
            ARouter.getInstance()
                .build("/cider/cart")
                .withInt("source_type", 1)
                .withString("repurchase_toast", re?.repurchaseToast)
                .navigation()
            repurchaseAfterCancel = false
        }
    }

    /**
     * Sets a button's label and action from its type. Type 1 loads the cancel menu, 2 repurchases,
     * 3 pays, 4 starts a return, 5 loads reviews and 6 dispatches refundUrl; unknown types get a
     * blank label and no listener. With isCanClick false only the label is set, which
     * measureButtonsOverflow uses for sizing.
     */
    fun bindRefundButton(button: FontsTextView, b: RefundReturnButton, isCanClick: Boolean = true) {
        when (b.type) {
            1 -> {
                button.text = TranslationManager.getTranslationOrResource(
                    "order.cancel.button",
                    2131951841
                )
                if (isCanClick) button.setOnClickListener { viewModel.loadMenus(orderId) }
            }

            2 -> {
                button.text = TranslationManager.getTranslationOrResource(
                    "order.repurchase.repurchase",
                    2131953167
                )
                if (isCanClick) button.setOnClickListener { viewModel.repurchaseAll() }
            }

            3 -> {
                button.text = TranslationManager.getTranslationOrResource(
                    "static.common.pay",
                    2131952885
                )
                if (isCanClick) button.setOnClickListener { navigateToPurchase() }
            }

            4 -> {
                button.text = TranslationManager.getTranslationOrResource(
                    "order.detail.returnItem",
                    2131953205
                )
                if (isCanClick) button.setOnClickListener { _ ->
                    refundListUrl = b.extraData?.refundListUrl
                    when (b.extraData?.allShipped) {
                        "0" -> {
                            RouterHelper.openWebUrlDefault(b.extraData!!.refundListUrl)
                        }

                        "1" -> {
                            showPartialShippedDialog()
                        }

                        "2" -> {
                            showShippedDialog()
                        }

                        else -> {
                        }
                    }
                }
            }

            5 -> {
                button.text = TranslationManager.getTranslationOrResource(
                    "review.page.title",
                    2131953211
                )
                if (isCanClick) button.setOnClickListener { viewModel.loadOrderComments(orderId) }
            }

            6 -> {
                button.setTextOrResource("orders.details.returns", 2131953204)
                if (isCanClick) button.setOnClickListener {
                    UrlRouter.getInstance().dispatch(this, b.extraData?.refundUrl)
                }
            }

            else -> {
                button.text = ""
                button.setOnClickListener(null)
            }
        }
        button.toUpperCase()
        // The button sits in its item layout: that layout (its root) joins the row, as measureButtonsOverflow removes it.
        binding.headerLayout.addView(button.rootView)
    }

    /**
     * Lays buttons side by side, each (screen - 40 dp - 8 dp) / 2 wide and 40 dp tall, with an 8
     * dp start gap after the first. On a 1080 px, 3x screen each is (1080 - 120 - 24) / 2 = 468
     * px. The last button gets a different background and text color from the others.
     */
    fun bindButtonsHorizontal() {
        binding.headerLayout.visibility = View.VISIBLE
        binding.headerLayout.orientation = LinearLayout.HORIZONTAL
        binding.headerLayout.removeAllViews()
        viewModel.buttons?.forEachIndexed { i, button ->
            val buttonBinding = ItemOdButtonBinding.inflate(layoutInflater)
            buttonBinding.tvButton.visibility = View.VISIBLE
            bindRefundButton(buttonBinding.tvButton, button)
            val width = (ScreenUtils.getScreenWidth(this) - AppUtils.dpToPx(40f) - AppUtils.dpToPx(8f)) / 2
            val params = buttonBinding.tvButton.layoutParams as ViewGroup.MarginLayoutParams
            buttonBinding.tvButton.setWidth(width)
            if (i == 0) {
                params.marginStart = 0
            } else {
                params.marginStart = AppUtils.dpToPx(8f)
            }
            params.height = AppUtils.dpToPx(40f)
            buttonBinding.tvButton.layoutParams = params
            val buttons = viewModel.buttons
            if (buttons != null && i == buttons.lastIndex) {
                buttonBinding.tvButton.setBackgroundResource(2131230923)
                buttonBinding.tvButton.setTextColor(ContextCompat.getColor(this, 2131099847))
            } else {
                buttonBinding.tvButton.setBackgroundResource(2131230928)
                buttonBinding.tvButton.setTextColor(ContextCompat.getColor(this, 2131099796))
            }
        }
    }

    /**
     * Stacks buttons at screen width minus 40 dp and 40 dp tall, with 8 dp above every button but
     * the first. As in the horizontal layout, the last one gets the distinct background and color.
     */
    fun bindButtonsVertical() {
        binding.headerLayout.visibility = View.VISIBLE
        binding.headerLayout.orientation = LinearLayout.VERTICAL
        binding.headerLayout.removeAllViews()
        viewModel.buttons?.forEachIndexed { i, button ->
            val buttonBinding = ItemOdButtonBinding.inflate(layoutInflater)
            buttonBinding.tvButton.visibility = View.VISIBLE
            bindRefundButton(buttonBinding.tvButton, button)
            val params = buttonBinding.tvButton.layoutParams as ViewGroup.MarginLayoutParams
            if (i == 0) {
                params.topMargin = 0
            } else {
                params.topMargin = AppUtils.dpToPx(8f)
            }
            params.width = ScreenUtils.getScreenWidth(this) - AppUtils.dpToPx(40f)
            params.height = AppUtils.dpToPx(40f)
            buttonBinding.tvButton.layoutParams = params
            val buttons = viewModel.buttons
            if (buttons != null && i == buttons.lastIndex) {
                buttonBinding.tvButton.setBackgroundResource(2131230923)
                buttonBinding.tvButton.setTextColor(ContextCompat.getColor(this, 2131099847))
            } else {
                buttonBinding.tvButton.setBackgroundResource(2131230928)
                buttonBinding.tvButton.setTextColor(ContextCompat.getColor(this, 2131099796))
            }
        }
    }

    /**
     * 按钮文字在横排一半宽度内放不下时返回 true
     */
    fun measureButtonsOverflow(): Boolean {
        val list = viewModel.buttons
        var overflow = false
        if (list != null) {
            for (button in list) {
                val buttonBinding = ItemOdButtonBinding.inflate(layoutInflater)
                bindRefundButton(buttonBinding.tvButton, button, false)
                val width = ScreenUtils.getScreenWidth(this) - AppUtils.dpToPx(40f) - AppUtils.dpToPx(8f)
                val text = buttonBinding.tvButton.text
                if (buttonBinding.tvButton.paint.measureText(text.toString()) + AppUtils.dpToPx(40f) > width / 2) {
                    overflow = true
                }
                // bindRefundButton adds each measured view to the row, so it is removed again here
                // and the row holds no measuring leftovers.
                binding.headerLayout.removeView(buttonBinding.root)
            }
        }
        return overflow
    }

    /**
     * Builds the cancel menu sheet with one row per entry that has a non-empty label; the row at
     * source index 0 has no divider. A tap runs the type's action, closes the sheet and reports an
     * English label. A null menu shows nothing.
     */
    fun showCancelMenu(menu: MenusListBean?) {
        val transInfoBuilder = TransInfoDialog.Builder(this@OrderDetailActivity)
        menu?.let {
            val cancelMenuBinding = DialogViewOrderCancelMenuBinding.inflate(layoutInflater)
            cancelMenuBinding.cancelText.text =
                TranslationManager.getTranslationOrResource(
                    "order.cancel.title",
                    2131951842
                )
            cancelMenuBinding.menuContainer.removeAllViews()
            it.menus?.forEachIndexed { i, it ->
                if (TextUtils.isEmpty(it.menu)) {
                    return@forEachIndexed
                }
                val cancelMenuItemBinding = ViewOrderCancelMenuBinding.inflate(layoutInflater)
                cancelMenuItemBinding.textView.text = it.menu
                cancelMenuItemBinding.divider.visibility =
                    if (i == 0) View.GONE else View.VISIBLE
                cancelMenuItemBinding.root.setOnClickListener { _ ->
                    val link = it.url
                    when (it.type) {
                        // 取消订单
                        "CANCEL" -> {
                            showCancelDialog(
                                SafeValues.nonNullString(it.content),
                                SafeValues.nonNullString(it.expGroup),
                                SafeValues.nonNullString(it.expType),
                            )
                        }
                        // 发送物流提醒
                        "SHIP_REMINDER" -> {
                            if (!link.isNullOrEmpty()) {
                                RouterHelper.openWebUrlDefault(link)
                            }
                        }
                        // 联系客服
                        "CUSTOMER_SERVICE" -> {
                            // Live chat receives the order id twice, the add time, the picture
                            // list as JSON with its count, and whether expGroup equals "test".
                            val orderAddTime = orderDetail?.addTime ?: ""
                            RouterHelper.openLiveChatWithSource(
                                this@OrderDetailActivity,
                                "oid=$orderId&orderId=${orderId}&addTime=$orderAddTime" +
                                        "&productPicList=${
                                            Gson().toJson(
                                                productPics
                                            )
                                        }" +
                                        "&itemNum=${SafeValues.intOrZero(productPics.size)}&isExp=${it.expGroup == "test"}",
                                "modify_order",
                            )
                        }
                        // 更换地址
                        "CHANGE_ADDR" -> {
                            ARouter.getInstance()
                                .build("/cider/addShoppingAddress")
                                .withParcelable("addressData", viewModel.buildAddress())
                                .withBoolean("update_address_from_od", true)
                                .withString("oid", orderId)
                                .navigation(mActivity, 200)
                        }

                        "PARTIAL_CANCEL" -> {
                            if (!link.isNullOrEmpty()) {
                                RouterHelper.openWebUrlDefault(link)
                            }
                        }
                        else -> {}
                    }
                    transInfoBuilder.dismiss()
                    // Known types map to fixed English labels for the report; PARTIAL_CANCEL and
                    // unknown types report the raw type string.
                    val singleClickLabel = when (it.type) {
                        "CUSTOMER_SERVICE" -> "Contact customer service"
                        "CHANGE_ADDR" -> "Change my shipping address"
                        "SHIP_REMINDER" -> "Send a shipping reminder"
                        "CANCEL" -> "Cancel my order"
                        else -> SafeValues.nonNullString(it.type)
                    }
                    AnalyticsTracker.getInstance().reportCancelMenuClick(orderId, singleClickLabel, it.expGroup)
                }
                cancelMenuBinding.menuContainer.addView(cancelMenuItemBinding.root)
            }
            transInfoBuilder.setContentView(cancelMenuBinding.root).setCustomMarginEnabled(true)
            transInfoBuilder.build().show()
            AnalyticsTracker.getInstance().reportCancelMenuShow(orderId)
        }
    }

    /**
     * Asks whether to cancel, using the given content or a default text. The confirm-side button
     * carries the popup_no text and only dismisses. The cancel-side button carries popup_yes and
     * loads reasons: the unpaid list for status 1, the general list otherwise. The dismiss
     * listener reports "1" if that path was taken, else "0".
     */
    fun showCancelDialog(content: String?, expGroup: String?, expType: String?) {
        AnalyticsTracker.getInstance().reportCancelDialogShow(orderId, expGroup, expType)
        var confirmed = false
        TransInfoDialog.Builder(this)
            .setTitle(TranslationManager.getTranslationOrResource("order.cancel.cancelThisOrder", 2131951849))
            .setContent(
                if (TextUtils.isEmpty(content)) {
                    TranslationManager.getTranslationOrResource("order.cancel.alertContent", 2131953033)
                } else {
                    content
                }
            )
            .setConfirmText(TranslationManager.getTranslationOrResource("order.cancel.popup_no", 2131951846))
            .setConfirmBackground(AppCompatResources.getDrawable(con, 2131230923))
            .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
            .setConfirmTextStyle(1)
            .setOKBtnListener { dialog, _ -> dialog?.dismiss() }
            .setCancelText(TranslationManager.getTranslationOrResource("order.cancel.popup_yes", 2131951847))
            .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099746))
            .setCancelTextStyle(2)
            .setCancelBackground(AppCompatResources.getDrawable(con, 2131230928))
            .setCancelBtnListener { dialog, _ ->
                confirmed = true
                when (viewModel.orderDetail?.orderStatusType) {
                    1 -> viewModel.loadUnpaidCancelReasons()
                    // Statuses 2 to 5 take the same path as every other status except 1.
                    2, 3, 4, 5 -> viewModel.loadCancelReasons()
                    else -> viewModel.loadCancelReasons()
                }
                dialog?.dismiss()
            }
            .setDialogDismissListener { _, _ ->
                AnalyticsTracker.getInstance().reportCancelDialogResult(
                    orderId,
                    if (confirmed) "1" else "0",
                    expGroup,
                    expType
                )
            }
            .build()
            .show()
    }

    /**
     * Nothing opens when no return URL was saved or it is blank.
     */
    fun openHelpUrl() {
        if (!SafeValues.nonNullString(refundListUrl).isBlank()) {
            RouterHelper.openWebUrlDefault(refundListUrl)
        }
    }

    fun navigateToReview(orderComments: OrderComments?, oid: String?) {
        receiptReminderDialog?.dismiss()
        // Exactly one pending sku opens the single write-review page; any other count, including
        // null, opens the combined review page.
        if (orderComments?.reviewPendingSkuNumber != null && orderComments.reviewPendingSkuNumber == 1) {
            ARouter.getInstance()
                .build("/cider/write_review")
                .withString("oid", oid)
                .withString("commentsSource", "ORDER_DETAIL")
                .withBoolean("only_one", true)
                .navigation()
        } else {
            ARouter.getInstance()
                .build("/cider/order_review_together")
                .withString("oid", oid)
                .withString("commentsSource", "ORDER_DETAIL")
                .navigation()
        }
    }

    /**
     * Formats the help template with the two translated phrases, bolds the first and turns the
     * second into an underlined link to the policy URL. The popup shows only when both phrases are
     * found and the policy phrase starts more than one character after the confirm phrase. For
     * example, "Tap X, then see Y" splits into "Tap ", X, ", then see ", Y and the rest.
     */
    fun showReturnPolicyTip(anchorView: View?, returnPolicyUrl: String?) {
        val confirmDelivery = TranslationManager.getTranslationOrResource("order.detail.confirmDelivery", 2131952002)
        val returnPolicy = TranslationManager.getTranslationOrResource("policy.rules.returnPolicy", 2131953207)
        val msg = hashMapOf<String, String>()
        msg.put("ConfirmDelivery", confirmDelivery)
        msg.put("returnPolicy", returnPolicy)
        val mainStr = TranslationManager.formatTranslation(
            "orders.details.returnHelpContent", 2131952830, msg
        )
        val indexConfirm = mainStr.indexOf(confirmDelivery)
        val indexReturnPolicy = mainStr.indexOf(returnPolicy)
        if (indexConfirm > -1 && indexReturnPolicy > -1 && indexReturnPolicy - indexConfirm > 1) {
            val textBefore = mainStr.substring(0, indexConfirm)
            val textBetween = if (indexReturnPolicy >= indexConfirm + confirmDelivery.length) {
                mainStr.substring(indexConfirm + confirmDelivery.length, indexReturnPolicy)
            } else {
                ""
            }
            val textAfter = if (indexReturnPolicy + returnPolicy.length <= mainStr.length - 1) {
                mainStr.substring(indexReturnPolicy + returnPolicy.length, mainStr.length - 1)
            } else {
                ""
            }
            val layoutBinding = LayoutOdTagTipBinding.inflate(layoutInflater)
            layoutBinding.tagText.visibility = View.VISIBLE
            val builder = RichTextBuilder
                .create("")
                .append(textBefore)
                .append(confirmDelivery)
                .setBold()
                .append(textBetween)
                .append(returnPolicy)
                .setUnderline()
                .setClickSpan(UrlSpan(returnPolicyUrl))
                .append(textAfter)
            layoutBinding.tagText.text = builder.build()
            layoutBinding.tagText.movementMethod = LinkMovementMethod.getInstance()
            // A highlight color of 0 is transparent, so tapping the link draws no highlight.
            layoutBinding.tagText.highlightColor = 0
            CiderDialogManager.getInstance().createCustomViewPopup(
                anchorView,
                layoutBinding.root,
                AppUtils.dpToPx(240f),
                0
            )
        }
    }

    /**
     * Page 1 enables load-more. A current page at or past the total finishes loading and disables
     * it, and any other page finishes and keeps it enabled; page 3 of 3 disables it. Page 1 of 1
     * takes the first branch, so load-more stays enabled. Every branch refreshes the whole
     * adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePagination(pageInfoBean: PageInfoBean?) {
        pageInfoBean?.run {
            if (currentPage == 1) {
                binding.refreshLayout.setEnableLoadMore(true)
                wishListAdapter?.notifyDataSetChanged()
            } else if (currentPage >= totalPage) {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(false)
                wishListAdapter?.notifyDataSetChanged()
            } else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(true)
                wishListAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取取消原因
     * @param reason
     */
    fun showCancelReasonPicker(reason: List<CancelReasonBean>?) {
        // A null or empty list shows nothing. When the order collects card numbers, the pick is
        // copied into cancelReason and the bank dialog opens. Otherwise cancelOrder runs with the
        // pick and no bank data.
        if (reason != null && reason.isNotEmpty()) {
            CiderDialogManager.getInstance().showCancelReasonSheet(
                this,
                TranslationManager.getTranslationOrResource("orders.details.cancelReason", 2131953127),
                TranslationManager.getTranslationOrResource("order.cancelReason.select", 2131953277),
                reason
            ) { dialog, selected ->
                if (viewModel.orderDetail?.collectCardNumbers == true) {
                    if (cancelReason == null) {
                        cancelReason = CancelReasonBean()
                    }
                    cancelReason?.reasonEn = selected?.reasonEn
                    cancelReason?.othersDesc = selected?.othersDesc
                    showRefundBankDialog()
                } else {
                    viewModel.cancelOrder(selected, null)
                }
                dialog?.dismiss2()
            }
        }
    }

    /**
     * Opens the content line's jumpUrl through UrlRouter when the linked text is tapped.
     */
    private inner class PromiseJumpSpan(private val data: PromiseContentsBean) : ClickableSpan() {
        override fun onClick(view: View) {
            UrlRouter.getInstance().dispatch(mActivity, data.jumpUrl)
        }
    }

    /**
     * Opens the redeem entry's jumpUrl through UrlRouter when the linked text is tapped.
     */
    private inner class JumpSpan(private val jumpData: RedeemJumpContentBean) : ClickableSpan() {
        override fun onClick(view: View) {
            UrlRouter.getInstance().dispatch(mActivity, jumpData.jumpUrl)
        }
    }

    /**
     * Runs on the main thread for each size edit. An item is marked edited once when its new sku
     * differs from the one recorded at first load; with u1 first loaded as "111", an event for
     * "222" marks it and one for "111" does not. Marks are never removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEditSizeUI(event: SizeEditEvent) {
        event.getOid()
        event.getPid()
        val uniqueId = SafeValues.nonNullString(event.getUniqueId())
        val changeSkuId = event.getSkuId()
        if (!editedSkuIds.containsKey(uniqueId) && skuIdMap[uniqueId] != changeSkuId) {
            editedSkuIds[uniqueId] = true
        }
    }

    /**
     * Opens the given URL through UrlRouter when the span is tapped; used for the return-policy
     * link.
     */
    inner class UrlSpan(private val url: String?) : ClickableSpan() {
        override fun onClick(view: View) {
            UrlRouter.getInstance().dispatch(mActivity, url)
        }
    }
}
