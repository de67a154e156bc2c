/*
 * Binds a hero video row: it pads the row, sizes and loads a cover from the first collection item,
 * and routes taps on the row to that item's link. When the item has a video link, the player is
 * set up muted and looping, and a per-bind state listener sends start, pause, effective-play and
 * done reports, all tagged "activity_hero_video". The cover stays visible until the player reaches
 * its playing state. The Context kept from onCreate is shared by every later bind.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.activity.activities.holder.Type23TiledVideoHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.RepeatController
import com.solneno.ui.bean.ItemListBean
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView

/**
 * Reuses Type23TiledVideoHolder with its own layout. Each bind keeps its own startOffset and
 * userWatchTime, so rows do not share them.
 */
class Type42HeroVideoListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type23TiledVideoHolder> {
    /**
     * Set in onCreate and read by setItemData, so a bind only works after this listener has
     * created at least one holder.
     */
    private lateinit var context: Context
    override fun onBind(holder: Type23TiledVideoHolder, position: Int, item: ItemListBean?) {
        holder.let { setItemData(it, position, item) }
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type23TiledVideoHolder {
        this.context = context
        return Type23TiledVideoHolder(R.layout.item_activities_tiled_video, parent)
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        var extraData = itemListBean?.extraData
        // With no extraData, the row gets 12 left and 12 right padding, and the other
        // ExtraDataBean fields keep their defaults.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean().apply {
                paddingLeft = 12f
                paddingRight = 12f
            }
        }
        DensityUtil.setViewPadding(context, holder.itemView, extraData)
        val ivCover = holder.getView<ResizeImageView>(R.id.ivCover)
        val videoView = holder.getView<VideoView>(R.id.video_view)
        val collectionItemsBean = itemListBean?.collectionItems?.firstOrNull()
        // Only the first collection item is used, and the cover ratio is its height divided by its
        // width.
        ivCover.setRatio((collectionItemsBean?.height).getValue() / (collectionItemsBean?.width).getValue())
        GlideUtil.loadImage(context, collectionItemsBean?.videoCoverLinkUrl, ivCover)
        // The player is hidden before the link check, so a recycled row with no video shows only
        // the cover.
        holder.setGone(R.id.video_view, true)
        holder.itemView.setOnClickListener { CRouter.getInstance().route(context, collectionItemsBean?.linkUrl) }
        val collectionItemsLinkUrl = collectionItemsBean?.videoLinkUrl
        // With a null or empty link, any player left from an earlier bind of this view is
        // released, and the method returns before a state listener is set. The cover and the click
        // route still work.
        if (collectionItemsLinkUrl.isNullOrEmpty()) {
            videoView.release()
            videoView.visibility = View.GONE
            return
        }
        holder.setGone(R.id.video_view, false)
        VideoViewManager.registerVideo(videoView, ivCover, context)
        // Sent on every bind that has a link, so binding the same row again reports another view.
        ReportPointManager.getInstance().reportVideoView(collectionItemsLinkUrl, "activity_hero_video")
        // A recycled view still holding another position's video is released first
        if (videoView.tag != null) {
            // The tag holds the bound position as a string, written just below. A matching tag
            // keeps the current player, and any other tag releases it first.
            if (videoView.tag.toString().toInt() == position) {
            } else {
                videoView.release()
            }
        }
        videoView.tag = position.toString()
        // The proxy URL is used only for sources that are not m3u8. An m3u8 link is set as it is
        // and gets a RepeatController.
        val videoUrl = CiderApplication.getProxy().getProxyUrl(collectionItemsLinkUrl)
        if (collectionItemsLinkUrl.endsWith(".m3u8", ignoreCase = true)) {
            videoView.setUrl(collectionItemsLinkUrl)
            videoView.setVideoController(RepeatController(videoView.context))
        } else {
            videoView.setUrl(videoUrl)
        }
        videoView.isMute = true
        videoView.setScreenScaleType(5)
        videoView.start()
        // The cover stays over the player until state 3 makes it INVISIBLE, which keeps its layout
        // space.
        ivCover.visibility = View.VISIBLE
        videoView.setLooping(true)
        var startOffset = 0L
        var userWatchTime = 0L
        var effectivePlayReported = false
        videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // playing
                    3 -> {
                        // Set on every move into the playing state, so after a resume the next
                        // pause measures only from that resume, and a start report is sent on each
                        // resume.
                        startOffset = System.currentTimeMillis()
                        ReportPointManager.getInstance().reportVideoStart(collectionItemsLinkUrl, "activity_hero_video")
                        ivCover.visibility = View.INVISIBLE
                    }
                    // paused
                    4 -> {
                        // A startOffset of 0 means no playing state has been seen since this bind
                        // or since the last completion, so no time is counted.
                        if (startOffset > 0) {
                            val epochMilli = System.currentTimeMillis() - startOffset
                            userWatchTime += epochMilli
                            // Watch time adds up across pauses, so 2000 ms plus 1500 ms passes the
                            // 3000 ms threshold. An effective play is reported once per
                            // loop.
                            if (userWatchTime > 3000L && !effectivePlayReported) {
                                ReportPointManager.getInstance().reportVideoPlayEffectively(collectionItemsLinkUrl, "activity_hero_video")
                                effectivePlayReported = true
                            }
                            // The pause report carries only this segment's length, not the running
                            // userWatchTime.
                            ReportPointManager.getInstance().reportVideoPause(collectionItemsLinkUrl, epochMilli, "activity_hero_video")
                        }
                    }
                    // playback completed
                    5 -> {
                        // The last segment is added here. For example, 2500 ms before a pause plus
                        // 1000 ms after the resume makes 3500 ms, so the effective play is
                        // reported at completion if no pause had already reported it.
                        if (startOffset > 0) {
                            val epochMilli = System.currentTimeMillis() - startOffset
                            userWatchTime += epochMilli
                            if (userWatchTime > 3000L && !effectivePlayReported) {
                                ReportPointManager.getInstance().reportVideoPlayEffectively(collectionItemsLinkUrl, "activity_hero_video")
                            }
                            ReportPointManager.getInstance().reportVideoDone(collectionItemsLinkUrl, "activity_hero_video")
                        }
                        // The reset runs even when no time was counted, so the next loop starts
                        // from zero and can report its own effective play.
                        startOffset = 0
                        userWatchTime = 0
                        effectivePlayReported = false
                    }
                }
            }
        })
    }
}
