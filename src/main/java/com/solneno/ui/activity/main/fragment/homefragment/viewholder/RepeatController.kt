/*
 * Runs a video controller overlay for a looping clip, built on BaseVideoController and its
 * mControlWrapper. Tapping the overlay or the play-state icon toggles playback, the play icon
 * always starts playback, and the mute icon flips the mute flag and swaps its image. Pausing shows
 * the play icons and seek bar, and starting hides them along with the cover image. Player state
 * callbacks drive the loading spinner and start progress updates. setProgress maps the position
 * onto the seek bar and seeks back near the start once the end is reached, while isTracking and
 * seekPending keep user drags and these periodic updates from fighting.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import com.solneno.R
import xyz.doikki.videoplayer.controller.BaseVideoController

class RepeatController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    private lateinit var ivPlay: ImageView
    private lateinit var pbLoading: ProgressBar
    private lateinit var ivPlayState: ImageView
    private lateinit var sbPercent: SeekBar
    private lateinit var ivMute: ImageView
    private lateinit var ivCover: ImageView
    /**
     * True while the finger is on the seek bar; setProgress returns early so periodic updates do
     * not move the thumb during a drag.
     */
    private var isTracking = false
    /**
     * Set by a finished drag so that setProgress skips exactly one update, leaving the thumb where
     * the user dropped it.
     */
    private var seekPending = false

    override fun getLayoutId(): Int = R.layout.layout_repeat_controller

    override fun initView() {
        super.initView()
        ivPlay = findViewById(R.id.iv_play)
        pbLoading = findViewById(R.id.pb_loading)
        ivPlayState = findViewById(R.id.iv_play_state)
        sbPercent = findViewById(R.id.sb_percent)
        ivMute = findViewById(R.id.iv_mute)
        ivCover = findViewById(R.id.iv_cover)

        setOnClickListener { playOrPauseVideo() }
        ivPlay.setOnClickListener(this)
        ivPlayState.setOnClickListener(this)
        ivMute.setOnClickListener(this)
        sbPercent.setOnSeekBarChangeListener(this)
        visibility = View.GONE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_play -> startPlay()
            R.id.iv_play_state -> playOrPauseVideo()
            R.id.iv_mute -> {
                // The flag is toggled first and then read back, so the icon follows the wrapper's
                // actual state; with a null wrapper the icon falls back to unmute.
                mControlWrapper?.let { it.isMute = !it.isMute }
                if (mControlWrapper?.isMute == true) {
                    ivMute.setImageResource(R.mipmap.ic_mute)
                } else {
                    ivMute.setImageResource(R.mipmap.ic_unmute)
                }
            }
        }
    }

    private fun playOrPauseVideo() {
        if (mControlWrapper?.isPlaying == true) {
            pauseVideo()
        } else {
            startPlay()
        }
    }

    private fun pauseVideo() {
        mControlWrapper.pause()
        ivPlayState.setImageResource(R.mipmap.ic_video_play)
        ivPlay.visibility = View.VISIBLE
        ivPlayState.visibility = View.VISIBLE
        sbPercent.visibility = View.VISIBLE
    }

    private fun startPlay() {
        mControlWrapper.start()
        ivPlayState.setImageResource(R.mipmap.ic_video_pause)
        ivPlay.visibility = View.GONE
        ivPlayState.visibility = View.GONE
        sbPercent.visibility = View.GONE
        if (ivCover.visibility == View.VISIBLE) {
            ivCover.visibility = View.GONE
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // Loading indicator is shown only while idle, preparing, buffering or in state 8
        when (playState) {
            -1, 4, 5, 7 -> {
                pbLoading.visibility = View.GONE
            }
            0, 6 -> {
                pbLoading.visibility = View.VISIBLE
            }
            1 -> {
                pbLoading.visibility = View.VISIBLE
            }
            3 -> {
                pbLoading.visibility = View.GONE
                // Periodic progress reporting starts only from this state, and those reports are
                // what reach setProgress.
                startProgress()
            }
            8 -> {
                pbLoading.visibility = View.VISIBLE
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Multiplies before dividing so integer math keeps precision: a duration of 60000,
        // progress 250 and max 1000 seek to 15000.
        val duration = mControlWrapper.duration
        val newPosition = duration * seekBar.progress
        val slideTo = newPosition / sbPercent.max
        mControlWrapper.seekTo(slideTo)
        isTracking = false
        // The flag is set after seekTo, so the next setProgress call is discarded rather than
        // snapping the bar back.
        seekPending = true
    }

    public override fun setProgress(duration: Int, position: Int) {
        if (isTracking) {
            return
        }

        // A duration of zero or less cannot be turned into a ratio, so the bar resets to 0.
        if (duration > 0) {
            val pos = 1.0 * position / duration
            var progress = (pos * sbPercent.max).toInt()
            // Anything at or above 950 is rounded up to 1000; with max 1000, position 57600 of
            // 60000 gives 960, which becomes 1000.
            if (progress >= 950) {
                progress = 1000
            }
            // Skip the first update after a manual seek
            if (seekPending) {
                seekPending = false
                return
            }
            // When progress has been rounded up to 1000, the next line seeks to 10, so the clip
            // starts over without ever reaching its real end.
            sbPercent.progress = progress

            // Near the end, jump back to the start to repeat the video
            if (progress >= 1000) mControlWrapper.seekTo(10)
        } else {
            sbPercent.progress = 0
        }
    }
}
