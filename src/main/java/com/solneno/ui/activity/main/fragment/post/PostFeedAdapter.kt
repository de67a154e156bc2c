/*
 * Binds a RecyclerView list of posts, choosing an image-carousel row or a video row from each
 * item's contentType, with header, share, comment and like counts, related products and a
 * collapsible description on both kinds. Image rows keep one PostImageAdapter inside their
 * LoopBanner and give it each new item's media list. Video rows set up a muted, looping VideoView
 * only when the proxied URL changes, and report play state changes to TrackingFacade. videoMap
 * remembers the player bound at each position for getVideo until clearViews. Items carry
 * doNotRefreshMedia and descStatus, which the adapter reads and writes back so later binds can
 * skip media setup or reuse a measured description state.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.LoopBanner
import com.solneno.widget.ProgressIndicatorLayout

class PostFeedAdapter : BaseMultiItemAdapter<PostDetailBean>() {
    private val typeImage = 1
    private val typeVideo = 2
    private val defaultLines = 2

    private val videoViewSource: String = "community"
    /**
     * Keyed by the position passed to onBind; a later bind at the same position overwrites the
     * entry, and entries only leave through clearViews.
     */
    private val videoMap = HashMap<Int, VideoView>()

    /**
     * Set from outside and compared with each video holder's bindingAdapterPosition on every play
     * state change; the default -1 is not a valid row index.
     */
    var playingPosition = -1

    init {
        addItemType(
            typeVideo,
            object : BaseMultiItemAdapter.OnMultiItem<PostDetailBean, PostVideoHolder>() {
                override fun onBind(holder: PostVideoHolder, position: Int, item: PostDetailBean?) {
                    onBindVideoHolder(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): PostVideoHolder {
                    return PostVideoHolder(R.layout.item_post_video, parent)
                }
            }
        )

        addItemType(
            typeImage,
            object : BaseMultiItemAdapter.OnMultiItem<PostDetailBean, QuickViewHolder>() {
                override fun onBind(holder: QuickViewHolder, position: Int, item: PostDetailBean?) {
                    onBindImagesHolder(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_post_image, parent)
                }
            }
        )

        // Any contentType other than "image", null included, gets the video layout.
        onItemViewType { position: Int, list: List<PostDetailBean> ->
            if (list[position].contentType == "image") typeImage else typeVideo
        }
    }

    /**
     * The dp size becomes a pixel width for buildWidthRangeUrl, so each thumbnail asks for an
     * image sized to its slot (40, 36 or 32 dp).
     */
    private fun loadProductImage(imageView: ImageView, imgUrl: String?, size: Float) {
        ImageLoader2.loadImage(
            imageView, context, ImageUrlUtils.buildWidthRangeUrl(
                imgUrl,
                DeviceUtils.dpToPx(size)
            )
        )
    }

    private fun onBindImagesHolder(holder: QuickViewHolder, position: Int, item: PostDetailBean?) {
        // Basic data binds before the flag check, so counts and like state refresh even when media
        // setup is skipped.
        setBasicData(holder, position, item)
        // The flag lasts one bind: it is reset here, so only this bind skips the carousel and the
        // next one rebuilds it.
        if (item?.doNotRefreshMedia == true) {
            item?.doNotRefreshMedia = false
            return
        }

        val loopBanner = holder.getView<LoopBanner>(R.id.postLoopView)
        // Read before setAdapter, so the page callback at the end is added once per LoopBanner
        // view even though the view is rebound to other items.
        val firstBind = loopBanner.getAdapter() == null
        // The single callback reads the item from this tag, so it always counts the media of the
        // item bound now, not of the first one.
        loopBanner.setTag(R.id.postLoopView, item)
        if (loopBanner.getAdapter() != null) {
            (loopBanner.getAdapter() as PostImageAdapter).submitList(item?.mediaList)
            // A reused banner gets the new list, jumps to the first page without animation, and
            // restarts its loop.
            loopBanner.setCurrentItem(0, false)
            loopBanner.startLoop()
        } else {
            val itemAnimator = loopBanner.recyclerView.itemAnimator as SimpleItemAnimator
            // List changes from submitList run without change animations.
            itemAnimator.supportsChangeAnimations = false
            val adapter = PostImageAdapter()
            adapter.submitList(item?.mediaList)
            loopBanner.setAdapter(adapter)
            loopBanner.setDelayMillis(3000)
            loopBanner.setCancelable(true)
            loopBanner.startLoop()
        }

        val indicatorLayout = holder.getView<ProgressIndicatorLayout>(R.id.loopImageContainer)
        indicatorLayout.showProgress = true

        // A null media list counts as 0 and so takes the else branch, showing the indicator with
        // zero entries.
        val size = SafeValues.intOrZero(item?.mediaList?.size)
        if (size == 1) {
            holder.setGone(R.id.loopImageContainer, true)
        } else {
            holder.setGone(R.id.loopImageContainer, false)
            indicatorLayout.setIndicatorCount(size)
        }

        if (firstBind) loopBanner.addCallback(object : LoopBanner.PageCallback {
            override fun onPageSelected(position: Int) {
                Logger2.logLocation("post image position = $position")
                val imageSize = SafeValues.intOrZero((loopBanner.getTag(R.id.postLoopView) as? PostDetailBean)?.mediaList?.size)
                // The page position is reduced by the current item's image count: position 7 with
                // 3 images lights indicator 1.
                indicatorLayout.setCurrentIndicator(position % imageSize)
            }

            override fun cancelAutoLoop() {
                indicatorLayout.stopProgress()
            }
        })
    }

    private fun onBindVideoHolder(holder: PostVideoHolder, position: Int, item: PostDetailBean?) {
        setBasicData(holder, position, item)
        if (item?.doNotRefreshMedia == true) {
            item?.doNotRefreshMedia = false
            return
        }

        val videoPlayer = holder.getView<VideoView>(R.id.videoPlayer)
        // Replaces any player recorded earlier for this position.
        videoMap.put(position, videoPlayer)
        val videoCover: ImageView = holder.getView(R.id.videoCoverImage)
        VideoViewManager.registerVideo(videoPlayer, videoCover, context)

        // Only the first media entry's URL is played and tracked.
        val fileUrl = item?.mediaList?.firstOrNull()?.mediaUrl

        TrackingFacade.getInstance().trackItemFav(
            0,
            "",
            fileUrl,
            videoViewSource
        )

        // Setup runs only when the proxied URL differs from the player's current one, so rebinding
        // the same post keeps the player, its controller and its listener counters.
        val playUrl = (CiderApplication.getSharedService().getProxyUrl(fileUrl))
        if (videoPlayer.url != playUrl) {
            // Released before the URL changes, so the old stream does not keep playing on the new
            // row.
            videoPlayer.release()
            videoPlayer.url = playUrl
            // The player starts muted and unmutes on play state 3.
            videoPlayer.setMute(true)
            videoPlayer.setLooping(true)
            val controller = PostVideoController(context)
            controller.hideMute()
            videoPlayer.setVideoController(controller)
            videoPlayer.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                // These counters exist once per listener, so each URL setup starts them at zero.
                private var startOffset = 0L
                private var userWatchTime = 0L

                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                    // On any state change, a player whose row is not playingPosition is paused, so
                    // at most the chosen row keeps playing on its own.
                    if (playingPosition != holder.bindingAdapterPosition) {
                        videoPlayer.pause()
                    }

                    when (playState) {
                        3 -> {
                            videoPlayer.setMute(false)

                            // Marks when state 3 began; states 4 and 5 measure from here.
                            startOffset = System.currentTimeMillis()
                            TrackingFacade.getInstance().trackFavoritesView(
                                0,
                                "",
                                fileUrl,
                                videoViewSource
                            )
                        }

                        4 -> {
                            // Without a prior state 3, or after state 5 has reset it, startOffset
                            // is 0 and nothing is reported.
                            if (startOffset > 0) {
                                val stayDuration = System.currentTimeMillis() - startOffset
                                // The total builds up over segments. State 3 at 0 ms and 4 at 2000
                                // ms gives 2000, so no trackItemView. State 3 again at 5000 and 4
                                // at 7000 gives 4000, over 3000, so trackItemView fires, and it
                                // fires again at each later 4 or 5.
                                userWatchTime += stayDuration
                                if (userWatchTime > 3000) {
                                    TrackingFacade.getInstance().trackItemView(
                                        0,
                                        "",
                                        fileUrl,
                                        videoViewSource
                                    )
                                }
                                // Reports only this segment's length, not the running total.
                                TrackingFacade.getInstance().trackProductLike(
                                    0,
                                    "",
                                    fileUrl,
                                    stayDuration,
                                    videoViewSource
                                )
                            }
                        }

                        5 -> {
                            if (startOffset > 0) {
                                // Same timing as state 4, but reports trackFavoriteRemoveItem.
                                val stayDuration = System.currentTimeMillis() - startOffset
                                userWatchTime += stayDuration
                                if (userWatchTime > 3000) {
                                    TrackingFacade.getInstance().trackItemView(
                                        0,
                                        "",
                                        fileUrl,
                                        videoViewSource
                                    )
                                }
                                TrackingFacade.getInstance().trackFavoriteRemoveItem(
                                    0,
                                    "",
                                    fileUrl,
                                    videoViewSource
                                )
                            }
                            // Play state 5 ends the session. Both counters return to zero, so the
                            // next play state 3 starts a fresh total. These counters belong to this
                            // row's player.
                            startOffset = 0
                            userWatchTime = 0
                        }
                    }
                    Logger2.logLocation("playState = $playState")
                }
            })
        }
    }

    /**
     * Shared by both row types; passing PostVideoHolder here requires it to be a QuickViewHolder.
     */
    private fun setBasicData(holder: QuickViewHolder, position: Int, item: PostDetailBean?) {
        val headView = holder.getView<View>(R.id.postHeadImage)
        val lp = headView.layoutParams
        // The header height is set to ImmersionBar.getStatusBarHeight(context) plus 20dp whenever
        // it differs from ImmersionBar.getStatusBarHeight(context).
        if (lp.height != com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(context)) {
            lp.height =
                com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(context) + DeviceUtils.dpToPx(20f)
            headView.layoutParams = lp
        }

        // share
        val shareEnabled = AppConfigPresenter.isUgcFeedShareEnabled()
        // The app config flag decides whether sharing shows at all; when it is off, the button and
        // count are both hidden whatever the item holds.
        if (shareEnabled) {
            holder.setVisible(R.id.shareButton, true)
            val shareCount = SafeValues.intOrZero(item?.shareCount)
            // A null or zero share count hides the number but keeps the button.
            if (shareCount > 0) {
                holder.setVisible(R.id.shareCountTxt, true)
                holder.setText(R.id.shareCountTxt, shareCount.toString())
            } else {
                holder.setVisible(R.id.shareCountTxt, false)
            }
        } else {
            holder.setVisible(R.id.shareButton, false)
            holder.setVisible(R.id.shareCountTxt, false)
        }

        val commentCount = SafeValues.intOrZero(item?.commentCount)
        // Zero or null counts show empty text instead of "0"; the like count below does the same.
        if (commentCount == 0) {
            holder.setText(R.id.commentCountTxt, "")
        } else {
            holder.setText(R.id.commentCountTxt, commentCount.toString())
        }
        val likeInfo = item?.likeInfo
        val likeCount = SafeValues.intOrZero(likeInfo?.likedCount)
        if (likeCount == 0) {
            holder.setText(R.id.likeCountTxt, "")
        } else {
            holder.setText(R.id.likeCountTxt, likeCount.toString())
        }
        if (likeInfo?.liked == true) {
            holder.setImageResource(R.id.likeIcon, R.drawable.ic_favorites_nav_selected);
        } else {
            holder.setImageResource(R.id.likeIcon, R.drawable.ic_favorites_nav_unselected);
        }
        val relateList = item?.productList
        // A null or empty product list hides the whole related strip.
        if (relateList.isNullOrEmpty()) {
            holder.setGone(R.id.relateItemContainer, true)
        } else {
            holder.setGone(R.id.relateItemContainer, false)
            val size = relateList.size
            val product1 = relateList.get(0)
            loadProductImage(holder.getView(R.id.pImage1), product1.primaryImage, 40f)
            // At most three thumbnails show, shrinking from 40 to 32 dp; four or more products
            // still show three, with the multi-item icon.
            if (size == 1) {
                holder.setGone(R.id.pImage2, true)
                holder.setGone(R.id.pImage3, true)
                holder.setImageResource(R.id.relatedNumIcon, R.drawable.ic_comm_related_1_item)
            } else {
                holder.setImageResource(R.id.relatedNumIcon, R.drawable.ic_comm_related_items)

                val product2 = relateList.get(1)
                loadProductImage(holder.getView(R.id.pImage2), product2.primaryImage, 36f)

                if (size == 2) {
                    holder.setGone(R.id.pImage2, false)
                    holder.setGone(R.id.pImage3, true)
                } else {
                    holder.setGone(R.id.pImage2, false)
                    holder.setGone(R.id.pImage3, false)
                    val product3 = relateList.get(2)
                    loadProductImage(holder.getView(R.id.pImage3), product3.primaryImage, 32f)
                }
            }
        }

        val userInfo = item?.userInfo
        ImageLoader2.loadImage(
            holder.getView(R.id.userAvatar),
            context,
            ImageUrlUtils.buildWidthRangeUrl(userInfo?.avatar, DeviceUtils.dpToPx(24f))
        )
        holder.setText(R.id.userNameTxt, userInfo?.nickname)

        // Status 1 shows defaultLines with the unfold_less icon, 2 shows every line with
        // unfold_more, and 3 shows every line with no icon; any other value, null included, is
        // measured below.
        val status = item?.descStatus
        val desc = holder.getView<TextView>(R.id.descTxt)
        holder.setText(R.id.descTxt, item?.desc)
        // The tag lets the delayed check notice that this TextView has since been rebound to
        // another item.
        desc.setTag(R.id.descTxt, item)
        when (status) {
            1 -> {
                desc.maxLines = defaultLines
                holder.setImageResource(R.id.moreIcon, R.drawable.ic_comm_unfold_less)
                holder.setGone(R.id.moreIcon, false)
            }

            2 -> {
                desc.maxLines = Int.MAX_VALUE
                holder.setImageResource(R.id.moreIcon, R.drawable.ic_comm_unfold_more)
                holder.setGone(R.id.moreIcon, false)
            }

            3 -> {
                desc.maxLines = Int.MAX_VALUE
                holder.setGone(R.id.moreIcon, true)
            }

            else -> {
                desc.maxLines = defaultLines
                // The check waits 100 ms for the text to be laid out at defaultLines; its result
                // goes into descStatus, so later binds take branch 1 or 3 without measuring again.
                desc.postDelayed({
                    // Identity comparison: if the view now shows a different item, the result
                    // would belong to the wrong post, so it is dropped.
                    if (desc.getTag(R.id.descTxt) !== item) return@postDelayed
                    val layout = desc.getLayout()
                    if (layout != null) {
                        val size = layout.getEllipsisCount(desc.lineCount - 1)
                        if (size > 0) {
                            holder.setImageResource(R.id.moreIcon, R.drawable.ic_comm_unfold_less)
                            holder.setGone(R.id.moreIcon, false)
                            item?.descStatus = 1
                        } else {
                            holder.setGone(R.id.moreIcon, true)
                            item?.descStatus = 3
                        }
                    } else {
                        holder.setGone(R.id.moreIcon, true)
                        item?.descStatus = 3
                    }
                }, 100)
            }
        }
    }

    /**
     * Only forgets the recorded players; it does not release or pause them.
     */
    fun clearViews() {
        videoMap.clear()
    }

    /**
     * Returns the player last bound at this position, or null if none has been since the last
     * clearViews.
     */
    fun getVideo(position: Int): VideoView? {
        return videoMap[position]
    }
}
