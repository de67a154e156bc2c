/*
 * Fetches the payment application for an order and exposes the outcome through applyPaymentData, a
 * read-only view of the private CiderLiveData that only this class posts to. A success posts the
 * bean. A custom error is shown as a toast, posted as an error, and reported to TrackingFacade as
 * a "failed" payment result along with the order number and pay type.
 */
package com.solneno.ui.activity.order.pay.store

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.raw.ApplyPaymentBean
import app.util2.ToastUtils

class StorePaymentVM : BaseViewModel() {
    private val applyPayment: CiderLiveData<ApplyPaymentBean> =
        CiderLiveData<ApplyPaymentBean>()

    /**
     * 支付申请信息
     */
    val applyPaymentData: LiveData<DataResult<ApplyPaymentBean>> =
        applyPayment

    /**
     * 获取支付申请信息
     */
    fun fetchApplyPayment(orderNumber: String?, payType: String?) {
        ApiRequests.getApplyPaymentResult(
            orderNumber,
            payType,
            lifecycleOwner,
            object : CiderObserver<ApplyPaymentBean>() {
                override fun onNext(applyPaymentBean: ApplyPaymentBean) {
                    applyPayment.postData(applyPaymentBean)
                }

                // The posted error also reaches the activity's observer, where onApplyError shows
                // the message again and closes the screen.
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    applyPayment.postError(re)
                    TrackingFacade.getInstance().reportPaymentResult(
                        re.msg,
                        payType,
                        "failed",
                        orderNumber
                    )
                }
            })
    }
}
