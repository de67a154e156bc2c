/*
 * Binds a video cell from only the first collection item of an ItemListBean. It sizes and loads
 * the cover image, then sets up the VideoView with a TiledVideoController only when the view's
 * current URL differs from the one this item needs. Exposure is reported once per bean through its
 * hasExposured flag; taps go through onVideoClick, and zoom taps go through openTiledVideo. A
 * state listener created per setup times playback between play state 3 and states 4 and 5. When
 * the time it has added up passes 3000 ms, it sends one extra report. eventInfo and pageScmCode
 * feed both the exposure and the click reports.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import router.RouterManager
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.floatOrZero
import app.util.intOrZero
import app.util.nonNull
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.activities.VideoViewCache
import com.solneno.ui.activity.activities.control.TiledVideoController
import com.solneno.ui.activity.activities.holder.Type23TiledVideoHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 平铺视频适配器，用于 RecyclerView 的视频列表展示。
 *
 * 支持：
 *  - m3u8 / mp4 格式视频播放
 *  - 自动播放（根据 videoAutoPlay 控制）
 *  - 封面图加载（videoCoverLinkUrl）
 *  - 曝光、点击及播放时长埋点（累计播放超过 3 秒时上报）
 */
class TiledVideoAdapter2 : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type23TiledVideoHolder> {

    /**
     * Set in onCreate and read by bindVideo and onVideoClick, so onCreate must run before any
     * bind.
     */
    private lateinit var mContext: Context

    var eventInfo: LinkedHashMap<String, String>? = null
    /**
     * First argument to buildContainerKey in both the exposure and the click reports.
     */
    var pageScmCode: String = ""

