/*
 * Video controller whose whole surface posts a CommentToggleEvent on EventBus when tapped, and
 * which starts progress updates once playback reports state 3. For non-MP4 sources, setProgress
 * seeks back to 0 near the end, so those clips loop.
 */
package com.solneno.ui.activity.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.solneno.R
import xyz.doikki.videoplayer.controller.BaseVideoController
import app.comments.CommentToggleEvent
import org.greenrobot.eventbus.EventBus

class CommentVideoController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr) {

    private var actionView: ImageView? = null
    private var videoIsMp4 = true

    fun getDefaultDelayMillis(): Long {
        return 500
    }

    init {
        // Sets the base controller timeout to 500.
        mDefaultTimeout = getDefaultDelayMillis().toInt()
    }

    override fun getLayoutId(): Int {
        return R.layout.comment_video_controller
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        actionView = findViewById(R.id.action_icon)
        setOnClickListener {
            EventBus.getDefault().post(CommentToggleEvent())
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        if (playState == 3) {
            startProgress()
        }
    }

    /**
     * For example, with duration 10000 and position 9500, 9500 + 500 >= 10000, so playback seeks
     * to 0.
     */
    override fun setProgress(duration: Int, position: Int) {
        // Non-MP4 videos restart from the beginning shortly before they end
        if (!videoIsMp4 && (position + 500 >= duration)) {
            mControlWrapper.seekTo(0)
        }
    }

    /**
     * Calling this with no argument marks the video as non-MP4 and enables the near-end seek to 0.
     */
    fun setVideoIsMp4(is_mp4: Boolean = false) {
        videoIsMp4 = is_mp4
    }
}
