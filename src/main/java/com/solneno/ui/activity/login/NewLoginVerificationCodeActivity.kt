/*
 * Runs the screen where a user types a one-time code sent to an email or a phone number, then logs
 * in or registers with it. Fields filled from intent extras choose the mode (currIsEmail) and
 * supply the address, the phone parts and the source tag. onCreate builds the presenter and then
 * initView wires the views. A main-looper Handler counts leftSeconds down once per second, and the
 * resend link only works at zero. The presenter's send results restart the count, and a complete
 * code triggers a login whose result arrives through the NewLoginVerificationCodeView callbacks.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value

import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.AcLoginEnterVerificationCodeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.FinishDialogActEvent
import app.util2.Logger2 as LogUtil
import com.solneno.utils.LoginUtil
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.CodeInputText

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Des : 输入验证码登录页面
 */
class NewLoginVerificationCodeActivity : BaseDialogActivity<AcLoginEnterVerificationCodeBinding>(), NewLoginVerificationCodeView {

    /**
     * Forwarded as login_from_h5 when switching to password login.
     */
    @JvmField
    var noToHome = false

    @JvmField
    var userInputEmail = ""

    @JvmField
    var userInputPhoneWithPhoneCode = ""

    @JvmField
    var mPhoneCode = ""

    @JvmField
    var mCountryCode = ""

    @JvmField
    var userInputPhone = ""

    @JvmField
    var loginRegisterSource = ""

    @JvmField
    var isShowPhonePolicyCompliance = false

    /**
     * Passed as a string to the phone login call and kept as received; it is not parsed here.
     */
    @JvmField
    var allowMessage = "0"

    @JvmField
    var codeReceiveText = ""

    /**
     * True selects email mode and false selects phone mode. onCreate, initView and the send
     * callbacks all read it, so it must be set before onCreate runs.
     */
    @JvmField
    var currIsEmail = true

    @JvmField
    var edmAgree = 1

    /**
     * Seconds left before resend is allowed. A value of 0 or less at startup becomes 60, and the
     * resend link only acts when the value is exactly 0.
     */
    @JvmField
    var leftSeconds = 0

    /**
     * Extra message shown above the code input; a blank value hides it.
     */
    @JvmField
    var verificationMsg = ""
    private var mCountDownTimerHandler: Handler? = null
    /**
     * Identifies the countdown message, so removeMessages drops only pending ticks.
     */
    private val msgTiming = 1
    private var mPresenter: NewLoginVerificationCodePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initView because the click and input listeners call it.
        mPresenter = NewLoginVerificationCodePresenter(this, NewLoginVerificationCodeInteractor())
        // Edm consent is handed to the presenter only in email mode.
        if (currIsEmail) {
            mPresenter?.updateEdmAgree(edmAgree)
        }
        initView()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEnterVerificationCodeBinding {
        return AcLoginEnterVerificationCodeBinding.inflate(layoutInflater)
    }

