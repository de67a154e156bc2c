/*
 * Sends the email sign-in and the register-by-email requests and publishes each outcome on its own
 * LiveData, which LoginPasswordActivity observes. Each request has its own observer class: on
 * success it saves the email login, runs the shared post-login steps and then posts the data, and
 * on failure it posts the ResultException. The post-login steps set loginSource, refresh local
 * data, save the user, post ShoppingBagEvent, fetch the home-page popup and fetch the cart count.
 * loginSource is written before postData, so the activity reads the new value inside its success
 * handler.
 */
package com.solneno.ui.activity.login

import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.util2.ParseUtils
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
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import store.LocalDataStore
import org.greenrobot.eventbus.EventBus

class LoginPasswordViewModel : BaseViewModel(){

    //登录相关
    private val emailLoginLiveData = CiderLiveData<UserInfoBean>()
    val emailLoginResult : LiveData<DataResult<UserInfoBean>> = emailLoginLiveData

    private val passwordLoginLiveData = CiderLiveData<UserInfoBean>()
    val passwordLoginResult : LiveData<DataResult<UserInfoBean>> = passwordLoginLiveData

    /**
     * Set to "Cider" when realAction equals "Login", and to "CiderRegister" for any other value,
     * null included.
     */
    var loginSource : String = ""
        private set

    private fun handleLogin(bean: UserInfoBean) {
        // 确定登录来源
        if (TextUtils.equals(bean.realAction, "Login")) {
            loginSource = "Cider"
        } else {
            loginSource = "CiderRegister"
        }
        LocalDataStore.getInstance().refresh()
        UserSession.getInstance().saveUserInfo(bean)

        EventBus.getDefault().post(ShoppingBagEvent())  //更新购物车数量
        TrackingFacade.getInstance().trackVariantSelect(CompanyReportPointManager.batchLimit)

        fetchPopup("HOME_PAGE", "NEW_CUSTOMER")
        getShoppingBagNum()
    }

    fun getShoppingBagNum(){
        ApiRequests.fetchTotalCartNum(lifecycleOwner,ShoppingBagNumObserver())
    }

    /**
     * Errors are ignored. A count string is parsed with parseIntOrDefault and stored, and
     * ShoppingBagEvent is posted again so listeners pick up the new number rather than the earlier
     * one.
     */
    class ShoppingBagNumObserver: CiderObserver<String>() {

        override fun onCustomError(re: ResultException) {

        }

        override fun onNext(number: String) {
            val bagNum = ParseUtils.parseIntOrDefault(number)
            MMKVSettingHelper.getInstance().paramBagNum = bagNum
            EventBus.getDefault().post(ShoppingBagEvent())
        }
    }

    /**
     * 处理登录成功的业务逻辑
     * @param bean 用户信息
     */
    fun handleLoginSuccess(bean: UserInfoBean) {
        // 确定登录来源
        if (TextUtils.equals(bean.realAction, "Login")) {
            loginSource = "Cider"
        } else {
            loginSource = "CiderRegister"
        }
        
        LocalDataStore.getInstance().refresh()
        UserSession.getInstance().saveUserInfo(bean)

        EventBus.getDefault().post(ShoppingBagEvent())  //更新购物车数量
        TrackingFacade.getInstance().trackVariantSelect(CompanyReportPointManager.batchLimit)

        fetchPopup("HOME_PAGE", "NEW_CUSTOMER")
        getShoppingBagNum()

    }

    fun loginWithEmail(email:String,password: String, actionTriggerSource: String, edmAgree:Int){
        ApiRequests.loginWithPassword(email,password,actionTriggerSource,edmAgree,lifecycleOwner,
            EmailLoginObserver(email,this)
        )
    }

    /**
     * An empty email or password returns without a request, so passwordLoginResult gets no update.
     */
    fun loginWithPassword(email: String,password: String,edmAgree:Int){
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return
        }

        ApiRequests.registerByEmail(email,password,edmAgree,lifecycleOwner,
            PasswordLoginObserver(email,this))
    }

    class EmailLoginObserver(private val email:String,private val model: LoginPasswordViewModel): CiderObserver<UserInfoBean>(){
        override fun onNext(t: UserInfoBean) {
            MMKVSettingHelper.getInstance().saveEmailLogin(true, email, "", "")
            model.handleLogin(t)
            // handleLogin runs before postData, so loginSource and the saved user are in place
            // when the activity's observer fires.
            model.emailLoginLiveData.postData(t)
        }

        override fun onCustomError(re: ResultException) {
            model.emailLoginLiveData.postError(re)
        }
    }

    class PasswordLoginObserver(private val email:String,private val model: LoginPasswordViewModel): CiderObserver<UserInfoBean>(){
        /**
         * Mirrors EmailLoginObserver but feeds passwordLoginLiveData through handleLoginSuccess.
         */
        override fun onNext(bean: UserInfoBean) {
            MMKVSettingHelper.getInstance().saveEmailLogin(true, email, "", "")
            model.handleLoginSuccess(bean)
            model.passwordLoginLiveData.postData(bean)
        }

        override fun onCustomError(re: ResultException) {
            model.passwordLoginLiveData.postError(re)
        }
    }


    fun fetchPopup(page: String, scene: String) {
        ApiRequests.fetchPopupView(page, scene, null, PopupObserver())
    }

    class PopupObserver: CiderObserver<PopupViewBean>(){
        override fun onNext(popupViewBean: PopupViewBean) {
            // Only showType 3 stores newCustomerVO and posts an update. Any other type, and any
            // error, clears the popup and posts CustomerVoClearEvent.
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
    }


}
