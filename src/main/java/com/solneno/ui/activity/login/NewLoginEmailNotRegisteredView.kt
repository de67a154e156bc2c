/*
 * Callbacks the presenter uses to give the registration result, and the chosen method name, back
 * to the screen.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseView
import com.solneno.ui.bean.UserInfoBean

interface NewLoginEmailNotRegisteredView : BaseView {
    fun registerEmailSuccess(bean: UserInfoBean, method: String)
    fun registerEmailFailed(code: Long, msg: String)

}
