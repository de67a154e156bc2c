/*
 * Controls video playback on the product detail page. It shows a loading spinner driven by the
 * player's state codes, offers a mute toggle whose icon follows the player's mute flag, and
 * provides a seek bar that maps to the playback position. While the user drags, setProgress
 * ignores player updates. On release, the controller seeks to the matching position and skips the
 * next progress update, so the bar does not jump back to the old position first.
 */
package com.solneno.ui.activity.pdp.video

import com.solneno.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import xyz.doikki.videoplayer.controller.BaseVideoController

class ProductDetailVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr),
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    private lateinit var pbLoading: ProgressBar
    private lateinit var sbPercent: SeekBar
    private lateinit var ivMute: ImageView
    /**
     * True between touch start and touch stop on the seek bar. setProgress checks it so player
     * ticks do not move the thumb under the user's finger.
     */
    private var isTrackingTouch = false
    /**
     * Set after a manual seek and consumed by the next setProgress call.
     */
    private var skipNextProgress = false

    override fun initView() {
        super.initView()

        pbLoading = findViewById(R.id.loading_bar)
        sbPercent = findViewById(R.id.percentSeekBar)
        ivMute = findViewById(R.id.mute_icon)

        ivMute.setOnClickListener(this)
        sbPercent.setOnSeekBarChangeListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.video_controller_product_detail
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mute_icon) {
            // Flips the mute flag on the player wrapper, then reads it back to pick the icon, so
            // the icon always shows the state the player actually holds.
            mControlWrapper?.apply {
                val muteState = isMute
                isMute = !muteState
            }
            if (mControlWrapper?.isMute == true) {
                ivMute.setImageResource(R.drawable.ic_volume_off)
            } else {
                ivMute.setImageResource(R.drawable.ic_volume_on)
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // player state codes; the loading bar shows before playback and while buffering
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
        isTrackingTouch = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration: Long = mControlWrapper.duration
        // Multiplies before dividing so the Long math keeps precision. For example, a duration of
        // 60000 ms, progress 500 and a max of 1000 gives a seek target of 30000 ms.
        val newPosition: Long = duration *  seekBar.progress / sbPercent.max
        mControlWrapper.seekTo(newPosition)
        isTrackingTouch = false
        skipNextProgress = true
    }

    override fun setProgress(duration: Int, position: Int) {
        if (isTrackingTouch) {
            return
        }

        if (duration > 0) {
            // Converts the position into seek-bar units. With a max of 1000, position 57500 of
            // 60000 ms gives 958, which is then snapped to 1000 so the bar reads full near the
            // end.
            var seekProgress = ((position * 1.0 / duration) * sbPercent.max).toInt()
            if (seekProgress >= 950) seekProgress = 1000
            if (skipNextProgress) {
                skipNextProgress = false
                return
            }
            sbPercent.progress = seekProgress
        } else {
            // A zero or unknown duration resets the bar and avoids dividing by zero.
            sbPercent.progress = 0
        }
    }
}
