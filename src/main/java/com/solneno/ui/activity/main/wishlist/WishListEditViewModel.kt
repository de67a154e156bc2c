/*
 * Makes the wish-list edit screen's network calls through ProductApi and publishes each outcome on
 * one of three CiderLiveData fields that the activity observes. Each call passes lifecycleOwner
 * and a CiderObserver whose onNext posts the data and whose onCustomError posts the error, so
 * every observer sees either a result or a failure.
 */
package com.solneno.ui.activity.main.wishlist

import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.FavorShortShareBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.kt.OptionFavorResBean
import io.reactivex.rxjava3.disposables.Disposable

class WishListEditViewModel : BaseViewModel() {
    private var disposable: Disposable? = null
    /**
     * Used as the page size for list loads and also passed when building the share link.
     */
    private val pageSize = 20
    val productListData = CiderLiveData<ProductList>()
    val optionFavorData = CiderLiveData<Any>()
    val shareData = CiderLiveData<FavorShortShareBean>()

    /**
     * productIds is the comma-joined id string built by the activity, and page 1 is sent with it.
     */
    fun requestShareInfo(productIds: String) {
        ProductApi.instance.buildFavorShortLink(1, pageSize, productIds,
                        lifecycleOwner, object : CiderObserver<FavorShortShareBean>() {
            override fun onNext(data: FavorShortShareBean) {
                shareData.postData(data)
            }

            override fun onCustomError(result: ResultException) {
                shareData.postError(result)
            }
        })
    }

    /**
     * The activity reacts to optionFavorData only by status; the OptionFavorResBean contents are
     * not read there.
     */
    fun deleteFavors(productIds: List<Long>) {
        ProductApi.instance.removeUserFavorites(productIds, lifecycleOwner,
                        object : CiderObserver<OptionFavorResBean>() {
            override fun onCustomError(result: ResultException) {
                optionFavorData.postError(result)
            }

            override fun onNext(data: OptionFavorResBean) {
                optionFavorData.postData(data)
            }
        })
    }

    /**
     * Sends the SessionState filter map along with the page number. disposable holds the
     * subscription from onSubscribe until the request completes or fails.
     */
    fun loadProductList(page: Int) {
        val filterIdMap = SessionState.getInstance().filterIdMap
        ProductApi.instance.getFavoriteProducts(page, pageSize, filterIdMap,
                        lifecycleOwner, object : CiderObserver<ProductList>() {
            override fun onNext(data: ProductList) {
                productListData.postData(data)
            }

            override fun onCustomError(result: ResultException) {
                productListData.postError(result)
                // Cleared on error as well as on completion, so a non-null value means a request
                // is still in flight.
                disposable = null
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun onComplete() {
                super.onComplete()
                disposable = null
            }
        })
    }
}
