package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import cider.lib.utils.RTLUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.ItemOdButtonBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.bean.kt.RefundReturnButton
import com.solneno.ui.event.OrderListEvent
import app.util2.TimeUtils as DateUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.RichTextBuilder as SpannableStringUtils
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.fonts.FontsTextView
import org.greenrobot.eventbus.EventBus

class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {

    var oid: String = ""
    private var presenter: OrderDetailNewPresenter? = null
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    private var payRemindTips: String = ""
    private var countDownSecond: Long = 0
    private var onCountDownListener: CiderCountDownTimer.OnCountDownListener? = null
    private var returnFunListUrl: String? = null

    /**
     * Stacks buttons full width minus 40dp and 40dp high, with an 8dp gap between them. The
     * container is cleared first because setButtonTextClick appends views on every build.
     */
    private fun setLinearLayoutVertical() {
        binding.llBtnContainer.visibility = View.VISIBLE
        binding.llBtnContainer.orientation = LinearLayout.VERTICAL
        binding.llBtnContainer.removeAllViews()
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

            // Only the last button is filled black. When presenter is null this never matches.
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
     * True if any single label, plus 40dp of padding, is wider than half the row left after 40dp
     * of margins and an 8dp gap. For example, a 1080px screen at density 3 gives (1080 - 120 - 24)
     * / 2 = 468px, so a 360px label (480px with padding) returns true. An empty or null list
     * returns false.
     */
    private fun biggerThanHalf(): Boolean {
        var biggerThanWidth = false
        presenter?.getButtonList()?.forEach { button ->
            val itemButtonBinding = ItemOdButtonBinding.inflate(layoutInflater)
            setButtonTextClick(itemButtonBinding.tvButton, button, false)

            val buttonWidth = ScreenUtils.getScreenWidth(this) - Util.dip2px(40f) - Util.dip2px(8f)
            val text = itemButtonBinding.tvButton.text
            val buttonContentWidth = itemButtonBinding.tvButton.paint.measureText(text.toString()) + Util.dip2px(40f)
            if (buttonContentWidth > (buttonWidth / 2)) {
                biggerThanWidth = true
            }
            // setButtonTextClick always appends the label to llBtnContainer, so this measuring
            // pass takes it out again; otherwise the container would keep an extra copy of every
            // button.
            binding.llBtnContainer.removeView(itemButtonBinding.root)
        }
        return biggerThanWidth
    }

    private fun doCancelAction(dialogContent: String?, expGroup: String, expType: String) {
        ReportPointManager.getInstance().reportCancelOrderPopupView(oid, expGroup, expType)
        var isCancel = false
        // The OK button keeps the order ("popup_no"), and the cancel button confirms cancelling
        // ("popup_yes").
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
                    // Status 1 loads unpaid cancel reasons. Statuses 2 to 5, any other value and a
                    // null bean all load paid reasons.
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
                    // isCancel is set before dismiss so that the dismiss listener reports this
                    // close as a cancellation.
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
     * Shown for a partial shipment. The only button just closes the dialog, and nothing is
     * confirmed.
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
     * Shown when everything has shipped. Only the OK button confirms receipt through
     * confirmPreReturn, and both buttons report the choice.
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
                    // Uses the activity's oid, not the id held in the presenter's bean.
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

    private fun doReturnLaterAction(refundListUrl: String) {
        val type = presenter?.getOrderDetailNewBean()?.returnRefundShippingType
        // Type 0 uses self-return text and 1 uses free-return text. Type 2, any other value and
        // null all use the easy-return text.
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
        // "Return later" only closes the dialog. "Return now" opens refundListUrl.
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
     * Sets the label and, when needClick is true, the click action for one button type. needClick
     * is false only when measuring widths.
     */
    private fun setButtonTextClick(textView: FontsTextView, button: RefundReturnButton, needClick: Boolean = true) {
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
                        // allShipped "0" opens the refund list at once, "1" only informs about a
                        // partial shipment, and "2" asks to confirm receipt. Any other value or
                        // null does nothing.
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
                // Unknown types still get a view, with no text and no click handler.
                textView.text = ""
                textView.setOnClickListener(null)
            }
        }
        textView.toUpperCase()
        // Every call, including the measuring pass with needClick false, appends the view here, so
        // callers own any later removal.
        binding.llBtnContainer.addView(textView)
    }

    private fun toActualPay() {
        val checkoutUserAddressBean = presenter?.getAddressBeanFromShippingAddress()

        // oid comes from the loaded bean rather than the activity field. The source tag lets the
        // payment page know it was opened from order detail.
        ARouter.getInstance().build("/payment/purchase")
                .withString("oid", presenter?.getOrderDetailNewBean()?.orderId)
                .withParcelable("checkout_user_address", checkoutUserAddressBean)
                .withParcelableArrayList("cartItemListBeans", presenter?.getCartItemListBeans())
                .withParcelableArrayList("orderFeeListBeans", presenter?.getOrderFeeListBeans())
                .withString("payment_page_source", "order_detail")
                .navigation()
    }

    /**
     * Called once per timer tick. Each call takes one second off, and the text is still redrawn at
     * zero or below.
     */
    private fun countDownTimeUpdate() {
        countDownSecond--
        if (countDownSecond <= 0) {
            // Refresh is delayed 1200ms after reaching zero. Nothing is scheduled when
            // headerBinding is null.
            headerBinding?.tvOrderStatusName?.postDelayed({
                EventBus.getDefault().post(OrderListEvent())
                getOrderDetail()
            }, 1200)
            // Removing the listener stops further ticks, so the refresh is scheduled once even
            // though countDownSecond keeps going down.
            CiderCountDownTimer.getInstance().removeListener(onCountDownListener)
        }

        // The trailing space keeps the tip text apart from the countdown, for example "tips "
        // followed by the formatted remaining time.
        val builder = SpannableStringUtils.getBuilder("$payRemindTips ")
                .append(DateUtil.getCountDownStr(countDownSecond, RTLUtil.isRTL()))
                .setBold()
                .create()
        binding.tvPayRemindTips.text = builder
    }

    private fun showShipOverdueTip(content: String, view: View) {
        // The popup is fixed at 180dp wide, whatever the length of the content.
        val ciderPopWidth = Util.dip2px(180f)
        CiderDialogManager.getInstance().initPopWindowFromView(view, null, content, ciderPopWidth)
    }
}
