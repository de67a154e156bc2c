/*
 * Loads the user's ordered products ten at a time and publishes each page through
 * productListLiveData. Sku ids are remembered across pages, so a product already delivered is
 * dropped from later pages. The page counter advances only after a successful response. A failed
 * call posts the error and leaves the page unchanged, so a retry asks for the same page again.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.RelatedProduct
import com.solneno.ui.bean.kt.UserOrderProductList

class OrderProductListVM : BaseViewModel() {
    private val _productListLiveData = CiderLiveData<UserOrderProductList>()
    val productListLiveData: LiveData<DataResult<UserOrderProductList>> = _productListLiveData

    /**
     * Page size sent with every request.
     */
    private val size = 10
    /**
     * The next page to request. It starts at 1, and the activity sets it when continuing a cached
     * list.
     */
    var page: Int = 1

    // Sku ids already delivered, so later pages skip duplicates
    private val skuIdSet = HashSet<Long?>()

    fun getUserOrderProductList() {
        showLoading()
        ProductApi.getPostCommentList(page, size, lifecycleOwner,
            object : CiderObserver<UserOrderProductList>() {
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    _productListLiveData.postError(re)
                }

                override fun onNext(t: UserOrderProductList) {
                    hideLoading()
                    val relatedProductSet = ArrayList<RelatedProduct>()
                    // If page 1 held sku ids 1 to 10 and page 2 holds 10 to 19, only 11 to 19 are
                    // kept. A null skuId passes only once, since the set stores null as one entry.
                    t.orderProductList?.forEach {
                        if (!skuIdSet.contains(it.skuId)) {
                            skuIdSet.add(it.skuId)
                            relatedProductSet.add(it)
                        }
                    }
                    // Replaces the page's list with the filtered one, which can be empty if every
                    // item was a duplicate.
                    t.orderProductList = relatedProductSet
                    _productListLiveData.postData(t)
                    page++
                }
            }
        )
    }
}
