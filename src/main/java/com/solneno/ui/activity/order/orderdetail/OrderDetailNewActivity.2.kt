package com.solneno.ui.activity.order.orderdetail

import android.graphics.Paint
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cider.lib.utils.CommonUtils
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.InAppDialogManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.SimpleOnProductActionListener
import com.solneno.ui.activity.main.fragment.wishlistfragment.ProductForWishListAdapter
import com.solneno.ui.bean.ProductListBean
import com.solneno.utils.BlankJUtils
import com.solneno.utils.NotificationsUtils
import app.util2.AppUtils as Util
import com.solneno.widget.layoutmanager.CiderGridLayoutManager

// This file shows part 2 of the OrderDetailNewActivity class. It sets up the header
// views, the recommended product list with its click handlers, the grid layout,
// the scroll tracking and the load-more listener.
// Members used here, declared in other parts of the class:
//   fun getAdapter(): ProductForWishListAdapter?
//   fun setAdapter(adapter: ProductForWishListAdapter?)
//   private fun expandOrderInfo()
//   fun onBackPressed()
class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {
    private var presenter: OrderDetailNewPresenter? = null
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    @JvmField
    var oid: String? = ""
    private var adapter: ProductForWishListAdapter? = null
    private var itemDecoration: DressProductItemDecoration? = null
    private var gridLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManagerV2: GridLayoutManager? = null
    private var isShowExpand = false
    private var orderInfoHeight = 0
    private var scrollOffset = 0

    private fun initView() {
        presenter = OrderDetailNewPresenter(this, OrderDetailNewInteractor())
        resetTopBarLeftClick { onBackPressed() }
        headerBinding = LlOrderDetailNewHeaderViewBinding.inflate(layoutInflater)
        // Assigning flags replaces every existing paint flag, so anti-aliasing is set here
        // together with the underline.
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

        headerBinding?.ivArrowCopy?.setOnClickListener {
            expandOrderInfo()
            // Clearing the flag after the arrow click lets the next tap on the status area expand
            // again.
            isShowExpand = false
        }

        headerBinding?.clOrderStatusContainer?.setOnClickListener {
            // This only expands while isShowExpand is false, so repeated taps on the status area
            // do not call expandOrderInfo again.
            if (!isShowExpand) {
                isShowExpand = true
                expandOrderInfo()
            }
        }

        // Pull-to-refresh is off; the layout is used only for load-more, which fetches further
        // recommendations.
        binding.refreshLayout.setEnableRefresh(false)
        binding.recyclerView.setHeaderView(headerBinding?.root)
        // The first argument, 2, matches the two-span grid set up below.
        itemDecoration =
            DressProductItemDecoration(2, Util.dip2px(mActivity, 12f), Util.dip2px(mActivity, 6f), Util.dip2px(mActivity, 12f))
        binding.recyclerView.addItemDecoration(itemDecoration!!)
        binding.recyclerView.setNestedScrollingEnabled(true)
        adapter = ProductForWishListAdapter(
            this,
            presenter?.recommendProductList,
            binding.recyclerView,
            true
        ).also {
            it.setOnProductActionListener(object : SimpleOnProductActionListener() {
                override fun onAction(action: ProductHolder.Action, productId: Long) {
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
        // This list title must match the one set on the bean and the one passed to the quick-add
        // page below.
        adapter?.setListTitleParams("order_details_" + oid + "_recommendation")
        adapter?.setAdjustFactor(1)
        adapter?.setOnAddClickListener { view ->
            val tagObj = view.tag
            // The clicked view's tag must hold a ProductListBean, or this cast throws
            // ClassCastException.
            val bs = tagObj as ProductListBean
            bs.listTitle = "order_details_" + oid + "_recommendation"
            //商详埋点
            ReportPointManager.getInstance().reportQuickAddToBagClick(bs)
            val productList = presenter?.recommendProductList
            var position = 0
            // The contains check keeps position at 0 for a product not in the list, instead of the
            // -1 indexOf would return.
            if (productList != null && productList.contains(bs)) {
                position = productList.indexOf(bs)
            }
            val spmStr = CompanyReportPointManager.getInstance()
                .getCurrentSpmStr("1044410", "1044928", (bs.productHolderIndex + 1).toString())
            val scmStr =
                CompanyReportPointManager.getInstance().getCurrentScmStr(
                    bs.containerName,
                    "P-" + bs.productId
                )
            val spmParams: MutableMap<String, Any> = HashMap<String, Any>()
            val lastHomeSpm: String = CiderGlobalManager.getInstance().getLastHomeSpm()
            spmParams["lastHomeOperationSpm"] = lastHomeSpm
            val lastHomeScm: String = CiderGlobalManager.getInstance().getLastHomeScm()
            spmParams["lastHomeOperationScm"] = lastHomeScm
            val allStagEventInfo: String =
                CompanyReportPointManager.getInstance().getAllStagEventInfo(stagEventMap)
            spmParams["stagEventInfo"] = allStagEventInfo
            val pointTrackingMap = bs.pointTracking
            // pointTracking is merged last, so any of its keys that match the three keys above
            // overwrite them.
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
                val skuId: Long = bs.skipAddItemPopViewInfo.skuId
                // Passes an empty string rather than null when the popup info has no size.
                val size =
                    if (TextUtils.isEmpty(bs.skipAddItemPopViewInfo.size)) "" else bs.skipAddItemPopViewInfo.size
                // Quantity is fixed at "1", and the holder index is sent as a string.
                presenter?.addItemToBag(
                    bs,
                    spmStr,
                    spmParams,
                    skuId,
                    bs.listSource,
                    size,
                    "",
                    CommonUtils.getValue(bs.productHolderIndex).toString(),
                    "",
                    "1",
                    bs.businessTracking
                )
            } else {
                ActivityJumpUtil.jumpQuickAddToBagActivity(
                    0L,
                    CommonUtils.getValue(bs.pageInfo?.currentPage),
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
        binding.recyclerView.adapter = adapter
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManagerV2 = CiderGridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 is the header view set on the list, so adapter items are looked up at
                // position - 1. Types 100, 200 and 800 take one of the two columns; 300, 700 and
                // any other type span the full width. For example, grid position 3 asks the
                // adapter for item 2.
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

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The offset is the running sum of every dy since the listener was added. The
                // custom top bar view shows once it passes 44dp plus orderInfoHeight; at a density
                // of 3 with orderInfoHeight 300px, the threshold is 132 + 300 = 432px.
                scrollOffset += dy
                topBar.showCustomView(scrollOffset > BlankJUtils.dp2px(44f) + orderInfoHeight)
            }
        })

        binding.refreshLayout.setOnLoadMoreListener {
            presenter?.getRecommendListMore()
        }
    }

}