    private fun initView() {
        binding.ivLoginBack.setOnClickListener { finish() }
        binding.ivLoginClose.setOnClickListener {
            // Posting lets every subscriber to FinishDialogActEvent close as well, including this
            // screen through finishSelf; finish() still closes it directly.
            EventBus.getDefault().post(FinishDialogActEvent())
            finish()
        }
        // The tip text fills its number placeholder with the email in email mode, or with the
        // phone number and its calling code in phone mode.
        val paramMap: MutableMap<String, String> = HashMap()
        if (currIsEmail) {
            paramMap["number"] = userInputEmail
        } else {
            paramMap.clear()
            paramMap["number"] = userInputPhoneWithPhoneCode
        }
        val tips = TranslationManager.getInstance().getStringDynamic("login.sign.codeValid", R.string.login_code_sent_tips, paramMap)
        binding.tvCodeSentTips.setText(tips)
        if (verificationMsg.isNotBlank()) {
            binding.tvVerificationMsg.visibility = View.VISIBLE
            binding.tvVerificationMsg.text = verificationMsg.value()
        } else {
            binding.tvVerificationMsg.visibility = View.GONE
        }
        if (currIsEmail) {
            binding.tvLoginWithPassword.visibility = View.VISIBLE
            binding.tvLoginWithPassword.text = TranslationManager.getInstance().getTranslationByKey("login.password.loginWithPassword", R.string.log_in_with_password)
            // Routes to the password screen with the same email, source, edmAgree and the noToHome
            // flag under login_from_h5, using slide animations. This screen itself stays open.
            binding.tvLoginWithPassword.setOnClickListener {
                ARouter.getInstance().build("/cider/login/password").withString("input_email", userInputEmail)
                        .withString("login_register_source", loginRegisterSource)
                        .withTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                        .withBoolean("login_from_h5", noToHome)
                        .withInt("edmAgree", edmAgree).navigation()
            }
        } else {
            binding.tvLoginWithPassword.visibility = View.GONE
        }
        // Example: a left_time extra of 25 starts the count at 25, while a missing extra, 0 or a
        // negative value starts it at 60.
        if (leftSeconds <= 0) {
            leftSeconds = 60
        }
        resendTiming()
        binding.tvSendText.setOnClickListener {
            // While the count runs, leftSeconds is above 0 and taps are ignored. At 0 the label
            // switches to sending and a new code is requested for the current mode; the reply
            // arrives in the send success or failed callbacks.
            if (leftSeconds == 0) {
                binding.tvSendText.text = TranslationManager.getInstance().getTranslationByKey("login.code.sending", R.string.sending)
                if (currIsEmail) {
                    mPresenter?.getEmailVerificationCode(userInputEmail)
                } else {
                    mPresenter?.getPhoneVerificationCode(userInputPhone, mPhoneCode, mCountryCode)
                }
            }
        }
        binding.mCodeInputText.setInputListener(object : CodeInputText.CodeInputListener {
            // finish is true once the input reports the whole code entered. The keyboard is hidden
            // and loading is shown before the presenter logs in, and hideLoading runs in both
            // login result callbacks.
            override fun onCodeComplete(finish: Boolean) {
                if (finish) {
                    binding.mCodeInputText.clearFocusAndHideKeyboard(true)
                    val inputCode: String = binding.mCodeInputText.getText()
                    showLoading()
                    if (currIsEmail) {
                        mPresenter?.loginVerificationCodeWithEmail(inputCode, userInputEmail, loginRegisterSource)
                    } else {
                        mPresenter?.loginVerificationCodeWithPhone(inputCode, userInputPhone, mPhoneCode, mCountryCode, loginRegisterSource, isShowPhonePolicyCompliance, allowMessage)
                    }
                }
            }
        })
        softInputState()
    }

