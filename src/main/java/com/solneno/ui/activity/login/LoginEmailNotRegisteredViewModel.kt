/*
 * Registers an email through ProductApi and, on success, stores the login, saves the user, fires
 * tracking, and refreshes cart count and new-customer popup state before posting the user to
 * userInfoResult. Registration failures are posted as errors on the same LiveData. Cart count and
 * popup data are shared through MMKVSettingHelper and SessionState and announced with EventBus
 * events rather than returned.
 */
package com.solneno.ui.activity.login

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.util2.ParseUtils
import org.greenrobot.eventbus.EventBus
import store.LocalDataStore

/**
 * 邮箱注册页面 ViewModel
 */
class LoginEmailNotRegisteredViewModel : BaseViewModel() {
    // 注册成功后登录成功标识
    var email: String = ""

    /**
     * Kept private so only this view model posts; observers get the read-only userInfoResult.
     */
    private val userInfoLiveData = CiderLiveData<UserInfoBean>()
    val userInfoResult: LiveData<DataResult<UserInfoBean>> = userInfoLiveData

    /**
     * Parses the cart total, stores it and posts ShoppingBagEvent; a failed request is ignored and
     * leaves the stored count unchanged.
     */
    fun getShoppingBagNum() {
        ProductApi.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
            }

            override fun onNext(number: String) {
                val shoppingNum = ParseUtils.parseIntOrDefault(number)
                MMKVSettingHelper.getInstance().setParamBagNum(shoppingNum)
                EventBus.getDefault().post(ShoppingBagEvent())
            }
        })
    }

    // 登录保存用户、购物车，埋点
    fun saveUserAndTrack(userInfoBean: UserInfoBean) {
        // "Login" gives "Cider"; anything else, including a null realAction, gives
        // "CiderRegister". The activity reads this value as its login email.
        email = if (TextUtils.equals(
                "Login",
                userInfoBean.realAction
            )
        ) "Cider" else "CiderRegister"
        LocalDataStore.getInstance().clear()

        UserSession.getInstance().saveUserInfo(userInfoBean)

        // ShoppingBagEvent is posted now and again when getShoppingBagNum's request returns with
        // the new count.
        EventBus.getDefault().post(ShoppingBagEvent())

        //登录成功
        TrackingFacade.getInstance()
            .trackVariantSelect(CompanyReportPointManager.batchLimit)
        reportEvent("HOME_PAGE", "NEW_CUSTOMER")

        getShoppingBagNum()
    }

    /**
     * An empty email returns without a request and posts nothing to userInfoResult.
     */
    fun requestEmailCode(email: String, edmAgree: Int) {
        if (TextUtils.isEmpty(email)) {
            return
        }
        sendEmail(email, edmAgree)
    }

    fun sendEmail(email: String?, edmAgree: Int) {
        ProductApi.registerByEmailQuick(email, edmAgree, lifecycleOwner, object : CiderObserver<UserInfoBean>() {
            // The login is stored and saveUserAndTrack sets email before postData, so the
            // observer's handleUserInfo sees the updated email.
            override fun onNext(userInfoBean: UserInfoBean) {
                MMKVSettingHelper.getInstance().saveEmailLogin(true, email, "", "")
                saveUserAndTrack(userInfoBean)
                userInfoLiveData.postData(userInfoBean)
            }

            override fun onCustomError(re: ResultException) {
                userInfoLiveData.postError(re)
            }
        })
    }

    /**
     * 上报Dpoint埋点
     */
    fun reportEvent(pageId: String?, eventId: String?) {
        // Only showType 3 stores newCustomerVO in SessionState and posts CustomerVoUpdateEvent.
        // Any other type, or an error, clears it and posts CustomerVoClearEvent, so every reply
        // leaves SessionState updated.
        ProductApi.fetchPopupView(pageId, eventId, null, object : CiderObserver<PopupViewBean>() {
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
}
