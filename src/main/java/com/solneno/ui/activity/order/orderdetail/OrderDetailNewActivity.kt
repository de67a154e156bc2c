/*
 * Shows one order's detail screen and runs the actions on it. The activity is the
 * OrderDetailNewView of an OrderDetailNewPresenter, which it creates in initView and calls for
 * every request. Each onResume asks the presenter for the order, and getOrderDetailSuccess passes
 * the returned OrderDetailNewBean to a fixed series of setters. Those setters fill a header view
 * that sits at position 0 of a two-column recommendation grid, and they rebuild the bottom action
 * buttons. Cancel, repurchase, return and review flows run as chains of presenter callbacks such
 * as getCancelMenuSuccess, cancelReasons and cancelSuccess, and they share state through fields
 * like isCancelToRepurchase, selectedCancelOrderReason and returnFunListUrl. A pay countdown
 * listener on a shared timer and two size maps, filled on the first render and updated by
 * EditProductSizeEvent, keep state across reloads.
 */
package com.solneno.ui.activity.order.orderdetail

import cider.lib.utils.CommonUtils.getValue
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.LayoutOrderDetailTitleBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.manager.FiveStepManager
import com.solneno.manager.ReportPointManager
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.widget.dialog.BaseViewBottomDialog
import android.graphics.Paint
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import cider.lib.utils.CommonUtils
import com.solneno.base.CiderGlobalManager
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.InAppDialogManager
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.SimpleOnProductActionListener
import com.solneno.ui.bean.ProductListBean
import com.solneno.utils.BlankJUtils
import com.solneno.utils.NotificationsUtils
import app.util2.AppUtils as Util
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import android.graphics.BitmapFactory
import android.text.method.LinkMovementMethod
import android.view.View
import cider.lib.utils.GlideUtil
import com.solneno.databinding.ItemTextLayoutBinding
import com.solneno.manager.CiderDialogManager
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.event.RefreshOrderListEvent
import app.util2.BitmapUtils as ImageUtils
import com.solneno.utils.ImgUrlUtil
import app.util2.RichTextBuilder as SpannableStrUtil
import org.greenrobot.eventbus.EventBus
import android.text.style.ClickableSpan
import com.solneno.databinding.LayoutOdTagTipBinding
import app.util2.RichTextBuilder as SpannableStringUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.databinding.DialogViewOrderCancelMenuBinding
import com.solneno.databinding.ItemTaxInfoBinding
import com.solneno.databinding.ViewOrderCancelMenuBinding
import com.solneno.tools.PlayReviewTool
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.utils.ToastUtil
import com.solneno.widget.dialog.TransInfoDialog
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import cider.lib.utils.RTLUtil
import com.solneno.core.HttpConfig
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.ItemOdButtonBinding
import com.solneno.ui.bean.kt.OrderComments
import app.util2.TimeUtils as DateUtil
import app.util2.Logger2 as LogUtil
import app.util2.ScreenSize as ScreenUtils
import com.solneno.widget.CiderBankInfoInputView
import com.google.gson.JsonObject
import com.solneno.router.CRouter
import com.solneno.ui.bean.kt.RefundReturnButton
import com.solneno.ui.event.OrderListEvent
import com.solneno.widget.fonts.FontsTextView
import android.graphics.Color
import cider.lib.utils.CommonUtils.value
import com.solneno.databinding.LayoutItemOrderFeeBinding
import com.solneno.ui.bean.kt.FeeInstructions
import com.solneno.ui.event.EditProductSizeEvent
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.graphics.drawable.GradientDrawable
import cider.lib.utils.ColorUtil
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PayBean
import com.solneno.ui.bean.RemindUserPayBean
import android.annotation.SuppressLint
import com.solneno.databinding.ItemOdPackageBinding
import com.solneno.databinding.ItemOdProductBinding
import com.solneno.ui.activity.order.OrderTagAdapter
import com.solneno.utils.productdetail.AdapterUtils
import com.solneno.widget.dialog.ForceBlockingDialog

/**
 * Activity view for the order detail page. The presenter pushes results in through the
 * OrderDetailNewView overrides, and the activity calls back into the presenter for derived data
 * such as the button list, the visible button count, the address bean and the current order bean.
 */
