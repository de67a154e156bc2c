/*
 * Binds one home-feed video card. It loads the first product image as a cover and fills both
 * titles. When the card has a list video URL, it plays the video muted and looping through a
 * proxied URL, reporting exposure, watch time and clicks along the way. The play-state listener
 * set in bind tracks timing across play segments in the startTime and totalPlayTime fields, and
 * one state resets them. stagEventMap is read both at bind and at click time, so
 * updateStagEventMap has to run before bind for the exposure report to carry the caller's map.
 */
package com.solneno.ui.activity.main.fragment.homefragment.feedviewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder
import router.RouterManager

/**
 * Exposes the video view and cover ids through the VideoCoverHolder methods at the bottom, so code
 * working on that type can find the views.
 */
class TypeVideoHolder(val context: Context, itemView: View) :
    AbstractFeedViewHolder(itemView), VideoCoverHolder {

    /**
     * Wall-clock ms when the current play segment began. A value of 0 means no segment is open,
     * and the listener then skips time accounting.
     */
    private var startTime = 0L
    /**
     * Sum of segment lengths since the last reset. The one-off tracking call fires when this total
     * first passes 3000 ms.
     */
    private var totalPlayTime = 0L

    /**
     * Nullable: when no R.id.videoView is found, bind skips all playback and its tracking.
     */
    private val videoView: VideoView? = itemView.findViewById(R.id.videoView)
    private val coverImage: ResizeImageView = itemView.findViewById(R.id.img)
    private val titleText: TextView = itemView.findViewById(R.id.title)
    private val subTitleText: TextView = itemView.findViewById(R.id.title2)
    /**
     * Null until a bind with a non-empty URL. A later bind without one leaves the previous value,
     * and the click handler sends whatever is stored here when tapped.
     */
    private var operationInfo: OperationInfo? = null
    /**
     * Replaced by reference in updateStagEventMap and read at both exposure and click time.
     */
    private var stagEventMap = LinkedHashMap<String, String>()
    override fun bind(fragment: BaseFragment?, item: ProductListBean?, position: Int) {
        if (item == null) {
            return
        }
        val bean = item.cardValue
        // Only the first product's image is used. A missing list or entry yields a null URL, which
        // is still handed to the URL builder.
        val imageUrl = bean?.videoCardAdsProductInfoBOList?.getOrNull(0)?.productImgUrl
        // The fragment-scoped loader is used when a fragment is given; otherwise the holder's
        // context is used.
        if (fragment == null) {
            ImageLoader.loadNormalPriority(context, ImageUrlUtils.buildWidthRangeUrl(imageUrl, 0), coverImage)
        } else {
            ImageLoader.loadFragmentNormalPriority(fragment, ImageUrlUtils.buildWidthRangeUrl(imageUrl, 0), coverImage)
        }
        titleText.text = bean?.mainTitle
        subTitleText.text = bean?.subTitle
        val url = bean?.listVideoUrl
        if (url != null && url.isNotEmpty()) {
            // operationInfo is built on every bind with a URL, reported or not, so the click
            // handler passes the current item's values.
            operationInfo = OperationInfo()
            operationInfo?.operationPosition = position.toString()
            operationInfo?.operationContent = url
            operationInfo?.operationType = "homepage_list_ads_video"
            operationInfo?.operationPageTitle = "homepage"
            operationInfo?.operationTag = ""
            operationInfo?.linkUrl = ""
            // isReported is set on the item after reporting, so rebinding the same item later does
            // not send exposure again.
            if (!item.isReported) {
                TrackingFacade.getInstance().trackOperationCard(
                    operationInfo?.linkUrl,
                    operationInfo?.operationPageTitle,
                    operationInfo?.operationPosition,
                    operationInfo?.operationType,
                    operationInfo?.operationTag,
                    operationInfo?.operationContent,
                    ""
                )

                val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    item.pageName,
                    item.sectionId,
                    SafeValues.intOrZero(position).toString()
                )
                // Falls back to productName when scmId is null or empty, so an scmId of "" yields
                // productName.
                val scmId: String? =
                    if (!item.scmId.isNullOrEmpty()) item.scmId!! else item.productName
                val containerKey =
                    CompanyReportPointManager.getInstance().buildContainerKey(item.containerName, scmId)
                val businessMap = hashMapOf<String, Any>()
                businessMap["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
                CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                    cacheKey,
                    containerKey,
                    businessMap
                )
                item.isReported = true
            }
        }
        videoView?.let {
            // Only null is checked here, so an empty URL still registers and plays, unlike the
            // operationInfo branch above, which also requires a non-empty URL.
            if (url != null) {
                if (null != fragment) {
                    VideoViewManager.registerVideo(it, coverImage, fragment)
                } else {
                    VideoViewManager.registerVideo(it, coverImage, context)
                }
                TrackingFacade.getInstance().trackAddressSelect(url, "home_list_video")
                // The tag holds the position last bound to this VideoView, as a string. If a
                // recycled view last showed position 3 and is now bound to 7, it is released
                // first; if the position is the same, the player is kept.
                val lastPositon = it.tag?.toString()?.toInt()
                if (lastPositon != null) {
                    if (lastPositon != position) {
                        it.release()
                    }
                }
                it.tag = position.toString()

                val sharedService = CiderApplication.getSharedService()
                // Playback goes through the shared service's proxy URL, while every tracking call
                // keeps the raw url.
                val proxyUrl = sharedService.getProxyUrl(url)
                it.setUrl(proxyUrl)
                it.setMute(true)
                it.start()
                it.setLooping(true)
                // Set on every bind, and it captures this bind's url, so tracking names the
                // current item.
                it.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                    override fun onPlayerStateChanged(playerState: Int) {}
                    override fun onPlayStateChanged(playState: Int) {
                        when (playState) {
                            3 -> {
                                startTime = System.currentTimeMillis()
                                TrackingFacade.getInstance().trackAdView(url, "home_list_video")
                                coverImage.visibility = View.INVISIBLE
                            }
                            4 -> {
                                // Segment accounting happens only if a start was recorded. For a
                                // start at 10000 and this state at 12500, 2500 ms is added to the
                                // total and reported as the view duration.
                                if (startTime > 0) {
                                    val endTime = System.currentTimeMillis() - startTime
                                    totalPlayTime += endTime
                                    // Fires only on the segment where the running total first
                                    // passes the threshold, so it goes out once per run.
                                    if (totalPlayTime > 3 * 1000 && totalPlayTime - endTime <= 3 * 1000) {
                                        TrackingFacade.getInstance().trackCouponClick(url, "home_list_video")
                                    }
                                    TrackingFacade.getInstance().trackProductView(
                                        url,
                                        endTime,
                                        "home_list_video"
                                    )
                                }
                            }
                            5 -> {
                                // Same accounting as state 4. Both fields are then zeroed, so the
                                // next run starts a fresh total and the 3000 ms call can fire
                                // again.
                                if (startTime > 0) {
                                    val endTime = System.currentTimeMillis() - startTime
                                    totalPlayTime += endTime
                                    if (totalPlayTime > 3 * 1000 && totalPlayTime - endTime <= 3 * 1000) {
                                        TrackingFacade.getInstance().trackCouponClick(url, "home_list_video")
                                    }
                                    TrackingFacade.getInstance().trackSearchResultShow(url,"home_list_video")
                                }
                                startTime = 0L
                                totalPlayTime = 0L
                            }
                        }
                    }
                })
            }
        }
        // operationInfo and stagEventMap are read at tap time, while bean, item and position come
        // from this bind.
        itemView.setOnClickListener {
            RouterManager.getInstance().build("/cider/product_video")
                .withParcelable("card_value", bean)
                .withParcelable("operation_info_key", operationInfo)
                .withString("businessTracking", item.businessTracking)
                .navigation()
            TrackingFacade.getInstance().trackOperationBanner(
                operationInfo?.linkUrl,
                operationInfo?.operationPageTitle,
                operationInfo?.operationPosition,
                operationInfo?.operationType,
                operationInfo?.operationTag,
                operationInfo?.operationContent,
                operationInfo?.operationImage,
                false,
                ""
            )

            // Same cache and container keys as the exposure report, rebuilt here. The click is
            // reported on every tap, with no isReported check.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                item.pageName,
                item.sectionId,
                SafeValues.intOrZero(position).toString()
            )
            val scmId: String? =
                if (!item.scmId.isNullOrEmpty()) item.scmId!! else item.productName
            val containerKey =
                CompanyReportPointManager.getInstance().buildContainerKey(item.containerName, scmId)
            val businessMap = hashMapOf<String, Any>()
            businessMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                cacheKey,
                containerKey,
                businessMap
            )
            // Only for this pageName are the keys stored as session credentials.
            if (TextUtils.equals("1001419", item.pageName)) {
                SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)
            }

        }

    }

    override fun containsVideo() = true

    override fun getVideoViewResId() = R.id.videoView

    override fun getCoverResId() = R.id.img

    /**
     * Keeps the caller's map itself, not a copy, so later changes the caller makes appear in
     * reports.
     */
    fun updateStagEventMap(map: LinkedHashMap<String, String>) {
        stagEventMap = map
    }
}
