/*
 * Process-wide registry of VideoView instances keyed by position, held in a companion HashMap;
 * addVideo replaces any earlier view at the same position, and reset empties the whole map.
 */
package com.solneno.ui.activity.activities

import com.solneno.videoplayer.player.VideoView

class ActivityVideoTool {
    companion object {
        private val videoMap = HashMap<Int, VideoView>()

        fun addVideo(position: Int, videoView: VideoView) {
            videoMap[position] = videoView
        }

        fun getVideo(position: Int): VideoView? {
            return videoMap[position]
        }

        fun reset() {
            videoMap.clear()
        }
    }
}
