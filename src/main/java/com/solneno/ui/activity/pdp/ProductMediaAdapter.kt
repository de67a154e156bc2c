/*
 * Binds a mixed list of product media. Items whose type is "VIDEO" get a video holder with a
 * thumbnail cover and muted looping playback; all other items get a full-width Glide image.
 * productId and source are read by every tracking call, so they should be set before binding.
 * currentVideoView and currentView record the most recently started video and its container.
 * reportedUrls makes the first tracking call fire only once per video URL for the life of this
 * adapter. Each video binding installs its own state listener, which keeps its own play-time
 * counters and reports playback segments.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.pdp.video.ProductDetailVideoController
import com.solneno.ui.activity.pdp.video.ProductVideoHolder
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.videoplayer.player.VideoView
import app.support.getNetworkType
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils

class ProductMediaAdapter(private val fallbackImgUrl: String?) : BaseMultiItemAdapter<ProductMediaBeanV2>() {
    /**
     * Assigned whenever a video starts, either by Wi-Fi autoplay or by a tap. This class never
     * clears it when playback ends.
     */
    var currentVideoView: VideoView? = null
    var currentView: View? = null
    var productId: Long = 0
    var source: String? = ""
    /**
     * Entries are nullable, so an item with no videoUrl is recorded once under null.
     */
    val reportedUrls: MutableSet<String?> = HashSet()
    /**
     * A value of 0 means no start has been recorded. Each video's state listener keeps its own
     * copies of both counters.
     */
    private var playStartTime: Long = 0
    private var playedDuration: Long = 0

    /**
     * A tap hides the cover container, shows the video, records it as current, sends the tracking
     * call and starts playback.
     */
    private val onVideoClick = { videoView: VideoView, container: View, holder: ProductVideoHolder, bean: ProductMediaBeanV2?, view: View ->
        currentVideoView = videoView
        currentView = container
        holder.setGone(R.id.fl_player_container, true)
        videoView.visibility = View.VISIBLE
        TrackingFacade.getInstance()
            .trackFavoriteAdd(this.productId, this.source, bean?.videoUrl, "product_detail")
        videoView.start()
    }

    init {
        // Type 0 is bound as video through bindVideoHolder.
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ProductMediaBeanV2, ProductVideoHolder> {
            override fun onBind(holder: ProductVideoHolder, position: Int, item: ProductMediaBeanV2?) {
                this@ProductMediaAdapter.bindVideoHolder(holder, position, item)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ProductVideoHolder {
                return ProductVideoHolder(R.layout.item_product_video, parent)
            }
        })

        // Type 1 loads a URL sized for the screen width, with a request for the buildResizedUrl
        // variant as Glide's thumbnail, which shows until the main image arrives.
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ProductMediaBeanV2, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: ProductMediaBeanV2?) {
                val imageView = holder.getView<ImageView>(R.id.image_view)
                val screenWidth = ScreenUtils.getScreenWidth(context)
                val imageUrl = item?.imgUrl
                Glide.with(context)
                    .load(ImageUrlUtils.buildWidthRangeUrl(imageUrl, screenWidth))
                    .thumbnail(
                        Glide.with(context)
                            .load(ImageUrlUtils.buildResizedUrl(imageUrl, 6))
                    )
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_product_image, parent)
            }
        })

        // Any type not equal to "VIDEO", null included, maps to the image type 1.
        onItemViewType { position, list ->
            val bean = list[position]
            if (bean.type != "VIDEO") 1 else 0
        }
    }

    private fun bindVideoHolder(holder: ProductVideoHolder, position: Int, item: ProductMediaBeanV2?) {
        holder.setGone(R.id.fl_player_container, false)
        val videoView = holder.getView<VideoView>(R.id.video_view)
        val thumbnail = holder.getView<ImageView>(R.id.iv_thumbnail)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val imageUrl = item?.imgUrl

        // Thumbnail choice covers four cases. With no item image, the fallback URL is used, or the
        // default drawable if that is empty too. With an item image and no fallback, the raw image
        // URL is loaded. With both, a width-range URL is loaded and the fallback serves as its
        // Glide thumbnail.
        if (imageUrl.isNullOrEmpty()) {
            if (fallbackImgUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(R.drawable.default_img)
                    .into(thumbnail)
            } else {
                Glide.with(context)
                    .load(fallbackImgUrl)
                    .dontAnimate()
                    .into(thumbnail)
            }
        } else {
            if (fallbackImgUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(item?.imgUrl)
                    .dontAnimate()
                    .into(thumbnail)
            } else {
                Glide.with(context)
                    .load(ImageUrlUtils.buildWidthRangeUrl(item?.imgUrl, screenWidth))
                    .dontAnimate()
                    .thumbnail(
                        Glide.with(context)
                            .load(fallbackImgUrl)
                    )
                    .into(thumbnail)
            }
        }

        VideoViewManager.registerVideo(videoView, thumbnail, context)

        // This tracking call is sent once per video URL per adapter instance, even if the row is
        // bound many times.
        if (!reportedUrls.contains(item?.videoUrl)) {
            TrackingFacade.getInstance()
                .trackItemFav(this.productId, this.source, item?.videoUrl, "product_detail")
            reportedUrls.add(item?.videoUrl)
        }

        // A recycled holder's VideoView may already carry a URL from an earlier bind. An empty URL
        // gets a fresh setup, the same URL is left playing, and a different URL releases the old
        // stream before setup.
        val url = videoView.url
        // The proxied form is what the view stores, so the comparison with url below compares like
        // with like.
        val videoUrl = CiderApplication.getSharedService().getProxyUrl((item?.videoUrl))

        if (url.isNullOrEmpty()) {
            videoView.url = videoUrl
            videoView.setMute(true)
            videoView.setScreenScaleType(5)
            videoView.setVideoController(ProductDetailVideoController(context))
            videoView.visibility = View.INVISIBLE
            val container = holder.getView<View>(R.id.fl_player_container)

            // Autoplay happens only when getNetworkType reports "Wi-Fi". Otherwise the video stays
            // invisible under its cover until tapped.
            if (getNetworkType(context) == "Wi-Fi") {
                videoView.start()
                holder.setGone(R.id.fl_player_container, true)
                videoView.visibility = View.VISIBLE
                currentVideoView = videoView
                currentView = container
            }

            container.setOnClickListener { view: View -> this.onVideoClick(videoView, container, holder, item, view) }

            videoView.setLooping(true)
            // The counters live in this listener, so each bound video keeps its own accounting.
            // State 3 stamps the start time. States 4 and 5 add the elapsed time since that stamp
            // to playedDuration and call trackItemView once the total passes 3000 ms. For example,
            // a state 4 arriving 2500 ms after state 3 adds 2500 and skips trackItemView; a later
            // state 3 and then a state 4 1000 ms after it bring the total to 3500, so the call
            // fires.
            videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                private var playStartTime: Long = 0
                private var playedDuration: Long = 0

                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        3 -> {
                            playStartTime = System.currentTimeMillis()
                            TrackingFacade.getInstance()
                                .trackFavoritesView(productId, source, item?.videoUrl, "product_detail")
                            holder.setGone(R.id.fl_player_container, true)
                        }

                        4 -> {
                            if (playStartTime > 0L) {
                                val duration = System.currentTimeMillis() - playStartTime
                                playedDuration += duration
                                if (playedDuration > 3000L) {
                                    TrackingFacade.getInstance().trackItemView(productId, source, item?.videoUrl, "product_detail")
                                }
                                TrackingFacade.getInstance()
                                    .trackProductLike(productId, source, item?.videoUrl, duration, "product_detail")
                            }
                        }

                        5 -> {
                            videoView.release()
                            holder.setGone(R.id.fl_player_container, false)
                            videoView.visibility = View.INVISIBLE
                            // A playStartTime of 0 means no state 3 was seen, so no duration is
                            // computed. Resetting both counters below starts the next cycle from
                            // zero.
                            if (playStartTime > 0L) {
                                val duration = System.currentTimeMillis() - playStartTime
                                playedDuration += duration
                                if (playedDuration > 3000L) {
                                    TrackingFacade.getInstance().trackItemView(productId, source, item?.videoUrl, "product_detail")
                                }
                                TrackingFacade.getInstance()
                                    .trackFavoriteRemoveItem(productId, source, item?.videoUrl, "product_detail")
                            }
                            playStartTime = 0L
                            playedDuration = 0L
                        }
                    }
                }

                override fun onPlayerStateChanged(playerState: Int) {
                }
            })
            // The fresh setup is complete, so the URL comparison paths below are skipped.
            return
        }

        // The holder was rebound to the same video. Only the cover is hidden again if the video is
        // already visible, so playback is not restarted.
        if (url == videoUrl) {
            if (videoView.visibility == View.VISIBLE) {
                holder.setGone(R.id.fl_player_container, true)
            }
            return
        }
        // The old stream is released before the new URL is assigned, then the same setup as the
        // empty-URL branch runs.
        videoView.release()
        videoView.url = videoUrl
        videoView.setMute(true)
        videoView.setScreenScaleType(5)
        videoView.setVideoController(ProductDetailVideoController(context))
        videoView.visibility = View.INVISIBLE
        val container = holder.getView<View>(R.id.fl_player_container)

        if (getNetworkType(context) == "Wi-Fi") {
            videoView.start()
            holder.setGone(R.id.fl_player_container, true)
            videoView.visibility = View.VISIBLE
            currentVideoView = videoView
            currentView = container
        }

        container.setOnClickListener { view: View -> this.onVideoClick(videoView, container, holder, item, view) }

        videoView.setLooping(true)
        // This listener behaves like the one in the empty-URL branch, with counters starting at
        // zero for the new URL.
        videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            private var playStartTime: Long = 0
            private var playedDuration: Long = 0

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    3 -> {
                        playStartTime = System.currentTimeMillis()
                        TrackingFacade.getInstance()
                            .trackFavoritesView(productId, source, item?.videoUrl, "product_detail")
                        holder.setGone(R.id.fl_player_container, true)
                    }

                    4 -> {
                        if (playStartTime > 0L) {
                            val duration = System.currentTimeMillis() - playStartTime
                            playedDuration += duration
                            if (playedDuration > 3000L) {
                                TrackingFacade.getInstance().trackItemView(productId, source, item?.videoUrl, "product_detail")
                            }
                            TrackingFacade.getInstance()
                                .trackProductLike(productId, source, item?.videoUrl, duration, "product_detail")
                        }
                    }

                    5 -> {
                        videoView.release()
                        holder.setGone(R.id.fl_player_container, false)
                        videoView.visibility = View.INVISIBLE
                        if (playStartTime > 0L) {
                            val duration = System.currentTimeMillis() - playStartTime
                            playedDuration += duration
                            if (playedDuration > 3000L) {
                                TrackingFacade.getInstance().trackItemView(productId, source, item?.videoUrl, "product_detail")
                            }
                            TrackingFacade.getInstance()
                                .trackFavoriteRemoveItem(productId, source, item?.videoUrl, "product_detail")
                        }
                        playStartTime = 0L
                        playedDuration = 0L
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
            }
        })
    }
}
