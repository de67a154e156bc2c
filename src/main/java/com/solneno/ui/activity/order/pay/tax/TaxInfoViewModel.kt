/*
 * Drives a tax-information payment screen with three server calls, each made through ApiRequests
 * with a CiderObserver: load the pay display info, run a PCC pre-check, and submit the order's tax
 * number. On success each call stores its response in a public property (payShowInfo, pccPreCheck,
 * taxNumberShowInfo) and only then posts a matching LiveData, so observers read the property when
 * the signal arrives. Pre-check and tax-number submission share one disposable slot, and starting
 * either disposes a pre-check still in flight. Errors hide loading and show the server message as
 * a toast, except for silent pre-checks.
 */
package com.solneno.ui.activity.order.pay.tax

import app.util.SafeValues
import app.util2.ToastUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PayShowInfoBean
import com.solneno.ui.bean.TaxNumberShowInfoBean
import com.solneno.ui.bean.kt.PccPreCheckBean
import io.reactivex.rxjava3.disposables.Disposable

class TaxInfoViewModel : BaseViewModel() {

    /**
     * Each private LiveData and its public ...View field are the same instance; paySuccess posts
     * only a bare Any() signal, and the data is read from payShowInfo.
     */
    private val paySuccess: CiderLiveData<Any?> = CiderLiveData()
    val paySuccessView: CiderLiveData<Any?> = paySuccess

    /**
     * Success and failure both post the silent flag given to submitPreCheck, so observers can tell
     * a background check (true) from a user-started one (false).
     */
    private val preCheckSuccess: CiderLiveData<Boolean?> = CiderLiveData()
    val preCheckSuccessView: CiderLiveData<Boolean?> = preCheckSuccess

    private val preCheckFailure: CiderLiveData<Boolean?> = CiderLiveData()
    val preCheckFailureView: CiderLiveData<Boolean?> = preCheckFailure

    /**
     * Holds the subscription of the pre-check currently in flight; it is set in onSubscribe and
     * cleared when that request completes or errors.
     */
    private var disposable: Disposable? = null

    private val taxNumberSuccess: CiderLiveData<Any?> = CiderLiveData()
    val taxNumberSuccessView: CiderLiveData<Any?> = taxNumberSuccess

    /**
     * 支付信息
     */
    var payShowInfo: PayShowInfoBean? = null

    /**
     * 预检查
     */
    var pccPreCheck: PccPreCheckBean? = null

    /**
     * 提交税号
     */
    var taxNumberShowInfo: TaxNumberShowInfoBean? = null

    /**
     * 加载支付信息
     */
    fun loadPayInfo(oid: String, refresh: Boolean) {
        showLoading()
        ApiRequests.getPayShowInfo(oid, refresh, lifecycleOwner, object : CiderObserver<PayShowInfoBean>() {
            override fun onNext(payShowInfoBean: PayShowInfoBean) {
                hideLoading()
                // The property is assigned before the signal is posted so an observer reacting to
                // paySuccessView finds payShowInfo already filled.
                payShowInfo = payShowInfoBean
                paySuccess.postData(Any())
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(SafeValues.nonNullString(re.msg));
            }
        })
    }


    /**
     * 提交PCC预检查
     */
    fun submitPreCheck(
        oid: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        taxNumber: String,
        passPortNumber: String,
        selectType: String,
        silent: Boolean
    ) {
        // Disposes the previous pre-check so its late response cannot overwrite pccPreCheck or
        // post after the newer one; the field itself is replaced by the new request's onSubscribe.
        val ds = disposable
        ds?.dispose()
        // A silent check shows no loading indicator and no error toast, but the callbacks still
        // call hideLoading.
        if (!silent) {
            showLoading()
        }
        ApiRequests.instance.preCheckPcc(
            oid,
            firstName,
            lastName,
            phoneNumber,
            taxNumber,
            passPortNumber,
            selectType,
            lifecycleOwner,
            object : CiderObserver<PccPreCheckBean>() {
                override fun onNext(pccPreCheckBean: PccPreCheckBean) {
                    hideLoading()
                    pccPreCheck = pccPreCheckBean
                    preCheckSuccess.postData(silent)
                }

                override fun onComplete() {
                    super.onComplete()
                    // Clearing the slot here means a later call does not dispose a subscription
                    // that has already finished.
                    disposable = null
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    if (!silent) {
                        ToastUtils.showShortToast(re.msg)
                    }
                    preCheckFailure.postData(silent)
                    disposable = null
                }

                // The parameter shadows the field, so the qualified this@TaxInfoViewModel is
                // needed to store it on the view model.
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    this@TaxInfoViewModel.disposable = disposable
                }
            })
    }


    /**
     * 提交订单税号
     */
    fun submitTaxNumber(
        oid: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        taxNumber: String,
        passPortNumber: String,
        selectType: String
    ) {
        // Submitting cancels any pending pre-check and empties the slot; this request's own
        // subscription is not stored, so a later pre-check cannot cancel it.
        val ds = disposable
        ds?.dispose()
        disposable = null

        showLoading()
        ApiRequests.instance.updateOrderTaxNumber(
            oid,
            firstName,
            lastName,
            phoneNumber,
            taxNumber,
            passPortNumber,
            selectType,
            lifecycleOwner,
            object : CiderObserver<TaxNumberShowInfoBean>() {
                override fun onNext(taxNumberShowInfoBean: TaxNumberShowInfoBean) {
                    hideLoading()
                    taxNumberShowInfo = taxNumberShowInfoBean
                    taxNumberSuccess.postData(Any())
                }

                // There is no failure LiveData for submission, so observers only ever see success;
                // errors surface as a toast.
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

}
