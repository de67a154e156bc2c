/*
 * Plays one video full screen, taking its URL and cover image from the video_url and video_cover
 * routing extras. initView places the close icon, shows the cover, and sets up a
 * TiledVideoController. URLs ending in .m3u8 play as given. Any other URL is rewritten through the
 * shared service's proxy and set to loop. Playback pauses and resumes with the activity and is
 * released in onDestroy.
 */
package com.solneno.ui.activity.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ImageLoader2
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.base.BaseBindingActivity
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcTiledVideoBinding
import com.solneno.ui.activity.activities.control.TiledVideoController
import com.solneno.videoplayer.player.VideoView
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/cider/tiled_video")
class TiledVideoActivity : BaseBindingActivity<AcTiledVideoBinding>() {

    override fun initBinding(layoutInflater: LayoutInflater): AcTiledVideoBinding {
        return AcTiledVideoBinding.inflate(layoutInflater)
    }

    override fun isAutonomousLayout() = true

    @JvmField
    @Autowired(name = "video_url")
    var videoUrl = ""


    @JvmField
    @Autowired(name = "video_cover")
    var videoCover = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        val layoutParams = binding.imageOne.layoutParams as ViewGroup.MarginLayoutParams
        // Status bar height plus 14dp keeps the icon below the transparent status bar set in
        // performTranslucent.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) + DeviceUtils.dpToPx(14f)
        binding.imageOne.layoutParams = layoutParams

        // imageOne acts as the close button. The controller's zoom button also finishes the
        // activity.
        binding.imageOne.setOnClickListener { finish() }

        ImageLoader2.loadImage(
            binding.imageTwo,
            this,
            ImageUrlUtils.buildResizedUrl(videoCover, 1)
        )

        val controller = TiledVideoController(this)
        controller.setZoomState(false)
        // The suffix check ignores case, so "a.M3U8" takes this branch while "a.mp4" goes through
        // the proxy.
        if (videoUrl.endsWith(".m3u8", true)) {
            binding.videoView.setUrl(videoUrl)
            controller.setVideoIsMp4(false)
        } else {

            // Only sources without the .m3u8 suffix get the proxied URL and looping.
            val baseUrl = CiderApplication.getSharedService().getProxyUrl(videoUrl)

            binding.videoView.setUrl(
                baseUrl
            )
            controller.setVideoIsMp4(true)
            binding.videoView.setLooping(true)
        }
        controller.setOnZoomClickListener {
            this.finish()
        }
        binding.videoView.setVideoController(controller)
        binding.videoView.start()
        binding.videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                // hide the cover once the player reports state 3
                if (playState == 3) {
                    // The cover is made INVISIBLE rather than GONE, so it keeps its space in the
                    // layout.
                    binding.imageTwo.visibility = View.INVISIBLE
                }
            }
        })

    }

    override fun performTranslucent() {
        // 沉浸式透明状态栏
        ImmersionBar.with(this)
            .transparentBar()
            .init()
    }

    override fun onResume() {
        super.onResume()
        // The guard avoids calling start on a player that is already playing. On the first resume,
        // start has already run in initView.
        if (!binding.videoView.isPlaying) {
            binding.videoView.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player once the activity is gone. No call is made on it after this.
        binding.videoView.release()
    }
}
