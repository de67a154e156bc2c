/*
 * Drives the overlay on a post's video: a single tap plays or pauses, a double tap posts a
 * DoubleTapEvent on the default EventBus, the mute icon toggles sound, and the seek bar both shows
 * and sets the position. Player state codes decide whether the loading spinner and play icon show,
 * and state 3 starts progress updates. Each progress update moves the seek bar and, near the end
 * of the video, can post a one-time tip event and then a guide event. The view fields are only set
 * in initView, so nothing may touch them before it runs.
 */
package com.solneno.ui.activity.main.fragment.post

import com.solneno.R
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import org.greenrobot.eventbus.EventBus
import xyz.doikki.videoplayer.controller.BaseVideoController
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.gyf.immersionbar.ImmersionBar
import app.comments.DoubleTapEvent
import app.comments.PostTipEvent
import app.comments.ShowPostGuideEvent
import app.util2.DeviceUtils

class PostVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseVideoController(context, attrs, defStyle), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Assigned in initView; reading any of these lateinit views before that throws.
     */
    private lateinit var ivPlay: ImageView
    private lateinit var pbLoading: ProgressBar
    private lateinit var sbPercent: SeekBar
    private lateinit var ivMute: ImageView
    /**
     * True only while a finger drags the seek bar; setProgress returns early so player updates
     * don't move the thumb under the finger.
     */
    private var isDragging = false
    /**
     * Set after a seek so that the next setProgress call leaves the bar alone once, since that
     * call may still carry the pre-seek position and would snap the thumb back.
     */
    private var isDragNext = false
    /**
     * Becomes true once PostTipEvent is posted, so the tip fires at most once per controller and
     * the guide event at 95% can only follow a tip.
     */
    private var hasPostTip = false

    override fun getLayoutId(): Int = R.layout.layout_post_video_controller

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        ivPlay = findViewById(R.id.ivPlay)
        pbLoading = findViewById(R.id.pbLoading)
        sbPercent = findViewById(R.id.sbPercent)
        ivMute = findViewById(R.id.ivMute)


        // The empty listener still makes the view clickable, so it keeps getting the touch stream
        // that the gesture detector below reads.
        setOnClickListener { }
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                playOrPauseVideo()
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                EventBus.getDefault().post(DoubleTapEvent())
                return super.onDoubleTap(e)
            }
        })
        // Every touch on the controller goes to the detector; a single tap is only confirmed once
        // a double tap is ruled out, so a double tap never also toggles playback.
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        ivMute.setOnClickListener(this)
        sbPercent.setOnSeekBarChangeListener(this)

        // Lifts the seek bar above the navigation bar plus 20dp; with a 48px bar and 20dp = 60px,
        // the bottom margin becomes 108px.
        val params = sbPercent.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = ImmersionBar.getNavigationBarHeight(context) + DeviceUtils.dpToPx(20f)
        sbPercent.layoutParams = params
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.ivPlayLayout) {
            playOrPauseVideo()
        } else if (view?.id == R.id.ivMute) {
            // Toggles mute, then reads the state back to choose the icon; with no wrapper, isMute
            // is null and the unmute icon is shown.
            if (mControlWrapper != null) {
                mControlWrapper.setMute(!mControlWrapper.isMute)
            }
            if (mControlWrapper?.isMute == true) {
                ivMute.setImageResource(R.drawable.ic_mute)
            } else {
                ivMute.setImageResource(R.drawable.ic_unmute)
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // Loading indicator and play button follow the player state codes
        when (playState) {
            -1, 4, 5, 7 -> {
                pbLoading.visibility = GONE
            }

            0, 6 -> {
                pbLoading.visibility = VISIBLE
            }

            1 -> {
                pbLoading.visibility = VISIBLE
            }

            // States not listed leave both views unchanged; only this state hides the play icon
            // and starts progress updates.
            3 -> {
                ivPlay.visibility = GONE
                pbLoading.visibility = GONE
                startProgress()
            }

            8 -> {
                pbLoading.visibility = VISIBLE
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        //停止刷新进度
        isDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration: Long = mControlWrapper.duration
        // Multiplies before dividing so integer division doesn't lose the position: duration
        // 60000, progress 250, max 1000 gives 15000000 / 1000 = 15000.
        val newPosition = duration * seekBar.progress
        mControlWrapper.seekTo(newPosition / sbPercent.max)
        isDragging = false
        isDragNext = true
    }

    override fun setProgress(duration: Int, position: Int) {
        if (isDragging) {
            return
        }
        val diff = duration - position
        // Posts the tip once the remaining time drops below 5000, e.g. duration 30000 at position
        // 26000 leaves 4000, but only if the stored setting says the tip has not been recorded
        // yet.
        if (!hasPostTip && !MMKVSettingHelper.getInstance().isUgcVideoFeedTip() && diff < 5000) {
            EventBus.getDefault().post(PostTipEvent())
            hasPostTip = true
        }
        if (duration > 0) {
            // With a max of 1000, position 9600 of 10000 gives 960, which passes 950 and is shown
            // as 1000, so the bar reads full just before the end.
            var percent = (position.toDouble() / duration * sbPercent.max).toInt()
            if (percent >= 950) {
                // The guide event needs a tip from this controller first; storing the setting here
                // also stops later tips, which check the same flag.
                if (hasPostTip && !MMKVSettingHelper.getInstance().isUgcVideoFeedTip()) {
                    MMKVSettingHelper.getInstance().setUgcVideoFeedTip()
                    EventBus.getDefault().post(ShowPostGuideEvent())
                }
                percent = 1000
            }
            if (isDragNext) {
                isDragNext = false
            } else {
                sbPercent.progress = percent
            }
        } else {
            sbPercent.progress = 0
        }
    }

    fun hideMute() {
        ivMute.visibility = GONE
    }

    /**
     * Pauses only when a wrapper exists and is playing; otherwise it calls start, and startPlay
     * then uses mControlWrapper without a null check.
     */
    private fun playOrPauseVideo() {
        if (mControlWrapper != null && mControlWrapper.isPlaying) {
            pauseVideo()
        } else {
            startPlay()
        }
    }

    private fun startPlay() {
        mControlWrapper.start()
        ivPlay.visibility = GONE
    }

    private fun pauseVideo() {
        mControlWrapper.pause()
        ivPlay.visibility = VISIBLE
    }

    fun getDefaultDelayMillis(): Long {
        return 500
    }

    /**
     * Sets the base controller's timeout field to 500 through getDefaultDelayMillis.
     */
    init {
        mDefaultTimeout = getDefaultDelayMillis().toInt()
    }

}
