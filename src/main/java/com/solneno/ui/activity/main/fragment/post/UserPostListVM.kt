/*
 * Loads one user's published posts page by page and sends like and cancel-like requests, each
 * result going to its own CiderLiveData as data or error. refreshList sets page to 1 and
 * loadMoreList increments it, then both call getUserPublishList. That merges each response into
 * postList, using postSet to skip ids already present. Page 1 clears both collections first, so
 * page must be set before the request starts.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import app.util.SafeValues
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.UserPublishList

class UserPostListVM : BaseViewModel() {

    private val _listLiveData = CiderLiveData<UserPublishList>()
    val listLiveData: LiveData<DataResult<UserPublishList>>
        get() = _listLiveData

    private val _likeLiveData = CiderLiveData<String>()
    val likeLiveData: LiveData<DataResult<String>>
        get() = _likeLiveData

    private val _cancelLikeLiveData = CiderLiveData<String>()
    val cancelLikeLiveData: LiveData<DataResult<String>>
        get() = _cancelLikeLiveData

    var page = 1

    private val size = 10

    val postList = ArrayList<PostItem>()
    val postSet = HashSet<Long>()

    private fun getUserPublishList(viewUserId: String, type: Int) {
        // Captures the page this request was made for, so the callbacks can tell a first-page load
        // apart and see whether page has moved on since.
        val requestPage = page
        ProductApi.getUserPublishList(
            page,
            size,
            viewUserId,
            type,
            lifecycleOwner,
            object : CiderObserver<UserPublishList>() {
                override fun onCustomError(re: ResultException) {
                    // Rolls back a failed load-more only if no newer request has changed page. For
                    // example, page goes from 2 to 3, the request fails, and page returns to 2, so
                    // the next loadMoreList asks for 3 again. Page 1 is never decremented.
                    if (requestPage > 1 && page == requestPage) page--
                    _listLiveData.postError(re)
                }

                override fun onNext(t: UserPublishList) {
                    // A first-page response replaces everything gathered so far instead of
                    // appending to it.
                    if (requestPage == 1) {
                        postList.clear()
                        postSet.clear()
                    }
                    t.postList?.forEach {
                        val id = it.id
                        if (!postSet.contains(id)) {
                            postSet.add(SafeValues.longOrZero(id))
                            postList.add(it)
                        }
                    }
                    // Observers get the raw response for this page only; the merged, de-duplicated
                    // list stays in postList.
                    _listLiveData.postData(t)
                }
            })
    }

    fun loadMoreList(viewUserId: String, type: Int) {
        page++
        getUserPublishList(viewUserId, type)
    }

    fun postCancelLike(postId: Long?) {
        ProductApi.cancelPostLike(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                _cancelLikeLiveData.postError(re)
            }

            override fun onNext(t: String) {
                _cancelLikeLiveData.postData(t)
            }
        })
    }

    fun postLike(postId: Long?) {
        ProductApi.likePost(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                _likeLiveData.postError(re)
            }

            override fun onNext(t: String) {
                _likeLiveData.postData(t)
            }
        })
    }

    fun refreshList(viewUserId: String, type: Int) {
        page = 1
        getUserPublishList(viewUserId, type)
    }
}
