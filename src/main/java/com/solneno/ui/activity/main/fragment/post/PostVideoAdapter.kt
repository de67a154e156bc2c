/*
 * Binds full-screen community video posts, filling counts, like state, up to two product
 * thumbnails, the author, a foldable description and a muted looping player for each row. Each
 * bound VideoView is stored in videoMap by position and registered with VideoViewManager. The host
 * fetches a row's player through getVideo and marks the row allowed to run in playingPosition; any
 * other player that changes state is paused. The description's fold state is measured once and
 * cached on the item as descStatus. Player state changes drive start, pause, completion and
 * effective-play reports, with watch time tracked per listener.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.ImageLoader
import cider.lib.utils.ImageLoader.glideNormal

import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.utils.BlankJUtils
import com.solneno.utils.ImgUrlUtil
import app.util2.Logger2 as LogUtil
import com.solneno.videoplayer.player.VideoView
import com.gyf.immersionbar.ImmersionBar

class PostVideoAdapter :
    BaseQuickAdapter<PostDetailBean, PostVideoHolder>() {

    private val videoViewSource = "community"
    /**
     * Filled on every bind with the VideoView at that position; getVideo returns null for
     * positions never bound or after clearVideos.
     */
    private val videoMap = HashMap<Int, VideoView?>()
    /**
     * Position the host allows to play; -1 matches no row, so every player that changes state is
     * paused.
     */
    var playingPosition = -1

    fun getVideo(position: Int): VideoView? {
        return videoMap[position]
    }

    fun clearVideos() {
        videoMap.clear()
    }

    override fun onBindViewHolder(
        holder: PostVideoHolder,
        position: Int,
        item: PostDetailBean?
    ) {
        // Sizes the bottom spacer to the navigation bar height plus 20 dp so the overlay clears
        // the system bar.
        val viewBottom = holder.getView<View>(R.id.viewBottom)
        val params = viewBottom.layoutParams
        if (params.height != ImmersionBar.getNavigationBarHeight(context)) {
            params.height = ImmersionBar.getNavigationBarHeight(context) + BlankJUtils.dp2px(20f)
            viewBottom.layoutParams = params
        }

        //设置UI
        val commentNum = (item?.commentCount).getValue()
        // Zero comments shows an empty label rather than 0, and the like count below follows the
        // same rule.
        if (commentNum == 0) {
            holder.setText(R.id.tvCommentCount, "")
        } else {
            holder.setText(R.id.tvCommentCount, "$commentNum")
        }
        val likeInfo = item?.likeInfo
        val likeNum = (likeInfo?.likedCount).getValue()
        if (likeNum == 0) {
            holder.setText(R.id.tvLikedCount, "")
        } else {
            holder.setText(R.id.tvLikedCount, "$likeNum")
        }
        if (likeInfo?.liked == true) {
            holder.setImageResource(R.id.ivLikedState, R.mipmap.icon_post_starred)
        } else {
            holder.setImageResource(R.id.ivLikedState, R.mipmap.icon_post_star)
        }

        val productList = item?.productList
        // Shows at most two product thumbnails at 32 dp; the second is hidden when the list has
        // only one entry.
        if (productList.isNullOrEmpty()) {
            holder.setVisible(R.id.ivProductImage1, false)
            holder.setVisible(R.id.ivProductImage2, false)
        } else {
            holder.setVisible(R.id.ivProductImage1, true)
            val productBean0 = productList[0]
            holder.getView<ImageView>(R.id.ivProductImage1).glideNormal(context, ImgUrlUtil.addSuffix(
                    productBean0.primaryImage,
                    BlankJUtils.dp2px(32f)
                )
            )
            if (productList.size > 1) {
                holder.setVisible(R.id.ivProductImage2, true)
                val productBean1 = productList[1]
                holder.getView<ImageView>(R.id.ivProductImage2).glideNormal(context, ImgUrlUtil.addSuffix(
                        productBean1.primaryImage,
                        BlankJUtils.dp2px(32f)
                    )
                )
            } else {
                holder.setVisible(R.id.ivProductImage2, false)
            }
        }
        val userInfo = item?.userInfo
        holder.getView<ImageView>(R.id.ivAvatar).glideNormal(context, ImgUrlUtil.addSuffix(
                userInfo?.avatar,
                BlankJUtils.dp2px(24f)
            )
        )
        holder.setText(R.id.tvName, userInfo?.nickname)

        val descStatus = item?.descStatus
        val tvDesc = holder.getView<TextView>(R.id.tvDesc)
        holder.setText(R.id.tvDesc, item?.desc)
        // The tag records which item this TextView shows, so the delayed check below can tell
        // whether the row was recycled in the meantime.
        tvDesc.tag = item
        // descStatus 1 is folded to two lines with a down arrow, 2 is expanded with an up arrow,
        // and 3 is short enough to need no arrow; any other value, including null, triggers a
        // measurement.
        when (descStatus) {
            1 -> {
                tvDesc.maxLines = 2
                holder.setImageResource(R.id.ivFold, R.mipmap.icon_comment_arrow_down)
                holder.setGone(R.id.ivFold, false)
            }
            2 -> {
                tvDesc.maxLines = Int.MAX_VALUE
                holder.setImageResource(R.id.ivFold, R.mipmap.icon_comment_arrow_up)
                holder.setGone(R.id.ivFold, false)
            }
            3 -> {
                tvDesc.maxLines = Int.MAX_VALUE
                holder.setGone(R.id.ivFold, true)
            }
            else -> {
                //获取内容，计算行高和省略符号
                tvDesc.maxLines = 2
                // Waits 100 ms so the two-line layout exists. An ellipsis on the last visible line
                // means the text was cut and stores 1, otherwise it stores 3, so later binds skip
                // this step.
                tvDesc.postDelayed({
                    if (tvDesc.tag !== item) return@postDelayed
                    if ((tvDesc.layout?.getEllipsisCount(tvDesc.lineCount - 1) ?: 0) > 0) {
                        holder.setImageResource(R.id.ivFold, R.mipmap.icon_comment_arrow_down)
                        holder.setGone(R.id.ivFold, false)
                        item?.descStatus = 1
                    } else {
                        holder.setGone(R.id.ivFold, true)
                        item?.descStatus = 3
                    }
                }, 100)
            }
        }

        //视频播放器
        val videoView: VideoView = holder.getView(R.id.videoView)
        videoMap[position] = videoView
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        VideoViewManager.registerVideo(videoView, ivImg, context)

        val videoUrl = item?.mediaList?.firstOrNull()?.mediaUrl
        ReportPointManager.getInstance().reportVideoView(0, "", videoUrl, videoViewSource)
        // The tag holds the position string last bound to this view, so a view reused for another
        // position has its old playback released first.
        if (videoView.tag != null && videoView.tag.toString().toInt() != position) {
            videoView.release()
        }
        videoView.setTag(position.toString())

        // The player gets the proxied address, while reports keep the raw media URL.
        val proxyUrl = CiderApplication.getProxy().getProxyUrl(videoUrl)
        // Setup runs only when the address changes, so rebinding the same video keeps its player,
        // controller and listener instead of restarting them.
        if (videoView.url != proxyUrl) {
            videoView.setUrl(proxyUrl) //设置视频地址
            videoView.setMute(true)
            videoView.setLooping(true)
            val controller = PostVideoController(context)
            controller.hideMute()
            videoView.setVideoController(controller) //设置控制器
            val url = videoUrl
            // The listener captures this bind's position and url.
            videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                // Kept per listener, so each video measures only its own watch time.
                private var startOffset = 0L
                private var userWatchTime = 0L

                override fun onPlayStateChanged(playState: Int) {
                    // A player that is not at playingPosition is paused whenever its state
                    // changes.
                    if (playingPosition != position) {
                        videoView.pause()
                    }
                    when (playState) {
                        // playing
                        3 -> {
                            videoView.setMute(false)
                            // Marks when playing began; the pause and completion branches measure
                            // from here.
                            startOffset = System.currentTimeMillis()
                            ReportPointManager.getInstance()
                                .reportVideoStart(0, "", url, videoViewSource)
                        }
                        // paused
                        4 -> {
                            if (startOffset > 0) {
                                val duration = System.currentTimeMillis() - startOffset
                                userWatchTime += duration
                                // Watch time adds up across pauses: 2000 ms, then 1500 ms after
                                // resuming, gives 3500 ms, which passes 3000 and reports effective
                                // play.
                                if (userWatchTime > 3 * 1000L) {
                                    ReportPointManager.getInstance()
                                        .reportVideoPlayEffectively(0, "", url, videoViewSource)
                                }
                                ReportPointManager.getInstance()
                                    .reportVideoPause(0, "", url, duration, videoViewSource)
                            }
                        }
                        // completed
                        5 -> {
                            if (startOffset > 0) {
                                val duration = System.currentTimeMillis() - startOffset
                                userWatchTime += duration
                                if (userWatchTime > 3 * 1000L) {
                                    ReportPointManager.getInstance()
                                        .reportVideoPlayEffectively(0, "", url, videoViewSource)
                                }
                                ReportPointManager.getInstance()
                                    .reportVideoDone(0, "", url, videoViewSource)
                            }
                            // Resetting both lets the next loop of this looping video be measured
                            // from zero.
                            userWatchTime = 0L
                            startOffset = 0L
                        }
                    }
                    LogUtil.d("playState = $playState")
                }

                override fun onPlayerStateChanged(playerState: Int) {

                }
            })
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): PostVideoHolder {
        return PostVideoHolder(R.layout.item_post_video, parent)
    }
}
