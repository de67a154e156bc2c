/*
 * Binds a full-width home tile that shows a cover image and, when the first collection item has a
 * video link, an inline muted video player. bindData sizes the cover from one of three ratio
 * sources, then configures the shared VideoView: its controller, URL, looping, mute icon,
 * background and a state listener. Non-m3u8 links are played through the shared service's proxy
 * URL, and m3u8 links are played directly. The state listener times play segments in playStartTime
 * and accumulatedPlayTime and reports them. Rebinding the same URL returns early, so the existing
 * player and listener stay as they are.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.activity.activities.control.TiledVideoController
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewCache
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import app.util.ImageLoader
import app.util.SafeValues
import router.RouterManager
import app.router.UrlRouter
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils

class TiledVideoHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    /**
     * Wall-clock time in ms when the current play segment began; 0 means no segment is open, and
     * the pause and completion branches check that before adding time.
     */
    private var playStartTime: Long = 0

    /**
     * Play time in ms summed over segments; it is compared with 3000 on every pause and completion
     * and is cleared only on completion.
     */
    private var accumulatedPlayTime: Long = 0

    init {
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Full span makes the tile take the whole row of the staggered grid instead of a single
        // column.
        layoutParams.setFullSpan(true)
        itemView.layoutParams = layoutParams
    }

    /**
     * 打开铺满视频播放页面
     *
     * @param videoUrl   视频URL
     * @param coverUrl   视频封面URL
     */
    private fun openTiledVideoPage(videoUrl: String, coverUrl: String) {
        RouterManager.getInstance().build("/cider/tiled_video")
            .withString("video_url", videoUrl)
            .withString("video_cover", coverUrl)
            .navigation()
    }

    /**
     * Turns the possibly-null video and cover URLs into the non-null strings that
     * openTiledVideoPage takes.
     */
    private fun onZoomClick(realVideoUrl: String?, realShowUrl: String?) {
        val videoUrl = SafeValues.nonNullString(realVideoUrl)
        val coverUrl = SafeValues.nonNullString(realShowUrl)
        openTiledVideoPage(videoUrl, coverUrl)
    }

    private fun openBeanLink(bean: CollectionItemsBean?, view: View) {
        // Dispatches only when the item has a non-empty link, so a tap on a tile without a link
        // does nothing.
        if (!bean?.linkUrl.isNullOrEmpty()) {
            UrlRouter.getInstance().dispatch(this.context, bean?.linkUrl)
        }
    }

    override fun bindData(
        baseFragment: BaseFragment?,
        itemBeanSmall: ItemListBean?,
        position: Int?
    ) {
        val context = itemView.context
        this.context = context
        // Without extra data from the server, 12 dp is used for the left and right padding, and
        // the custom-height ratio below subtracts the same values.
        val extraData = itemBeanSmall?.extraData ?: ItemListBean.ExtraDataBean().also {
            it.paddingLeft = 12f
            it.paddingRight = 12f
        }
        ItemPaddingHelper.applyPadding(this.context, itemView, extraData)
        val ivVideoCover = itemView.findViewById<ResizeImageView>(R.id.iv_video_cover)
        val videoPlayer = itemView.findViewById<VideoView>(R.id.video_player)
        videoPlayer.setScreenScaleType(5)

        // Only the first collection item is used; with no items, home is null, the ratio takes the
        // last branch and the player is hidden.
        val home = itemBeanSmall?.collectionItems?.firstOrNull()
        val videoScale = home?.videoScale
        if (home != null && home.videoCustomScale == 1) {
            // Width and height are both in px, so the ratio is unitless; for example, 1080 px of
            // screen minus 24 dp at density 3 (72 px) gives 1008, and a videoHigh of 200 dp gives
            // 600 px, so the ratio is about 0.595.
            val availableWidth = ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(context, extraData.paddingLeft + extraData.paddingRight)
            var videoHeight: Float = SafeValues.floatOrZero(home.videoHigh).toFloat()
            videoHeight = ScreenUtils.dp2px(context, videoHeight).toFloat()
            ivVideoCover.setRatio(videoHeight / availableWidth)
        } else if (!videoScale.isNullOrEmpty() && videoScale.contains(":")) {
           // A scale of "16:9" gives width 16 and height 9, so the ratio is 9/16 = 0.5625; a zero
           // on either side falls back to 0.66.
           val split = SafeValues.nonNullString(videoScale).split(":")
            val width = SafeValues.floatOrZero(split[0].toFloatOrNull())
            val height = SafeValues.floatOrZero(split[1].toFloatOrNull())
            if (width == 0f || height == 0f) {
                ivVideoCover.setRatio(0.66f) // 默认3:2
            } else {
                ivVideoCover.setRatio(height / width)
            }
        } else {
            // The last fallback uses the item's own width and height; only a zero width needs the
            // default, because it would otherwise divide by zero.
            val height = SafeValues.floatOrZero(home?.height)
            val width = SafeValues.floatOrZero(home?.width)
            if (width == 0f) {
                ivVideoCover.setRatio(0.66f) // 默认3:2
            } else {
                ivVideoCover.setRatio(height / width)
            }
        }
        val videoCoverLinkUrl = home?.videoCoverLinkUrl
        ImageLoader.loadSimple(
            this.context, 
            ImageUrlUtils.buildResizedUrl(videoCoverLinkUrl, 1),
            ivVideoCover
        )
        videoPlayer.setPlayerBackgroundColor(Color.TRANSPARENT)
        val videoUrl = home?.videoLinkUrl
        if (videoUrl.isNullOrEmpty()) {
            // With no video link the player is released and hidden, so only the cover image shows.
            videoPlayer.release()
            videoPlayer.visibility = View.GONE
        } else {
            videoPlayer.visibility = View.VISIBLE
            // Registration needs a fragment; without one the video is still set up but not
            // registered with VideoViewManager.
            baseFragment?.let { VideoViewManager.registerVideo(videoPlayer, ivVideoCover, it) }
            AnalyticsTracker.getInstance().trackAddressSelect(videoUrl, "page_source_home_tiled")
            val currentUrl = videoPlayer.url
            val sharedService = CiderApplication.getSharedService()
            val newVideoUrl = sharedService.getProxyUrl(videoUrl)
            // m3u8 links are set on the player unchanged and other links are set as the proxy URL,
            // so each is compared in the same form it was stored in. A match means this player
            // already holds this video and the rest of the setup is skipped; a mismatch releases
            // the player before it is reconfigured.
            if (!currentUrl.isNullOrEmpty()) {
                if (videoUrl.endsWith(".m3u8", true)) {
                    if (currentUrl == videoUrl) {
                        return
                    }
                    videoPlayer.release()
                } else {
                    if (currentUrl == newVideoUrl) {
                        return
                    }
                    videoPlayer.release()
                }
            }
            val videoAutoPlay = SafeValues.intOrZero(home?.videoAutoPlay)

            // The zoom page and the controller's cover prefer videoCoverLinkUrl and use showUrl
            // only when that is empty.
            var showUrl = home?.videoCoverLinkUrl
            if (showUrl.isNullOrEmpty()) {
                showUrl = home?.showUrl
            }

            val controller = TiledVideoController(itemView.context)
            val controlVisible = SafeValues.intOrZero(home?.videoShowControl)

            // A videoShowControl of 0 hides the controls; the callback opens the item's link when
            // the controller reports a tap.
            controller.setHideControl(controlVisible == 0) { view ->
                openBeanLink(home, view)
            }

            videoPlayer.setVideoController(controller)
            // 根据视频格式动态设置循环播放
            if (videoUrl.endsWith(".m3u8", true)) {
                videoPlayer.setUrl(videoUrl)
                controller.setVideoIsMp4(false)
            } else {
                videoPlayer.setUrl(newVideoUrl)
                controller.setVideoIsMp4(true)
                videoPlayer.setLooping(true)
            }
            controller.setOnZoomClickListener {
                onZoomClick(videoUrl,  showUrl)
            }

            // Playback always starts muted; videoMuteIcon only decides whether the controller
            // shows the mute toggle.
            videoPlayer.setMute(true)
            if (home?.videoMuteIcon == 1) {
                controller.setMuteIconVisible(true)
            } else {
                controller.setMuteIconVisible(false)
            }

            // With autoplay the cover stays visible until the player reports state 3, which hides
            // it; without autoplay the cover view is hidden and the controller shows showUrl
            // instead.
            if (videoAutoPlay != 0) {
                videoPlayer.start()
                ivVideoCover.visibility = View.VISIBLE
            } else {
                ivVideoCover.visibility = View.INVISIBLE
                controller.showCover(showUrl)
            }
            // A videoBgTransparent of 0 puts the cover image, loaded with the transform argument
            // 80, behind the video; any other value keeps the background transparent.
            if (home != null && home.videoBgTransparent == 0) {
                val imageView = ImageView(this.context)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                videoPlayer.setPlayerBackgroundView(imageView)
                ImageLoader.loadWithIntTransform(
                    this.context,
                    home.videoCoverLinkUrl,
                    imageView,
                    80
                )
            } else {
                videoPlayer.setPlayerBackgroundColor(Color.TRANSPARENT)
            }
            val layoutPosition = getLayoutPosition()
            // The player is cached under the adapter position at bind time so that it can be found
            // by position later.
            VideoViewCache.putVideo(layoutPosition, videoPlayer)
            videoPlayer.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        3 -> { // 播放
                            // Starting a segment overwrites any earlier start time, so the time
                            // between a pause and a resume is never counted.
                            playStartTime = System.currentTimeMillis()
                            AnalyticsTracker.getInstance().trackAdView(videoUrl, "page_source_home_tiled")
                            ivVideoCover.visibility = View.INVISIBLE
                        }
                        4 -> { // 暂停
                            // Each pause adds the segment to the total and reports that segment's
                            // length; once the total passes 3000 ms, trackCouponClick fires on
                            // every later pause as well. For example, 2000 ms of play followed by
                            // a pause reports nothing over the threshold.
                            if (playStartTime > 0) {
                                val playTime = System.currentTimeMillis() - playStartTime
                                accumulatedPlayTime += playTime
                                if (accumulatedPlayTime > 3000) {
                                    AnalyticsTracker.getInstance().trackCouponClick(videoUrl, "page_source_home_tiled")
                                }
                                AnalyticsTracker.getInstance().trackProductView(videoUrl, playTime, "page_source_home_tiled")
                            }
                        }
                        // Completion adds the last segment and then resets both counters for the
                        // next loop; for example, 2000 ms, a pause, then 1500 ms more gives 3500
                        // ms, which passes 3000 before the reset.
                        5 -> { // 播放完成
                            if (playStartTime > 0) {
                                val playTime = System.currentTimeMillis() - playStartTime
                                accumulatedPlayTime += playTime
                                if (accumulatedPlayTime > 3000) {
                                    AnalyticsTracker.getInstance().trackCouponClick(videoUrl, "page_source_home_tiled")
                                }
                                AnalyticsTracker.getInstance().trackSearchResultShow(videoUrl, "page_source_home_tiled")
                            }
                            playStartTime = 0
                            accumulatedPlayTime = 0
                        }
                    }
                }

                override fun onPlayerStateChanged(playerState: Int) { }
            })
        }
    }
}
