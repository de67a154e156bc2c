/*
 * Recycler adapter for a product detail media gallery that mixes zoomable images with tap-to-play
 * videos. Items whose type is "VIDEO" get view type 0 and bind through setVideoData, and all other
 * items get type 1 and load into a PhotoView with the gesture listeners passed in. All video
 * holders share the adapter-level startOffset and userWatchTime fields, which each player's state
 * listener updates. currentVideoView and coverView record the video the user last tapped so that
 * code outside the adapter can reach it.
 */
package com.solneno.ui.activity.productdetail.video

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cider.lib.base.component.OnMatrixChangedListener
import cider.lib.base.component.OnPhotoTapListener
import cider.lib.base.component.PhotoView
import cider.lib.utils.GlideUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import com.solneno.videoplayer.player.VideoView

/**
 * 商详：图片、视频统一 adapter
 */
class ProductMedia2Adapter(
    private val coverImageUrl: String?,
    private val onMatrixChangedListener: OnMatrixChangedListener? = null,
    private val onPhotoTapListener: OnPhotoTapListener? = null
) : BaseMultiItemAdapter<ProductMediaBeanV2>() {

    /**
     * Wall-clock time in ms when a video last entered state 3; 0 means no playback is being timed.
     */
    private var startOffset: Long = 0
    /**
     * Accumulated watch time in ms, added to on pause and on completion and shared by every video
     * item.
     */
    private var userWatchTime: Long = 0
    /**
     * Set only by a tap on a video cover, together with coverView below.
     */
    var currentVideoView: VideoView? = null
    var coverView: View? = null
    var videoPosition = 0L
    var spuCode: String? = ""
    var productId: Long = 0
    private val indexSet: HashSet<String> = HashSet()

    init {
        // 0：视频，1：图片
        addItemType(0, object :
            OnMultiItemAdapterListener<ProductMediaBeanV2, ProductVideoHolder> {

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ProductVideoHolder {
                return ProductVideoHolder(R.layout.holder_productdetail_video, parent)
            }

            override fun onBind(
                holder: ProductVideoHolder,
                position: Int,
                item: ProductMediaBeanV2?
            ) {
                setVideoData(holder, position, item)
            }
        })
        addItemType(1, object :
            OnMultiItemAdapterListener<ProductMediaBeanV2, QuickViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.holder_productdetail_image_scale, parent)
            }

            override fun onBind(holder: QuickViewHolder, position: Int, item: ProductMediaBeanV2?) {
                val view = holder.getView<PhotoView>(R.id.iv_product_detail)
                // Image is requested at screen width with a height four thirds of that width, so
                // 1080 wide gives 1440 high.
                GlideUtil.glideOverSize(
                    context,
                    item?.imgUrl,
                    view,
                    ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenWidth(context) * 4 / 3
                )
                // Either listener may be null, as the constructor defaults allow; they are set on
                // every bind so a recycled view gets this adapter's listeners.
                view.setOnMatrixChangeListener(onMatrixChangedListener)
                view.setOnPhotoTapListener(onPhotoTapListener)
            }
        })
        // Any type other than exactly "VIDEO", including a null type, maps to the image layout.
        onItemViewType { position, list ->
            if (list[position].type != "VIDEO") {
                1
            }else{
                0
            }
        }
    }

    private fun setVideoData(holder: ProductVideoHolder, position: Int, item: ProductMediaBeanV2?) {
        // Shows the cover layer on every bind so that a recycled holder starts from the thumbnail
        // rather than a visible player.
        holder.setGone(R.id.flLayerThumb, false)
        val videoView = holder.getView<VideoView>(R.id.video_product_detail)
        val ivVideoThumb = holder.getView<ImageView>(R.id.ivVideoThumb)
        val Width = ScreenUtils.getScreenWidth(context)
        // Thumbnail choice: the item image with the cover as a Glide thumbnail while it loads, the
        // item image alone, the cover alone, or a bundled background when both URLs are empty.
        if (!TextUtils.isEmpty(item?.imgUrl)) {
            if (!TextUtils.isEmpty(coverImageUrl)) {
                Glide.with(context)
                    .load(ImgUrlUtil.addSuffix(item?.imgUrl, Width))
                    .dontAnimate()
                    .thumbnail(Glide.with(context).load(coverImageUrl))
                    .into(ivVideoThumb)
            } else {
                Glide.with(context)
                    .load(item?.imgUrl)
                    .dontAnimate()
                    .into(ivVideoThumb)
            }
        } else {
            if (!TextUtils.isEmpty(coverImageUrl)) {
                Glide.with(context).load(coverImageUrl).dontAnimate().into(ivVideoThumb)
            } else {
                Glide.with(context).load(R.mipmap.image_bg).into(ivVideoThumb)
            }
        }
        VideoViewManager.registerVideo(videoView, ivVideoThumb, context)
        val tag = videoView.tag
        // The tag records the position this VideoView was last bound to. If the holder is reused
        // for another position, the old playback is released before the new URL is set; for
        // example, tag "2" bound again at position 5 releases.
        if (tag != null && tag.toString().toInt() != position) {
            videoView.release()
        }
        videoView.tag = position.toString()
        // Each bind plays through the application proxy URL, starts muted and attaches a fresh
        // controller.
        videoView.setUrl(CiderApplication.getProxy().getProxyUrl(item?.videoUrl))
        videoView.setMute(true)
        videoView.setVideoController(ProductDetailVideoController(context))
        val view = holder.getView<View>(R.id.flLayerThumb)
        // Playback starts only from this tap, which hides the cover, shows the player and records
        // both views as current.
        view.setOnClickListener {
            holder.setGone(R.id.flLayerThumb, true)
            videoView.visibility = View.VISIBLE
            currentVideoView = videoView
            coverView = view
            videoView.start()
        }
        videoView.setLooping(false)
        videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            override fun onPlayStateChanged(playState: Int) {
                // 5：播放完成，4：暂停，3：播放中
                when (playState) {
                    // On state 5 the player is released and hidden behind the cover again. The
                    // time since startOffset is added, and then both counters return to 0.
                    5 -> {
                        videoView.release()
                        holder.setGone(R.id.flLayerThumb, false)
                        videoView.visibility = View.INVISIBLE
                        if (startOffset > 0) {
                            val sub = System.currentTimeMillis() - startOffset
                            userWatchTime += sub
                        }
                        startOffset = 0
                        userWatchTime = 0
                    }
                    // On pause, the time since the last state 3 is added, but startOffset keeps
                    // its value.
                    4 ->
                        if (startOffset > 0) {
                            val sub = System.currentTimeMillis() - startOffset
                            userWatchTime += sub
                        }
                    3 -> {
                        // Each entry into state 3 restarts the timing window and hides the cover
                        // again in case it was showing.
                        startOffset = System.currentTimeMillis()
                        holder.setGone(R.id.flLayerThumb, true)
                    }
                }
            }
        })
    }

}
