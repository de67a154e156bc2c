/*
 * Binds the grid cards of posts. Each bind first sends a card exposure report, at most once per
 * adapter position until clearReportSet is called. It then shows either an image sized by its
 * aspect ratio or a muted, looping video registered with VideoViewManager. Title, tags, author and
 * like state follow. For video cards, a per-bind state listener times playback to report start,
 * pause, completion and effective play. Images and videos are tied to mFragment when one is given,
 * otherwise to the adapter's context.
 */
package com.solneno.ui.activity.main.fragment.post

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.ImageLoader
import cider.lib.utils.ImageLoader.loadNormal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostItem
import com.solneno.utils.BlankJUtils
import app.util2.TimeUtils as DateUtil
import com.solneno.utils.ImgUrlUtil
import com.solneno.utils.productdetail.AdapterUtils
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import java.util.HashSet

class PostAdapter(private val mFragment: Fragment? = null, data: MutableList<PostItem>) :
    BaseQuickAdapter<PostItem, PostHolder>(R.layout.item_grid_post, data) {
    /**
     * Positions whose exposure was already reported. The key is the position, not the post id, so
     * new data at a reported position is not reported until clearReportSet.
     */
    private var reportSet = HashSet<Int>()

    /**
     * Sent with every exposure report. setSource must be called before binding to change it.
     */
    private var source = "ugc_channel"

    fun setSource(source: String) {
        this.source = source
    }

    /**
     * Upper limit for the card's height-to-width ratio.
     */
    private val maxScale: Float = 1.33F

    val videoViewSource = "community"

    fun clearReportSet() {
        reportSet.clear()
    }

    override fun convert(holder: PostHolder, item: PostItem) {
        // When the item is not found in data, nothing on the card is bound.
        val position = getItemPosition(item)
        if (position != RecyclerView.NO_POSITION && position < data.size) {
            val videoView = holder.getView<VideoView>(R.id.videoView)
            val ivImg = holder.getView<ResizeImageView>(R.id.ivImg)

            if (!reportSet.contains(position)) {
                // A postType of 0 maps to "user", 1 maps to "influencer", and any other value maps
                // to "socialmedia".
                val type = when (item.postType) {
                    0 -> {
                        "user"
                    }
                    1 -> {
                        "influencer"
                    }
                    else -> {
                        "socialmedia"
                    }
                }
                ReportPointManager.getInstance()
                    .ugcCardExposure(
                        item.primaryMedia,
                        item.title,
                        DateUtil.getDateToString((item.publishTime).getValue()),
                        source,
                        (item.id).getValue(),
                        (item.userInfo?.uid).getValue(),
                        type,
                        item.contentType,
                        position,
                        (item.likeInfo?.likedCount).getValue()
                    )

                reportSet.add(position)
            }


            //处理图片还是视频
            if (TextUtils.equals(item.contentType, "image")) {
                // Defaults to maxScale when either dimension is 0. For example, 1000x1500 gives
                // 1.5, capped to 1.33, and 1000x500 gives 0.5.
                var ratio = 1.33F
                val width = (item.imageWidth).getValue()
                val height = (item.imageHeight).getValue()
                if (width != 0 && height != 0) {
                    ratio = height / width.toFloat()
                    if (ratio > maxScale) {
                        ratio = maxScale
                    }
                }

                ivImg.setRatio(ratio)

                ivImg.visibility = View.VISIBLE
                videoView.visibility = View.GONE

                // Releases the player in case this recycled holder last showed a video.
                videoView.release()

                if (mFragment != null) {
                    ivImg.loadNormal(mFragment, ImgUrlUtil.addFixedSuffix(item.primaryMedia, 4))
                } else {
                    ivImg.loadNormal(context, ImgUrlUtil.addFixedSuffix(item.primaryMedia, 4))
                }
                holder.setHasVideo(false)
            } else {
                // Video cards always use the capped ratio, whatever the media size.
                ivImg.setRatio(maxScale)
                videoView.visibility = View.VISIBLE
                holder.setHasVideo(true)
                if (mFragment != null) {
                    VideoViewManager.registerVideo(videoView, ivImg, mFragment)
                } else {
                    VideoViewManager.registerVideo(videoView, ivImg, context)
                }

                // Sent on every bind of a video card, because it is not gated by reportSet.
                ReportPointManager.getInstance().reportVideoView(0L, "", item.primaryMedia, videoViewSource)

                // The tag holds the position string written below by the previous bind. A
                // different position means other content was playing, so it is released before the
                // new url is set.
                videoView.tag.apply {
                    if (this != null && this.toString().toInt() != position) {
                        videoView.release()
                    }
                }

                videoView.tag = position.toString()
                videoView.setUrl(CiderApplication.getProxy().getProxyUrl(item.primaryMedia))
                videoView.setMute(true)
                videoView.setScreenScaleType(5)
                videoView.setLooping(true)
                videoView.setPlayerBackgroundColor(ContextCompat.getColor(context, R.color.color_e9e9e9))
                // Playback starts at once, muted and looping, through the proxied url.
                videoView.start()

                // A new listener is created on each bind, so its timers start at zero.
                videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                    // Start time and watch time are kept per listener, so each video counts its own.
                    private var startOffset: Long = 0
                    private var userWatchTime: Long = 0

                    override fun onPlayerStateChanged(playerState: Int) {
                    }

                    //视频播放状态 3 播放中 5 播放完毕 4 暂停
                    override fun onPlayStateChanged(playState: Int) {
                        when (playState) {

                            // The start time is recorded, and the cover image hidden, only while
                            // the holder still reports containing a video.
                            3 -> if (holder.containsVideo()) {
                                startOffset = System.currentTimeMillis()
                                ReportPointManager.getInstance()
                                    .reportVideoStart(0L, "", item.primaryMedia, videoViewSource)
                                ivImg.visibility = View.INVISIBLE
                            }
                            4 -> {
                                // A pause with no recorded start is ignored. Once this video's total
                                // passes 3000 ms, every later pause reports effective play again.
                                if (startOffset > 0) {
                                    // For example, a start at 0 and a pause at 2000 give 2000 ms
                                    // in total, so no effective report is sent. A restart at 5000
                                    // and a pause at 6500 bring the total to 3500, so the
                                    // effective report is sent.
                                    val offset = System.currentTimeMillis() - startOffset
                                    userWatchTime += offset
                                    if (userWatchTime > 3000) {
                                        ReportPointManager.getInstance()
                                            .reportVideoPlayEffectively(0L, "", item.primaryMedia, videoViewSource)
                                    }
                                    ReportPointManager.getInstance()
                                        .reportVideoPause(0L, "", item.primaryMedia, offset, videoViewSource)
                                }
                            }
                            5 -> {
                                if (startOffset > 0) {
                                    val offset = System.currentTimeMillis() - startOffset
                                    userWatchTime += offset
                                    if (userWatchTime > 3000) {
                                        ReportPointManager.getInstance()
                                            .reportVideoPlayEffectively(0L, "", item.primaryMedia, videoViewSource)
                                    }
                                    ReportPointManager.getInstance()
                                        .reportVideoDone(0L, "", item.primaryMedia, videoViewSource)
                                }
                                // Resetting both timers means a pause without a new start is
                                // ignored, and the next play is counted from zero.
                                startOffset = 0
                                userWatchTime = 0
                            }
                        }
                    }
                })
            }

            holder.setText(R.id.tvTitle, item.title)
            // The title view is hidden when the title is null or empty.
            holder.setGone(R.id.tvTitle, item.title.isNullOrEmpty())

            if (item.tagList.isNullOrEmpty()) {
                holder.setGone(R.id.rvTagList, true)
            } else {
                holder.setGone(R.id.rvTagList, false)
                val recycleView = holder.getView<RecyclerView>(R.id.rvTagList)
                // Reuses the tag adapter of a recycled holder. The first bind sets the flexbox
                // layout manager and creates the adapter.
                if (recycleView.adapter != null) {
                    (recycleView.adapter as PostTagAdapter).submitList(item.tagList)
                } else {
                    AdapterUtils.setFlexBoxManagerToRecycleView(recycleView, context)
                    val adapter = PostTagAdapter()
                    adapter.submitList(item.tagList)
                    recycleView.adapter = adapter
                }
            }

            item.userInfo?.let {
                if (mFragment != null) {
                    (holder.getView<ImageView>(R.id.ivAvatar)).loadNormal(mFragment, ImgUrlUtil.addSuffix(it.avatar, BlankJUtils.dp2px(14f)))

                } else {
                    (holder.getView<ImageView>(R.id.ivAvatar)).loadNormal(context, ImgUrlUtil.addSuffix(it.avatar, BlankJUtils.dp2px(14f)))
                }
                holder.setText(R.id.tvNickname, it.nickname)
            }

            item.likeInfo?.let {

                // A null liked value shows the unstarred icon.
                if (it.liked == true) {
                    holder.setImageResource(R.id.ivStar, R.mipmap.icon_post_list_starred)
                } else {
                    holder.setImageResource(R.id.ivStar, R.mipmap.icon_post_list_star)
                }

                // The count is hidden below 1, so 0 is hidden and 1 shows "1".
                if ((it.likedCount).getValue() < 1) {
                    holder.setGone(R.id.tvCount, true)
                } else {
                    holder.setGone(R.id.tvCount, false)
                    holder.setText(R.id.tvCount, it.likedCount.toString())
                }
            }

        }
    }
}
