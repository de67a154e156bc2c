/*
 * Handles the app-wide side effects of changes to login state. Online logout clears the login
 * flag, reports the logout, updates the new-customer notice popup and resets user params. A
 * successful third-party login stores the returned user, refreshes encryption info, posts
 * ShoppingBagEvent and reports the login. Both paths end in refreshLoginEvent, which clears local
 * caches, requests in-app dialogs, refreshes the cart badge, posts LoginQuitEvent and updates the
 * AB-test and crash-report user.
 */
package com.solneno.utils

import android.text.TextUtils

import com.solneno.base.BaseInteractor
import com.solneno.base.CiderGlobalManager
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.core.ProgramInitManager
import com.solneno.manager.CRMPushReportPointManager
import com.solneno.manager.CiderABBusiness
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FBCrashlyticsManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.encypt.EncryptManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.event.LoginQuitEvent
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.ShowUGCEvent
import com.solneno.ui.mmkv.MMKVActivityHelper
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.productdetail.CartInfoNotifyUtils
import com.statsig.androidsdk.IStatsigCallback
import com.statsig.androidsdk.InitializationDetails

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object LoginUtil {
    /**
     * 在线登出
     */
    @JvmStatic
    fun onlineLogout() {
        // The login flag is set false first, and the refresh at the end is called with state
        // false, an empty method and isRegister false.
        HttpConfig.getInstance().isLogin = false
        CRMPushReportPointManager.getInstance().reportLogout()
        //更新首页新客弹窗通知
        BaseInteractor<com.solneno.base.BaseView>().updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER")

        //在线登出
        CiderGlobalManager.getInstance().resetUserParams()
        //刷新登录状态相关逻辑
        refreshLoginEvent(false, "", false)
    }

    /**
     * The full logout, including its refresh, finishes before the login screen is opened with the
     * application instance as context.
     */
    @JvmStatic
    fun onlineLogoutToLogin() {
        //在线登出
        onlineLogout()
        //再拉起登录页面
        ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
    }

    /**
     * Called after a third-party sign-in; the outcome branch is chosen by userInfoBean.realAction.
     */
    fun getThirdLoginResultSuccess(userInfoBean: UserInfoBean, thirdMethod: String?) {
        HttpConfig.getInstance().userInfoBean = userInfoBean
        EncryptManager.getInstance().refreshAllEncryptInfo()
        EventBus.getDefault().post(ShoppingBagEvent())

        MMKVSettingHelper.getInstance()
            .putLastLoginMethod("Google")
        // The initial value is always overwritten below, for example thirdMethod equal to
        // ELoginMethod.KAKAO.key gives "Kakao", while null or an unmatched key gives an empty
        // string.
        var loginType = "Google"
        if (thirdMethod == ELoginMethod.FACEBOOK.key) {
            loginType = "Facebook"
        } else if (thirdMethod == ELoginMethod.GOOGLE.key) {
            loginType = "Google"
        } else if (thirdMethod == ELoginMethod.KAKAO.key) {
            loginType = "Kakao"
        } else {
            loginType = ""
        }
        //这里上报event渠道登录成功
        ReportPointManager.getInstance()
            .userSwitch(CompanyReportPointManager.SWITCHTYPE_ONLOAD)
        // The switch to SWITCHTYPE_ONLOAD is reported before the login itself, both with an empty
        // second argument.
        ReportPointManager.getInstance().reportLogin(loginType, "")
        // TextUtils.equals accepts null, so a realAction that is null or is neither "Login" nor
        // "Register" still gets the login report but no refreshLoginEvent.
        if (TextUtils.equals("Login", userInfoBean?.realAction)) {
            refreshLoginEvent(true, loginType, false)
        } else if (TextUtils.equals("Register", userInfoBean?.realAction)) {
            ReportPointManager.getInstance()
                .createRegisterEvent(loginType, "")
            // For registrations the register event is reported first, then the refresh runs with
            // isRegister true so LoginQuitEvent carries it.
            refreshLoginEvent(true, loginType, true)
        }
    }




    /**
     *  状态发生变化，刷新一些逻辑
     * @param state Boolean 是否登录状态
     */
    @JvmStatic
    fun refreshLoginEvent(
        state: Boolean,
        loginMethod: String?,
        isRegister: Boolean
    ) {
        //清除本地缓存点击的国家地区状态
        MMKVSettingHelper.getInstance().clearLocalUserSelectAddressCountryState()
        //清空所有activity缓存
        MMKVActivityHelper.getInstance().clearAllActivitiesCache()
        //1、app内部弹窗请求接口
        ProgramInitManager.getInAppDialog()
        //2、刷新购物车的badge数字的接口
        CartInfoNotifyUtils.refreshCartInfoData()
        //发一个登录状态的通知
        EventBus.getDefault().post(LoginQuitEvent(state, loginMethod, isRegister))

        // The AB-test user update is asynchronous, so the crash-report update below can run before
        // it completes.
        CiderABBusiness.getInstance().updateUserAsync(object : IStatsigCallback {
            override fun onStatsigInitialize() {
                super.onStatsigInitialize()
            }

            override fun onStatsigInitialize(initDetails: InitializationDetails) {
                super.onStatsigInitialize(initDetails)
            }

            // Only this callback does work; ShowUGCEvent is posted once the AB-test user update
            // finishes, and the initialize overrides just defer to the defaults.
            override fun onStatsigUpdateUser() {
                //3、ab实验更新用户，更新ugc逻辑
                EventBus.getDefault().post(ShowUGCEvent())
            }

        })

        //更新崩溃上报的用户信息
        FBCrashlyticsManager.getInstance().updateUserInfo();
    }

}
