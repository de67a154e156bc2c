/*
 * Collects a phone number and an SMS verification code for a cash-on-delivery payment. The router
 * fills orderId and additional, which supply the order, the dial code, the prefilled number and
 * the pattern the number must match. initView wires the listeners and requests a code straight
 * away through CODPaymentVM. The result, observed in startObserver, feeds handleCountdown, which
 * drives a main-looper Handler that lowers countdown once a second until another code may be
 * requested. The submit button's enabled state follows its alpha, and a ReportHelper event
 * received on the main thread either finishes the screen or marks the code as wrong.
 */
package com.solneno.ui.activity.order.pay.cod

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcCodPaymentBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PayMethodBean
import com.solneno.ui.bean.kt.CountdownSeconds
import com.solneno.widget.CodeInputText
import events.ReportHelper
import events.SubmitCodeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.AppUtils
import app.util.SafeValues

@Route(path = "/payment/cod")
class CODPaymentActivity : BaseVMActivity<CODPaymentVM, AcCodPaymentBinding>(),
    View.OnClickListener {

    /**
     * Filled by the router from the "oid" extra and passed to the SMS request and every tracking
     * call.
     */
    @JvmField
    @Autowired(name = "oid")
    var orderId: String = ""

    /**
     * Supplies phoneCode, phoneNumber and the regular pattern used by both sendVerificationCode
     * and checkInputs.
     */
    @JvmField
    @Autowired(name = "payment_additional")
    var additional: PayMethodBean.AdditionalBean? = null

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    /**
     * Created lazily on the first countdown and released in onDestroy.
     */
    private var handler: Handler? = null
    /**
     * Seconds left before a new code may be requested; while it is above zero,
     * sendVerificationCode returns without sending.
     */
    private var countdown = 0
    private val msgCountdown = 0x01

    override fun initBinding(layoutInflater: LayoutInflater): AcCodPaymentBinding {
        return AcCodPaymentBinding.inflate(layoutInflater)
    }

    private fun initView() {
        binding.labelTwo.setText(additional?.phoneCode)
        binding.etPhoneNumber.setText(additional?.phoneNumber)
        binding.mgInputCode.setTipText(TranslationManager.getTranslationByKey(
            "payment.cod.invalidCode",
            2131954138
        ))
        this.setButtonAlpha(0.4f)

        // The clear icon shows only while the field has focus and holds text.
        binding.etPhoneNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (!TextUtils.isEmpty(binding.etPhoneNumber.text.toString()) && hasFocus) {
                    binding.ivPayIcon.visibility = View.VISIBLE
                } else {
                    binding.ivPayIcon.visibility = View.GONE
                }
            }
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any edit clears the error styling set by sendVerificationCode or showError and
            // re-evaluates whether submitting is allowed.
            override fun afterTextChanged(s: Editable?) {
                val phoneNumber = s.toString()
                if (TextUtils.isEmpty(phoneNumber)) {
                    binding.ivPayIcon.visibility = View.GONE
                } else {
                    binding.ivPayIcon.visibility = View.VISIBLE
                }
                this@CODPaymentActivity.checkInputs(phoneNumber, binding.mgInputCode.getText())
                binding.labelThree.visibility = View.GONE
                binding.etPhoneNumber.setTextColor(
                    ContextCompat.getColor(this@CODPaymentActivity, 2131099746))
                binding.llmgInputC.setBackgroundResource(2131231569)
            }
        })
        binding.mgInputCode.setInputListener(object : CodeInputText.CodeInputListener {
            override fun onCodeComplete(complete: Boolean) {
                this@CODPaymentActivity.checkInputs(binding.etPhoneNumber.text.toString(),
                    binding.mgInputCode.getText())
            }
        })

        binding.ivPayIcon.setOnClickListener(this)
        binding.labelFive.setOnClickListener(this)
        binding.labelOne.setOnClickListener(this)

        // Sends a code at once to the prefilled number, so the countdown starts as soon as the
        // screen opens.
        sendVerificationCode()
    }

    /**
     * removeMessages leaves a single pending tick, so a repeated call restarts the timing instead
     * of making it count twice as fast.
     */
    private fun startCountdown() {
        this.updateResendText()
        if (null == handler) {
            // Ticks once a second until the code may be requested again
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // With countdown 60, the label reads 59 after one second; when it reaches 0
                    // the resend text appears and no further tick is scheduled.
                    countdown -= 1
                    if (countdown > 0) {
                        this@CODPaymentActivity.updateResendText()
                        handler?.sendEmptyMessageDelayed(msgCountdown, 1000)
                    } else {
                        binding.labelFive.setTextByKey("payment.cod.resend", 2131953173)
                    }
                }
            }
        }
        handler?.removeMessages(msgCountdown)
        handler?.sendEmptyMessageDelayed(msgCountdown, 1000)
    }

    private fun sendVerificationCode() {
        AppUtils.hideKeyboardIfActive(this)
        // Blocks a second SMS while the countdown is still running.
        if (this.countdown > 0) {
            return
        }
        val phoneNumber = binding.etPhoneNumber.text.toString().trim()
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.labelThree.visibility = View.VISIBLE
            binding.labelThree.setTextByKey("login.sign.phoneTips1", 2131952983)
            binding.llmgInputC.setBackgroundResource(2131231570)
            binding.etPhoneNumber.setTextColor(ContextCompat.getColor(this, 2131099964))
            return
        }
        // matches requires the whole trimmed number to fit the pattern, not just part of it.
        if (!Regex(additional?.regular.toString()).matches(phoneNumber)) {
            binding.labelThree.visibility = View.VISIBLE
            binding.labelThree.setTextByKey("login.sign.phoneTips1", 2131952987)
            binding.llmgInputC.setBackgroundResource(2131231570)
            binding.etPhoneNumber.setTextColor(ContextCompat.getColor(this, 2131099964))
            return
        }
        // The answer arrives through getCountdownResult, observed in startObserver.
        viewModel.requestCountdown(orderId, additional?.phoneCode.toString(), phoneNumber)
    }

    /**
     * The loading indicator stays up until refreshCodState receives the verification result.
     */
    fun submitCode() {
        AppUtils.hideKeyboardIfActive(this)
        val s = binding.etPhoneNumber.text.toString()
        val requestId = binding.mgInputCode.getText()
        EventBus.getDefault().post(SubmitCodeEvent(additional?.phoneCode.toString(), s, requestId))
        showLoading()
    }

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.label_five -> {
                sendVerificationCode()
            }
            R.id.ivPayIcon -> {
                binding.etPhoneNumber.setText("")
            }
            R.id.label_one -> {
                submitCode()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarTitle("payment.cod.title", 2131952101)
        setTopRightView(false, false)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so none touch the binding after the screen is gone.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * On failure, hides the loading indicator shown by submitCode and puts the code input into its
     * error state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCodState(data: ReportHelper) {
        if (data.isSuccess()) {
            TrackingFacade.getInstance().trackMessageRead(orderId, true)
            finish()
        } else {
            TrackingFacade.getInstance().trackMessageRead(orderId, false)
            binding.mgInputCode.showErrorState()
            hideLoading()
        }
    }

    /**
     * Uses the same styling as an invalid number, but shows the server message.
     */
    fun showError(error: ResultException?) {
        binding.llmgInputC.setBackgroundResource(2131231570)
        binding.labelThree.visibility = View.VISIBLE
        binding.etPhoneNumber.setTextColor(ContextCompat.getColor(this, 2131099964))
        binding.labelThree.text = error?.msg
    }

    override fun startObserver() {
        viewModel.getCountdownResult()
            .observe(this) { value: DataResult<CountdownSeconds> ->
                if (value.status == DataStatus.SUCCESS) {
                    this@CODPaymentActivity.handleCountdown(value.data as CountdownSeconds?)
                } else {
                    this@CODPaymentActivity.showError(value.error)
                }
            }
    }

    fun handleCountdown(status: CountdownSeconds?) {
        TrackingFacade.getInstance().trackRatingView(orderId)
        // A missing or zero value falls back to 60, so a reply of 30 counts from 30 and a null
        // reply counts from 60.
        countdown = SafeValues.intOrZero(status?.countdownSeconds)
        if (countdown == 0) {
            countdown = 60
        }
        this.startCountdown()
    }

    /**
     * Enables submit only when the number matches the pattern and the code has at least four
     * characters; for example, a valid number with "123" stays at alpha 0.4, while "1234" gives
     * alpha 1.
     */
    fun checkInputs(phoneNumber: String, code: String?) {
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
            if (!Regex(additional?.regular.toString()).matches(phoneNumber)) {
                this.setButtonAlpha(0.4f)
                binding.labelOne.isEnabled = false
            } else {
                if (null != code && code.length < 4) {
                    this.setButtonAlpha(0.4f)
                } else {
                    this.setButtonAlpha(1f)
                }
            }
        } else {
            this.setButtonAlpha(0.4f)
            binding.labelOne.isEnabled = false
        }
    }

    /**
     * Produces the sent text followed by the remaining seconds in brackets, such as "(59)".
     */
    fun updateResendText() {
        val text = TranslationManager.getTranslationByKey("payment.cod.sent", 2131951946)
        binding.labelFive.text =
            TextUtils.concat(text, "(", this.countdown.toString(), ")")
    }

    /**
     * Enabled exactly when alpha is 1, so callers switch the button only through its alpha.
     */
    fun setButtonAlpha(alpha: Float) {
        binding.labelOne.alpha = alpha
        binding.labelOne.isEnabled = 1f == alpha
    }
}
