/*
 * Drives an overlay on a video player. Taps start, pause or mute playback through the control
 * wrapper, and the player's state and progress callbacks update a loading spinner and a seek bar.
 * startPlay hides the play button, state icon, seek bar and cover, and pauseVideo shows the first
 * three again. Two flags link the seek listener to setProgress: isSeeking blocks updates while the
 * user drags, and skipNextProgress drops the first update after a seek. Views are lateinit and are
 * assigned only in initView.
 */
package com.solneno.ui.activity.activities.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.ImageUrlUtils
import com.solneno.R
import xyz.doikki.videoplayer.controller.BaseVideoController

class SlideVideoController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    private var isSeeking = false
    private var skipNextProgress = false

    private lateinit var ivPlay: ImageView
    private lateinit var pbLoading: ProgressBar
    private lateinit var ivPlayState: ImageView
    private lateinit var sbPercent: SeekBar
    private lateinit var ivMute: ImageView
    private lateinit var ivCover: ImageView

    override fun getLayoutId(): Int {
        return R.layout.layout_controller
    }

    override fun initView() {
        super.initView()
        ivPlay = findViewById(R.id.iv_play)
        pbLoading = findViewById(R.id.pb_loading)
        ivPlayState = findViewById(R.id.iv_play_state)
        sbPercent = findViewById(R.id.sb_percent)
        ivMute = findViewById(R.id.iv_mute)
        ivCover = findViewById(R.id.iv_cover)
        // A tap anywhere on the overlay toggles playback, and the three buttons go through
        // onClick.
        setOnClickListener { playOrPauseVideo() }
        ivPlay.setOnClickListener(this)
        ivPlayState.setOnClickListener(this)
        ivMute.setOnClickListener(this)
        sbPercent.setOnSeekBarChangeListener(this)

    }

    /**
     * The play button is always shown, but the cover appears only for a non-empty URL, and
     * startPlay hides it again.
     */
    fun showCover(url: String?) {
        ivPlay.visibility = View.VISIBLE
        if (!url.isNullOrEmpty()) {
            ivCover.visibility = View.VISIBLE
            ImageLoader2.loadImage(ivCover, context, ImageUrlUtils.buildResizedUrl(SafeValues.nonNullString(url), 5))
        }
    }

    fun setMuteVisible(visible: Boolean) {
        if (visible) {
            ivMute.visibility = View.VISIBLE
        } else {
            ivMute.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_play -> {
                startPlay()
            }

            R.id.iv_play_state -> {
                playOrPauseVideo()
            }

            R.id.iv_mute -> {
                // When the wrapper is null the mute call is skipped and the icon falls back to the
                // off state.
                mControlWrapper?.setMute(mControlWrapper?.isMute?.not() ?: true)
                if (mControlWrapper != null && mControlWrapper!!.isMute) {
                    ivMute.setImageResource(R.drawable.bg_home_mute_on)
                } else {
                    ivMute.setImageResource(R.drawable.bg_home_mute_off)
                }
            }
        }

    }

    // Loading indicator follows the player's state codes
    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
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
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration: Long = mControlWrapper.duration
        // Multiplying before dividing keeps precision in Long math: a 60000 ms video with progress
        // 250 of max 1000 gives 15000000 / 1000 = 15000 ms.
        val newPosition = duration * seekBar.progress
        mControlWrapper.seekTo(newPosition / sbPercent.max)
        isSeeking = false
        // Drops the next setProgress call, so an update that still reports the old position does
        // not pull the thumb back.
        skipNextProgress = true
    }

    fun pauseVideo() {
        mControlWrapper.pause()
        ivPlayState.setImageResource(R.drawable.bg_pause_video)
        ivPlay.visibility = View.VISIBLE
        ivPlayState.visibility = View.VISIBLE
        sbPercent.visibility = View.VISIBLE
    }

    fun playOrPauseVideo() {
        if (mControlWrapper?.isPlaying == true) {
            pauseVideo()
        } else {
            startPlay()
        }
    }

    override fun setProgress(duration: Int, position: Int) {
        // Ignores player updates while the user drags, so the thumb stays under the finger.
        if (isSeeking) return
        if (duration > 0) {
            var percent = (position * 1.0 / duration * sbPercent.max).toInt()
            // Snaps nearly finished playback to 1000. With a max of 1000, 57000 ms of 60000 ms
            // gives 950, so the bar fills.
            if (percent >= 950) {
                percent = 1000
            }
            // The skip flag is checked only when duration is positive, so with a zero duration it
            // stays set until a later update.
            if (skipNextProgress) {
                skipNextProgress = false
                return
            }
            sbPercent.progress = percent
        } else {
            sbPercent.progress = 0
        }
    }

    fun startPlay() {
        mControlWrapper.start()
        ivPlayState.setImageResource(R.drawable.bg_start_video)
        ivPlay.visibility = View.GONE
        ivPlayState.visibility = View.GONE
        sbPercent.visibility = View.GONE
        if (ivCover.visibility == View.VISIBLE) {
            ivCover.visibility = View.GONE
        }
    }


}
