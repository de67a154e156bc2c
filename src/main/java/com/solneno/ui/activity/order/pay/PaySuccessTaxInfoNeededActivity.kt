/*
 * Shows a payment result screen built from fields that ARouter injects from the launching intent.
 * initView sets the top bar and button labels and builds a clickable instruction line. It shows
 * the tax block only when the injected pay info asks for it. The message button opens the tax-info
 * form, and back navigation opens order detail before closing.
 */
package com.solneno.ui.activity.order.pay

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcPaymentSuccessTaxNeededBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.PayShowInfoBean
import com.solneno.ui.bean.StatusBean
import app.comments.CloseEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.UrlRouter
import cider.lib.utils.CommonUtils.value as booleanOrFalse
import app.util.nonNull as nonNullString
import app.util2.RichTextBuilder

@Route(path = "/cider/pay_success_payment")
class PaySuccessTaxInfoNeededActivity : BaseBindingActivity<AcPaymentSuccessTaxNeededBinding>() {

    @JvmField @Autowired(name = "pay_success_desc_key")
    var payDescStatus: StatusBean? = null

    @JvmField @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    @JvmField @Autowired(name = "tax_info_country_code")
    var taxCountryCode: String? = null

    @JvmField @Autowired(name = "pay_show_info_bean")
    var payShowInfo: PayShowInfoBean? = null

    /**
     * The base activity reads this routed flag; it stays null unless the launching intent carried
     * isAppStartRouter.
     */
    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun initBinding(
        layoutInflater: LayoutInflater
    ): AcPaymentSuccessTaxNeededBinding {
        return AcPaymentSuccessTaxNeededBinding.inflate(layoutInflater)
    }

    override fun isAutonomousLayout(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setTopBarTitle("checkout.nav.payment", R.string.m_cider_payment_payment)
        setTopRightView(false, false)
        binding.actionText.setTextOrResource("pcc.description.fillCustomClearance",
            R.string.m_cider_pcc_description_fill_custom_clearance)

        binding.messageText.setTextOrResource("checkout.payment.fillMyTaxInfo",R.string.m_cider_payment_fill_my_tax_info_message).toUpperCaseText()

        binding.amountText.toUpperCaseText()

        val fullText = TranslationManager.getTranslationOrResource(
            "order.PCC.instructionContent3",
            R.string.m_cider_pcc_instruction_content_3
        )
        if (!TextUtils.isEmpty(fullText)) {
            // The instruction is split at the first '(' and the first ')'. For example, "ab (cd)
            // ef" gives before "ab (", link "cd" and after ") ef", so the brackets stay with the
            // plain text and only cd becomes tappable. Text lacking either bracket is not set
            // here.
            if (fullText!!.contains("(") && fullText.contains(")")) {
                val startIndex = fullText.indexOf("(")
                val endIndex = fullText.indexOf(")")

                // 字符串截取
                val before = fullText.substring(0, startIndex + 1)
                val linkText = fullText.substring(startIndex + 1, endIndex)
                val after = fullText.substring(endIndex, fullText.length)

                // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the
                // link would render but not respond.
                binding.taxInfoBinding.instructionText.movementMethod = LinkMovementMethod.getInstance()
                // The colour calls are interleaved with the segments: colorPrimary after the
                // leading text, red after the link, and colorPrimary after the trailing text. The
                // link part goes through Html.fromHtml, so markup in the translation is rendered.
                binding.taxInfoBinding.instructionText.text = RichTextBuilder.create(before)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
                    .append(Html.fromHtml(linkText, Html.FROM_HTML_MODE_LEGACY))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A tap dispatches a fixed web address through UrlRouter, with this
                            // activity as context.
                            UrlRouter.getInstance().dispatch(
                                mActivity,
                                "https://unipass.customs.go.kr/csp/persIndex.do"
                            )
                        }
                    }).setForegroundColor(resources.getColor(R.color.red)).append(after)
                    .setForegroundColor(resources.getColor(R.color.colorPrimary)).build()
            }
        }

        // Opens the tax-info form with the same status bean and its oid. When the status is null
        // the route is still sent, with the oid taken from nonNullString.
        binding.messageText.setOnClickListener { view: View ->
            ARouter.getInstance().build("/cider/pay_fill_my_tax_info")
                .withParcelable("pay_success_desc_key", payDescStatus)
                .withString("oid", payDescStatus?.oid.nonNullString())
                .navigation()
        }

        // Visibility is decided once, from the injected payShowInfo. needTaxInfo and checkIsKorea
        // must both come out true, otherwise the block is GONE.
        if (payShowInfo?.needTaxInfo.booleanOrFalse()  && payShowInfo?.checkIsKorea.booleanOrFalse()) {
            binding.taxInfoBinding.root.visibility = View.VISIBLE
        } else {
            binding.taxInfoBinding.root.visibility = View.GONE
        }
    }

    override fun onBackPress() {
        // When a status is present, order detail for its oid is opened before this screen
        // finishes; without one the screen just closes.
        if (payDescStatus != null) {
            ARouter.getInstance().build("/order/detail")
                .withString("oid", payDescStatus!!.oid).navigation()
        }
        finish()
    }

    override fun topBackClick() {
        onBackPress()
    }

    /**
     * Finishes on any CloseEvent posted to EventBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeMySelf(event: CloseEvent?) {
        finish()
    }
}
