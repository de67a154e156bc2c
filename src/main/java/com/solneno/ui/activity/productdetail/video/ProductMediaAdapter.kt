/*
 * Binds a list of product media beans as two row kinds, video or image, picked by each bean's type
 * string. Image rows load a screen-width picture with a small fixed-suffix thumbnail. Video rows
 * show a cover until the cover layer is tapped. The tap starts a muted, non-looping player and
 * records that row's player and cover layer in public fields. A listener on each player turns
 * play, pause and completion into report calls, timing playback with adapter-level fields. spuCode
 * and productId should be set before binding, because every report sends them.
 */
package com.solneno.ui.activity.productdetail.video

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
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import com.solneno.videoplayer.player.VideoView

import java.util.HashSet

/**
 * View type ids returned by the onItemViewType lambda; each one must match an addItemType
 * registration below.
 */
const val typeVideo = 0
const val typeImage = 1

class ProductMediaAdapter(private val coverImageUrl: String?) : BaseMultiItemAdapter<ProductDetailBean.ProductStyleBean.ProductMediaBean>() {
    /**
     * Video URLs already reported as viewed, so each URL is reported once per adapter; a null URL
     * is stored and counted like any other.
     */
    private val indexSet = HashSet<String?>()
    /**
     * Wall-clock millis when playback last entered STATE_PLAYING; 0 means nothing is being timed,
     * and pause and completion then skip their timing and reports.
     */
    private var startOffset: Long = 0
    /**
     * Watch time added up across pauses and reset on completion or when a different video starts.
     * Both fields are shared by every video row.
     */
    private var userWatchTime: Long = 0
    /**
     * Whether effective play was already reported for the current run of accumulated watch time.
     */
    private var effectivePlayReported = false
    /**
     * URL of the last video to reach STATE_PLAYING, used to tell a resume apart from a switch to
     * another video.
     */
    private var watchedVideoUrl: String? = null
    var spuCode = ""
    var productId: Long = 0
    /**
     * Cover layer and player of the last tapped video row, both set in the click listener.
     */
    var coverView: View? = null
    var currentVideoView: VideoView? = null

