/*
 * Binds a tiled video row: it sizes a cover image by the item's aspect ratio, then, when the first
 * collection item has a video URL, sets up a muted looping VideoView with its own controller,
 * background and play-state listener. onCreate stores the Context that every later bind uses. The
 * view tag records which adapter position a recycled player was last bound to, so a player moved
 * to another position is released first. Play-state changes drive the start, pause, effective-play
 * and completion reports sent through ReportPointManager.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.activities.ActivityVideoTool
import com.solneno.ui.activity.activities.control.TiledVideoController
import com.solneno.ui.activity.activities.holder.Type23TiledVideoHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.ItemListBean
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView

/**
 * Each bound video's state listener keeps its own startOffset and userWatchTime, so tiled videos
 * do not share a timer or a watch-time total.
 */
class Type23TiledVideoListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type23TiledVideoHolder> {
    /**
     * This is set in onCreate and read by every bind; since it is lateinit, reading it before
     * onCreate would throw.
     */
    private lateinit var context: Context

    override fun onBind(holder: Type23TiledVideoHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type23TiledVideoHolder {
        this.context = context
        return Type23TiledVideoHolder(R.layout.item_activities_tiled_video, parent)
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        var extraDataBean = itemListBean?.extraData
        // Missing extraData defaults to 12 left and right; here the padding goes on the whole item
        // view.
        if (extraDataBean == null){
            extraDataBean = ItemListBean.ExtraDataBean().apply {
                paddingLeft = 12f
                paddingRight = 12f
            }
        }
        DensityUtil.setViewPadding(context,holder.itemView, extraDataBean)
        val ivCover = holder.getView<ResizeImageView>(R.id.ivCover)
        val videoView = holder.getView<VideoView>(R.id.video_view)
        videoView.setScreenScaleType(5)
        val collectionItemsBean = itemListBean?.collectionItems?.firstOrNull()
        // videoScale has the form "width:height"
        val videoScale = collectionItemsBean?.videoScale
        // Without a usable videoScale, the cover ratio is the item's height divided by its width.
        if (videoScale.isNullOrEmpty() || !videoScale.contains(":")) {
            ivCover.setRatio(collectionItemsBean?.height.getValue() / collectionItemsBean?.width.getValue())
        } else {
            // Worked example: "16:9" splits into 16 and 9, giving a ratio of 9 / 16 = 0.5625. If
            // either parsed value is zero, setRatio is skipped and the cover keeps its earlier
            // ratio.
            val ratioList = videoScale.value().split(":")
            val ratioWidth = ratioList[0].toFloatOrNull().getValue()
            val ratioHeight = ratioList[1].toFloatOrNull().getValue()
            if (ratioWidth != 0f && ratioHeight != 0f) {
                ivCover.setRatio(ratioHeight / ratioWidth)
            }
        }
        // The cover always loads from videoCoverLinkUrl, with no showUrl fallback at this point.
        GlideUtil.loadImage(context, collectionItemsBean?.videoCoverLinkUrl,ivCover)
        // The player is hidden by default, and only a non-empty videoLinkUrl shows it again.
        holder.setGone(R.id.video_view, true)
        val videoLinkUrl = collectionItemsBean?.videoLinkUrl
        if (!videoLinkUrl.isNullOrEmpty()) {
            holder.setGone(R.id.video_view, false)
            // Registration and the view report happen on every bind, not only the first.
            VideoViewManager.registerVideo(videoView, ivCover, context)
            ReportPointManager.getInstance().reportVideoView(videoLinkUrl, "activity_tiled_video")
            // The tag is stored as a string and read back with toInt, so it must only ever hold a
            // position number.
            val tag = videoView.tag
            if (tag != null) {
                if (tag.toString().toInt() != position) {
                    videoView.release()
                }
            }
            videoView.tag = position.toString()
            val videoAutoPlay = collectionItemsBean?.videoAutoPlay.getValue()
            val videoCoverLinkUrl = if (collectionItemsBean?.videoCoverLinkUrl.isNullOrEmpty()) collectionItemsBean?.showUrl else collectionItemsBean?.videoCoverLinkUrl
            // A fresh controller on each bind replaces any controller from an earlier bind of this
            // view.
            val controller = TiledVideoController(context)
            videoView.setVideoController(controller)


            // 这里区分是否用m3u8播放
            var videoUrl = CiderApplication.getProxy().getProxyUrl(videoLinkUrl)
            if (videoLinkUrl.endsWith(".m3u8", ignoreCase = true)) {
                videoUrl = videoLinkUrl
                controller.setVideoIsMp4(false)
            }
            videoView.setUrl(videoUrl)

            // Playback always starts muted; videoMuteIcon == 1 only decides whether the mute icon
            // shows.
            videoView.setMute(true)
            if (collectionItemsBean != null && collectionItemsBean.videoMuteIcon == 1) {
                controller.setMuteIconVisible(true)
            } else {
                controller.setMuteIconVisible(false)
            }
            // With autoplay, the cover stays visible until the playing state hides it. Otherwise
            // the cover view is hidden and the controller shows videoCoverLinkUrl, or showUrl when
            // that is empty.
            if (videoAutoPlay != 0) {
                videoView.start()
                ivCover.visibility = View.VISIBLE
            } else {
                ivCover.visibility = View.INVISIBLE
                controller.showCover(videoCoverLinkUrl)
            }
            // A videoBgTransparent value of 0 puts a blurred copy of the cover behind the player;
            // any other value leaves the background transparent.
            if (collectionItemsBean != null && collectionItemsBean.videoBgTransparent == 0) {
                val blurView = ImageView(context)
                blurView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                videoView.setPlayerBackgroundView(blurView)
                GlideUtil.loadBlurImage(context, (collectionItemsBean.videoCoverLinkUrl), blurView,80)
            } else {
                videoView.setPlayerBackgroundColor(Color.TRANSPARENT)
            }
            videoView.setLooping(true)
            // The player is registered in ActivityVideoTool under its adapter position.
            ActivityVideoTool.addVideo(position, videoView)
            // A new listener is attached on each bind, so its counters restart whenever the view
            // is rebound.
            videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                private var startOffset: Long = 0
                private var userWatchTime: Long = 0

                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        // playing
                        3 -> {
                            startOffset = System.currentTimeMillis()
                            ReportPointManager.getInstance().reportVideoStart(videoLinkUrl, "activity_tiled_video")
                            ivCover.visibility = View.INVISIBLE
                        }

                        // paused
                        4 -> {
                            // A pause that was not preceded by a playing state is ignored.
                            if (startOffset <= 0) return
                            // Worked example: play 2000 ms, then pause, and the total is 2000 with
                            // no effective report. Play 1500 ms more, then pause, and the total is
                            // 3500, which is over 3000, so reportVideoPlayEffectively fires. It
                            // fires again on every later pause, since the total is not reset here.
                            val playTime = System.currentTimeMillis() - startOffset
                            userWatchTime += playTime
                            if (userWatchTime > 3000) {
                                ReportPointManager.getInstance().reportVideoPlayEffectively(
                                    videoLinkUrl,
                                    "activity_tiled_video"
                                )
                            }
                            // reportVideoPause receives only this segment's time, not the running
                            // total.
                            ReportPointManager.getInstance().reportVideoPause(
                                videoLinkUrl,
                                playTime,
                                "activity_tiled_video"
                            )
                        }
                        // playback completed
                        5 -> {
                            // Completion adds the final segment, reports, and then resets both
                            // counters, so the next run starts from zero.
                            if (startOffset <= 0) return
                            userWatchTime += (System.currentTimeMillis() - startOffset)
                            if (userWatchTime > 3000) {
                                ReportPointManager.getInstance().reportVideoPlayEffectively(
                                    videoLinkUrl,
                                    "activity_tiled_video"
                                )
                            }
                            ReportPointManager.getInstance().reportVideoDone(
                                videoLinkUrl,
                                "activity_tiled_video"
                            )
                            startOffset = 0
                            userWatchTime = 0
                        }
                    }
                }
            })
        } else {
            // With no video URL, the player is released and hidden, leaving only the cover image.
            videoView.release()
            videoView.visibility = View.GONE
        }

    }

}
