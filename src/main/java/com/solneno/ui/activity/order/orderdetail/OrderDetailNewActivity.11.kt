package com.solneno.ui.activity.order.orderdetail

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import cider.lib.utils.ColorUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.LayoutOdTagTipBinding
import com.solneno.databinding.LayoutOrderDetailTitleBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.bean.PayBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util

class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding?>(), OrderDetailNewView {

    /**
     * Plain field with no getter or setter, so Java callers can set it directly.
     */
    @JvmField
    var isAppStartRouter: String? = null

    @JvmField
    var backToLast = false

    @JvmField
    var backToMain = false

    // 自定义Title头布局
    private var customTitleBinding: LayoutOrderDetailTitleBinding? = null

    // 订单信息头部布局
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null

    private var presenter: OrderDetailNewPresenter? = null

    /**
     * Fills the header and the custom title from one bean. A null bean leaves every optional row
     * hidden, since each row shows only when its text is non-empty.
     */
    private fun setOrderStatusHeader(bean: OrderDetailNewBean?) {
        // 设置顶层背景色
        val shippingDrawable = GradientDrawable()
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
        // The 4dp radius is converted to pixels so the badge corners look the same at every screen
        // density.
        orderDrawable.cornerRadius = Util.dip2px(4f).toFloat()
        headerBinding?.tvOrderStatusName?.background = orderDrawable
        headerBinding?.tvOrderStatusName?.text = bean?.orderStatusName
        // -0x1 is ARGB 0xFFFFFFFF, opaque white, for the status label on the colored badge.
        headerBinding?.tvOrderStatusName?.setTextColor(-0x1)
        headerBinding?.tvOrderStatusName?.toUpperCase()
        //订单编号和订单号
        headerBinding?.tvOrderId?.text = TextUtils.concat(
                TranslationManager.getInstance().getTranslationByKey("orders.details.orderId", R.string.order_id),
                ": ", bean?.orderId)
        //复制订单号到剪切板
        headerBinding?.ivExpandOrderId?.setOnClickListener {
            Util.copyTextToClipboard(mActivity, bean?.orderId)
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("static.common.copied", R.string.copied))
        }
        headerBinding?.tvOrderIdCopy?.setOnClickListener {
            Util.copyTextToClipboard(mActivity, bean?.orderId)
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("static.common.copied", R.string.copied))
        }
        //订单编号
        if (TextUtils.isEmpty(bean?.orderId)) {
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

        customTitleBinding?.tvStatusName?.background = titleDrawable
        customTitleBinding?.tvStatusName?.text = bean?.orderStatusName

        customTitleBinding?.tvTitleOrderId?.text = TextUtils.concat(
                TranslationManager.getInstance().getTranslationByKey("orders.details.orderId", R.string.order_id), ":", bean?.orderId)


        //商品数量
        val builder = SpannableStringUtils.getBuilder("")
        // Count, a space, then the translated label, e.g. "3 items".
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
            // The tip icon gets its listener only when an estimated date exists. The popup shows
            // delayTipsAlert anchored to the icon, 240dp wide.
            headerBinding?.ivTipsAlert?.setOnClickListener {
                val tipBinding = LayoutOdTagTipBinding.inflate(layoutInflater)
                tipBinding.tvTipContent.visibility = View.VISIBLE
                tipBinding.tvTipContent.text = bean?.shippingDelayInfo?.delayTipsAlert
                CiderDialogManager.getInstance().showBlackPopWindowFromView(headerBinding?.ivTipsAlert, tipBinding.root, Util.dip2px(240f), 2)
            }
        }

    }

    override fun onBackPressed() {
        // Back order: backToLast wins over backToMain, and the order list is opened only when
        // neither flag is set.
        if (backToLast) {
            super.onBackPressed()
            return
        } else if (backToMain) {
            ActivityJumpUtil.goMainPage()
        } else {
            // Passes the presenter's shipping address to the order list, and null when there is no
            // presenter.
            val bean = presenter?.addressBeanFromShippingAddress
            ARouter.getInstance()
                .build("/order/list_new")
                .withParcelable("checkout_user_address", bean)
                .navigation()
        }
        // Runs after the jump to the main page or the order list, so this screen is still finished
        // and not left under the new one.
        super.onBackPressed()
    }

    /**
     * Lets the presenter read the router flag through the view interface.
     */
    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }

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

    override fun repurchaseFailed(msg: String?) {

    }

}
