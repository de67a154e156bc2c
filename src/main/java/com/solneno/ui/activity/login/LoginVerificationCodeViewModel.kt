/*
 * The view model runs a login by one-time code: it asks the server to send a code to an email or
 * phone, submits that code to log in, and posts each outcome as data or an error to its own
 * LiveData. A successful login goes through a private observer that records how the user logged
 * in, then through handleLogin, and is only then posted to loginResult. setScene has to be called
 * before verifyEmailCode, because scene is read when that request is built. getSourceType returns
 * an empty string until a login succeeds.
 */
package com.solneno.ui.activity.login

import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.EventBus
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import store.LocalDataStore
import app.util2.ParseUtils

class LoginVerificationCodeViewModel : BaseViewModel() {
    /**
     * Each CiderLiveData stays private and is exposed only as read-only LiveData of DataResult, so
     * only this class can post results or errors.
     */
    private val emailCodeSource = CiderLiveData<SendCodeBean>()
    val emailCodeResult: LiveData<DataResult<SendCodeBean>> = emailCodeSource
    private val phoneCodeSource = CiderLiveData<SendCodeBean>()
    val phoneCodeResult: LiveData<DataResult<SendCodeBean>> = phoneCodeSource
    private val loginSource = CiderLiveData<UserInfoBean>()
    val loginResult: LiveData<DataResult<UserInfoBean>> = loginSource
    private var sourceType = ""
    /**
     * Defaults to 1 and is sent only by the email login; the phone login does not use it.
     */
    private var scene = 1

    fun getShoppingBagNum() {
        ProductApi.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(num: String) {
                // Text that does not parse as a number falls back to the default value of
                // parseIntOrDefault.
                val nums = ParseUtils.parseIntOrDefault(num)
                MMKVSettingHelper.getInstance().bagNum = nums
                EventBus.getDefault().post(ShoppingBagEvent())
            }

            // Errors are ignored, so the stored bag count keeps its previous value.
            override fun onCustomError(re: ResultException) {}
        })
    }

    /**
     * fetch code
     */
    fun sendEmailCode(email: String) {
        // The request is sent with the "LOGIN" purpose, and its result or error goes to
        // emailCodeResult.
        ProductApi.instance
            .sendEmailCode(email, "LOGIN",
                lifecycleOwner, object : CiderObserver<SendCodeBean>() {

                    override fun onNext(t: SendCodeBean) {
                        emailCodeSource.postData(t)
                    }

                    override fun onCustomError(re: ResultException) {
                        emailCodeSource.postError(re)
                    }
                })
    }

    fun sendPhoneCode(phoneNumber: String, phoneCode: String, phoneCountry: String) {
        // This works like sendEmailCode but passes the phone number, dialling code and country,
        // and posts to phoneCodeResult.
        ProductApi.instance
            .sendPhoneCode(phoneNumber, phoneCode, phoneCountry, "LOGIN",
                lifecycleOwner, object : CiderObserver<SendCodeBean>() {
                    override fun onNext(t: SendCodeBean) {
                        phoneCodeSource.postData(t)
                    }

                    override fun onCustomError(re: ResultException) {
                        phoneCodeSource.postError(re)
                    }
                })
    }

    /**
     * verify code
     */
    fun verifyEmailCode(verificationCode: String, email: String, actionTriggerSource: String) {
        // The observer keeps the email so it can be saved once the login succeeds.
        ProductApi.instance
            .loginWithCode(
                email, verificationCode, actionTriggerSource, scene,
                lifecycleOwner, EmailLoginObserver(email, this)
            )
    }

    fun verifyPhoneCode(
        verificationCode: String,
        phoneNumber: String,
        phoneCode: String,
        countryCode: String,
        actionTriggerSource: String,
        isAgree: Boolean,
        allowReceivingMessages: String
    ) {
        ProductApi.instance.loginByPhone(
            verificationCode, phoneNumber, phoneCode, countryCode, actionTriggerSource, isAgree, allowReceivingMessages,
            lifecycleOwner, PhoneLoginObserver(phoneNumber, countryCode, this)
        )
    }

    private fun handleLogin(t: UserInfoBean) {
        // For example, a realAction of "Login" gives "Cider", while "Register", any other value or
        // null gives "CiderRegister".
        sourceType = if ("Login" == t.realAction) {
            "Cider"
        } else {
            "CiderRegister"
        }
        // The user is marked as logged in and saved before any event is posted or any follow-up
        // request is sent.
        LocalDataStore.getInstance().onUserLogin()
        UserSession.getInstance().saveUserInfo(t)
        EventBus.getDefault().post(ShoppingBagEvent())
        AnalyticsTracker.getInstance().trackVariantSelect(CompanyReportPointManager.batchLimit)
        reportEvent("HOME_PAGE", "NEW_CUSTOMER")
        // The event posted above uses the old count; this request posts a second ShoppingBagEvent
        // once the new count is stored.
        getShoppingBagNum()
    }

    fun setScene(scene: Int) {
        this.scene = scene
    }

    fun getSourceType(): String {
        return sourceType
    }

    fun reportEvent(page: String?, customerType: String?) {
        ProductApi.fetchPopupView(page, customerType, null, object : CiderObserver<PopupViewBean>() {
            override fun onNext(popupViewBean: PopupViewBean) {
                // With showType 3 the popup is stored and an update event is posted; any other
                // type, or a failed request, clears the stored popup and posts a clear event, so
                // an old popup is not kept.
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

    private class EmailLoginObserver(
        val email: String,
        private val viewModel: LoginVerificationCodeViewModel
    ) : CiderObserver<UserInfoBean>() {

        /**
         * The email is saved with empty phone fields, and handleLogin runs before loginResult is
         * posted, so observers of loginResult see a session that is already saved.
         */
        override fun onNext(t: UserInfoBean) {
            MMKVSettingHelper.getInstance().saveEmailLogin(true, email, "", "")
            viewModel.handleLogin(t)
            viewModel.loginSource.postData(t)
        }

        override fun onCustomError(re: ResultException) {
            viewModel.loginSource.postError(re)
        }
    }

    private class PhoneLoginObserver(val phone: String, private val countryCode: String, private val viewModel: LoginVerificationCodeViewModel) : CiderObserver<UserInfoBean>() {

        /**
         * This mirrors the email flow but saves the phone number and country code with an empty
         * email.
         */
        override fun onNext(t: UserInfoBean) {
            MMKVSettingHelper.getInstance().saveEmailLogin(false, "", phone, countryCode)
            viewModel.handleLogin(t)
            viewModel.loginSource.postData(t)
        }

        override fun onCustomError(re: ResultException) {
            viewModel.loginSource.postError(re)
        }
    }
}
