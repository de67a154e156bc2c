/*
 * Shows the payment-success screen for an order: a header view with the shipping address, contact
 * line, tax rows and loyalty-point tasks sits above a two-column list of recommended products.
 * onCreate sets up the top bar. It then runs initView, which builds the header, adapter and grid,
 * and only after that loadPaymentData, which asks the view model for order status, display info,
 * points and products. Each result returns through a LiveData observer in startObserver, and each
 * observer calls one bind method that fills part of the header, so every bind assumes initView has
 * already run. EventBus events let the address editor trigger a reload and let the tax-info screen
 * close this one.
 */
package com.solneno.ui.activity.order.pay

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPaySuccessBinding
import com.solneno.databinding.ItemFlowEntranceViewBinding
import com.solneno.databinding.ItemPaySuccessTaxInfoBinding
import com.solneno.databinding.LayoutPaySuccessBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.InAppManager
import com.solneno.manager.PageTracker
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.EmptySubscriber
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.StatusBean
import com.solneno.ui.bean.kt.PaySuccessRequestEvent
import com.solneno.ui.bean.kt.ShippingAddress
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import app.comments.CloseEvent
import app.route.RouterHelper
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import router.RouterManager
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

@Route(path = "/cider/pay_success", extras = 10000)
class PaySuccessActivity : BaseVMActivity<PaySuccessVM, AcPaySuccessBinding>() {
    /**
     * Status handed in by the caller. When it is still null, the statusState observer copies
     * viewModel.status into it before bindPaySuccessText runs. It is also forwarded to the
     * tax-info screen.
     */
    @JvmField
    @Autowired(name = "pay_success_desc_key")
    var statusBean: StatusBean? = null

    /**
     * Read in initView to decide whether the tax footer is visible and clickable. Read again in
     * bindTaxAndPoints to choose between drawing tax rows and hiding the footer.
     */
    @JvmField
    @Autowired(name = "show_tax_info_tips_flag")
    var showTaxInfoTips = false

    /**
     * Order id. The value "0" makes loadPaymentData and updateAddress skip every order-specific
     * request. It is also passed to the live chat, address, order-detail and in-app dialog calls.
     */
    @JvmField
    @Autowired(name = "oid")
    var oid: String? = null

    /**
     * Inflated in initView and written by every bind method, so no bind may run before initView.
     */
    private lateinit var headerViewBinding: LayoutPaySuccessBinding
    /**
     * Nullable so that onDestroy can release and drop it. The span lookup and refreshAdapter check
     * it before use.
     */
    private var adapter: ProductForWishListAdapter? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * The grid the recycler actually uses. Its span lookup decides which rows take one column and
     * which take both.
     */
    private var gridLayoutManager: CiderGridLayoutManager? = null

    // address edit
    private var addressBean: AddressBean? = null
    /**
     * Set once an address-change event starts a reload. After that, bindTaxAndPoints rebinds only
     * the address and returns before the tax rows and the points sentence, so they are not built a
     * second time.
     */
    private var isAddressUpdated = false

    // 0: not checked yet, 1: notification permission already granted in initView, 2: granted later and dialog shown in onResume
    private var pushDsTriState = 0

    /**
     * Returned to the base class through getIsAppStartRouter.
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var isAppStartRouter: String? = null

    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }

    @JvmField
    @Autowired(name = "isFromTaxFillInfo")
    var isFromTaxFillInfo: Boolean? = false

    /**
     * Pauses visible videos in onPause, resumes them in onResume, and releases this activity in
     * onDestroy.
     */
    private val videoViewManager: VideoViewManager = VideoViewManager()

    override fun isAutonomousLayout(): Boolean {
        return false
    }

