/*
 * Runs the screen where a user types a verification code sent to an email address or phone number,
 * then logs them in or registers them. The route extras in the fields choose email or phone mode,
 * fill the title text and are passed to the view model for resending and checking codes. A
 * main-looper handler counts leftTime down once per second on the resend label, and a resend is
 * only sent once leftTime is zero. View model results come back through startObserver, and a
 * successful login posts a FinishEvent on the event bus, which finishSelf handles.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcLoginEnterVerificationCodeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.widget.CodeInputText
import app.util.LocaleUtils
import app.util.SafeValues
import app.comments.FinishEvent
import app.util2.AppUtils
import app.util2.Logger2
import app.util2.SessionManager
import app.util2.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

@Route(path = "/cider/login/verificationCode")
class LoginVerificationCodeActivity :
    BaseVMDialogActivity<LoginVerificationCodeViewModel, AcLoginEnterVerificationCodeBinding>() {

    /**
     * The one message code used for every countdown tick, so removeMessages can cancel a queued
     * tick before a new one is queued.
     */
    private val messageWhat: Int = 1

    /**
     * Created on the first startCountdown call and reused after that; onDestroy clears it so no
     * tick runs after the screen is gone.
     */
    private var handler: Handler? = null

    @JvmField
    @Autowired(name = "input_email")
    var inputEmail: String = ""

    @JvmField
    @Autowired(name = "input_phone_with_phone_code")
    var inputPhoneWithPhoneCode: String = ""

    @JvmField
    @Autowired(name = "user_select_phone_code")
    var userSelectPhoneCode: String = ""

    @JvmField
    @Autowired(name = "user_country_code")
    var userCountryCode: String = ""

    @JvmField
    @Autowired(name = "input_phone")
    var inputPhone: String = ""

    @JvmField
    @Autowired(name = "login_register_source")
    var loginRegisterSource: String = ""

    @JvmField
    @Autowired(name = "show_phone_policy_compliance")
    var showPhonePolicyCompliance: Boolean = false

    /**
     * Kept as a string and passed unchanged to verifyPhoneCode.
     */
    @JvmField
    @Autowired(name = "checked_phone_policy")
    var checkedPhonePolicy: String = "0"

    @JvmField
    @Autowired(name = "codeReceiveText")
    var codeReceiveText: String = ""

    @JvmField
    @Autowired(name = "curr_is_email")
    var currIsEmail: Boolean = true

    @JvmField
    @Autowired(name = "edmAgree")
    var edmAgree = 1

    /**
     * Seconds left before a resend is allowed; initView turns zero or negative values into 60.
     */
    @JvmField
    @Autowired(name = "left_time")
    var leftTime = 0

    @JvmField
    @Autowired(name = "login_from_h5")
    var loginFromH5: Boolean = false

    @JvmField
    @Autowired(name = "verificationMsg")
    var verificationMsg: String = ""

    /**
     * A positive ttl from the server sets the countdown, otherwise it falls back to 60: ttl 90
     * gives 90, and a null or 0 ttl gives 60. In phone mode the result only hides the loading
     * view.
     */
    private fun onEmailSendCodeSuccess(bean: SendCodeBean?) {
        hideLoading()
        if (currIsEmail) {
            leftTime = if (SafeValues.intOrZero(bean?.ttl) > 0) SafeValues.intOrZero(bean?.ttl) else 60
            startCountdown()
        }
    }

    /**
     * Puts the resend label back to full opacity with the send-again text. leftTime is still 0, so
     * the next tap can try again.
     */
    private fun onEmailSendCodeFailed(message: String) {
        hideLoading()
        ToastUtils.showShortToast(message)
        binding.resendText.alpha = 1.0f
        binding.resendText.setTextOrResource("login.code.sendAgain", 2131953283)
    }

    private fun onPhoneSendCodeSuccess(bean: SendCodeBean?) {
        hideLoading()
        if (!currIsEmail) {
            leftTime = if (SafeValues.intOrZero(bean?.ttl) > 0) SafeValues.intOrZero(bean?.ttl) else 60
            startCountdown()
        }
    }

    private fun onPhoneSendCodeFailed(message: String) {
        hideLoading()
        ToastUtils.showShortToast(message)
        binding.resendText.alpha = 1.0f
        binding.resendText.setTextOrResource("login.code.sendAgain", 2131953283)
    }

    /**
     * A zero bottom IME inset is taken to mean the keyboard is hidden, and then the code input
     * loses focus. The insets are returned unconsumed.
     */
    private fun setupImeInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { _, insets ->
            val imeVisible = insets
                .getInsets(WindowInsetsCompat.Type.ime())
                .bottom != 0

            if (!imeVisible) {
                binding.codeInput.clearFocusAndHideKeyboard()
            }
            insets
        }
    }

    private fun initView() {
        binding.iconFirst.setOnClickListener { finish() }

        // Unlike iconFirst, which closes only this screen, this posts FinishEvent first so every
        // subscriber to it also closes.
        binding.iconSecond.setOnClickListener {
            // 发布finish事件
            EventBus.getDefault().post(FinishEvent())
            finish()
        }

        // Builds the "number" placeholder for the title: the email in email mode, the phone string
        // in phone mode.
        val param: MutableMap<String, String?> = HashMap()
        if (currIsEmail) {
            param["number"] = inputEmail
        } else {
            // In RTL layouts a phone string shaped like "code number" is split on its single
            // space, and the code is wrapped with wrapRtl. Any other shape is shown as given.
            if (LocaleUtils.isRtlLayout()) {
                val split: List<String> = inputPhoneWithPhoneCode.split(" ")
                if (split.size == 2) { //正常格式
                    val wrappedCode = LocaleUtils.wrapRtl(split[0])
                    val number = split[1]
                    // Numbers longer than 7 characters are grouped 3-3-rest, which also keeps
                    // every substring index in range. For example, 501234567 becomes "501 234
                    // 567", while a 7-character number stays unsplit.
                    if (number.length > 7) { //号码超过7位时分段显示
                        val groupedNumber = "${number.substring(0, 3)} ${
                            number.substring(
                                3,
                                6
                            )
                        } ${number.substring(6)}"
                        param["number"] = "${wrappedCode} $groupedNumber"
                    } else {
                        param["number"] = inputPhoneWithPhoneCode
                    }
                } else {
                    param["number"] = inputPhoneWithPhoneCode
                }
            } else {
                param["number"] = inputPhoneWithPhoneCode
            }
        }

        val mainTitle = TranslationManager.formatTranslation(
            "login.sign.codeValid",
            2131952564,
            param
        )
        binding.titleText.text = mainTitle

        if (verificationMsg.isNotBlank()) {
            binding.helpText.visibility = View.VISIBLE
            binding.helpText.text = SafeValues.nonNullString(verificationMsg)
        } else {
            binding.helpText.visibility = View.GONE
        }

        // In email mode the timer text offers password login instead. It passes the email, source,
        // H5 flag and edmAgree to the password route with its own transition.
        if (currIsEmail) {
            binding.timerText.visibility = View.VISIBLE
            binding.timerText.text = TranslationManager.getTranslationOrResource(
                "login.password.loginWithPassword",
                2131952562
            )
            binding.timerText.setOnClickListener {
                ARouter.getInstance().build("/cider/login/password")
                    .withString("input_email", inputEmail)
                    .withString("login_register_source", loginRegisterSource)
                    .withTransition(com.solneno.R.anim.login_verification_code_activity_enter_0082, com.solneno.R.anim.login_verification_code_activity_exit_0081)
                    .withBoolean("login_from_h5", loginFromH5)
                    .withInt("edmAgree", edmAgree)
                    .navigation()
            }
        } else {
            binding.timerText.visibility = View.GONE
        }

        if (leftTime <= 0) {
            leftTime = 60
        }

        // The countdown starts as soon as the screen opens, so resend is blocked at first.
        startCountdown()

        binding.resendText.setOnClickListener {
            // Taps during the countdown are ignored. The label shows the sending text, and the
            // result comes back through emailCodeResult or phoneCodeResult.
            if (leftTime == 0) {
                binding.resendText.text =
                    TranslationManager.getTranslationOrResource("login.code.sending", 2131953285)

                if (currIsEmail) {
                    viewModel.sendEmailCode(inputEmail)
                } else {
                    viewModel.sendPhoneCode(inputPhone, userSelectPhoneCode, userCountryCode)
                }
            }
        }

        binding.codeInput.setInputListener(object : CodeInputText.CodeInputListener {
            override fun onCodeComplete(complete: Boolean) {
                // Once the full code is entered, the keyboard is hidden, loading is shown and the
                // code is checked; the outcome comes back through loginResult.
                if (complete) {
                    binding.codeInput.clearFocusAndHideKeyboard(true)

                    val code = binding.codeInput.getText()
                    showLoading()
                    if (currIsEmail) {
                        viewModel.verifyEmailCode(
                            code,
                            inputEmail,
                            loginRegisterSource
                        )
                    } else {
                        viewModel.verifyPhoneCode(
                            code,
                            inputPhone,
                            userSelectPhoneCode,
                            userCountryCode,
                            loginRegisterSource,
                            showPhonePolicyCompliance,
                            checkedPhonePolicy
                        )
                    }
                }
            }
        })

        setupImeInsetsListener()

    }

    /**
     * realAction decides the path. "Login" starts the session with a false last argument and logs
     * "login". "Register" also tracks the related view, starts the session with true and logs
     * "sign_up" with the method. Any other value does neither. FinishEvent is posted in every
     * case, even when bean is null.
     */
    private fun onLoginSuccess(bean: UserInfoBean?) {
        hideLoading()
        Logger2.logLocation("登录成功...")
        bean?.let {
            val source = viewModel.getSourceType()
            // Only logins from the newComerPopup source mark the user as loaded.
            if ("newComerPopup" == loginRegisterSource) {
                SessionState.getInstance().isUserLoaded = true
            }

            TrackingFacade.getInstance().clearUserTrackingOnLogout(source, loginRegisterSource)

            val map: MutableMap<String, String> = HashMap()
            map["user_id"] = SafeValues.nonNullString(bean.uid)
            if ("Login" == bean.realAction) {
                SessionManager.initializeApp(true, source, false)
                AxonAnalytics.logEvent("login", map)
            } else if ("Register" == bean.realAction) {
                TrackingFacade.getInstance().trackRelatedView(
                    source, loginRegisterSource
                )
                SessionManager.initializeApp(true, source, true)

                if (currIsEmail) map["method"] = "email" else map["method"] = "phone"
                AxonAnalytics.logEvent("sign_up", map)
            }
            // The popup field only decides whether a toast appears; the toast text comes from
            // toastMsg.
            if (!bean.registerSuccessPopUp.isNullOrEmpty()) {
                ToastUtils.showShortToast(bean.toastMsg)
                Logger2.logLocation("注册成功弹窗")
            }
        }
        EventBus.getDefault().post(FinishEvent())
    }

    /**
     * Only hides loading and shows the message; the entered code is left in place.
     */
    fun onLoginFailed(message: String) {
        hideLoading()
        ToastUtils.showShortToast(message)
    }


    /**
     * For each of the three results, any status other than SUCCESS goes to the failure handler. A
     * missing error message goes through SafeValues.nonNullString.
     */
    override fun startObserver() {
        viewModel.emailCodeResult.observe(this) { resultBean ->
            if (resultBean.status == DataStatus.SUCCESS) {
                onEmailSendCodeSuccess(resultBean.data as SendCodeBean?)
            } else {
                onEmailSendCodeFailed(SafeValues.nonNullString(resultBean.error?.msg))
            }
        }

        viewModel.phoneCodeResult.observe(this) { resultBean ->
            if (resultBean.status == DataStatus.SUCCESS) {
                onPhoneSendCodeSuccess(resultBean.data as SendCodeBean?)
            } else {
                onPhoneSendCodeFailed(SafeValues.nonNullString(resultBean.error?.msg))
            }
        }

        viewModel.loginResult.observe(this) { resultBean ->
            if (resultBean.status == DataStatus.SUCCESS) {
                onLoginSuccess(resultBean.data as UserInfoBean?)
            } else {
                onLoginFailed(SafeValues.nonNullString(resultBean.error?.msg))
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater): AcLoginEnterVerificationCodeBinding {
        return AcLoginEnterVerificationCodeBinding.inflate(inflater)
    }

    /**
     * setScene is called with edmAgree only in email mode, before the view is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (currIsEmail)
            viewModel.setScene(edmAgree)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops any queued tick so the handler never touches the binding after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboardIfActive(mActivity)
    }

    /**
     * Shows the current value at once, then queues the first tick one second later. Removing a
     * pending tick first keeps a restart after a resend from running two tick chains side by side.
     * Example with leftTime 3: the label shows "(3)", then "(2)" and "(1)" one second apart, and
     * at 0 it shows send-again at full opacity.
     */
    fun startCountdown() {
        updateCountdownText()
        if (handler == null) {
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // Each tick counts down by one and re-queues itself only while time remains,
                    // so the chain stops by itself at 0.
                    leftTime--
                    if (leftTime > 0) {
                        updateCountdownText()
                        this@LoginVerificationCodeActivity.handler?.sendEmptyMessageDelayed(
                            messageWhat,
                            1000
                        )
                    } else {
                        binding.resendText.alpha = 1.0f
                        binding.resendText.setTextOrResource(
                            "login.code.sendAgain",
                            2131953283
                        )
                    }
                }
            }
        }

        handler?.removeMessages(messageWhat)
        handler?.sendEmptyMessageDelayed(messageWhat, 1000)
    }

    /**
     * Dims the label to 0.4 opacity and adds leftTime in parentheses after the sent text.
     */
    fun updateCountdownText() {
        val sendListText = TranslationManager.getTranslationOrResource(
            "login.code.sent",
            2131951946,
        )
        binding.resendText.alpha = 0.4f
        binding.resendText.text = sendListText + "(" + leftTime + ")"
    }

    /**
     * Runs on the main thread when a FinishEvent is delivered, for example one posted by
     * onLoginSuccess or iconSecond.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishEvent) {
        finish()
    }
}
