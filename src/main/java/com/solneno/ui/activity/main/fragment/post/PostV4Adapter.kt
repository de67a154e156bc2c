/*
 * Binds each PostItem into a feed card. It reports the card's exposure once per position, then
 * shows either a sized image or a muted, looping video, and fills in the title, tags, author, like
 * state and an optional colored label. Images load through the fragment when one was given,
 * otherwise through the adapter's context. For video cards, a state listener attached with each
 * new URL times playback and sends watch events through TrackingFacade. Rebinding the same URL
 * keeps the running player and its listener.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostItem
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import app.util.ColorParser
import cider.lib.utils.ImageLoader.loadNormal as loadWithContext
import cider.lib.utils.ImageLoader.loadNormal as loadWithFragment
import app.util.orZero
import app.ui.adapter.PdpAdapters
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

/**
 * source defaults to ugc_channel and goes with every exposure report; setSource changes it for
 * later binds.
 */
class PostV4Adapter(private val fragment: Fragment? = null) : BaseQuickAdapter<PostItem, PostQuickHolder>() {
    private var source = "ugc_channel"
    /**
     * Caps height divided by width: an image with width 1000 and height 2000 gets 1.33, not 2.0.
     */
    private val maxScale = 1.33f //宽为3 高为4
    // positions whose exposure has already been reported
    private val reportSet = HashSet<Int>()
    /**
     * Source label sent with every video tracking call below.
     */
    val videoViewSource = "community"

    /**
     * Lets every position report again; because the keys are positions, a refreshed list needs
     * this, or its new items at old positions stay unreported.
     */
    fun clearReportSet() {
        reportSet.clear()
    }

    fun setSource(source: String) {
        this.source = source
    }

