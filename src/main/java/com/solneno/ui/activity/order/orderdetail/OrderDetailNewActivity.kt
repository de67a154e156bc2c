package com.solneno.ui.activity.order.orderdetail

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
import com.solneno.ui.activity.main.fragment.wishlistfragment.ProductForWishListAdapter
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.widget.dialog.BaseViewBottomDialog

class OrderDetailNewActivity :
    BaseBindingActivity<AcOrderDetailNewBinding>(),
    OrderDetailNewView {

    /**
     * Stays null until setPresenter is called. Every use is a safe call, so calls made before then
     * do nothing.
     */
    private var presenter: OrderDetailNewPresenter? = null
    private var adapter: ProductForWishListAdapter? = null
    private var itemDecoration: DressProductItemDecoration? = null
    private var gridLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManagerV2: GridLayoutManager? = null

    private var customTitleBinding: LayoutOrderDetailTitleBinding? = null

    private var returnFunListUrl: String? = null
    private var isShowExpand = false
    private val videoViewManager = VideoViewManager()
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    private var collectBankInfoDialog: BaseViewBottomDialog? = null

    private var confirmReceiptReminderDialog: BaseViewBottomDialog? = null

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

    private var mPictureList = ArrayList<String>()
    private var mOrderBean: OrderDetailNewBean? = null
    private var onCountDownListener: CiderCountDownTimer.OnCountDownListener? = null
    private var isCancelToRepurchase = false
    private var countDownSecond = 0L
    private var hasReportEditView = false
    private var orderInfoHeight = 0
    private var scrollOffset = 0
    private var payRemindTips = ""
    private var firstRequestData = true
    private var originalSizeMap: MutableMap<String, String> = HashMap()
    private var hasEditedSizeMap: MutableMap<String, Boolean> = HashMap()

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
     * Kept as a public field so callers can assign it directly without an accessor.
     */
    @JvmField
    var oid = ""
    private var isFirstIn = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // oid is read here and in the live-chat callback, so it must be assigned before onCreate
        // runs. The callback reads it at tap time, not at creation.
        FiveStepManager.instance.addLink("order_details", orderId = oid)
        // Forces the window to fill the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setTopRightView(true, false)
        ReportPointManager.getInstance().reportLivechatView("order_detail")
        topBar.resetSearchIcon(R.mipmap.icon_live_chat_new){
            ReportPointManager.getInstance().reportLivechatClick("order_detail")
            ActivityJumpUtil.jumpLiveChat(this@OrderDetailNewActivity, "oid=$oid", "order_detail")
        }
        setTopBarTitle("orders.details.title1", R.string.page_title_order_detail)

        customTitleBinding = LayoutOrderDetailTitleBinding.inflate(layoutInflater)
        // The custom view is attached after the title is set, so both are applied to the top bar.
        topBar.setCustomView(customTitleBinding?.root, false, null)

        // Views are initialised before the in-app dialog request, which is scoped to this page and
        // order.
        initView()
        inAppDialog("OrderDetail", "", -1, false, "", oid, "", this)
    }

    override fun initStagEventInfo() {
        super.initStagEventInfo()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the presenter always has the current event map. Nothing is sent
        // while no presenter is set.
        presenter?.updateStagEventMap(stagEventMap)
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcOrderDetailNewBinding {
        return AcOrderDetailNewBinding.inflate(layoutInflater)
    }

    /**
     * Does nothing when no presenter has been set.
     */
    private fun getOrderDetail() {
        presenter?.getOrderDetail(oid)
    }
}
