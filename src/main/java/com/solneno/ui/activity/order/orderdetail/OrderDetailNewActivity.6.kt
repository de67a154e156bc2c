package com.solneno.ui.activity.order.orderdetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import cider.lib.utils.CommonUtils
import cider.lib.utils.RTLUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.ItemOdButtonBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.ReportPointManager
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.activity.main.fragment.wishlistfragment.ProductForWishListAdapter
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderDetailNewBean
import app.util2.TimeUtils as DateUtil
import app.util2.Logger2 as LogUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.RichTextBuilder as SpannableStringUtils
import app.util2.AppUtils as Util
import com.solneno.widget.CiderBankInfoInputView
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.google.gson.JsonObject

class OrderDetailNewActivity :
    BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {

    @JvmField
    var oid: String = ""

    private var presenter: OrderDetailNewPresenter? = null
    private var adapter: ProductForWishListAdapter? = null

    private var onCountDownListener: CiderCountDownTimer.OnCountDownListener? = null
    private var payRemindTips: String = ""
    private var countDownSecond: Long = 0

    private var collectBankInfoDialog: BaseViewBottomDialog? = null
    private var confirmReceiptReminderDialog: BaseViewBottomDialog? = null


    var selectedCancelOrderReason: CancelReasonBean? = null

    override fun cancelReasons(reasons: List<CancelReasonBean>?) {
        if (!reasons.isNullOrEmpty()) {
            CiderDialogManager.getInstance().showReasonsForCancelDialog(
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
                if (presenter?.orderDetailNewBean.let { it != null && presenter != null && it.collectCardNumbers }) {
                    // Copy the chosen reason into this field because the bank-info dialog submits
                    // it later, and onSaveInstanceState keeps it across recreation.
                    if (selectedCancelOrderReason == null) {
                        selectedCancelOrderReason = CancelReasonBean()
                    }
                    selectedCancelOrderReason?.reasonEn =
                        reason?.reasonEn
                    selectedCancelOrderReason?.othersDesc = reason?.othersDesc
                    showCardInfoInputDialog()
                } else {
                    presenter?.cancelOrder(reason, null)
                }
                // The reason dialog is dismissed on both paths, whether the cancel goes straight
                // out or waits for bank details.
                dialog?.dismiss()
            }
        }
    }

    /**
     * 保存状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These two keys must match the ones read in onRestoreInstanceState.
        outState.putString(
            "order_cancel_reason_selected",
            CommonUtils.value(selectedCancelOrderReason?.reasonEn)
        )
        outState.putString(
            "order_cancel_reason_other_desc",
            CommonUtils.value(selectedCancelOrderReason?.othersDesc)
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A bean is always created on restore, even if no reason was picked; absent keys restore
        // as "".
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
        // Built only on the first call and reused after that; the OK listener keeps the input view
        // captured at that time.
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
                    if (inputView.checkAllBankInfo()) {
                        // Loading is shown only after the bank fields pass checkAllBankInfo;
                        // otherwise nothing is sent and the dialog stays open.
                        showLoading()
                        val cardInfo = JsonObject()
                        cardInfo.addProperty("accountName", inputView.accountName)
                        cardInfo.addProperty(
                            "accountNumber",
                            inputView.getAccountNumber(oid)
                        )
                        cardInfo.addProperty("bankName", inputView.bankName)
                        cardInfo.addProperty("bankCode", inputView.bankCode)
                        cardInfo.addProperty("oid", oid)
                        cardInfo.addProperty("uid", HttpConfig.getInstance().uid)
                        cardInfo.addProperty("device", "Android")
                        cardInfo.addProperty("deviceId", HttpConfig.getInstance().deviceId)
                        // Sends the reason saved when it was picked, so the cancel still carries
                        // it once the card details are entered.
                        presenter?.cancelOrder(selectedCancelOrderReason, cardInfo)
                    }
                }.create()
        }
        collectBankInfoDialog?.show()
    }



    override fun getOrderCommentsPageSuccess(bean: OrderComments, oid: String) {
        val itemReview = bean.confirmReceiptReminderPopup
        if (itemReview != null) {
            // Built once per activity, so title, text and items come from the first response that
            // had a popup.
            if (confirmReceiptReminderDialog == null) {
                val confirmReceiptBinding =
                    DialogConfirmReceiptReminderBinding.inflate(layoutInflater)
                confirmReceiptBinding.dialogContent.text = itemReview.popupContent ?:
                        TranslationManager.getInstance().getTranslationByKey("review.popup.content",R.string.review_dialog_content)

                if (confirmReceiptBinding.dialogRvItems.itemDecorationCount == 0) {
                    val listDecoration = DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL)
                    ContextCompat.getDrawable(mActivity, R.drawable.item_divider_order_item)?.let {
                        listDecoration.setDrawable(it)
                    }
                    confirmReceiptBinding.dialogRvItems.addItemDecoration(listDecoration)
                }
                val adapter = OrderReviewDialogItemAdapter()
                // A null picture list becomes an empty list, so the dialog still shows with no
                // items.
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
                        // This dialog is not dismissed here; confirmReceiptAndReviewSuccess
                        // dismisses it and routes onward.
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
            // Shown and reported as viewed on every call, including reuse of the cached dialog.
            confirmReceiptReminderDialog?.show()
            ReportPointManager.getInstance().reportReviewPopupView("orderdetail")
        } else {
            // Only exactly one pending SKU opens the single review page; null, 0 or 2+ open the
            // combined review page.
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

    override fun getOrderCommentsPageFailed(msg: String?) {
        LogUtil.d("msg = $msg")
    }

    override fun confirmReceiptAndReviewSuccess(bean: OrderComments, oid: String) {
        confirmReceiptReminderDialog?.dismiss()
        // Same routing rule as getOrderCommentsPageSuccess: only a count of 1 goes to
        // write_review.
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

    override fun confirmReceiptAndReviewFailed(msg: String?) {
        LogUtil.d("msg = $msg")
    }


    private fun setCountDownBottomButton(bean: OrderDetailNewBean?) {
        // The countdown appears only for a positive payDeadline; null or 0 hides it.
        if (bean?.payDeadline != null
            && bean.payDeadline!! > 0
        ) {
            countDownSecond = bean.payDeadline!!

            binding.llCountDown?.visibility = View.VISIBLE

            payRemindTips =
                if (bean.payRemindTips?.isEmpty() != false) {
                    getString(R.string.clock) + TranslationManager.getInstance()
                            .getTranslationByKey("orders.details.orderCancelNotice",R.string.order_will_be_cancelled_after)
                } else {
                    bean.payRemindTips.toString()
                }
            // The trailing space separates the tip text from the countdown string appended after
            // it.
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
            // The listener is created once and removed before being re-added, so repeated calls
            // never register it twice with the shared timer.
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
            binding.llCountDown?.visibility = View.GONE
        }

        // Clear old buttons first, since this runs again whenever the detail is refreshed.
        binding.llBtnContainer?.removeAllViews()

        //横向or纵向布局
        when (presenter?.visibleButtonNum) {
            0 -> binding.llBtnContainer?.visibility = View.GONE
            2 -> {
                if (biggerThanHalf()) {
                    setLinearLayoutVertical()
                } else {
                    setLinearLayoutHorizontal()
                }
            }
            else -> setLinearLayoutVertical()
        }
        binding.llBtnContainer?.requestLayout()
    }


    /**
     * 横向布局,只有两个按钮时才走这个方法
     */
    private fun setLinearLayoutHorizontal() {
        binding.llBtnContainer?.visibility = View.VISIBLE
        binding.llBtnContainer?.orientation =
            LinearLayout.HORIZONTAL
        binding.llBtnContainer?.removeAllViews()
        presenter?.buttonList?.forEachIndexed { index, it ->
            //按钮根部局
            val itemButtonBinding = ItemOdButtonBinding
                .inflate(layoutInflater)
            itemButtonBinding.tvButton.visibility = View.VISIBLE
            setButtonTextClick(itemButtonBinding.tvButton, it)
            // Two equal widths that fill the screen minus 40dp of padding and one 8dp gap.
            // Example: 1080px wide at density 3 gives (1080 - 120 - 24) / 2 = 468px each.
            val maxWith =
                (ScreenUtils.getScreenWidth(this) - Util.dip2px(
                    40f
                ) - Util.dip2px(BTN_SPACE_HORIZONTAL_HORIZONTAL_LAYOUT)) / 2
            val layoutParams = itemButtonBinding.tvButton.layoutParams as ViewGroup.MarginLayoutParams
            itemButtonBinding.tvButton.width = maxWith
            when (index) {
                // Only buttons after the first get the 8dp start margin, so the gap appears once,
                // between the two.
                0 -> layoutParams.marginStart = 0
                else -> layoutParams.marginStart =
                    Util.dip2px(BTN_SPACE_HORIZONTAL_HORIZONTAL_LAYOUT)
            }
            layoutParams.height = Util.dip2px(BTN_HEIGHT)
            itemButtonBinding.tvButton.layoutParams = layoutParams
            // The last button is the primary one (black with white text); the others are white
            // with black text.
            if (index == presenter?.buttonList?.lastIndex) {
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

}

/**
 * Both values are in dp and are converted with Util.dip2px before use.
 */
private const val BTN_HEIGHT = 40f
private const val BTN_SPACE_HORIZONTAL_HORIZONTAL_LAYOUT = 8f
