/*
 * Shows a dialog-style screen for an email that has no account yet, and lets the user create one
 * with a generated password. ARouter fills the autowired fields from intent extras, and onCreate
 * builds the presenter and wires the views. A confirm click shows loading and hands the email and
 * subscription flag to the presenter, which answers through registerEmailSuccess or
 * registerEmailFailed. On success the screen records the login source, refreshes login state as a
 * login or a registration, posts FinishDialogActEvent so the calling dialog closes, and then
 * finishes.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.AcLoginEmailNotRegisteredBinding
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.FinishDialogActEvent
import app.util2.Logger2 as LogUtil
import com.solneno.utils.LoginUtil
import com.solneno.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class NewLoginEmailNotRegisteredActivity :
    BaseDialogActivity<AcLoginEmailNotRegisteredBinding>(), View.OnClickListener,
    NewLoginEmailNotRegisteredView {

    private var mPresenter: NewLoginEmailNotRegisteredPresenter? = null

    @JvmField
    @Autowired(name = "login_from_h5")
    var noToHome: Boolean = false

    /**
     * 邮件订阅
     */
    @JvmField
    @Autowired(name = "edmAgree")
    var edmAgree: Int = 1

    /**
     * 用户输入了邮箱
     */
    @JvmField
    @Autowired(name = "input_email")
    var userInputEmail: String = ""

    /**
     * 登录注册的来源
     */
    @JvmField
    @Autowired(name = "login_register_source")
    var loginRegisterSource: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initView attaches click listeners, because the confirm
        // click calls into it.
        mPresenter = NewLoginEmailNotRegisteredPresenter(
            this,
            NewLoginEmailNotRegisteredInteractor()
        )
        initView()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEmailNotRegisteredBinding {
        return AcLoginEmailNotRegisteredBinding.inflate(layoutInflater)
    }

    private fun initView() {
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        // When the input_email extra is empty, tvEmail keeps the text from its layout.
        if (!TextUtils.isEmpty(userInputEmail)) {
            binding.tvEmail.text = userInputEmail
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                //逻辑处理 ：直接注册新用户
                showLoading()
                // The presenter returns without a request when the email is empty.
                mPresenter?.registerEmailWithRandomPassWord(userInputEmail, edmAgree)

            }
            R.id.ivLoginClose -> {
                finish()
            }
        }
    }

    override fun registerEmailSuccess(userInfoBean: UserInfoBean, method: String) {
        hideLoading()
        //新用户弹窗点击登录注册成功
        if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
            CiderGlobalManager.getInstance().isClickNewComer2Login = true
        }
        ReportPointManager.getInstance().reportLogin(method, loginRegisterSource)
        // realAction picks the refresh: "Login" passes false as the last argument, "Register" also
        // records a register event and passes true, and any other value skips both.
        if (TextUtils.equals("Login", userInfoBean.realAction)) {
            //如果是登录，走登录的刷新
            LoginUtil.refreshLoginEvent(true, method, false)
        } else if (TextUtils.equals("Register", userInfoBean.realAction)) {
            //如果是注册，走注册的刷新
            ReportPointManager.getInstance().createRegisterEvent(method, loginRegisterSource)
            LoginUtil.refreshLoginEvent(true, method, true)
        }

        // registerSuccessPopUp only decides whether a toast appears; the text shown comes from
        // toastMsg.
        if (!TextUtils.isEmpty(userInfoBean.registerSuccessPopUp)) {
            ToastUtil.showToast(userInfoBean.toastMsg)
            LogUtil.d("注册成功弹窗")
        }

        //通知外面的activity关掉
        EventBus.getDefault().post(FinishDialogActEvent())

        finish()
    }

    /**
     * The error code is ignored. An empty message hides loading without showing a toast.
     */
    override fun registerEmailFailed(code: Long, msg: String) {
        hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

}
