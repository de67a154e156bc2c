/*
 * Binds a full-width tiled video row: it pads the row, sizes and loads a cover image from the
 * first collection item, and plays that item's video muted and looping in a VideoView. Exposure
 * analytics are sent once per bean. A click routes the item's link through UrlRouter and sends
 * click analytics, and a state listener on the player turns play, pause and completion into
 * viewing-time events. withExtraInfo supplies the container and strategy map that both the
 * exposure and click reports read, so it should be called before rows are bound. onCreate stores
 * the Context that binding, navigation and player registration use.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.activities.holder.Type23TiledVideoHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.RepeatController
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.videoplayer.player.VideoView
import com.solneno.widget.ResizeImageView
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper

/**
 * 平铺单大图视频窗口
 */
class TiledVideoAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type23TiledVideoHolder> {

    /**
     * Assigned in onCreate. bindVideo and openLink both depend on it, so a bind before onCreate
     * would throw.
     */
    private lateinit var context: Context
    /**
     * Set by withExtraInfo and turned into the stagEventInfo parameter of the exposure and click
     * reports; it stays null until then.
     */
    protected var extraInfo: LinkedHashMap<String, String>? = null
    /**
     * Container key prefix passed to buildContainerKey in both reports; it stays empty unless
     * withExtraInfo sets it.
     */
    protected var container: String = ""

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type23TiledVideoHolder {
        this.context = context
        return Type23TiledVideoHolder(R.layout.item_tiled_video, parent)
    }

    override fun onBind(holder: Type23TiledVideoHolder, position: Int, bean: ItemListBean?) {
        bindVideo(holder, position, bean)
    }