    private fun softInputState() {
        // A zero bottom IME inset is taken to mean the keyboard is hidden, so the code input drops
        // focus. The insets are returned unchanged, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, windowInsets ->
            val imeVisible = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom != 0
            if (!imeVisible) { //软键盘隐藏
                binding.mCodeInputText.clearFocusAndHideKeyboard()
            }
            windowInsets;
        }

    }

    /**
     * Shows the current count at once, then schedules the first tick one second later. Each tick
     * decrements leftSeconds and reschedules itself while the value stays above 0. Example:
     * starting at 3, the label reads (3), (2) and (1) at 0, 1 and 2 seconds, and at 3 seconds it
     * becomes the full-opacity send again label. The handler is created once and reused across
     * restarts.
     */
    private fun resendTiming() {
        setSentTimeText()
        if (mCountDownTimerHandler == null) {
            mCountDownTimerHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    leftSeconds -= 1
                    if (leftSeconds > 0) {
                        setSentTimeText()
                        mCountDownTimerHandler?.sendEmptyMessageDelayed(msgTiming, 1000)
                    } else {
                        binding.tvSendText.alpha = 1.0f
                        binding.tvSendText.setText("login.code.sendAgain", R.string.send_again)
                    }
                }
            }
        }
        // Dropping any pending tick first keeps a single chain running. Without this, a restart in
        // the middle of a count would decrement twice per second.
        mCountDownTimerHandler?.removeMessages(msgTiming)
        mCountDownTimerHandler?.sendEmptyMessageDelayed(msgTiming, 1000)
    }

    private fun setSentTimeText() {
        val sent = TranslationManager.getInstance().getTranslationByKey("login.code.sent", R.string.cod_sent)
        // Dimmed to 0.4 while counting; full opacity returns when the count ends or sending fails.
        binding.tvSendText.alpha = 0.4f
        binding.tvSendText.text = TextUtils.concat(sent, "(", leftSeconds.toString(), ")")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are cleared so that no delayed message updates the binding after the
        // activity is destroyed.
        if (mCountDownTimerHandler != null) {
            mCountDownTimerHandler?.removeCallbacksAndMessages(null)
        }
        mCountDownTimerHandler = null
    }

    /**
     * Closes this screen whenever a FinishDialogActEvent is delivered on the main thread, such as
     * the one posted after a successful login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishDialogActEvent?) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground, including when the
        // password screen opens on top of it.
        Util.hideSoftInputManager(mActivity)
    }

    override fun sendEmailVerificationCodeSuccess(bean: SendCodeBean) {
        hideLoading()
        if (currIsEmail) {
            // The server ttl sets the new count, and a ttl of 0 or less falls back to 60. The
            // reply is ignored in phone mode.
            leftSeconds = if (bean.ttl > 0) bean.ttl else 60
            resendTiming()
        }
    }

    override fun sendEmailVerificationCodeFailed(code: Long, msg: String) {
        hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
        // Restores the resend label at full opacity. leftSeconds is still 0, so another tap sends
        // again.
        binding.tvSendText.alpha = 1.0f
        binding.tvSendText.setText("login.code.sendAgain", R.string.send_again)
    }

    override fun sendPhoneVerificationCodeSuccess(bean: SendCodeBean) {
        hideLoading()
        if (!currIsEmail) {
            // Same as the email case, but only acted on in phone mode.
            leftSeconds = if (bean.ttl > 0) bean.ttl else 60
            resendTiming()
        }
    }

    override fun sendPhoneVerificationCodeFailed(code: Long, msg: String) {
        hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
        binding.tvSendText.alpha = 1.0f
        binding.tvSendText.setText("login.code.sendAgain", R.string.send_again)
    }

    override fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean, method: String) {
        hideLoading()
        LogUtil.d("登录成功...")
        // Marks logins that started from the newComerPopup source in the global manager.
        if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
            // 标记从newcomer入口进入的登录
            CiderGlobalManager.getInstance().isClickNewComer2Login = true
        }
        ReportPointManager.getInstance().reportLogin(method, loginRegisterSource)
        // realAction values Login and Register both refresh login state and differ only in the
        // third argument; Register also reports a register event. Any other value refreshes
        // nothing here.
        if (TextUtils.equals("Login", userInfoBean.realAction)) {
            LoginUtil.refreshLoginEvent(true, method, false)
        } else if (TextUtils.equals("Register", userInfoBean.realAction)) {
            ReportPointManager.getInstance().createRegisterEvent(method, loginRegisterSource)
            LoginUtil.refreshLoginEvent(true, method, true)
        }
        // Whenever registerSuccessPopUp is non-empty, the toast shows toastMsg rather than the
        // popup text.
        if (!userInfoBean.registerSuccessPopUp.isNullOrEmpty()) {
            ToastUtil.showToast(userInfoBean.toastMsg)
            LogUtil.d("注册成功弹窗")
        }
        // Closing happens through the event rather than finish(), so this screen and other
        // subscribers close together.
        EventBus.getDefault().post(FinishDialogActEvent())
    }

    override fun getCiderLoginResultFailed(code: Long, msg: String) {
        hideLoading()
        // A failed login leaves the screen and the entered code as they are; only a non-empty
        // message is shown as a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }
}
