/*
 * Loads point-redeemable products and performs a redemption through ProductApi, publishing the
 * results through LiveData for the screen to observe. Each CiderLiveData is private and exposed
 * only as read-only LiveData wrapping DataResult. A failed list load is both toasted and posted as
 * an error result. A failed redemption is only toasted and clears the loading indicator, so
 * message observers receive only successful redemptions.
 */
package com.solneno.ui.activity.shoppingbag.redeem

import androidx.lifecycle.LiveData
import app.util2.Logger2
import app.util2.ToastUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PointRedeemProductList
import com.solneno.ui.bean.kt.RedeemPointProductBean

class RedeemProductVM : BaseViewModel() {

    private val productListLiveData = CiderLiveData<PointRedeemProductList>()
    val productList: LiveData<DataResult<PointRedeemProductList>> = productListLiveData

    private val messageLiveData = CiderLiveData<String>()
    val message: LiveData<DataResult<String>> = messageLiveData

    /**
     * arg is forwarded unchanged to the API. On success the whole list bean is posted as the
     * latest value.
     */
    fun loadRedeemProducts(arg: String?) {
        ProductApi.getRedeemablePointsProductList(
            arg, lifecycleOwner,
            object : CiderObserver<PointRedeemProductList>() {

                override fun onNext(bean: PointRedeemProductList) {
                    Logger2.logLocation("数据被回调$bean")
                    productListLiveData.postData(bean)
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    productListLiveData.postError(re)
                }
            }
        )
    }

    fun redeemProduct(itemId: String, skuId: String) {
        // Loading is shown before the call and hidden in both callbacks, so every outcome clears
        // the indicator.
        showLoading()
        ProductApi.exchangeRedeemProduct(
            itemId, skuId, lifecycleOwner,
            object : CiderObserver<RedeemPointProductBean>() {
                override fun onNext(bean: RedeemPointProductBean) {
                    hideLoading()
                    // Only the response message reaches observers; the rest of the bean is
                    // dropped.
                    messageLiveData.postData(bean.respMessage.toString())
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                }
            }
        )
    }


}
