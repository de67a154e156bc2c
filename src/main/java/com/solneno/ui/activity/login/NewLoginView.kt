/*
 * Callbacks for the main login screen. It repeats the phone and email send-code callbacks of
 * NewLoginVerificationCodeView and adds results for third-party login, new-user policy checks,
 * related accounts, login method data and verification rules.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseView
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RelatedAccount

interface NewLoginView : BaseView {
    fun sendEmailVerificationCodeSuccess(bean: SendCodeBean)

    fun sendEmailVerificationCodeFailed(code: Long, msg: String)

    fun sendPhoneVerificationCodeSuccess(bean: SendCodeBean)

    fun sendPhoneVerificationCodeFailed(code: Long, msg: String)

    fun getThirdLoginResultSuccess(userInfoBean: UserInfoBean)

    /**
     * Unlike the send-code failures, msg may be null here and in getLoginMethodDataFailed;
     * getRelatedAccountFailed carries no details at all.
     */
    fun getThirdLoginResultFailed(code: Long, msg: String?)

    fun getCheckPolicyResultSuccess(bean: CheckNewUserPolicyBean?)

    fun getCheckPolicyResultFailed(code: Long, msg: String)

    fun getRelatedAccountSuccess(bean: RelatedAccount)

    fun getRelatedAccountFailed()

    fun getLoginMethodDataSuccess(bean: LoginMethodResBean)

    fun getLoginMethodDataFailed(code: Long, msg: String?)

    /**
     * Either the single rule or the list may be null, so an implementer has to handle each case on
     * its own.
     */
    fun refreshVerificationRule(
        bean: VerificationRuleBean.VerificationRulesBean?,
        rulesBeanList: List<VerificationRuleBean.VerificationRulesBean>?
    )
}