    override fun onBind(holder: Type23TiledVideoHolder, position: Int, item: ItemListBean?) {
        bindVideo(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type23TiledVideoHolder {
        mContext = context
        return Type23TiledVideoHolder(R.layout.item_home27_two_column_video, parent)
    }

    // ========== 私有方法 ==========

    private fun bindVideo(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        // Unlike the fallback, an existing extraData is used unchanged here; the fallback only
        // sets 12 on each side.
        val extraData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
        }

        ItemPaddingHelper.applyPadding(mContext, holder.itemView, extraData)
        val imgCover = holder.getView<ResizeImageView>(R.id.img_video_cover)
        val videoView = holder.getView<VideoView>(R.id.video_view)

        videoView.setScreenScaleType(5)

        // Only the first collection item drives this cell. An empty list yields null here.
        val collectionItem = item?.collectionItems?.firstOrNull()
        val videoScale = collectionItem?.videoScale

        // Custom height is measured against the width left after the horizontal padding: if dpToPx
        // gives 72 px for 24 dp and 600 px for 200 dp on a 1080 px screen, the ratio is 600/1008 ≈
        // 0.595.
        if (collectionItem?.videoCustomScale == 1) {
            val w = ScreenUtils.screenWidth(mContext)
            val availableWidth = w - ScreenUtils.dpToPx(mContext, extraData.paddingLeft + extraData.paddingRight)
            imgCover.ratio = ScreenUtils.dpToPx(mContext, collectionItem.videoHigh.floatOrZero()) / availableWidth
        } else if (!videoScale.isNullOrEmpty() && videoScale.contains(":")) {
            // "16:9" splits into 16 and 9, giving the ratio 9/16 = 0.5625; if either part reads as
            // zero, the ratio falls back to 0.66.
            val (w, h) = videoScale.nonNull().split(":")
            val wVal = w.toFloatOrNull().floatOrZero()
            val hVal = h.toFloatOrNull().floatOrZero()
            imgCover.ratio = if (wVal == 0f || hVal == 0f) 0.66f else hVal / wVal
        } else {
            // Height over width, so a width of 750 and a height of 1000 give about 1.333.
            imgCover.ratio = collectionItem?.height.floatOrZero() / collectionItem?.width.floatOrZero()
        }

        // 加载封面图
        val coverUrl = collectionItem?.videoCoverLinkUrl
        // The cover is loaded whether or not the item has a video URL.
        ImageLoader.loadSimple(
            mContext, ImageUrlUtils.buildResizedUrl(coverUrl, 1), imgCover
        )

        videoView.apply {
            setPlayerBackgroundColor(0)
            val itemList = item
            val urlTemp = collectionItem?.videoLinkUrl
            if (!urlTemp.isNullOrEmpty()) {
                videoView.visibility = View.VISIBLE
                // Registration repeats on every bind that has a URL, including binds where the
                // setup below is skipped.
                VideoViewManager.registerVideo(videoView, imgCover, mContext)
                TrackingFacade.getInstance().trackAddressSelect(urlTemp, "activity_tiled_video")
                val currentPlayUrl = videoView.url
                // The proxy URL is computed for every format but used only for URLs that don't end
                // in .m3u8.
                val m3u8Url = CiderApplication.getSharedService().getProxyUrl(urlTemp)
                var shouldSetUrl = false
                // The current URL is compared with the value each branch below passes to setUrl:
                // the raw URL for m3u8 and the proxy URL otherwise. When they match, the whole
                // setup is skipped, and the controller and listener from the earlier bind stay in
                // place.
                if (currentPlayUrl.isNullOrEmpty()) {
                    shouldSetUrl = true
                } else {
                    if (urlTemp.nonNull().endsWith(".m3u8", ignoreCase = true)){
                        if (currentPlayUrl != urlTemp) {
                            videoView.reset()
                            shouldSetUrl = true
                        }
                    } else {
                        if (currentPlayUrl != m3u8Url) {
                            videoView.reset()
                            shouldSetUrl = true
                        }
                    }
                }
                // Both !! hold here, because a non-empty urlTemp can only come from a non-null
                // collectionItem, which itself needs a non-null item. The flag lives on the bean,
                // so rebinding the same bean does not report again.
                if (!itemList!!.hasExposured) {
                    itemList.hasExposured = true
                    // The index is fixed at "1" because only the first collection item is shown.
                    val key = CompanyReportPointManager.getInstance().buildCacheKey(
                        "eEmZzM",
                        itemList.blockId,
                        "1"
                    )
                    val container =
                        CompanyReportPointManager.getInstance()
                            .buildContainerKey(
                                pageScmCode,
                                collectionItem!!.scmId,
                            )
                    val hashMap = HashMap<String, Any>()
                    hashMap["stagEventInfo"] =
                        CompanyReportPointManager.getInstance()
                            .buildStrategyString(eventInfo)
                    CompanyReportPointManager.getInstance()
                        .reportOperationPositionExposure(
                            key, container, hashMap
                        )

                    // The position puts the collection sort first here. The content is showUrl
                    // when that is non-empty, otherwise mainTitle, or "" when that is null.
                    TrackingFacade.getInstance().trackOperationMap(
                        collectionItem.linkUrl,
                        "activity_page_" + SessionState.getInstance().lastCategoryId,
                        "${collectionItem.sort}-${itemList.sort}",
                        "activity_page_${itemList.title}",
                        itemList.businessType,
                        if (TextUtils.isEmpty(collectionItem.showUrl)) collectionItem.mainTitle
                                ?: "" else collectionItem.showUrl,
                        SessionState.getInstance().lastCategoryId,

                        )
                }
                if (shouldSetUrl) {

                    // A value of zero means the cover is shown instead of playback starting.
                    val videoAutoPlay = collectionItem!!.videoAutoPlay.intOrZero()

                    // Falls back to showUrl when there is no dedicated cover URL.
                    var coverImg: String?
                    if (!collectionItem.videoCoverLinkUrl.isNullOrEmpty()) {
                        coverImg = collectionItem.videoCoverLinkUrl
                    } else {
                        coverImg = collectionItem.showUrl
                    }
                    val controller = TiledVideoController(mContext).apply {
                        // Controls are hidden when videoShowControl is 0; the click callback sends
                        // the tapped view to onVideoClick.
                        setHideControl(collectionItem.videoShowControl.intOrZero() == 0) {
                            onVideoClick(
                                collectionItem,
                                this@TiledVideoAdapter2,
                                itemList,
                                it,
                            )
                        }
                    }
                    videoView.setVideoController(controller)
                    // m3u8 sources are played from the raw URL and do not loop; every other source
                    // plays through the proxy URL, is marked as mp4 and loops.
                    if (urlTemp.nonNull().endsWith(".m3u8", ignoreCase = true)) {
                        videoView.setUrl(urlTemp)
                        controller.setVideoIsMp4(false)
                    } else {
                        videoView.setUrl(m3u8Url)
                        controller.setVideoIsMp4(true)
                        videoView.setLooping(true)
                    }

                    // Zoom receives the raw URL, not the proxy URL.
                    val playUrl = urlTemp
                    val cover = coverImg
                    controller.setOnZoomClickListener {
                        onZoomClick(
                            this@TiledVideoAdapter2,
                            playUrl,
                            cover,
                        )
                    }

                    // Playback always starts muted; the mute icon appears only when videoMuteIcon
                    // is 1.
                    videoView.setMute(true)
                    if (collectionItem.videoMuteIcon == 1) {
                        controller.setMuteIconVisible(true)
                    } else {
                        controller.setMuteIconVisible(false)
                    }

                    // With autoplay, the cover stays visible until play state 3 hides it. Without
                    // autoplay, the cover view is hidden and the controller is given coverImg to
                    // show instead.
                    if (videoAutoPlay != 0) {
                        videoView.start()
                        imgCover.visibility = View.VISIBLE
                    } else {
                        imgCover.visibility = View.INVISIBLE
                        controller.showCover(coverImg)
                    }

                    // The blurred-style background loads videoCoverLinkUrl directly, not the
                    // showUrl fallback.
                    if (collectionItem.videoBgTransparent == 0) {
                        val bgImageView = ImageView(mContext).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                        videoView.setPlayerBackgroundView(bgImageView)

                        ImageLoader.loadWithIntTransform(mContext, collectionItem.videoCoverLinkUrl, bgImageView, 80)
                    } else {
                        videoView.setPlayerBackgroundColor(Color.TRANSPARENT)
                    }

                    // Cached under the adapter position, so a later bind at the same position
                    // replaces the entry.
                    VideoViewCache.putVideoView(position, videoView)

                    videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
                        // The timers belong to this listener alone, so each new setup starts
                        // counting from zero.
                        private var playStartTime = 0L
                        private var totalPlayTime = 0L

                        override fun onPlayerStateChanged(playerState: Int) {}

                        override fun onPlayStateChanged(playState: Int) {
                            when (playState) {
                                // 播放完成
                                5 -> {
                                    // Completion adds the last stretch of play. For example, 2000
                                    // ms of play, a pause, a resume and then 1500 ms more give
                                    // 3500 ms, which passes 3000 ms and sends the extra report.
                                    // Both timers are then cleared.
                                    if (playStartTime > 0) {
                                        val playTime = System.currentTimeMillis() - playStartTime
                                        totalPlayTime += playTime

                                        if (totalPlayTime > 3000L) {
                                            TrackingFacade.getInstance().trackCouponClick(
                                                urlTemp,
                                                "activity_tiled_video"
                                            )
                                        }
                                        TrackingFacade.getInstance().trackSearchResultShow(
                                            urlTemp,
                                            "activity_tiled_video",
                                        )
                                    }
                                    playStartTime = 0
                                    totalPlayTime = 0
                                }
                                // 播放中
                                3 -> {
                                    // Each entry into playing restarts the timer for the current
                                    // stretch and hides the cover.
                                    playStartTime = System.currentTimeMillis()
                                    TrackingFacade.getInstance()
                                        .trackAdView(urlTemp, "activity_tiled_video")
                                    imgCover.visibility = View.INVISIBLE
                                }
                                // 暂停
                                4 -> {
                                    // Pause adds the current stretch to the total but reports only
                                    // that stretch as playTime. The over-3000 ms check runs again
                                    // on each pause.
                                    if (playStartTime > 0) {
                                        val playTime = System.currentTimeMillis() - playStartTime
                                        totalPlayTime += playTime

                                        if (totalPlayTime > 3000L) {
                                            TrackingFacade.getInstance().trackCouponClick(
                                                urlTemp,
                                                "activity_tiled_video"
                                            )
                                        }
                                        TrackingFacade.getInstance().trackProductView(
                                            urlTemp,
                                            playTime,
                                            "activity_tiled_video"
                                        )
                                    }
                                }
                            }
                        }
                    })
                }
            } else {
                // Without a URL, the view is reset and hidden so a recycled holder does not keep
                // its old video.
                videoView.reset()
                videoView.visibility = View.GONE
            }
        }
    }

    /**
     * Navigation happens only for a non-empty linkUrl, but both click reports are always sent.
     */
    private fun onVideoClick(
        collectionItem: CollectionItemsBean,
        adapter: TiledVideoAdapter2,
        itemList: ItemListBean,
        v: View,
    ) {
        val linkUrl = collectionItem.linkUrl
        if (!linkUrl.isNullOrEmpty()) {
            UrlRouter.getInstance().dispatch(adapter.mContext, collectionItem.linkUrl)
        }
        val operationInfo = OperationInfo(
            "",
            collectionItem.linkUrl,
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            "${collectionItem.sort}-${itemList.sort}",
            "activity_page_${itemList.title}",
            itemList.businessType,
            collectionItem.mainTitle ?: "",
            collectionItem.showUrl
        )

        operationInfo.listSource = "activity_page-${SessionState.getInstance().lastCategoryId};activity_${itemList.id};${itemList.sort}-${itemList.sort}"
        // As in exposure, the index is "1", matching the single item this cell shows.
        val key = CompanyReportPointManager.getInstance().buildCacheKey(
            "eEmZzM",
            itemList.blockId,
            "1"
        )
        val container =
            CompanyReportPointManager.getInstance()
                .buildContainerKey(adapter.pageScmCode, collectionItem.scmId)
        val hashMap = HashMap<String, Any>()
        hashMap["stagEventInfo"] = CompanyReportPointManager.getInstance()
            .buildStrategyString(adapter.eventInfo)
        CompanyReportPointManager.getInstance()
            .reportOperationPositionClickScm(key, container, hashMap)
        TrackingFacade.getInstance().trackShareEvent(
            collectionItem.linkUrl,
            operationInfo.operationPageTitle,
            operationInfo.operationPosition,
            operationInfo.operationType,
            operationInfo.operationTag,
            operationInfo.operationContent,
            operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    /**
     * Null values become non-null strings before routing.
     */
    private fun onZoomClick(adapter: TiledVideoAdapter2, url: String?, cover: String?) {
        adapter.openTiledVideo(url.nonNull(), cover.nonNull())
    }

    /**
     * Opens the route with the video URL and cover URL as string extras.
     */
    fun openTiledVideo(videoUrl: String, videoCover: String) {
        RouterManager.getInstance().build("/cider/tiled_video")
            .withString("video_url", videoUrl)
            .withString("video_cover", videoCover)
            .navigation()
    }
}
