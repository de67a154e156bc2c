/*
 * Fetches message settings, settings-window content and button status updates through ProductApi,
 * and publishes each outcome to its own LiveData for the screen to observe. Each request is bound
 * to the view model's lifecycleOwner and answered by a CiderObserver, whose onNext posts data and
 * whose onCustomError either posts an error or only shows a toast.
 */
package com.solneno.ui.activity.settings.messagesettings

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.MessageSettingsBtnUpdate
import com.solneno.ui.bean.SettingsWindowContent
import com.solneno.ui.bean.kt.MessageSettingsInfo
import app.util2.ToastUtils

class MessageSettingsVM : BaseViewModel() {
    /**
     * Kept private so that only this class posts to it; the screen reads infoResult, a LiveData of
     * DataResult that carries both data and errors on one stream.
     */
    private val infoLiveData = CiderLiveData<MessageSettingsInfo>()
    val infoResult: LiveData<DataResult<MessageSettingsInfo>> = infoLiveData

    private val btnUpdateLiveData = CiderLiveData<MessageSettingsBtnUpdate>()
    val btnUpdateResult: LiveData<DataResult<MessageSettingsBtnUpdate>> = btnUpdateLiveData

    private val windowContentLiveData = CiderLiveData<SettingsWindowContent>()
    val windowContentResult: LiveData<DataResult<SettingsWindowContent>> = windowContentLiveData

    fun loadInfo(pageType: String?, itemId: String?, itemType: Int) {
        ProductApi.getMessageSettings(pageType, itemId, itemType, lifecycleOwner, object :
            CiderObserver<MessageSettingsInfo>() {
            override fun onNext(info: MessageSettingsInfo) {
                // Clears any empty or error view left by an earlier failed load before the new
                // info is posted.
                hideEmptyAndErrorView()
                infoLiveData.postData(info)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                infoLiveData.postError(re)
            }
        })
    }

    fun loadWindowContent(pageType: String, type: Int, itemType: String) {
        ProductApi.getSettingsWindowContent(pageType, type, itemType, lifecycleOwner,
            object : CiderObserver<SettingsWindowContent>() {
                override fun onNext(t: SettingsWindowContent) {
                    windowContentLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    // Failure here shows no toast; observers receive only the error result.
                    windowContentLiveData.postError(re)
                }
            })
    }

    /**
     * Unlike loadInfo, a failure is not posted to btnUpdateLiveData, so btnUpdateResult observers
     * receive only successes and the toast is the only error signal.
     */
    fun updateButton(pageType: String?, itemType: String, itemStatus: String, status: Int) {
        // Both callbacks below call hideLoading, so the indicator shown here is cleared on success
        // and on failure.
        showLoading()
        ProductApi.updateMessageSettingsStatus(pageType, itemType, itemStatus, status, lifecycleOwner, object :
            CiderObserver<MessageSettingsBtnUpdate>() {
            override fun onNext(info: MessageSettingsBtnUpdate) {
                hideLoading()
                btnUpdateLiveData.postData(info)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }
        })
    }
}
