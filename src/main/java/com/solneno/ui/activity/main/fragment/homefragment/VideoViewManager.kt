/*
 * Plays, pauses and releases the VideoView items of a RecyclerView as they scroll in and out of
 * view, and as a lifecycle owner pauses, resumes or is destroyed. The companion keeps static state
 * shared by every instance: videos and their cover views grouped per parent key through
 * registerVideo, plus a global video-to-cover map filled while scanning visible rows. Each
 * instance remembers what it found visible on the last playVisibleVideos pass and what it paused
 * in pauseVisibleVideos, so resumePausedVideos restarts only those. When added as a lifecycle
 * observer, onPause and onResume pause and restart the visible videos of the RecyclerView it was
 * given, and onDestroy releases every video registered under its parent.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.videoplayer.player.VideoView
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

/**
 * 视频管理类
 */
class VideoViewManager(private val parent: Any? = null, private val recyclerView: RecyclerView? = null) : DefaultLifecycleObserver{

    /**
     * State here is static, so every VideoViewManager and every parent key sees the same
     * collections until they are released.
     */
    companion object {
        /**
         * 视频口映射兄弟视频
         */
        private val activeVideos = HashSet<VideoView>()

        /**
         * 视频口映射 封面图
         */
        private val coverViews = HashMap<VideoView, View>()

        /**
         * Context映射 视频口 & 封面图
         */
        private val parentVideoMap = HashMap<Any, Pair<HashSet<VideoView>, HashMap<VideoView, View>>>()

        /**
         * Groups a video and its cover under a parent key, creating the group on first use.
         * Registering the same video again keeps one entry in the set and replaces its cover in
         * the map. releaseParentVideos later releases every video in the group.
         */
        @JvmStatic
        fun registerVideo(videoView: VideoView, imageView: View, parent: Any) {
            if (parentVideoMap.containsKey(parent)) {
                parentVideoMap[parent]?.apply {
                    first.add(videoView)
                    second[videoView] = imageView
                }
            } else {
                val videoViews = hashSetOf(videoView)
                val coverViews = hashMapOf(Pair(videoView, imageView))
                parentVideoMap[parent] = Pair(videoViews, coverViews)
            }
        }

        fun getVisibleRange(recyclerView: RecyclerView): IntArray {
            // These defaults stay when the layout manager is null or of another type, so callers
            // then scan positions -1 through 0.
            var firstVisibleItem = -1
            var lastVisibleItem = 0
            val layoutManager = recyclerView.layoutManager
            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    // There is one slot per span. Both find calls fill this same array, so the
                    // first positions are read before the array is reused.
                    val itemPositions = IntArray(layoutManager.spanCount)
                    layoutManager.findFirstVisibleItemPositions(itemPositions)
                    // The first position is the smallest over all spans. The last position is the
                    // largest over all spans, e.g. spans ending at 7 and 9 give 9.
                    firstVisibleItem = itemPositions.sorted()[0]
                    layoutManager.findLastVisibleItemPositions(itemPositions)
                    // 取各列最后可见位置中的最大值
                    lastVisibleItem = itemPositions.sorted()[itemPositions.size -1]
                }
                is LinearLayoutManager -> {
                    // GridLayoutManager also lands here because it extends LinearLayoutManager;
                    // with nothing visible, both calls return RecyclerView.NO_POSITION (-1).
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                }
            }
            return intArrayOf(firstVisibleItem, lastVisibleItem)
        }

        private fun findVisibleVideos(recyclerView: RecyclerView): List<VideoView> {
            val videoViews = mutableListOf<VideoView>()
            val intArray = getVisibleRange(recyclerView)
            val layoutManager = recyclerView.layoutManager
            val firstVisibleItem = intArray[0]
            val lastVisibleItem = intArray[1]
            // The range is inclusive at both ends, e.g. [2, 5] checks positions 2, 3, 4 and 5.
            for (i in firstVisibleItem..lastVisibleItem) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                if (viewHolder is VideoCoverHolder) {
                    val itemView = layoutManager?.findViewByPosition(i)
                    // The holder supplies the ids of its video and cover views, so different row
                    // layouts are scanned the same way.
                    val videoView = itemView?.findViewById<VideoView>(viewHolder.getVideoViewResId())
                    val coverView = itemView?.findViewById<View>(viewHolder.getCoverResId())
                    // Rows whose holder reports no video are skipped even if the view exists. The
                    // cover goes into the shared coverViews map, overwriting any earlier cover for
                    // that video.
                    if (viewHolder.containsVideo() && videoView != null) {
                        videoViews.add(videoView)
                        if (coverView != null) {
                            coverViews[videoView] = coverView
                        }
                    }
                }
            }
            return videoViews
        }

        /**
         * Releases each video registered under the parent and drops its group; a parent that was
         * never registered is ignored.
         */
        fun releaseParentVideos(parent: Any) {
            if (parentVideoMap.containsKey(parent)) {
                parentVideoMap[parent]?.apply {
                    first.forEach { videoView ->
                        videoView.release()
                    }
                    second.clear()
                    first.clear()
                }
                parentVideoMap.remove(parent)
                // These two collections are shared by every parent, so releasing one parent clears
                // their entries for all parents.
                coverViews.clear()
                activeVideos.clear()
            }
        }
    }

    /**
     * Holds the videos this instance found visible on the last playVisibleVideos pass; each pass
     * replaces the set.
     */
    private var visibleVideos = HashSet<VideoView>()
    /**
     * Holds the videos this instance paused in pauseVisibleVideos until resumePausedVideos
     * restarts them.
     */
    private val pausedVideos = mutableListOf<VideoView>()

    /**
     * Starts every visible video that is not playing and pauses those that were visible on the
     * last pass but no longer are. For example, with {A, B} from the last pass and {B, C} now, C
     * starts, B keeps playing, A pauses and the set becomes {B, C}.
     */
    fun playVisibleVideos(recyclerView: RecyclerView) {
        val nextVisibleVideos = findVisibleVideos(recyclerView)
        val nextActiveVideos = hashSetOf<VideoView>()
        for (action in nextVisibleVideos) {
            nextActiveVideos.add(action)
            // Removing what is still visible leaves visibleVideos holding only the videos that
            // left the screen.
            if (visibleVideos.contains(action)) {
                visibleVideos.remove(action)
            }
            if (!action.isPlaying) {
                action.start()
            }
        }
        // 其他视频暂停
        if (visibleVideos.isNotEmpty()) {
            for (videoView in visibleVideos) {
                if (videoView.isPlaying) {
                    videoView.pause()
                }
            }
        }
        visibleVideos = nextActiveVideos
    }

    fun releaseParent(parent: Any) {
        releaseParentVideos(parent)
    }

    fun pauseVisibleVideos(recyclerView: RecyclerView) {
        // The list is cleared first, so a resume restarts only the videos paused by the latest
        // call.
        pausedVideos.clear()
        val videoViews = findVisibleVideos(recyclerView)
        for (videoView in videoViews) {
            // Only videos that were playing are recorded, so videos that were already paused stay
            // paused on resume.
            if (videoView.isPlaying) {
                if (!pausedVideos.contains(videoView)) pausedVideos.add(videoView)
                videoView.pause()
            }
        }
    }

    /**
     * 恢复暂停的视频
     */
    fun resumePausedVideos() {
        for (videoView in pausedVideos) {
            videoView.start()
        }
        // Clearing after the loop makes a second resume do nothing.
        pausedVideos.clear()
    }

    /**
     * Without a parent or RecyclerView passed to the constructor, onDestroy and onPause do
     * nothing; onResume still restarts any videos paused by a direct call.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (parent != null) releaseParent(parent)
    }

    override fun onPause(owner: LifecycleOwner) {
        if (recyclerView != null) pauseVisibleVideos(recyclerView)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumePausedVideos()
    }
}
