/*
 * Loads paged product comments and handles liking, translating and report reasons, publishing each
 * outcome through its own LiveData as data or error. loadFirstPage stores the product and sort
 * type and resets paging; loadNextPage reuses them and asks for the page after the last one that
 * arrived. Both go through loadComments, which disposes any request still in flight so only the
 * newest request can post to commentListLiveData. The page and loadedPage counters are state
 * shared between these three calls.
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
import com.solneno.ui.bean.kt.TranslationResult
import io.reactivex.rxjava3.disposables.Disposable

class CommentListVM : BaseViewModel() {
    private var productId: Long = 0
    private var sortType: Int = 0
    /**
     * Subscription of the comment request in flight; set in onSubscribe and cleared on completion
     * or error.
     */
    private var disposable: Disposable? = null
    private val commentListMutable = CiderLiveData<CommentPagingBean?>()
    val commentListLiveData: LiveData<DataResult<CommentPagingBean?>> = commentListMutable

    private val translationMutable = CiderLiveData<Pair<Int, TranslationResult?>>()
    val translationLiveData: LiveData<DataResult<Pair<Int, TranslationResult?>>> =
        translationMutable

    private val translateErrorMutable = CiderLiveData<Int>()
    val translateErrorLiveData: LiveData<DataResult<Int>> = translateErrorMutable

    private val likeMutable = CiderLiveData<Int>()
    val likeLiveData: LiveData<DataResult<Int>> = likeMutable

    private val reportMutable = CiderLiveData<ReportContent>()
    val reportLiveData: LiveData<DataResult<ReportContent>> = reportMutable
    /**
     * One-based page index; loadFirstPage resets it to 1 and loadNextPage sets it one past the
     * last page that loaded.
     */
    var page = 1
        private set
    /**
     * Page number of the last response that arrived, 0 before any; only onNext of a comment
     * request raises it.
     */
    private var loadedPage = 0
    /**
     * Each comment request asks for 10 comments.
     */
    private val pageSize = 10
    /**
     * Posts the adapter position back on success so the screen can refresh that one row; errors
     * post to likeLiveData.
     */
    fun likeComment(adapterPosition: Int, commentId: Long, thumbsUp: Int) {

        ApiRequests.thumbsUpComment(
            commentId,
            thumbsUp,
            lifecycleOwner,
            object : CiderObserver<Any>() {
                override fun onCustomError(re: ResultException) {
                    likeMutable.postError(re)
                }

                override fun onNext(t: Any) {
                    likeMutable.postData(adapterPosition)
                }
            })

    }

    fun loadComments(
        productId: Long,
        page: Int,
        productCommentType: Int,
        rating: String?,
        sizeFit: String?,
        stylingSize: String?,
        firitCode: Int,
        fittingId: Int,
        firitSubCode: Int
    ) {
        // Cancelling the previous request stops a slow older page from posting after a newer one,
        // e.g. a first-page reload while page 3 is still loading.
        disposable?.dispose()
        // Blank rating, sizeFit and stylingSize strings are sent as null, the same as when no
        // value is given.
        ApiRequests.getCommentPaging(
            productId,
            page,
            pageSize,
            productCommentType,
            rating.takeIf { it?.isNotEmpty() == true },
            sizeFit.takeIf { it?.isNotEmpty() == true },
            stylingSize.takeIf { it?.isNotEmpty() == true },
            firitCode,
            fittingId,
            firitSubCode,
            lifecycleOwner,
            object : CiderObserver<CommentPagingBean>() {
                override fun onNext(t: CommentPagingBean) {
                    // Records the page this request asked for, taken from the call's page
                    // argument.
                    loadedPage = page
                    commentListMutable.postData(t)
                }

                override fun onComplete() {
                    super.onComplete()
                    disposable = null
                }

                override fun onCustomError(re: ResultException) {
                    commentListMutable.postError(re)
                    disposable = null
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    fun loadReportReasons() {
        ApiRequests.getPopupReportContent(
            lifecycleOwner,
            object : CiderObserver<ReportContent>() {
                override fun onNext(t: ReportContent) {
                    reportMutable.postData(t)
                }

                // Failures are posted to reportLiveData as errors.
                override fun onCustomError(re: ResultException) {
                    reportMutable.postError(re)
                }

            })
    }

    fun loadNextPage(
        rating: String?,
        sizeFit: String?,
        stylingSize: String?,
        firitCode: Int,
        fittingId: Int,
        firitSubCode: Int
    ) {
        // The page follows the last page that loaded, so a page that did not arrive is requested again.
        page = loadedPage + 1
        // Product id and sort type come from the last loadFirstPage call.
        loadComments(productId, page, sortType, rating, sizeFit, stylingSize, firitCode, fittingId, firitSubCode)
    }

    fun loadFirstPage(
        productId: Long,
        productCommentType: Int,
        rating: String?,
        sizeFit: String?,
        stylingSize: String?,
        firitCode: Int,
        fittingId: Int,
        firitSubCode: Int
    ) {
        // Only the first nonzero product id is stored; later calls keep using it whatever id they
        // pass.
        if (this.productId == 0L) {
            this.productId = productId
        }
        sortType = productCommentType
        page = 1
        loadedPage = 0
        loadComments(
            this.productId,
            page,
            productCommentType,
            rating,
            sizeFit,
            stylingSize,
            firitCode,
            fittingId,
            firitSubCode
        )
    }

    fun translateComment(
        position: Int,
        commentId: Long?,
        source: String?,
        target: String?
    ) {
        // Failures post only the position to translateErrorLiveData, not the error itself; success
        // posts the position paired with the result so the row can be matched.
        ApiRequests.translateCommentById(
            commentId, source, target, "product_comment", lifecycleOwner,
            object : CiderObserver<TranslationResult>() {
                override fun onCustomError(re: ResultException) {
                    translateErrorMutable.postData(position)
                }

                override fun onNext(t: TranslationResult) {
                    translationMutable.postData(Pair(position, t))
                }
            })
    }

}
