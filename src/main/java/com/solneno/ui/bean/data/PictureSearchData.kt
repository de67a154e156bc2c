/*
 * Bundles one search outcome: a success flag, product results, a region, a crop flag and an
 * optional ResultException.
 */
package com.solneno.ui.bean.data

import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean

/**
 * Only success is required; the others default to null, false or an empty region, so an instance
 * can be built from success and re alone.
 */
data class PictureSearchData(
    val success:Boolean,
    val isFirstPage:Boolean = false,
    val productList: ProductList? = null,
    val allList:List<ProductListBean>? = null,
    val region:String = "",
    val customCrop:Boolean = false,
    val re: ResultException? = null
)
