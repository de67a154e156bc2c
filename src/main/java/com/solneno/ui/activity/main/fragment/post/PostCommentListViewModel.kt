/*
 * Loads a post's comments page by page and adds new comments. Results go to two CiderLiveData
 * holders through postSuccess or postError. refresh restarts paging at page 1, and loadMore asks
 * for the next page. A failed page request rolls the counter back so the same page is asked for
 * again. Adding a comment leaves the paging state unchanged.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostCommentList

class PostCommentListViewModel : BaseViewModel() {
    private val _commentListLiveData = CiderLiveData<PostCommentList>()
    /**
     * The cast hands observers the same instance typed as read-only LiveData of DataResult, hiding
     * the post methods.
     */
    val commentListLiveData = _commentListLiveData as LiveData<DataResult<PostCommentList>>

    private val _addCommentLiveData = CiderLiveData<String>()
    val addCommentLiveData = _addCommentLiveData as LiveData<DataResult<String>>

    /**
     * The 1-based page the latest request asked for; each request uses pageSize 10.
     */
    private var page = 1
    private val pageSize = 10

    fun refresh(postId: Long) {
        page = 1
        getPostCommentList(postId)
    }

    fun loadMore(postId: Long) {
        // The counter is raised before the request, so after refresh (page 1) the first loadMore
        // asks for page 2.
        page++
        getPostCommentList(postId)
    }

    private fun getPostCommentList(postId: Long) {
        NetworkManagerKt.getPostCommentList(postId, page, pageSize, lifecycleOwner,
            object : CiderObserver<PostCommentList>() {
                override fun onNext(t: PostCommentList) {
                    _commentListLiveData.postSuccess(t)
                }

                override fun onCustomError(re: ResultException) {
                    // Rolls back a failed loadMore so retrying asks the same page again. Page 1 is
                    // never lowered, so the counter stays at 1 or above.
                    if (page > 1) page--
                    _commentListLiveData.postError(re)
                }
            })
    }

    fun addPostComment(postId: Long, commentText: String) {
        NetworkManagerKt.addPostComment(postId, commentText, lifecycleOwner,
            object : CiderObserver<String>() {
                override fun onNext(t: String) {
                    _addCommentLiveData.postSuccess(t)
                }

                override fun onCustomError(re: ResultException) {
                    _addCommentLiveData.postError(re)
                }
            })
    }
}