    init {
        addItemType(typeVideo, object : OnMultiItemAdapterListener<ProductDetailBean.ProductStyleBean.ProductMediaBean, ProductVideoHolder> {
            override fun onBind(holder: ProductVideoHolder, position: Int, item: ProductDetailBean.ProductStyleBean.ProductMediaBean?) {
                setVideoData(holder, position, item)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ProductVideoHolder {
                return ProductVideoHolder(R.layout.holder_productdetail_video, parent)
            }
        })
        addItemType(typeImage, object : OnMultiItemAdapterListener<ProductDetailBean.ProductStyleBean.ProductMediaBean, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: ProductDetailBean.ProductStyleBean.ProductMediaBean?) {
                val imageView = holder.getView<ImageView>(R.id.iv_product_detail)
                val screenWidth= ScreenUtils.getScreenWidth(context)
                Glide.with(context)
                        .load(ImgUrlUtil.addSuffix(item?.imgUrl, screenWidth))
                        .thumbnail(Glide.with(context).load(ImgUrlUtil.addFixedSuffix(item?.imgUrl, 6)))
                        .dontAnimate()
                        .dontTransform()
                        .into(imageView)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.holder_productdetail_image, parent)
            }
        })
        // Any type other than exactly "VIDEO", including null, gives an image row.
        onItemViewType { position, list ->
            val productMediaBean = list[position]
            if (productMediaBean.type == "VIDEO") typeVideo else typeImage
        }
    }

    private fun setVideoData(holder: ProductVideoHolder, position: Int, item: ProductDetailBean.ProductStyleBean.ProductMediaBean?) {
        // Shows the cover layer again, because a recycled holder may have hidden it during an
        // earlier playback.
        holder.setGone(R.id.flLayerThumb, false)
        val videoView = holder.getView<VideoView>(R.id.video_product_detail)
        val coverView = holder.getView<ImageView>(R.id.ivVideoThumb)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Item image plus coverImageUrl: item image at screen width, with coverImageUrl as
        // thumbnail. Item image only: loaded as is. coverImageUrl only: that. Neither: the bundled
        // background.
        if (!TextUtils.isEmpty(item?.imgUrl)) {
            if (!TextUtils.isEmpty(coverImageUrl)) {
                Glide.with(context)
                        .load(ImgUrlUtil.addSuffix(item?.imgUrl, screenWidth))
                        .dontAnimate()
                        .thumbnail(Glide.with(context).load(coverImageUrl))
                        .into(coverView)
            } else Glide.with(context).load(item?.imgUrl).dontAnimate().into(coverView)
        } else {
            if (!TextUtils.isEmpty(coverImageUrl)) Glide.with(context).load(coverImageUrl).dontAnimate().into(coverView) else Glide.with(context).load(R.mipmap.image_bg).into(coverView)
        }
        VideoViewManager.registerVideo(videoView, coverView, context)
        if (!indexSet.contains(item?.videoUrl)) {
            ReportPointManager.getInstance().reportVideoView(productId, spuCode, item?.videoUrl,"product_detail")
            indexSet.add(item?.videoUrl)
        }
        // The tag holds the bound position as a string; a recycled view rebound elsewhere (tag
        // "2", position 5) releases its old player first.
        val index = videoView.getTag()
        if (index != null) {
            if (index.toString().toInt() != position) videoView.release()
        }
        videoView.setTag(position.toString())
        // Playback goes through the application's proxy URL, not the raw video URL.
        videoView.setUrl(CiderApplication.getProxy().getProxyUrl(item?.videoUrl))
        videoView.setMute(true)
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        videoView.setVideoController(ProductDetailVideoController(context))
        // The player stays invisible until the cover layer is tapped.
        videoView.visibility = View.INVISIBLE
        // The tap hides the cover, shows the player, reports a click and starts playback.
        holder.getView<View>(R.id.flLayerThumb).setOnClickListener { view2: View? ->
            currentVideoView = videoView
            this@ProductMediaAdapter.coverView = holder.getView(R.id.flLayerThumb)
            holder.setGone(R.id.flLayerThumb, true)
            videoView.visibility = View.VISIBLE
            ReportPointManager.getInstance().reportVideoClick(productId, spuCode, item?.videoUrl,"product_detail")
            videoView.start()
        }
        videoView.setLooping(false)
        videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        // Completion releases the player and restores the cover, so the next tap
                        // starts over.
                        videoView.release()
                        holder.setGone(R.id.flLayerThumb, false)
                        videoView.visibility = View.INVISIBLE
                        // Example: play at 0 and pause at 2000 ms adds 2000; resume at 5000 and
                        // complete at 7000 adds 2000, giving 4000. That is over 3000, so effective
                        // play is reported once, then done.
                        if (startOffset > 0) {
                            val  watchTime = System.currentTimeMillis() - startOffset
                            userWatchTime = userWatchTime + watchTime
                            if (userWatchTime > 3000 && !effectivePlayReported) {
                                ReportPointManager.getInstance().reportVideoPlayEffectively(productId, spuCode, item?.videoUrl,"product_detail")
                                effectivePlayReported = true
                            }
                            ReportPointManager.getInstance().reportVideoDone(productId, spuCode, item?.videoUrl,"product_detail")
                        }
                        // Resets timing so the next playback counts from zero.
                        startOffset = 0
                        userWatchTime = 0
                        effectivePlayReported = false
                    }
                    VideoView.STATE_PLAYING -> {
                        // Resuming the same URL keeps the totals; only a different URL clears
                        // them.
                        if (watchedVideoUrl != item?.videoUrl) {
                            userWatchTime = 0
                            effectivePlayReported = false
                            watchedVideoUrl = item?.videoUrl
                        }
                        // Each entry into playing restarts the clock, so the next pause measures
                        // from here.
                        startOffset = System.currentTimeMillis()
                        ReportPointManager.getInstance().reportVideoStart(productId, spuCode, item?.videoUrl,"product_detail")
                        holder.setGone(R.id.flLayerThumb, true)
                    }
                    // startOffset is left as is, so a pause without a resume in between measures
                    // from the same start again. Once the total passes 3000 ms, effective play
                    // is reported once per playback.
                    VideoView.STATE_PAUSED -> if (startOffset > 0) {
                       val  watchTime = System.currentTimeMillis() - startOffset
                        userWatchTime = userWatchTime + watchTime
                        if (userWatchTime > 3000 && !effectivePlayReported) {
                            ReportPointManager.getInstance().reportVideoPlayEffectively(productId, spuCode, item?.videoUrl,"product_detail")
                            effectivePlayReported = true
                        }
                        // The pause report carries only this segment's time, not the running
                        // total.
                        ReportPointManager.getInstance().reportVideoPause(productId, spuCode, item?.videoUrl, watchTime,"product_detail")
                    }
                }
            }
        })
    }
}
