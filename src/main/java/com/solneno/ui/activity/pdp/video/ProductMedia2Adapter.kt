/*
 * Shows product media pages. Items whose type is exactly "VIDEO" use the video layout through
 * ProductVideoHolder, and everything else uses a zoomable PhotoView wired to the matrix and tap
 * listeners supplied by the caller. A video bind picks a cover image, registers the player with
 * VideoViewManager, and gives it a cached play URL, leaving the player alone if it already holds
 * that URL. On Wi-Fi it autoplays after 200 ms; otherwise the play button starts it.
 * playingVideoView and playingCoverView record the last player that was started, for code outside
 * the adapter.
 */
package com.solneno.ui.activity.pdp.video

import com.solneno.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.support.getNetworkType
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import cider.lib.base.component.PhotoView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.core.CiderApplication
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.videoplayer.player.VideoView
import cider.lib.base.component.OnMatrixChangedListener as MatrixChangeListener
import cider.lib.base.component.OnPhotoTapListener as PhotoTapListener

class ProductMedia2Adapter(
    private val coverImage: String?,
    private val matrixChangeListener: MatrixChangeListener,
    private val photoTapListener: PhotoTapListener
) : BaseMultiItemAdapter<ProductMediaBeanV2>() {

    var watchTime: Long = 0
    /**
     * These are adapter-wide, not per row, so every video item's state listener adds to the same
     * totals.
     */
    private var playStartTime: Long = 0
    private var totalPlayTime: Long = 0
    private var lastPlayedUrl: String = ""
    var playingVideoView: VideoView? = null
    var playingCoverView: View? = null

    private val seenUrls: MutableSet<String> = HashSet()

    init {
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ProductMediaBeanV2, ProductVideoHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ProductVideoHolder {
                return ProductVideoHolder(R.layout.item_pdp_media_video_v2, parent)
            }

            override fun onBind(
                holder: ProductVideoHolder,
                position: Int,
                item: ProductMediaBeanV2?
            ) {
                this@ProductMedia2Adapter.onBind(holder, position, item)
            }
        })

        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ProductMediaBeanV2, QuickViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.item_pdp_media_image_v2, parent)
            }

            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: ProductMediaBeanV2?
            ) {
                var iv = holder.getView<PhotoView>(R.id.iv)
                ImageLoader.loadWithOverrideSize(
                    context,
                    item?.imgUrl,
                    iv,
                    ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenWidth(context)*4/3)
                iv.setOnMatrixChangeListener(matrixChangeListener)
                iv.setOnPhotoTapListener(photoTapListener)
            }
        })
        // The comparison is case-sensitive, and a null type also falls through to the image layout
        // (1).
        onItemViewType { position, list ->
            if (list[position].type != "VIDEO") 1 else 0
        }
    }

    private fun startVideo(thumbnailView: VideoView) {
        thumbnailView.start()
    }

    /**
     * Hides the play button, shows the player, records it as the playing one and starts it.
     */
    private fun onCoverClick(
        holder: ProductVideoHolder,
        videoView: VideoView,
        adapter: ProductMedia2Adapter,
        coverView: View,
        v: View
    ) {
        holder.setGone(R.id.play_btn, true)
        videoView.visibility = View.VISIBLE
        adapter.playingVideoView = videoView
        adapter.playingCoverView = coverView
        videoView.start()
    }

    private fun onBind(
        holder: ProductVideoHolder,
        position: Int,
        item: ProductMediaBeanV2?
    ) {
        // Holders are recycled, so the play button is shown again before anything else. Autoplay
        // or playback start hides it later.
        holder.setGone(R.id.play_btn, false)
        var videoView = holder.getView<VideoView>(R.id.video_player)
        var coverView = holder.getView<ImageView>(R.id.img_video_thumb)

        val screenWidth = ScreenUtils.getScreenWidth(context)

        // Four cover cases: neither image present loads the default drawable. Both present loads
        // the width-sized item image with coverImage as its thumbnail. If only one is present,
        // that one is loaded as is.
        if (item?.imgUrl.isNullOrEmpty() && coverImage.isNullOrEmpty()) {
            Glide
                .with(context)
                .load(R.drawable.default_square)
                .into(coverView)
        } else if (!item?.imgUrl.isNullOrEmpty() && !coverImage.isNullOrEmpty()) {
            Glide
                .with(context).load(ImageUrlUtils.buildWidthRangeUrl(item?.imgUrl, screenWidth))
                .dontAnimate()
                .thumbnail(
                    Glide.with(context)
                        .load(coverImage)
                ).into(coverView)
        } else if (!item?.imgUrl.isNullOrEmpty()) {
            Glide
                .with(context).load(
                    item?.imgUrl
                ).dontAnimate().into(coverView)
        } else if (!coverImage.isNullOrEmpty()) {
            Glide
                .with(context).load(
                    coverImage
                ).dontAnimate().into(coverView)
        }

        VideoViewManager.registerVideo(videoView, coverView, context)

        // If the player already holds the cached URL for this item, the bind stops here. The
        // controller, autoplay, click handler and state listener from the earlier bind stay in
        // place. Any other existing URL is released before the new one is set.
        val playUrl = videoView.url
        val shouldPlayUrl: String? = CiderApplication.getSharedService().getCachedUrl(item?.videoUrl)
        if (!playUrl.isNullOrEmpty()) {
            if (playUrl == shouldPlayUrl) {
                return
            } else {
                videoView.release()
            }
        }

        videoView.url = shouldPlayUrl
        // Every video starts muted.
        videoView.setMute(true)

        val controller = ProductDetailVideoController(context)
        videoView.setVideoController(controller)

        val playBtn = holder.getView<View>(R.id.play_btn)
        // Autoplay only when the network type string equals "Wi-Fi". The start is posted 200 ms
        // later, while the button is hidden and the player shown at once. The play button, not the
        // thumbnail image, is stored as playingCoverView.
        if (getNetworkType(context) == "Wi-Fi") {
            videoView.postDelayed(
                {
                    startVideo(videoView)
                }, 200
            )

            holder.setGone(R.id.play_btn, true)
            videoView.visibility = View.VISIBLE
            playingVideoView = videoView
            playingCoverView = playBtn
        }

        val adapter = this
        // The click handler receives the play button as its cover view, which matches what
        // autoplay stores.
        playBtn.setOnClickListener { v ->
            onCoverClick(holder, videoView, adapter, playBtn, v)
        }

        videoView.setLooping(true)
        videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                // State 3 stamps the start time and hides the button. State 4 adds the elapsed
                // time to totalPlayTime. State 5 releases the player, shows the button, hides the
                // player, and then zeroes both counters.
                when (playState) {
                    3 -> {
                        playStartTime = System.currentTimeMillis()
                        holder.setGone(R.id.play_btn, true)
                    }

                    4 -> {
                        if (playStartTime > 0) {
                            val playDuration = System.currentTimeMillis() - playStartTime
                            totalPlayTime += playDuration
                        }
                    }

                    5 -> {
                        videoView.release()
                        holder.setGone(R.id.play_btn, false)
                        videoView.setVisibility(View.INVISIBLE)

                        if (playStartTime > 0) {
                            val playDuration = System.currentTimeMillis() - playStartTime
                            totalPlayTime += playDuration
                        }
                        playStartTime = 0
                        totalPlayTime = 0
                    }
                }
            }
        })
    }
}
