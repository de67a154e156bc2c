/*
 * Binds each slide item of an activity-page block. It logs two operation-map tracking events, then
 * shows either a still image or a looping muted VideoView. It sizes spacer views so the outer
 * edges and gaps follow the block's ExtraDataBean, and lists up to three product covers in a
 * nested SlideContentProductAdapter. Because rows are recycled, each bind tags the VideoView with
 * its position and releases a player bound to another position. A per-bind state listener measures
 * watch time for TrackingFacade, and tapping a product stores the slide's products in SessionState
 * before routing to the component product list.
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.DeviceUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade
import com.solneno.R
import com.solneno.ui.activity.activities.VideoViewCache
import com.solneno.ui.activity.activities.control.SlideVideoController
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.PersonalProductInfoBean
import com.solneno.videoplayer.player.VideoView
import router.RouterManager

class SlideContentAdapter(
    private val extraData: ItemListBean.ExtraDataBean?,
    private val itemList: ItemListBean?,
    private val blockIndex: Int
) : BaseQuickAdapter<CollectionItemsBean, QuickViewHolder>() {
    
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CollectionItemsBean?) {
        // Two events are sent per slide, told apart by the last segment of the position key. For
        // blockIndex 2 and position 3 the keys are "2-3-0", sent with the link and image URLs, and
        // "2-3-1", sent with those left empty.
        TrackingFacade.getInstance().trackOperationMap(
            item?.linkUrl, "activity_page_${SessionState.getInstance().lastCategoryId}", "${blockIndex}-${position}-0", "activity_page_${item?.slideContentPopupTitle}",
            "", item?.showUrl, SessionState.getInstance().lastCategoryId
        )
        TrackingFacade.getInstance().trackOperationMap(
            "", "activity_page_${SessionState.getInstance().lastCategoryId}", "${blockIndex}-${position}-1", "activity_page_${item?.slideContentPopupTitle}",
            "", "", SessionState.getInstance().lastCategoryId
        )
       
        // Bind image or video
        val image = holder.getView<ImageView>(R.id.ivActivitySlideContent)
        val videoView = holder.getView<VideoView>(R.id.videoView)
        
        // A non-empty videoLinkUrl selects the video path. The image is still loaded, from
        // videoCoverLinkUrl when present or else from showUrl, so it can stand in until playback
        // begins.
        if (item?.videoLinkUrl.isNullOrEmpty().not()) {
            if (item?.videoCoverLinkUrl.isNullOrEmpty()) {
                    ImageLoader.loadSimple(context, item?.showUrl, image)
                } else {
                    ImageLoader.loadSimple(context, item?.videoCoverLinkUrl, image)
                }
            
            // Video
            holder.setGone(R.id.videoView, false)
            VideoViewManager.registerVideo(videoView, image, context)
            TrackingFacade.getInstance().trackItemClick(item?.videoLinkUrl, "home_list_video")

            // The tag holds the position this VideoView was last bound to, stored as a string so
            // toString().toInt() reads it back. If a recycled view arrives tagged "4" while
            // position 1 is being bound, its old player is released first.
            val preTag = videoView.tag
            if (preTag != null && preTag.toString().toInt() != position) {
                videoView.release()
            }
            videoView.tag = position.toString()
            
            val isAutoPlay = SafeValues.intOrZero(item?.videoAutoPlay)
            val videoCoverUrl = if (item?.videoCoverLinkUrl.isNullOrEmpty()) {
                item?.showUrl
            } else {
                item?.videoCoverLinkUrl
            }
            val controlView = SlideVideoController(context)
            videoView.setVideoController(controlView)
            // URLs ending in .m3u8, in any letter case, go to the player unchanged. Every other
            // URL is replaced by the shared service's proxy URL.
            val videoLinkUrl = CiderApplication.getSharedService().getProxyUrl(item?.videoLinkUrl)
            if (item?.videoLinkUrl?.endsWith(".m3u8", true) == true) {
                videoView.setUrl(item.videoLinkUrl)
            } else {
                videoView.setUrl(videoLinkUrl)
            }
            // Playback always starts muted. videoMuteIcon only decides whether the controller
            // shows the mute control, and only the value 1 shows it.
            videoView.setMute(true)
            if (item?.videoMuteIcon == 1) {
                controlView.setMuteVisible(true)
            } else {
                controlView.setMuteVisible(false)
            }
            // Any non-zero videoAutoPlay starts playback and leaves the image visible until the
            // playing state hides it. A missing or zero value hides the image and lets the
            // controller show the cover URL instead.
            if (isAutoPlay != 0) {
                videoView.start()
                image.visibility = View.VISIBLE
            } else {
                image.visibility = View.INVISIBLE
                controlView.showCover(videoCoverUrl)
            }
            // The view is registered under blockIndex rather than position, so all slides of one
            // block use the same key.
            VideoViewCache.putVideoView(blockIndex, videoView)
            videoView.setLooping(true)
            val videoLinkUrlFinal = item?.videoLinkUrl
            // playStartTime and playedDuration belong to this listener, so each bind starts
            // counting from zero. playedDuration adds up every played segment until completion
            // resets both.
            videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                private var playStartTime = 0L
                private var playedDuration = 0L

                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        // playback completed
                        5 -> {
                           
                            // playStartTime stays 0 until a playing state is seen after the last
                            // reset, and then no duration is reported.
                            if (playStartTime > 0) {
                                val endTime = System.currentTimeMillis()
                                playedDuration += endTime - playStartTime
                                if (playedDuration > 3000) {
                                    TrackingFacade.getInstance().trackCouponClick(videoLinkUrlFinal, "home_list_video")
                                }
                                TrackingFacade.getInstance().trackSearchResultShow(videoLinkUrlFinal, "home_list_video")
                            }
                            playStartTime = 0L
                            playedDuration = 0L
                        }
                        // paused
                        4 -> {
                            if (playStartTime > 0) {
                                val endTime = System.currentTimeMillis()
                                // Segments accumulate. Playing 2000 ms then pausing gives 2000,
                                // which is below the 3-second threshold. Playing 1500 ms more then
                                // pausing gives 3500, which passes 3000 and fires
                                // trackCouponClick. It fires again on each later pause, because
                                // the total is not reset here.
                                playedDuration += endTime - playStartTime
                                if (playedDuration > 3000) {
                                    TrackingFacade.getInstance().trackCouponClick(videoLinkUrlFinal, "home_list_video")
                                }
                                // Unlike the running total, this reports only the segment since
                                // the latest play start.
                                TrackingFacade.getInstance().trackProductView(videoLinkUrlFinal, endTime - playStartTime, "home_list_video")
                            }
                        }
                        // playing
                        3 -> {
                            // Marks the start of a segment and hides the image, which the autoplay
                            // branch left visible over the video.
                            playStartTime = System.currentTimeMillis()
                            TrackingFacade.getInstance().trackAdView(videoLinkUrlFinal, "home_list_video")
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            })
        } else {
            // With no video, any player left on a recycled row is released and hidden, so only the
            // image shows.
            videoView.release()
            videoView.visibility = View.GONE
            image.visibility = View.VISIBLE
            ImageLoader.loadSimple(context, item?.showUrl, image)
        }

        // Bind padding
        val paddingLeft = holder.getView<View>(R.id.vActivitySlideContentPaddingLeft)
        val paddingRight = holder.getView<View>(R.id.vActivitySlideContentPaddingRight)

        val layoutParamLeft = paddingLeft.layoutParams
        // The first slide gets the block's outer left padding and every other slide gets the inner
        // gap, converted from dp with a missing value giving 0. With three slides, position 0 uses
        // paddingLeft and positions 1 and 2 use horizontalInnerPadding.
        if (position == 0) {
            layoutParamLeft.width = DeviceUtils.dpToPx(SafeValues.floatOrZero(extraData?.paddingLeft))
        } else {
            layoutParamLeft.width = DeviceUtils.dpToPx(SafeValues.floatOrZero(extraData?.horizontalInnerPadding))
        }
        paddingLeft.layoutParams = layoutParamLeft

        // Only the last slide shows a right spacer, sized from paddingRight. A single-slide list
        // gets both outer paddings on position 0.
        if (position == itemCount - 1) {
            val layoutParamRight = paddingRight.layoutParams
            layoutParamRight.width = DeviceUtils.dpToPx(SafeValues.floatOrZero(extraData?.paddingRight))
            paddingRight.layoutParams = layoutParamRight
            holder.setGone(R.id.vActivitySlideContentPaddingRight, false)
        } else {
            holder.setGone(R.id.vActivitySlideContentPaddingRight, true)
        }
        
        // Bind product list
        val componentProductInfoList = item?.componentProductInfoList
        // The index check keeps indices 0 to 2, so at most three products are shown. Later entries
        // are still visited but not added.
        val list = ArrayList<PersonalProductInfoBean>()
        componentProductInfoList?.forEachIndexed { index, personalProductInfoBean ->
            if (index <= 2) {
                list.add(personalProductInfoBean)
                if (index == 2) {
                    return@forEachIndexed
                }
            }
        }
        // An empty or missing product list hides the whole product section.
        if (list.isNotEmpty()) {
            holder.setGone(R.id.llActivitySlideContentProduct, false)
            val productRecyclerView = holder.getView<RecyclerView>(R.id.rvActivitySlideContentProduct)
            // A recycled row keeps its product adapter and has its list and click listener replaced.
            if (productRecyclerView.adapter != null) {
                (productRecyclerView.adapter as SlideContentProductAdapter).submitList(list)
            } else {
                val adapter = SlideContentProductAdapter()
                adapter.submitList(list)
                productRecyclerView.adapter = adapter
            }
            (productRecyclerView.adapter as SlideContentProductAdapter).setOnItemClickListener { _, _, _ ->
                SessionState.getInstance().personalProducts = componentProductInfoList
                // Opens the component product list with a slide-in from the bottom. It passes the
                // slide's popup title, a fixed page id, this block's id made non-null, and page 1.
                RouterManager.getInstance()
                    .build("/cider/componentProductList")
                    .withTransition(com.solneno.R.anim.coupon_activity_slide_in_from_bottom, com.solneno.R.anim.scale_down_fade_out)
                    .withString("combination_title", item?.slideContentPopupTitle)
                    .withString("listTitle", "")
                    .withInt("listType", 0)
                    .withString("pageId", "eEmZzM")
                    .withString("blockingId", SafeValues.nonNullString(itemList?.blockId))
                    .withInt("page", 1)
                    .navigation()
            }
        } else {
            holder.setGone(R.id.llActivitySlideContentProduct, true)
        }
    }
    
    /**
     * All view types share one layout, which must contain every view id read in onBindViewHolder.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_item_activity_slide_content, parent)
    }
}
