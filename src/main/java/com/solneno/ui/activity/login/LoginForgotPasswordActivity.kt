/*
 * A forgot-password screen where the user enters an email and asks for a reset link. The text
 * watcher re-validates the email on every edit and turns the submit button on or off. Submitting
 * stores the trimmed email in inputEmail and calls the view model. The observed result then opens
 * the email-sent screen, opens the not-registered screen for code 106301, or shows the error
 * message as a toast. The four router-injected fields are read from the launch intent and passed
 * on to whichever screen comes next.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.InputValidator
import app.util2.ToastUtils
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcLoginEnterPasswordBinding
import com.solneno.i18n.TranslationManager
import router.RouterManager

/**
 * 登录-【验证邮箱】
 */

@Route(path = "/cider/login/forgetPassword")
class LoginForgotPasswordActivity : BaseVMDialogActivity<LoginForgotPasswordViewModel, AcLoginEnterPasswordBinding>() {

    /**
     * Read from the "login_from_h5" extra and only passed on to the not-registered screen.
     */
    @Autowired(name = "login_from_h5")
    @JvmField
    var loginFromH5 = false

    /**
     * Prefills the field when the screen opens, and is overwritten with the trimmed input on
     * submit.
     */
    @Autowired(name = "input_email")
    @JvmField
    var inputEmail = ""


    /**
     * Defaults to 1 when the extra is missing, and is forwarded unchanged as "edmAgree".
     */
    @Autowired(name = "edmAgree")
    @JvmField
    var edmAgreed = 1

    @Autowired(name = "login_register_source")
    @JvmField
    var registerSource = ""

    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEnterPasswordBinding = AcLoginEnterPasswordBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun startObserver() {
        viewModel.result.observe(this, Observer(::handleResetResult))
    }

    override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboardIfActive(mActivity)
    }


    private fun initView() {
        // 隐藏icon
        binding.llLoginEm.visibility = View.GONE

        binding.ivBack.setOnClickListener(::onBackClick)

        binding.tvTitle.text = TranslationManager.getTranslationOrResource("login.password.forgotYourPassword", R.string.login_password_forgotyourpassword)
        binding.tvSubTitle.text = TranslationManager.getTranslationOrResource("login.password.forgotPasswordInstructions", R.string.login_password_forgotpasswordinstructions)

        binding.tvSubTitle.setTextFont(2)
        binding.tvSubTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_8C8C8C))
        binding.tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        binding.tvSubTitle.visibility = View.VISIBLE

        binding.editText.setHintString(TranslationManager.getTranslationOrResource("static.common.email", R.string.static_common_email))
        binding.editText.setRightIcon(ContextCompat.getDrawable(mActivity, R.drawable.ic_input_clear), ::onClearEmailClick)
        binding.editText.rightView.visibility = View.GONE
        binding.editText.etInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val toString = binding.editText.text.trim().toString()
                if (!TextUtils.isEmpty(toString)) {
                    binding.editText.rightView.visibility = View.VISIBLE
                    val result = binding.editText.text.trim()
                    // 0 means the email is valid
                    val errorCode = InputValidator.validateEmail(result)
                    if (errorCode == 0) {
                        updateSubmitButton(true)
                    } else {
                        updateSubmitButton(false)
                    }
                } else {
                    binding.editText.rightView.visibility = View.GONE
                    updateSubmitButton(false)
                }
            }
        })

        if (!TextUtils.isEmpty(inputEmail)) {
            binding.editText.text = inputEmail
        }
        // The listener must be set before the button state below, because setOnClickListener makes
        // a view clickable again. If this order were reversed, a disabled button would become
        // clickable.
        binding.btnSubmit.setOnClickListener(::onSubmitClick)
        binding.resendTip.visibility = View.GONE

        val toString = binding.editText.text.trim().toString()

        // This repeats the watcher's check so the button state matches the prefilled email even if
        // no text-change event fires.
        if (!TextUtils.isEmpty(toString)) {
            val result = binding.editText.text.trim()
            val errorCode = InputValidator.validateEmail(result)
            if (errorCode == 0) {
                updateSubmitButton(true)
            } else {
                updateSubmitButton(false)
            }
        } else {
            updateSubmitButton(false)
        }

        binding.btnSubmit.setText("login.forgot.resetBtn", R.string.login_forgot_resetbtn).refreshText()
    }

    /**
     * The button is disabled only through isClickable and its background, and onSubmitClick checks
     * the same flag.
     */
    private fun updateSubmitButton(enable: Boolean) {
        if (enable) {
            binding.btnSubmit.isClickable = true
            binding.btnSubmit.background = AppCompatResources.getDrawable(mActivity, R.drawable.bt_background_click)
        } else {
            binding.btnSubmit.isClickable = false
            binding.btnSubmit.background = AppCompatResources.getDrawable(mActivity, R.drawable.bt_background_unable_click)
        }
    }

    /**
     * Any status other than SUCCESS goes to the error path, including results with no error
     * object.
     */
    private fun handleResetResult(result: DataResult<Any>) {
        if (result.status == DataStatus.SUCCESS) {
            showEmailSent()
        } else {
            showResetError(SafeValues.longOrZero(result.error?.code), SafeValues.nonNullString(result.error?.msg))
        }
    }

    fun onSubmitClick(v: View) {
        // This guard also stops programmatic clicks while the email is invalid.
        if (binding.btnSubmit.isClickable) {
            // The pages after it show (and the not-registered one signs up) the email typed here.
            inputEmail = binding.editText.text.trim().toString()
            // The result comes back asynchronously through the observer set in startObserver.
            viewModel.requestPasswordReset(inputEmail)
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onClearEmailClick(v: View) {
        // The field is cleared only when the clicked view is an ImageView. Clearing it fires the
        // watcher, which hides the icon and disables submit.
        if (v is ImageView) {
            binding.editText.etInputView.text.clear()
        }

    }

    private fun showResetError(code: Long, msg: String) {
        hideLoading()
        // Email not registered: open the registration prompt instead
        if (106301L == code) {
            RouterManager.getInstance().build("/cider/login/emailNotRegister")
                .withTransition(R.anim.push_from_bottom_to_top, R.anim.push_top_to_none)
                .withString("input_email", inputEmail)
                .withString("login_register_source", registerSource)
                .withBoolean("login_from_h5", loginFromH5)
                .withInt("edmAgree", edmAgreed)
                .navigation()
            finish()
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg)
        }
    }

    private fun showEmailSent() {
        hideLoading()
        // Only the email is passed to the email-sent screen. The other extras end here.
        RouterManager.getInstance().build("/cider/login/emailSent")
            .withTransition(R.anim.push_from_bottom_to_top, R.anim.push_top_to_none)
            .withString("input_email", inputEmail)
            .navigation()
        finish()
    }


}
