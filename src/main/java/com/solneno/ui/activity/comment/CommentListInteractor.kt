/*
 * Issues comment-screen network requests and turns each response into a call on a listener. Each
 * method hands the lifecycleOwner from BaseInteractor to NetworkManager or NetworkManagerKt
 * together with an anonymous observer: onNext reports success and onCustomError reports failure.
 * Listeners are passed per call and never stored. In getCommentPaging and translateComment a null
 * listener means the result is dropped without notice. CommentList groups the callbacks for
 * paging, translation, likes and report content, while GetBodySizeInfo holds the body-size pair.
 */
package com.solneno.ui.activity.comment

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.TranslationResult

class CommentListInteractor : BaseInteractor<CommentListView>() {

    /**
     * A listener must implement all six callbacks even if it uses only one request.
     */
    interface CommentList {
        fun commentPagingSuccess(commentPagingBean: CommentPagingBean?)
        fun commentPagingFailed(re: ResultException)
        fun translateSuccess(position: Int, result: TranslationResult?)
        fun translateFailed(position: Int)
        fun commentThumbsUpSuccess(position: Int)
        fun commentThumbsUpFailed(re: ResultException)

        fun getReportContentSuccess(content: ReportContent?)
        fun getReportContentFailed(re: ResultException)
    }

    /**
     * Kept apart from CommentList, so a caller can ask for body size alone.
     */
    interface GetBodySizeInfo {
        fun getBodySizeInfoSuccess(info: BodySizeInfo?)
        fun getBodySizeInfoFailed()
    }

    /**
     * 获取身材尺寸信息
     */
    fun getBodySizeInfo(listener: GetBodySizeInfo) {
        NetworkManagerKt.getBodySizeInfo(
            lifecycleOwner,
            object : CiderObserver<BodySizeInfo>() {
                override fun onNext(t: BodySizeInfo) {
                    listener.getBodySizeInfoSuccess(t)
                }

                override fun onCustomError(re: ResultException) {
                    // The ResultException is dropped, so this listener cannot tell one failure
                    // cause from another.
                    listener.getBodySizeInfoFailed()
                }
            })
    }

    /**
     * Paging arguments are forwarded unchanged; this method does not check or clamp them.
     */
    fun getCommentPaging(
        pid: Long,
        page: Int,
        pageSize: Int,
        withPicture: Int,
        commentList: CommentList?
    ) {
        NetworkManager.getInstance().getCommentPaging(
            pid,
            page,
            pageSize,
            withPicture,
            lifecycleOwner,
            object : ResultSubscriber<CommentPagingBean>() {
                override fun onCustomError(re: ResultException) {
                    commentList?.commentPagingFailed(re)
                }

                override fun onNext(commentPagingBean: CommentPagingBean) {
                    commentList?.commentPagingSuccess(commentPagingBean)
                }
            }
        )
    }

    /**
     * The position is not sent to the server; it is only echoed back so the listener can find the
     * row the result belongs to.
     */
    fun translateComment(position: Int, targetCode: String?, text: String?, commentList: CommentList?) {
        // The first argument is always null and the source label is always "product_comment".
        NetworkManagerKt.translateComment(null, targetCode, text, "product_comment", lifecycleOwner, object : CiderObserver<TranslationResult>() {
            override fun onNext(t: TranslationResult) {
                commentList?.translateSuccess(position, t)
            }

            override fun onCustomError(re: ResultException) {
                commentList?.translateFailed(position)
            }
        })
    }

    fun commentThumbsUp(position: Int, commentId: Long, thumbsUp: Int, commentList: CommentList) {
        NetworkManagerKt.commentThumbsUp(commentId, thumbsUp, lifecycleOwner, object : CiderObserver<Any>() {
            // The response body is ignored; success reports only which row was liked.
            override fun onNext(t: Any) {
                commentList.commentThumbsUpSuccess(position)
            }

            override fun onCustomError(re: ResultException) {
                commentList.commentThumbsUpFailed(re)
            }
        })
    }

    fun getPopupReportContent(commentList: CommentList) {
        NetworkManagerKt.getPopupReportContent(lifecycleOwner, object : CiderObserver<ReportContent>() {
            override fun onNext(t: ReportContent) {
                commentList.getReportContentSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                commentList.getReportContentFailed(re)
            }
        })
    }
}
