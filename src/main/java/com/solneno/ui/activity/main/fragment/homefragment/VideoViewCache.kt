/*
 * Process-wide static map from an integer index to a VideoView; putting an index again replaces
 * its view, and clearVideos empties the whole map.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import com.solneno.videoplayer.player.VideoView

/**
 * 视频缓存
 */
class VideoViewCache {
    companion object {
        private val videoCache = HashMap<Int, VideoView>()

        fun putVideo(index: Int, videoView: VideoView) {
            videoCache[index] = videoView
        }

        fun getVideo(index: Int) = videoCache[index]

        fun clearVideos() {
            videoCache.clear()
        }
    }
}
