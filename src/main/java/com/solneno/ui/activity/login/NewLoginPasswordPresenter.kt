/*
 * Sits between NewLoginPasswordView and NewLoginPasswordInteractor and acts as the listener for
 * both interactor requests. Both success callbacks run the same steps: label the method, refresh
 * encryption info, store the user bean in HttpConfig and post ShoppingBagEvent. They then request
 * the notice popup and bag count, report a user switch, and finally call the view. Failures are
 * passed to the view unchanged, and a register call with an empty email or password stops before
 * any request.
 */
package com.solneno.ui.activity.login

import android.text.TextUtils
import com.solneno.base.BasePresenter
import com.solneno.core.HttpConfig
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.encypt.EncryptManager
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.ShoppingBagEvent
import org.greenrobot.eventbus.EventBus

class NewLoginPasswordPresenter(
    private val mView: NewLoginPasswordView,
    private val mInteractor: NewLoginPasswordInteractor
) : BasePresenter<NewLoginPasswordView?,
        NewLoginPasswordInteractor?>(mView, mInteractor),
    NewLoginInteractor.GetCiderLoginResultListener,
    NewLoginEmailNotRegisteredInteractor.RegisterEmailListener {
    fun loginEmailWithPassword(
        email: String,
        password: String,
        actionTriggerSource: String,
        edmAgree: Int
    ) {
        mInteractor!!.loginEmailWithPassword(email, password, actionTriggerSource, edmAgree, this)
    }

    override fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean) {
        // For example, realAction "Login" gives "Cider", while "Register" or any other value, null
        // included, gives "CiderRegister".
        val method = if (TextUtils.equals(
                userInfoBean.realAction,
                "Login"
            )
        ) "Cider" else "CiderRegister"
        //加密配置刷新
        EncryptManager.getInstance().refreshAllEncryptInfo()
        //用户信息保存
        HttpConfig.getInstance().setUserInfoBean(userInfoBean)
        EventBus.getDefault().post(ShoppingBagEvent())
        //获取notice
        mInteractor!!.updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER")
        // 上传埋点
        ReportPointManager.getInstance().userSwitch(
            CompanyReportPointManager.SWITCHTYPE_ONLOAD
        )
        mInteractor.getShoppingBagNum(null)
        // The view is called last, after every session step above has run.
        mView!!.getCiderLoginResultSuccess(userInfoBean, method)
    }

    override fun getCiderLoginResultFailed(code: Long, msg: String) {
        mView!!.getCiderLoginResultFailed(code, msg!!)
    }

    /**
     * 注册邮箱密码
     */
    fun registerEmailWithPassWord(
        email: String,
        password: String,
        edmAgree: Int
    ) {
        // Returns with no callback at all, so the view gets neither a success nor a failure for
        // this attempt.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return
        }
        mInteractor!!.registerEmailWithPassWord(email, password, edmAgree, this)
    }

    override fun registerEmailSuccess(bean: UserInfoBean) {
        val method = if (TextUtils.equals(
                bean.realAction,
                "Login"
            )
        ) "Cider" else "CiderRegister"
        //加密配置刷新
        EncryptManager.getInstance().refreshAllEncryptInfo()
        //用户信息保存 （登录号已对应的信息）
        HttpConfig.getInstance().setUserInfoBean(bean)
        EventBus.getDefault().post(ShoppingBagEvent())
        //获取notice
        mInteractor!!.updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER")
        // 上传埋点
        ReportPointManager.getInstance().userSwitch(
            CompanyReportPointManager.SWITCHTYPE_ONLOAD
        )
        mInteractor.getShoppingBagNum(null)
        mView!!.registerEmailSuccess(bean, method)
    }

    override fun registerEmailFailed(code: Long, msg: String) {
        mView!!.registerEmailFailed(code, msg!!)
    }
}
