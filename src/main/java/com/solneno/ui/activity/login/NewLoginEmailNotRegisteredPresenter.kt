/*
 * Sits between the not-registered email view and its interactor. It drops requests with an empty
 * email, forwards the others with itself as listener, and on success sets up the signed-in session
 * before telling the view. Failures pass through unchanged.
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

class NewLoginEmailNotRegisteredPresenter(
    private val mView: NewLoginEmailNotRegisteredView,
    private val mInteractor: NewLoginEmailNotRegisteredInteractor
) : BasePresenter<NewLoginEmailNotRegisteredView?, NewLoginEmailNotRegisteredInteractor>(
    mView,
    mInteractor
), NewLoginEmailNotRegisteredInteractor.RegisterEmailListener {

    /** 发起注册请求 */
    fun registerEmailWithRandomPassWord(email: String,edmAgree:Int) {
        // On an empty email neither callback reaches the view.
        if (TextUtils.isEmpty(email)) { // null or ""
            return
        }
        mInteractor.registerEmailWithRandomPassWord(email,edmAgree, this)
    }

    override fun registerEmailSuccess(bean: UserInfoBean) {
        // realAction "Login" gives "Cider", while "Register" or any other value gives
        // "CiderRegister".
        val method = if (TextUtils.equals(bean.realAction, "Login")) { //登录
            "Cider"
        } else {
            "CiderRegister"
        }

        //1 刷新加密数据
        EncryptManager.getInstance().refreshAllEncryptInfo()

        //2 保存用户信息
        HttpConfig.getInstance().userInfoBean = bean

        // Posted after the user is stored in HttpConfig, so bag listeners run with the new
        // account.
        EventBus.getDefault().post(ShoppingBagEvent())

        //更新弹窗
        mInteractor.updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER")


        // Switches reporting to the onload type once the new user is in place.
        ReportPointManager.getInstance().userSwitch(CompanyReportPointManager.SWITCHTYPE_ONLOAD)

        //获取购物车数量
        mInteractor.getShoppingBagNum(null)

        // The view is called last, so the login refresh it starts sees the stored user and the
        // refreshed encryption info.
        mView.registerEmailSuccess(bean, method)
    }

    /**
     * 注册失败
     */
    override fun registerEmailFailed(code: Long, msg: String) {
        // The code and message pass through unchanged.
        mView.registerEmailFailed(code, msg)
    }
}
