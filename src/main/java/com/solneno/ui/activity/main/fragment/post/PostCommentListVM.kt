/*
 * Loads a post's comments page by page, adds a comment and translates a comment's text, and posts
 * each outcome as a DataResult on its own LiveData. The page counter is shared by refresh and
 * loadMore. refresh sets it to 1, loadMore raises it before requesting, and a failed load lowers
 * it again. Translation results and errors carry the list position, so observers can update the
 * right row.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostCommentList
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.mmkv.MMKVSettingHelper

class PostCommentListVM : BaseViewModel() {
    private val _commentListLiveData = CiderLiveData<PostCommentList>()
    /**
     * The cast exposes the same object read-only, so only this view model can post to it; the same
     * holds for the other two pairs.
     */
    val commentListLiveData = _commentListLiveData as LiveData<DataResult<PostCommentList>>

    private val _addCommentLiveData = CiderLiveData<String>()
    val addCommentLiveData = _addCommentLiveData as LiveData<DataResult<String>>

    private val _textTransLiveData = CiderLiveData<Pair<Int, TranslationResult>>()
    val textTransLiveData = _textTransLiveData as LiveData<DataResult<Pair<Int, TranslationResult>>>

    /**
     * This is the 1-based page of the most recent request, sent with pageSize 10.
     */
    private var page = 1
    private val pageSize = 10

    private fun getPostCommentList(postId: Long) {
        ApiRequests.getPostCommentList(
            postId, page, pageSize, lifecycleOwner,
            object : CiderObserver<PostCommentList>() {
                override fun onCustomError(re: ResultException) {
                    // Stepping back after a failure keeps loadMore from skipping a page: if page 3
                    // fails, page becomes 2 and the next loadMore asks for 3 again. A failed
                    // refresh stays at 1.
                    if (page > 1) page--
                    _commentListLiveData.postError(re)
                }

                override fun onNext(t: PostCommentList) {
                    _commentListLiveData.postData(t)
                }
            }
        )
    }

    fun addPostComment(postId: Long, commentText: String) {
        ApiRequests.addPostComment(
            postId, commentText, lifecycleOwner,
            object : CiderObserver<String>() {
                override fun onCustomError(re: ResultException) {
                    _addCommentLiveData.postError(re)
                }

                override fun onNext(t: String) {
                    _addCommentLiveData.postData(t)
                }
            }
        )
    }

    fun loadMore(postId: Long) {
        page++
        getPostCommentList(postId)
    }

    fun refresh(postId: Long) {
        page = 1
        getPostCommentList(postId)
    }

    fun translateText(position: Int, commentId: Long?, text: String?) {
        // Null or empty text sends no request and posts nothing.
        if (!text.isNullOrEmpty()) {
            ApiRequests.translateCommentById(
                commentId, MMKVSettingHelper.getInstance().languageCode, text,
                "community_comment", lifecycleOwner,
                object : CiderObserver<TranslationResult>() {
                    override fun onCustomError(re: ResultException) {
                        // The error path has no Pair, so the position rides on the exception for
                        // the observer to find the row.
                        re.setDataObject(position)
                        _textTransLiveData.postError(re)
                    }

                    override fun onNext(t: TranslationResult) {
                        // Pairing the result with the caller's position lets the observer update
                        // that row.
                        _textTransLiveData.postData(Pair(position, t))
                    }
                })
        }
    }
}
