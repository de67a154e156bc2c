/*
 * Runs the login screen's logic between a view and an interactor: each request method hands the
 * call to the interactor with this presenter as the listener, and the matching success or failure
 * callback updates cached state and then notifies the view. The server's login settings (method
 * list, mailbox suffixes, agreement flags, code-receipt text) arrive in getLoginMethodSuccess.
 * getLoginMethodList, getEmailPromptList and isMainStreamMail work from that cached data, so
 * before that callback they see empty lists. A successful third-party login, such as one started
 * from the Facebook callback, saves the method, stores the user info, posts a shopping-bag event
 * and reports login or registration.
 */
package com.solneno.ui.activity.login

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.solneno.base.BasePresenter
import com.solneno.base.CiderGlobalManager
import com.solneno.core.HttpConfig
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.encypt.EncryptManager
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RelatedAccount
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.Logger2 as LogUtil
import com.solneno.utils.LoginUtil
import app.util2.RichTextBuilder as SpannableStringUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus

/**
 * Implements seven interactor listener interfaces, so one instance receives the results of every
 * request it starts.
 */
class NewLoginPresenter(
    private val mView: NewLoginView,
    private val mInteractor: NewLoginInteractor
) : BasePresenter<NewLoginView, NewLoginInteractor>(
    mView,
    mInteractor
), NewLoginInteractor.GetLoginMethodListener, NewLoginInteractor.GetPhoneCodeListener,
    NewLoginInteractor.GetThirdLoginResultListener,
    NewLoginInteractor.GetEmailVerificationCodeListener,
    NewLoginInteractor.GetPhoneVerificationCodeListener,
    NewLoginInteractor.GetCheckUserNewUserPolicyListener,
    NewLoginInteractor.GetRelatedAccountListener {

    // 邮件订阅和隐私政策勾选配置
    var edmAgreeCheckbox: Boolean? = true
        private set
    /**
     * The three agreement flags start as true and are overwritten in getLoginMethodSuccess with
     * the bean's values, copied without a null check, so they can become null.
     */
    var edmAgreeDefaultAllow: Boolean? = true
        private set
    var privacyAgreeDefaultAllow: Boolean? = true
        private set
    /**
     * The value "newComerPopup" changes the source tag sent with third-party logins and sets a
     * global flag on a third-party login. The value is also passed to the login and register
     * reports.
     */
    private var loginRegisterSource: String = ""
    /**
     * Stays null until getLoginMethodSuccess stores a bean; getLoginMethodFailed leaves it
     * unchanged.
     */
    val currLoginMethodBean: LoginMethodResBean?
        // 当前登录方式的bean
        get() = loginMethodResBean

    private var loginMethodResBean: LoginMethodResBean? = null

    /**
     * Only setCurrRulesBean writes this field; getPhoneCodeSuccess and setVerificationRule do not
     * update it.
     */
    private var currRulesBean: VerificationRuleBean.VerificationRulesBean? = null


    /** 主流邮箱后缀       */
    val mainStreamMailBox: List<String>
        get() = mainstreamMailbox
    /**
     * Replaced, not merged, when the server sends a non-empty list; while empty, email prompts are
     * empty and isMainStreamMail returns false.
     */
    private var mainstreamMailbox: ArrayList<String> = ArrayList()
    /**
     * Overwritten only when the server sends non-empty text, so an empty value keeps the earlier
     * one.
     */
    var codeReceiveText: String = ""
        private set

    /** 登录页面登录方式列表       */
    private var loginMethodList: MutableList<String> = ArrayList()

    /** Login页面用户选择政策 1勾选，-0不勾选     */
    var agreePolicy: Int = 1
        private set

    /**
     * Stored as given, with no check that the value is 0 or 1.
     */
    fun updateAgreePolicy(checked: Int) {
        agreePolicy = checked
    }

    fun setLoginRegisterSource(source: String) {
        loginRegisterSource = source
    }

    /**
     * 获取登录方式
     */
    fun getLoginMethodData() {
        // The result comes back through getLoginMethodSuccess or getLoginMethodFailed.
        mInteractor.getLoginMethod(this)
    }

    /**
     * 获取国家和区域列表
     */
    fun getPhoneCodeData() {
        // The result comes back through getPhoneCodeSuccess; a failure is silently dropped.
        mInteractor.getPhoneCodeData(this)
    }


    /**
     * 获取邮箱验证码
     */
    fun getEmailVerificationCode(email: String) {
        mInteractor.getEmailVerificationCode(email, this)
    }

    fun getCheckNewUserPolicy(email: String) {
        mInteractor.checkNewUserPolicy(email, this)
    }

    fun getRelatedAccount(phone: String, phoneCode: String, phoneCountry: String) {
        mInteractor.getRelatedAccount(phone, phoneCode, phoneCountry, this)
    }

    /**
     * 发送短息验证码
     */
    fun getPhoneVerificationCode(phoneNumber: String, phoneCode: String, phoneCountry: String) {
        // The purpose is always sent as "LOGIN"; the result goes to the view through the
        // phone-code callbacks.
        mInteractor.getPhoneVerificationCode(phoneNumber, phoneCode, phoneCountry, "LOGIN", this)
    }

    /**
     * 当前选中的验证规则
     */
    fun getCurrRulesBean(): VerificationRuleBean.VerificationRulesBean? {
        return currRulesBean
    }

    /**
     * 设置当前选中的验证规则
     */
    fun setCurrRulesBean(bean: VerificationRuleBean.VerificationRulesBean) {
        this.currRulesBean = bean
    }

    /**
     * Facebook登录参数设置
     */
    fun registerFacebookCallback(callbackManager: CallbackManager?) {
        // Logging out of any current Facebook session first means the next login returns a new
        // access token to onSuccess.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // Facebook supplies only a token here, so the account argument is empty.
                    loginWithThirdMethod(
                        result.accessToken.token,
                        ELoginMethod.FACEBOOK.key, ""
                    )
                }

                // A cancelled Facebook login does nothing and does not notify the view.
                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                    LogUtil.d(exception.toString())
                }
            })
    }

    /**
     * If the last login used a main method, the saved kind (phone or email) is moved to index 0,
     * and added first if absent. A swap exchanges two positions, so other entries can move.
     * Example: [GOOGLE, EMAIL, PHONE] with a last phone login becomes [PHONE, EMAIL, GOOGLE]. The
     * cached list is changed in place and that same instance is returned.
     */
    fun getLoginMethodList(): MutableList<String> {
        //判断是否记住登录
        if (MMKVSettingHelper.getInstance().getBooleanValue("last_login_is_main_method")) {
            //判断是邮箱还是手机登录
            if (!MMKVSettingHelper.getInstance().isLastMainLoginEmail()) {
                //手机登录，判断是否有手机登录选项
                if (!loginMethodList.contains("PHONE")) {
                    // Appended at the end and then swapped to the front; on an empty list it lands
                    // at index 0, so no swap happens.
                    loginMethodList.add("PHONE")
                }
                // 手机登录，判断登录列表第一项是不是PHONE，如果不是强制放到第一个
                if (!TextUtils.equals("PHONE", loginMethodList[0])) {
                    Collections.swap(
                        loginMethodList, 0, loginMethodList.indexOf("PHONE")
                    )
                }
            } else {
                //邮箱登录，判断是否有邮箱登录选项
                if (!loginMethodList.contains("EMAIL")) {
                    loginMethodList.add("EMAIL")
                }
                // 邮箱登录，判断登录列表第一项是不是EMAIL，如果不是强制放到第一个
                if (!TextUtils.equals("EMAIL", loginMethodList[0])) {
                    Collections.swap(
                        loginMethodList, 0, loginMethodList.indexOf("EMAIL")
                    )
                }
            }
        }
        return loginMethodList
    }

    /**
     * 邮箱联想补全
     */
    fun getEmailPromptList(inputValue: String): MutableList<SpannableStringBuilder?> {
        val contentList: MutableList<SpannableStringBuilder?> = ArrayList()
        //空字符或以@开头的字符串，不联想补齐
        if (TextUtils.isEmpty(inputValue) || inputValue.startsWith("@")) {
            return contentList
        }
        // 如果满足一下条件进行补全
        // 1.若最后一位字符有@符号，
        // 2.无@符
        // 3.@符后还有字符
        if (inputValue.endsWith("@")) {
            // Takes the text before the first "@", so "a@b@" yields the username "a".
            val userName = inputValue.substring(0, inputValue.indexOf("@"))
            if (!mainStreamMailBox.isEmpty()) {
                for (email in mainStreamMailBox) {
                    contentList.add(
                        SpannableStringUtils.getBuilder(userName).setForegroundColor(
                            Color.parseColor("#999999")
                        ).append(
                            "@"
                        ).setBold().setForegroundColor(
                            Color.parseColor("#000000")
                        ).append(email).setBold().setForegroundColor(
                            Color.parseColor("#000000")
                        ).create()
                    )
                }
            }
        } else if (!inputValue.contains("@")) {
            val userName = inputValue
            if (!mainStreamMailBox.isEmpty()) {
                for (email in mainStreamMailBox) {
                    contentList.add(
                        SpannableStringUtils.getBuilder(userName).setForegroundColor(
                            Color.parseColor("#999999")
                        ).append(
                            "@"
                        ).setBold().setForegroundColor(
                            Color.parseColor("#000000")
                        ).append(email).setBold().setForegroundColor(
                            Color.parseColor("#000000")
                        ).create()
                    )
                }
            }
        } else {
            // The typed part after the first "@" is used as a prefix filter. A complete domain
            // such as "gmail.com" still matches itself, which gives one suggestion.
            val useEmailSuffix = inputValue.substring(inputValue.indexOf("@") + 1, inputValue.length)
            if (!mainStreamMailBox.isEmpty()) {
                for (email in mainStreamMailBox) {
                    if (email.startsWith(useEmailSuffix)) {
                        val userName = inputValue.substring(0, inputValue.indexOf("@"))
                        contentList.add(
                            SpannableStringUtils.getBuilder(userName).setForegroundColor(
                                Color.parseColor("#999999")
                            ).append(
                                "@"
                            ).setBold().setForegroundColor(
                                Color.parseColor("#000000")
                            ).append(email).setBold().setForegroundColor(
                                Color.parseColor("#000000")
                            ).create()
                        )
                    }
                }
            }
        }
        return contentList
    }


    /**
     * 判断邮箱类型
     */
    fun isMainStreamMail(userEmail: String): Boolean {
        if (!TextUtils.isEmpty(userEmail) && userEmail.contains("@")) {
            if (!mainStreamMailBox.isEmpty()) {
                for (mail in mainStreamMailBox) {
                    if (userEmail.endsWith(mail)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 第三方登录接口
     */
    fun loginWithThirdMethod(
        token: String,
        thirdMethodName: String,
        thirdAccount: String
    ) {
        // Logins started from the newcomer popup send "NewUserGiftPopup" as the source tag; all
        // others send an empty tag.
        if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
            mInteractor.loginWithThirdMethod(
                token,
                thirdMethodName,
                thirdAccount,
                this,
                "NewUserGiftPopup"
            )
        } else {
            mInteractor.loginWithThirdMethod(token, thirdMethodName, thirdAccount, this, "")
        }

    }

    /**
     * Caches the bean and its flags before calling the view, so the view's callback can already
     * read the new getters. The method and mailbox lists are replaced only when non-empty, so an
     * empty server list keeps the previous one.
     */
    override fun getLoginMethodSuccess(loginMethodBean: LoginMethodResBean) {
        loginMethodResBean = loginMethodBean
        edmAgreeCheckbox = loginMethodBean.edmAgreeCheckbox
        edmAgreeDefaultAllow = loginMethodBean.edmAgreeDefaultAllow
        privacyAgreeDefaultAllow = loginMethodBean.privacyAgreeDefaultAllow
        //初始化登录选项
        val list = loginMethodBean.list
        if (list != null && !list.isEmpty()) {
            loginMethodList = loginMethodBean.list as ArrayList<String>
        }
        //初始化邮箱联想补全列表
        val mailboxList = loginMethodBean.mainstreamMailbox
        if (mailboxList != null && !mailboxList.isEmpty()) {
            mainstreamMailbox = loginMethodBean.mainstreamMailbox as ArrayList<String>
        }
        if (!TextUtils.isEmpty(loginMethodBean.codeReceiveText)) {
            codeReceiveText = loginMethodBean.codeReceiveText.orEmpty()
        }
        //view层刷新登录方式
        mView.getLoginMethodDataSuccess(loginMethodBean)
    }

    override fun getLoginMethodFailed(code: Long, msg: String?) {
        mView.getLoginMethodDataFailed(code, msg)
    }

    override fun getPhoneCodeSuccess(bean: VerificationRuleBean) {
        if (bean.verificationRules != null && !bean.verificationRules.isEmpty()) {
            // 判断是邮箱登录还是手机登录，使用上一次的country还是本地国家
            val lastCountryCode: String
            // The stored last-login phone country is used only when the last login was a main
            // method and it was not email. Otherwise, or when that stored value is empty, the
            // device's country code is used. The chosen code must be non-null, or the !! operator
            // throws.
            if (!MMKVSettingHelper.getInstance().isLastMainLoginEmail()
                && MMKVSettingHelper.getInstance()
                    .getBooleanValue("last_login_is_main_method")
            ) {
                lastCountryCode =
                    if (TextUtils.isEmpty(
                            MMKVSettingHelper.getInstance()
                                .getStringValue("last_login_phone_country")
                        )
                    ) {
                        MMKVSettingHelper.getInstance().countryCode
                    } else {
                        MMKVSettingHelper.getInstance()
                            .getStringValue("last_login_phone_country")
                    }!!
            } else {
                lastCountryCode = MMKVSettingHelper.getInstance().countryCode!!
            }
            // The view is refreshed once for every rule whose country code matches. If none match,
            // the view gets no rule; if several match, it is refreshed several times.
            for (rulesBean in bean.verificationRules) {
                if (TextUtils.equals(rulesBean.countryCode, lastCountryCode)) {
                    mView.refreshVerificationRule(rulesBean, bean.verificationRules)
                }
            }
        }
    }

    /**
     * A failure here is ignored and the view is not told.
     */
    override fun getPhoneCodeFailed(code: Long, msg: String?) {
    }

    /**
     * Passes a rule chosen elsewhere straight to the view without changing currRulesBean.
     */
    fun setVerificationRule(
        bean: VerificationRuleBean.VerificationRulesBean?,
        rulesBeanList: List<VerificationRuleBean.VerificationRulesBean>?
    ) {
        mView.refreshVerificationRule(bean, rulesBeanList)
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

    override fun getThirdLoginResultSuccess(userInfoBean: UserInfoBean, thirdMethod: String?) {
        // Turns the method key into the name used for saving and reporting; an unknown key leaves
        // an empty string, which is still saved and reported.
        var thirdMethodLast = ""
        if (thirdMethod == ELoginMethod.FACEBOOK.key) {
            thirdMethodLast = "Facebook"
        } else if (thirdMethod == ELoginMethod.GOOGLE.key) {
            thirdMethodLast = "Google"
        } else if (thirdMethod == ELoginMethod.KAKAO.key) {
            thirdMethodLast = "Kakao"
        } else if (thirdMethod == ELoginMethod.KLARNA.key) {
            thirdMethodLast = "Klarna"
        }
        //保存上次登录方式
        MMKVSettingHelper.getInstance().putLastLoginMethod(thirdMethodLast)
        //刷新接口请求加密信息
        EncryptManager.getInstance().refreshAllEncryptInfo()
        // 保存UserInfo
        HttpConfig.getInstance().userInfoBean = userInfoBean
        //通知购物车和收藏刷新数据
        EventBus.getDefault().post(ShoppingBagEvent())
        //刷新Email订阅弹框
        mInteractor.updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER")
        //更新购物车数据
        mInteractor.getShoppingBagNum(null)
        //上报用户切换归属事件
        ReportPointManager.getInstance()
            .userSwitch(CompanyReportPointManager.SWITCHTYPE_ONLOAD)
        //上报登录事件
        ReportPointManager.getInstance().reportLogin(thirdMethodLast, loginRegisterSource)
        // Only "Login" and "Register" trigger a login event, and only "Register" sends a register
        // report. Any other realAction skips both, but the view is still notified below.
        if (TextUtils.equals("Login", userInfoBean.realAction)) {
            if (TextUtils.equals("newComerPopup", loginRegisterSource)) {
                // This global flag is set only for a login, not a registration, that started from
                // the newcomer popup.
                CiderGlobalManager.getInstance().isClickNewComer2Login = true
            }
            LoginUtil.refreshLoginEvent(true, thirdMethodLast, false)
        } else if (TextUtils.equals("Register", userInfoBean.realAction)) {
            //上报注册事件
            ReportPointManager.getInstance().createRegisterEvent(
                thirdMethodLast,
                loginRegisterSource
            )
            LoginUtil.refreshLoginEvent(true, thirdMethodLast, true)
        }
        // The view is told last, after the user info, events and reports have been handled.
        mView.getThirdLoginResultSuccess(userInfoBean)
    }

    override fun getThirdLoginResultFailed(code: Long, msg: String?) {
        // Third-party login failures only reach the view; no cached state is changed.
        mView.getThirdLoginResultFailed(code, msg)
    }

    override fun getCheckPolicyResultSuccess(bean: CheckNewUserPolicyBean) {
        mView.getCheckPolicyResultSuccess(bean)
    }

    override fun getCheckPolicyResultFailed(code: Long, msg: String) {
        mView.getCheckPolicyResultFailed(code, msg)
    }

    override fun getRelatedAccountSuccess(bean: RelatedAccount) {
        mView.getRelatedAccountSuccess(bean)
    }

    override fun getRelatedAccountFailed() {
        mView.getRelatedAccountFailed()
    }
}
