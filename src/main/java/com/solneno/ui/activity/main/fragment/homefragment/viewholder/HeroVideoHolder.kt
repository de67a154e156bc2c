/*
 * Binds a full-width home block that shows a cover image and, when the first collection item has a
 * video link, plays that video muted and looping in a VideoView registered with VideoViewManager.
 * The cover's ratio comes from the item's size. Binding again with the URL that is already loaded
 * returns early so playback goes on; any other URL releases the player and sets it up again. A
 * state listener adds up play time in two fields across state changes and sends watch events from
 * them.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.ItemListBean
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

/**
 * Home page block with a full-width video that plays muted and looping.
 */
class HeroVideoHolder(itemView: View) : AbstractHomeViewHolder(itemView), VideoCoverHolder {

    /**
     * Zero means no timed play is running; the state listener sets it and reads it.
     */
    private var playStartTime = 0L
    /**
     * Summed over state changes until state 5 sets it back to zero.
     */
    private var totalPlayTime = 0L
    private val coverImage: ResizeImageView
    private val videoView: VideoView

    init {
        val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.isFullSpan = true
        itemView.layoutParams = params
        coverImage = itemView.findViewById(R.id.coverImage)
        videoView = itemView.findViewById(R.id.exavideo)
    }

    /**
     * Both ids must match the views found in init.
     */
    override fun getVideoViewResId(): Int =
        R.id.exavideo

    override fun getCoverResId(): Int =
        R.id.coverImage

    override fun containsVideo(): Boolean {
        return true
    }

    public override fun bindData(
        fragment: BaseFragment?,
        bean: ItemListBean?,
        position: Int?
    ) {
        // Unlike the three-image block, a null fragment or bean does not stop the bind; context
        // then becomes null.
        context = fragment?.context

        // The default here sets only the side paddings.
        var extraData = bean?.extraData
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
        }
        ItemPaddingHelper.applyItemPadding(
            context,
            itemView,
            extraData
        )
        val collectionItems = bean?.collectionItems
        val item = collectionItems?.firstOrNull()
        val height =
            SafeValues.floatOrZero(item?.height)
        val width =
            SafeValues.floatOrZero(item?.width)
        // A 750 x 500 item gives 500 / 750 ≈ 0.667.
        val ratio = if (width == 0f) 0.66f else height / width // 默认3:2
        coverImage.setRatio(ratio)

        ImageLoader.loadSimple(
            context,
            ImageUrlUtils.buildResizedUrl(
                item?.videoCoverLinkUrl,
                1
            ),
            coverImage
        )
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT)

        val info = item

        // The listener keeps this bind's first item, but it reads the context field when clicked.
        itemView.setOnClickListener { v ->
            val urlRouter = UrlRouter.getInstance()
            val context = context
            val item = info
            val url = item?.linkUrl
            urlRouter.dispatch(context, url)
        }

        val videoUrl = info?.videoLinkUrl
        // A null or empty link goes to the else branch, which releases the player and hides it.
        if (videoUrl != null && videoUrl.length != 0) {
            videoView.visibility = View.VISIBLE
            fragment?.let {
                // Registration happens only with a fragment; without one the video is still set up
                // below.
                VideoViewManager.registerVideo(videoView, coverImage, it)
            }
            TrackingFacade.getInstance().trackAddressSelect(
                videoUrl,
                "activity_home_video"
            )

            // For .m3u8 links the raw link is compared, and for any other link the URL returned by
            // getPlayUrl is compared, matching what setUrl received on the earlier bind.
            val currentUrl = videoView.url
            val newUrl = CiderApplication.getSharedService()
                .getPlayUrl(videoUrl)

            // Keep the player running when it already plays this video
            if (currentUrl != null && currentUrl.length != 0) {
                if (videoUrl.endsWith(".m3u8", true)) {
                    if (currentUrl == videoUrl) return
                    videoView.release()
                } else {
                    if (currentUrl == newUrl) return
                    videoView.release()
                }
            }

            // Only .m3u8 links get a RepeatController.
            if (videoUrl.endsWith(".m3u8", true)) {
                videoView.setUrl(videoUrl)
                val controller = RepeatController(
                    videoView.context
                )
                videoView.setVideoController(
                    controller
                )
            } else {
                videoView.setUrl(newUrl)
            }

            videoView.setMute(true)
            videoView.setScreenScaleType(5)
            videoView.start()
            videoView.setLooping(true)

            // Shadows the outer value with the same link, which the listener captures.
            val videoUrl = info?.videoLinkUrl
            videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                override fun onPlayStateChanged(state: Int) {
                    when (state) {
                        // State 3 stamps the start time.
                        3 -> {
                            playStartTime =
                                System.currentTimeMillis()
                            TrackingFacade.getInstance()
                                .trackAdView(
                                    videoUrl,
                                    "activity_home_video"
                                )
                        }
                        4 -> {
                            // Each elapsed span is added to the total; for example, spans of 2000
                            // ms and then 1500 ms reach 3500, the first total above 3000, which
                            // sends the extra event.
                            if (playStartTime > 0) {
                                val sessionTime =
                                    System.currentTimeMillis() - playStartTime
                                totalPlayTime += sessionTime
                                if (totalPlayTime > 3000) {
                                    TrackingFacade
                                        .getInstance()
                                        .trackCouponClick(
                                            videoUrl,
                                            "activity_home_video"
                                        )
                                }
                                TrackingFacade.getInstance()
                                    .trackProductView(
                                        videoUrl,
                                        sessionTime,
                                        "activity_home_video"
                                    )
                            }
                        }
                        // After the same counting, both fields go back to zero, even when no start
                        // was stamped, so the next play counts from scratch.
                        5 -> {
                            if (playStartTime > 0) {
                                val sessionTime =
                                    System.currentTimeMillis() - playStartTime
                                totalPlayTime += sessionTime
                                if (totalPlayTime > 3000) {
                                    TrackingFacade
                                        .getInstance()
                                        .trackCouponClick(
                                            videoUrl,
                                            "activity_home_video"
                                        )
                                }
                                TrackingFacade.getInstance()
                                    .trackSearchResultShow(
                                        videoUrl,
                                        "activity_home_video"
                                    )
                            }
                            playStartTime = 0
                            totalPlayTime = 0
                        }
                    }
                }

                override fun onPlayerStateChanged(playerState: Int) {
                }
            })
        } else {
            // Release comes before hiding, so a recycled holder does not keep playing an earlier
            // video.
            videoView.release()
            videoView.visibility = View.GONE
        }
    }
}
