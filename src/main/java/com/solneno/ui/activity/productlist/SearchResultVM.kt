/*
 * Runs one product query for SearchResultActivity. It posts a Triple of keyword, product list and
 * error, with either the list or the error set, into LiveData the activity observes.
 */
package com.solneno.ui.activity.productlist

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import io.reactivex.rxjava3.disposables.Disposable

class SearchResultVM : BaseViewModel() {
    private var disposable: Disposable? = null
    /**
     * Private writable holder; resultData exposes the same object typed as read-only LiveData.
     */
    private val resultLiveData: CiderLiveData<Triple<String?, ProductList?, ResultException?>> =
        CiderLiveData()
    val resultData: LiveData<DataResult<Triple<String?, ProductList?, ResultException?>>> = resultLiveData

    fun requestProductList(page: Int, pageSize: Int, sortType: String?, filterIdMap: HashMap<String, String>, keyWord: String?) {
        // Any earlier request still running is disposed first, so a stale response cannot post
        // after a newer call.
        disposable?.dispose()
        ProductApi.queryProductList(page, pageSize, sortType, filterIdMap, lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onComplete() {
                    super.onComplete()
                    disposable = null
                }

                override fun onNext(productList: ProductList) {
                    // The keyword is echoed back so the activity can route and report with it.
                    resultLiveData.postData(Triple(keyWord, productList, null))
                }

                override fun onCustomError(re: ResultException) {
                    resultLiveData.postData(Triple(keyWord, null, re))
                    // Cleared on error as on completion, so the next call finds no finished
                    // subscription to dispose.
                    disposable = null
                }
            })
    }
}
