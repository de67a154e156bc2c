/*
 * Shows a comment's images and videos at screen size, picking the image or video layout per item
 * by its type. Images first load a small thumbnail to learn their aspect ratio, then show the
 * resized URL either in a fitted PhotoView or, when scaled to screen width they are taller than
 * the screen, in a scrolling one. Videos get a muted looping player that is kept in videoViews by
 * position and gated by playingPosition, a public field this adapter only reads. Taps on either
 * photo view post a CommentToggleEvent.
 */
package com.solneno.ui.activity.comment

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import cider.lib.base.component.PhotoView
import com.solneno.R
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.CommentMedia
import com.solneno.videoplayer.player.VideoView
import app.comments.CommentToggleEvent
import app.util.ImageLoader
import app.util.ImageLoader2
import app.util.ImageLoader2.loadWithPlaceholder
import app.util.ImageLoader2.loadWithThumbnail
import app.util.SafeValues
import com.bumptech.glide.request.transition.Transition
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils

class CommentMediaPreviewAdapter : BaseMultiItemAdapter<CommentMedia>() {
    /**
     * Filled at bind time, one entry per bound video position; a rebind at the same position
     * replaces the entry, and entries stay until clearViews.
     */
    private val videoViews = HashMap<Int, VideoView>()
    /**
     * Position allowed to play, -1 when none; players at any other position pause on their next
     * play-state change.
     */
    var playingPosition: Int = -1
    /**
     * Drops the position-to-player map without releasing the players.
     */
    fun clearViews() {
        videoViews.clear()
    }

    /**
     * Returns null for positions not bound as video since the last clearViews.
     */
    fun getVideo(position: Int): VideoView? {
        return videoViews[position]
    }


