/*
 * Displays the convenience-store payment details for one order: amount, expiry, payment code,
 * confirmation number and a tappable list of instructions. The data either arrives ready-made in
 * the payment_apply_information route extra or, when an oid is given, is fetched by
 * StorePaymentVM.fetchApplyPayment. In that case startObserver passes a success to
 * onApplyPaymentLoaded and any other result to onApplyError. bindPaymentInfo fills the screen only
 * once, using instructionAdapter as its already-bound flag. Leaving through the back key or the
 * title bar goes through a confirmation dialog.
 */
package com.solneno.ui.activity.order.pay.store

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcStorePaymentBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.raw.ApplyPaymentBean
import com.solneno.widget.dialog.TransInfoDialog
import event.PaymentFailedEvent
import app.route.RouterHelper
import app.util2.AppUtils
import app.util2.TimeUtils
import org.greenrobot.eventbus.EventBus
import app.util2.ToastUtils

/**
 * 超市支付
 */
@Route(path = "/payment/store")
class StorePaymentActivity : BaseVMActivity<StorePaymentVM, AcStorePaymentBinding>(),
    BaseQuickAdapter.OnItemClickListener<ApplyPaymentBean.InstructionBean> {
    @JvmField
    @Autowired(name = "payment_apply_information")
    var paymentApplyInformation: ApplyPaymentBean? = null
    /**
     * Kept as a field so the copy button's click listener reads the value stored by
     * bindPaymentInfo.
     */
    private var paymentCode: String? = null
    private var confirmationNumber: String? = null
    private var instructionAdapter: PaymentInstructionAdapter? = null

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.setTitle(
            "checkout.payment.jaTitle",
            R.string.checkout_payment_japan_convenience_title
        )
        // initView branches on orderId, so it relies on the route fields already holding their
        // values at this point.
        initView()
    }

    //订单号 （可不传）
    @JvmField
    @Autowired(name = "oid")
    var orderId: String = ""

    //支付方式 （可不传）
    @JvmField
    @Autowired(name = "pay_type")
    var payType: String = ""

    private fun onApplyPaymentLoaded(applyInformation: ApplyPaymentBean?) {
        hideLoading()
        bindPaymentInfo(applyInformation)
    }

    /**
     * 初始化视图
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {


        // An empty orderId means no backend lookup: the screen shows only what
        // paymentApplyInformation carried in.
        if (TextUtils.isEmpty(orderId)) {
            //未在路线栈提供数据 只处理显示
            bindPaymentInfo(paymentApplyInformation)
        } else {
            //没有传递信息 去后台查询数据
            showLoading()
            viewModel.fetchApplyPayment(orderId, payType)
        }
    }

    fun bindPaymentInfo(applyInformation: ApplyPaymentBean?) {
        // The null adapter works as a run-once flag: after the first call binds the views and
        // creates the adapter, later calls change nothing.
        if (instructionAdapter == null) {
            // The amount text is the currency, the currency sign and the amount's integer form
            // joined with no separator.
            binding.dateText.setText(
                (TextUtils.concat(
                    applyInformation?.currency,
                    applyInformation?.applyInformation?.currencySign,
                    applyInformation?.amount?.toInt().toString()
                ))
            )
            val dateText: HashMap<String, String?> =
                HashMap<String, String?>()
            // Appending "000" to expiresAt as text scales it by 1000 (for example "1700" becomes
            // "1700000") before formatDateSlashes formats it. The result fills the Expiration
            // placeholder of the translated info text.
            dateText["Expiration"] =
                TimeUtils.formatDateSlashes(applyInformation?.applyInformation?.expiresAt + "000")
            val translateText: String = TranslationManager.formatTranslation(
                "checkout.payment.jaInfo2",
                R.string.checkout_payment_japan_convenience_info2, dateText
            )
            binding.totalText.setText(translateText)
            paymentCode = applyInformation?.applyInformation?.paymentCode
            binding.statusText.setText(paymentCode)
            // The listener reads the paymentCode field at click time, not a copy taken when the
            // listener was set.
            binding.imageTwo.setOnClickListener({ v: View? ->
                AppUtils.copyToClipboard(mActivity, paymentCode)
                ToastUtils.showTranslatedToast(
                    "static.common.copied",
                    R.string.static_common_copied
                )
            })
            confirmationNumber = applyInformation?.applyInformation?.confirmationNumber
            // 每四位加两个空格分隔显示
            binding.titleText.setText(
                confirmationNumber?.replace("(.{4})".toRegex(), "$1  ")
            )
            binding.imageOne.setOnClickListener { v ->
                AppUtils.copyToClipboard(mActivity, confirmationNumber)
                ToastUtils.showTranslatedToast(
                    "static.common.copied",
                    R.string.static_common_copied
                )
            }
            instructionAdapter = PaymentInstructionAdapter()
            instructionAdapter?.submitList(applyInformation?.applyInformation?.instructions)
            // Item clicks come back to this activity's onClick, which opens each instruction's
            // redirectUrl.
            instructionAdapter?.setOnItemClickListener(this)
            binding.recyclerView.setAdapter(instructionAdapter)
        }
    }

    override fun initBinding(inflater: LayoutInflater): AcStorePaymentBinding {
        return AcStorePaymentBinding.inflate(inflater)
    }


    /**
     * The loading indicator is hidden, PaymentFailedEvent is posted on EventBus.getDefault(), and
     * the screen closes.
     */
    fun onApplyError(msg: String?) {
        hideLoading()
        ToastUtils.showShortToast(msg)
        EventBus.getDefault().post(PaymentFailedEvent())
        finish()
    }


    @SuppressLint("MissingSuperCall")
    override fun onBackPress() {
        // The system back key shows the same exit confirmation as the title bar instead of closing
        // the screen, because super is not called.
        topBackClick()
    }

    override fun topBackClick() {
        // Only the positive button leaves the screen (finish, then dismiss); the cancel button
        // just dismisses the dialog and the user stays.
        TransInfoDialog.TransInfoBuilder(this)
            .setContent(
                TranslationManager.getTranslationOrResource(
                    "checkout.payment.exit",
                    R.string.checkout_payment_exit
                )
            )
            .setOkText(
                TranslationManager.getTranslationOrResource(
                    "review.exit.no",
                    R.string.review_exit_no
                )
            )
            .setPrimaryIcon(ContextCompat.getDrawable(this, R.drawable.icon_pop_close))
            .setOkTextColor(ContextCompat.getColor(this, R.color.color_E39A00))
            .setOkFont(3)
            .setPositiveClickListener { dialog, view ->
                finish()
                dialog.dismiss()
            }
            .setCancelText(
                TranslationManager.getTranslationOrResource(
                    "review.exit.yes",
                    R.string.review_exit_yes
                )
            )
            .setCancelTextColor(ContextCompat.getColor(this, R.color.color_ED2800))
            .setCancelFont(2)
            .setSecondaryIcon(null)
            .setCancelBtnListener { d, v -> d.dismiss() }.build()
            .show()
    }

    override fun startObserver() {
        // Any status other than SUCCESS counts as a failure and closes the screen. The error may
        // be null, in which case a null message goes to the toast.
        viewModel.applyPaymentData
            .observe(this) { result ->
                if (result.status == DataStatus.SUCCESS) {
                    val data = result.data
                    onApplyPaymentLoaded(data)
                } else {
                    val error = result.error
                    onApplyError(error?.msg)
                }
            }
    }

    override fun onClick(
        adapter: BaseQuickAdapter<ApplyPaymentBean.InstructionBean, *>,
        view: View,
        position: Int,
    ) {
        val item: ApplyPaymentBean.InstructionBean? = adapter.getItem(position)
        // Opens the tapped instruction's redirectUrl through the router's default web-URL
        // handling.
        RouterHelper.openWebUrlDefault(item?.redirectUrl)
    }
}
