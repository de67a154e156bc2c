/*
 * Backs a login screen: it loads the allowed login methods and per-country verification rules,
 * sends phone and email codes, checks related accounts and the new-user policy, and signs in with
 * third-party tokens. Each request goes through ApiRequests with a CiderObserver, whose success or
 * error is posted into a private CiderLiveData that the screen observes through a read-only
 * LiveData of DataResult. The server's method list and mailbox domains are stored by
 * setLoginMethodBean, and getLoginMethodOrder, isMainstreamMailbox and buildEmailSuggestions read
 * that state. Until requestLoginMethods (or a direct setLoginMethodBean call) has run, those three
 * see empty lists. A successful third-party login runs onLoginSuccess to store the session,
 * refresh the bag count and popup state, and send tracking before userInfoResult is posted.
 */
package com.solneno.ui.activity.login

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RelatedAccount
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import app.util.SafeValues
import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Collections
import store.LocalDataStore
import app.util2.Logger2
import app.util2.ParseUtils
import app.util2.RichTextBuilder
import app.util2.SessionManager
import app.util2.ToastUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel() {

    var selectedVerificationRule: VerificationRuleBean.VerificationRulesBean? = null
    /**
     * Subscription of the third-party login in flight; loginWithAccount disposes it before
     * starting another, so an older request cannot post its result after a newer one starts. It is
     * cleared on completion or error.
     */
    private var disposable: Disposable? = null
    /**
     * Last full rule set passed to applyVerificationRule; null before the first response or if the
     * response was null.
     */
    var verificationRule: VerificationRuleBean? = null
        private set

    /**
     * Each private CiderLiveData below is written only by this view model and is exposed through
     * the LiveData view declared after it.
     */
    private val userInfoLiveData = CiderLiveData<UserInfoBean>()
    val userInfoResult: LiveData<DataResult<UserInfoBean>> = userInfoLiveData

    private val loginMethodLiveData = CiderLiveData<LoginMethodResBean>()
    val loginMethodResult: LiveData<DataResult<LoginMethodResBean>> = loginMethodLiveData

    private val relatedAccountLiveData = CiderLiveData<RelatedAccount>()
    val relatedAccountResult: LiveData<DataResult<RelatedAccount>> = relatedAccountLiveData

    private val phoneSendCodeLiveData = CiderLiveData<SendCodeBean>()
    val phoneSendCodeResult: LiveData<DataResult<SendCodeBean>> = phoneSendCodeLiveData

    private val emailSendCodeLiveData = CiderLiveData<SendCodeBean>()
    val emailSendCodeResult: LiveData<DataResult<SendCodeBean>> = emailSendCodeLiveData

    /**
     * Unlike the other sources this one is public, so outside code can post a rule into it as well
     * as observe it.
     */
    val verificationRulesLiveData = CiderLiveData<VerificationRuleBean.VerificationRulesBean>()
    val verificationRulesResult: LiveData<DataResult<VerificationRuleBean.VerificationRulesBean>> = verificationRulesLiveData

    private val checkNewUserPolicyLiveData = CiderLiveData<CheckNewUserPolicyBean>()
    val checkNewUserPolicyResult: LiveData<DataResult<CheckNewUserPolicyBean>> = checkNewUserPolicyLiveData

    /**
     * Entry point of the login screen; the value "newComerPopup" changes the login scene and marks
     * the user as loaded after a plain login.
     */
    var source = ""
    /**
     * These three flags default to true and are overwritten, possibly with null, by each
     * setLoginMethodBean call.
     */
    var edmAgreeCheckbox: Boolean? = true
    var edmAgreeDefaultAllow: Boolean? = true
    var privacyAgreeDefaultAllow: Boolean? = true
    /**
     * Mail domain suffixes from the server; empty until setLoginMethodBean receives a non-empty
     * list, in which case mailbox checks return false and no suggestions are built.
     */
    private var mainstreamMailbox = ArrayList<String>()
    var codeReceiveText: String? = ""
    /**
     * Login method keys in server order; getLoginMethodOrder reorders this list in place.
     */
    private var loginMethodList = ArrayList<String>()
    var loginMethodBean: LoginMethodResBean? = null
        private set
    var tabIndex: Int = 1

    /**
     * Copies server settings into fields. The lists and codeReceiveText are replaced only when the
     * new value is non-empty, so an empty server list keeps the previous one. The cast keeps the
     * same list object as the bean, so reordering in getLoginMethodOrder also changes
     * loginMethodBean.list.
     */
    fun setLoginMethodBean(loginMethodBean: LoginMethodResBean) {
        this.loginMethodBean = loginMethodBean
        edmAgreeCheckbox = loginMethodBean.edmAgreeCheckbox
        edmAgreeDefaultAllow = loginMethodBean.edmAgreeDefaultAllow
        privacyAgreeDefaultAllow = loginMethodBean.privacyAgreeDefaultAllow

        val list = loginMethodBean.list
        if (!list.isNullOrEmpty()) {
            loginMethodList = list as ArrayList<String>
        }
        val mainstreamMailboxList = loginMethodBean.mainstreamMailbox
        if (!mainstreamMailboxList.isNullOrEmpty()) {
            mainstreamMailbox = mainstreamMailboxList as ArrayList<String>
        }
        if (!TextUtils.isEmpty(loginMethodBean.codeReceiveText)) {
            codeReceiveText = loginMethodBean.codeReceiveText
        }
    }

    /**
     * Loads the verification rules; success goes through applyVerificationRule, while an error
     * only shows its message as a toast (when it has one) and posts nothing to
     * verificationRulesResult.
     */
    fun initVerificationRule() {
        ApiRequests.getVerificationRule(getLifecycleOwner(), object : CiderObserver<VerificationRuleBean>() {
            override fun onNext(bean: VerificationRuleBean) {
                applyVerificationRule(bean)
            }

            override fun onCustomError(re: ResultException) {
                if (!TextUtils.isEmpty(re.msg)) {
                    ToastUtils.showShortToast(SafeValues.nonNullString(re.msg))
                }
            }
        })
    }

    /**
     * Stores the rule set, then posts the single rule whose countryCode matches the chosen
     * country. If no rule matches, or the set is null, nothing is posted.
     */
    private fun applyVerificationRule(y: VerificationRuleBean?) {
        verificationRule = y
        if (y != null) {
            val selectedCountryCode: String
            // The saved phone country is used only when the last login was by phone through a main
            // method; if that saved value is empty, or the last login was by email, the stored
            // countryCode is used instead.
            if (!MMKVSettingHelper.getInstance().isLastLoginEmail && MMKVSettingHelper.getInstance().getBoolean("last_login_is_main_method")) {
                selectedCountryCode = if (TextUtils.isEmpty(MMKVSettingHelper.getInstance().getStringValue("last_login_phone_country"))) {
                    MMKVSettingHelper.getInstance().countryCode
                } else {
                    MMKVSettingHelper.getInstance().getStringValue("last_login_phone_country")
                }
            } else {
                selectedCountryCode = MMKVSettingHelper.getInstance().countryCode
            }
            val topCountriesRules = y.topCountriesRules
            topCountriesRules?.let { countries ->
                for (bean in countries) {
                    if (bean != null) {
                        if (bean.countryCode == selectedCountryCode) {
                            verificationRulesLiveData.postData(bean)
                            // Returning here skips the full list, so a country found in
                            // topCountriesRules wins. For example, saved country "US" with a US
                            // entry in the top list posts that entry without scanning
                            // verificationRules.
                            return
                        }
                    }
                }
            }

            val verificationRules = y.verificationRules
            verificationRules?.let {
                for (bean in it) {
                    if (bean != null) {
                        if (bean.countryCode == selectedCountryCode) {
                            verificationRulesLiveData.postData(bean)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The purpose is fixed to "LOGIN"; the sent-code result or error goes to phoneSendCodeResult.
     */
    fun sendPhoneCode(phoneNumber: String, phoneCode: String, phoneCountry: String) {
        ApiRequests.sendPhoneCode(phoneNumber, phoneCode, phoneCountry, "LOGIN", getLifecycleOwner(), object : CiderObserver<SendCodeBean>() {
            override fun onNext(bean: SendCodeBean) {
                phoneSendCodeLiveData.postData(bean)
            }

            override fun onCustomError(re: ResultException) {
                phoneSendCodeLiveData.postError(re)
            }
        })
    }

    /**
     * Asks the server which accounts are linked to this phone number and posts the answer or error
     * to relatedAccountResult.
     */
    fun checkRelatedAccount(phone: String, phoneCode: String, phoneCountry: String) {
        ApiRequests.getRelatedAccount(phone, phoneCode, phoneCountry, getLifecycleOwner(), object : CiderObserver<RelatedAccount>() {
            override fun onNext(t: RelatedAccount) {
                relatedAccountLiveData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                relatedAccountLiveData.postError(re)
            }
        })
    }

    /**
     * Turns a login method key into the name used for storage and tracking; keys other than the
     * four third-party ones give "". It then saves the last method, marks the local store and
     * UserSession as logged in, and signals the bag. The popup and bag-count requests finish
     * asynchronously after this method returns.
     */
    fun onLoginSuccess(userInfoBean: UserInfoBean, loginMethodKey: String?) {
        val methodName = when (loginMethodKey) {
            ELoginMethod.FACEBOOK.key -> "Facebook"
            ELoginMethod.GOOGLE.key -> "Google"
            ELoginMethod.KAKAO.key -> "Kakao"
            ELoginMethod.KLARNA.key -> "Klarna"
            else -> ""
        }

        MMKVSettingHelper.getInstance().setLastLoginMethod(methodName)
        LocalDataStore.getInstance().onUserLogin()
        UserSession.getInstance().saveUserInfo(userInfoBean)
        EventBus.getDefault().post(ShoppingBagEvent())
        requestPopup("HOME_PAGE", "NEW_CUSTOMER")
        getShoppingBagNum()
        TrackingFacade.getInstance().trackVariantSelect(CompanyReportPointManager.batchLimit)
        TrackingFacade.getInstance().clearUserTrackingOnLogout(methodName, source)
        // realAction decides the third initializeApp argument: false for "Login", true for
        // "Register". Any other value skips initializeApp and the registration tracking.
        if (TextUtils.equals("Login", userInfoBean.realAction)) {
            if (TextUtils.equals("newComerPopup", source)) {
                SessionState.getInstance().isUserLoaded = true
            }
            SessionManager.initializeApp(true, methodName, false)
        } else if (TextUtils.equals("Register", userInfoBean.realAction)) {
            TrackingFacade.getInstance().trackRelatedView(methodName, source)
            SessionManager.initializeApp(true, methodName, true)
        }
    }

    fun isMainstreamMailbox(userEmail: String): Boolean {
        if (!TextUtils.isEmpty(userEmail) && userEmail.contains("@") && mainstreamMailbox.isNotEmpty()) {
            for (mailbox in mainstreamMailbox) {
                if (userEmail.endsWith(mailbox)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Logs in with a third-party token (Facebook, Google, Kakao, Klarna)
     */
    fun loginWithThirdPartyToken(token: String, thirdMethodName: String, thirdAccount: String) {
        // The scene sent to the server is "NewUserGiftPopup" only when the screen was opened from
        // "newComerPopup"; otherwise it is empty.
        loginWithAccount(token, thirdMethodName, thirdAccount, if (TextUtils.equals("newComerPopup", source)) "NewUserGiftPopup" else "")
    }

    /**
     * Disposes any earlier login first. On success onLoginSuccess runs before userInfoResult is
     * posted, so observers of that result find the session already saved.
     */
    private fun loginWithAccount(token: String, thirdMethodName: String, thirdAccount: String, scene: String) {
        if (disposable != null) {
            disposable?.dispose()
        }
        ApiRequests.loginWithThirdParty(token, thirdMethodName, thirdAccount, scene, getLifecycleOwner(), object : CiderObserver<UserInfoBean>() {
            override fun onNext(t: UserInfoBean) {
                onLoginSuccess(t, thirdMethodName)
                userInfoLiveData.postData(t)
            }

            override fun onComplete() {
                disposable = null
            }

            override fun onCustomError(re: ResultException) {
                disposable = null
                userInfoLiveData.postError(re)
            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }
        })
    }

    /**
     * Clears any current Facebook session, then registers a callback on the given CallbackManager;
     * this method does not start the Facebook login itself. Only a success continues into
     * loginWithThirdPartyToken. A cancel is ignored and an error is just logged, so userInfoResult
     * gets nothing in either case.
     */
    fun loginWithFacebook(callbackManager: CallbackManager) {
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(result: LoginResult) {
                val fbToken = result.accessToken.token
                loginWithThirdPartyToken(fbToken, ELoginMethod.FACEBOOK.key, "")
            }

            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                Logger2.logLocation(exception.toString())
            }
        })
    }

    /**
     * Only showType 3 stores the new-customer popup data and posts an update event. Any other
     * type, and any error, clears the stored popup and posts a clear event, so no stale popup
     * remains after login.
     */
    private fun requestPopup(pageName: String, scene: String) {
        ApiRequests.fetchPopupView(pageName, scene, null, object : CiderObserver<PopupViewBean>() {
            override fun onNext(popupViewBean: PopupViewBean) {
                if (popupViewBean.showType == 3) {
                    SessionState.getInstance().newCustomerPopup = popupViewBean.newCustomerVO
                    EventBus.getDefault().post(CustomerVoUpdateEvent())
                } else {
                    SessionState.getInstance().newCustomerPopup = null
                    EventBus.getDefault().post(CustomerVoClearEvent())
                }
            }

            override fun onCustomError(re: ResultException) {
                SessionState.getInstance().newCustomerPopup = null
                EventBus.getDefault().post(CustomerVoClearEvent())
            }
        })
    }

    /**
     * Parses the count, caches it in MMKV and posts a bag event so badges refresh; errors are
     * ignored and leave the cached count as it was.
     */
    fun getShoppingBagNum() {
        ApiRequests.fetchTotalCartNum(getLifecycleOwner(), object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
            }

            override fun onNext(number: String) {
                val bagNum = ParseUtils.parseIntOrDefault(number)
                MMKVSettingHelper.getInstance().setParamBagNum(bagNum)
                EventBus.getDefault().post(ShoppingBagEvent())
            }
        })
    }

    /**
     * When the last login used a main method, moves "EMAIL" or "PHONE" (whichever was last used)
     * to index 0, first appending it if missing. For example, ["GOOGLE","PHONE","EMAIL"] after an
     * email login becomes ["EMAIL","PHONE","GOOGLE"], because a swap trades positions rather than
     * shifting the rest. Calling it again returns the same order, since the list is already
     * updated.
     */
    fun getLoginMethodOrder(): List<String> {
        if (MMKVSettingHelper.getInstance().getBoolean("last_login_is_main_method")) {
            if (MMKVSettingHelper.getInstance().isLastLoginEmail) {
                if (!loginMethodList.contains("EMAIL")) {
                    loginMethodList.add("EMAIL")
                }
                // Indexing 0 cannot fail here because the key was appended just above if the list
                // lacked it.
                if (!TextUtils.equals("EMAIL", loginMethodList[0])) {
                    Collections.swap(loginMethodList, 0, loginMethodList.indexOf("EMAIL"))
                }
            } else {
                if (!loginMethodList.contains("PHONE")) {
                    loginMethodList.add("PHONE")
                }
                if (!TextUtils.equals("PHONE", loginMethodList[0])) {
                    Collections.swap(loginMethodList, 0, loginMethodList.indexOf("PHONE"))
                }
            }
        }

        return loginMethodList
    }

    /**
     * Build a mailbox autocomplete list
     *
     * @param input content of the input box
     * @return autocomplete list
     */
    fun buildEmailSuggestions(input: String): List<SpannableStringBuilder> {
        // Picks one of four cases based on where "@" is in the input. Each suggestion is a styled
        // text made of the username, "@" and a mailbox domain.
        val suggestions = ArrayList<SpannableStringBuilder>()
        // Empty input or input starting with "@" gives an empty list.
        if (TextUtils.isEmpty(input) || input.startsWith("@")) {
        } else if (input.endsWith("@")) {
            // The username is everything before the first "@", so "amy@" offers "amy@" plus every
            // mailbox domain.
            val username = input.substring(0, input.indexOf("@"))
            if (mainstreamMailbox.isNotEmpty()) {
                for (mailbox in mainstreamMailbox) {
                    suggestions.add(RichTextBuilder.create(username)
                            .setForegroundColor(Color.parseColor("#999999"))
                            .append("@")
                            .setBold()
                            .setForegroundColor(Color.parseColor("#000000"))
                            .append(mailbox)
                            .setBold()
                            .setForegroundColor(Color.parseColor("#000000"))
                            .build())
                }
            }
        } else if (!input.contains("@")) {
            // Input without "@" is taken as the whole username and completed with every domain.
            if (mainstreamMailbox.isNotEmpty()) {
                for (mailbox in mainstreamMailbox) {
                    suggestions.add(RichTextBuilder.create(input)
                            .setForegroundColor(Color.parseColor("#999999"))
                            .append("@")
                            .setBold()
                            .setForegroundColor(Color.parseColor("#000000"))
                            .append(mailbox)
                            .setBold()
                            .setForegroundColor(Color.parseColor("#000000"))
                            .build())
                }
            }
        } else {
            val domain = input.substring(input.indexOf("@") + 1, input.length)
            if (mainstreamMailbox.isNotEmpty()) {
                for (mailbox in mainstreamMailbox) {
                    if (mailbox.startsWith(domain)) {
                        val username = input.substring(0, input.indexOf("@"))
                        suggestions.add(RichTextBuilder.create(username)
                                .setForegroundColor(Color.parseColor("#999999"))
                                .append("@")
                                .setBold()
                                .setForegroundColor(Color.parseColor("#000000"))
                                .append(mailbox)
                                .setBold()
                                .setForegroundColor(Color.parseColor("#000000"))
                                .build())
                    }
                }
            }
        }
        return suggestions
    }

    /**
     * Same flow as the phone code, with the purpose fixed to "LOGIN" and results on
     * emailSendCodeResult.
     */
    fun sendEmailCode(email: String) {
        ApiRequests.sendEmailCode(email, "LOGIN", getLifecycleOwner(), object : CiderObserver<SendCodeBean>() {
            override fun onNext(bean: SendCodeBean) {
                emailSendCodeLiveData.postData(bean)
            }

            override fun onCustomError(re: ResultException) {
                emailSendCodeLiveData.postError(re)
            }
        })
    }

    /**
     * Stores the response through setLoginMethodBean before posting it, so observers that call
     * getLoginMethodOrder or build email suggestions already see the new lists.
     */
    fun requestLoginMethods() {
        ApiRequests.getLoginMethods(getLifecycleOwner(), object : CiderObserver<LoginMethodResBean>() {
            override fun onNext(loginMethodBean: LoginMethodResBean) {
                setLoginMethodBean(loginMethodBean)
                loginMethodLiveData.postData(loginMethodBean)
            }

            override fun onCustomError(re: ResultException) {
                loginMethodLiveData.postError(re)
            }
        })
    }

    /**
     * Posts the server's new-user policy answer for this email, or its error, to
     * checkNewUserPolicyResult.
     */
    fun checkNewUserPolicy(email: String) {
        ApiRequests.checkNewUserPolicy(email, getLifecycleOwner(), object : CiderObserver<CheckNewUserPolicyBean>() {
            override fun onNext(bean: CheckNewUserPolicyBean) {
                checkNewUserPolicyLiveData.postData(bean)
            }

            override fun onCustomError(re: ResultException) {
                checkNewUserPolicyLiveData.postError(re)
            }
        })
    }

}