    /**
     * One layout serves every viewType.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PostQuickHolder {
        return PostQuickHolder(R.layout.item_post_err_v4_75, parent)
    }

    override fun onBindViewHolder(holder: PostQuickHolder, position: Int, item: PostItem?) {
        // Stale or out-of-range positions bind nothing.
        if (position == RecyclerView.NO_POSITION || position >= items.size) {
            return
        }
        val videoView = holder.getView<VideoView>(R.id.video_view)
        val imageView = holder.getView<ResizeImageView>(R.id.image_view)
        if (!reportSet.contains(position)) {
            // A null item, or any postType other than 0 or 1, counts as socialmedia.
            val threadType = when(item?.postType) {
                0 -> "user"
                1 -> "influencer"
                else -> "socialmedia"
            }
            TrackingFacade.getInstance().trackProductDetailAction(
                item?.primaryMedia,
                item?.title,
                item?.publishTime.toString(),
                source,
                item?.id.orZero(),
                item?.userInfo?.uid.orZero(),
                threadType,
                item?.contentType,
                position,
                item?.likeInfo?.likedCount.orZero()
            )
            reportSet.add(position)
        }
        // Any item whose contentType is not image, including a null item, takes the video branch.
        if (item?.contentType == "image") {
            var aspectRatio = 1.33f
            val w = item.imageWidth.orZero()
            val h = item.imageHeight.orZero()
            // Without both dimensions the ratio stays 1.33; width 1080 with height 720 gives 0.67,
            // while width 1080 with height 1920 gives 1.78 and is capped to 1.33.
            if (w != 0 && h != 0) {
                aspectRatio = h.toFloat() / w
                if (aspectRatio > maxScale) {
                    aspectRatio = maxScale
                }
            }
            imageView.ratio = aspectRatio
            videoView.visibility = View.GONE
            // A recycled holder that showed a video has it hidden and its player released before
            // the image loads.
            videoView.release()
            fragment?.run {
                imageView.loadWithFragment(this, ImageUrlUtils.buildResizedUrl(item.primaryMedia, 4))
            } ?: run {
                imageView.loadWithContext(context, ImageUrlUtils.buildResizedUrl(item.primaryMedia, 4))
            }
            imageView.visibility = View.VISIBLE
            holder.setHasVideo(false)
        } else {
            videoView.visibility = View.VISIBLE
            imageView.ratio = 1.33f
            holder.setHasVideo(true)

            fragment?.run {
                VideoViewManager.registerVideo(videoView, imageView, this)
            } ?: run {
                VideoViewManager.registerVideo(videoView, imageView, context)
            }
            // Sent on every bind of a video card, even when the URL is unchanged and playback is
            // left as is.
            TrackingFacade.getInstance().trackItemFav(0, "", item?.primaryMedia, videoViewSource)
            val videoUrl = CiderApplication.getSharedService().getPlayUrl(item?.primaryMedia)
            // Only a new URL releases the old player, configures and starts playback, and attaches
            // a fresh listener, so scrolling back to the same card does not restart it.
            if (videoView.url != videoUrl) {
                videoView.release()
                videoView.url = videoUrl
                videoView.setMute(true)
                videoView.setScreenScaleType(5)
                videoView.setLooping(true)
                videoView.setPlayerBackgroundColor(ContextCompat.getColor(context, R.color.color_000000))
                videoView.start()
                videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                    var startOffset = 0L
                    var userWatchTime = 0L

                    override fun onPlayerStateChanged(playerState: Int) {

                    }

                    // startOffset and userWatchTime belong to this video's listener. Only state 5
                    // clears them; state 4 adds elapsed time but leaves startOffset set.
                    override fun onPlayStateChanged(playState: Int) {
                        // On state 3, and only when the holder reports containsVideo, the start
                        // time is stored, a view event is sent and the cover image is made
                        // invisible.
                        if (playState == 3 && holder.containsVideo()) {
                            startOffset = System.currentTimeMillis()
                            TrackingFacade.getInstance().trackFavoritesView(0, "", item?.primaryMedia, videoViewSource)
                            imageView.visibility = View.INVISIBLE
                        } else if (playState == 4) {
                            if (startOffset > 0) {
                                // If state 3 is at time T, state 4 at T+2000 adds 2000 (no item
                                // view yet); state 5 at T+5000 adds 5000 more, making 7000, which
                                // is above 3000, so trackItemView fires before the reset.
                                val videoTime = System.currentTimeMillis() - startOffset
                                userWatchTime += videoTime
                                // watched for more than 3 seconds in total
                                if (userWatchTime > 3000) {
                                    TrackingFacade.getInstance().trackItemView(0, "", item?.primaryMedia, videoViewSource)
                                }
                                // Gets this segment's duration, not the running total.
                                TrackingFacade.getInstance().trackProductLike(0, "", item?.primaryMedia, videoTime, videoViewSource)
                            }
                        } else if (playState == 5) {
                            if (startOffset > 0) {
                                val videoTime = System.currentTimeMillis() - startOffset
                                userWatchTime += videoTime
                                if (userWatchTime> 3000){
                                    TrackingFacade.getInstance().trackItemView(0, "", item?.primaryMedia, videoViewSource)
                                }
                                TrackingFacade.getInstance().trackFavoriteRemoveItem(0, "", item?.primaryMedia, videoViewSource)
                            }
                            // Zeroing both makes the next state 3 start a fresh count.
                            startOffset = 0
                            userWatchTime= 0
                        }
                    }
                })
            }
        }

        holder.setText(R.id.tvTitle, item?.title)
        // Hidden when the title is null or empty.
        holder.setGone(R.id.tvTitle, item?.title.isNullOrEmpty())

        if (!item?.tagList.isNullOrEmpty()) {
            holder.setGone(R.id.tagRecycler, false)
            val tagRecycler: RecyclerView = holder.getView(R.id.tagRecycler)
            // A recycled holder keeps its PostTagAdapter and only gets the new list; the cast
            // expects no other adapter on this view.
            if (tagRecycler.adapter != null) {
                (tagRecycler.adapter as PostTagAdapter).run {
                    submitList(item?.tagList)
                }
            } else {
                // Layout setup runs once, on a holder's first bind that has tags.
                PdpAdapters.setupFlexboxLayout(tagRecycler, context)
                PostTagAdapter().apply {
                    submitList(item?.tagList)
                }.also {
                    tagRecycler.adapter = it
                }
            }
        } else {
            holder.setGone(R.id.tagRecycler, true)
        }


        // Avatar and name are set only when userInfo exists.
        item?.userInfo?.let { userInfo ->
            fragment?.run {
                // The avatar URL is sized from 14dp; a null result becomes an empty string.
                holder.getView<ImageView>(R.id.ivUserAvatar).loadWithFragment(this,
                    ImageUrlUtils.buildWidthRangeUrl(userInfo.avatar, DeviceUtils.dpToPx(14f)).orEmpty())
            } ?: run {
                holder.getView<ImageView>(R.id.ivUserAvatar).loadWithContext(context,
                    ImageUrlUtils.buildWidthRangeUrl(userInfo.avatar, DeviceUtils.dpToPx(14f)).orEmpty())
            }
            holder.setText(R.id.tvUserName, userInfo.nickname)
        }

        item?.likeInfo?.let { likeInfo ->
            if (likeInfo.liked == true) {
                holder.setImageResource(R.id.ivLike, R.mipmap.icon_post_liked)
            } else {
                holder.setImageResource(R.id.ivLike, R.mipmap.icon_post_like)
            }

            // A null, zero or negative count hides the number.
            if (likeInfo.likedCount.orZero() < 1) {
                holder.setGone(R.id.tvLikeCount, true)
            } else {
                holder.setGone(R.id.tvLikeCount, false)
                holder.setText(R.id.tvLikeCount, likeInfo.likedCount.toString())
            }
        }


        item?.leftTopTag?.let { leftTopTag ->
            holder.setGone(R.id.lableTv, false)
            // Pill background: the tag's parsed background color with a 100dp corner radius.
            GradientDrawable().apply {
                setColor(ColorParser.parseColor(leftTopTag.tagBgColor))
                cornerRadius = AppUtils.dpToPx(100f).toFloat()
            }.also { drawable ->
                holder.getView<View>(R.id.lableTv).background = drawable
            }
            holder.setTextColor(R.id.lableTv, ColorParser.parseColor(leftTopTag.tagColor))
            holder.setText(R.id.lableTv, leftTopTag.tagName)
        } ?: run {
            // An item with no label tag hides the view.
            holder.setGone(R.id.lableTv, true)
        }
    }

}
