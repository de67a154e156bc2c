/*
 * Completes the logout started by FLUTTER_CHANGE_LOGIN by replying true or false on the stored
 * method result. A confirmed server logout clears local login state first. A failed request or an
 * unconfirmed result replies false.
 */
package com.solneno.utils.flutter

import app.comments.CartUpdatedEvent
import app.util2.SessionManager
import com.solneno.base.BaseModel
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.manager.PushTokenManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.LogOutBean
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

/**
 * 退出登录
 */
class LogOutObserver(private val methodResult: MethodChannel.Result):CiderObserver<LogOutBean>() {
    /**
     * Cart listeners are still notified when the request fails, but the reply is false.
     */
    override fun onCustomError(re: ResultException) {
        EventBus.getDefault().post(CartUpdatedEvent())
        methodResult.success(false)
    }

    override fun onNext(logOutBean: LogOutBean) {
        // A null isSuccess counts as failure. On success every local step runs before the reply,
        // so Flutter sees true only after the login state is cleared.
        if (logOutBean.isSuccess == true) {
            EventBus.getDefault().post(CartUpdatedEvent())
            PushTokenManager.getInstance().onLogout()
            UserSession.getInstance().setLoggedIn(false)
            SessionManager.initializeApp(false, "", false)
            BaseModel<com.solneno.base.BaseView>().fetchPopupView(
                "HOME_PAGE",
                "NEW_CUSTOMER"
            )
            SessionState.getInstance().resetState()
            methodResult.success(true)
        } else {
            methodResult.success(false)
        }
    }
}
