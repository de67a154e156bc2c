/*
 * Requests share info for a web activity by id and hands the result to a CiderWebView listener. On
 * an error it shows a translated service-error toast and passes null instead, so the listener is
 * called on both paths.
 */
package com.solneno.ui.activity.webview

import com.solneno.R
import com.solneno.base.BaseInteractor
import com.solneno.i18n.TranslationManager
import com.solneno.network.NetworkManager
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.bean.ActivityShareBean
import com.solneno.utils.ToastUtil

class WebViewInteractor : BaseInteractor<WebViewView>() {

    fun getH5SharedInfo(activityId: String, ciderWebView: CiderWebView) {
        NetworkManager.getInstance()
            .getH5SharedInfo(activityId, lifecycleOwner, object : ResultSubscriber<ActivityShareBean>() {
                override fun onNext(commentPagingBean: ActivityShareBean) {
                    ciderWebView.getSharedInfoResult(commentPagingBean)
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtil.showToast(
                        TranslationManager.getInstance()
                            .getTranslationByKey(
                                "base.service.errortips",
                                R.string.service_error_please_try_again
                            )
                    )
                    // Null tells the listener that no share info came back, so getSharedInfoResult
                    // must handle null.
                    ciderWebView.getSharedInfoResult(null)
                }

            })
    }

    /**
     * Callback the presenter implements to receive the share-info result.
     */
    interface CiderWebView {
        fun getSharedInfoResult(commentPagingBean: ActivityShareBean?)
    }

}
