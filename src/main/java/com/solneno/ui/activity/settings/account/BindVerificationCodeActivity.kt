/*
 * Collects a verification code sent to a phone number or email address and submits it to one of
 * three view-model calls. The calls are rebind verification, signed bind, and plain bind. Routed
 * extras fill the annotated fields first. initView then derives phone or email mode from
 * thirdSource, starts the resend countdown, and wires the code input and buttons. leftTime is
 * shared by the main-looper countdown handler, the resend click guard and the send-code observer.
 * startObserver turns each view-model result into a countdown restart, an event plus finish, or
 * navigation to the add-phone or add-email route carrying the returned signature.
 */
package com.solneno.ui.activity.settings.account

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.comments.BindEvent
import app.comments.RebindEvent
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcBindVerificationCodeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.widget.CodeInputText
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus

@Route(path = "/user/bindVerificationCode")
class BindVerificationCodeActivity
    : BaseVMDialogActivity<BindVerificationCodeViewModel,
    AcBindVerificationCodeBinding>(), View.OnClickListener {
    // True only when thirdSource equals "PHONE". It picks the phone or email variant for
    // submitting, resending and post-rebind navigation.
    private var phoneMode: Boolean = false
    // Created lazily by startCountdown and dropped in onDestroy.
    private var countdownHandler: Handler? = null
    // The message id for countdown ticks, so that removeMessages cancels only tick messages.
    private val countdownWhat = 1

    @JvmField
    @Autowired(name = "third_source")
    var thirdSource: String = ""

    @JvmField
    @Autowired(name = "PHONE")
    var phone: String = ""

    @JvmField
    @Autowired(name = "country_code")
    var countryCode: String = ""

    @JvmField
    @Autowired(name = "phone_code")
    var phoneCode: String = ""

    @JvmField
    @Autowired(name = "EMAIL")
    var email: String = ""

    @JvmField
    @Autowired(name = "edmAgree")
    var edmAgreed: Boolean = true

    @JvmField
    @Autowired(name = "allow_Receiving_Messages")
    var allowReceivingMessages: Boolean = false

    // Seconds left before a resend is allowed. Values of 0 or below are replaced by 60 when the
    // countdown starts. The resend click acts only when this is exactly 0.
    @JvmField
    @Autowired(name = "left_time")
    var leftTime: Int = 0

    // When false, the consent flag is submitted as null instead of allowReceivingMessages or
    // edmAgreed.
    @JvmField
    @Autowired(name = "HAS_RECEIVE")
    var hasReceived: Boolean = false

    // Not used for submission; it is only forwarded to the add-phone route after a successful
    // rebind verification.
    @JvmField
    @Autowired(name = "phone_verification_rules")
    var phoneVerificationRules: VerificationRuleBean? = null

    @JvmField
    @Autowired(name = "show_edg")
    var showEdg: Boolean = false

    @JvmField
    @Autowired(name = "REBIND_VERIFY")
    var rebindVerify: Boolean = false

    @JvmField
    @Autowired(name = "REBIND_EMAIL")
    var rebindEmail: Boolean = false

    @JvmField
    @Autowired(name = "REBIND_PHONE")
    var rebindPhone: Boolean = false

    @JvmField
    @Autowired(name = "REBIND_SIGNATURE")
    var rebindSignature: String = ""


    private fun initView() {
        // TextUtils.equals is null-safe. Any source other than "PHONE", including the empty
        // default, falls into email mode.
        phoneMode = TextUtils.equals(thirdSource, "PHONE")
        val paramsMap = mutableMapOf<String, String>()
        // Both branches use the same translation key and fill its "number" parameter. Phone mode
        // uses the phone number and email mode uses the email address.
        val codeInputTip = if (phoneMode) {
            paramsMap["number"] = phone
            TranslationManager.formatTranslation(
                "login.sign.codeValid",
                R.string.login_sign_codeValid, paramsMap
            )
        } else {
            paramsMap["number"] = email
            TranslationManager.formatTranslation(
                "login.sign.codeValid",
                R.string.login_sign_codeValid, paramsMap
            )
        }

        binding.titleText.text = codeInputTip
        // With left_time absent, leftTime is 0 and becomes 60, giving a 60-second countdown.
        if (leftTime <= 0) {
            leftTime = 60
        }
        startCountdown()

        // Registered before the input listener so that losing the keyboard also clears the code
        // field's focus.
        monitorSoftInputState()

        binding.codeInput.setInputListener(object : CodeInputText.CodeInputListener {
            override fun onCodeComplete(isComplete: Boolean) {
                // Nothing is submitted until every code box is filled. rebindVerify is checked
                // first, so it wins over rebindPhone or rebindEmail when several flags are set.
                if (isComplete) {
                    binding.codeInput.clearFocusAndHideKeyboard(true)
                    if (phoneMode) {
                        if (rebindVerify) {
                            // Example: hasReceived=false with allowReceivingMessages=true still
                            // sends null.
                            val receiveMsg = if (hasReceived) allowReceivingMessages else null
                            viewModel.rebindThirdAccount(
                                "PHONE", "", null,
                                phone, "", "", receiveMsg,
                                binding.codeInput.getText()
                            )
                        } else if (rebindPhone) {
                            val receiveMsg = if (hasReceived) allowReceivingMessages else null
                            // The signed variant also passes rebindSignature, the value the
                            // rebind-verification branch forwards to the add-phone and add-email
                            // routes.
                            viewModel.bindThirdAccountSigned(
                                "PHONE", "", null,
                                phone, phoneCode, countryCode, receiveMsg,
                                binding.codeInput.getText(), rebindSignature
                            )
                        } else {
                            val receiveMsg = if (hasReceived) allowReceivingMessages else null
                            viewModel.bindThirdAccount(
                                "PHONE", "", null,
                                phone, phoneCode, countryCode, receiveMsg,
                                binding.codeInput.getText()
                            )
                        }
                    } else {
                        if (rebindVerify) {
                            // The email path submits "CODE" with the email address. All phone
                            // fields are empty and the phone-consent slot is null.
                            val edmAgreeMsg = if (hasReceived) edmAgreed else null
                            viewModel.rebindThirdAccount(
                                "CODE", email, edmAgreeMsg,
                                "", "",
                                "", null, binding.codeInput.getText()
                            )
                        } else if (rebindEmail) {
                            val edmAgreeMsg = if (hasReceived) edmAgreed else null
                            viewModel.bindThirdAccountSigned(
                                "CODE", email, edmAgreeMsg,
                                "", "", "", null,
                                binding.codeInput.getText(), rebindSignature
                            )
                        } else {
                            val edmAgreeMsg = if (hasReceived) edmAgreed else null
                            viewModel.bindThirdAccount(
                                "CODE", email, edmAgreeMsg,
                                "", "", "", null,
                                binding.codeInput.getText()
                            )
                        }
                    }
                }
            }
        })

        binding.firstImage.setOnClickListener(this)
        binding.secondImage.setOnClickListener(this)
        binding.actionText.setOnClickListener(this)
    }

    private fun monitorSoftInputState() {
        val contentView: View = findViewById<View>(android.R.id.content)!!
        // The listener returns the insets unchanged, so other inset handling still sees them. A
        // zero bottom IME inset means the keyboard is hidden.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val imeVisible = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom != 0
            if (!imeVisible) {
                binding.codeInput.clearFocusAndHideKeyboard()
            }
            insets
        }
    }

    private fun updateCountdownText() {
        val resendCodeText = TranslationManager.getTranslationOrResource(
            "login.code.sent", R.string.login_code_sent
        )
        // The dimmed alpha marks the button as waiting. With leftTime 42, the text reads as the
        // "sent" label followed by "(42)".
        binding.actionText.alpha = 0.4f
        binding.actionText.text = TextUtils.concat(resendCodeText, "(", leftTime.toString(), ")")
    }

    private fun startCountdown() {
        updateCountdownText()
        // The handler is created once and reused; a later call after a resend replaces any
        // pending tick with a new one.
        if (countdownHandler == null) {
            // A single handler on the main looper, so ticks run on the UI thread and may touch
            // binding.
            countdownHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // Each tick removes one second. Starting from 60, the 60th tick leaves exactly
                    // 0. The label then switches to "send again" at full alpha and no further tick
                    // is posted, which ends the loop.
                    --leftTime

                    if (leftTime > 0) {
                        updateCountdownText()
                        countdownHandler?.sendEmptyMessageDelayed(countdownWhat, 1000)
                    } else {
                        binding.actionText.alpha = 1.0f
                        binding.actionText.setTextOrResource(
                            "login.code.sendAgain",
                            R.string.login_code_sendAgain
                        )
                    }
                }
            }
        }
        // Clearing any pending tick first keeps a resend from running two tick chains at once,
        // which would count down twice as fast.
        countdownHandler?.removeMessages(countdownWhat)
        countdownHandler?.sendEmptyMessageDelayed(countdownWhat, 1000)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The close action finishes without posting anything. secondImage first posts a
            // BindEvent built with the no-argument constructor.
            R.id.firstImage -> finish()
            R.id.secondImage -> {
                EventBus.getDefault().post(BindEvent())
                finish()
            }

            // Taps are ignored while the countdown runs. The "sending" label stays until the
            // send-code observer restarts the countdown. On failure leftTime remains 0, so the
            // user can tap again.
            R.id.actionText ->
                if (leftTime == 0) {
                    binding.actionText.text =
                        TranslationManager.getTranslationOrResource(
                            "login.code.sending",
                            R.string.login_code_sending
                        )
                    if (phoneMode) {
                        viewModel.sendPhoneCode(
                            phone, phoneCode,
                            countryCode
                        )
                    } else {
                        viewModel.sendEmailCode(email)
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so that no tick decrements leftTime or touches binding after the
        // activity is destroyed.
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        AppUtils.hideKeyboardIfActive(mActivity)
    }

    override fun startObserver() {
        // A null or non-positive ttl falls back to 60. For example, ttl 120 gives a 120-second
        // countdown, while a missing ttl gives 60.
        viewModel.sendCodeResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val sendCodeBean = it.data
                // 验证码有效时长
                leftTime = SafeValues.intOrZero(sendCodeBean?.ttl)
                leftTime = if (leftTime <= 0) 60 else leftTime // 无效数值保护，默认 60 秒
                startCountdown()
            } else {
                val error = it.error
                ToastUtils.showShortToast(error?.msg)
            }
        }
        viewModel.bindSuccessResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val bindSuccess = it.data
                // Posts a BindEvent carrying success and the server's success text, requests a
                // user-info refresh, then closes.
                EventBus.getDefault().post(BindEvent(true, bindSuccess?.successText))
                viewModel.fetchUserInfo()
                finish()
            } else {
                val error = it.error
                ToastUtils.showShortToast(error?.msg)
            }
        }
        viewModel.rebindSuccessResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val result = it.data
                // 签名
                val signature = result?.signature.toString()
                // 跳转绑定页面
                if (phoneMode) {
                    ARouter.getInstance()
                        .build("/user/addPhone")
                        .withParcelable(
                            "phone_verification_rules",
                            phoneVerificationRules
                        )
                        .withBoolean("REBIND_VERIFY", rebindVerify)
                        .withString("REBIND_SIGNATURE", signature)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/user/addEmail")
                        .withBoolean("show_edg", showEdg)
                        .withBoolean("REBIND_VERIFY", rebindVerify)
                        .withString("REBIND_SIGNATURE", signature)
                        .navigation()
                }
                // This screen finishes after navigating, so it does not stay on the back stack
                // behind the add page.
                finish()
            } else {
                val error = it.error
                ToastUtils.showShortToast(error?.msg)
            }
        }
        viewModel.tokenResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                // Unlike the bind result, this posts a RebindEvent, then requests a user-info
                // refresh and finishes.
                EventBus.getDefault().post(RebindEvent(true))
                viewModel.fetchUserInfo()
                finish()
            } else {
                val error = it.error
                ToastUtils.showShortToast(error?.msg)
            }
        }
    }

    // Supplies this screen's view binding, inflated from the layout without a parent.
    override fun initBinding(inflater: LayoutInflater): AcBindVerificationCodeBinding =
        AcBindVerificationCodeBinding.inflate(inflater)
}
