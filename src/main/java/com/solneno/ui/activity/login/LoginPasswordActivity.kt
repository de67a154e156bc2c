/*
 * Collects a password for an email handed in through ARouter extras and signs the user in with it.
 * The confirm button is enabled from six characters, and a tap calls viewModel.loginWithEmail.
 * startObserver routes emailLoginResult to onLoginSuccess or onLoginError. An error with code
 * 106103 falls back to viewModel.loginWithPassword, whose outcome arrives on passwordLoginResult
 * and goes to handleRegisterSuccess. Both success paths post FinishEvent and close the screen, and
 * a posted TextFieldComposable event also closes it.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.Editable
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
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcLoginEnterPasswordBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.UserInfoBean
import app.comments.FinishEvent
import com.solneno.ui.event.FinishPasswordActEvent as TextFieldComposable
import app.util.SafeValues
import app.util2.Logger2
import app.util2.SessionManager
import app.util2.ToastUtils
import app.util2.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/cider/login/password")
class LoginPasswordActivity : BaseVMDialogActivity<LoginPasswordViewModel,AcLoginEnterPasswordBinding>() {

    @JvmField
    @Autowired(name = "login_from_h5")
    var fromH5 = false

    /**
     * Toggled by the right icon of the input; it starts false to match the masked state set in
     * initViews.
     */
    private var passwordVisible = false

    @JvmField
    @Autowired(name = "input_email")
    var inputEmail = ""

    /**
     * Defaults to 1 when the extra is absent, and is passed to both login requests.
     */
    @JvmField
    @Autowired(name = "edmAgree")
    var edmAgree = 1

    @JvmField
    @Autowired(name = "login_register_source")
    var loginRegisterSource = ""

    /**
     * 设置确认按钮的状态和样式
     * @param enabled true为可点击状态，false为禁用状态
     */
    private fun setConfirmButtonEnabled(enabled: Boolean) {
        // isClickable is also the gate read by the confirm click listener, so disabling here
        // blocks submission as well as greying the button.
        if (enabled) {
            binding.titleText.isClickable = true
            binding.titleText.background = AppCompatResources.getDrawable(mActivity, R.drawable.ci_bg_primary_button)
        } else {
            binding.titleText.isClickable = false
            binding.titleText.background = AppCompatResources.getDrawable(mActivity, R.drawable.ci_bg_grey_line)
        }
    }

    private fun setupWindowInsets() {
        // The !! throws if the content view cannot be found.
        val rootView = findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            
            // 如果键盘不可见（imeInsets.bottom 为 0），表示键盘收起
            if (imeInsets.bottom == 0) {
                // Losing focus here makes the focus listener below switch the border back to the
                // grey stroke once the keyboard closes.
                binding.passwordInput.clearFocus()
            }
            
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun initViews() {
        binding.let {
            it.visibilityToggle.setOnClickListener {
                // This button only closes this screen, while clearButton also posts FinishEvent so
                // its subscribers can close too.
                finish()
            }
            it.clearButton.setOnClickListener {
                EventBus.getDefault().post(FinishEvent())
                finish()
            }
        }
        // The callback receives the tapped view, and only an ImageView flips the visibility state.
        binding.passwordInput.setRightIcon(ContextCompat.getDrawable(mActivity, R.drawable.ci_ic_password_visible)) {
            if (it is ImageView) {
                passwordVisible = !passwordVisible
                setPasswordVisible(passwordVisible,it)
            }
        }
        // This forces the masked state and its icon at start, whatever drawable was passed to
        // setRightIcon.
        setPasswordVisible(false, binding.passwordInput.getRightView())
        val etInputView = binding.passwordInput.etInputView

        etInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The threshold reads the field's text rather than s, so five characters keep the
                // button disabled and the sixth enables it.
                if (binding.passwordInput.text.length >= 6) {
                    setConfirmButtonEnabled(true)
                }else{
                    setConfirmButtonEnabled(false)
                }
            }

        })

        // The border is black while the input has focus and grey otherwise.
        binding.passwordInput.etInputView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.passwordInput.setBackgroundResource(R.drawable.ci_bg_black_line)
            } else {
                binding.passwordInput.setBackgroundResource(R.drawable.ci_bg_grey_stroke)
            }
        }

        binding.submitText.let {
            it.text = TranslationManager.getTranslationByKey("login.password.forgotYourPassword", R.string.login_password_forgotYourPassword)
            it.setOnClickListener {
                ARouter.getInstance().build("/cider/login/forgetPassword")
                    .withString("login_register_source",loginRegisterSource)
                    .withString("input_email", inputEmail)
                    .withBoolean("login_from_h5", fromH5)
                    .withInt("edmAgree",edmAgree)
                    .navigation()
            }
        }

        binding.titleText.run {
            setTextOrResource("static.common.confirm", R.string.static_common_confirm).refreshText()

            setOnClickListener {
                // Loading is shown before the request, and hideLoading runs in every result path.
                if (isClickable){
                    showLoading()
                    viewModel.loginWithEmail(inputEmail,binding.passwordInput.text.toString(),loginRegisterSource,edmAgree)
                }
            }
            // The button starts disabled because the field starts empty.
            setConfirmButtonEnabled(false)
        }

        setupWindowInsets()
    }

    /**
     * HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks it,
     * with the icon chosen to match.
     */
    fun setPasswordVisible(visible:Boolean,view: ImageView){
        if (visible) {
            binding.passwordInput.etInputView.transformationMethod = HideReturnsTransformationMethod.getInstance()
            view.setImageResource(R.drawable.ci_ic_password_visible)

        } else {
            binding.passwordInput.etInputView.transformationMethod = PasswordTransformationMethod.getInstance()
            view.setImageResource(R.drawable.ci_ic_password_invisible)

        }
        // Swapping the transformation can move the cursor, so it is put back at the end whenever
        // there is text.
        if (binding.passwordInput.text.toString().isNotEmpty()) {
            binding.passwordInput.etInputView.setSelection(binding.passwordInput.text.toString().length)
        }
    }

    /**
     * Runs on the main thread when a TextFieldComposable event is posted, and closes only this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: TextFieldComposable) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard when the screen leaves the foreground.
        AppUtils.hideKeyboardIfActive(mActivity)
    }


    /**
     * Every failure disables the confirm button, which comes back only once afterTextChanged sees
     * six or more characters again.
     */
    fun onLoginError(errorCode: Long, error: String) {
        hideLoading()
        setConfirmButtonEnabled(false)
        // For code 106103 the same email and password are resent through registerByEmail, and
        // loginWithPassword sends nothing when either value is empty; any other code just shows
        // the message.
        if (106103L == errorCode) {
            val password = binding.passwordInput.text
            viewModel.loginWithPassword(inputEmail,password, edmAgree)
        } else {
            ToastUtils.showShortToast(error)
        }
    }

    /**
     * A null bean skips the session, tracking and analytics steps but still posts FinishEvent and
     * finishes.
     */
    fun onLoginSuccess(userInfoBean: UserInfoBean?) {
        hideLoading()
        if (userInfoBean != null) {
            val loginSource = viewModel.loginSource
            // Only the "newComerPopup" source marks the session as user-loaded.
            if ("newComerPopup" == loginRegisterSource) {
                SessionState.getInstance().isUserLoaded = true
            }
            TrackingFacade.getInstance().clearUserTrackingOnLogout(loginSource, loginRegisterSource)
            val users = HashMap<String, String>()
            users["user_id"] = SafeValues.nonNullString(userInfoBean.uid)
            // realAction picks the analytics event ("login" or "sign_up") and the third
            // initializeApp argument (false or true), and any other value runs neither.
            if ("Login" == userInfoBean.realAction) {
                SessionManager.initializeApp(true, loginSource, false)
                AxonAnalytics.logEvent("login", users)
            } else if ("Register" == userInfoBean.realAction) {
                users["method"] = "email"
                AxonAnalytics.logEvent("sign_up", users)
                TrackingFacade.getInstance().trackRelatedView(loginSource, loginRegisterSource)
                SessionManager.initializeApp(true, loginSource, true)
            }
            // The toast shows toastMsg, but only when registerSuccessPopUp is non-empty.
            if (!userInfoBean.registerSuccessPopUp.isNullOrEmpty()) {
                ToastUtils.showShortToast(SafeValues.nonNullString(userInfoBean.toastMsg))
                Logger2.logLocation("注册成功弹窗")
            }
        }
        // Other screens in the login flow that subscribe to FinishEvent can close along with this
        // one.
        EventBus.getDefault().post(FinishEvent())
        finish()
    }
    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEnterPasswordBinding =
        AcLoginEnterPasswordBinding.inflate(layoutInflater)

    override fun startObserver() {
        // A failed result is reduced to a non-null code and message before onLoginError decides
        // whether to retry.
        viewModel.emailLoginResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                onLoginSuccess(it.data)
            } else {
                val error = SafeValues.nonNullLong(it.error?.code)
                onLoginError(error, SafeValues.nonNullString(it.error?.msg))
            }
        }

        // This stream carries only the outcome of the registerByEmail fallback started by
        // onLoginError.
        viewModel.passwordLoginResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                handleRegisterSuccess(it.data)
            } else {
                // A failed register attempt hides loading and shows the error's message.
                hideLoading()
                ToastUtils.showShortToast(SafeValues.nonNullString(it.error?.msg))
            }
        }
    }
    
    /**
     * 处理注册成功
     */
    private fun handleRegisterSuccess(userInfoBean: UserInfoBean?) {
        hideLoading()
        val loginSource = viewModel.loginSource
        if ("newComerPopup" == loginRegisterSource) {
            SessionState.getInstance().isUserLoaded = true
        }
        TrackingFacade.getInstance().clearUserTrackingOnLogout(loginSource, loginRegisterSource)
        val users = HashMap<String, String>()
        users["user_id"] = SafeValues.nonNullString(userInfoBean?.uid)
        if ("Login" == userInfoBean?.realAction) {
            SessionManager.initializeApp(true, loginSource, false)
            AxonAnalytics.logEvent("login", users)
        } else if ("Register" == userInfoBean?.realAction) {
            users["method"] = "email"
            AxonAnalytics.logEvent("sign_up", users)
            TrackingFacade.getInstance().trackRelatedView(loginSource, loginRegisterSource)
            SessionManager.initializeApp(true, loginSource, true)
        }
        if (!userInfoBean?.registerSuccessPopUp.isNullOrEmpty()) {
            ToastUtils.showShortToast(SafeValues.nonNullString(userInfoBean?.toastMsg))
            Logger2.logLocation("注册成功弹窗")
        }
        EventBus.getDefault().post(FinishEvent())
        finish()
    }
}