class OrderDetailNewActivity :
    BaseBindingActivity<AcOrderDetailNewBinding>(),
    OrderDetailNewView {

    /**
     * Created in initView with this activity as its view. It is null until onCreate runs, so every
     * use goes through a safe call.
     */
    private var presenter: OrderDetailNewPresenter? = null
    /**
     * Adapter for the recommendation grid. setHeaderCount(1) in initView tells it that the header
     * view takes the first adapter position.
     */
    private var adapter: ProductForWishListAdapter? = null
    /**
     * Spacing decoration added once to the recycler view in initView.
     */
    private var itemDecoration: DressProductItemDecoration? = null
    private var gridLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManagerV2: GridLayoutManager? = null
    /**
     * Compact title shown inside the top bar once the page has scrolled past the order info.
     * setOrderStatusHeader fills it with the status name and order id.
     */
    private var customTitleBinding: LayoutOrderDetailTitleBinding? = null
    /**
     * Refund list URL from the last clicked return button. confirmPreReturnSuccess opens it after
     * the two-button return dialog is confirmed.
     */
    private var returnFunListUrl: String? = null
    /**
     * True after the order info block was opened by tapping the status container. That tap only
     * expands when this is false, and the arrow tap collapses the block and clears the flag, so
     * the container tap cannot collapse it.
     */
    private var isShowExpand = false
    /**
     * Pauses the visible recommendation videos in onPause, resumes them in onResume and is
     * released in onDestroy.
     */
    private val videoViewManager = VideoViewManager()
    /**
     * Header view holding every order section. It is inflated once in initView and refilled on
     * each successful detail load.
     */
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    /**
     * Bank info dialog for refunds, built on the first call to showCardInfoInputDialog and reused
     * later. cancelSuccess dismisses it.
     */
    private var collectBankInfoDialog: BaseViewBottomDialog? = null
    /**
     * Receipt reminder dialog, built on the first popup response in getOrderCommentsPageSuccess
     * and reused after that.
     */
    private var confirmReceiptReminderDialog: BaseViewBottomDialog? = null
    /**
     * Exposed as a plain Java field so code outside Kotlin can assign it. It is only read back
     * through getIsAppStartRouter.
     */
    @JvmField
    var isAppStartRouter: String? = null
    /** Cancel order reason data */
    private var selectedCancelOrderReason: CancelReasonBean? = null
    /** Whether it is to return to the last page */
    @JvmField
    var backToLast = false
    /** Whether to return to the home page */
    @JvmField
    var backToMain: Boolean = false
    /**
     * Picture URL of every product in every package, in package order. A null picture is stored as
     * an empty string. It is rebuilt on each detail load and sent, with its size, to live chat
     * from the cancel menu.
     */
    private var mPictureList = ArrayList<String>()
    /**
     * Last order bean received. Only its addTime is read, for the customer service chat
     * parameters.
     */
    private var mOrderBean: OrderDetailNewBean? = null
    /**
     * Tick listener registered on the shared countdown timer instance. setCountDownBottomButton
     * creates it once and re-registers it on every load. countDownTimeUpdate removes it at zero,
     * and onDestroy removes it and clears it.
     */
    private var onCountDownListener: CiderCountDownTimer.OnCountDownListener? = null
    /**
     * Set by cancelSuccess so that the next repurchaseSuccess goes straight to the cart instead of
     * the repurchase result page. repurchaseSuccess then resets it.
     */
    private var isCancelToRepurchase = false
    /**
     * Remaining pay time, seeded from payDeadline on each load and lowered by one on every
     * countdown tick.
     */
    private var countDownSecond = 0L
    /**
     * Makes reportOrderEditView fire at most once for this activity instance, however many items
     * can be edited or how often the page reloads.
     */
    private var hasReportEditView = false
    /**
     * Pixel height of the expanded order info block, or 0 while it is collapsed. It is added to
     * the scroll threshold that shows the compact title.
     */
    private var orderInfoHeight = 0
    /**
     * Running sum of vertical scroll deltas, in pixels, from the recycler view's scroll listener.
     */
    private var scrollOffset = 0
    /**
     * Text shown before the countdown value. countDownTimeUpdate reuses it on every tick so the
     * prefix does not have to be rebuilt.
     */
    private var payRemindTips = ""
    /**
     * True until the first setOrderProduct finishes, so originalSizeMap records the skuIds of the
     * first response only.
     */
    private var firstRequestData = true
    /**
     * uniqueId to skuId of every product as first loaded. updateEditSizeUI compares incoming size
     * edits against it.
     */
    private var originalSizeMap: MutableMap<String, String> = HashMap()
    /**
     * uniqueIds of items whose size was changed to a different skuId. Only the keys are checked,
     * to render the size in bold green.
     */
    private var hasEditedSizeMap: MutableMap<String, Boolean> = HashMap()
    /**
     * Plain accessors. The presenter, adapter and decoration they return are all assigned in
     * initView.
     */
    fun getPresenter(): OrderDetailNewPresenter? {
        return presenter
    }
    fun setPresenter(presenter: OrderDetailNewPresenter?) {
        this.presenter = presenter
    }
    fun getAdapter(): ProductForWishListAdapter? {
        return adapter
    }
    fun setAdapter(adapter: ProductForWishListAdapter?) {
        this.adapter = adapter
    }
    fun getItemDecoration(): DressProductItemDecoration? {
        return itemDecoration
    }
    fun setItemDecoration(itemDecoration: DressProductItemDecoration?) {
        this.itemDecoration = itemDecoration
    }
    /**
     * Order id used by every request, report and route on this page. It defaults to an empty
     * string and must be assigned before onCreate reads it.
     */
    @JvmField
    var oid = ""
    /**
     * The first successful detail load does not post RefreshOrderListEvent. Later loads, from
     * onResume or after confirming a shipment, do post it.
     */
    private var isFirstIn = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads oid at this point, so an id assigned later is not recorded in this link. onDestroy
        // removes the link with removeLastLink("order_details").
        FiveStepManager.instance.addLink("order_details", orderId = oid)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setTopRightView(true, false)
        ReportPointManager.getInstance().reportLivechatView("order_detail")
        // Live chat opens with the order id as an "oid=…" parameter and "order_detail" as its
        // source.
        topBar.setTopRightIcon(R.mipmap.icon_live_chat_new){
            ReportPointManager.getInstance().reportLivechatClick("order_detail")
            ActivityJumpUtil.jumpLiveChat(this@OrderDetailNewActivity, "oid=$oid", "order_detail")
        }
        setTopBarTitle("orders.details.title1", R.string.page_title_order_detail)

        // The custom title binding is handed to the top bar here. The scroll listener in initView
        // toggles it, and setOrderStatusHeader fills it.
        customTitleBinding = LayoutOrderDetailTitleBinding.inflate(layoutInflater)
        topBar.setCustomView(customTitleBinding?.root, false, null)

        // Must run in onCreate because it creates the presenter that onResume's getOrderDetail and
        // onStart's updateStagEventMap depend on.
        initView()
        inAppDialog("OrderDetail", "", -1, false, "", oid, "", this)
    }
    override fun initStagEventInfo() {
        super.initStagEventInfo()
    }
    override fun onStart() {
        super.onStart()

        // Passes the stag event map to the presenter again on every start.
        presenter?.updateStagEventMap(stagEventMap)
    }
    override fun initBinding(layoutInflater: LayoutInflater): AcOrderDetailNewBinding {
        return AcOrderDetailNewBinding.inflate(layoutInflater)
    }
    private fun getOrderDetail() {
        presenter?.getOrderDetail(oid)
    }
    private fun initView() {
        // The presenter receives this activity as its view and a fresh interactor.
        presenter = OrderDetailNewPresenter(this, OrderDetailNewInteractor())
        // Routes the top bar back arrow through onBackPressed, so it follows the same backToLast /
        // backToMain / order list logic as the system back key.
        resetTopBarLeftClick { onBackPressed() }
        // The header is inflated without a parent. It becomes the recycler view's header further
        // down and holds every order section, so the order info scrolls with the recommendations.
        headerBinding = LlOrderDetailNewHeaderViewBinding.inflate(layoutInflater)
        // This assignment replaces all paint flags with anti-alias plus underline, so the copy
        // text is drawn underlined.
        headerBinding?.tvOrderIdCopy?.paint?.flags =
            Paint.ANTI_ALIAS_FLAG or Paint.UNDERLINE_TEXT_FLAG
        headerBinding?.tvOrderIdCopy?.paint?.isAntiAlias = true

        headerBinding?.tvOrderIdCopy?.text = TranslationManager.getInstance()
            .getTranslationByKey("order.detail.copyID", R.string.copy_order_id);
        headerBinding?.tvExpandTitleOrderId?.text =
            TranslationManager.getInstance().getTranslationByKey("orders.details.orderId", R.string.order_id) + ":";
        headerBinding?.tvTitleOrderDate?.text = TranslationManager.getInstance()
            .getTranslationByKey("orders.details.orderDate", R.string.order_date) + ":";
        headerBinding?.tvTitleTotalItems?.text = TranslationManager.getInstance()
            .getTranslationByKey("orders.details.totalItems", R.string.total_items) + ":";
        headerBinding?.tvTitleShippingMethod?.text = TranslationManager.getInstance()
            .getTranslationByKey("order.detail.shippingMethod", R.string.shipping_method) + ":";
        headerBinding?.tvTitleShippingDate?.text =
            TranslationManager.getInstance().getTranslationByKey("orders.details.estimateshipping", R.string.shipping_date) + ":";
        headerBinding?.tvTitleShippingAddress?.text =
            TranslationManager.getInstance().getTranslationByKey("orders.details.shippingAdds", R.string.shipping_address);
        headerBinding?.tvTitleShippingAddress?.toUpperCase();
        headerBinding?.tvTitlePickupAddress?.toUpperCase();
        headerBinding?.tvTitleTaxInfo?.toUpperCase();
        headerBinding?.tvOrderProduct?.text =
            TranslationManager.getInstance().getTranslationByKey("order.detail.orderProduct", R.string.order_product);
        headerBinding?.tvOrderProduct?.toUpperCase();
        headerBinding?.tvOrderSummary?.toUpperCase();
        headerBinding?.tvPointEarn?.toUpperCase();

        // Arrow tap toggles the block, which in practice collapses it, and clears isShowExpand so
        // the status container can expand it again.
        headerBinding?.ivArrowCopy?.setOnClickListener {
            expandOrderInfo()
            isShowExpand = false
        }

        // Tapping the status area only opens the block. When isShowExpand is already true the tap
        // does nothing.
        headerBinding?.clOrderStatusContainer?.setOnClickListener {
            if (!isShowExpand) {
                isShowExpand = true
                expandOrderInfo()
            }
        }

        // Pull-to-refresh is off. The refresh layout is used only for loading more
        // recommendations, which loadRecommendListSuccess switches on.
        binding.refreshLayout.setEnableRefresh(false)
        // The header adds one position in front of the adapter items. The span size lookup below
        // and setHeaderCount(1) both account for that offset.
        binding.recyclerView.setHeaderView(headerBinding?.root)
        itemDecoration =
            DressProductItemDecoration(2, Util.dip2px(mActivity, 12f), Util.dip2px(mActivity, 6f), Util.dip2px(mActivity, 12f))
        binding.recyclerView.addItemDecoration(itemDecoration!!)
        binding.recyclerView.setNestedScrollingEnabled(true)
        // The adapter is built with whatever list getRecommendProductList returns at this moment.
        // loadRecommendListSuccess later only calls notifyDataSetChanged and never passes a new
        // list.
        adapter = ProductForWishListAdapter(
            this,
            presenter?.getRecommendProductList(),
            binding.recyclerView,
            true
        ).also {
            it.setOnProductActionListener(object : SimpleOnProductActionListener() {
                override fun onAction(action: ProductHolder.Action, productId: Long) {
                    // Follow/favourite is the only product action handled. It asks
                    // InAppDialogManager for popup info under "OrderDetail"/"Btn_Follow".
                    if (ProductHolder.Action.ADD_FAVOR == action) {
                        InAppDialogManager.getInstance().getPushInfo(
                            "OrderDetail",
                            "Btn_Follow",
                            this@OrderDetailNewActivity
                        ) { _, yPosition, popupType, _, relativePosition, _ ->
                            if (TextUtils.equals(
                                    "Bottom",
                                    yPosition
                                ) && TextUtils.equals("Modal", popupType) && relativePosition == 0
                            ) {
                                // The notification permission dialog opens only when the popup
                                // info says "Bottom", "Modal" and relative position 0.
                                NotificationsUtils.showOpenNotificationDialog(
                                    mActivity,
                                    "favor"
                                )
                            }
                        }
                    }
                }
            })
        }
        // For an oid of "A1" the filter text is "order_details_A1_recommendation". The click
        // handler below uses the same string as listTitle and passes it to the quick add screen.
        adapter?.setFilterText("order_details_" + oid + "_recommendation")
        adapter?.setHeaderCount(1)
        // The clicked view's tag must hold the ProductListBean. The cast fails with an exception
        // if the tag is missing or of another type.
        adapter?.setItemClickListener { view ->
            val tagObj = view.tag
            val bs = tagObj as ProductListBean
            bs.listTitle = "order_details_" + oid + "_recommendation"
            //商详埋点
            ReportPointManager.getInstance().reportQuickAddToBagClick(bs)
            val productList = presenter?.getRecommendProductList()
            // Position falls back to 0 when the bean is not found in the presenter's list. It is
            // only used for the quick add screen and the report.
            var position = 0
            if (productList != null && productList.contains(bs)) {
                position = productList.indexOf(bs)
            }
            // The spm index is one-based. A productHolderIndex of 0 is sent as "1".
            val spmStr = CompanyReportPointManager.getInstance()
                .getCurrentSpmStr("1044410", "1044928", (bs.productHolderIndex + 1).toString())
            val scmStr =
                CompanyReportPointManager.getInstance().getCurrentScmStr(
                    bs.containerName,
                    "P-" + bs.productId
                )
            // Report parameters start with the last home spm/scm values and the stag event info.
            val spmParams: MutableMap<String, Any> = HashMap<String, Any>()
            val lastHomeSpm: String = CiderGlobalManager.getInstance().getLastHomeSpm()
            spmParams["lastHomeOperationSpm"] = lastHomeSpm
            val lastHomeScm: String = CiderGlobalManager.getInstance().getLastHomeScm()
            spmParams["lastHomeOperationScm"] = lastHomeScm
            val allStagEventInfo: String =
                CompanyReportPointManager.getInstance().getAllStagEventInfo(stagEventMap)
            spmParams["stagEventInfo"] = allStagEventInfo
            val pointTrackingMap = bs.pointTracking
            // Any key in the product's pointTracking map overwrites a same-named key set above,
            // because putAll replaces existing entries.
            if (null != pointTrackingMap && !pointTrackingMap.isEmpty()) {
                spmParams.putAll(pointTrackingMap)
            }
            CompanyReportPointManager.getInstance()
                .cReportQuickAddToShoppingBagEvent(spmStr, scmStr, spmParams)
            //根据接口返回判定是否有弹窗 无弹窗直接加购
            if (bs.skipAddItemPopViewInfo != null && bs.skipAddItemPopViewInfo.skipAddItemPopView == 1 && bs.skipAddItemPopViewInfo.skuId > 0 && !TextUtils.isEmpty(
                    bs.businessTracking
                )
            ) {
                // Reached only when the product carries skip-popup info with skipAddItemPopView ==
                // 1, a positive skuId and a non-empty businessTracking. The item then goes to the
                // bag directly with quantity "1" instead of opening a picker.
                val skuId: Long = bs.skipAddItemPopViewInfo.skuId
                // An empty or missing size is sent as "".
                val size =
                    if (TextUtils.isEmpty(bs.skipAddItemPopViewInfo.size)) "" else bs.skipAddItemPopViewInfo.size
                presenter?.addItemToBag(
                    bs,
                    spmStr,
                    spmParams,
                    skuId,
                    bs.listSource,
                    size,
                    "",
                    bs.productHolderIndex.getValue().toString(),
                    "",
                    "1",
                    bs.businessTracking
                )
            } else {
                // Otherwise the quick add picker opens, with the product's current page and its
                // list position.
                ActivityJumpUtil.jumpQuickAddToBagActivity(
                    0L,
                    (bs.pageInfo?.currentPage).getValue(),
                    position,
                    bs.productId,
                    0L,
                    1,
                    2,
                    "quick_add_cart",
                    "0",
                    "order_details_" + oid + "_recommendation",
                    "",
                    bs.productName,
                    bs.businessTracking,
                    ""
                )
            }
            //埋点
            ReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(
                position.toString(),
                bs.productId,
                bs.spuCode,
                bs.productName,
                "OrderDetailNewRecommendList",
                CiderGlobalManager.getInstance().operationUpdateTime.toString()
            )
        }
        // The adapter is attached before the layout manager. The span lookup below reads view
        // types from this adapter.
        binding.recyclerView.adapter = adapter
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Two-column grid. The staggered manager built above is not the one attached to the
        // recycler view.
        gridLayoutManagerV2 = CiderGridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 is the header and spans both columns. Later positions are shifted by
                // one to get the adapter's view type: types 100, 200 and 800 take one column,
                // everything else takes the full width. For example, the item at recycler position
                // 3 uses the view type of adapter item 2.
                override fun getSpanSize(position: Int): Int =
                    if (position == 0) 2
                    else when (adapter?.getItemViewType(position - 1)) {
                        100, 200, 800 -> 1
                        300, 700 -> 2
                        else -> 2
                    }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManagerV2

        // The compact title appears once the scroll sum passes 44dp plus the expanded info height.
        // On a screen where dp2px(44f) gives 132 px and the info block is 300 px open, it shows
        // after 432 px of scrolling.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy
                topBar.toggleCustomView(scrollOffset > BlankJUtils.dp2px(44f) + orderInfoHeight)
            }
        })

        // Each load-more asks the presenter for the next recommendation page.
        // loadRecommendListSuccess finishes the load and decides whether more pages remain.
        binding.refreshLayout.setOnLoadMoreListener {
            presenter?.getRecommendListMore()
        }
    }
    /**
     * Toggles the expanded order info. From VISIBLE it collapses, shows the short id row and
     * resets orderInfoHeight to 0. From GONE it expands and swaps the id rows. An INVISIBLE block
     * matches neither branch and is left unchanged.
     */
    private fun expandOrderInfo() {
        if (headerBinding?.llExpandOrderInfo?.visibility == View.VISIBLE) {
            headerBinding?.llExpandOrderInfo?.visibility = View.GONE
            headerBinding?.llOrderIdCopyContainer?.visibility = View.GONE
            headerBinding?.llOrderIdContainer?.visibility = View.VISIBLE
            orderInfoHeight = 0
            return
        }

        // Expanding hides the plain order id row and shows the copy row in its place.
        if (headerBinding?.llExpandOrderInfo?.visibility == View.GONE) {
            headerBinding?.llOrderIdContainer?.visibility = View.GONE
            headerBinding?.llOrderIdCopyContainer?.visibility = View.VISIBLE
            headerBinding?.llExpandOrderInfo?.visibility = View.VISIBLE
            // Measure the expanded info once it has been laid out
            headerBinding?.llExpandOrderInfo?.post {
                // Runs after layout, so the measured height feeds the scroll threshold. A null
                // height comes through getValue.
                orderInfoHeight = (headerBinding?.llExpandOrderInfo?.height).getValue()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The order is fetched on every resume, so returning from the address, size, tax or pay
        // screens shows fresh data. Every load after the first also posts RefreshOrderListEvent.
        getOrderDetail()
        videoViewManager.resumePausedVideos()
    }
    override fun onPause() {
        super.onPause()
        // Only videos visible in the recycler view are paused, and resumePausedVideos restarts
        // those on the next resume.
        videoViewManager.pauseVisibleVideos(binding.recyclerView)
    }
    override fun onDestroy() {
        super.onDestroy()
        adapter?.release()
        FiveStepManager.getInstance().removeLastLink("order_details")
        // The listener was added to the shared timer instance. Removing it here stops
        // countDownTimeUpdate from running against this destroyed activity.
        onCountDownListener?.let {
            CiderCountDownTimer.getInstance().removeListener(it)
            onCountDownListener = null
        }

        // Drops the scroll listener that updates scrollOffset and the top bar.
        binding.recyclerView.clearOnScrollListeners()
        videoViewManager.releaseParent(this)
    }
    /**
     * The first page enables load-more and redraws. The last page (currentPage >= totalPage)
     * finishes the load and disables further loading. A middle page finishes the load, keeps
     * loading enabled and redraws.
     */
    override fun loadRecommendListSuccess(pageInfo: PageInfoBean) {
        if (null != pageInfo) {
            if (pageInfo.currentPage == 1) {
                binding.refreshLayout.setEnableLoadMore(true)
                adapter?.notifyDataSetChanged()
            } else if (pageInfo.currentPage >= pageInfo.totalPage) {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(true)
                adapter?.notifyDataSetChanged()
            }
        }
    }
    /**
     * Entry point for every detail response. It stores the bean, collects product pictures, then
     * fills the header sections and bottom buttons in a fixed order.
     */
    override fun getOrderDetailSuccess(bean: OrderDetailNewBean) {
        if (isFirstIn)
            isFirstIn = false
        else {
            EventBus.getDefault().post(RefreshOrderListEvent())
        }
        // The picture list is cleared and rebuilt on each load, so its size matches the current
        // number of package items.
        mPictureList.clear()
        mOrderBean = bean
        bean?.packageList?.forEach {
            it.packageItemDetailList?.forEach {
                mPictureList.add(it.productPic ?: "")
            }
        }
        // setOrderProduct must run after the earlier sections: it returns early for an empty
        // package list, and it fills originalSizeMap on the first call. setCountDownBottomButton
        // also rebuilds the action buttons from the presenter's button list.
        setOrderStatusHeader(bean)
        setTaxInfoData(bean)
        setPickupAddress(bean)
        setShippingAddress(bean)
        setOrderDetailTips(bean)

        setDeliveryPromise(bean)
        setOrderProduct(bean)
        setOrderSummary(bean)
        setPointEarned(bean)
        showReviewReward(bean?.guideReviewRewardText)
        setCountDownBottomButton(bean)
        setEstimatedShippingDate(bean)
    }
    /**
     * Shows the delivery promise block only when the bean has promise info with a non-empty title
     * and at least one content entry. With a null bean nothing is changed. When the info is
     * missing or incomplete, the block is hidden.
     */
    private fun setDeliveryPromise(bean: OrderDetailNewBean?) {
        bean?.let {
            it.deliveryPromiseInfo?.let { deliveryPromiseInfo ->
                if (!deliveryPromiseInfo.promiseTitle.isNullOrEmpty() && Util.notEmpty(deliveryPromiseInfo.promiseContents)) {
                    // Each time the block is filled, a module view is reported for "orderdetail".
                    headerBinding?.llDeliveryPromiseArea?.visibility = View.VISIBLE
                    ReportPointManager.getInstance()
                        .reportDeliveryPromiseModuleView("orderdetail")

                    // The icon is loaded at a size suffix of 16dp in pixels and is hidden when
                    // there is no icon URL.
                    if (!deliveryPromiseInfo.iconUrl.isNullOrEmpty()) {
                        headerBinding?.ivDeliveryPromise?.visibility = View.VISIBLE
                        GlideUtil.glideNormalColor(
                            mActivity,
                            ImgUrlUtil.addSuffix(
                                deliveryPromiseInfo.iconUrl,
                                Util.dip2px(16.0f)
                            ),
                            headerBinding?.ivDeliveryPromise
                        )
                    } else {
                        headerBinding?.ivDeliveryPromise?.visibility = View.GONE
                    }

                    // Content rows are cleared first, so a second response does not append to the
                    // rows of the first.
                    headerBinding?.llDeliveryPromiseContainer?.removeAllViews()
                    var arrowHelpText = ""
                    val builder = SpannableStrUtil.getBuilder("")
                    // The title text comes first, and the help icon, if any, is appended to it.
                    deliveryPromiseInfo.promiseTitle?.let {
                        builder.append(it).execute()
                    }
                    // A 13dp help bitmap is appended to the title only when alert texts exist. The
                    // same alerts feed the popup opened by tapping the title.
                    if (Util.notEmpty(deliveryPromiseInfo.promiseAlerts)) {
                        val bitmap =
                            BitmapFactory.decodeResource(resources, R.mipmap.icon_gray_help)
                        val scale = ImageUtils.scale(bitmap, Util.dip2px(13.0f), Util.dip2px(13.0f))
                        builder.setSpace().execute()
                            .appendBitmap(mActivity, scale)
                            .execute()
                        // Non-empty alerts are joined with a blank line between them. For example,
                        // alerts ["A", "", "B"] give "A\n\nB", because the empty entry is skipped.
                        deliveryPromiseInfo.promiseAlerts?.forEachIndexed { index, string ->
                            if (string.isNotEmpty())
                                arrowHelpText =
                                    if (index == 0) string else TextUtils.concat(
                                        arrowHelpText,
                                        "\n\n",
                                        string
                                    ).toString()
                        }
                    }

                    headerBinding?.tvDeliveryPromiseTitle?.text = builder.create()
                    headerBinding?.tvDeliveryPromiseTitle?.toUpperCase()
                    // The title tap reports a click and shows the alert popup, 200dp wide, only
                    // when the joined alert text is not empty.
                    headerBinding?.tvDeliveryPromiseTitle?.setOnClickListener {
                        if (!TextUtils.isEmpty(arrowHelpText)) {
                            ReportPointManager.getInstance()
                                .reportDeliveryPromiseModuleClick("orderdetail")
                            CiderDialogManager.getInstance().showBlackPopWindowFromView(
                                headerBinding?.tvDeliveryPromiseTitle,
                                "",
                                arrowHelpText,
                                Util.dip2px(200.0f),
                                0
                            )
                        }
                    }

                    // One text row per content entry. Entries with empty contentText are skipped
                    // and add no row.
                    deliveryPromiseInfo.promiseContents?.forEach {
                        val bindDeliveryPerContent =
                            ItemTextLayoutBinding.inflate(LayoutInflater.from(mActivity))
                        if (!it.contentText.isNullOrEmpty()) {
                            if (!it.jumpUrl.isNullOrEmpty() && !it.jumpText.isNullOrEmpty() &&
                                !it.contentText.isNullOrEmpty() && it.contentText!!.contains(
                                    it.jumpText.toString()
                                )
                            ) {
                                // Only the first occurrence of jumpText is turned into a link. For
                                // contentText "See our policy here" and jumpText "policy": start
                                // is 8, prefix is "See our ", suffix is " here", and "policy"
                                // becomes underlined and clickable through DeliveryPromiseSpan.
                                val start = it.contentText!!.indexOf(it.jumpText.toString())
                                val prefix = it.contentText!!.substring(0, start)
                                val suffix = it.contentText!!.substring(start + it.jumpText.toString().length)

                                val b = SpannableStrUtil.getBuilder("")
                                    .append(prefix)
                                    .execute()
                                    .append(it.jumpText.toString()).setUnderline()
                                    .setClickSpan(DeliveryPromiseSpan(it))
                                    .execute()
                                    .append(suffix)
                                    .execute()
                                    .create()

                                bindDeliveryPerContent.tvContent.text = b
                                // LinkMovementMethod is what lets the click span in the text
                                // receive taps.
                                bindDeliveryPerContent.tvContent.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                // Rows without a usable jump text, URL or match keep the plain
                                // content text.
                                bindDeliveryPerContent.tvContent.text = it.contentText
                            }
                            headerBinding?.llDeliveryPromiseContainer?.addView(bindDeliveryPerContent.root)
                        }
                    }
                    // Returns so that the hide step below is reached only when the info is missing
                    // or incomplete.
                    return
                }
            }

            headerBinding?.llDeliveryPromiseArea?.visibility = View.GONE
        }
    }
    /**
     * Shows the points section when the bean has points info with earn text, redeem text or both.
     * Otherwise the divider and the section are hidden. A null bean leaves the views as they were.
     */
    private fun setPointEarned(orderDetailNewBean: OrderDetailNewBean?) {
        orderDetailNewBean?.also {
            if (orderDetailNewBean.orderPointsEarnedInfo != null &&
                (!TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.earnPointsContent)
                        || !TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.redeemContent))) {
                // The divider and the container are shown together. The earn row and the redeem
                // tip below are then shown or hidden one by one.
                headerBinding?.vPointEarnDividerLine?.visibility = View.VISIBLE
                headerBinding?.clPointEarnContainer?.visibility = View.VISIBLE

                if (!TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.earnPointsContent)) {
                    headerBinding?.llPointEarnContentContainer?.visibility = View.VISIBLE
                    headerBinding?.tvPointEarnContent?.text = orderDetailNewBean.orderPointsEarnedInfo?.earnPointsContent
                    // The info icon builds its popup from contentDetailList, one entry per line.
                    // An empty entry adds just a line break, which gives an empty line.
                    headerBinding?.ivPointEarnContent?.setOnClickListener {
                        val spannableBuilder = SpannableStringUtils.getBuilder("")
                        if (Util.notEmpty(orderDetailNewBean.orderPointsEarnedInfo?.contentDetailList)){
                            orderDetailNewBean.orderPointsEarnedInfo?.also { order ->
                                order.contentDetailList?.forEach {
                                    if (!TextUtils.isEmpty(it)){
                                        spannableBuilder.append(it).setEnter()
                                    } else{
                                        spannableBuilder.setEnter()
                                    }
                                }
                            }
                        }
                        // The popup reuses the tag tip layout, 200dp wide, anchored to the info
                        // icon.
                        val rootView = LayoutOdTagTipBinding.inflate(layoutInflater).apply {
                            tvTipContent.visibility = View.VISIBLE
                            tvTipContent.text = spannableBuilder.create()
                        }.root
                        CiderDialogManager.getInstance().showBlackPopWindowFromView(headerBinding?.ivPointEarnContent, rootView,Util.dip2px(200f),2)
                    }

                } else{
                    headerBinding?.llPointEarnContentContainer?.visibility = View.GONE
                }

                // The redeem tip is shown whenever redeemContent is non-empty. It gets styled only
                // under the conditions checked below.
                if (!TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.redeemContent)) {
                    headerBinding?.tvPointEarnTips?.visibility = View.VISIBLE
                    headerBinding?.tvPointEarnTips?.text = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent

                    // Only the first redeem jump entry is considered, and it must be bold with a
                    // non-empty jumpText.
                    val bean = orderDetailNewBean.orderPointsEarnedInfo?.redeemJumpContents?.getOrNull(0)
                    if (bean?.bold == true && !TextUtils.isEmpty(bean.jumpText)) {
                        bean.jumpText?.also { jumpText->
                            if (orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.contains(jumpText) == true) {
                                // The split uses the first occurrence. For redeemContent "Redeem
                                // in Points Center" and jumpText "Points Center", the index is 10,
                                // the text before is "Redeem in " and the text after is "".
                                val index = (orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.indexOf(bean.jumpText ?: "",0,false)).getValue()

                                val beforeContent = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.substring(0,index).toString()
                                val afterContent = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.substring(index + bean.jumpText!!.length).toString()

                                // The matched text is bold, underlined and carries a click span
                                // between the unchanged before and after parts.
                                val spannableBuilder = SpannableStringUtils.getBuilder(beforeContent)
                                    .append(bean.jumpText)
                                    .setBold()
                                    .setUnderline()
                                    .setClickSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                        }
                                    })
                                    .append(afterContent)

                                // The movement method is set before the text so the span can take
                                // taps.
                                headerBinding?.tvPointEarnTips?.movementMethod = LinkMovementMethod.getInstance()
                                headerBinding?.tvPointEarnTips?.text = spannableBuilder.create()
                            } else{
                                headerBinding?.tvPointEarnTips?.text = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent
                            }
                        }
                    } else{
                        headerBinding?.tvPointEarnTips?.text = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent
                    }
                } else{
                    headerBinding?.tvPointEarnTips?.visibility = View.GONE
                }
            } else{
                headerBinding?.vPointEarnDividerLine?.visibility = View.GONE
                headerBinding?.clPointEarnContainer?.visibility = View.GONE
            }
        }
    }
    /**
     * Shows the estimated shipping row in the activity layout, outside the header, only when both
     * estimatedDate and delayTips are non-empty. A null bean changes nothing.
     */
    private fun setEstimatedShippingDate(orderDetailNewBean: OrderDetailNewBean?){
        orderDetailNewBean?.also {
            orderDetailNewBean.shippingDelayInfo
            //这里有两个条件 1、estimatedDate不为空 2、delayTips不为空
            if (!TextUtils.isEmpty(orderDetailNewBean.shippingDelayInfo?.estimatedDate) &&
                !TextUtils.isEmpty(orderDetailNewBean.shippingDelayInfo?.delayTips)) {
                // The row reads "<translated label>: <estimatedDate>. " followed by delayTips.
                // setBold is called on the builder right after getBuilder creates it with that
                // prefix.
                binding.llEstimatedShippingDate.visibility = View.VISIBLE

                val spannableBuilder = SpannableStringUtils.getBuilder(
                    TextUtils.concat(
                        TranslationManager.getInstance()
                            .getTranslationByKey(
                                "orders.details.estimateshipping",
                                R.string.shipping_date
                            ), ": ", orderDetailNewBean.shippingDelayInfo?.estimatedDate,". "
                    )
                ).setBold()
                    .append(orderDetailNewBean.shippingDelayInfo?.delayTips.toString())

                binding.tvEstimatedDateInfo.text = spannableBuilder.create()
            } else{
                binding.llEstimatedShippingDate.visibility = View.GONE
            }
        }
    }
    /**
     * Tax info has three states. With showTaxEntry off, both containers are hidden. With it on and
     * showInfo present, the saved values are listed with an edit link. With it on and no showInfo,
     * a prompt to fill in tax info is shown.
     */
    private fun setTaxInfoData(data: OrderDetailNewBean?) {
        if (data == null) {
            return
        }
        if (data.showTaxEntry) {
            // Falls back to the "fill in tax info" state when no edit entry could be bound
            data.taxNumberShowInfo?.let { showInfo ->
                headerBinding?.llHaveNoTaxInfoContainer?.visibility = View.GONE
                headerBinding?.llHaveTaxInfoContainer?.visibility = View.VISIBLE
                headerBinding?.llTitleContentContainer?.removeAllViews()
                // Rows are rebuilt from scratch, each reading "<taxInfoTitle> : <taxInfoContent>".
                showInfo.taxNumberInfos?.forEach { taxInfo ->
                    val itemTaxInfoBinding = ItemTaxInfoBinding.inflate(layoutInflater)
                    itemTaxInfoBinding.tvTaxInfoTitle.text = "${taxInfo.taxInfoTitle} : "
                    itemTaxInfoBinding.tvTaxInfoContent.text = taxInfo.taxInfoContent
                    headerBinding?.llTitleContentContainer?.addView(itemTaxInfoBinding.root)
                }
                headerBinding?.tvTaxInfoEdit?.text = SpannableStringUtils.getBuilder(
                    TranslationManager.getInstance().getTranslationByKey("static.common.edit", R.string.str_payment_tax_info_edit)
                ).setUnderline().create()
                // The edit link and the fill button open the same tax form with the presenter's
                // order id and isFromOrderDetail = true. The onResume refetch then shows the
                // result.
                headerBinding?.tvTaxInfoEdit?.setOnClickListener {
                    ARouter.getInstance().build("/cider/pay_fill_my_tax_info").withString("oid", presenter?.getOrderDetailNewBean()?.orderId).withBoolean("isFromOrderDetail", true).navigation()
                }
            } ?: run {
                // The empty state also resets the section title and the prompt text.
                headerBinding?.llHaveNoTaxInfoContainer?.visibility = View.VISIBLE
                headerBinding?.llHaveTaxInfoContainer?.visibility = View.GONE
                headerBinding?.tvTitleTaxInfo?.text = TranslationManager.getInstance().getTranslationByKey("order.successTitle.taxInfo", R.string.pay_success_tax_info)
                headerBinding?.tvTitleTaxInfo?.toUpperCase()
                headerBinding?.tvFillMyTaxInfoTips?.text = TranslationManager.getInstance().getTranslationByKey("pcc.description.fillCustomClearance", R.string.one_more_steps_tips)
                headerBinding?.tvFillMyTaxInfo?.setOnClickListener {
                    ARouter.getInstance().build("/cider/pay_fill_my_tax_info").withString("oid", presenter?.getOrderDetailNewBean()?.orderId).withBoolean("isFromOrderDetail", true).navigation()
                }
            }
        } else {
            // With the tax entry disabled, neither state is visible.
            headerBinding?.llHaveNoTaxInfoContainer?.visibility = View.GONE
            headerBinding?.llHaveTaxInfoContainer?.visibility = View.GONE
        }
    }
    /**
     * After confirming a package, the order list is told to refresh, this page refetches, and
     * PlayReviewTool is called with this activity.
     */
    override fun confirmShipmentSuccess() {
        EventBus.getDefault().post(RefreshOrderListEvent())
        this.presenter?.getOrderDetail(oid)
        PlayReviewTool.getPlayReview(this)
    }
    override fun confirmPreReturnSuccess() {
        // The URL was stored when the return button was tapped. A null or blank URL opens nothing.
        if (!returnFunListUrl.value().isNullOrBlank()) {
            ActivityJumpUtil.jumpWebViewActivity(returnFunListUrl)
        }
    }
    override fun repurchaseSuccess(bean: RepurchaseNewBean) {
        // A normal repurchase updates the bag count and opens the repurchase result page with
        // business tracking built from listId "0" and listTitle "repurchase_recommendation_list".
        if (!isCancelToRepurchase) {
            EventBus.getDefault().post(UpdateBagNumEvent())
            val params: MutableMap<String, Any> = HashMap()
            params["listId"] = "0"
            params["listTitle"] = "repurchase_recommendation_list"
            val businessTrackingP0 = CompanyReportPointManager.getInstance().addParamesToBusinessTracking("", params)
            ARouter.getInstance().build("/cider/repurchaseResult")
                .withInt("repurchaseResult", bean.repurchaseResult.getValue())
                .withString("repurchaseToast", bean.repurchaseToast)
                .withString("businessTrackingP0", businessTrackingP0)
                .navigation()
        } else {
            // A repurchase that follows a cancellation goes to the cart with source_type 1 and the
            // toast text instead, then clears the flag.
            ARouter.getInstance().build("/cider/cart").withInt("source_type", 1).withString("repurchase_toast", bean.repurchaseToast).navigation()
            isCancelToRepurchase = false
        }
    }
    /**
     * Builds a new bottom dialog from the cancel menu. Each menu row runs its action, dismisses
     * the dialog and reports an English label of what was chosen.
     */
    override fun getCancelMenuSuccess(bean: MenusListBean) {
        val transInfoDialog = TransInfoDialog.Builder(this)
        bean?.let {
            val binding = DialogViewOrderCancelMenuBinding.inflate(layoutInflater)
            binding.cancelText.text = TranslationManager.getInstance().getTranslationByKey("order.cancel.title", R.string.cancel_menu_dialog_title)
            binding.menuContainer.removeAllViews()
            // index counts every menu, including those skipped for empty text. If the first menu
            // is empty, the first row actually shown comes from index 1 and keeps its divider.
            it.menus?.forEachIndexed { index, menuBean ->
                if (!TextUtils.isEmpty(menuBean.menu)) {
                    val contentBinding = ViewOrderCancelMenuBinding.inflate(layoutInflater)
                    contentBinding.tvMenuContent.text = menuBean.menu
                    // The first row has no divider above it.
                    if (index == 0) {
                        contentBinding.vDividerLine.visibility = View.GONE
                    } else {
                        contentBinding.vDividerLine.visibility = View.VISIBLE
                    }

                    // Row actions by type: SHIP_REMINDER opens its URL if not blank,
                    // CUSTOMER_SERVICE opens live chat, CHANGE_ADDR opens the address editor,
                    // CANCEL starts the cancel confirmation. Any other type only dismisses and
                    // reports.
                    contentBinding.root.setOnClickListener {
                        when (menuBean.type) {
                            "SHIP_REMINDER" -> {
                                if (!menuBean.url.isNullOrBlank()) {
                                    ActivityJumpUtil.jumpWebViewActivity(menuBean.url)
                                }
                            }

                            "CUSTOMER_SERVICE" -> {
                                // Chat parameters carry the order id twice, addTime, the picture
                                // list as JSON, the picture count and isExp, which is true only
                                // when expGroup is "test".
                                ActivityJumpUtil.jumpLiveChat(
                                    this@OrderDetailNewActivity,
                                    "oid=${oid}&orderId=${oid}&addTime=${mOrderBean?.addTime ?: ""}&productPicList=${Gson().toJson(mPictureList)}&itemNum=${mPictureList.size.getValue()}&isExp=${menuBean.expGroup == "test"}",
                                    "modify_order"
                                )
                            }

                            "CHANGE_ADDR" -> {
                                // The address editor opens for a result with request code 200. The
                                // same route and code are used by the edit link in
                                // setShippingAddress.
                                ARouter.getInstance()
                                    .build("/cider/addShoppingAddress")
                                    .withParcelable("addressData", presenter?.getAddressBeanFromShippingAddress())
                                    .withBoolean("update_address_from_od", true)
                                    .withString("oid", oid)
                                    .navigation(mActivity, 200)
                            }
                            "CANCEL" -> {
                                 // Menu content, expGroup and expType are forwarded. An empty
                                 // content makes doCancelAction fall back to a translated warning.
                                 doCancelAction(
                                    menuBean.content.value(),
                                    menuBean.expGroup.value(),
                                    menuBean.expType.value()
                                )

                            }
                        }
                        // The menu dialog closes after any row action, including the ones that
                        // open a new screen.
                        transInfoDialog.dismiss()
                        // Known types map to fixed English labels for the report, and any other
                        // type is reported as its raw value.
                        val eventContent = if (TextUtils.equals(menuBean.type, "CANCEL")) {
                            "Cancel my order"
                        } else if (TextUtils.equals(menuBean.type, "SHIP_REMINDER")) {
                            "Send a shipping reminder"
                        } else if (TextUtils.equals(menuBean.type, "CHANGE_ADDR")) {
                            "Change my shipping address"
                        } else if (TextUtils.equals(menuBean.type, "CUSTOMER_SERVICE")) {
                            "Contact customer service"
                        } else {
                            menuBean.type!!
                        }
                        ReportPointManager.getInstance().reportCancelOrderHoldPopupClick(
                            oid,  eventContent, menuBean.expGroup
                        )
                    }
                    binding.menuContainer.addView(contentBinding.root)
                }
            }
            // Default dialog buttons are hidden, so the menu rows are the only actions.
            transInfoDialog.setContentCustomView(binding.root).setButtonGone(true)
            transInfoDialog.create().show()
            ReportPointManager.getInstance().reportCancelOrderHoldPopupView(oid)

        }
    }
    override fun getCancelMenuFailed(msg: String) {
        ToastUtil.showToast(msg)
    }
    /**
     * Dismisses the bank dialog if one was open, then offers to put the cancelled items back into
     * the bag.
     */
    override fun cancelSuccess(cancelBean: CancelBean) {
        collectBankInfoDialog?.dismiss()
        cancelBean?.let {
            // Set before the offer is shown, so the repurchase triggered by "yes" ends up in the
            // cart branch of repurchaseSuccess.
            isCancelToRepurchase = true
            EventBus.getDefault().post(RefreshOrderListEvent())
            // "Yes" calls presenter.repurchase and closes the dialog. "No" and the close button
            // only close it.
            TransInfoDialog.Builder(mActivity)
                .setTitle(
                    TranslationManager.getInstance().getTranslationByKey(
                        "orders.details.cancelAddAgain",
                        R.string.order_has_been_successfully_cancelled_would_you_like_to_put_back_the_items_into_your_bag
                    )
                )
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.yesplease", R.string.size_recommend_yes_please).uppercase())
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, which ->
                    presenter?.repurchase()
                    dialog?.dismiss()
                }
                .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.nothanks", R.string.size_recommend_no_thanks).uppercase())
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                .setCancelTextFont(1)
                .setCancelBtnListener { dialog, which ->
                    dialog.dismiss()
                }
                .setCloseBtnListener { dialog, which ->
                    dialog.dismiss()
                }
                .create().show()
        }
    }
    /**
     * Shows the reason sheet only for a non-empty list. Picking a reason either cancels at once or
     * first collects bank details.
     */
    override fun cancelReasons(reasons: List<CancelReasonBean>) {
        if (!reasons.isNullOrEmpty()) {
            CiderDialogManager.getInstance().showCancelReasonSheet(
                this,
                TranslationManager.getInstance()
                    .getTranslationByKey(
                        "orders.details.cancelReason",
                        R.string.reason_for_cancel
                    ),
                TranslationManager.getInstance()
                    .getTranslationByKey(
                        "order.cancelReason.select",
                        R.string.select_first_big
                    ),
                reasons
            ) { dialog, reason ->
                //如果需要收集退款信息，弹窗收集
                if (presenter?.getOrderDetailNewBean().let { it != null && presenter != null && it.collectCardNumbers }) {
                    // Taken only when the current order bean has collectCardNumbers set. The
                    // reason is stored in the field so the bank dialog's OK button and a recreated
                    // activity can still reach it.
                    if (selectedCancelOrderReason == null) {
                        selectedCancelOrderReason = CancelReasonBean()
                    }
                    selectedCancelOrderReason?.reasonEn =
                        reason?.reasonEn
                    selectedCancelOrderReason?.othersDesc = reason?.othersDesc
                    showCardInfoInputDialog()
                } else {
                    // Orders that do not need bank details are cancelled with the chosen reason
                    // and no card info.
                    presenter?.cancelOrder(reason, null)
                }
                // The sheet is closed in both branches, after either the bank dialog has been
                // shown or the cancel request has been made.
                dialog?.dismiss2()
            }
        }
    }
    /**
     * 保存状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the English reason and the "other" description are saved, as strings, under two
        // fixed keys.
        outState.putString(
            "order_cancel_reason_selected",
            (selectedCancelOrderReason?.reasonEn).value()
        )
        outState.putString(
            "order_cancel_reason_other_desc",
            (selectedCancelOrderReason?.othersDesc).value()
        )
    }
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a restore the reason object always exists, even if no reason was chosen. Missing
        // keys restore as "".
        if (selectedCancelOrderReason == null) {
            selectedCancelOrderReason = CancelReasonBean()
        }
        selectedCancelOrderReason?.reasonEn =
            savedInstanceState.getString(
                "order_cancel_reason_selected",
                ""
            )
        selectedCancelOrderReason?.othersDesc =
            savedInstanceState.getString(
                "order_cancel_reason_other_desc",
                ""
            )
    }
    //显示填写卡信息弹窗
    private fun showCardInfoInputDialog() {
        val inflater = mActivity
        val inputView = CiderBankInfoInputView(inflater)
        // The dialog is built on the first call only. Its OK listener keeps using the input view
        // created during that call, and later calls only show the existing dialog.
        if (collectBankInfoDialog == null) {
            collectBankInfoDialog = TransInfoDialog.Builder(this)
                    .setTitle(TranslationManager.getInstance().getTranslationByKey("order.refundBank.title",R.string.refund_bank_information))
                    .setContentText(TranslationManager.getInstance().getTranslationByKey("order.refundBank.tip",R.string.refund_bank_information_desc))
                    .setContentCustomView(inputView)
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("static.common.confirm",R.string.confirm))
                .setOKBtnBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { _, _ ->
                    if (inputView.validateAll()) {
                        // Nothing is sent while validateAll fails. On success a loading state is
                        // shown and the order is cancelled with the stored reason plus the card
                        // JSON.
                        showLoading()
                        val cardInfo = JsonObject()
                        cardInfo.addProperty("accountName", inputView.getAccountName())
                        // The account number is not stored as typed: the value sent comes from
                        // inputView.sign(oid).
                        cardInfo.addProperty(
                            "accountNumber",
                            inputView.sign(oid)
                        )
                        cardInfo.addProperty("bankName", inputView.getBankName())
                        cardInfo.addProperty("bankCode", inputView.getBankCode())
                        cardInfo.addProperty("oid", oid)
                        cardInfo.addProperty("uid", HttpConfig.getInstance().uid)
                        cardInfo.addProperty("device", "Android")
                        cardInfo.addProperty("deviceId", HttpConfig.getInstance().deviceId)
                        // cancelSuccess dismisses this dialog when the request succeeds.
                        presenter?.cancelOrder(selectedCancelOrderReason, cardInfo)
                    }
                }.create()
        }
        collectBankInfoDialog?.show()
    }
    /**
     * When the response carries a receipt reminder popup, that popup is shown. Otherwise the user
     * goes straight to a review screen. The oid parameter shadows the field of the same name.
     */
    override fun getOrderCommentsPageSuccess(bean: OrderComments, oid: String) {
        val itemReview = bean.confirmReceiptReminderPopup
        if (itemReview != null) {
            // Built on the first popup response only, so titles, texts and pictures from later
            // responses are not applied to the reused dialog.
            if (confirmReceiptReminderDialog == null) {
                val confirmReceiptBinding =
                    DialogConfirmReceiptReminderBinding.inflate(layoutInflater)
                // Server texts are used when present. Each missing one falls back to a translation
                // key.
                confirmReceiptBinding.dialogContent.text = itemReview.popupContent ?:
                        TranslationManager.getInstance().getTranslationByKey("review.popup.content",R.string.review_dialog_content)

                if (confirmReceiptBinding.dialogRvItems.itemDecorationCount == 0) {
                    val listDecoration = DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL)
                    ContextCompat.getDrawable(mActivity, R.drawable.item_divider_order_item)?.let {
                        listDecoration.setDrawable(it)
                    }
                    confirmReceiptBinding.dialogRvItems.addItemDecoration(listDecoration)
                }
                // The adapter lists the pictures of products not yet signed for. A null list shows
                // as empty.
                val adapter = OrderReviewDialogItemAdapter()
                adapter.submitList(itemReview.notSignProductPictures ?: arrayListOf())
                confirmReceiptBinding.dialogRvItems.adapter = adapter

                confirmReceiptReminderDialog = TransInfoDialog.Builder(mActivity)
                    .setContentCustomView(confirmReceiptBinding.root)
                    .setTitle(
                        itemReview.popupTitle ?: TranslationManager.getInstance()
                            .getTranslationByKey("review.popup.title", R.string.review_dialog_title)
                    )
                    .setButtonGone(false)
                    .setOKBtnText(
                        itemReview.confirmButtonDesc
                            ?: TranslationManager.getInstance().getTranslationByKey("review.popup.cta1",R.string.review_dialog_cta1)
                    )
                    .setOKBtnBackground(
                        AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.bg_btn_select_black
                        )
                    )
                    .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                    .setOkTextFont(1)
                    .setOKBtnListener { _, _ ->
                        ReportPointManager.getInstance().reportReviewPopupClick("orderdetail", "1")
                        // OK reports "1" and asks the presenter to confirm receipt and review.
                        // confirmReceiptAndReviewSuccess closes the dialog and navigates.
                        presenter?.confirmReceiptAndReview(oid)
                    }
                    .setCancelBtnText(
                        itemReview.cancelButtonDesc
                            ?: TranslationManager.getInstance().getTranslationByKey("review.popup.cta2",R.string.review_dialog_cta2)
                    )
                    .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                    .setCancelTextFont(2)
                    .setCancelBtnListener { dialog, _ ->
                        ReportPointManager.getInstance().reportReviewPopupClick("orderdetail", "0")
                        dialog?.dismiss()
                    }
                    .setBottomMargin(8)
                    .setCloseBtnListener { dialog, _ ->
                        ReportPointManager.getInstance().reportReviewPopupClick("orderdetail", "0")
                        dialog?.dismiss()
                    }
                    .create()
            }
            confirmReceiptReminderDialog?.show()
            ReportPointManager.getInstance().reportReviewPopupView("orderdetail")
        } else {
            // Exactly one pending SKU opens the single write-review screen with only_one = true. A
            // null count, 0, 2 or more opens the combined review screen.
            if (bean.reviewPendingSkuNumber == null || bean.reviewPendingSkuNumber != 1) {
                ARouter.getInstance().build("/cider/order_review_together")
                    .withString("oid", oid)
                    .withString("commentsSource", "ORDER_DETAIL")
                    .navigation()
            } else {
                ARouter.getInstance().build("/cider/write_review")
                    .withString("oid", oid)
                    .withString("commentsSource", "ORDER_DETAIL")
                    .withBoolean("only_one", true)
                    .navigation()
            }
        }
    }
    override fun getOrderCommentsPageFailed(msg: String) {
        LogUtil.d("msg = $msg")
    }
    override fun confirmReceiptAndReviewSuccess(bean: OrderComments, oid: String) {
        // Closes the reminder dialog, then routes by reviewPendingSkuNumber in the same way as
        // getOrderCommentsPageSuccess.
        confirmReceiptReminderDialog?.dismiss()
        if (bean.reviewPendingSkuNumber == null || bean.reviewPendingSkuNumber != 1) {
            ARouter.getInstance().build("/cider/order_review_together")
                .withString("oid", oid)
                .withString("commentsSource", "ORDER_DETAIL")
                .navigation()
        } else {
            ARouter.getInstance().build("/cider/write_review")
                .withString("oid", oid)
                .withString("commentsSource", "ORDER_DETAIL")
                .withBoolean("only_one", true)
                .navigation()
        }
    }
    override fun confirmReceiptAndReviewFailed(msg: String) {
        LogUtil.d("msg = $msg")
    }
    /**
     * Sets up the pay countdown when payDeadline is positive and hides it otherwise, then rebuilds
     * the bottom buttons. The visible button count from the presenter chooses between a vertical
     * and a horizontal layout.
     */
    private fun setCountDownBottomButton(bean: OrderDetailNewBean?) {
        if (bean?.payDeadline != null
            && bean.payDeadline!! > 0
        ) {
            // The countdown starts from the server's payDeadline on every load, so a reload
            // corrects any drift in the local count.
            countDownSecond = bean.payDeadline!!

            binding.llCountDown?.root?.visibility = View.VISIBLE

            // A null or empty payRemindTips from the server is replaced by the clock string
            // followed by the translated cancel notice.
            payRemindTips =
                if (bean.payRemindTips?.isEmpty() != false) {
                    getString(R.string.clock) + TranslationManager.getInstance()
                            .getTranslationByKey("orders.details.orderCancelNotice",R.string.order_will_be_cancelled_after)
                } else {
                    bean.payRemindTips.toString()
                }
            // The text shows the tips, a space and the bold countdown string built by
            // DateUtil.getCountDownStr, which also takes the RTL setting.
            val builder = SpannableStringUtils.getBuilder("$payRemindTips ")
                .append(
                    DateUtil.getCountDownStr(
                        bean.payDeadline!!,
                        RTLUtil.isRTL()
                    )
                )
                .setBold()
                .create()
            binding.tvPayRemindTips?.text = builder
            // An existing listener is removed and then added again below, so repeated loads never
            // register it twice. The first load creates it.
            if (onCountDownListener != null) {
                val listener = onCountDownListener
                CiderCountDownTimer.getInstance().removeListener(listener)
            } else {
                onCountDownListener = CiderCountDownTimer.OnCountDownListener {
                    countDownTimeUpdate()
                }
            }
            CiderCountDownTimer.getInstance().addListener(onCountDownListener)
        } else {
            //倒计时不显示
            binding.llCountDown?.root?.visibility = View.GONE
        }

        // Old buttons are cleared before the layout is chosen, so a count of 0 leaves the hidden
        // container empty.
        binding.llBtnContainer?.removeAllViews()

        //横向or纵向布局
        when (presenter?.getVisibleButtonNum()) {
            // Zero buttons hide the row. Exactly two sit side by side unless either label is too
            // wide. One button, three or more, or a null count are stacked vertically.
            0 -> binding.llBtnContainer?.visibility = View.GONE
            2 -> {
                // biggerThanHalf measures both labels against half the usable width. If either one
                // overflows, both buttons are stacked.
                if (biggerThanHalf()) {
                    setLinearLayoutVertical()
                } else {
                    setLinearLayoutHorizontal()
                }
            }
            else -> setLinearLayoutVertical()
        }
        // Asks for a new layout pass after the buttons were swapped.
        binding.llBtnContainer?.requestLayout()
    }
    /**
     * 横向布局,只有两个按钮时才走这个方法
     */
    private fun setLinearLayoutHorizontal() {
        // setButtonTextClick adds each label view to llBtnContainer itself, so this loop only
        // sizes and colors views that are already in the row.
        binding.llBtnContainer?.visibility = View.VISIBLE
        binding.llBtnContainer?.orientation =
            LinearLayout.HORIZONTAL
        binding.llBtnContainer?.removeAllViews()
        presenter?.getButtonList()?.forEachIndexed { index, it ->
            //按钮根部局
            val itemButtonBinding = ItemOdButtonBinding
                .inflate(layoutInflater)
            itemButtonBinding.tvButton.visibility = View.VISIBLE
            setButtonTextClick(itemButtonBinding.tvButton, it)
            // Each button gets half of the screen width minus 40dp of side space and the 8dp gap.
            // For example, on a 1080 px screen where 1dp is 3 px: (1080 - 120 - 24) / 2 = 468 px.
            val maxWith =
                (ScreenUtils.getScreenWidth(this) - Util.dip2px(
                    40f
                ) - Util.dip2px(BTN_SPACE_HORIZONTAL_HORIZONTAL_LAYOUT)) / 2
            // The view is already inside llBtnContainer, so these are the layout params it
            // received from the container.
            val layoutParams = itemButtonBinding.tvButton.layoutParams as ViewGroup.MarginLayoutParams
            itemButtonBinding.tvButton.width = maxWith
            when (index) {
                0 -> layoutParams.marginStart = 0
                else -> layoutParams.marginStart =
                    Util.dip2px(BTN_SPACE_HORIZONTAL_HORIZONTAL_LAYOUT)
            }
            // Height comes from BTN_HEIGHT. The second button is pushed right by the 8dp gap.
            layoutParams.height = Util.dip2px(BTN_HEIGHT)
            itemButtonBinding.tvButton.layoutParams = layoutParams
            // The last button in the list gets the black primary style and any others the white
            // style, so list order decides which action stands out.
            if (index == presenter?.getButtonList()?.lastIndex) {
                itemButtonBinding.tvButton.setBackgroundResource(R.drawable.bg_btn_select_black)
                itemButtonBinding.tvButton.setTextColor(
                    ContextCompat.getColor(this, R.color.color_FFFFFF)
                )
            } else {
                itemButtonBinding.tvButton.setBackgroundResource(R.drawable.bg_btn_select_white)
                itemButtonBinding.tvButton.setTextColor(
                    ContextCompat.getColor(this, R.color.color_000000)
                )
            }
        }
    }
    private fun setLinearLayoutVertical() {
        binding.llBtnContainer.visibility = View.VISIBLE
        binding.llBtnContainer.orientation = LinearLayout.VERTICAL
        binding.llBtnContainer.removeAllViews()
        // Vertical layout: every button is full width (screen minus 40dp) and 40dp tall, with an
        // 8dp gap above all but the first.
        presenter?.getButtonList()?.forEachIndexed { index, button ->
            val itemButtonBinding = ItemOdButtonBinding.inflate(layoutInflater)
            itemButtonBinding.tvButton.visibility = View.VISIBLE
            setButtonTextClick(itemButtonBinding.tvButton, button)

            // 设置Button的位置
            val lp = itemButtonBinding.tvButton.layoutParams as ViewGroup.MarginLayoutParams
            if (index == 0) {
                lp.topMargin = 0
            } else {
                lp.topMargin = Util.dip2px(8f)
            }
            lp.width = ScreenUtils.getScreenWidth(this) - Util.dip2px(40f)
            lp.height = Util.dip2px(40f)
            itemButtonBinding.tvButton.layoutParams = lp

            // As in the horizontal layout, only the last button is drawn black with white text.
            if (index == presenter?.getButtonList()?.lastIndex) {
                itemButtonBinding.tvButton.setBackgroundResource(R.drawable.bg_btn_select_black)
                itemButtonBinding.tvButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF))

            } else {
                itemButtonBinding.tvButton.setBackgroundResource(R.drawable.bg_btn_select_white)
                itemButtonBinding.tvButton.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            }
        }
    }
    /**
     * Returns true when any button label, with 40dp of padding added, is wider than half of the
     * space left after the side margins and the 8dp gap.
     */
    private fun biggerThanHalf(): Boolean {
        var biggerThanWidth = false
        presenter?.getButtonList()?.forEach { button ->
            val itemButtonBinding = ItemOdButtonBinding.inflate(layoutInflater)
            // needClick = false sets the label without a listener. setButtonTextClick still adds
            // the label view to llBtnContainer, and setLinearLayoutVertical/Horizontal later clear
            // the container before real buttons go in.
            setButtonTextClick(itemButtonBinding.tvButton, button, false)

            // Usable width per row: the screen width minus 40dp of margins minus the 8dp gap. On a
            // 1080 px screen at 3 px per dp this is 936 px, so the limit per button is 468 px.
            val buttonWidth = ScreenUtils.getScreenWidth(this) - Util.dip2px(40f) - Util.dip2px(8f)
            val text = itemButtonBinding.tvButton.text
            // Label width is measured with the view's own paint. For example, a 380 px label plus
            // 120 px of padding gives 500 px, which is over 468, so the buttons are stacked.
            val buttonContentWidth = itemButtonBinding.tvButton.paint.measureText(text.toString()) + Util.dip2px(40f)
            if (buttonContentWidth > (buttonWidth / 2)) {
                biggerThanWidth = true
            }
            binding.llBtnContainer.removeView(itemButtonBinding.root)
        }
        return biggerThanWidth
    }
    /**
     * Confirmation before cancelling. OK keeps the order. The cancel button fetches cancel reasons
     * according to the order status, and cancelReasons handles the rest.
     */
    private fun doCancelAction(dialogContent: String?, expGroup: String, expType: String) {
        ReportPointManager.getInstance().reportCancelOrderPopupView(oid, expGroup, expType)
        var isCancel = false
        // The dismiss listener reports "1" when the cancel button was used and "0" for any other
        // way of closing. isCancel is set before dialog.dismiss() so the listener sees it.
        TransInfoDialog.Builder(this)
                .setTitle(TranslationManager.getInstance()
                        .getTranslationByKey("order.cancel.cancelThisOrder", R.string.cancel_this_order))
                .setContentText(if (TextUtils.isEmpty(dialogContent)) TranslationManager.getInstance()
                        .getTranslationByKey("order.cancel.alertContent", R.string.products_may_go_sold_out) else dialogContent)
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("order.cancel.popup_no", R.string.cancel_popup_no))
                .setOKBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, view ->
                    dialog.dismiss()
                }
                .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("order.cancel.popup_yes", R.string.cancel_popup_yes))
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, com.solneno.R.color.black))
                .setCancelTextFont(2)
                .setCancelBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_white))
                .setCancelBtnListener { dialog, view ->
                    isCancel = true
                    // Status 1 loads the unpaid reasons. Statuses 2 to 5 and any other value load
                    // the paid reasons.
                    if (presenter?.getOrderDetailNewBean()?.orderStatusType == 1) {
                        // 未支付
                        presenter?.unpaidOrderCancelReasons()
                    } else if (presenter?.getOrderDetailNewBean()?.orderStatusType == 2
                            || presenter?.getOrderDetailNewBean()?.orderStatusType == 3
                            || presenter?.getOrderDetailNewBean()?.orderStatusType == 4
                            || presenter?.getOrderDetailNewBean()?.orderStatusType == 5) {
                        // 已支付
                        presenter?.paidOrderCancelReasons()
                    } else {
                        // 默认为已支付流程
                        presenter?.paidOrderCancelReasons()
                    }
                    dialog.dismiss()
                }
                .setDialogDismissListener { dialog, type ->
                    if (isCancel) {
                        ReportPointManager.getInstance().reportCancelOrderPopupClick(oid, "1", expGroup, expType)
                    } else {
                        ReportPointManager.getInstance().reportCancelOrderPopupClick(oid, "0", expGroup, expType)
                    }
                }
                .create().show()
    }
    /**
     * Shown when the return button reports allShipped "1". It reports the popup view as "Partially
     * Shipped", and its single button only closes the dialog.
     */
    private fun showReturnDialogWithOneButton() {
        ReportPointManager.getInstance().reportOrderConfirmReceiptPopupView("Partially Shipped", oid)
        TransInfoDialog.Builder(this)
                .setTitle(TranslationManager.getInstance()
                        .getTranslationByKey("order.detailReceiving.popupTitle1", R.string.str_order_detail_receiving_popup_title))
                .setContentText(TranslationManager.getInstance()
                        .getTranslationByKey("order.detailReceiving.popupContent1", R.string.str_order_detail_receiving_popup_content1))
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("order.detailReceiving.partBtn", R.string.str_order_detail_receiving_part_btn))
                .setOKBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, view ->
                    dialog.dismiss()
                }
                .setCloseXGone(false)
                .create().show()
    }
    /**
     * Shown when allShipped is "2". "Yes" calls confirmPreReturn, and confirmPreReturnSuccess then
     * opens returnFunListUrl. "No" only reports and closes.
     */
    private fun showReturnDialogWithTwoButton() {
        ReportPointManager.getInstance().reportOrderConfirmReceiptPopupView("Shipped", oid)
        TransInfoDialog.Builder(this)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("order.detailReceiving.popupTitle2", R.string.str_order_detail_receiving_popup_title))
                .setContentText(TranslationManager.getInstance()
                        .getTranslationByKey("order.detailReceiving.popupContent2", R.string.str_order_detail_receiving_popup_content2))
                .setOKBtnText(TranslationManager.getInstance()
                        .getTranslationByKey("order.detailReceiving.allConfirmBtn", R.string.str_order_detail_receiving_all_confirm_btn))
                .setOKBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, view ->
                    ReportPointManager.getInstance().reportOrderConfirmReceiptPopupClick("Yes", this.oid)
                    presenter?.confirmPreReturn(this.oid)
                    dialog.dismiss()
                }
                .setCancelBtnText(TranslationManager.getInstance()
                        .getTranslationByKey("order.detailReceiving.allCancelBtn", R.string.str_order_detail_receiving_all_cancel_btn))
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, com.solneno.R.color.black))
                .setCancelTextFont(2)
                .setCancelBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_white))
                .setCancelBtnListener { dialog, view ->
                    ReportPointManager.getInstance().reportOrderConfirmReceiptPopupClick("No", this.oid)
                    dialog.dismiss()
                }
                .setCloseXGone(false)
                .create().show()
    }
    /**
     * Picks the content by returnRefundShippingType: 0 self return, 1 free return, 2 and any other
     * value easy return. "Return now" opens the refund list URL.
     */
    private fun doReturnLaterAction(refundListUrl: String) {
        val type = presenter?.getOrderDetailNewBean()?.returnRefundShippingType
        var content: String = when (type) {
            0 -> {
                TranslationManager.getInstance().getTranslationByKey("refund.tip.selfReturnContent", R.string.self_return_content)
            }
            1 -> {
                TranslationManager.getInstance().getTranslationByKey("refund.tip.freeReturnContent", R.string.free_return_content)
            }
            2 -> {
                TranslationManager.getInstance().getTranslationByKey("refund.tip.easyReturnContent", R.string.easy_return_content)
            }
            else -> {
                TranslationManager.getInstance().getTranslationByKey("refund.tip.easyReturnContent", R.string.easy_return_content)
            }
        }
        TransInfoDialog.Builder(this)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("refund.tip.title", R.string.recommend_return_later))
                .setContentText(content)
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("refund.tip.button1", R.string.rerturn_later))
                .setOKBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, view ->
                    dialog.dismiss()
                }
                .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("refund.tip.button2", R.string.got_it_return_now))
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, com.solneno.R.color.black))
                .setCancelTextFont(2)
                .setCancelBtnBackground(AppCompatResources.getDrawable(con, R.drawable.bg_btn_select_white))
                .setCancelBtnListener { dialog, view ->
                    ActivityJumpUtil.jumpWebViewActivity(refundListUrl)
                    dialog.dismiss()
                }
                .setCloseXGone(true)
                .create().show()
    }
    /**
     * Sets a bottom button's label and, when needClick is true, its action by button.type. The
     * label is uppercased and the view is added to llBtnContainer in every case, so callers must
     * not add it again.
     */
    private fun setButtonTextClick(textView: FontsTextView, button: RefundReturnButton, needClick: Boolean = true) {
        // Types: 1 opens the cancel menu, 2 repurchases, 3 goes to payment, 4 starts a return, 5
        // opens reviews, 6 routes to refundUrl. Other types get an empty label and no click
        // action.
        when (button.type) {
            1 -> {
                textView.text = TranslationManager.getInstance().getTranslationByKey("order.cancel.button", R.string.cancel_first_big_and_help)
                if (needClick) {
                    textView.setOnClickListener {
                        presenter?.getOrderCancelMenu()
                    }
                }
            }
            2 -> {
                textView.text = TranslationManager.getInstance().getTranslationByKey("order.repurchase.repurchase", R.string.repurchase)
                if (needClick) {
                    textView.setOnClickListener {
                        presenter?.repurchase()
                    }
                }
            }
            3 -> {
                textView.text = TranslationManager.getInstance().getTranslationByKey("static.common.pay", R.string.pay_first_big)
                if (needClick) {
                    textView.setOnClickListener {
                        toActualPay()
                    }
                }
            }
            4 -> {
                textView.text = TranslationManager.getInstance().getTranslationByKey("order.detail.returnItem", R.string.return_items)
                if (needClick) {
                    textView.setOnClickListener {
                        //是否都已发货，0：没有；1：部分；2：全部货
                        returnFunListUrl = button.extraData?.refundListUrl
                        // allShipped "0" opens the refund list directly. "1" shows the one-button
                        // notice and "2" the confirmation dialog. Other values do nothing beyond
                        // storing the URL.
                        when (button.extraData?.allShipped) {
                            "0" -> {
                                ActivityJumpUtil.jumpWebViewActivity(button.extraData.refundListUrl)
                            }
                            "1" -> {
                                showReturnDialogWithOneButton()
                            }
                            "2" -> {
                                showReturnDialogWithTwoButton()
                            }
                        }
                    }
                }
            }
            5 -> {
                textView.text = TranslationManager.getInstance().getTranslationByKey("review.page.title", R.string.review)
                if (needClick) {
                    textView.setOnClickListener {
                        presenter?.getOrderCommentsPage(oid)
                    }
                }
            }
            6 -> {
                textView.setText("orders.details.returns", R.string.return_details)
                if (needClick) {
                    textView.setOnClickListener {
                        CRouter.getInstance().route(this, button.extraData?.refundUrl)
                    }
                }
            }
            else -> {
                // The listener is cleared because the view may be one that was labelled before.
                textView.text = ""
                textView.setOnClickListener(null)
            }
        }
        textView.toUpperCase()
        binding.llBtnContainer.addView(textView)
    }
    /**
     * Opens payment with the order id from the presenter's bean, the shipping address, cart items
     * and fee list, and "order_detail" as the source.
     */
    private fun toActualPay() {
        val checkoutUserAddressBean = presenter?.getAddressBeanFromShippingAddress()

        ARouter.getInstance().build("/payment/purchase")
                .withString("oid", presenter?.getOrderDetailNewBean()?.orderId)
                .withParcelable("checkout_user_address", checkoutUserAddressBean)
                .withParcelableArrayList("cartItemListBeans", presenter?.getCartItemListBeans())
                .withParcelableArrayList("orderFeeListBeans", presenter?.getOrderFeeListBeans())
                .withString("payment_page_source", "order_detail")
                .navigation()
    }
    /**
     * Runs on every timer tick. It lowers the remaining time and redraws the pay tip.
     */
    private fun countDownTimeUpdate() {
        // One unit is taken per tick. For example, 2 becomes 1 and is shown; the next tick gives
        // 0, which triggers the reload below.
        countDownSecond--
        if (countDownSecond <= 0) {
            // At zero, after 1.2 s, the order list is told to refresh and the detail is fetched
            // again, which gives the server time to update the order status.
            headerBinding?.tvOrderStatusName?.postDelayed({
                EventBus.getDefault().post(OrderListEvent())
                getOrderDetail()
            }, 1200)
            // The listener is removed from the timer here but not cleared, so a later load re-adds
            // the same object.
            CiderCountDownTimer.getInstance().removeListener(onCountDownListener)
        }

        // The tip is redrawn on every tick, including the one that reached zero.
        val builder = SpannableStringUtils.getBuilder("$payRemindTips ")
                .append(DateUtil.getCountDownStr(countDownSecond, RTLUtil.isRTL()))
                .setBold()
                .create()
        binding.tvPayRemindTips.text = builder
    }
    /**
     * Popup anchored to the tapped shipping time, 180dp wide, with no title.
     */
    private fun showShipOverdueTip(content: String?, view: View) {
        val ciderPopWidth = Util.dip2px(180f)
        CiderDialogManager.getInstance().initPopWindowFromView(view, null, content, ciderPopWidth)
    }
    /**
     * 到修改尺码页面
     */
    private fun navigateToModifySize(bean: OrderDetailNewBean, skuId: String, pid: Long?, uniqueId: String, businessTracking: String, productName: String?, skuStyleName: String?, internationalSkuStyleName: String?, originSkuStyleName: String?, originInternationalSkuStyleName: String?, styleId: String, view: View) {
        // Reports the edit click, then opens the size editor with current and original size names.
        // updateEditSizeUI receives the result through EditProductSizeEvent.
        ReportPointManager.getInstance().reportOrderEditClick(bean.orderId)
        ARouter.getInstance()
            .build("/order/modify_size")
            .withString("skuId", skuId.value())
            .withLong("pid", pid.getValue())
            .withString("uniqueId", uniqueId)
            .withString("oid", bean.orderId.value())
            .withString("businessTracking", businessTracking)
            .withString("productName", productName)
            .withString("CURRENT_SIZE", skuStyleName)
            .withString("CURRENT_INTERNATIONAL_SIZE", internationalSkuStyleName)
            .withString("ORIGINAL_SIZE", originSkuStyleName)
            .withString("ORIGINAL_INTERNATIONAL_SIZE", originInternationalSkuStyleName)
            .withString("styleId", styleId)
            .navigation()
    }
    /**
     * 编辑尺码成功后记录修改状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEditSizeUI(event: EditProductSizeEvent) {
        val skuStyle = event.skuStyleName
        val internationalSizeName = event.internationalSkuStyleName
        val uniqueId = event.uniqueId.value()
        val skuId = event.skuId
        // An item is marked as edited the first time an event reports a skuId that differs from
        // the one first loaded. For example, with "u1" first loaded as "101", an event with "102"
        // marks it. Once marked, it stays marked even if it later returns to "101".
        if (!hasEditedSizeMap.containsKey(uniqueId) && originalSizeMap[uniqueId] != skuId) {
            hasEditedSizeMap[uniqueId] = true
        }
    }
    /**
     * return Help 弹框
     */
    private fun showRefundContentPopupWindow(view: View, returnPolicyUrl: String?) {
        // Both terms are translated first and passed into the help template as ConfirmDelivery and
        // returnPolicy, so they can be found again in the filled text.
        val confirmDeliveryContent = TranslationManager.getInstance().getTranslationByKey("order.detail.confirmDelivery", R.string.confirm_delivery)
        val returnPolicyContent = TranslationManager.getInstance().getTranslationByKey("policy.rules.returnPolicy", R.string.return_policy)
        val map: MutableMap<String, String> = HashMap()
        map["ConfirmDelivery"] = confirmDeliveryContent
        map["returnPolicy"] = returnPolicyContent
        val showContent = TranslationManager.getInstance().getStringDynamic("orders.details.returnHelpContent", R.string.order_detail_return_help_content, map)
        // The popup is built only when both terms are found and returnPolicy starts more than one
        // character after ConfirmDelivery. Otherwise nothing is shown.
        val start = showContent.indexOf(confirmDeliveryContent)
        val end = showContent.indexOf(returnPolicyContent)
        if (start > -1 && end > -1 && end - start > 1) {
            // For "Use Confirm Delivery or Return Policy.": start is 4, content1 is "Use ",
            // ConfirmDelivery ends at 20, end is 24, so content2 is " or ".
            val content1 = showContent.substring(0, start)
            var content2 = ""
            if (end >= start + confirmDeliveryContent.length) {
                content2 = showContent.substring(start + confirmDeliveryContent.length, end)
            }
            var content3 = ""
            if (end + returnPolicyContent.length <= showContent.length - 1) {
                content3 = showContent.substring(end + returnPolicyContent.length, showContent.length - 1)
            }
            val bind = LayoutOdTagTipBinding.inflate(
                layoutInflater
            )
            bind.tvTipContent.visibility = View.VISIBLE
            // ConfirmDelivery is bold. The return policy term is underlined and opens
            // returnPolicyUrl through ARouter when that URL is not empty.
            val builderBold = SpannableStringUtils.getBuilder("")
                .append(content1)
                .append(confirmDeliveryContent)
                .setBold()
                .append(content2)
                .append(returnPolicyContent)
                .setUnderline().setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // open the return policy page
                        if (!returnPolicyUrl.isNullOrEmpty()) {
                            ARouter.getInstance().build(android.net.Uri.parse(returnPolicyUrl)).navigation()
                        }
                    }
                })
                .append(content3)
            bind.tvTipContent.text = builderBold.create()
            bind.tvTipContent.movementMethod = LinkMovementMethod.getInstance()
            // Transparent highlight keeps the tapped link from flashing a selection color.
            bind.tvTipContent.highlightColor = Color.TRANSPARENT
            CiderDialogManager.getInstance().showBlackPopWindowFromView(view, bind.root, Util.dip2px(240f), 0)
        }
    }
    /**
     * 设置Order Summary
     */
    private fun setOrderSummary(bean: OrderDetailNewBean?) {
        // Rows are cleared before the null check, so a bean without a fee list leaves the summary
        // empty.
        headerBinding?.llOrderSummaryContainer?.removeAllViews()
        val orderFeeList = bean?.orderFeeList ?: return
        for (fee in orderFeeList) {
            val binding = LayoutItemOrderFeeBinding.inflate(layoutInflater)
            if (!TextUtils.isEmpty(fee.moneyDesc)) {
                // Fees with an alert message or fee instructions get an info icon and a clickable
                // label. The colon is removed from their description, so "Shipping:" shows as
                // "Shipping".
                if (!fee.alertMsg.isNullOrEmpty() || fee.feeInstructions != null) {
                    if (fee.feeInstructions != null) ReportPointManager.getInstance().reportOrderFeeView(fee.key, "OrderDetail")
                    binding.feeTextOne.text = fee.moneyDesc?.replace(":", "")
                    binding.divider.visibility = View.VISIBLE
                    if (fee.feeInstructions != null) binding.icon.setImageResource(R.mipmap.icon_fee_info)
                    binding.icon.visibility = View.VISIBLE
                    // The alert message wins when both exist: it opens a 180dp popup. Otherwise
                    // the click is reported and the instructions dialog opens.
                    val onClick = View.OnClickListener {
                        if (!fee.alertMsg.isNullOrEmpty()) {
                            CiderDialogManager.getInstance().initPopWindowFromView(binding.icon, null, fee.alertMsg, Util.dip2px(180.0f))
                        } else {
                            ReportPointManager.getInstance().reportOrderFeeClick(fee.key, "OrderDetail")
                            showFeeInstructionsDialog(fee.feeInstructions)
                        }
                    }
                    binding.feeTextOne.setOnClickListener(onClick)
                    binding.icon.setOnClickListener(onClick)
                } else {
                    binding.feeTextOne.text = fee.moneyDesc
                    binding.icon.visibility = View.GONE
                }
            } else {
                binding.feeTextOne.text = ""
            }
            binding.feeTextTwo.text = fee.amount
            // Fee type 6 makes both the label and the amount bold.
            if (fee.type != null && 6 == fee.type) {
                binding.feeTextOne.setTextTypeBold()
                binding.feeTextTwo.setTextTypeBold()
            }
            if (!fee.leftLinePrice.isNullOrEmpty()) {
                binding.feeTextThree.text = fee.leftLinePrice
                // This assignment replaces the paint flags, so the strike-through comes with
                // anti-aliasing.
                binding.feeTextThree.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            headerBinding?.llOrderSummaryContainer?.addView(binding.root)
        }
    }
    /**
     * Fee Instructions
     */
    private fun showFeeInstructionsDialog(desc: FeeInstructions?) {
        // Does nothing for null instructions. Otherwise it joins the content lines with blank
        // lines and shows them under the title with a single "got it" button.
        if (desc != null) {
            val contents = desc.content
            val contentBuilder = StringBuilder()
            if (contents != null && contents.isNotEmpty()) {
                // The separator goes after every line except the last, so ["a", "b", "c"] becomes
                // "a\n\nb\n\nc" with no trailing gap.
                for (i in contents.indices) {
                    if (i != contents.size - 1) {
                        contentBuilder.append(contents[i]).append("\n\n")
                    } else {
                        contentBuilder.append(contents[i])
                    }
                }
            }
            val gotItStr = TranslationManager.getInstance().getTranslationByKey("point.productDetailReview.get", R.string.got_it)
                .uppercase(Locale.getDefault())
            val builder = TransInfoDialog.Builder(this)
                .setTitle(desc.title)
                .setContentText(contentBuilder.toString())
                .setOKBtnText(gotItStr)
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, _ -> dialog.dismiss() }
                .setCloseBtnListener { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        }
    }
    /**
     * 评论得优惠券
     */
    private fun showReviewReward(text: String?) {
        // A null or empty text hides the coupon banner.
        val isEmpty = TextUtils.isEmpty(text)
        if (isEmpty) {
            headerBinding?.rlGetCouponContainer?.visibility = View.GONE
        } else {
            headerBinding?.rlGetCouponContainer?.visibility = View.VISIBLE
            headerBinding?.tvCouponTip?.text = text
            // Closing hides the banner only until the next detail load, which shows it again if
            // the text is still present.
            headerBinding?.ivCouponClose?.setOnClickListener {
                headerBinding?.rlGetCouponContainer?.visibility = View.GONE
            }
        }
    }
    /**
     * 设置自提地址
     */
    private fun setPickupAddress(bean: OrderDetailNewBean?) {
        // The pickup block needs the bean, a pickup location and a shipping address. If any is
        // missing, the block is hidden.
        if (bean != null && bean.pickupPointLocation != null && bean.shippingAddress != null) {
            headerBinding?.llPackupAddress?.visibility = View.VISIBLE
            val pickupPointLocation = bean.pickupPointLocation
            val shippingAddress = bean.shippingAddress

            // Lines: "First Last (code)number", then the point name, then address1 and address2,
            // then the optional city, province, country and zip.
            val addressBuilder = StringBuilder()
            addressBuilder.append(shippingAddress.firstName.value()).append(" ").append(shippingAddress.lastName.value())
                .append(" (").append(shippingAddress.phoneCode.value()).append(")").append(shippingAddress.phoneNumber.value())
                .append("\n")
                .append(pickupPointLocation.pointName).append("\n")
                .append((pickupPointLocation.pointAddress?.address1).value()).append(" ")
                .append((pickupPointLocation.pointAddress?.address2).value()).append("\n")

            // Empty city, province or country are left out. Each part that is present is followed
            // by a space, and the zip comes last with no separator.
            if (!pickupPointLocation.pointAddress?.city.isNullOrEmpty()) {
                addressBuilder.append((pickupPointLocation.pointAddress?.city).value()).append(" ")
            }

            if (!pickupPointLocation.pointAddress?.province.isNullOrEmpty()) {
                addressBuilder.append((pickupPointLocation.pointAddress?.province).value()).append(" ")
            }

            if (!pickupPointLocation.pointAddress?.countryName.isNullOrEmpty()) {
                addressBuilder.append((pickupPointLocation.pointAddress?.countryName).value()).append(" ")
            }

            if (!pickupPointLocation.pointAddress?.zipcode.isNullOrEmpty()) {
                addressBuilder.append((pickupPointLocation.pointAddress?.zipcode).value())
            }

            headerBinding?.tvPickupAddressInfo?.text = (addressBuilder.toString()).value()
        } else {
            headerBinding?.llPackupAddress?.visibility = View.GONE
        }
    }
    private fun setShippingAddress(bean: OrderDetailNewBean?) {
        // No shipping address is shown for a null bean, or for a pickup order that does not have
        // hasOverseasPackage set to true.
        if (bean == null || (bean.hasOverseasPackage != true && bean.pickupPointLocation != null)) {
            // pickup point orders without an overseas package show no shipping address
            headerBinding?.llShippingAddress?.visibility = View.GONE
        } else if (bean.shippingAddress == null) {
            // Also hidden when the order has no shipping address at all.
            headerBinding?.llShippingAddress?.visibility = View.GONE
        } else {
            val shippingAddress = bean.shippingAddress!!
            // Lines: "First Last (code)number", then "line1[, line2]", then "[city, ][state,
            // ]country, " followed by the zip when present.
            val sb = StringBuilder()
            sb.append(shippingAddress.firstName + " " + shippingAddress.lastName)
                .append(" (" + shippingAddress.phoneCode + ")" + shippingAddress.phoneNumber)
                .append("\n")
                .append(shippingAddress.addressLine1.toString())
            if (!TextUtils.isEmpty(shippingAddress.addressLine2)) {
                sb.append(", " + shippingAddress.addressLine2)
            }
            sb.append("\n")
            if (!TextUtils.isEmpty(shippingAddress.city)) {
                sb.append(shippingAddress.city + ", ")
            }
            if (!TextUtils.isEmpty(shippingAddress.state)) {
                sb.append(shippingAddress.state + ", ")
            }
            sb.append(shippingAddress.country + ", ")
            shippingAddress.zipCode?.let {
                sb.append(it)
            }
            headerBinding?.tvAddressInfo?.setText(sb.toString())
            // The underlined edit link appears only when canEditShippingAddress is true.
            if (bean.canEditShippingAddress == true) {
                headerBinding?.tvEditAddress?.visibility = View.VISIBLE
                val builder: SpannableStrUtil.Builder =
                    SpannableStrUtil.getBuilder("")
                builder.append(
                    TranslationManager.getInstance().getTranslationByKey(
                        "static.common.edit",
                        R.string.edit_str
                    )
                )
                    .setUnderline()
                    .execute()
                headerBinding?.tvEditAddress?.setText(builder.create())
                // Opens the same address editor as the CHANGE_ADDR menu, with request code 200.
                headerBinding?.tvEditAddress?.setOnClickListener(View.OnClickListener {
                    ARouter.getInstance().build("/cider/addShoppingAddress")
                        .withParcelable(
                            "addressData",
                            presenter?.getAddressBeanFromShippingAddress()
                        )
                        .withBoolean("update_address_from_od", true)
                        .withString("oid", oid)
                        .navigation(mActivity, 200)
                })
            } else {
                headerBinding?.tvEditAddress?.visibility = View.GONE
            }
        }
    }
    private fun setOrderDetailTips(bean: OrderDetailNewBean?) {
        // The tip row needs a tip with a non-empty message. The icon is optional and is loaded
        // with a size suffix of 0.
        if (bean == null || bean.orderDetailTip == null || TextUtils.isEmpty(bean.orderDetailTip!!.message)) {
            headerBinding?.llTips?.visibility = View.GONE

        } else {
            headerBinding?.llTips?.visibility = View.VISIBLE
            val orderDetailTip = bean.orderDetailTip!!
            if (TextUtils.isEmpty(orderDetailTip.tipsIcon)) {
                headerBinding?.ivTipsIcon?.visibility = View.GONE
            } else {
                headerBinding?.ivTipsIcon?.visibility = View.VISIBLE
                GlideUtil.glideNormalColor(
                    mActivity,
                    ImgUrlUtil.addSuffix(orderDetailTip.tipsIcon, 0),
                    headerBinding?.ivTipsIcon
                )
            }
            headerBinding?.tvTipsText?.setText(orderDetailTip.message)
        }
    }
    /**
     * Fills the colored status area, the expandable order info and the compact top bar title from
     * the bean. Null fields fall through as nulls into color2Int and the text views.
     */
    private fun setOrderStatusHeader(bean: OrderDetailNewBean?) {
        // 设置顶层背景色
        val shippingDrawable = GradientDrawable()
        // Three colors come from orderStatusColor: the main color for the status area, the second
        // for the expanded info and the button color for the status badges.
        shippingDrawable.setColor(ColorUtil.color2Int(bean?.orderStatusColor?.mainColor))
        headerBinding?.clOrderStatusContainer?.background = shippingDrawable
        headerBinding?.clOrderStatusContainer?.visibility = View.VISIBLE
        // 设置订单信息展开区背景色
        val drawable = GradientDrawable()
        drawable.setColor(ColorUtil.color2Int(bean?.orderStatusColor?.secondColor))
        headerBinding?.llExpandOrderInfo?.background = drawable

        // 设置订单状态和背景色
        val orderDrawable = GradientDrawable()
        orderDrawable.setColor(ColorUtil.color2Int(bean?.orderStatusColor?.buttonColor))
        orderDrawable.cornerRadius = Util.dip2px(4f).toFloat()
        headerBinding?.tvOrderStatusName?.background = orderDrawable
        headerBinding?.tvOrderStatusName?.text = bean?.orderStatusName
        // -0x1 is the ARGB value 0xFFFFFFFF, opaque white text on the colored badge.
        headerBinding?.tvOrderStatusName?.setTextColor(-0x1)
        headerBinding?.tvOrderStatusName?.toUpperCase()
        //订单编号和订单号
        headerBinding?.tvOrderId?.text = TextUtils.concat(
                TranslationManager.getInstance().getTranslationByKey("orders.details.orderId", R.string.order_id),
                ": ", bean?.orderId)
        //复制订单号到剪切板
        headerBinding?.ivExpandOrderId?.setOnClickListener {
            // Both copy controls put the order id on the clipboard and show the same "copied"
            // toast. They are rebound on each load with that load's bean.
            Util.copyTextToClipboard(mActivity, bean?.orderId)
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("static.common.copied", R.string.copied))
        }
        headerBinding?.tvOrderIdCopy?.setOnClickListener {
            Util.copyTextToClipboard(mActivity, bean?.orderId)
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("static.common.copied", R.string.copied))
        }
        //订单编号
        if (TextUtils.isEmpty(bean?.orderId)) {
            // Empty id and empty date rows are hidden rather than shown blank.
            headerBinding?.llExpandOrderId?.visibility = View.GONE
        } else {
            headerBinding?.llExpandOrderId?.visibility = View.VISIBLE
            headerBinding?.tvExpandOrderId?.text = bean?.orderId
        }
        //下单时间
        if (TextUtils.isEmpty(bean?.addTime)) {
            headerBinding?.llOrderDate?.visibility = View.GONE
        } else {
            headerBinding?.llOrderDate?.visibility = View.VISIBLE
            headerBinding?.tvOrderDate?.text = bean?.addTime
        }

        val titleDrawable = GradientDrawable()
        titleDrawable.setColor(ColorUtil.color2Int(bean?.orderStatusColor?.buttonColor))
        titleDrawable.cornerRadius = Util.dip2px(4f).toFloat()

        // The compact title repeats the status badge and uses "Order ID:" without a space, while
        // the header text above uses ": ".
        customTitleBinding?.tvStatusName?.background = titleDrawable
        customTitleBinding?.tvStatusName?.text = bean?.orderStatusName

        customTitleBinding?.tvTitleOrderId?.text = TextUtils.concat(
                TranslationManager.getInstance().getTranslationByKey("orders.details.orderId", R.string.order_id), ":", bean?.orderId)


        //商品数量
        val builder = SpannableStringUtils.getBuilder("")
        // The item count comes from the presenter's getTotalNumOfOrder, followed by the translated
        // "items" word.
        builder.append(presenter?.getTotalNumOfOrder(bean).toString())
        builder.append(" ")
        builder.append(TranslationManager.getInstance().getTranslationByKey("order.detail.items", R.string.items))
        headerBinding?.tvTotalItems?.text = builder.create()

        //快递方式
        if (TextUtils.isEmpty(bean?.shippingInfo?.shippingName)) {
            headerBinding?.llShippingMethod?.visibility = View.GONE
        } else {
            headerBinding?.llShippingMethod?.visibility = View.VISIBLE
            headerBinding?.tvShippingMethod?.text = bean?.shippingInfo?.shippingName
        }

        //支付方式
        if (TextUtils.isEmpty(bean?.paymentMethod?.name)) {
            headerBinding?.llPaymentMethod?.visibility = View.GONE
        } else {
            headerBinding?.llPaymentMethod?.visibility = View.VISIBLE
            headerBinding?.tvPaymentMethod?.text = bean?.paymentMethod?.name
        }

        //物流信息
        if (TextUtils.isEmpty(bean?.shippingDelayInfo?.estimatedDate)) {
            headerBinding?.llShippingDate?.visibility = View.GONE
        } else {
            headerBinding?.llShippingDate?.visibility = View.VISIBLE
            headerBinding?.tvShippingDate?.text = bean?.shippingDelayInfo?.estimatedDate
            // The alert icon shows delayTipsAlert in a 240dp popup. It is wired only when an
            // estimated date exists.
            headerBinding?.ivTipsAlert?.setOnClickListener {
                val tipBinding = LayoutOdTagTipBinding.inflate(layoutInflater)
                tipBinding.tvTipContent.visibility = View.VISIBLE
                tipBinding.tvTipContent.text = bean?.shippingDelayInfo?.delayTipsAlert
                CiderDialogManager.getInstance().showBlackPopWindowFromView(headerBinding?.ivTipsAlert, tipBinding.root, Util.dip2px(240f), 2)
            }
        }

    }
    /**
     * backToLast does a plain back. backToMain opens the main page. Any other case opens the new
     * order list with the shipping address. All three end in super.onBackPressed.
     */
    override fun onBackPressed() {
        if (backToLast) {
            super.onBackPressed()
            return
        } else if (backToMain) {
            // The main page is opened first, and the call then falls through to
            // super.onBackPressed.
            ActivityJumpUtil.goMainPage()
        } else {
            // The order list receives the address bean under "checkout_user_address".
            val bean = presenter?.getAddressBeanFromShippingAddress()
            ARouter.getInstance()
                .build("/order/list_new")
                .withParcelable("checkout_user_address", bean)
                .navigation()
        }
        super.onBackPressed()
    }
    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }
    /**
     * These presenter callbacks leave the page unchanged.
     */
    override fun loadRecommendListEmpty() {

    }
    override fun loadRecommendListFailed() {

    }
    override fun cancelFailed() {
    }
    override fun remindUserPay(remindUserPayBean: RemindUserPayBean?) {

    }
    override fun toPayByPayPalSuccess(payBean: PayBean?) {

    }
    override fun toPayByPayPalFail(re: ResultException) {

    }
    override fun getOrderDetailFailed(re: ResultException) {
    }
    override fun repurchaseFailed(msg: String) {

    }
    /**
     * Rebuilds the cancel reason and one card per package with its products and package actions.
     * It also clears firstRequestData after the first run.
     */
    private fun setOrderProduct(bean: OrderDetailNewBean?) {
        // Only a non-null empty package list returns early. A null list still updates the cancel
        // reason, clears the cards and clears firstRequestData.
        if (bean?.packageList?.isEmpty() == true) return
        // Display or hide order cancellation reason
        if (!TextUtils.isEmpty(bean?.cancelReason)) {
            // The order-level cancel reason is shown as "<translated label>：<reason>", with a
            // full-width colon.
            headerBinding?.llCancelReasonContainer?.visibility = View.VISIBLE
            headerBinding?.tvCancelReason?.text = TranslationManager.getInstance()
                .getTranslationByKey("static.common.cancelReason", R.string.cancel_reason) + "：" + bean?.cancelReason
        } else {
            headerBinding?.llCancelReasonContainer?.visibility = View.GONE
        }
        // Cards are rebuilt from scratch on every load.
        headerBinding?.llPackageListContainer?.removeAllViews()
        bean?.packageList?.forEachIndexed { index, packageItem1 ->
            val bindingPackage = ItemOdPackageBinding.inflate(layoutInflater)
            // 处理包裹状态
            when (packageItem1.groupStatus) {
                // Group status 1 uses red text. Statuses 2 to 5 use black text with their own
                // icons. Any other status gets no icon and keeps the layout's text color.
                1 -> {
                    bindingPackage.ivOrderStatus.setImageResource(R.mipmap.icon_od_waiting_for_payment)
                    bindingPackage.tvOrderStatus.setTextColor(Color.parseColor("#fc2222"))
                }
                2 -> {
                    bindingPackage.ivOrderStatus.setImageResource(R.mipmap.icon_od_process)
                    bindingPackage.tvOrderStatus.setTextColor(Color.parseColor("#000000"))
                }
                3 -> {
                    bindingPackage.ivOrderStatus.setImageResource(R.mipmap.icon_od_shipped)
                    bindingPackage.tvOrderStatus.setTextColor(Color.parseColor("#000000"))
                }
                4 -> {
                    bindingPackage.ivOrderStatus.setImageResource(R.mipmap.icon_od_completed)
                    bindingPackage.tvOrderStatus.setTextColor(Color.parseColor("#000000"))
                }
                5 -> {
                    bindingPackage.ivOrderStatus.setImageResource(R.mipmap.icon_od_canceled)
                    bindingPackage.tvOrderStatus.setTextColor(Color.parseColor("#000000"))
                }
                else -> {
                    bindingPackage.ivOrderStatus.setImageResource(0)
                }
            }

            bindingPackage.tvOrderStatus.text = packageItem1.packageStatusName

            // Delivery times
            val hasShipTime = !TextUtils.isEmpty(packageItem1.estimatedShippedTime)
            val hasDeliveryTime = !TextUtils.isEmpty(packageItem1.estimatedDeliveryTime)
            // The estimates box appears when either the shipping or the delivery estimate is
            // present, and each line inside is shown on its own.
            if (hasShipTime || hasDeliveryTime) {
                bindingPackage.llEstimatedTipsContainer.visibility = View.VISIBLE
                // Only the string "1" counts as flash shipping.
                val isFlashShipping = packageItem1.isFlashShipping == "1"
                if (hasShipTime) {
                    val builder = SpannableStrUtil.getBuilder("")
                    val shipTime = packageItem1.estimatedShippedTime
                    bindingPackage.tvEstimatedShippingTime.visibility = View.VISIBLE
                    val tipsContent = packageItem1.shipOverdueTip
                    // With an overdue tip, a mark icon follows the shipping time and tapping it
                    // shows the tip in a popup. Otherwise the plain time is shown.
                    if (!TextUtils.isEmpty(tipsContent)) {
                        builder.append(shipTime.toString()).execute()
                        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_pdp_mark)
                        builder.setSpace().execute().appendBitmap(mActivity, bitmap).execute()
                        bindingPackage.tvEstimatedShippingTime.text = builder.create()
                        bindingPackage.tvEstimatedShippingTime.setOnClickListener {
                            showShipOverdueTip(tipsContent, it)
                        }
                    } else {
                        bindingPackage.tvEstimatedShippingTime.text = shipTime
                    }
                } else {
                    bindingPackage.tvEstimatedShippingTime.visibility = View.GONE
                }
                if (hasDeliveryTime) {
                    bindingPackage.tvEstimatedDeliveryTime.text = packageItem1.estimatedDeliveryTime
                    bindingPackage.tvEstimatedDeliveryTime.visibility = View.VISIBLE
                } else {
                    bindingPackage.tvEstimatedDeliveryTime.visibility = View.GONE
                }
                // Flash shipping adds its label, a tinted background and 12dp padding to the
                // estimates box.
                if (isFlashShipping) {
                    bindingPackage.llFlashShippingContainer.visibility = View.VISIBLE
                    bindingPackage.tvFlashShipping.text = TranslationManager.getInstance()
                        .getTranslationByKey("order.details.flashShipping", R.string.str_flash_shipping)
                    bindingPackage.llEstimatedTipsContainer.background = ContextCompat.getDrawable(this, R.drawable.solid_d3f5f5_border_f1f1f1_4)
                    bindingPackage.llEstimatedTipsContainer.setPadding(Util.dip2px(12f), Util.dip2px(12f), Util.dip2px(12f), Util.dip2px(12f))
                } else {
                    bindingPackage.llFlashShippingContainer.visibility = View.GONE
                }
            } else {
                bindingPackage.llEstimatedTipsContainer.visibility = View.GONE
            }

            // The package help link is shown only when show == 1, and it opens the return help
            // popup with that package's policy URL.
            if (packageItem1.refundReturnHelpButton?.show == 1){
                bindingPackage.llHelpContainer.visibility = View.VISIBLE
                bindingPackage.llHelpContainer.setOnClickListener {view ->
                    showRefundContentPopupWindow(view, packageItem1.refundReturnHelpButton.extraData?.policyUrl)
                }
            } else {
                bindingPackage.llHelpContainer.visibility = View.GONE
            }

            // Clear existing product views to avoid duplicates
            bindingPackage.llItemDetailListContainer.removeAllViews()

            // 遍历包裹内的商品详情（packageItemDetailList）
            packageItem1.packageItemDetailList?.forEach { detailItem ->
                if (firstRequestData) {
                    // Recorded on the first render only, so later edits are compared with the
                    // sizes the page first showed.
                    originalSizeMap[detailItem.uniqueId.value()] = detailItem.skuId
                }
                // One product row per package item, with its image loaded at 90dp.
                val bindingProduct = ItemOdProductBinding.inflate(layoutInflater)

                // 商品图片
                GlideUtil.glideNormalColor(
                    mActivity,
                    ImgUrlUtil.addSuffix(detailItem.productPic, Util.dip2px(90f)),
                    bindingProduct.ivProductImage
                )
                // Product image click event
                bindingProduct.ivProductImage.setOnClickListener {
                    // Gift products are not linked. Other products open product detail when they
                    // have a productId, with styleId 0.
                    if (!TextUtils.equals("GIFT_PRODUCT", detailItem.productType)) {
                        // 跳转商品详情
                        detailItem.productId?.let {
                            ARouter.getInstance()
                                .build("/product/detail")
                                .withLong("pid", it)
                                .withString("businessTracking", detailItem.businessTracking)
                                .withInt("styleId", 0)
                                .navigation()
                        }
                    }
                }

                // 商品名称
                bindingProduct.nameText.text = detailItem.productName
                bindingProduct.nameText.toUpperCase()

                // Product price processing
                if (!TextUtils.isEmpty(detailItem.actualPay)) {
                    // With actualPay set and all three prices equal, only actualPay is shown, in
                    // black.
                    if (TextUtils.equals(detailItem.originalPrice, detailItem.salePrice) && TextUtils.equals(detailItem.actualPay, detailItem.salePrice)) {
                        bindingProduct.tvBoldPrice.text = detailItem.actualPay
                        bindingProduct.tvBoldPrice.setTextColor(Color.BLACK)
                        bindingProduct.tvBoldPrice.visibility = View.VISIBLE
                        bindingProduct.oldPriceText.visibility = View.GONE
                    } else {
                        // Otherwise actualPay is shown in blue with a struck-through reference
                        // price: originalPrice if present, else salePrice. For example, actualPay
                        // 8 and originalPrice 10 show 8 in blue with 10 struck through.
                        bindingProduct.tvBoldPrice.text = detailItem.actualPay
                        bindingProduct.tvBoldPrice.visibility = View.VISIBLE
                        bindingProduct.tvBoldPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.color_1659EB))
                        val builder = SpannableStringUtils.getBuilder("")
                        if (!TextUtils.isEmpty(detailItem.originalPrice)) {
                            bindingProduct.oldPriceText.visibility = View.VISIBLE
                            builder.append(detailItem.originalPrice.toString())
                            builder.setStrikethrough()
                            bindingProduct.oldPriceText.text = builder.create()
                        } else if (!TextUtils.isEmpty(detailItem.salePrice)) {
                            bindingProduct.oldPriceText.visibility = View.VISIBLE
                            builder.append(detailItem.salePrice.toString())
                            builder.setStrikethrough()
                            bindingProduct.oldPriceText.text = builder.create()
                        } else {
                            bindingProduct.oldPriceText.visibility = View.GONE
                        }
                    }
                } else {
                    // Without actualPay, salePrice is the main price. It is black when it equals
                    // originalPrice. Otherwise it is blue, with originalPrice struck through in
                    // gray when present.
                    bindingProduct.tvBoldPrice.text = detailItem.salePrice
                    bindingProduct.tvBoldPrice.visibility = View.VISIBLE
                    if (TextUtils.equals(detailItem.originalPrice, detailItem.salePrice)) {
                        bindingProduct.oldPriceText.visibility = View.GONE
                        bindingProduct.tvBoldPrice.setTextColor(Color.BLACK)
                    } else {
                        if (TextUtils.isEmpty(detailItem.originalPrice)) {
                            bindingProduct.oldPriceText.visibility = View.GONE
                        } else {
                            bindingProduct.oldPriceText.visibility = View.VISIBLE
                            val builder = SpannableStringUtils.getBuilder(detailItem.originalPrice.toString())
                                .setStrikethrough()
                            bindingProduct.oldPriceText.text = builder.create()
                            bindingProduct.oldPriceText.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_gray_999999))
                        }
                        bindingProduct.tvBoldPrice.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                R.color.color_1659EB
                            )
                        )
                    }
                }

                // Product attribute information (color, size, quantity)
                var sizeName = detailItem.skuStyleName.value()
                // An international size is added in brackets. "M" and "EU 38" give "M (EU 38)".
                if (!detailItem.internationalSkuStyleName.isNullOrEmpty()) {
                    sizeName = "${sizeName} (${detailItem.internationalSkuStyleName.value()})"
                }

                val attrText = SpannableStrUtil.getBuilder("")
                // Items in hasEditedSizeMap show their size in bold green, and the others in plain
                // dark gray.
                if (hasEditedSizeMap.containsKey(detailItem.uniqueId)) {
                    attrText.append(detailItem.productStyleName.value()).setForegroundColor(Color.parseColor("#333333")).execute()
                        .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
                        .append(sizeName).setBold().setForegroundColor(Color.parseColor("#52BF30")).execute()
                        .append(" ").execute()
                } else {
                    attrText.append(detailItem.productStyleName.value()).setForegroundColor(Color.parseColor("#333333")).execute()
                        .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
                        .append(sizeName).setForegroundColor(Color.parseColor("#333333")).execute()
                        .append(" ").execute()
                }
                // The original size is struck through after the current one only when both the
                // original size and its international name are non-empty.
                if (!TextUtils.isEmpty(detailItem.originSkuStyleName) && !TextUtils.isEmpty(detailItem.originInternationalSkuStyleName.value())) {
                    attrText.append("${detailItem.originSkuStyleName} (${detailItem.originInternationalSkuStyleName.value()})").setStrikethrough().setForegroundColor(Color.parseColor("#999999")).execute()
                }
                bindingProduct.tvProductColorSizeNumber.text = attrText.create()

                // Tag list
                if (Util.notEmpty(detailItem.tagInfoList)) {
                    // Tags use a flex box layout and a new OrderTagAdapter per row.
                    bindingProduct.rvTagList.visibility = View.VISIBLE
                    AdapterUtils.setFlexBoxManagerToRecycleView(bindingProduct.rvTagList, mActivity)
                    val adapter = OrderTagAdapter()
                    adapter.submitList(detailItem.tagInfoList)
                    bindingProduct.rvTagList.adapter = adapter
                } else {
                    bindingProduct.rvTagList.visibility = View.GONE
                }

                // Pre-order information
                if (detailItem.preOrderInfo.isNullOrEmpty() && detailItem.preOrderTime.isNullOrEmpty()) {
                    bindingProduct.llPreOrderInfoContainer.visibility = View.GONE
                } else {
                    // Shown when either pre-order field is present. The info text comes first,
                    // followed by the time, with setBold called after the time.
                    bindingProduct.llPreOrderInfoContainer.visibility = View.VISIBLE
                    val builder = SpannableStringUtils.getBuilder("")
                    builder.append(detailItem.preOrderInfo).append(" ")
                        .append(detailItem.preOrderTime.toString())
                        .setBold()
                    bindingProduct.tvPreOrderInfo.text = builder.create()
                }

                // Product cancellation reason
                if (!detailItem.cancelReason.isNullOrEmpty()) {
                    // An item-level cancel reason takes the place of the final sale label.
                    bindingProduct.llProductCancelContainer.visibility = View.VISIBLE
                    bindingProduct.llFinalSaleContainer.visibility = View.GONE
                    bindingProduct.tvProductCancel.text = TranslationManager.getInstance()
                        .getTranslationByKey("static.common.cancelReason", R.string.cancel_reason) + "：" + detailItem.cancelReason
                } else {
                    bindingProduct.llProductCancelContainer.visibility = View.GONE
                    if (!detailItem.finalSaleLabel.isNullOrEmpty()) {
                        bindingProduct.llFinalSaleContainer.visibility = View.VISIBLE
                        bindingProduct.tvFinalSale.text = detailItem.finalSaleLabel
                    } else {
                        bindingProduct.llFinalSaleContainer.visibility = View.GONE
                    }
                }

                // REFUND/RETURN
                if (detailItem.refundReturnButton?.show == 1) {
                    // The refund line needs show == 1 and a refund description, and it opens
                    // refundDetailUrl when that URL is not empty.
                    if (!TextUtils.isEmpty(detailItem.refundReturnButton.extraData?.refundDesc)) {
                        bindingProduct.clRefundContainer.visibility = View.VISIBLE
                        val builder = SpannableStringUtils.getBuilder("")
                        builder.append((detailItem.refundReturnButton.extraData?.refundDesc).value())
                            .setBold()
                            .setUnderline()
                        bindingProduct.tvRefundInfo.text = builder.create()
                        // Click event: jump to WebView
                        val refundDetailUrl = detailItem.refundReturnButton.extraData?.refundDetailUrl
                        bindingProduct.clRefundContainer.setOnClickListener {
                            if (!TextUtils.isEmpty(refundDetailUrl)) {
                                ActivityJumpUtil.jumpWebViewActivity(refundDetailUrl)
                            }
                        }
                    } else {
                        bindingProduct.clRefundContainer.visibility = View.GONE
                    }
                } else {
                    bindingProduct.clRefundContainer.visibility = View.GONE
                }

                // EDIT
                if (detailItem.canEditSize.getValue() == 1) {
                    // Size editing is offered when canEditSize is 1.
                    bindingProduct.clEditContainer.visibility = View.VISIBLE
                    if (!hasReportEditView) {
                        ReportPointManager.getInstance().reportOrderEditView(bean?.orderId)
                        hasReportEditView = true
                    }
                    val builder = SpannableStringUtils.getBuilder("")
                    builder.append(TranslationManager.getInstance().getTranslationByKey("order.modify.editButton", R.string.edit_str))
                        .setBold().setUnderline()
                    bindingProduct.tvEditInfo.text = builder.create()
                    // Values are copied into locals so the click handler uses this item's data.
                    val productId = detailItem.productId
                    val skuId = detailItem.skuId
                    val businessTracking = detailItem.businessTracking
                    val productName = detailItem.productName
                    val skuStyleName = detailItem.skuStyleName
                    val internationalSkuStyleName = detailItem.internationalSkuStyleName
                    val originSkuStyleName = detailItem.originSkuStyleName
                    val originInternationalSkuStyleName = detailItem.originInternationalSkuStyleName
                    val productStyleId = detailItem.productStyleId.value()
                    val uniqueId = detailItem.uniqueId.value()
                    // Edit click event
                    bindingProduct.clEditContainer.setOnClickListener {
                        // bean cannot be null here, because this loop only runs over
                        // bean?.packageList.
                        navigateToModifySize(
                            bean!!, skuId, productId, uniqueId,
                            businessTracking, productName, skuStyleName,
                            internationalSkuStyleName, originSkuStyleName,
                            originInternationalSkuStyleName, productStyleId, it
                        )
                    }
                } else {
                    bindingProduct.clEditContainer.visibility = View.GONE
                }

                // 将单个商品视图添加到商品列表容器
                bindingPackage.llItemDetailListContainer.addView(bindingProduct.root)
            }

            // CONFIRM_DELIVERY 按钮
            val confirmButton = packageItem1.confirmDeliveryButton
            // The confirm delivery link appears when show == 1. Its dialog confirms with this
            // package's id, and confirmShipmentSuccess then refreshes the page.
            if (confirmButton?.show == 1) {
                bindingPackage.llConfirmDeliveryContainer.visibility = View.VISIBLE
                bindingPackage.llConfirmDeliveryContainer.setOnClickListener {
                    // The dialog's own X button is hidden. OK confirms the shipment, and "not now"
                    // only closes.
                    ForceBlockingDialog.Builder(this@OrderDetailNewActivity.mActivity)
                        .setTitle(TranslationManager.getInstance()
                            .getTranslationByKey("order.detail.confirmShipment", R.string.confirm_your_shipment) + "?")
                        .setContentText(confirmButton.extraData?.confirmReceiptMsg)
                        .setCloseXGone(true)
                        .setOkTextFont(1)
                        .setOKBtnTextColor(ContextCompat.getColor(this@OrderDetailNewActivity.mActivity, R.color.color_FFFFFF))
                        .setOKBtnBackground(AppCompatResources.getDrawable(this@OrderDetailNewActivity.mActivity, R.drawable.bg_btn_select_black))
                        .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("static.common.confirm", R.string.confirm))
                        .setOKBtnListener { dialog, which ->
                            presenter?.confirmShipment(oid, packageItem1.packageId.value())
                            dialog.dismiss()
                        }.setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("static.common.notNow", R.string.not_now))
                        .setCancelBtnTextColor(ContextCompat.getColor(this@OrderDetailNewActivity.mActivity, R.color.color_000000))
                        .setCancelTextFont(2)
                        .setCancelBtnListener { dialog, which ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            } else {
                bindingPackage.llConfirmDeliveryContainer.visibility = View.GONE
            }

            // TRACKING 按钮
            if (packageItem1.trackingButton?.show == 1) {
                // Tracking needs both show == 1 and a non-empty courier URL, which opens in the
                // tracking web view.
                val trackingUrl = packageItem1.trackingButton.extraData?.courierTrackingUrl
                if (!trackingUrl.isNullOrEmpty()) {
                    bindingPackage.llTrackingContainer.visibility = View.VISIBLE
                    bindingPackage.llTrackingContainer.setOnClickListener {
                        // Jump to tracking WebView
                        ActivityJumpUtil.jumpTrackingWebViewActivity(packageItem1.trackingButton.extraData?.courierTrackingUrl)
                    }
                } else {
                    bindingPackage.llTrackingContainer.visibility = View.GONE
                }
            } else {
                bindingPackage.llTrackingContainer.visibility = View.GONE
            }

            // The root is inflated without a parent, so it gets layout params from the container
            // only here. Reading them after addView allows the margin cast that follows.
            headerBinding?.llPackageListContainer?.addView(bindingPackage.root)
            // Margin between modules
            val layoutParams = bindingPackage.root.layoutParams as ViewGroup.MarginLayoutParams
            // Packages after the first are separated by 12dp.
            if (index == 0) {
                layoutParams.topMargin = 0
            } else {
                layoutParams.topMargin = Util.dip2px(12f)
            }
            bindingPackage.root.layoutParams = layoutParams
        }
        // From now on originalSizeMap is no longer updated, even when later loads return different
        // skuIds.
        firstRequestData = false
    }
}


/**
 * Height in dp of each button in the horizontal layout. The vertical layout sets its own 40dp
 * directly.
 */
private const val BTN_HEIGHT = 40f
/**
 * Gap in dp between the two side-by-side buttons, also subtracted when their width is computed.
 */
private const val BTN_SPACE_HORIZONTAL_HORIZONTAL_LAYOUT = 8f
