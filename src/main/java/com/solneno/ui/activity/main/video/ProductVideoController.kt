/*
 * Provides a tap-to-play overlay for a video player that inflates its own layout and steers
 * playback through mControlWrapper, which comes from BaseVideoController. initView must run first
 * because it binds the lateinit views that every other method uses. Taps on the whole overlay or
 * on the state icon toggle play and pause and keep the icons in step. State callbacks show or hide
 * the loading spinner and start the progress updates that reach setProgress, where the two flags
 * hold back bar updates while the user drags or has just seeked.
 */
package com.solneno.ui.activity.main.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import com.solneno.R
import xyz.doikki.videoplayer.controller.BaseVideoController

class ProductVideoController @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * True while the user holds the seek bar, so setProgress leaves the bar alone.
     */
    private var tracking = false
    /**
     * Set after a seek so that only the next progress update is dropped.
     */
    private var skipNextProgress = false

    private lateinit var ivPlay: ImageView
    private lateinit var pbLoading: ProgressBar
    private lateinit var ivPlayState: ImageView
    private lateinit var sbPercent: SeekBar
    private lateinit var ivMute: ImageView

    private fun pauseVideo() {
        mControlWrapper.pause()
        ivPlayState.setImageResource(R.drawable.ic_play)
        ivPlay.visibility = View.VISIBLE
    }

    private fun playOrPauseVideo() {
        if (mControlWrapper?.isPlaying == true) {
            pauseVideo()
        } else {
            startPlay()
        }
    }

    private fun startPlay() {
        mControlWrapper.start()
        ivPlayState.setImageResource(R.drawable.ic_pause)
        ivPlay.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_product_video_controller
    }

    override fun initView() {
        super.initView()
        ivPlay = findViewById(R.id.pausePlayBtn)
        pbLoading = findViewById(R.id.loading)
        ivPlayState = findViewById(R.id.playState)
        sbPercent = findViewById(R.id.seekBar)
        ivMute = findViewById(R.id.muteBtn)

        // A tap anywhere on the overlay toggles playback, as the state icon does.
        setOnClickListener {
            playOrPauseVideo()
        }

        ivPlayState.setOnClickListener(this)
        ivMute.setOnClickListener(this)
        sbPercent.setOnSeekBarChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.playState -> playOrPauseVideo()
            R.id.muteBtn -> {
                // If mControlWrapper is null the safe-call assignment is skipped, and the icon is
                // then picked from the null check below.
                mControlWrapper?.isMute = !(mControlWrapper?.isMute ?: true)
                if (mControlWrapper?.isMute == true) {
                    ivMute.setImageResource(R.drawable.ic_volume)
                } else {
                    ivMute.setImageResource(R.drawable.ic_muted)
                }
            }
        }
    }


    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // Only state 3 calls startProgress, which makes setProgress begin to receive updates.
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
        tracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Multiplying before dividing keeps precision; for example a duration of 60000 with
        // progress 250 of max 1000 seeks to 15000.
        mControlWrapper.seekTo(mControlWrapper.duration * seekBar.progress / sbPercent.max.toLong())
        tracking = false
        skipNextProgress = true
    }

    override fun setProgress(duration: Int, position: Int) {
        // Skipping here keeps playback updates from moving the thumb under the user's finger.
        if (tracking) return
        var progress = 0
        if (duration > 0) {
            // For example, position 9600 of duration 10000 with max 1000 gives 960, which the next
            // check raises to 1000.
            progress = (position * 1.0 / duration * sbPercent.max).toInt()
            //make it easy to reach the end
            if (progress >= 950) progress = 1000

            // The first update after a seek is dropped, so the bar keeps the spot the user chose
            // rather than a value that may predate the seek.
            if (skipNextProgress) {
                skipNextProgress = false
                return
            }
            sbPercent.progress = progress
        } else sbPercent.progress = 0
    }
}
