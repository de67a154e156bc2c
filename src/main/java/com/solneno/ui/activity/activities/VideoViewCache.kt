/*
 * Keeps VideoView instances by integer id in a process-wide map. An entry lasts until putVideoView
 * replaces it or clear2 empties the map.
 */
package com.solneno.ui.activity.activities

import com.solneno.videoplayer.player.VideoView

class VideoViewCache {
    companion object {
        private val videoViews: HashMap<Int, VideoView> = HashMap()

        fun putVideoView(id: Int, videoView: VideoView) {
            videoViews[id] = videoView
        }

        fun getVideoView(id: Int): VideoView? {
            return videoViews[id]
        }

        fun clear2(){
            videoViews.clear()
        }
    }
}
