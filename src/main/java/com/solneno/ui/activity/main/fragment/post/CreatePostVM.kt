/*
 * Holds three independent requests for the post creation screen: page detail, the AliSTS data, and
 * post submission. Each request has a private CiderLiveData and a read-only LiveData view for
 * observers. Each request shows loading before calling ProductApi. On error or success it hides
 * loading first, then posts the error or the data, so observers get exactly one DataResult per
 * call.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.PostPageDetail
import com.solneno.ui.bean.request.PostProductRequest

class CreatePostVM : BaseViewModel() {
    private val _detailLiveData = CiderLiveData<PostPageDetail>()
    val detailLiveData: LiveData<DataResult<PostPageDetail>>
        get() = _detailLiveData

    fun getPostPageDetail() {
        // Loading is hidden in both callbacks; a request that ends in neither callback would leave
        // it showing.
        showLoading()
        ProductApi.getPostPageDetail(lifecycleOwner, object : CiderObserver<PostPageDetail>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                _detailLiveData.postError(re)
            }

            override fun onNext(data: PostPageDetail) {
                hideLoading()
                _detailLiveData.postData(data)
            }
        })
    }


    private val _aliLiveData = CiderLiveData<AliSTS>()
    val aliLiveData: LiveData<DataResult<AliSTS>>
        get() = _aliLiveData

    fun getAliSTS() {
        showLoading()
        ProductApi.getAliSts(lifecycleOwner, object : CiderObserver<AliSTS>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                _aliLiveData.postError(re)
            }

            override fun onNext(data: AliSTS) {
                hideLoading()
                _aliLiveData.postData(data)
            }
        })
    }

    private val _createLiveData = CiderLiveData<String>()
    val createLiveData: LiveData<DataResult<String>>
        get() = _createLiveData

    fun createPost(content: String?, imageList: List<String>, productList: List<PostProductRequest>, media: String?) {
        val mediaList = ArrayList<String>()
        // A null or empty media string sends an empty list; otherwise the list holds just that one
        // entry.
        if (!media.isNullOrEmpty()) mediaList.add(media)
        showLoading()
        ProductApi.createPost(content, imageList, productList, mediaList, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                _createLiveData.postError(re)
            }

            override fun onNext(data: String) {
                hideLoading()
                _createLiveData.postData(data)
            }
        })
    }

}
