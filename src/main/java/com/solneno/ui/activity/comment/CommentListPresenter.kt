/*
 * Keeps paging state for one product's comment list and relays every interactor result unchanged
 * to the view. It passes itself to the interactor as the listener, so results come back through
 * the overrides below and go on to commentListView. refresh restarts at page 1 and loadMore asks
 * for the next page. A failed page moves the counter back, so a retry asks for the same page
 * again.
 */
package com.solneno.ui.activity.comment

import com.solneno.base.BasePresenter
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.comment.CommentListInteractor.CommentList
import com.solneno.ui.activity.comment.CommentListInteractor.GetBodySizeInfo
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.TranslationResult

class CommentListPresenter(
    commentListView: CommentListView,
    interactor: CommentListInteractor
) : BasePresenter<CommentListView, CommentListInteractor>(commentListView, interactor), CommentList,
    GetBodySizeInfo {
    /**
     * These hold the same objects that were given to BasePresenter.
     */
    private val commentListView: CommentListView
    private val interactor: CommentListInteractor

    /**
     * Set only while still 0, so later refresh calls ignore a new pid: refresh(5) then refresh(9)
     * still loads product 5.
     */
    private var productId: Long = 0
    private var withPicture = 0
    private val pageSize = 10
    private var currentPage = 1

    init {
        this.commentListView = commentListView
        this.interactor = interactor
    }

    /**
     * The filter is stored so that later loadMore calls use the same one.
     */
    fun refresh(pid: Long, withPictureType: Int = 0) {
        if (productId == 0L) {
            productId = pid
        }
        withPicture = withPictureType
        currentPage = 1
        interactor.getCommentPaging(productId, currentPage, pageSize, withPictureType, this)
    }

    fun loadMore() {
        // The counter advances before the request is made, steps back if that page fails,
        // and is reset by refresh().
        currentPage++
        interactor.getCommentPaging(productId, currentPage, pageSize, withPicture, this)
    }

    fun translate(position: Int, targetCode: String?, text: String?) {
        interactor.translateComment(position, targetCode, text, this)
    }

    fun commentThumbsUp(position: Int, commentId: Long, thumbsUp: Int) {
        interactor.commentThumbsUp(position, commentId, thumbsUp, this)
    }

    fun getBodySizeInfo() {
        interactor.getBodySizeInfo(this)
    }

    fun getPopupReportContent() {
        interactor.getPopupReportContent(this)
    }

    /**
     * Success leaves currentPage as it is, so the page just loaded stays counted.
     */
    override fun commentPagingSuccess(commentPagingBean: CommentPagingBean?) {
        commentListView.commentPagingSuccess(commentPagingBean)
    }

    override fun commentPagingFailed(re: ResultException) {
        // A failed page 3 sets the counter back to 2, and the next loadMore asks for 3 again. A
        // failure on page 1 leaves it at 1.
        if (currentPage > 1) {
            currentPage--
        }
        commentListView.commentPagingFailed(re)
    }

    override fun translateSuccess(position: Int, result: TranslationResult?) {
        commentListView.translateSuccess(position, result)
    }

    override fun translateFailed(position: Int) {
        commentListView.translateFailed(position)
    }

    override fun commentThumbsUpSuccess(position: Int) {
        commentListView.commentThumbsUpSuccess(position)
    }

    override fun commentThumbsUpFailed(re: ResultException) {
        commentListView.commentThumbsUpFailed(re)
    }

    override fun getReportContentSuccess(content: ReportContent?) {
        commentListView.getReportContentSuccess(content)
    }

    override fun getReportContentFailed(re: ResultException) {
        commentListView.getReportContentFailed(re)
    }

    override fun getBodySizeInfoSuccess(info: BodySizeInfo?) {
        commentListView.getBodySizeInfoSuccess(info)
    }

    override fun getBodySizeInfoFailed() {
        commentListView.getBodySizeInfoFailed()
    }
}
