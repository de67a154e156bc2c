/*
 * Loads three things for a web view screen through ApiRequests: the cart item count, an activity's
 * share data and the new-customer popup. Count and share results, including errors, are posted
 * into private CiderLiveData holders that callers read only through the getter-exposed LiveData
 * views. The popup result goes into SessionState instead, with an EventBus event announcing it.
 * Each load method stands alone and may be called in any order.
 */
package com.solneno.ui.activity.webview

import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ActivityShareBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import org.greenrobot.eventbus.EventBus
import app.util2.ParseUtils
import app.util2.ToastUtils

class WebViewVM : BaseViewModel() {
    private val shareLive = CiderLiveData<ActivityShareBean>()
    /**
     * Read-only view of shareLive, returned by getShareResult so observers cannot post into it.
     */
    private val shareResult: LiveData<DataResult<ActivityShareBean>> = shareLive


    private val shoppingBagNumLive = CiderLiveData<String>()
    private val shoppingBagNumResult: LiveData<DataResult<String>> = shoppingBagNumLive

    /**
     * The count is stored and ShoppingBagEvent is posted before the LiveData value is chosen; on
     * error only the error is posted and the stored count stays unchanged.
     */
    fun getShoppingBagNum() {
        ApiRequests.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                shoppingBagNumLive.postError(re)
            }

            override fun onNext(number: String) {
                val bagNum = ParseUtils.parseIntOrDefault(number)
                MMKVSettingHelper.getInstance().setParamBagNum(bagNum)
                EventBus.getDefault().post(ShoppingBagEvent())
                // Only a positive count is passed through as text: "5" posts "5", while "0" posts
                // an empty string.
                if (bagNum > 0) {
                    shoppingBagNumLive.postData(number)
                } else {
                    shoppingBagNumLive.postData("")
                }

            }
        })
    }

    fun getShoppingBagNumResult(): LiveData<DataResult<String>> {
        return shoppingBagNumResult
    }

    fun loadActivityShare(activityId: String) {
        ApiRequests.instance.getActivityPage(activityId, lifecycleOwner, object : CiderObserver<ActivityShareBean>() {
            public override fun onNext(shareBean: ActivityShareBean) {
                shareLive.postData(shareBean)
            }

            override fun onCustomError(re: ResultException) {
                // The user sees a toast, and observers of getShareResult still receive the error.
                ToastUtils.showTranslatedToast("base.service.errortips", R.string.base_service_errortips)
                shareLive.postError(re)
            }
        })
    }

    fun loadNewCustomerPopup() {
        ApiRequests.fetchPopupView("HOME_PAGE", "NEW_CUSTOMER", null, object : CiderObserver<PopupViewBean>() {
            override fun onNext(popupViewBean: PopupViewBean) {
                // Only showType 3 keeps the popup data in SessionState; any other type, like an
                // error, clears it and posts CustomerVoClearEvent.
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

    fun getShareResult(): LiveData<DataResult<ActivityShareBean>> {
        return shareResult
    }
}
