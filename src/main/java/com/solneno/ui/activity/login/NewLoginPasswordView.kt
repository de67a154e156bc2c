/*
 * Callbacks the presenter uses to hand results to the password screen: successes carry the user
 * bean and a method label, failures a server code and message.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseView
import com.solneno.ui.bean.UserInfoBean

interface NewLoginPasswordView : BaseView {
    /**
     * 用户账号密码登录成功
     */
    fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean, method: String)

    /**
     * 登录失败
     */
    fun getCiderLoginResultFailed(code: Long, msg: String)

    /**
     * 注册邮箱返回
     */
    fun registerEmailSuccess(bean: UserInfoBean, method: String)

    /**
     * 注册邮箱失败
     */
    fun registerEmailFailed(code: Long, msg: String)
}
