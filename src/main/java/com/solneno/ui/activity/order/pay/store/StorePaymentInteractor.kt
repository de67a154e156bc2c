/*
 * Requests a payment application for an order and pay type, and reports the outcome to a listener.
 * On success the ApplyPaymentBean goes straight to the listener. On a custom error, the message is
 * shown as a toast and passed with its code to onApplyPaymentFailed. It is then reported through
 * ReportPointManager with the pay type, the literal "failed" and the order id.
 */
package com.solneno.ui.activity.order.pay.store

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.raw.ApplyPaymentBean
import com.solneno.utils.ToastUtil

class StorePaymentInteractor : BaseInteractor<StorePaymentView>() {

    fun getApplyPaymentResult(oid: String?, payType: String?, listener: IApplyPayment) {
        NetworkManager.getInstance().getApplyPaymentResult(oid, payType, lifecycleOwner, object : ResultSubscriber<ApplyPaymentBean>() {
            override fun onNext(applyPaymentBean: ApplyPaymentBean) {
                listener.onApplyPaymentSuccess(applyPaymentBean)
            }
            // The toast is shown here, so listeners receive the message for their own handling
            // without having to display it.
            override fun onCustomError(re: ResultException) {
                val errorMsg = re.msg
                ToastUtil.showToast(errorMsg)
                listener.onApplyPaymentFailed(re.code, errorMsg)
                //====================埋点：支付错误日志方法===================
                ReportPointManager.getInstance().payError(errorMsg, payType, "failed", oid)
            }
        })
    }

    interface IApplyPayment {
        fun onApplyPaymentSuccess(applyPaymentBean: ApplyPaymentBean?)
        fun onApplyPaymentFailed(code: Long, msg: String?)
    }
}
