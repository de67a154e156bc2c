/*
 * Binds the product media list, where each item becomes either a video page or an image page
 * depending on its type string. Image pages load a screen-width image with a small preview. Video
 * pages show a thumbnail layer over a muted, non-looping player, and tapping the layer starts
 * playback. The player's state listener updates watch-time fields that the whole adapter shares,
 * and sends start, pause, effective-play and done events to ReportPointManager. Because the fields
 * are shared, only one video is timed at a time, and a playing state for another URL restarts the
 * count.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.productdetail.video.ProductDetailVideoController
import com.solneno.ui.activity.productdetail.video.ProductVideoHolder
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import com.solneno.videoplayer.player.VideoView

class ProductMediaAdapterV2(private val coverImageUrl: String?) : BaseMultiItemAdapter<ProductMediaBeanV2>() {

    /**
     * Video URLs already reported as viewed, so scrolling back to an item does not report it again
     * for the life of this adapter; a HashSet keeps null as a single key, so items without a URL
     * share one report.
     */
    private val indexSet = HashSet<String?>()

    /**
     * Passed into every report call, so it must be assigned before items bind; earlier reports
     * carry the defaults.
     */
    var productId: Long = 0
    var spuCode: String? = ""

    /**
     * Wall-clock milliseconds at the latest playing state; 0 means nothing has played since the
     * last completion, and the pause and completion branches then skip measuring.
     */
    private var startOffset = 0L
    /**
     * Played milliseconds summed across pauses, cleared when playback completes or a different
     * video starts.
     */
    private var userWatchTime = 0L
    /**
     * URL the accumulated watch time belongs to; a playing state for a different URL resets the
     * counters.
     */
    private var watchedVideoUrl: String? = null
    /**
     * Keeps the effective-play report to once per playback, even across several pauses past the
     * threshold.
     */
    private var effectivePlayReported = false

    //记录视频的播放状态
    var currentVideoView: VideoView? = null
    /**
     * Set together with currentVideoView when a thumbnail layer is tapped.
     */
    var coverView: View? = null

    init {
        addItemType(typeVideo,
            object : OnMultiItemAdapterListener<ProductMediaBeanV2, ProductVideoHolder> {
                override fun onBind(
                    holder: ProductVideoHolder,
                    position: Int,
                    item: ProductMediaBeanV2?
                ) {
                    setVideoData(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ProductVideoHolder {
                    return ProductVideoHolder(R.layout.holder_productdetail_video, parent)
                }
            })
        addItemType(typeImage,
            object : OnMultiItemAdapterListener<ProductMediaBeanV2, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: ProductMediaBeanV2?
                ) {
                    // Loads a URL sized to the screen width, and meanwhile shows a small
                    // fixed-suffix version of the same image as the Glide thumbnail.
                    val ivProductDetail = holder.getView<ImageView>(R.id.iv_product_detail)
                    val screenWidth = ScreenUtils.getScreenWidth(context)
                    Glide.with(context)
                        .load(ImgUrlUtil.addSuffix(item?.imgUrl, screenWidth))
                        .thumbnail(
                            Glide.with(context).load(ImgUrlUtil.addFixedSuffix(item?.imgUrl, 6))
                        )
                        .dontAnimate()
                        .dontTransform()
                        .into(ivProductDetail)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.holder_productdetail_image, parent)
                }
            })
        // Only the exact string "VIDEO" selects the video holder; any other type, including null,
        // gets the image layout.
        onItemViewType { position, list ->
            return@onItemViewType if (list[position].type == "VIDEO") {
                typeVideo
            } else {
                typeImage
            }
        }
    }

    /**
     * Runs on every bind of a video holder, so it resets the thumbnail layer, reloads the cover,
     * reports the view once, points the player at the proxied URL and replaces the click and state
     * listeners with ones that capture this item and holder.
     */
    private fun setVideoData(
        holder: ProductVideoHolder,
        position: Int,
        item: ProductMediaBeanV2?,
    ) {
        // A recycled holder may have the layer hidden from earlier playback, so it is shown again
        // before anything else.
        holder.setGone(R.id.flLayerThumb, false)
        val video_product_detail =
            holder.getView<VideoView>(R.id.video_product_detail)
        val ivVideoThumb = holder.getView<ImageView>(R.id.ivVideoThumb)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Cover choice: no item image but an adapter cover loads the cover; neither loads the
        // placeholder; both load the sized item image with the cover as its preview; only the item
        // image loads it unsized.
        if (TextUtils.isEmpty(item?.imgUrl)) {
            if (!TextUtils.isEmpty(coverImageUrl)) {
                Glide.with(context).load(coverImageUrl).dontAnimate().into(ivVideoThumb)
            } else {
                Glide.with(context)
                    .load(R.mipmap.image_bg)
                    .into(ivVideoThumb)
            }
        } else {
            if (!TextUtils.isEmpty(coverImageUrl)) {
                Glide.with(context)
                    .load(ImgUrlUtil.addSuffix(item?.imgUrl, screenWidth))
                    .dontAnimate()
                    .thumbnail(Glide.with(context).load(coverImageUrl))
                    .into(ivVideoThumb)
            } else {
                Glide.with(context)
                    .load(item?.imgUrl)
                    .dontAnimate()
                    .into(ivVideoThumb)
            }
        }
        VideoViewManager.registerVideo(video_product_detail, ivVideoThumb, context)
        // Exposure is reported on the first bind of each URL only; later binds of the same URL, on
        // any position, skip it.
        if (!indexSet.contains(item?.videoUrl)) {
            ReportPointManager.getInstance()
                .reportVideoView(productId, spuCode, item?.videoUrl, "product_detail")
            indexSet.add(item?.videoUrl)
        }

        // A recycled view that was bound to another position is released first
        val tag = video_product_detail.tag
        // The tag holds the bound position as a string, set just below; rebinding the same
        // position skips the release.
        if (tag != null && tag.toString().toInt() != position) {
            video_product_detail.release()
        }
        video_product_detail.tag = position.toString()

        video_product_detail.setUrl(
            CiderApplication.getProxy().getProxyUrl(item?.videoUrl)
        )
        video_product_detail.setMute(true)
        //设置视频的显示模式
        video_product_detail.setScreenScaleType(5)
        video_product_detail.setVideoController(ProductDetailVideoController(context))
        // The player stays hidden under the thumbnail until the tap handler makes it visible.
        video_product_detail.visibility = View.INVISIBLE

        val flLayerThumb = holder.getView<View>(R.id.flLayerThumb)
        // Stores this player and layer as current, swaps the layer for the player and reports the
        // click before starting.
        flLayerThumb.setOnClickListener {
            currentVideoView = video_product_detail
            coverView = flLayerThumb
            holder.setGone(R.id.flLayerThumb, true)
            video_product_detail.visibility = View.VISIBLE
            ReportPointManager.getInstance()
                .reportVideoClick(productId, spuCode, item?.videoUrl, "product_detail")
            video_product_detail.start()
        }

        video_product_detail.setLooping(false)
        // The listener updates the adapter-level timing fields, so the timing of any playing video
        // goes into the same counters.
        video_product_detail.setOnStateChangeListener(object :
            VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {

                when (playState) {
                    // playing
                    3 -> {
                        // Example: video A plays, then video B reaches playing; the URL differs,
                        // so A's accumulated time and flag are dropped and B starts from 0.
                        if (watchedVideoUrl != item?.videoUrl) {
                            userWatchTime = 0L
                            effectivePlayReported = false
                            watchedVideoUrl = item?.videoUrl
                        }
                        // Each playing state, including a resume after a pause, restarts the
                        // segment clock and sends another start report.
                        startOffset = System.currentTimeMillis()

                        ReportPointManager.getInstance()
                            .reportVideoStart(
                                productId,
                                spuCode,
                                item?.videoUrl,
                                "product_detail"
                            )

                        // Keeps the thumbnail layer hidden whenever the player is in the playing
                        // state.
                        holder.setGone(R.id.flLayerThumb, true)
                    }

                    // paused
                    4 -> {
                        // A pause before any play start reports nothing. Example: play 2000 ms,
                        // pause, play 1500 ms, pause gives userWatchTime 3500, and effective play
                        // is reported at the second pause, once per playback.
                        if (startOffset > 0) {
                            val pauseTime = System.currentTimeMillis() - startOffset
                            userWatchTime += pauseTime

                            // The threshold is strictly above 3000 ms, so exactly 3000 ms of total
                            // play does not count as effective.
                            if (userWatchTime > 3000 && !effectivePlayReported) {
                                ReportPointManager.getInstance()
                                    .reportVideoPlayEffectively(
                                        productId,
                                        spuCode,
                                        item?.videoUrl,
                                        "product_detail"
                                    )
                                effectivePlayReported = true
                            }

                            ReportPointManager.getInstance()
                                .reportVideoPause(
                                    productId,
                                    spuCode,
                                    item?.videoUrl,
                                    pauseTime,
                                    "product_detail"
                                )
                        }
                    }

                    // playback completed
                    5 -> {
                        // Completion releases the player and puts the cover back, so the next tap
                        // starts the video again from the thumbnail.
                        video_product_detail.release()
                        holder.setGone(R.id.flLayerThumb, false)
                        video_product_detail.visibility = View.INVISIBLE

                        if (startOffset > 0) {
                            val endTimeStamp = System.currentTimeMillis() - startOffset
                            userWatchTime += endTimeStamp

                            // A playback that crosses the threshold only at completion is reported
                            // as effective here, just before the done report.
                            if (userWatchTime > 3000 && !effectivePlayReported) {
                                ReportPointManager.getInstance()
                                    .reportVideoPlayEffectively(
                                        productId,
                                        spuCode,
                                        item?.videoUrl,
                                        "product_detail"
                                    )
                            }

                            ReportPointManager.getInstance()
                                .reportVideoDone(
                                    productId,
                                    spuCode,
                                    item?.videoUrl,
                                    "product_detail"
                                )
                        }

                        // Clearing the clock makes a pause that arrives before the next playing
                        // state report nothing.
                        startOffset = 0L
                        userWatchTime = 0L
                        effectivePlayReported = false
                    }
                }
            }
        })
    }
}
