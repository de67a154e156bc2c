/*
 * Collects a password for an email that arrives through routing extras and signs the user in with
 * it. The confirm button turns on once the field holds at least six characters. A tap calls the
 * presenter, and results come back through the NewLoginPasswordView callbacks. A login failure
 * with code 106103 sends a registration request with the same email and password. Either success
 * path reports analytics, broadcasts the login state, posts FinishDialogActEvent and closes. The
 * four public fields are filled by the ARouter injector and passed on to the network calls and the
 * forgot-password route.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.AcLoginEnterPasswordBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.FinishDialogActEvent
import com.solneno.ui.event.FinishPasswordActEvent
import app.util2.Logger2 as LogUtil
import com.solneno.utils.LoginUtil
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewLoginPasswordActivity :
    BaseDialogActivity<AcLoginEnterPasswordBinding>(),
    NewLoginPasswordView {
    /**
     * Created in onCreate before initListener runs, so the confirm listener normally finds it set;
     * the null checks only skip the call.
     */
    private var mPresenter: NewLoginPasswordPresenter? = null
    /**
     * Whether the password is shown as plain text; it starts false, which matches the masked state
     * applied in initListener.
     */
    private var isDefaultVisible = false

    /**
     * Filled from the "login_from_h5" extra and only forwarded to the forgot-password route under
     * the same key.
     */
    @JvmField
    var noToHome = false

    @JvmField
    var userInputEmail = ""

    /**
     * Stays 1 when no "edmAgree" extra is given; it is passed unchanged to the login, register and
     * forgot-password calls.
     */
    @JvmField
    var edmAgree = 1

    /**
     * 登录源来自哪里
     */
    @JvmField
    var loginRegisterSource = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initListener, because the confirm and failure handlers reach the
        // presenter through this field.
        mPresenter = NewLoginPasswordPresenter(this, NewLoginPasswordInteractor())
        initListener()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEnterPasswordBinding {
        return AcLoginEnterPasswordBinding.inflate(layoutInflater)
    }

    private fun initListener() {
        binding.ivLoginBack.setOnClickListener { v: View? -> finish() }
        binding.ivLoginClose.setOnClickListener { v: View? ->
            EventBus.getDefault().post(FinishDialogActEvent())
            finish()
        }
        // The open-eye icon set here is replaced straight away by the setPasswordVisible(false,
        // ...) call below, so the field starts masked with a closed eye.
        binding.cetPassword.setRightIcon(
            ContextCompat.getDrawable(
                mActivity, R.mipmap.icon_eye_open_black
            )
        ) { v: View? ->
            if (v is ImageView) {
                // Flips the flag and then applies it, so each tap shows the new state.
                isDefaultVisible = !isDefaultVisible
                setPasswordVisible(isDefaultVisible, v)
            }
        }
        val iv = binding.cetPassword.rightView
        setPasswordVisible(false, iv)
        val etInputView = binding.cetPassword.etInputView
        etInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Reads the field's text rather than the editable; for example "abc12" (5 chars)
                // keeps the button off and "abc123" turns it on.
                if (binding.cetPassword.text.length >= 6) {
                    setConfirmBtnClickable(true)
                } else {
                    setConfirmBtnClickable(false)
                }
            }
        })
        //设置焦点变化监听，改变输入框的背景
        binding.cetPassword.etInputView
            .onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                // The black border marks the focused field; losing focus, including the clear in
                // softInputState, brings back the gray one.
                binding.cetPassword.setBackgroundResource(
                    R.drawable.edittext_rect_shape_black
                )
            } else {
                binding.cetPassword
                    .setBackgroundResource(R.drawable.edittext_rect_shape_gray_cccccc)
            }
        }
        binding.forgotPasswordText.setText(
            TranslationManager.getInstance().getTranslationByKey(
                "login.password.forgotYourPassword",
                R.string.forgot_your_password_title
            )
        )
        // These keys are the same ones the injector reads, so the next screen receives the same
        // source, email, flag and consent value.
        binding.forgotPasswordText.setOnClickListener { v: View? ->
            ARouter.getInstance().build("/cider/login/forgetPassword")
                .withString("login_register_source", loginRegisterSource)
                .withString("input_email", userInputEmail)
                .withBoolean("login_from_h5", noToHome)
                .withInt("edmAgree", edmAgree)
                .navigation()
        }
        binding.btnConfirm.setText("static.common.confirm",
            R.string.confirm).toUpperCase()
        // The isClickable check lets setConfirmBtnClickable act as the gate for the login request.
        binding.btnConfirm.setOnClickListener { v: View? ->
            if (binding.btnConfirm.isClickable) {
                // Each of the four result callbacks hides this loading state again.
                showLoading()
                if (mPresenter != null) {
                    mPresenter!!.loginEmailWithPassword(
                        userInputEmail,
                        binding.cetPassword.text.toString(),
                        loginRegisterSource,
                        edmAgree
                    )
                }
            }
        }
        // Runs after setOnClickListener because attaching a click listener makes a view clickable,
        // so the button would otherwise start enabled.
        setConfirmBtnClickable(false)
        softInputState()
    }

    private fun softInputState() {
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(android.R.id.content),
        ) { v: View?, insets: WindowInsetsCompat ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.ime())
            // A bottom IME inset of 0 means the keyboard is hidden, and clearing focus then
            // switches the field back to its gray background.
            val imeAnimationFlag = inset.bottom != 0
            if (!imeAnimationFlag) {
                binding.cetPassword.clearFocus()
            }
            // Returned unconsumed so other views still receive the same insets.
            insets
        }
    }

    /**
     * 改变注册按钮颜色
     */
    private fun setConfirmBtnClickable(b: Boolean) {
        // 没输入内容时控制btn不可点击
        if (b) {
            // Only clickability and background change, and the click handler checks isClickable,
            // so these two writes decide whether a tap logs in.
            binding.btnConfirm.isClickable = true
            binding.btnConfirm.background = AppCompatResources.getDrawable(
                mActivity, R.drawable.bg_btn_select_black_33
            )
        } else {
            binding.btnConfirm.isClickable = false
            binding.btnConfirm.background = AppCompatResources.getDrawable(
                mActivity, R.drawable.bg_shape_black40_corner_33
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishPasswordActEvent?) {
        // Closes this screen whenever a FinishPasswordActEvent is delivered, on the main thread.
        finish()
    }

    /**
     * 设置密码可见的方法
     */
    private fun setPasswordVisible(b: Boolean, iv: ImageView) {
        if (b) {
            // HideReturnsTransformationMethod shows the characters as typed, and
            // PasswordTransformationMethod below masks them.
            binding.cetPassword
                .etInputView
                .transformationMethod = HideReturnsTransformationMethod.getInstance()
            iv.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity, R.mipmap.icon_eye_open_black
                )
            )
        } else {
            binding.cetPassword
                .etInputView
                .transformationMethod = PasswordTransformationMethod.getInstance()
            iv.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity, R.mipmap.icon_eye_close_black
                )
            )
        }
        // Moves the cursor to the end of the text after the transformation changes; it is skipped
        // when the field is empty.
        if (!TextUtils.isEmpty(binding.cetPassword.text.toString())) {
            binding.cetPassword.etInputView.setSelection(binding.cetPassword.text.toString().length)
        }
    }

    override fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean, method: String) {
        hideLoading()
        // Marks that the login began from the "newComerPopup" source so this can be checked
        // globally.
        if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
            CiderGlobalManager.getInstance().isClickNewComer2Login = true
        }
        // 登录上报
        ReportPointManager.getInstance()
            .reportLogin(method, loginRegisterSource)
        // realAction picks the broadcast: "Login" refreshes with the register flag false,
        // "Register" also logs a register event and passes true, and any other value sends
        // neither.
        if (TextUtils.equals("Login", userInfoBean.realAction)) {
            // 通知登录成功
            LoginUtil.refreshLoginEvent(true, method, false)
        } else if (TextUtils.equals("Register", userInfoBean.realAction)) {
            ReportPointManager.getInstance().createRegisterEvent(method, loginRegisterSource)
            // 通知登录成功，并且是注册成功
            LoginUtil.refreshLoginEvent(true, method, true)
        }
        // The non-empty registerSuccessPopUp value only acts as a switch; the text shown is
        // toastMsg.
        if (!TextUtils.isEmpty(userInfoBean.registerSuccessPopUp)) {
            ToastUtil.showToast(userInfoBean.toastMsg)
            LogUtil.d("注册成功弹窗")
        }
        // 关闭当前界面
        EventBus.getDefault().post(FinishDialogActEvent())
        finish()
    }

    override fun getCiderLoginResultFailed(code: Long, msg: String) {
        hideLoading()
        // The button stays off after a failure until the text changes again and the watcher checks
        // the length.
        setConfirmBtnClickable(false)
        // 106103 is the one code handled by registering instead; every other failure shows msg as
        // a toast.
        if (106103L == code) {
            //点击登录接口返回特定错误码时调用注册接口
            if (mPresenter != null) {
                mPresenter!!.registerEmailWithPassWord(
                    userInputEmail, binding.cetPassword.text, edmAgree
                )
            }
        } else {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * Runs the same steps as getCiderLoginResultSuccess, for the registration that follows a
     * 106103 login failure.
     */
    override fun registerEmailSuccess(bean: UserInfoBean, method: String) {
        hideLoading()
        if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
            CiderGlobalManager.getInstance().isClickNewComer2Login = true
        }
        // 登录上报
        ReportPointManager.getInstance()
            .reportLogin(method, loginRegisterSource)
        if (TextUtils.equals("Login", bean.realAction)) {
            // 通知登录成功
            LoginUtil.refreshLoginEvent(true, method, false)
        } else if (TextUtils.equals("Register", bean.realAction)) {
            ReportPointManager.getInstance().createRegisterEvent(method, loginRegisterSource)
            // 通知登录成功，并且是注册成功
            LoginUtil.refreshLoginEvent(true, method, true)
        }
        if (!TextUtils.isEmpty(bean.registerSuccessPopUp)) {
            ToastUtil.showToast(bean.toastMsg)
            LogUtil.d("注册成功弹窗")
        }
        // 关闭当前界面
        EventBus.getDefault().post(FinishDialogActEvent())
        finish()
    }

    /**
     * Hides loading and shows the failure's message. An empty message shows no toast.
     */
    override fun registerEmailFailed(code: Long, msg: String) {
        hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        Util.hideSoftInputManager(mActivity)
    }
}
