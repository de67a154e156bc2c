/*
 * Callbacks the image-search presenter drives: upload progress and outcome, product results (the
 * current page plus the gathered list), end of paging, and hiding progress or loading indicators.
 */
package com.solneno.ui.activity.takephone

import com.solneno.base.BaseView
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean

interface PictureSearchView : BaseView {

   fun uploadPicSuccess(path: String, imageUrl: String, region: String)
    fun uploadPicFaild()
    fun getPictureProductListFaild(customCrop: Boolean)
    fun getPictureProductListSuccess(isFirstPage: Boolean, productList: ProductList, allList: List<ProductListBean>, region: String)
    fun onProgress(parentPosition: Long, path:String, currentSize: Long,totalSize: Long)
    fun noMore()
    fun goneProgress()
    fun goneLoading()
}
