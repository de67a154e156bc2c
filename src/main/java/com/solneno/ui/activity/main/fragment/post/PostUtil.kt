/*
 * Opens the post detail screen and, in shared companion state, tracks opened views so the oldest
 * can be closed. addCurrentIndex counts each call and queues every value after the first; once the
 * count exceeds LIMIT_COUNT, it posts a CloseHashCodeEvent for the oldest queued value.
 * releaseHashCode drops one entry, or resets everything when the queue is empty.
 */
package com.solneno.ui.activity.main.fragment.post

import org.greenrobot.eventbus.EventBus
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostItem
import app.comments.CloseHashCodeEvent
import router.RouterManager
import app.util2.Logger2
import java.util.LinkedList

class PostUtil {

    companion object {

        private var viewList = LinkedList<Int>()
        /**
         * Only removeView lowers this count; reset clears it.
         */
        private var secondCount = 0

        private var isFirstView = true
        private const val LIMIT_COUNT = 3

        /**
         * Ids of zero or below are ignored; with an item, a PostDetailBean built from it is also
         * sent as post_detail.
         */
        fun jumpToPostDetail(item: PostItem?, id: Long, source: String?) {
            if (id<=0) {
                return
            }
            if (item != null) {
                val postDetailBean = PostDetailBean(
                    id,
                    item.title,
                    0,
                    0, item.contentType, item.publishTime, item.mediaList,
                    item.userInfo, likeInfo = item.likeInfo, tagList = item.tagList
                )
                RouterManager.getInstance().build("/cider/post_detail")
                    .withParcelable("post_detail", postDetailBean)
                    .withLong("id", id)
                    .withString("source",source)
                    .navigation()
            } else {
                RouterManager.getInstance().build("/cider/post_detail")
                    .withLong("id", id)
                    .withString("source",source)
                    .navigation()
            }
        }

        /**
         * With A, B, C, D: A only sets the count to 1, B and C are queued, and D raises the count
         * to 4, so B is removed and posted, leaving [C, D].
         */
        fun addCurrentIndex(index: Int) {
            secondCount++
            // the first view is only counted, never queued for closing
            if (isFirstView) {
                isFirstView = false
                return
            }
            viewList.add(index)
            if (secondCount > LIMIT_COUNT) {
                val closeHashCode = viewList.removeAt(0)
                Logger2.logLocation("closeHashCode = $closeHashCode")
                EventBus.getDefault().post(CloseHashCodeEvent(closeHashCode))
            }
        }

        fun releaseHashCode(closeHashCode: Int) {
            if (viewList.isNotEmpty()) {
                removeView(closeHashCode)
            } else {
                reset()
            }
        }

        private fun removeView(closeHashCode: Int) {
            secondCount--
            viewList.remove(closeHashCode)
        }

        private fun reset() {
            isFirstView = true
            viewList.clear()
            secondCount = 0
        }
    }

}