    /**
     * Order matters here. The page is tagged first, then the top bar is configured, then initView
     * creates headerViewBinding and the adapter, and only then does loadPaymentData start requests
     * whose results bind into that header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags the page under the name payment_success with the order id; onDestroy removes the
        // same page name.
        PageTracker.trackPageWithTag(
            "payment_success",
            "",
            SafeValues.NonNullStr(oid)
        )
        setTopBarTitle("checkout.nav.payment", 2131952868)
        setTopRightView(true, false)

        TrackingFacade.getInstance().trackBrandFollow("payment_successful")
        // The top-right icon logs a tracking event, then opens live chat with "oid=<order id>" as
        // context and this page as the source.
        topBar.setTopRightIcon(2131755262) {
            TrackingFacade.getInstance()
                .trackShareView("payment_successful")
            RouterHelper.openLiveChatWithSource(
                mActivity,
                "oid=$oid",
                "payment_successful"
            )
        }
        initView()
        loadPaymentData()
    }

    /**
     * Builds the list header, adapter, grid and load-more hook, and wires the header's click
     * targets. It also records whether notification permission is already granted, so that
     * onResume does not show the permission-granted dialog during this visit.
     */
    private fun initView() {
        headerViewBinding = LayoutPaySuccessBinding.inflate(layoutInflater)
        headerViewBinding.subtitleText.toUpperCaseText()
        headerViewBinding.noteText.toUpperCaseText()
        // Spacing for a two-column grid. The three sizes are converted from dp to pixels for this
        // activity.
        val decoration: DressProductItemDecoration = DressProductItemDecoration(
            2,
            AppUtils.dpToPxWithContext(mActivity, 0f),
            AppUtils.dpToPxWithContext(mActivity, 2f),
            AppUtils.dpToPxWithContext(mActivity, 12f)
        )
        // The header belongs to the recycler, not to the product data. That is why the adapter is
        // told below that one header row comes first, and why the span lookup shifts positions by
        // one.
        binding.recyclerView.setHeaderView(headerViewBinding.root)
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.setNestedScrollingEnabled(true)
        // The adapter reads viewModel.productList directly, so rows that loadNextPage adds appear
        // once refreshAdapter calls notifyDataSetChanged.
        adapter = ProductForWishListAdapter(
            mActivity,
            viewModel.productList,
            binding.recyclerView, true
        )
        // Only the add-to-favourites action is handled. It asks InAppManager for a message for
        // this page and button, and shows the favour tip only when the reply has map key Bottom,
        // scene key Modal and result code 0.
        adapter!!.setHolderListener(object : EmptyProductListener() {
            override fun onFavorAction(
                action: ProductHolder.Action,
                position: Long
            ) {
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    InAppManager.getInstance().fetchInAppMessage(
                        "SuccessfulPayment",
                        "Btn_Favor",
                        this@PaySuccessActivity
                    ) { _, mapKey, senseKey, _, resultCode, _ ->
                        if (TextUtils.equals(
                                "Bottom",
                                mapKey
                            ) && TextUtils.equals("Modal", senseKey) && resultCode == 0
                        ) {
                            ActivityResumeHelper.showFavorTip(
                                mActivity,
                                "favor"
                            )
                        }
                    }
                }
            }
        })
        adapter?.setFilterText("payment_success_recommendation")
        adapter?.setHeaderCount(1)
        // Each product tap reports a click and an add-to-cart event. It then either adds the item
        // straight to the cart or opens the quick-add screen, and finally logs exposure and SKU
        // selection. A null tag ends the handler early.
        adapter?.setItemClickListener { v: View? ->
            val item = v?.tag as ProductListBean? ?: return@setItemClickListener
            // This is -1 if the item is no longer in the list. The value is passed to both cart
            // paths as the position.
            val index = viewModel.productList.indexOf(item)
            // The spm position is 1-based, so productHolderIndex 0 becomes "1".
            val spmRef: String? = CompanyReportPointManager.getInstance().buildSpm(
                item.pageName,
                item.sectionId, (item.productHolderIndex + 1).toString() + ""
            )
            // For example, product id 123 gives "P-123".
            val scmRef: String? = CompanyReportPointManager.getInstance().buildScm(
                item.containerName,
                "P-" + item.productId
            )
            // Extra click data: the session values, the formatted stagEventMap, and then the
            // item's own pointTracking entries. Because putAll runs last, those entries overwrite
            // any matching keys.
            val ext = HashMap<String, Any>()
            ext["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
            ext["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
            ext["stagEventInfo"] =
                CompanyReportPointManager.getInstance().formatStagEventInfo(stagEventMap)
            if (item.pointTracking != null) {
                ext.putAll(item.pointTracking)
            }
            CompanyReportPointManager.getInstance().reportClick(
                spmRef,
                scmRef, ext
            )
            // Reports quantity 1 at the sale price of the item's first style, in the stored
            // currency.
            CompanyReportPointManager.getInstance().reportProductEvent(
                "product_cart",
                ProductData(
                    MMKVSettingHelper.getInstance().currency,
                    item.productId.toString() + "",
                    item.productName,
                    1,
                    item.productStyle[0].salePrice
                )
            )
            // 添加购物车逻辑
            FacebookEventLogger.logAddToCart(
                this,
                item.productId.toString() + "", item.productStyle[0].salePrice
            )

            // The item goes straight to the cart only when it asks to skip the add-item pop view
            // (flag 1), has a positive SKU id and has non-blank businessTracking. In every other
            // case the quick-add screen opens instead.
            if (item.skipAddItemPopViewInfo != null
                && item.skipAddItemPopViewInfo.skipAddItemPopView == 1
                && item.skipAddItemPopViewInfo.skuId > 0
                && SafeValues.NonNullStr(item.businessTracking).isNotBlank()
            ) {
                val size = SafeValues.NonNullStr(item.skipAddItemPopViewInfo.size)
                // The positional arguments filled here are the SKU id, the size, the list index as
                // text, "1" and businessTracking; the rest are blank or 0.
                viewModel.addToCart(
                    item,
                    spmRef,
                    ext,
                    item.skipAddItemPopViewInfo.skuId,
                    "", 0,
                    "", size,
                    "", "",
                    "", "",
                    "", "",
                    "", "",
                    "", "",
                    "", "",
                    "",
                    index.toString() + "",
                    "", "",
                    "1",
                    item.businessTracking
                )
                AxonAnalytics.trackAddToCart(item)
            } else {
                RouterHelper.openQuickAddCartWithDefault(
                    0L,
                    item.pageInfo.currentPage,
                    index,
                    item.productId,
                    0L, 1,
                    5, "similar_list", "0",
                    item.listTitle,
                    item.listSource,
                    item.productName,
                    item.businessTracking,
                    ""
                )
            }

            // Exposure and SKU selection are tracked whichever cart branch ran.
            TrackingFacade.getInstance().trackProductListExposure(item)
            val list = viewModel.productList
            // The list position as text, or an empty string when the item is not in the list. For
            // example, the third product gives "2".
            val spuIdStr =
                if (list.contains(item)) list.indexOf(item)
                    .toString() + "" else ""
            TrackingFacade.getInstance().trackSkuSelect(
                spuIdStr, item.productId,
                item.spuCode, item.productName, "PaySuccess",
                SessionState.getInstance().lastUpdateTime.toString()
            )
        }
        binding.recyclerView.setAdapter(adapter)
        staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManager = CiderGridLayoutManager(this, 2)
        // Position 0 is the header and spans both columns. Every other position checks the adapter
        // view type at position - 1, and only types 100, 200, 800, 817 and 815 take a single
        // column. Anything else spans both, including a null type after the adapter is gone. For
        // example, position 5 checks the type at index 4.
        gridLayoutManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 0) {
                    return 2
                }
                val itemViewType = if (adapter == null) {
                    null
                } else adapter!!.getItemViewType(position - 1)
                if (itemViewType == 100 || itemViewType == 200 || itemViewType == 800 || itemViewType == 817 || itemViewType == 815) {
                    return 1
                }
                return 2
            }
        })
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        val refreshLayout = binding.refreshLayout
        // Pull-to-refresh is off, and only load-more is used. The productListState observer ends
        // each load and decides whether more pages remain.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener { _ -> viewModel.loadNextPage() }
        // Opens the address editor with the saved addressBean and the oid, flagged as an update
        // from this screen. addressBean is set only by saveAddress, which runs in the same branch
        // that makes this icon visible.
        headerViewBinding.iconView.setOnClickListener { v: View? ->
            RouterManager.getInstance().build("/cider/addShoppingAddress").withParcelable(
                "addressData", addressBean
            ).withString("oid", oid).withBoolean("update_address_from_ps", true)
                .navigation()
            TrackingFacade.getInstance().trackVersionCheck(SafeValues.NonNullStr(oid))
        }
        // Opens the order detail for this oid and finishes this screen, so this screen is not left
        // on the back stack.
        headerViewBinding.noteText.setOnClickListener { v: View? ->
            RouterManager.getInstance().build("/order/detail").withString(
                "oid", oid
            )
                .navigation()
            TrackingFacade.getInstance().trackNotificationClick(oid)
            mActivity.finish()
        }

        // Footer visibility follows the routed showTaxInfoTips flag.
        if (!showTaxInfoTips) {
            headerViewBinding.footerLayout.setVisibility(View.GONE)
        } else {
            headerViewBinding.footerLayout.setVisibility(View.VISIBLE)
        }

        if (headerViewBinding.footerLayout.visibility == View.VISIBLE) {
            // The click listener is attached only while the footer is visible. It passes
            // statusBean together with statusBean's own oid, not the oid field.
            headerViewBinding.actionLayout.setOnClickListener { v: View? ->
                val bundle = RouterManager.getInstance().build("/cider/pay_fill_my_tax_info")
                    .withParcelable("pay_success_desc_key", statusBean)
                bundle.withString(
                    "oid",
                    SafeValues.NonNullStr(
                        statusBean?.oid
                    )
                )
                    .navigation()
            }
        }

        // Asks the base class for this page's in-app dialog with an empty button key. onResume
        // makes the same call with a push-subscription button key.
        inAppDialog(
            "SuccessfulPayment",
            "",
            -1,
            false,
            "",
            oid, "",
            mActivity
        )
        // Marks permission as already granted for onResume, which then skips the push-subscription
        // dialog.
        if (ActivityResumeHelper.hasNotificationPermission(this)) {
            pushDsTriState = 1
        }
    }

    /**
     * The order requests start only when oid is not "0". Points always load. The method then
     * reports a purchase event from values left in SessionState and clears them.
     */
    private fun loadPaymentData() {
        if ("0" != oid) {
            viewModel.fetchOrderStatus(SafeValues.NonNullStr(oid))
            viewModel.loadPayShowInfo(
                oid,
                ActivityResumeHelper.hasNotificationPermission(mActivity)
            )
            viewModel.reloadOrders()
        }
        viewModel.loadPayShowPoints()

        // 发送 purchase 事件给外部
        val items = SessionState.getInstance().trackingEvents
        // Items are added only when the list is non-empty, and the value comes from SessionState's
        // exchangeRate.
        val params: MutableMap<String, Any?> = HashMap()
        params["currency"] = SessionState.getInstance().currencyCode
        if (items != null && items.isNotEmpty()) {
            params["items"] = items // 多个商品的数组
        }
        params["value"] = SessionState.getInstance().exchangeRate
        // Both values are reset after being read. A second visit with no new checkout therefore
        // sends value 0.0 and no items.
        SessionState.getInstance().trackingEvents = null
        SessionState.getInstance().exchangeRate = 0.0
        params["transaction_id"] = SafeValues.NonNullStr(oid)
        AxonAnalytics.trackEventWithParams("purchase", params)
    }

    /**
     * Calls notifyDataSetChanged only while the list is idle and not computing layout, because
     * RecyclerView throws if notified during layout. Otherwise it retries every 250 ms until both
     * conditions hold.
     */
    fun refreshAdapter() {
        if (binding.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !binding.recyclerView.isComputingLayout()) {
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        } else {
            mainHandler?.postDelayed({ refreshAdapter() }, 250)
        }
    }

    /**
     * Draws a top-to-bottom gradient through the given colours. bindPointsTasks uses it for the
     * points entrance.
     */
    fun setGradientBackground(v: View, colors: IntArray) {
        val mGradientDrawable =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        v.setBackground(mGradientDrawable)
    }

    /**
     * Hides the address block when there is no address or the server says not to show it.
     * Otherwise the text has three lines: name and phone, then the street, then city, state,
     * country and zip. Empty optional parts are left out together with their separators.
     */
    fun bindShippingAddress(
        shippingAddress: ShippingAddress?, canEditShippingAddress: Boolean,
        showShippingAddress: Boolean
    ) {
        if (shippingAddress == null || !showShippingAddress) {
            headerViewBinding.contentLayout.setVisibility(View.GONE)
            return
        } else {
            headerViewBinding.contentLayout.setVisibility(View.VISIBLE)
        }
        // The address is copied for the editor only when editing is allowed.
        if (canEditShippingAddress) {
            headerViewBinding.iconView.setVisibility(View.VISIBLE)
            saveAddress(shippingAddress)
        } else {
            headerViewBinding.iconView.setVisibility(View.GONE)
        }
        val spanBuilder = RichTextBuilder
            .create(SafeValues.NonNullStr(shippingAddress.firstName) + " ")
        if (!TextUtils.isEmpty(shippingAddress.lastName)) {
            spanBuilder.append(shippingAddress.lastName)
        }
        // For example, code "+1" and number "555" give " (+1)555".
        spanBuilder.append(" (" + shippingAddress.phoneCode + ")" + shippingAddress.phoneNumber)
            .appendNewline()
            .append(shippingAddress.addressLine1)
        if (!TextUtils.isEmpty(shippingAddress.addressLine2)) {
            spanBuilder.append(", " + shippingAddress.addressLine2)
        }
        spanBuilder.appendNewline()
        if (!TextUtils.isEmpty(shippingAddress.city)) {
            // For example, city "Lyon", no state, country "FR" and zip "69001" give "Lyon, FR,
            // 69001".
            spanBuilder.append(shippingAddress.city + ", ")
        }
        if (!TextUtils.isEmpty(shippingAddress.state)) {
            spanBuilder.append(shippingAddress.state + ", ")
        }
        spanBuilder.append(shippingAddress.country)
        if (!TextUtils.isEmpty(shippingAddress.zipCode)) {
            spanBuilder.append(", " + shippingAddress.zipCode)
        }
        headerViewBinding.titleText.setText(spanBuilder.build())
    }

    /**
     * Shows the success text and the contact line only when paySuccessText is present and there is
     * an email or phone number. The email is preferred over the phone. Nothing happens while
     * statusBean is still null.
     */
    fun bindPaySuccessText() {
        statusBean?.let {
            val isDateEmail = SafeValues.NonNullStr(it.paySuccessText).isNotBlank()
            val isEmailPhone = SafeValues.NonNullStr(it.email).isNotBlank() || SafeValues.NonNullStr(
                it.phoneNumber
            ).isNotBlank()
            if (isDateEmail && isEmailPhone) {
                headerViewBinding.dateText.setVisibility(View.VISIBLE)
                headerViewBinding.amountText.setVisibility(View.VISIBLE)
                headerViewBinding.dateText.setText(SafeValues.NonNullStr(it.paySuccessText))
                if (SafeValues.NonNullStr(it.email).isNotBlank()) {
                    headerViewBinding.amountText.setText(SafeValues.NonNullStr(it.email))
                } else {
                    headerViewBinding.amountText.setText(SafeValues.NonNullStr(it.phoneNumber))
                }
            } else {
                headerViewBinding.dateText.setVisibility(View.GONE)
                headerViewBinding.amountText.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Runs on each payShowInfoState change and returns early if there is no info yet. The address
     * is rebound every time. After an address-triggered reload the method stops there; otherwise
     * it rebuilds the tax rows, the tax notice and the points sentence.
     */
    fun bindTaxAndPoints() {
        val info = viewModel.payShowInfo ?: return
        bindShippingAddress(
            info.shippingAddress,
            SafeValues.booleanOrFalse(info.canEditShippingAddress),
            SafeValues.booleanOrFalse(info.showShippingAddress)
        )
        if (isAddressUpdated) {
            return
        }
        info.taxNumberShowInfo?.let {
            if (showTaxInfoTips) {
                // Cleared first so that repeated binds do not stack duplicate tax rows.
                headerViewBinding.detailLayout.removeAllViews()

                // Null entries are skipped, but they still count in index. So when the first entry
                // is null, the first drawn row still gets the 4 dp top margin.
                it.taxNumberInfos?.forEachIndexed { index, detail ->
                    run {
                        if (detail == null) {
                            return@run
                        }
                        // Inflating with attachToParent set to true gives the root its parent's
                        // layout params, which the cast below expects to carry margins.
                        val binding = ItemPaySuccessTaxInfoBinding.inflate(
                            getLayoutInflater(),
                            headerViewBinding.detailLayout, true
                        )
                        val layoutParams = binding.root
                            .layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = if (index == 0) 0 else AppUtils.dpToPx(4f)
                        binding.root.layoutParams = layoutParams
                        binding.valueText.setText(detail.taxInfoTitle)
                        binding.labelText.setText(detail.taxInfoContent)
                    }
                }
                val notice = it.taxNumberNotice
                if (!TextUtils.isEmpty(notice)) {
                    headerViewBinding.labelText.setVisibility(View.VISIBLE)
                    headerViewBinding.labelText.setText(notice)
                } else {
                    headerViewBinding.labelText.setVisibility(View.GONE)
                }
            } else {
                // When tips are off, the footer stays hidden even though tax info exists.
                headerViewBinding.footerLayout.setVisibility(View.GONE)
            }
        }

        val mPointText = TranslationManager.getTranslationOrResource(
            "checkout.payment.pointsDesc",
            2131952893
        )
        val viewPointText = TranslationManager.getTranslationOrResource(
            "checkout.payment.viewMyPoints",
            2131954111
        )
        val pointsShowInfo = info.pointsInfo
        if (pointsShowInfo == null) {
            return
        }
        // The points sentence is shown only with a non-blank points-centre URL, both translated
        // texts, and a {{...}} placeholder in the first text.
        if (SafeValues.NonNullStr(pointsShowInfo.pointsCenterUrl).isBlank() || SafeValues.NonNullStr(
                mPointText
            ).isBlank() || SafeValues.NonNullStr(
                viewPointText
            ).isBlank()
        ) {
            return
        }
        if (!mPointText.contains("{{") || !mPointText.contains("}}")) {
            return
        }
        TrackingFacade.getInstance().trackCartClear()

        // Blank earned points are shown as "0".
        var points = SafeValues.NonNullStr(info.pointsInfo.earnedPoints)
        points = if (points.isBlank()) "0" else points
        // For example, "Earn {{n}} points" with points "120" gives sPoint "{{n}}" and the text
        // "Earn 120 points ", followed by the underlined, clickable view text.
        val s = mPointText.indexOf("{{")
        val e: Int = mPointText.indexOf("}}") + 2
        val sPoint = mPointText.substring(s, e)
        val spanBuilder = RichTextBuilder
            .create(mPointText.replace(sPoint, points) + " ")
            .append(viewPointText).setClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    TrackingFacade.getInstance().trackWishlistOpen()
                    RouterHelper.openWebUrlDefault(SafeValues.NonNullStr(info.pointsInfo.pointsCenterUrl))
                }
            }).setUnderline()
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        headerViewBinding.statusText.setMovementMethod(LinkMovementMethod.getInstance())
        headerViewBinding.statusText.setText(spanBuilder.build())
    }

    /**
     * The entrance is shown only when the task list is non-empty; a null or empty list leaves it
     * as it was. Levels 1, 2 and 3 each get a gradient with a different first colour, and any
     * other level keeps the existing background. One row is appended for each task.
     */
    fun bindPointsTasks() {
        val info = viewModel.payShowPoints ?: return
        info.actionPointsTaskList?.let { list ->
            if (list.isNotEmpty()) {
                headerViewBinding.entranceBinding.root.setVisibility(View.VISIBLE)
            } else {
                return
            }
            when (info.userLevel) {
                1 -> setGradientBackground(
                    headerViewBinding.entranceBinding.root,
                    intArrayOf(1304160511, -1, -1)
                )

                2 -> setGradientBackground(
                    headerViewBinding.entranceBinding.root,
                    intArrayOf(872406694, -1, -1)
                )

                3 -> setGradientBackground(
                    headerViewBinding.entranceBinding.root,
                    intArrayOf(872391068, -1, -1)
                )
            }
            list.forEachIndexed { index, it ->
                run {
                    val binding = ItemFlowEntranceViewBinding.inflate(
                        LayoutInflater.from(
                            mActivity
                        ), headerViewBinding.entranceBinding.contentLayout, true
                    )
                    // The icon URL is resized to 44 dp.
                    val url =
                        ImageUrlUtils.buildResizedUrl(it.icon, AppUtils.dpToPx(44f))
                    ImageLoader.loadWithDefaultSize(mActivity, url, binding.icon)
                    binding.text3.setText(it.taskTitle)
                    // Only the first entry of taskLabel is shown.
                    binding.text2.setText(it.taskLabel[0])
                    // EXPLORE_CLUB gets the checkNow text. Every other task name, including names
                    // not listed here, gets the go text.
                    when (it.taskName) {
                        "SALES_PROMOTION" -> {
                            binding.text1.setText(
                                TranslationManager.getTranslationOrResource(
                                    "point.task.go",
                                    2131951820
                                )
                            )
                        }

                        "EXPLORE_CLUB" -> {
                            binding.text1.setText(
                                TranslationManager.getTranslationOrResource(
                                    "point.task.checkNow",
                                    2131951818
                                )
                            )
                        }

                        "REFER_AND_EARN" -> {
                            binding.text1.setText(
                                TranslationManager.getTranslationOrResource(
                                    "point.task.go",
                                    2131951820
                                )
                            )
                        }

                        "WHATSAPP_SUBSCRIPTION" -> {
                            binding.text1.setText(
                                TranslationManager.getTranslationOrResource(
                                    "point.task.go",
                                    2131951820
                                )
                            )
                        }

                        else -> {
                            binding.text1.setText(
                                TranslationManager.getTranslationOrResource(
                                    "point.task.go",
                                    2131951820
                                )
                            )
                        }
                    }
                    // The level is sent as "L" plus the number, so level 2 becomes "L2".
                    TrackingFacade.getInstance()
                        .trackBrandView(
                            it.taskName,
                            "L" + info.userLevel
                        )
                    // Does nothing unless extraData has a non-blank url. For
                    // WHATSAPP_SUBSCRIPTION, a dialog fills the phone number into the translated
                    // description, and OK opens the url through openWhatsapp. Every other task
                    // dispatches the url through UrlRouter. A click event is logged after either
                    // path.
                    binding.text1.setOnClickListener { _ ->
                        run {
                            val extraData = it.extraData
                            if (extraData != null) {
                                if (SafeValues.NonNullStr(extraData.url)
                                        .isNotBlank()
                                ) {
                                    if ("WHATSAPP_SUBSCRIPTION" == it.taskName) {
                                        val properties: MutableMap<String, String> =
                                            HashMap()
                                        properties["phoneNumber"] = extraData.phoneNumber
                                        TransInfoDialog.TransInfoBuilder(
                                            mActivity
                                        )
                                            .setTitle(
                                                TranslationManager
                                                    .getTranslationOrResource(
                                                        "point.points.taskWhatsAppSubscribeTitle",
                                                        2131952895
                                                    )
                                            )
                                            .setMessageText(
                                                TranslationManager
                                                    .formatTranslation(
                                                        "point.points.taskWhatsAppSubscribeDesc",
                                                        2131952894,
                                                        properties
                                                    )
                                            )
                                            .setOkText(
                                                TranslationManager
                                                    .getTranslationOrResource(
                                                        "static.common.ok",
                                                        2131952815
                                                    )
                                            )
                                            .setOkBackground(
                                                AppCompatResources.getDrawable(
                                                    mActivity,
                                                    2131230923
                                                )
                                            )
                                            .setOkTextColor(
                                                ContextCompat.getColor(
                                                    mActivity,
                                                    2131099847
                                                )
                                            )
                                            .setOkFont(1)
                                            .setOkClickListener { dialog, _ ->
                                                openWhatsapp(
                                                    extraData.url
                                                )
                                                dialog.dismiss()
                                            }
                                            .setCancelClickListener { dialog, _ -> dialog.dismiss() }
                                            .build().show()
                                    } else {
                                        UrlRouter.getInstance()
                                            .dispatch(
                                                mActivity,
                                                SafeValues.NonNullStr(
                                                    extraData.url
                                                )
                                            )
                                    }
                                    TrackingFacade.getInstance()
                                        .trackTagSearch(
                                            it.taskName,
                                            "L" + info.userLevel
                                        )
                                }
                            }
                        }
                    }
                    // The last row has no divider beneath it.
                    if (index == list.size - 1) {
                        binding.divider.setVisibility(View.GONE)
                    } else {
                        binding.divider.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    /**
     * Closes this screen when a CloseEvent is posted. The event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelfAfterChangeTaxInfo(event: CloseEvent?) {
        finish()
    }

    /**
     * Each LiveData change triggers one bind step; the payload itself is ignored, and the data is
     * read back from the view model.
     */
    override fun startObserver() {
        viewModel.productListState.observe(this) { _ ->
            binding.refreshLayout.finishLoadMore()
            val pageInfo = viewModel.pageInfo
            val curPage =
                SafeValues.intOrZero(pageInfo?.currentPage)
            // Load-more is turned off once the current page reaches the total. For example, page 3
            // of 3 disables it, and missing page info gives 0 >= 0, which also disables it.
            if (curPage >= SafeValues.intOrZero(
                    pageInfo?.totalPage
                )
            ) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(true)
            }
            refreshAdapter()
        }
        viewModel.pointsState.observe(this) { _ ->
            bindPointsTasks()
        }
        viewModel.statusState.observe(this) { _ ->
            if (statusBean == null) {
                statusBean = viewModel.status
            }
            bindPaySuccessText()
        }
        viewModel.payShowInfoState.observe(this) { _ ->
            bindTaxAndPoints()
        }
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcPaySuccessBinding {
        return AcPaySuccessBinding.inflate(layoutInflater)
    }

    /**
     * Removes the page tag, releases and drops the adapter, and releases the video manager's
     * parent.
     */
    override fun onDestroy() {
        super.onDestroy()
        PageTracker.removePage("payment_success")

        if (adapter != null) {
            adapter!!.release()
            adapter = null
        }
        videoViewManager.releaseParent(this)
    }

    /**
     * Copies the ShippingAddress into the AddressBean that the edit icon sends to the address
     * editor. Text fields pass through NonNullStr, and numeric ids pass through intOrZero.
     */
    fun saveAddress(address: ShippingAddress) {
        addressBean = AddressBean().apply {
            addressLine1 = SafeValues.NonNullStr(address.addressLine1)
            addressLine2 = SafeValues.NonNullStr(address.addressLine2)
            city = SafeValues.NonNullStr(address.city)
            country = SafeValues.NonNullStr(address.country)
            firstName = SafeValues.NonNullStr(address.firstName)
            id = address.id.toString()
            lastName = SafeValues.NonNullStr(address.lastName)
            phoneCode = SafeValues.NonNullStr(address.phoneCode)
            phoneNumber = SafeValues.NonNullStr(address.phoneNumber)
            state = SafeValues.NonNullStr(address.state)
            taxNumber = SafeValues.NonNullStr(address.taxNumber)
            simpleCode = SafeValues.NonNullStr(address.countryCode)
            email = SafeValues.NonNullStr(address.email)
            zipCode = SafeValues.NonNullStr(address.zipCode)
            countryId = SafeValues.intOrZero(address.countryId)
            stateId = SafeValues.intOrZero(address.stateId)
            cityId = SafeValues.intOrZero(address.cityId)
            addressShortCode = SafeValues.NonNullStr(address.addressShortCode)
            standbyPhoneNumber = SafeValues.NonNullStr(address.standbyPhoneNumber)
        }
    }

    /**
     * Acts only on events with needRequest set and only when oid is not "0". It marks the address
     * as updated before reloading, so the next bindTaxAndPoints rebinds just the address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAddress(updateAddressEvent: PaySuccessRequestEvent) {
        if (updateAddressEvent.needRequest && !TextUtils.equals("0", oid)) {
            isAddressUpdated = true
            viewModel.loadPayShowInfo(
                oid,
                ActivityResumeHelper.hasNotificationPermission(mActivity)
            )
        }
    }

    /**
     * The back key is consumed with no action, so the hardware back key does not close this
     * screen. Every other key goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        videoViewManager.pauseVisibleVideos(binding.recyclerView)
    }

    /**
     * If permission was missing at initView (state 0) but is granted now, the state moves to 2 and
     * the push-subscription dialog is requested. Because the state is no longer 0 afterwards,
     * later resumes skip it, and state 1 skips it from the start.
     */
    override fun onResume() {
        super.onResume()

        if (pushDsTriState == 0 && ActivityResumeHelper.hasNotificationPermission(this)) {
            pushDsTriState = 2
            inAppDialog(
                "SuccessfulPayment",
                "Btn_Allow_SuccessfulPayment_FirstOrder_PushSubs",
                -1,
                false,
                "",
                oid, "", mActivity
            )
        }
        videoViewManager.resumePausedVideos()
    }

    /**
     * When WhatsApp is installed, the url opens in that app. Otherwise it opens as a browsable
     * view intent. Exceptions from startActivity are ignored, and the subscribe code is sent
     * whichever way the url opened.
     */
    fun openWhatsapp(url: String) {
        val installed: Boolean = AppUtils.isPackageInstalled(mActivity, "com.whatsapp")
        try {
            if (installed) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setPackage("com.whatsapp") // 强制使用 WhatsApp
                mActivity.startActivity(intent)
            } else {
                //使用浏览器打开
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // 设置category为BROWSABLE，这样可以显示所有的浏览器
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Aims the intent at Chrome's main activity only when Chrome is enabled; otherwise
                // any browser may handle it.
                if (AppUtils.isPackageEnabled(mActivity, "com.android.chrome")) {
                    intent.setClassName(
                        "com.android.chrome",
                        "com.google.android.apps.chrome.Main"
                    )
                }
                mActivity.startActivity(intent)
            }
        } catch (e: Exception) {
        }
        ProductApi.getInstance().sendSubscribeCode("Whatsapp", null, EmptySubscriber<String?>())
    }
}
