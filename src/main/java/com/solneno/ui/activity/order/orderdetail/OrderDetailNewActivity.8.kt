/*
 * Shows the detail screen for one order. initData reads the "oid" extra and asks the presenter for
 * the order, and onGetOrderDetailSuccess rebuilds a list header from the returned bean: order,
 * package, product, address, billing and price views, plus navigation and dialogs. setOrderProduct
 * inflates one package view per package and one product row per package item. It also compares
 * each item's skuId with the first load, so sizes that changed between loads can be marked. Cancel
 * success and onReloadingServer call getOrderDetail again, so the whole header-building path runs
 * on every reload. The more-products request issued while building the header is answered in
 * getProductSuccess, which fills the grid adapter created there.
 */
package com.solneno.ui.activity.order.orderdetail

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cider.lib.utils.CommonUtils
import cider.lib.utils.GlideUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.ItemOdPackageBinding
import com.solneno.databinding.ItemOdProductBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.wishlistfragment.ProductForWishListAdapter
import com.solneno.ui.activity.order.OrderTagAdapter
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.utils.ImgUrlUtil
import app.util2.RichTextBuilder as SpannableStrUtil
import app.util2.RichTextBuilder as SpannableStringUtils
import app.util2.AppUtils as Util
import com.solneno.utils.productdetail.AdapterUtils
import com.solneno.widget.dialog.ForceBlockingDialog
import org.greenrobot.eventbus.EventBus

class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {
    /**
     * Created in initPresenter. Several callbacks dereference it with !!, so they rely on
     * initPresenter having run before any click or presenter callback.
     */
    private var presenter: OrderDetailNewPresenter? = null
    @JvmField
    var oid: String = ""
    /**
     * Grid adapter for related products. It is only created when the bean has isShowMoreButton ==
     * 1, and getProductSuccess reads it with !!.
     */
    private var adapter: ProductForWishListAdapter? = null
    /**
     * Holds the header built by the latest successful load. The previous header's root is removed
     * from ryContent before a new one is inflated, so at most one header from this field is
     * attached.
     */
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    /**
     * Stays true until setOrderProduct first runs past its early return. A first bean with a
     * non-null empty package list therefore leaves it true, and the next load still records
     * original sizes.
     */
    private var firstRequestData = true
    /**
     * Makes reportOrderEditView fire once per activity instance, however many editable items or
     * reloads follow.
     */
    private var hasReportEditView = false
    /**
     * Snapshot of uniqueId to skuId taken on the first load that reaches the package loop. Keys go
     * through CommonUtils.value, and later loads compare against this map without changing it.
     */
    private var originalSizeMap: MutableMap<String, String> = HashMap()
    /**
     * Marks items whose skuId differs from the snapshot. This code only adds entries, so a mark
     * lasts for the activity's life. For example, item "A" is first loaded with sku "100" and
     * after an edit the reload returns "200". The map then gets "A" -> true, the size text turns
     * bold green, and the flag travels in OrderReSelectProductEvent.
     */
    private var hasEditedSizeMap: MutableMap<String, Boolean> = HashMap()
    override val layoutId: Int
        get() = R.layout.ac_order_detail_new

    override fun initPresenter() {
        // The activity is passed as both constructor arguments.
        presenter = OrderDetailNewPresenter(this, this@OrderDetailNewActivity)
    }

    override fun initView() {
    }

    override fun initListener() {
        // The back area simply finishes the activity; no result is set.
        binding.llReturnContainer.setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra becomes an empty string rather than null, so the check below is the only
        // guard before the request.
        oid = intent.getStringExtra("oid") ?: ""
        if (!TextUtils.isEmpty(oid)) {
            presenter?.getOrderDetail(oid)
        }
    }

