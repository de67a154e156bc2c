/*
 * Fetches redeemable virtual products or a single coupon's product and runs a points exchange,
 * posting each result or ResultException to LiveData. Both list loads write productListLiveData,
 * so observers of productListResult receive a RedeemProductList from either call. Exchange results
 * go to exchangeLiveData separately.
 */
package com.solneno.ui.activity.shoppingbag

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ExchangePointProductBean
import com.solneno.ui.bean.kt.RedeemProductBean
import com.solneno.ui.bean.kt.RedeemProductList

class RedeemCouponModel : BaseViewModel() {

    val productListLiveData = CiderLiveData<RedeemProductList>()
    val productListResult: LiveData<DataResult<RedeemProductList>> = productListLiveData

    val exchangeLiveData = CiderLiveData<ExchangePointProductBean>()
    val exchangeResult: LiveData<DataResult<ExchangePointProductBean>> = exchangeLiveData

    /**
     * Posts the data or the error and never touches the loading indicator.
     */
    fun loadRedeemableProducts(couponId: String?, reason: String?) {
        ProductApi.getRedeemableVirtualProducts(couponId, reason,
            lifecycleOwner, object : CiderObserver<RedeemProductList>() {
                override fun onNext(t: RedeemProductList) {
                    productListLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    productListLiveData.postError(re)
                }
            })
    }

    /**
     * The single detail bean is wrapped in a one-element list, so it reaches observers in the same
     * shape that loadRedeemableProducts produces.
     */
    fun loadCouponDetail(couponId: String) {
        ProductApi.getCouponDetail(couponId, lifecycleOwner,
            object : CiderObserver<RedeemProductBean>() {
                override fun onNext(t: RedeemProductBean) {
                    hideLoading()
                    val arrayList = ArrayList<RedeemProductBean>()
                    arrayList.add(t)
                    val product = RedeemProductList("", arrayList)
                    productListLiveData.postData(product)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    productListLiveData.postError(re)
                }
            })
    }

    /**
     * Shows loading before the request; each callback hides it before posting, so an error result
     * does not leave the indicator up.
     */
    fun exchangePoint(offerId: String?) {
        showLoading()
        ProductApi.exchangePointProduct(offerId, lifecycleOwner,
            object : CiderObserver<ExchangePointProductBean>() {
                override fun onNext(t: ExchangePointProductBean) {
                    hideLoading()
                    exchangeLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    exchangeLiveData.postError(re)
                }
            })
    }

}
