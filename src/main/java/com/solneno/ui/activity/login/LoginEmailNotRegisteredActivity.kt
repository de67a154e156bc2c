/*
 * Dialog page for an email with no account: it shows the entered email and, on click, asks the
 * view model to register it. Results arrive on userInfoResult: success runs handleUserInfo, which
 * reads viewModel.email, updates session and tracking, posts FinishEvent and closes; failure hides
 * loading and toasts the message. The four @Autowired fields are filled from route extras by the
 * generated injector.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcLoginEmailNotRegisteredBinding
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.UserInfoBean
import app.comments.FinishEvent
import app.util2.Logger2
import app.util2.SessionManager
import app.util2.ToastUtils
import org.greenrobot.eventbus.EventBus
import app.util.SafeValues

/**
 * 账户不存在页
 */
@Route(path = "/cider/login/emailNotRegister")
class LoginEmailNotRegisteredActivity :
    BaseVMDialogActivity<LoginEmailNotRegisteredViewModel, AcLoginEmailNotRegisteredBinding>(),
    View.OnClickListener {

    @JvmField
    @Autowired(name = "login_from_h5")
    var loginFromH5: Boolean = false

    @JvmField
    @Autowired(name = "input_email")
    var inputEmail: String = ""

    @JvmField
    @Autowired(name = "login_register_source")
    var loginRegisterSource: String = ""

    // 是否同意EDM邮件
    @JvmField
    @Autowired(name = "edmAgree")
    var edmAgree = 1

    override fun initBinding(inflater: LayoutInflater): AcLoginEmailNotRegisteredBinding {
        return AcLoginEmailNotRegisteredBinding.inflate(inflater)
    }

    /**
     * With an empty inputEmail the message view keeps its layout text.
     */
    private fun initView() {
        binding.iconFirst.setOnClickListener(this)
        binding.actionText.setOnClickListener(this)
        if (!TextUtils.isEmpty(inputEmail)) {
            binding.messageText.text = inputEmail
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    override fun startObserver() {
        viewModel.userInfoResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                handleUserInfo(it.data)
            } else {
                showError(SafeValues.nonNullString(it.error?.msg))
            }
        }
    }

    /**
     * Always hides loading; a null or empty message skips the toast, so such a failure ends
     * without any text.
     */
    fun showError(msg: String?) {
        hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg)
        }
    }

    private fun handleUserInfo(userInfoBean: UserInfoBean?) {
        hideLoading()
        // This is the view model's email, which saveUserAndTrack sets to "Cider" or
        // "CiderRegister" from realAction before the result is posted.
        val loginEmail = viewModel.email
        //优惠券弹窗上报渠道
        if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
            SessionState.getInstance().isUserLoaded = true
        }

        //先Tracking数据上报,登录Cider，注册CiderRegister
        TrackingFacade.getInstance().clearUserTrackingOnLogout(loginEmail, loginRegisterSource)
        // Only realAction "Login" or "Register" initializes the app session, passing false or true
        // as the last argument; any other or missing action skips both, yet the page still
        // finishes below.
        if (TextUtils.equals(
                "Login",
                SafeValues.nonNullString(userInfoBean?.realAction)
            )
        ) {
            SessionManager.initializeApp(true, loginEmail, false)
        } else if (TextUtils.equals(
                "Register",
                SafeValues.nonNullString(userInfoBean?.realAction)
            )
        ) {//注册验证邮箱成功上报
            TrackingFacade.getInstance().trackRelatedView(loginEmail, loginRegisterSource)
            SessionManager.initializeApp(true, loginEmail, true)
        }
        // A non-empty registerSuccessPopUp only triggers the toast; the toast text is toastMsg,
        // not the popup value.
        if (userInfoBean?.registerSuccessPopUp.isNullOrEmpty().not()) {
            ToastUtils.showShortToast(SafeValues.nonNullString(userInfoBean?.toastMsg))
            Logger2.logLocation("注册成功弹窗")
        }

        // FinishEvent goes to EventBus subscribers first, then this page closes itself.
        EventBus.getDefault().post(FinishEvent())
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_first -> {
                finish()
            }

            R.id.email_text -> {
                // inputEmail and edmAgree come from the route extras; the outcome arrives later
                // through userInfoResult.
                showLoading()
                viewModel.requestEmailCode(inputEmail, edmAgree)
            }
        }
    }
}
