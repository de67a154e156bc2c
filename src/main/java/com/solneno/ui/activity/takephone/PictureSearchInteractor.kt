/*
 * Runs the network requests behind an image search and reports them to a PictureSearch listener
 * instead of returning values. getAliSTS fetches AliSTS credentials and hands them, with the image
 * path, to setOss. getProductList separately requests a page of products for an image URL and
 * region. Both tie their requests to the interactor's lifecycle owner.
 */
package com.solneno.ui.activity.takephone

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.kt.AliSTS

class PictureSearchInteractor : BaseInteractor<PictureSearchView>() {

    interface PictureSearch {
        fun setOss(sts: AliSTS, imgPath: String)
        fun goneProgress()
        fun getPictureProductListSuccess(
            isFirstPage: Boolean,
            productList: ProductList,
            region: String,
            customCrop: Boolean = false
        )

        fun getPictureProductListFaild(re: ResultException, customCrop: Boolean = false)
    }

    fun getAliSTS(imgPath: String, listener: PictureSearch) {
        NetworkManagerKt.getAliSTS(this.getLifecycleOwner(), object : CiderObserver<AliSTS>() {
            override fun onCustomError(re: ResultException) {
                // On failure the error itself is dropped; the listener is only told to hide its
                // progress.
                listener.goneProgress()
            }

            override fun onNext(sts: AliSTS) {
                listener.setOss(sts, imgPath)
            }
        })
    }

    fun getProductList(
        isFirstPage: Boolean = true,
        page: Int,
        pageSize: Int = 20,
        imageUrl: String,
        region: String,
        customCrop: Boolean = false,
        listener: PictureSearch
    ) {
        // isFirstPage is not sent with the request; it, region and customCrop are passed back
        // unchanged so the listener can tell a first page and which crop mode the result belongs
        // to.
        NetworkManagerKt.getPictureProductList(page, pageSize, imageUrl, region, customCrop, this.getLifecycleOwner(), object : CiderObserver<ProductList>() {
            override fun onNext(productList: ProductList) {
                listener.getPictureProductListSuccess(isFirstPage, productList, region, customCrop)
            }

            override fun onCustomError(re: ResultException) {
                listener.getPictureProductListFaild(re, customCrop)
            }
        })
    }
}
