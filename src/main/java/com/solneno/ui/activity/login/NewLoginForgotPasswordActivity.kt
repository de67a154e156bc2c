/*
 * Runs a forgot-password screen that collects an email, enables the confirm button only while the
 * trimmed input is non-empty and CheckUtils.checkEmail returns 0, and then asks the presenter to
 * send a reset request. The request goes from the presenter to NewLoginForgotPasswordInteractor
 * and then to NetworkManager. Its result comes back through the presenter to
 * resetEmailPasswordSuccess or resetEmailPasswordFailed on this activity. On success it opens the
 * email-sent route. On an unregistered email it opens the not-registered route, carrying the four
 * public fields that the injector class fills from the intent extras, and on any other failure it
 * shows a toast.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcLoginEnterPasswordBinding
import com.solneno.i18n.TranslationManager
import app.util2.InputValidator as CheckUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import java.util.Locale

class NewLoginForgotPasswordActivity :
        BaseDialogActivity<AcLoginEnterPasswordBinding>(),
        NewLoginForgotPasswordView {

    /**
     * Created in onCreate; the nullable call in the click handler makes a click with no presenter
     * do nothing.
     */
    private var mPresenter: NewLoginForgotPasswordPresenter? = null

    /**
     * Read from the "login_from_h5" extra and passed back under the same key to the not-registered
     * route.
     */
    @JvmField
    var noToHome = false

    /**
     * Read from the "input_email" extra; when non-empty it pre-fills the input in initListener.
     */
    @JvmField
    var userInputEmail = ""

    /**
     * Defaults to true when the extra is absent and is forwarded unchanged on the not-registered
     * path.
     */
    @JvmField
    var edmAgree = true

    @JvmField
    var loginRegisterSource = ""

    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEnterPasswordBinding {
        return AcLoginEnterPasswordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before initListener so the presenter already exists when the confirm listener is
        // attached.
        mPresenter = NewLoginForgotPasswordPresenter(this, NewLoginForgotPasswordInteractor())
        initListener()
    }

    private fun initListener() {
        binding.ivLoginBack.visibility = View.GONE
        binding.ivLoginClose.setOnClickListener {
            finish()
        }

        binding.tvEnterVerificationCode.text = TranslationManager.getInstance()
                .getTranslationByKey("login.password.forgotYourPassword", R.string.forgot_your_password_title)

        binding.tvCodeSentEmailTips.text=TranslationManager.getInstance().getTranslationByKey("login.password.forgotPasswordInstructions",R.string.please_enter_your_email_desc)
        binding.tvCodeSentEmailTips.setTextFont(2)
        binding.tvCodeSentEmailTips.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_gray_999999))
        binding.tvCodeSentEmailTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        binding.tvCodeSentEmailTips.visibility = View.VISIBLE


        binding.cetPassword.setHintString(TranslationManager.getInstance().getTranslationByKey("static.common.email", R.string.email))
        // The clear icon empties the input, which fires the watcher and so hides the icon and
        // disables the button again.
        binding.cetPassword.setRightIcon(ContextCompat.getDrawable(mActivity, R.mipmap.icon_login_delete)) {
            if (it is ImageView) {
                binding.cetPassword.etInputView.text.clear()
            }
        }
        // Starts hidden; only the watcher makes it visible, once the trimmed text is non-empty.
        binding.cetPassword.rightView.visibility = View.GONE
        binding.cetPassword.etInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val email = binding.cetPassword.text
                if (!TextUtils.isEmpty(email.trim())) {
                    binding.cetPassword.rightView.visibility = View.VISIBLE

                    val resultStatus = CheckUtils.checkEmail(binding.cetPassword.text.trim())
                    if (resultStatus == 0) {
                        setConfirmBtnClickable(true)
                    } else {
                        setConfirmBtnClickable(false)
                    }
                } else {
                    binding.cetPassword.rightView.visibility = View.GONE
                    setConfirmBtnClickable(false)
                }
            }
        })

        // Set after the watcher is attached; the explicit check below fixes the button state
        // whether or not this triggers the watcher.
        if (!TextUtils.isEmpty(userInputEmail)) {
            binding.cetPassword.setText(userInputEmail)
        }

        binding.forgotPasswordText.visibility = View.GONE

        // Validates again at click time and sends the trimmed email.
        binding.btnConfirm.setOnClickListener {
            if (CheckUtils.checkEmail(binding.cetPassword.text.trim()) == 0) {
                mPresenter?.resetEmailPassword(binding.cetPassword.text.trim().toString())
            }
        }

        // Must come after setOnClickListener, because Android marks a view clickable when a click
        // listener is set; this check then restores the correct state for the current text.
        val email = binding.cetPassword.text
        if (!TextUtils.isEmpty(email.trim())) {
            val emailResultStatus = CheckUtils.checkEmail(binding.cetPassword.text.trim())
            if (emailResultStatus == 0) {
                setConfirmBtnClickable(true)
            } else {
                setConfirmBtnClickable(false)
            }
        } else {
            setConfirmBtnClickable(false)
        }

        binding.btnConfirm.setText("login.forgot.resetBtn", R.string.reset_password).toUpperCase()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the keyboard whenever the screen loses focus, including when it moves on to
        // the next route.
        Util.hideSoftInputManager(mActivity)
    }

    /**
     * Keeps the clickability and the background drawable in step, so the button looks disabled
     * exactly when clicks are ignored.
     */
    private fun setConfirmBtnClickable(isClickable: Boolean) {
        if (isClickable) {
            binding.btnConfirm.isClickable = true
            binding.btnConfirm.background = AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black_33)
        } else {
            binding.btnConfirm.isClickable = false
            binding.btnConfirm.background=(AppCompatResources.getDrawable(mActivity, R.drawable.bg_shape_black40_corner_33))
        }
    }

    /**========== NewLoginForgotPasswordView Implementation ==========*/

    override fun resetEmailPasswordSuccess() {
        // Passes the trimmed email to the email-sent route, then finishes so Back does not return
        // to this form.
        hideLoading()
        val arouter = ARouter.getInstance()
                .build("/cider/login/emailSent")
                .withTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                .withString("input_email", binding.cetPassword.text.trim().toString())
        arouter.navigation()
        finish()
    }

    /**
     * Hides the loading state in every case; when the code is not the unregistered one and msg is
     * empty, nothing else happens.
     */
    override fun resetEmailPasswordFailed(code: Long, msg: String) {
        hideLoading()
        // 106301: the email is not registered
        if (106301L == code) {
            // Forwards the entry context (source, login_from_h5, edmAgree) so the not-registered
            // screen continues the same flow.
            val arouter = ARouter.getInstance()
                    .build("/cider/login/emailNotRegister")
                    .withTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                    .withString("input_email", binding.cetPassword.text.trim().toString())
                    .withString("login_register_source", loginRegisterSource)
                    .withBoolean("login_from_h5", noToHome)
                    .withBoolean("edmAgree", edmAgree)
            arouter.navigation()
            finish()
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }
}
