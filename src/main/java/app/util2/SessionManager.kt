/*
 * Drives what happens when a user logs in or out. clearSession marks the user logged out, resets
 * SessionState and then runs initializeApp in its logged-out form, and resetAndRestart does the
 * same and then opens the login screen. onLoginSuccess saves the user, maps the channel code to a
 * login method name and runs initializeApp in its logged-in form. initializeApp is the shared
 * step: it clears local user selections, reloads push rules and cart info, posts LoginQuitEvent,
 * and refreshes feature flags and tracking attributes, so both paths notify the same EventBus
 * subscribers.
 */
package app.util2

import android.text.TextUtils
import com.solneno.ui.event.LoginQuitEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.comments.StatsigUpdateEvent
import app.route.RouterHelper
import app.ui.adapter.CartInfoLoader
import com.solneno.base.BaseModel
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.ProgramInitManager
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.PushTokenManager
import com.solneno.manager.TrackingFacade
import com.solneno.manager.UserAttributes
import com.solneno.network.ApiRequests
import com.solneno.network.result.EmptySubscriber
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.ActivityCache
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.statsig.androidsdk.IStatsigCallback
import store.LocalDataStore
import org.greenrobot.eventbus.EventBus

/**
 * 用户会话管理类（处理登录/登出逻辑）
 */
object SessionManager {
    /**
     * 清除用户会话数据（登出操作）
     * 主要完成：
     * - 更新登录状态为未登录
     * - 获取新客户弹窗配置
     * - 重置会话状态
     * - 重新初始化应用状态
     */
    @JvmStatic
    fun clearSession() {
        // The logged-in flag is cleared first, so every call that follows runs after the user is
        // marked logged out.
        UserSession.getInstance().setLoggedIn(false)
        PushTokenManager.getInstance().reportEvent9()
        BaseModel<com.solneno.base.BaseView>().fetchPopupView(
            "HOME_PAGE",
            "NEW_CUSTOMER"
        )
        SessionState.getInstance().resetState()
        // Passing false with an empty channel makes LoginQuitEvent carry the logged-out case and
        // skips bindUserInfo.
        initializeApp(false, "", false)
    }

    /**
     * 完全重置会话并跳转登录页
     */
    @JvmStatic
    fun resetAndRestart() {
        clearSession()
        // The login screen is opened from the application context, not from an activity.
        val activity = CiderApplication.getApplicationInstance()
        RouterHelper.openLogin(activity)
    }

    /**
     * 初始化核心应用功能
     * @param showBanner 是否为登录操作（为 true 时绑定用户信息）
     * @param channel 登录渠道标识 (Google, Facebook, Kakao)
     * @param newRegister 是否为新用户注册
     */
    @JvmStatic
    fun initializeApp(
        showBanner: Boolean,
        channel: String?,
        newRegister: Boolean
    ) {
        // 清理本地用户数据
        MMKVSettingHelper.getInstance().clearLocalUserSelectAll()
        ActivityCache.getGsonLazy()

        // 加载应用内推送规则
        ProgramInitManager.loadInAppPushRules()
        CartInfoLoader.loadCartInfo()

        // 触发登录/登出事件
        EventBus.getDefault().post(
            LoginQuitEvent(
                showBanner,
                channel,
                newRegister
            )
        )

        // 刷新Statsig用户配置
        FeatureFlagManager.getInstance().refreshUser(
            object : IStatsigCallback {
                // StatsigUpdateEvent is posted whenever the refresh callback fires, after
                // LoginQuitEvent has already gone out.
                override fun onStatsigUpdateUser() {
                    EventBus.getDefault().post(StatsigUpdateEvent())
                }
            }
        )

        // 更新追踪参数
        UserAttributes.getInstance().setTrackerAttributes()

        // 用户登录时绑定用户信息
        if (showBanner) {
            // User info is bound only in the logged-in form, where showBanner is true.
            ApiRequests.bindUserInfo(object :
                EmptySubscriber<String?>() {})
        }
    }

    /**
     * 处理登录成功逻辑
     * @param userBean 用户信息对象
     * @param channelCode 登录渠道标识
     */
    fun onLoginSuccess(
        userBean: UserInfoBean,
        channelCode: String?
    ) {
        // 保存用户信息到本地
        UserSession.getInstance().saveUserInfo(userBean)
        LocalDataStore.getInstance().onUserLogin()

        // 更新购物车信息
        EventBus.getDefault().post(ShoppingBagEvent())

        // 保存最后登录方式
        val settingHelper = MMKVSettingHelper.getInstance()
        settingHelper.setLastLoginMethod("Google")

        // 解析登录渠道
        val loginMethod: String? =
            if (channelCode == ELoginMethod.FACEBOOK.key) {
                // Facebook登录
                "Facebook"
            } else if (channelCode == ELoginMethod.GOOGLE.key) {
                // Google登录
                "Google"
            } else if (channelCode == ELoginMethod.KAKAO.key) {
                "Kakao"
            } else {
                ""
            }

        // 上报埋点
        TrackingFacade.getInstance()
            .trackVariantSelect(CompanyReportPointManager.batchLimit)

        // 更新追踪参数
        TrackingFacade.getInstance()
            .clearUserTrackingOnLogout(loginMethod, "")
        // Example: realAction "Register" with a channel code equal to ELoginMethod.KAKAO.key
        // tracks a related view with "Kakao" and then runs initializeApp(true, "Kakao", true); any
        // realAction other than "Login" or "Register" runs no initializeApp, so no LoginQuitEvent
        // is posted.
        if (TextUtils.equals("Login", userBean.realAction)) {
            initializeApp(true, loginMethod, false)
        } else if (TextUtils.equals("Register", userBean.realAction)) {
            TrackingFacade.getInstance()
                .trackRelatedView(loginMethod, "")
            initializeApp(true, loginMethod, true)
        }
    }
}