    /**
     * Builds the whole header from the bean and attaches it to ryContent. Every view and listener
     * is set on the fresh headerBinding inflated above. The bean is dereferenced with !! further
     * down, so a null bean ends this method with an exception after the first fields are filled.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onGetOrderDetailSuccess(bean: OrderDetailNewBean?) {
        binding.llBottomContainer.visibility = View.VISIBLE
        // Each successful load, including reloads after cancel or confirm, inflates a fresh
        // header in place of the previous one. Its views and click listeners are all rebuilt from
        // this bean.
        headerBinding?.let { binding.ryContent.removeHeaderView(it.root) }
        headerBinding = LlOrderDetailNewHeaderViewBinding.inflate(layoutInflater)
        BinderUtil.bindCustomDataToView(bean, headerBinding!!.root)
        headerBinding!!.tvOrderNumber.text =
            TranslationManager.getInstance()
                .getTranslationByKey("order.orderNumber", R.string.order_number) + "：" + bean?.orderNo
        headerBinding!!.tvOrderDate.text =
            TranslationManager.getInstance().getTranslationByKey("payment.sessionExpired.orderDate", R.string.order_date) + "：" + bean?.createTime
        headerBinding!!.tvShippedTotal.text =
            TranslationManager.getInstance().getTranslationByKey("order.shipments.title", R.string.shipments_count)
        headerBinding!!.tvMoreProducts.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.moreProducts", R.string.more_products)
        headerBinding!!.tvShow.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.show", R.string.order_show)
        headerBinding!!.tvHide.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.hide", R.string.order_hide)
        if (bean != null) {
            if (TextUtils.isEmpty(bean.giftInfo)) {
                headerBinding!!.llGiftContainer.visibility = View.GONE
            } else {
                headerBinding!!.llGiftContainer.visibility = View.VISIBLE
            }
        }
        // Runs before the more-products block. It reads firstRequestData and then clears it, which
        // fixes what counts as the "original" sizes.
        setOrderProduct(bean)
        // Only in this branch is a new grid adapter created with an empty list, the grid
        // configured and the related-products request sent. getProductSuccess fills the list when
        // the response arrives.
        if (bean != null && bean.isShowMoreButton == 1) {
            headerBinding!!.tvMoreProducts.visibility = View.VISIBLE
            headerBinding!!.ivMoreProducts.visibility = View.VISIBLE
            // On the first load adapter is still null, so this does nothing. On later loads it
            // applies a horizontal manager and a divider to the new header's list, which the lines
            // below replace with the grid manager and the decoration loop.
            addSkeletonForList()
            adapter = ProductForWishListAdapter(
                mActivity,
                emptyList(),
                MIShowType.PRODUCT_LIST,
                MIBasicTrackingData("PRODUCTLIST", ""),
                false,
                { _, _, _ -> }
            )
            adapter!!.setAdapterUtils(bean.adapterUtils)
            headerBinding!!.ctlProducts.layoutManager = GridLayoutManager(mActivity, 2)
            // Removes every existing decoration first, including a divider added by
            // addSkeletonForList. Without this the grid would carry both spacings at once.
            while (headerBinding!!.ctlProducts.itemDecorationCount > 0) {
                headerBinding!!.ctlProducts.removeItemDecorationAt(0)
            }
            headerBinding!!.ctlProducts.addItemDecoration(
                RecycleViewDividerForGrid(
                    Util.dip2px(12F),
                    Color.TRANSPARENT,
                    Util.dip2px(12F),
                    Util.dip2px(24F),
                    Color.TRANSPARENT,
                    Util.dip2px(12F)
                )
            )
            headerBinding!!.ctlProducts.adapter = adapter
            headerBinding!!.ctlProducts.isItemAnimatorEnable = false
            // Asynchronous. The adapter is assigned before this call, so getProductSuccess can
            // dereference it when the response arrives.
            presenter!!.getMoreRelateProduct(oid)
            // The visibility of tvMoreProducts doubles as the expanded flag. While it is visible,
            // a click hides the grid, shows the "show" label and turns the arrow 180 degrees; the
            // next click reverses each of these changes.
            headerBinding!!.clShippedTotal.setOnClickListener { v ->
                if (headerBinding!!.tvMoreProducts.visibility == View.VISIBLE) {
                    headerBinding!!.tvMoreProducts.visibility = View.GONE
                    headerBinding!!.tvShow.visibility = View.VISIBLE
                    headerBinding!!.tvHide.visibility = View.GONE
                    headerBinding!!.ivMoreProducts.rotation = 180f
                    headerBinding!!.ctlProducts.visibility = View.GONE
                } else {
                    headerBinding!!.tvMoreProducts.visibility = View.VISIBLE
                    headerBinding!!.tvShow.visibility = View.GONE
                    headerBinding!!.tvHide.visibility = View.VISIBLE
                    headerBinding!!.ivMoreProducts.rotation = 0f
                    headerBinding!!.ctlProducts.visibility = View.VISIBLE
                }
            }
        }
        headerBinding!!.tvPrice.text = bean?.totalPriceStr

        headerBinding!!.tvGiftDes.visibility =
            if (TextUtils.isEmpty(bean?.giftInfo)) View.GONE else View.VISIBLE

        headerBinding!!.tvGiftDes.text = bean?.giftInfo
        headerBinding!!.llGiveAway.visibility =
            if (TextUtils.isEmpty(bean?.taxInfo)) View.GONE else View.VISIBLE

        headerBinding!!.llDeliveryType.visibility =
            if (TextUtils.isEmpty(bean?.transport)) View.GONE else View.VISIBLE
        headerBinding!!.llGiveAway.visibility =
            if (TextUtils.isEmpty(bean?.shippingFee)) View.GONE else View.VISIBLE

        // Free is shown when freeShipping is "1" or no fee string exists. For example,
        // freeShipping "0" with shippingFee "$5" shows tvFee with "$5" and hides tvFree.
        if (TextUtils.equals("1", bean?.freeShipping)
            || TextUtils.isEmpty(bean?.shippingFee)) {
            headerBinding!!.tvFree.visibility = View.VISIBLE
            headerBinding!!.tvFee.visibility = View.GONE
        } else {
            headerBinding!!.tvFee.visibility = View.VISIBLE
            headerBinding!!.tvFree.visibility = View.GONE
            headerBinding!!.tvFee.text = bean?.shippingFee
        }
        headerBinding!!.tvDeliveryType.text = bean?.transport

        // A null bean throws here, so the code below works on a bean that is known to be non-null.
        BindingAdapter.setOrderState(headerBinding!!.tvOrderState, bean!!.status, null)

        headerBinding!!.tvFreeTax.text = bean?.taxInfo
        headerBinding!!.tvOrderNumber.text = bean?.orderNo ?: ""//编号
        headerBinding!!.tvOrderDate.text = bean?.createTime ?: ""//日期
        // The listener captures this load's bean, so the route receives the receiveAddress from
        // the load that built this header.
        headerBinding!!.llOrderDeliveryAddress.setOnClickListener {
            ARouter.getInstance().build("/order/deliveryAddress")
                .withParcelable("addressBean", bean!!.receiveAddress)
                .navigation()
        }

        headerBinding!!.tvDeliveryNumber.text = bean?.receiveAddress?.userName

        // Joins the non-empty delivery address parts, each followed by a space. For example,
        // address "1 Main St", an empty city, state "CA" and postalCode "90001" give "1 Main St CA
        // 90001 ". If every part is empty, the text is empty.
        val sb1 = java.lang.StringBuilder()
        if (!TextUtils.isEmpty(bean?.receiveAddress?.address)) {
            sb1.append(bean?.receiveAddress?.address).append(" ")
        }
        if (!TextUtils.isEmpty(bean?.receiveAddress?.city)) {
            sb1.append(bean?.receiveAddress?.city).append(" ")
        }
        if (!TextUtils.isEmpty(bean?.receiveAddress?.state)) {
            sb1.append(bean?.receiveAddress?.state).append(" ")
        }
        if (!TextUtils.isEmpty(bean?.receiveAddress?.postalCode)) {
            sb1.append(bean?.receiveAddress?.postalCode).append(" ")
        }
        headerBinding!!.tvDeliveryAddress.text = sb1.toString()

        if (TextUtils.isEmpty(bean?.receiveAddress?.email)) {
            headerBinding!!.llDeliveryContactEmail.visibility = View.GONE
        } else {
            headerBinding!!.llDeliveryContactEmail.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(bean?.receiveAddress?.phone)) {
            headerBinding!!.llDeliveryContactPhone.visibility = View.GONE
        } else {
            headerBinding!!.llDeliveryContactPhone.visibility = View.VISIBLE
        }
        headerBinding!!.tvDeliveryContactEmail.text = bean?.receiveAddress?.email
        headerBinding!!.tvDeliveryContactPhone.text = bean?.receiveAddress?.phone

        headerBinding!!.llBillingAddress.setOnClickListener {
            ARouter.getInstance().build("/order/deliveryAddress")
                .withParcelable("addressBean", bean!!.billingAddress)
                .navigation()
        }

        // Translated field labels, keyed by field name, used as prefixes in the billing
        // description below.
        val values = mutableMapOf<String, String>()
        values["name"] = TranslationManager.getInstance().getTranslationByKey("setting.profile.name", R.string.unset)
        values["address"] = TranslationManager.getInstance().getTranslationByKey("payment.billingAddress.address", R.string.address_str)
        values["state"] = TranslationManager.getInstance().getTranslationByKey("address.common.state", R.string.state)
        values["city"] = TranslationManager.getInstance().getTranslationByKey("address.common.city", R.string.city)
        values["postalCode"] = TranslationManager.getInstance().getTranslationByKey("address.common.postalCode", R.string.postal_code)
        values["country"] = TranslationManager.getInstance().getTranslationByKey("address.common.country", R.string.country)

        // Each non-empty billing field becomes "label: value ". For example, only city "Paris" and
        // postalCode "75001" produce "<city label>: Paris <postal code label>: 75001 ", and fields
        // that are empty are skipped along with their labels.
        val sb = java.lang.StringBuilder()
        if (!TextUtils.isEmpty(bean?.billingAddress?.address)) {
            sb.append(values["address"])
            sb.append(": ")
            sb.append(bean?.billingAddress?.address).append(" ")
        }
        if (!TextUtils.isEmpty(bean?.billingAddress?.city)) {
            sb.append(values["city"])
            sb.append(": ")
            sb.append(bean?.billingAddress?.city).append(" ")
        }
        if (!TextUtils.isEmpty(bean?.billingAddress?.state)) {
            sb.append(values["state"])
            sb.append(": ")
            sb.append(bean?.billingAddress?.state).append(" ")
        }
        if (!TextUtils.isEmpty(bean?.billingAddress?.postalCode)) {
            sb.append(values["postalCode"])
            sb.append(": ")
            sb.append(bean?.billingAddress?.postalCode).append(" ")
        }

        // A bean without billingAddress throws here.
        headerBinding!!.tvBillingName.text = bean!!.billingAddress!!.userName
        headerBinding!!.tvBillingDecription.text = sb.toString()

        setOrderItemVisible(bean)
        // The header is attached only after all its fields are filled. It stays attached until the
        // next successful load removes it.
        binding.ryContent.addHeaderView(headerBinding!!.root)

        if (bean.isCanCancelOrder == 1) {
            binding.llCancelOrderContainer.visibility = View.VISIBLE
        } else {
            binding.llCancelOrderContainer.visibility = View.GONE
        }
        binding.tvCancel.text = TranslationManager.getInstance().getTranslationByKey("order.details.cancelOrder", R.string.cancel_order)
        // In this dialog the OK-side button only dismisses. The order is cancelled from the
        // cancel-side button, which calls cancelOrder with oid before dismissing.
        binding.tvCancel.setOnClickListener {
            ForceBlockingDialog.Builder(mActivity)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("paymentreminder.ode.page.modalTitle", R.string.are_you_sure_you_want_to_cancel_the_order) + "?")
                .setContentText(TranslationManager.getInstance().getTranslationByKey("paymentreminder.ode.page.modalDesc", R.string.are_you_sure_you_want_cancel_order))
                .setCloseXGone(true)
                .setOkTextFont(1)
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("static.prompts.checkOut.continuePurchasing", R.string.continue_canceling_order))
                .setOKBtnWeight(1)
                .setOKBtnListener { dialog, which ->
                    dialog.dismiss()
                }.setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("static.common.cancel", R.string.cancel))
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_000000))
                .setCancelTextFont(2)
                .setCancelBtnWeight(1)
                .setCancelBtnListener { dialog, which ->
                    presenter!!.cancelOrder(oid)
                    dialog.dismiss()
                }
                .create().show()
        }

        binding.tvShip.text = TranslationManager.getInstance().getTranslationByKey("moba.myAccount.button.payment", R.string.payment_str)
        binding.tvShip.setOnClickListener {
        }

        hideSkeletonLayout()
    }

    /**
     * 取消订单
     */
    override fun cancelOrderSuccess() {
        // After the cancel is reported, a Boolean true is posted on the default EventBus, where
        // any subscriber to Boolean events receives it. The detail is then reloaded, so the header
        // and the isCanCancelOrder check are rebuilt from fresh data.
        ReportPointManager.getInstance().reportOrderCancel(oid, true)
        EventBus.getDefault().post(true)
        if (!TextUtils.isEmpty(oid)) {
            presenter!!.getOrderDetail(oid)
        }
    }

