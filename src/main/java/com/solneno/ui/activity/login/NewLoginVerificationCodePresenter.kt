/*
 * Presenter for the verification-code login screen that hands view requests to
 * NewLoginVerificationCodeInteractor and gets each result back by registering itself as the
 * listener for code sending and login. It holds one piece of state, edmAgree, which only the email
 * login reads. A successful login of either kind refreshes encryption info, stores the user, posts
 * a cart event, requests notices, switches the report user state and fetches the cart count, all
 * before the view is told.
 */
package com.solneno.ui.activity.login

import android.text.TextUtils
import com.solneno.base.BasePresenter
import com.solneno.core.HttpConfig
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.encypt.EncryptManager
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.ShoppingBagEvent
import org.greenrobot.eventbus.EventBus

class NewLoginVerificationCodePresenter(
    private val mView: NewLoginVerificationCodeView,
    private val mInteractor: NewLoginVerificationCodeInteractor,
) : BasePresenter<NewLoginVerificationCodeView, NewLoginVerificationCodeInteractor>(
    mView, mInteractor
), NewLoginInteractor.GetEmailVerificationCodeListener,
    NewLoginInteractor.GetPhoneVerificationCodeListener,
    NewLoginInteractor.GetCiderLoginResultListener {

    /**
     * Defaults to 1 until updateEdmAgree replaces it; the latest value is read at the moment
     * loginVerificationCodeWithEmail runs.
     */
    private var edmAgree = 1

    fun updateEdmAgree(edmAgree: Int) {
        this.edmAgree = edmAgree
    }

    fun getEmailVerificationCode(email: String) {
        mInteractor.getEmailVerificationCode(email, this)
    }

    fun getPhoneVerificationCode(phoneNumber: String, phoneCode: String, phoneCountry: String) {
        mInteractor.getPhoneVerificationCode(phoneNumber, phoneCode, phoneCountry, this)
    }

    fun loginVerificationCodeWithPhone(
        verificationCode: String,
        phoneNumber: String,
        phoneCode: String,
        countryCode: String,
        actionTriggerSource: String,
        showPolicyCompliance: Boolean,
        allowReceivingMessages: String,
    ) {
        mInteractor.loginPhoneWithVerificationCode(
            verificationCode,
            phoneNumber,
            phoneCode,
            countryCode,
            actionTriggerSource,
            showPolicyCompliance,
            allowReceivingMessages,
            this
        )
    }

    fun loginVerificationCodeWithEmail(
        verificationCode: String,
        email: String,
        actionTriggerSource: String,
    ) {
        // Parameters arrive as code then email, but the interactor expects email then code, so the
        // order is swapped here.
        mInteractor.loginEmailWithVerificationCode(
            email,
            verificationCode,
            actionTriggerSource,
            edmAgree,
            this
        )
    }

    override fun getEmailVerificationCodeSuccess(bean: SendCodeBean) {
        mView.sendEmailVerificationCodeSuccess(bean)
    }

    override fun getEmailVerificationCodeFailed(code: Long, msg: String) {
        mView.sendEmailVerificationCodeFailed(code, msg)
    }

    override fun getPhoneVerificationCodeSuccess(bean: SendCodeBean) {
        mView.sendPhoneVerificationCodeSuccess(bean)
    }

    override fun getPhoneVerificationCodeFailed(code: Long, msg: String) {
        mView.sendPhoneVerificationCodeFailed(code, msg)
    }

    override fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean) {
        // TextUtils.equals compares exactly and tolerates null: a realAction of "Login" gives
        // "Cider", while "login", any other text or null gives "CiderRegister".
        val method = if (TextUtils.equals(
                userInfoBean.realAction,
                "Login"
            )
        ) "Cider" else "CiderRegister"
        // Runs first, before the new user info is stored and the follow-up requests start.
        EncryptManager.getInstance().refreshAllEncryptInfo()
        // 存储当前登录用户的userInfoBean数据
        HttpConfig.getInstance().setUserInfoBean(userInfoBean)
        // 通知刷新购物车
        EventBus.getDefault().post(ShoppingBagEvent())
        // 获取当前最新通知数据
        mInteractor.updateNoticePopup(
            "HOME_PAGE",
            "NEW_CUSTOMER"
        )
        // 修改登录状态变量
        ReportPointManager.getInstance().userSwitch(CompanyReportPointManager.SWITCHTYPE_ONLOAD)
        // 获取当前用户的购物车数量
        mInteractor.getShoppingBagNum(null)
        // The view is notified last, after all follow-ups have been issued, and receives the label
        // computed above.
        mView.getCiderLoginResultSuccess(userInfoBean, method)
    }

    override fun getCiderLoginResultFailed(code: Long, msg: String) {
        mView.getCiderLoginResultFailed(code, msg)
    }
}
