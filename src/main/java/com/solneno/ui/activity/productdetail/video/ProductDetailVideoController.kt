/*
 * Player controller overlay for product detail videos: it inflates its own layout, shows or hides
 * a loading spinner by play state, mirrors playback position on a seek bar and toggles mute.
 * Progress from the player arrives through setProgress, while user drags arrive through the
 * SeekBar callbacks. The flags isDragging and isDragNext keep those two paths from overwriting
 * each other.
 */
package com.solneno.ui.activity.productdetail.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import com.solneno.R
import xyz.doikki.videoplayer.controller.BaseVideoController

class ProductDetailVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    private lateinit var pbLoading: ProgressBar
    private lateinit var sbPercent: SeekBar
    private lateinit var ivMute: ImageView
    /**
     * True from touch start to touch stop on the seek bar; while it is set, setProgress leaves the
     * bar alone so player ticks do not fight the user's thumb.
     */
    private var isDragging = false
    /**
     * Set after a drag seek so the next progress tick with a positive duration is dropped, because
     * that tick may still report the position from before the seek.
     */
    private var isDragNext = false
    override fun getLayoutId(): Int {
        return R.layout.player_layout_product_detail_controller
    }

    override fun initView() {
        super.initView()
        pbLoading = findViewById(R.id.pbLoading)
        sbPercent = findViewById(R.id.sbPercent)
        ivMute = findViewById(R.id.ivMute)
        ivMute.setOnClickListener(this)
        sbPercent.setOnSeekBarChangeListener(this)
    }

    override fun setProgress(duration: Int, position: Int) {
        if (isDragging) {
            return
        }
        if (duration > 0) {
            val current = position * 1.0 / duration
            var total = (current * sbPercent.max).toInt()
            // Example with a max of 1000: duration 10000 and position 9600 give 0.96, so total is
            // 960, which is at least 950 and is raised to 1000.
            if (total >= 950) {//接近末尾时直接置满
                total = 1000
            }
            //拖动结束后跳过一次更新，防止进度条跳动
            if (isDragNext) {
                isDragNext = false
                return
            }
            sbPercent.progress = total
        } else {
            // A duration of zero or less resets the bar to 0, and isDragNext is not cleared on
            // this path.
            sbPercent.progress = 0
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.ivMute) {
            // Flips the wrapper's mute flag, then chooses the icon from the new value so the icon
            // follows the player.
            mControlWrapper?.isMute = !mControlWrapper.isMute
            if (mControlWrapper?.isMute == true) {
                ivMute.setImageResource(R.mipmap.icon_video_sound_mute)
            } else {
                ivMute.setImageResource(R.mipmap.icon_video_sound_normal)
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // 按播放状态值切换 loading 显示
        when (playState) {
            0, 6 -> pbLoading.visibility = VISIBLE
            3 -> {
                pbLoading.visibility = GONE
                // Only state 3 asks the base controller to start progress updates.
                startProgress()
            }
            1 -> pbLoading.visibility = VISIBLE
            -1, 4, 5, 7, 8 -> pbLoading.visibility = GONE
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration = mControlWrapper.duration
        // Maps bar units back to playback time: duration 20000 with progress 250 of max 1000 gives
        // 5000000 / 1000 = 5000. Multiplying before dividing keeps integer precision.
        val newPosition = duration * seekBar.progress
        val l = newPosition / sbPercent.max
        mControlWrapper.seekTo(l)
        isDragging = false
        isDragNext = true
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
}
