package com.solneno.ui.activity.activities.control

import com.solneno.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.ImageUrlUtils
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * Video controller whose play, pause, mute and zoom buttons, seek bar, loading spinner and cover
 * image are driven by click, seek-bar and player-state callbacks. Every view is bound in initView,
 * so no other method here may run before it.
 */
class TiledVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseVideoController(context, attrs, defStyle), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * True while the user drags the seek bar, so that setProgress does not move the thumb under
     * their finger.
     */
    private var seeking = false
    /**
     * Set after a drag ends so that the next setProgress call is dropped, leaving the dragged
     * position on screen until a later update.
     */
    private var skipNextProgress = false
    private lateinit var playButton: ImageView
    private lateinit var loadingBar: ProgressBar
    private lateinit var playStateView: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var muteButton: ImageView
    private lateinit var zoomButton: ImageView
    private lateinit var coverView: ImageView
    private var zoomListener: (() -> Unit)? = null
    private var hideControl = false
    /**
     * When false, setProgress restarts playback from 0 once the bar reaches its end.
     */
    private var videoIsMp4 = true
    /**
     * When true, starting playback hides the status button and seek bar; when false they stay
     * visible.
     */
    private var zoomState = true

    override fun getLayoutId(): Int {
        return R.layout.video_controller_layout
    }

    fun setMuteIconVisible(isVisible: Boolean) {
        muteButton.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun initView() {
        super.initView()
        playButton = findViewById(R.id.iv_play)
        loadingBar = findViewById(R.id.loading_bar)
        playStateView = findViewById(R.id.iv_play_status)
        seekBar = findViewById(R.id.video_seek_bar)
        muteButton = findViewById(R.id.iv_mute_btn)
        zoomButton = findViewById(R.id.iv_zoom_btn)
        coverView = findViewById(R.id.iv_cover)

        // A tap anywhere on the controller toggles between play and pause.
        this.setOnClickListener {
            playOrPauseVideo()
        }

        playButton.setOnClickListener(this)
        playStateView.setOnClickListener(this)
        muteButton.setOnClickListener(this)
        zoomButton.setOnClickListener(this)

        seekBar.setOnSeekBarChangeListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_play -> {
                startPlay()
            }
            R.id.iv_play_status -> {
                playOrPauseVideo()
            }
            R.id.iv_mute_btn -> {
                // The mute state is flipped first and then read back, so the icon shows the
                // player's state after the toggle.
                mControlWrapper?.let {
                    it.isMute = !it.isMute()
                }
                if (mControlWrapper?.isMute() == true) {
                    muteButton.setImageResource(R.drawable.muteicon)
                } else {
                    muteButton.setImageResource(R.drawable.unmuteicon)
                }
            }
            R.id.iv_zoom_btn -> {
                zoomListener?.invoke()
            }
        }
    }

    private fun pauseVideo() {
        mControlWrapper.pause()
        playStateView.setImageResource(R.drawable.tiled_video_controller_btn_play)
        playButton.visibility = VISIBLE
        playStateView.visibility = VISIBLE
        seekBar.visibility = VISIBLE
    }

    private fun playOrPauseVideo() {
        // With no wrapper this falls through to startPlay.
        if (mControlWrapper != null && mControlWrapper.isPlaying()) {
            pauseVideo()
        } else {
            startPlay()
        }
    }

    private fun startPlay() {
        mControlWrapper.start()
        playStateView.setImageResource(R.drawable.tiled_video_controller_btn_pause)
        playButton.visibility = GONE
        if (zoomState) {
            playStateView.visibility = GONE
            seekBar.visibility = GONE
        }
        // The cover only hides on the first start after showCover made it visible.
        if (coverView.visibility == VISIBLE) {
            coverView.visibility = GONE
        }
    }

    fun showCover(cover: String?) {
        // The play button is shown even when there is no cover to load.
        playButton.visibility = VISIBLE
        if (!cover.isNullOrEmpty()) {
            coverView.visibility = VISIBLE
            ImageLoader2.loadImage(coverView, context, ImageUrlUtils.buildResizedUrl(SafeValues.safe(cover), 3))
        }
    }



    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        when (playState) {
            -1, 4, 5, 7 -> {
                loadingBar.visibility = GONE
            }
            0 -> {
                loadingBar.visibility = VISIBLE
            }
            1 -> {
                loadingBar.visibility = VISIBLE
            }
            3 -> {
                // Progress updates are started only once state 3 is reached.
                loadingBar.visibility = GONE
                startProgress()
            }
            6, 8 -> {
                loadingBar.visibility = VISIBLE
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Multiplying before dividing keeps precision, e.g. progress 250 with duration 40000 and
        // max 1000 seeks to 10000.
        val time = seekBar.progress * mControlWrapper.duration / this.seekBar.max
        mControlWrapper.seekTo(time)
        seeking = false
        // Set after seekTo so the first progress report after the drag is skipped.
        skipNextProgress = true
    }

    fun setHideControl(isHide: Boolean = false, listener: OnClickListener? = null) {
        hideControl = isHide
        // Passing false only stores the flag; views already hidden stay hidden.
        if (hideControl) {
            playButton.visibility = GONE
            playStateView.visibility = GONE
            seekBar.visibility = GONE
            muteButton.visibility = GONE
            zoomButton.visibility = GONE
            coverView.visibility = GONE
            // A supplied listener replaces the play/pause toggle on the controller; without one
            // the toggle is set again.
            listener?.let {
                setOnClickListener(it)
            } ?: this.setOnClickListener {
                playOrPauseVideo()
            }
        }
    }

    fun setOnZoomClickListener(listener: () -> Unit) {
        zoomListener = listener
    }

    override fun setProgress(duration: Int, position: Int) {
        if (seeking) return
        if (duration > 0) {
            // Example: position 9600 of 10000 with a max of 1000 gives 960, which the snap below
            // turns into 1000.
            val pos = 1.0 * position / duration
            var progress = (pos * seekBar.max).toInt()
            // Snap progress close to the end onto the end
            if (progress >= 950) {
                progress = 1000
            }
            // The snap happens before this check, but the skipped update never reaches the bar.
            if (skipNextProgress) {
                skipNextProgress = false
                return
            }

            seekBar.progress = progress
            // For a non-mp4 video, reaching 1000, including a value snapped up from 950 or more,
            // seeks back to 0 to loop it.
            if (!videoIsMp4){
                if (progress == 1000){
                    mControlWrapper.seekTo(0)
                }
            }
        } else {
            // A duration of zero or less resets the bar instead of dividing by it.
            seekBar.progress = 0
        }
    }

    fun setVideoIsMp4(param: Boolean = false) {
        this.videoIsMp4 = param
    }

    fun setZoomState(state: Boolean = true) {
        this.zoomState = state
        // Turning zoom state off also forces the status button and seek bar visible, since
        // startPlay will no longer hide them.
        if (state) {
            zoomButton.setImageResource(R.drawable.tiled_video_zoom)
        } else {
            zoomButton.setImageResource(R.drawable.tiled_video_zoom_undo)
            playStateView.visibility = VISIBLE
            seekBar.visibility = VISIBLE
        }
    }
}