    init {
        addItemType(
            TYPE_IMG,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CommentMedia, QuickViewHolder> {
                override fun onBind(holder: QuickViewHolder, position: Int, item: CommentMedia?) {
                    bindPreviewImage(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.layout_comment_media_preview_item, parent)
                }

            })

        addItemType(
            TYPE_VIDEO,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CommentMedia, CommentVideoHolder> {
                override fun onBind(
                    holder: CommentVideoHolder,
                    position: Int,
                    item: CommentMedia?
                ) {
                    bindVideoItemView(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): CommentVideoHolder {
                    return CommentVideoHolder(R.layout.layout_comment_video_item, parent)
                }

            })
        // Items whose type is VIDEO use the video layout; every other type, including null, uses
        // the image layout.
        onItemViewType(object : BaseMultiItemAdapter.OnItemViewTypeListener<CommentMedia> {
            override fun onItemViewType(position: Int, list: List<CommentMedia>): Int {
                val commentMedia = list[position] as CommentMedia
                return if (commentMedia.type == "VIDEO") TYPE_VIDEO else TYPE_IMG
            }

        })
    }

    private fun bindPreviewImage(holder: QuickViewHolder, position: Int, item: CommentMedia?) {
        val photoView = holder.getView<PhotoView>(R.id.img)
        val scrollView = holder.getView<NestedScrollView>(R.id.scrollView)
        val largePhotoView = holder.getView<PhotoView>(R.id.large_img)
        val url900 =
            ImageUrlUtils.buildResizedUrl(SafeValues.nonNullString(item?.url).trim(), 1)
        val thumbnailUrl =
            ImageUrlUtils.buildWidthRangeUrl(
                SafeValues.nonNullString(item?.url).trim(),
                DeviceUtils.dpToPx(60f)
            )
        // The tag marks which thumbnail this holder is waiting for, so callbacks arriving after
        // the holder was rebound to another item are ignored.
        holder.itemView.setTag(R.id.img, thumbnailUrl)
        ImageLoader2.preload(
            context,
            thumbnailUrl!!,
            object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    if (holder.itemView.getTag(R.id.img) != thumbnailUrl) return
                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight
                    val screenWidth = ScreenUtils.getScreenWidth(context)
                    val screenHeight = ScreenUtils.getScreenHeight(context)
                    val targetWidth = screenWidth
                    // Scales to screen width: a 540x2000 image on a 1080x2340 screen gives ratio 2
                    // and height 4000, so it goes to the scrolling view; 540x900 gives 1800 and
                    // stays fitted.
                    val ratio = targetWidth / width.toFloat()
                    val targetHeight = (height * ratio).toInt()
                    // images taller than the screen are shown scrollable at full width
                    if (targetHeight > screenHeight) {
                        val layoutParams = largePhotoView.layoutParams
                        layoutParams.width = targetWidth.toInt()
                        layoutParams.height = targetHeight
                        largePhotoView.layoutParams = layoutParams
                        scrollView.visibility = View.VISIBLE
                        photoView.visibility = View.GONE
                        // The large view is sized up front to the scaled height so the scroll view
                        // can scroll its full length.
                        largePhotoView.loadWithThumbnail(context,
                            url900!!,
                            thumbnailUrl!!
                        )
                    } else {
                        scrollView.visibility = View.GONE
                        photoView.visibility = View.VISIBLE
                        // The loaded thumbnail serves as placeholder while the resized image
                        // loads.
                        photoView.loadWithPlaceholder(context, url900!!, resource)
                    }
                }

                // The target keeps no reference to the drawable, so clearing needs no cleanup.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (holder.itemView.getTag(R.id.img) != thumbnailUrl) return
                    // On error the fitted view shows the error image in place of the scrollable view.
                    scrollView.visibility = View.GONE
                    photoView.visibility = View.VISIBLE
                    photoView.setImageResource(ImageLoader.errorRes)
                }
            })

        // Tapping either view posts the same toggle event; matrix changes are only logged.
        photoView.setOnMatrixChangeListener { rect -> logMatrixChange(rect) }
        photoView.setOnPhotoTapListener { view, x, y -> postTapEvent(view, x, y) }
        largePhotoView.setOnPhotoTapListener { view, x, y -> postTapEventSecondary(view, x, y) }

    }

    private fun bindVideoItemView(
        holder: QuickViewHolder,
        position: Int,
        item: CommentMedia?
    ) {
        val url900 =
            ImageUrlUtils.buildResizedUrl(SafeValues.nonNullString(item?.url).trim(), 1)
        val thumbnailUrl =
            ImageUrlUtils.buildWidthRangeUrl(
                SafeValues.nonNullString(item?.url).trim(),
                DeviceUtils.dpToPx(60f)
            )
        val thumb = holder.getView<ImageView>(R.id.thumb)
        thumb.loadWithThumbnail(context, url900!!, thumbnailUrl!!)
        val videoView = holder.getView<VideoView>(R.id.video_view)
        // The player stays hidden over the thumb until it reports playing.
        videoView.visibility = View.GONE
        videoViews[position] = videoView
        // Registered with VideoViewManager together with its thumb on every bind.
        VideoViewManager.registerVideo(videoView, thumb, context)

        val videoUrl = item?.videoUrl
        TrackingFacade.getInstance().trackItemFav(0, "", videoUrl, "Comment")
        // HLS (m3u8) URLs play directly; other URLs play through the proxy URL, and the controller
        // is told the stream is MP4.
        val proxyUrl = CiderApplication.getSharedService().getProxyUrl(videoUrl)
        // A rebind with the same playback URL keeps the current player and its listener. Otherwise
        // the player is released and set up again.
        if (videoView.url != (if (videoUrl?.contains("m3u8") == true) videoUrl else proxyUrl)) {
            videoView.release()
            var isFormatMp4 = false
            if (videoUrl?.contains("m3u8") == true) {
                videoView.setUrl(videoUrl)
            } else {
                isFormatMp4 = true
                videoView.setUrl(proxyUrl)
            }

            val videoController = CommentVideoController(context)
            videoController.setVideoIsMp4(isFormatMp4)
            videoView.setVideoController(videoController)
            // New players start muted and looping.
            videoView.setMute(true)

            videoView.setLooping(true)
            videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                    // Compares with the position captured when this listener was created, so a
                    // player set up for position 2 pauses whenever playingPosition is anything
                    // else.
                    if (playingPosition != position) {
                        videoView.pause()
                    }
                    // 3: playing
                    if (playState == 3) {
                        videoView.visibility = View.VISIBLE
                    }

                    Logger2.logLocation(
                        "playState = $playState"
                    )
                }

            })
        }


    }

    companion object {
        /**
         * View type ids matched against the keys passed to addItemType.
         */
        private const val TYPE_IMG = 0
        private const val TYPE_VIDEO = 1
        /**
         * Logs only the right edge of the new display rect.
         */
        private fun logMatrixChange(rect: RectF?) {
            Logger2.logLocation(
                rect?.right.toString()
            )
        }

        /**
         * Tap coordinates and the view are not used; both tap handlers post an identical
         * CommentToggleEvent on the default EventBus.
         */
        private fun postTapEvent(view: ImageView?, x: Float, y: Float) {
            org.greenrobot.eventbus.EventBus.getDefault().post(CommentToggleEvent())
        }

        private fun postTapEventSecondary(view: ImageView?, x: Float, y: Float) {
            org.greenrobot.eventbus.EventBus.getDefault().post(CommentToggleEvent())
        }
    }

}