    /**
     * The products block starts hidden. It is shown and filled only when an entry arrives whose
     * styleId equals LAYOUT_TWO_PRODUCTS. Both headerBinding and adapter are dereferenced with !!,
     * which holds because the request is sent only after both are set.
     */
    override fun getProductSuccess(entry: OrderBottomProductEntry?) {
        headerBinding!!.llProducts.visibility = View.GONE
        if (entry != null
            && MoreOrderProductsBean.LAYOUT_TWO_PRODUCTS == entry.bean.styleId) {
            headerBinding!!.llProducts.visibility = View.VISIBLE
            adapter!!.refreshList(entry.bean.productList)
        }
        hideSkeletonLayout()
    }


    /**
     * Reloads by entry.orderNo, not by oid. The oid field is not changed, so later cancel and
     * confirm calls still use the id from the intent.
     */
    override fun onReloadingServer(entry: ToOrderEvent?) {
        if (entry != null
            && !TextUtils.isEmpty(entry.orderNo)) {
            presenter!!.getOrderDetail(entry.orderNo)
        }
    }

    /**
     * Does nothing while adapter is null. Otherwise it sets a horizontal layout, removes the item
     * animator and adds a vertical-spacing divider.
     */
    private fun addSkeletonForList() {
        if (adapter != null) {
            headerBinding!!.ctlProducts.layoutManager = LinearLayoutManagerWrap(mActivity, StaggeredGridLayoutManager.HORIZONTAL)
            headerBinding!!.ctlProducts.itemAnimator = null

            headerBinding!!.ctlProducts.addItemDecoration(RecycleViewDivider(Util.dip2px(0F), Util.dip2px(8F), Color.TRANSPARENT))
            headerBinding!!.ctlProducts.adapter = adapter
            headerBinding!!.ctlProducts.isItemAnimatorEnable = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base class has run its own destroy step.
        presenter?.onDestroy()
    }

    /**
     * Returns early only when packageList is non-null and empty. In that case the cancel-reason
     * block is skipped and firstRequestData keeps its value. A null list goes on, adds no packages
     * and still clears firstRequestData.
     */
    private fun setOrderProduct(bean: OrderDetailNewBean?) {
        if (bean?.packageList?.isEmpty() == true) return
        // Display or hide order cancellation reason
        if (!TextUtils.isEmpty(bean?.cancelReason)) {
            headerBinding?.llCancelReasonContainer?.visibility = View.VISIBLE
            headerBinding?.tvCancelReason?.text = TranslationManager.getInstance()
                .getTranslationByKey("static.common.cancelReason", R.string.cancel_reason) + "：" + bean?.cancelReason
        } else {
            headerBinding?.llCancelReasonContainer?.visibility = View.GONE
        }
        // Empties the package container before one view per package is added below.
        headerBinding?.llPackageListContainer?.removeAllViews()
        // For each package, this inflates a view, styles its status, fills the estimated-time
        // tips, help, confirm-delivery and tracking buttons and one product row per item, then
        // adds it with spacing.
        bean?.packageList?.forEachIndexed { index, packageItem1 ->
            val bindingPackage = ItemOdPackageBinding.inflate(layoutInflater)
            // 处理包裹状态
            when (packageItem1.groupStatus) {
                // Status codes 1 to 5 each pick their own icon. Code 1 uses red status text and
                // codes 2 to 5 use black. Any other code clears the icon with resource 0 and
                // leaves the text colour as inflated.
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
            // The tips block shows if either time is present. For example, with an empty ship time
            // and a delivery time present, the block is visible, the shipping line is gone and
            // only the delivery line shows.
            val hasDeliveryTime = !TextUtils.isEmpty(packageItem1.estimatedDeliveryTime)
            if (hasShipTime || hasDeliveryTime) {
                bindingPackage.llEstimatedTipsContainer.visibility = View.VISIBLE
                // Flash shipping is recognised only by the exact string "1".
                val isFlashShipping = packageItem1.isFlashShipping == "1"
                if (hasShipTime) {
                    val builder = SpannableStrUtil.getBuilder("")
                    val shipTime = packageItem1.estimatedShippedTime
                    bindingPackage.tvEstimatedShippingTime.visibility = View.VISIBLE
                    val tipsContent = packageItem1.shipOverdueTip
                    // With an overdue tip, the text becomes the ship time, a space and the mark
                    // bitmap. A click passes the tip text and the clicked view to
                    // showShipOverdueTip. Without a tip the plain time is shown and no listener is
                    // set; the package view is freshly inflated, so no listener remains from an
                    // earlier load.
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
                if (isFlashShipping) {
                    bindingPackage.llFlashShippingContainer.visibility = View.VISIBLE
                    bindingPackage.tvFlashShipping.text = TranslationManager.getInstance()
                        .getTranslationByKey("order.details.flashShipping", R.string.str_flash_shipping)
                    // Flash-shipping packages also get a distinct background and 12dp padding on
                    // every side.
                    bindingPackage.llEstimatedTipsContainer.background = ContextCompat.getDrawable(this, R.drawable.solid_d3f5f5_border_f1f1f1_4)
                    bindingPackage.llEstimatedTipsContainer.setPadding(Util.dip2px(12f), Util.dip2px(12f), Util.dip2px(12f), Util.dip2px(12f))
                } else {
                    bindingPackage.llFlashShippingContainer.visibility = View.GONE
                }
            } else {
                bindingPackage.llEstimatedTipsContainer.visibility = View.GONE
            }

            // The help entry appears only when show equals 1, and its click opens the refund popup
            // with the policy URL, which may be null.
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
                    // Only the first pass records sizes. Later passes compare only uniqueIds seen
                    // then, so an item that first appears on a later load is never marked as
                    // edited.
                    originalSizeMap[CommonUtils.value(detailItem.uniqueId)] = detailItem.skuId
                } else if (originalSizeMap.containsKey(CommonUtils.value(detailItem.uniqueId))
                    && originalSizeMap[CommonUtils.value(detailItem.uniqueId)] != detailItem.skuId) {
                    hasEditedSizeMap[CommonUtils.value(detailItem.uniqueId)] = true
                }
                val bindingProduct = ItemOdProductBinding.inflate(layoutInflater)

                // 商品图片
                GlideUtil.glideNormalColor(
                    mActivity,
                    ImgUrlUtil.addSuffix(detailItem.productPic, Util.dip2px(90f)),
                    bindingProduct.ivProductImage
                )
                // Product image click event
                bindingProduct.ivProductImage.setOnClickListener {
                    // Gift products do not navigate, and an item without a productId does nothing
                    // on click.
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
                    if (TextUtils.equals(detailItem.originalPrice, detailItem.salePrice) && TextUtils.equals(detailItem.actualPay, detailItem.salePrice)) {
                        bindingProduct.tvBoldPrice.text = detailItem.actualPay
                        bindingProduct.tvBoldPrice.setTextColor(Color.BLACK)
                        bindingProduct.tvBoldPrice.visibility = View.VISIBLE
                        bindingProduct.oldPriceText.visibility = View.GONE
                    } else {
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
                    // Without actualPay the sale price is shown. For example, sale "$50" with
                    // original "$50" shows a black "$50" alone. With original "$60" a struck grey
                    // "$60" is added and "$50" turns blue.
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
                var sizeName = CommonUtils.value(detailItem.skuStyleName)
                if (!detailItem.internationalSkuStyleName.isNullOrEmpty()) {
                    sizeName = "${sizeName} (${CommonUtils.value(detailItem.internationalSkuStyleName)})"
                }

                val attrText = SpannableStrUtil.getBuilder("")
                // Builds "style / size " text, with the size in bold green for items marked in
                // hasEditedSizeMap and dark grey otherwise.
                if (hasEditedSizeMap.containsKey(detailItem.uniqueId)) {
                    attrText.append(CommonUtils.value(detailItem.productStyleName)).setForegroundColor(Color.parseColor("#333333")).execute()
                        .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
                        .append(sizeName).setBold().setForegroundColor(Color.parseColor("#52BF30")).execute()
                        .append(" ").execute()
                } else {
                    attrText.append(CommonUtils.value(detailItem.productStyleName)).setForegroundColor(Color.parseColor("#333333")).execute()
                        .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
                        .append(sizeName).setForegroundColor(Color.parseColor("#333333")).execute()
                        .append(" ").execute()
                }
                // The previous size is appended with a strikethrough only when both origin names
                // are non-empty. The result is, for example, "Black / M (EU 38) " followed by a
                // struck "L (EU 40)".
                if (!TextUtils.isEmpty(detailItem.originSkuStyleName) && !TextUtils.isEmpty(CommonUtils.value(detailItem.originInternationalSkuStyleName))) {
                    attrText.append("${detailItem.originSkuStyleName} (${CommonUtils.value(detailItem.originInternationalSkuStyleName)})").setStrikethrough().setForegroundColor(Color.parseColor("#999999")).execute()
                }
                bindingProduct.tvProductColorSizeNumber.text = attrText.create()

                // Tag list
                if (Util.notEmpty(detailItem.tagInfoList)) {
                    bindingProduct.rvTagList.visibility = View.VISIBLE
                    AdapterUtils.setFlexBoxManagerToRecycleView(bindingProduct.rvTagList, mActivity)
                    // A new tag adapter is made per row. This local adapter shadows the activity's
                    // field, which stays unchanged.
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
                    bindingProduct.llPreOrderInfoContainer.visibility = View.VISIBLE
                    val builder = SpannableStringUtils.getBuilder("")
                    builder.append(detailItem.preOrderInfo).append(" ")
                        .append(detailItem.preOrderTime.toString())
                        .setBold()
                    bindingProduct.tvPreOrderInfo.text = builder.create()
                }

                // Product cancellation reason
                if (!detailItem.cancelReason.isNullOrEmpty()) {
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
                    // The refund entry needs both show equal to 1 and a non-empty refundDesc. The
                    // detail URL is captured once, and a click does nothing when it is empty.
                    if (!TextUtils.isEmpty(detailItem.refundReturnButton.extraData?.refundDesc)) {
                        bindingProduct.clRefundContainer.visibility = View.VISIBLE
                        val builder = SpannableStringUtils.getBuilder("")
                        builder.append(CommonUtils.value(detailItem.refundReturnButton.extraData?.refundDesc))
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
                if (CommonUtils.getValue(detailItem.canEditSize) == 1) {
                    bindingProduct.clEditContainer.visibility = View.VISIBLE
                    // Reports the edit view once per activity, using the order id of whichever
                    // bean first shows an editable item.
                    if (!hasReportEditView) {
                        ReportPointManager.getInstance().reportOrderEditView(bean?.orderId)
                        hasReportEditView = true
                    }
                    val builder = SpannableStringUtils.getBuilder("")
                    builder.append(TranslationManager.getInstance().getTranslationByKey("order.modify.editButton", R.string.edit_str))
                        .setBold().setUnderline()
                    bindingProduct.tvEditInfo.text = builder.create()
                    // These item values are captured by the click listener below and passed, with
                    // this load's bean, to setOrderProductLambda.
                    val productId = detailItem.productId
                    val skuId = detailItem.skuId
                    val businessTracking = detailItem.businessTracking
                    val productName = detailItem.productName
                    val skuStyleName = detailItem.skuStyleName
                    val internationalSkuStyleName = detailItem.internationalSkuStyleName
                    val originSkuStyleName = detailItem.originSkuStyleName
                    val originInternationalSkuStyleName = detailItem.originInternationalSkuStyleName
                    val productStyleId = CommonUtils.value(detailItem.productStyleId)
                    val uniqueId = CommonUtils.value(detailItem.uniqueId)
                    // Edit click event
                    bindingProduct.clEditContainer.setOnClickListener {
                        setOrderProductLambda(
                            bean, skuId, productId, uniqueId,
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
            // The dialog's OK button sends confirmShipment with oid and this package's id, and its
            // cancel button only dismisses. The message text comes from the button's extraData.
            if (confirmButton?.show == 1) {
                bindingPackage.llConfirmDeliveryContainer.visibility = View.VISIBLE
                bindingPackage.llConfirmDeliveryContainer.setOnClickListener {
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
                            presenter?.confirmShipment(oid, CommonUtils.value(packageItem1.packageId))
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
                // Tracking shows only when show is 1 and a courier URL exists. The click listener
                // reads the URL again from the button data.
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

            // The package view is added before its params are read. It was inflated without a
            // parent, so its layoutParams are null until addView gives it the parent's defaults,
            // and the cast below relies on those being MarginLayoutParams.
            headerBinding?.llPackageListContainer?.addView(bindingPackage.root)
            // Margin between modules
            val layoutParams = bindingPackage.root.layoutParams as ViewGroup.MarginLayoutParams
            // The first package sits flush at the top, and each later package gets a 12dp top gap.
            if (index == 0) {
                layoutParams.topMargin = 0
            } else {
                layoutParams.topMargin = Util.dip2px(12f)
            }
            bindingPackage.root.layoutParams = layoutParams
        }
        // From here on, loads compare sizes against the snapshot instead of recording new ones.
        firstRequestData = false
    }

    /**
     * Fills the header's section titles and shows or hides the give-gift section. It is called
     * after the address and billing fields are filled and before the header is attached.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setOrderItemVisible(bean: OrderDetailNewBean) {
        headerBinding!!.tvBillingTitle.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.billingAddress", R.string.billing_address)
        headerBinding!!.tvDeliveryAddressTitle.text =
            TranslationManager.getInstance().getTranslationByKey("payment.deliveryDetails.deliveryAddress", R.string.delivery_address)
        headerBinding!!.tvShippingTitle.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.shipping", R.string.shipping)
        headerBinding!!.tvOrderNumberTitle.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.order", R.string.order)
        headerBinding!!.tvFreeShippingTitle.text =
            TranslationManager.getInstance().getTranslationByKey("order.details.freeShipping", R.string.free_shipping)
        headerBinding!!.tvTaxInformation.text =
            TranslationManager.getInstance().getTranslationByKey("payment.taxInformation", R.string.tax_information)

        headerBinding!!.tvGiveGiftsTitle.text =
            TranslationManager.getInstance().getTranslationByKey("order.promotionOffers.giveGift", R.string.give_gift)

        headerBinding!!.tvTotal.text =
            TranslationManager.getInstance().getTranslationByKey("payment.orderSummary.total", R.string.total)

        headerBinding!!.tvDeliveryTypeTitle.text =
            TranslationManager.getInstance().getTranslationByKey("setting.notificationSettings.deliveryNotifications", R.string.delivery_notifications)

        headerBinding!!.tvBillingTitleSub.text =
            TranslationManager.getInstance().getTranslationByKey("setting.profile.name", R.string.unset)
        headerBinding!!.tvDeliveryTitleSub.text =
            TranslationManager.getInstance().getTranslationByKey("profile.myBenefit.tab.email", R.string.email_caps)
        headerBinding!!.tvDeliveryTitleRight.text =
            TranslationManager.getInstance().getTranslationByKey("payment.deliveryDetails.phoneNumber", R.string.phone_number)

        val giveAwayList = bean.productList
        // A non-empty productList shows the gift container and its separator. Otherwise the title
        // and giveaway text are hidden along with them.
        if (giveAwayList != null && giveAwayList.size > 0) {
            headerBinding!!.llGiveGiftsContainer.visibility = View.VISIBLE
            headerBinding!!.view4.visibility = View.VISIBLE
        } else {
            headerBinding!!.llGiveGiftsContainer.visibility = View.GONE
            headerBinding!!.view4.visibility = View.GONE
            headerBinding!!.tvGiveGiftsTitle.visibility = View.GONE
            headerBinding!!.tvGiveAway.visibility = View.GONE
        }
        headerBinding!!.tvGiveAway.setText(giveAwayList)
    }

    /**
     * Posts a sticky OrderReSelectProductEvent and then routes to the reselect screen. Because the
     * event is sticky, a subscriber that registers after the navigation still receives it. Amounts
     * are formatted as the Util.getCurrency prefix followed by the value. The edited flag is null
     * for items never marked in hasEditedSizeMap.
     */
    private fun setOrderProductLambda(bean: OrderDetailNewBean?, skuId: String?, productId: Long?, uniqueId: String, businessTracking: String?, productName: String?, skuStyleName: String?, internationalSkuStyleName: String?, originSkuStyleName: String?, originInternationalSkuStyleName: String?, productStyleId: String, it: View) {
        EventBus.getDefault().postSticky(
            OrderReSelectProductEvent(
                bean?.selectProductList,
                bean?.orderId,
                skuId,
                productId,
                uniqueId,
                businessTracking,
                productName,
                skuStyleName,
                internationalSkuStyleName,
                Util.getCurrency(bean?.currency) + bean?.orderActualPay,
                Util.getCurrency(bean?.currency) + bean?.totalPrice,
                bean?.deliveryFee.toString(),
                bean?.discount,
                bean?.deliveryType.toString(),
                hasEditedSizeMap[uniqueId]
            )
        )
        // bean is dereferenced with !!, so a null bean throws here after the sticky event has
        // already been posted.
        ARouter.getInstance().build("/order/reSelectSuccess")
            .withString("oid", bean!!.orderId)
            .withSerializable("orderDetailBean", bean)
            .withString("skuGroupPoolId", businessTracking)
            .withString("originSkuStyleId", skuStyleName)
            .withString("originInternationalSkuStyleId", internationalSkuStyleName)
            .withString("originSkuStyleName", originSkuStyleName)
            .withString("originInternationalSkuStyleName", originInternationalSkuStyleName)
            .withString("productStyleId", productStyleId)
            .navigation()
    }
}
