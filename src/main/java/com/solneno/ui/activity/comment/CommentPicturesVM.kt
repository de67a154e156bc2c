/*
 * Loads a comment list in pages, keeps the next page number and an end-of-list flag, and publishes
 * results through LiveData. It can also send a comment action and fetch report popup content.
 * loadMore is the entry point for paging. It skips requests while one is in flight or after the
 * last page, then calls loadPage, whose success callback moves the page cursor forward. Failed
 * page loads only clear the loading flag and post nothing to pagingResults.
 */
package com.solneno.ui.activity.comment

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.mmkv.MMKVSettingHelper

class CommentPicturesVM : BaseViewModel() {
    var sortType = 0
    var filterType = 0
    var sourceType = 0
    var scopeType = 0
    private var isLoading = false
    private var hasMore = true
    /**
     * Next page to request. It starts at 2 and is advanced only by a successful loadPage response.
     */
    var page: Int = 2

    private val actionResult = CiderLiveData<Boolean>()
    val actionResults: LiveData<DataResult<Boolean>> = actionResult

    private val reportResult = CiderLiveData<ReportContent>()
    val reportResults: LiveData<DataResult<ReportContent>> = reportResult

    private val pagingResult = CiderLiveData<CommentPagingBean>()
    val pagingResults: LiveData<DataResult<CommentPagingBean>> = pagingResult

    fun deleteComment(commentId: Long, type: Int) {
        showLoading()
        // On success this posts true to actionResults, and on failure it posts the
        // ResultException. The loading indicator is hidden in both cases.
        ApiRequests.thumbsUpComment(commentId, type, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onNext(t: Any) {
                hideLoading()
                actionResult.postData(true)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                actionResult.postError(re)
            }
        })
    }

    fun loadPage(id: Long, page: Int) {
        isLoading = true
        ApiRequests.getCommentPaging(
            id, page, 10, sortType, null, null,
            MMKVSettingHelper.getInstance().userSelectCountrySize, filterType, sourceType, scopeType,
            lifecycleOwner, object : CiderObserver<CommentPagingBean>() {

                override fun onNext(commentPagingBean: CommentPagingBean) {
                    isLoading = false
                    // For example, with page 2 and a response of currentPage 2 and totalPage 5,
                    // page becomes 3. A response of 5 of 5 stops further loadMore calls. The
                    // qualified name is needed because the page parameter shadows the field.
                    if (commentPagingBean.currentPage == commentPagingBean.totalPage) {
                        hasMore = false
                    } else {
                        this@CommentPicturesVM.page++
                    }
                    pagingResult.postData(commentPagingBean)
                }

                override fun onCustomError(re: ResultException) {
                    isLoading = false
                }
            })
    }

    fun loadReportContent() {
        ApiRequests.getPopupReportContent(lifecycleOwner, object : CiderObserver<ReportContent>() {
            override fun onNext(t: ReportContent) {
                reportResult.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                reportResult.postError(re)
            }
        })
    }

    fun loadMore(id: Long) {
        // Both guards prevent duplicate or past-the-end requests. isLoading is set synchronously
        // in loadPage, so a rapid second call returns here.
        if (!hasMore) {
            return
        }
        if (isLoading) {
            return
        }
        loadPage(id, page)
    }
}