    private fun bindVideo(holder: QuickViewHolder, position: Int, bean: ItemListBean?) {
        var localBean = bean
        var extraData = localBean?.extraData
        // Rows without extraData get a default padding of 12 on the left and right before padding
        // is applied.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
        }
        ItemPaddingHelper.applyPadding(context, holder.itemView, extraData)
        val imageView = holder.getView<ResizeImageView>(R.id.iv_image)
        val videoView = holder.getView<VideoView>(R.id.video_view)
        // Only the first collection item is shown. An empty list yields null.
        val collectionItemsBean = localBean?.collectionItems?.getOrNull(0)
        // The aspect ratio is height over width, so 400 / 750 gives about 0.533 for the cover
        // image.
        val scale = SafeValues.toSafeFloat(collectionItemsBean?.height) /
                SafeValues.toSafeFloat(collectionItemsBean?.width)
        imageView.setRatio(scale)
        val url = collectionItemsBean?.videoCoverLinkUrl
        val optimizedUrl: String? = ImageUrlUtils.buildResizedUrl(url, 1)
        ImageLoader.loadSimple(context, optimizedUrl, imageView)
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT)

        // The listener captures this bind's item and bean, so a recycled holder opens the item
        // from its latest bind.
        holder.itemView.setOnClickListener { v ->
            openLink(collectionItemsBean, bean, v)
        }

        // hasExposured makes the exposure report fire once per bean across rebinds. A null bean
        // has no flag, so it reports on every bind.
        if (localBean == null || !localBean.hasExposured) {
            if (localBean != null) {
                localBean.hasExposured = true
            }
            val pointKey: String? = CompanyReportPointManager.getInstance().buildCacheKey(
                "eEmZzM",
                localBean?.blockId, "1"
            )
            //平铺大图视频
            val value: String? = CompanyReportPointManager.getInstance().buildContainerKey(
                container,
                collectionItemsBean?.scmId
            )
            val param: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            param.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(extraInfo)
            )
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                pointKey,
                value,
                param
            )
            // The position is the bean's sort twice, so 3 gives "3-3". The content is showUrl when
            // it is non-empty, else the item's mainTitle, or an empty string.
            AnalyticsTracker.getInstance().trackOperationMap(
                collectionItemsBean?.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                localBean?.sort.toString() + "-" + localBean?.sort,
                "activity_page_" + localBean?.title,
                localBean?.businessType,
                if (TextUtils.isEmpty(collectionItemsBean?.showUrl)) (if (collectionItemsBean != null) collectionItemsBean.mainTitle ?: ""
                else "") else collectionItemsBean?.showUrl,
                SessionState.getInstance().lastCategoryId
            )
        }

        val linkUrl = collectionItemsBean?.videoLinkUrl
        // Returning here skips player registration, tracking and the state listener for rows
        // without a video.
        if (linkUrl == null || linkUrl.length == 0) {
            // 无视频地址时释放播放器并隐藏
            videoView.release()
            videoView.setVisibility(View.GONE)
            return
        }
        videoView.setVisibility(View.VISIBLE)
        VideoViewManager.registerVideo(videoView, imageView, this.context)
        AnalyticsTracker.getInstance().trackAddressSelect(
            linkUrl,
            "activity_hero_video"
        )
        // The view's current URL is compared with what this bind would play: the raw link for
        // .m3u8, the proxy URL otherwise. A match returns early, so rebinding the same video keeps
        // it playing and keeps its existing listener and timers, while a different URL releases
        // the old playback first.
        val currentUrl = videoView.getUrl()
        val proxyUrl = CiderApplication.getProxy().getProxyUrl(linkUrl)
        if(linkUrl.endsWith(".m3u8", ignoreCase = true)) {
            // HLS 不需要代理，地址未变时保持当前播放
            val playerUrl = linkUrl
            if (currentUrl != null && currentUrl.length != 0) {
                if (currentUrl == playerUrl) {
                    return
                }
                videoView.release()
            }
        } else {
            // 其他地址使用代理地址，地址未变时保持当前播放
            if (currentUrl != null && currentUrl.length != 0) {
                if (currentUrl == proxyUrl) {
                    return
                }
                videoView.release()
            }
        }
        //对URL进行判断是不是结尾是.m3u8，如果是流媒体的使用原linkUrl进行播放，反之走代理
        if (linkUrl.endsWith(".m3u8",true)) {
            videoView.setUrl(linkUrl)
            //流媒体地址需要重新更换播放模型，传入循环controller
            val repeatController = RepeatController(videoView.getContext())
            // Only the HLS branch swaps in a RepeatController; proxied links keep whatever
            // controller the view already has.
            videoView.setVideoController(repeatController)
        } else {
            videoView.setUrl(proxyUrl)
        }
        videoView.setMute(true)
        videoView.setScreenScaleType(5)
        videoView.start()
        videoView.setLooping(true)
        // videoUrl is the raw link, not the proxy URL, so all playback events are keyed by the
        // original address.
        val videoUrl = linkUrl
        videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            // Each bound video view's listener keeps its own play timers.
            private var playStartTime: Long = 0
            private var watchedDuration: Long = 0
            private var effectivePlayReported = false

            override fun onPlayerStateChanged(playerState: Int) {}

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // 播放中
                    3 -> {
                        // Each start or resume opens a new timed segment that the next pause or
                        // completion closes.
                        playStartTime = System.currentTimeMillis()
                        AnalyticsTracker.getInstance().trackAdView(
                            videoUrl,
                            "activity_hero_video"
                        )
                    }

                    // 暂停
                    4 -> {
                        // On pause the segment is added to the total. Once the total passes 3000
                        // ms, the event fires once per loop. For example, 2000 then 1500 gives
                        // 3500, which fires.
                        if (playStartTime > 0) {
                            val duration = System.currentTimeMillis() - playStartTime
                            watchedDuration += duration
                            if (watchedDuration > 3000 && !effectivePlayReported) { // 超过3秒
                                AnalyticsTracker.getInstance().trackCouponClick(
                                    videoUrl,
                                    "activity_hero_video"
                                )
                                effectivePlayReported = true
                            }
                            // Every pause reports that segment's length in ms, whether or not the
                            // 3000 ms event has already fired.
                            AnalyticsTracker.getInstance().trackProductView(
                                videoUrl, duration,
                                "activity_hero_video"
                            )
                        }
                    }

                    // 播放完成
                    5 -> {
                        if (playStartTime > 0) {
                            val duration = System.currentTimeMillis() - playStartTime
                            watchedDuration += duration
                            // Completion adds the final segment: 2000 ms from earlier pauses plus
                            // a 1500 ms last segment makes 3500, which fires the 3000 ms event if
                            // a pause has not already fired it.
                            if (watchedDuration > 3000 && !effectivePlayReported) { // 超过3秒
                                AnalyticsTracker.getInstance().trackCouponClick(
                                    videoUrl,
                                    "activity_hero_video"
                                )
                            }
                            AnalyticsTracker.getInstance().trackSearchResultShow(
                                videoUrl,
                                "activity_hero_video"
                            )
                        }
                        // All counters reset on completion, so each loop of the video starts its
                        // own 3000 ms check from zero.
                        playStartTime = 0
                        watchedDuration = 0
                        effectivePlayReported = false
                    }
                }
            }
        })
    }

    private fun openLink(itemsBean: CollectionItemsBean?, pBean: ItemListBean?, v: View) {
        // Navigation happens first. The click is then reported with a cache key and container key
        // built the same way as in the exposure report.
        UrlRouter.getInstance().dispatch(
            context,
            itemsBean?.linkUrl
        )

        // 运营位点击事件加点
        val info = OperationInfo(
            "",
            itemsBean?.linkUrl,
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            itemsBean?.sort.toString() + "-" + pBean?.sort,
            "activity_page_" + pBean?.title,
            pBean?.businessType,
            itemsBean?.mainTitle ?: "",
            itemsBean?.showUrl
        )
        // The parts are joined with semicolons: category 12, bean id 5 and sort 3 give
        // "activity_page-12;activity_5;3-3". A null bean puts "null" in those places through
        // string concatenation.
        info.listSource =
            "activity_page-" + SessionState.getInstance().lastCategoryId + ";" +
                    "activity_" + pBean?.id + ";" +
                    pBean?.sort.toString() + "-" + pBean?.sort
        var pointKey: String? = CompanyReportPointManager.getInstance().buildCacheKey(
            "eEmZzM",
            pBean?.blockId, "1"
        )
        //平铺大图视频
        val value: String? =
            CompanyReportPointManager.getInstance().buildContainerKey(
                container,
                itemsBean?.scmId
            )
        val param = HashMap<String?, Any?>()
        param["stagEventInfo"] =
            CompanyReportPointManager.getInstance().buildStrategyString(extraInfo)
        CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
            pointKey,
            value,
            param
        )

        // The share event reuses the OperationInfo fields, whose position is the item sort
        // followed by the bean sort, for example "1-3".
        AnalyticsTracker.getInstance().trackShareEvent(
            itemsBean?.linkUrl,
            info.operationPageTitle,
            info.operationPosition,
            info.operationType,
            info.operationTag,
            info.operationContent,
            info.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    /**
     * Stores the report settings and returns this adapter, so the call can be chained where the
     * adapter is created.
     */
    fun withExtraInfo(
        info: LinkedHashMap<String, String>?,
        container1: String
    ): TiledVideoAdapter {
        this.extraInfo = info
        this.container = container1
        return this
    }
}
