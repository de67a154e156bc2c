/*
 * Binds a home-feed card that shows one advertisement image with a main title and subtitle, taken
 * from the first entry of cardValue.cardAdsImgs. It reports exposure once per feed object and
 * reports clicks. bind sizes the image by the ratio of card height to ad image width, loads it at
 * half the screen width, and installs a click listener only when an image entry exists. The
 * listener calls the companion onItemClick, which reads the holder's sourcePage, sourceModule and
 * operationTag from the latest bind, rewrites the feed's businessTracking, sends the tracking
 * events and finally passes the entry's link to UrlRouter.
 */
package com.solneno.ui.activity.main.fragment.homefragment.feedviewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.route.UrlUtils
import app.router.UrlRouter
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.ResizeImageView

class FeedTypeImageHolder(context: Context, holderView: View) : AbstractFeedViewHolder(holderView) {

    private val image: ResizeImageView
    private val mainTitle: TextView
    private val subTitle: TextView

    private val context: Context = context
    private val holderView: View = holderView

    private var fragment: BaseFragment? = null
    private var sourcePage: String? = null
    private var sourceModule: String? = null
    private var operationTag: String? = null
    private var operationInfo: OperationInfo? = null

    init {
        image = holderView.findViewById<View>(R.id.iv_image_type_one) as ResizeImageView
        mainTitle = holderView.findViewById<View>(R.id.tv_cardtext_mainTitle_one) as TextView
        subTitle = holderView.findViewById<View>(R.id.tv_cardtext_subTitle_one) as TextView
    }

    /**
     * Collection id first, then activity id, else the bare prefix; a link with only activity id 5
     * gives "ads_avtivity_5".
     */
    private fun buildSpuCode(linkUrl: String?): String {
        var spucode = "ads_"
        val collectionId = UrlUtils.getCollectionId(linkUrl)

        val activityId = UrlUtils.getActivityId(linkUrl)
        if (!TextUtils.isEmpty(collectionId)) {
            spucode = "ads_$collectionId"
        } else if (!TextUtils.isEmpty(activityId)) {
            spucode = "ads_avtivity_$activityId"
        }
        return spucode
    }


    /**
     * Refills the card for one feed item; a null feed returns before anything is changed.
     */
    override fun bind(fragment: BaseFragment?, feed: ProductListBean?, position: Int) {
        if (feed == null) {
            return
        }
        this.fragment = fragment

        sourcePage = "homepage"
        sourceModule = "homepage_list_ads_card"
        operationTag = ""


        // 设置listSource
        if (TextUtils.isEmpty(feed.adSpuCode)) {
            // Filled only when empty, keeping any code already on the feed.
            feed.adSpuCode = buildSpuCode(feed.itemLinkUrl)
        }

        // Empty when operationInfo or its listSource is null.
        feed.listSource = if (this.operationInfo == null)
            ""
        else
            this.operationInfo!!.listSource ?: ""


        // A zero width would make the ratio Infinity or NaN, since float division does not throw.
        // When the width is zero, no image or titles are set and no click listener remains, but the
        // exposure below is still reported.
        holderView.setOnClickListener(null)
        if (0.0f != feed.adsImageWidth) {
            val cardAdsImgs = feed.cardValue.cardAdsImgs
            // A null or empty image list also leaves the listener cleared and the image and titles
            // as they were.
            if (cardAdsImgs != null && !cardAdsImgs.isEmpty()) {
                // The height comes from cardValue and the width from the feed itself; a height of
                // 300 over a width of 750 gives a ratio of 0.4.
                val ratio = feed.cardValue.height / feed.adsImageWidth
                image.setRatio(ratio)
                // Only the first entry is shown and used for the click, even when more exist.
                val bean = feed.cardValue.cardAdsImgs[0]

                if (fragment != null) {
                    // with brings ImageLoader2 into scope so its loadImageForFragment extension
                    // can be called on image; the width asked for is half the screen, 540 on a
                    // 1080-pixel-wide screen.
                    with(ImageLoader2) { image.loadImageForFragment(fragment, ImageUrlUtils.buildWidthRangeUrl(bean.imgUrl, ScreenUtils.getScreenWidth(context) / 2), 0) }
                } else {
                    ImageLoader2.loadImageWithFormat(image, context, ImageUrlUtils.buildWidthRangeUrl(bean.imgUrl, ScreenUtils.getScreenWidth(context) / 2), 0)
                }

                // The listener captures this bind's bean, position and feed.
                holderView.setOnClickListener { view -> onItemClick(this@FeedTypeImageHolder, bean, position, feed, fragment, view) }

                if (!TextUtils.isEmpty(bean.subTitle)) {
                    subTitle.visibility = View.VISIBLE
                    subTitle.text = bean.subTitle
                } else {
                    subTitle.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(bean.mainTitle)) {
                    mainTitle.visibility = View.VISIBLE
                    mainTitle.text = bean.mainTitle
                } else {
                    mainTitle.visibility = View.GONE
                }
            }
        }

        // Exposure is reported even when no image was shown, and only on the first bind of a feed
        // object because isReported is kept on the feed.
        if (!feed.isReported) {
            // 如果业务埋点 source_page SourceModule 不为空,则上报
            if (!TextUtils.isEmpty(sourcePage) || !TextUtils.isEmpty(sourceModule)) {
                // Uses the feed's own link, and its image or product name, rather than the ad
                // entry's values that the click uses.
                TrackingFacade.getInstance().trackOperationCard(feed.itemLinkUrl,
                        sourcePage,
                        position.toString(),
                        sourceModule,
                        operationTag,
                        if (TextUtils.isEmpty(feed.itemImgUrl)) feed.productName else feed.itemImgUrl,
                        SessionState.getInstance().lastUpdateTime.toString())
            }


            // 公司埋点
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    feed.pageName, feed.sectionId, SafeValues.intOrZero(position).toString())
            // The product name stands in for an empty SCM id, the same rule onItemClick uses, so
            // exposure and click keys are built alike.
            var scmId = feed.scmId
            if (TextUtils.isEmpty(scmId)) {
                scmId = feed.productName
            }
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(feed.containerName, scmId)
            val extend = HashMap<String, Any>()
            extend["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment?.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(cacheKey, containerKey, extend)

            feed.isReported = true

        }
    }

    companion object {

        /**
         * Handles a click on the ad entry. The OperationInfo carries the entry's link and image,
         * so navigation goes to bean.linkUrl. All reporting, including the company click report,
         * sits inside the try, so an exception there is printed and navigation still happens.
         */
        fun onItemClick(holder: FeedTypeImageHolder, bean: ProductListBean.CardValueBean.CardAdsImgsBean,
                        adapterPosition: Int, feed: ProductListBean, fragment: BaseFragment?,
                        mView: View) {
            // cdp operationInfo
            val operationInfo = OperationInfo(holder.sourcePage + "_" + holder.sourceModule, bean.linkUrl,
                    holder.sourcePage, adapterPosition.toString(), holder.sourceModule, holder.operationTag, feed.productName, bean.imgUrl)
            // At position 2 this is "homepage;homepage_list_ads_card;2".
            operationInfo.listSource = holder.sourcePage + ";" + holder.sourceModule + ";" + adapterPosition

            // 重新设置业务埋点
            val listSource = operationInfo.listSource
            // The encoding below starts from this result and adds spuCode and the feed's
            // listSource.
            feed.businessTracking = CompanyReportPointManager.getInstance().encodeListSource(feed.businessTracking, listSource)

            // 事件上报
            try {
                val lineMap = HashMap<String, Any>()
                lineMap["spuCode"] = feed.adSpuCode
                lineMap["listSource"] = feed.listSource
                feed.businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams(feed.businessTracking, lineMap)
                TrackingFacade.getInstance().trackSearchBarExposure(feed.listType, feed.listTitle, feed.moduleTitle, "0",
                        adapterPosition, feed.pageInfo.currentPage, feed.adSpuCode, feed.businessTracking)
                TrackingFacade.getInstance().trackOperationBanner(bean.linkUrl,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        false,
                        "")
                //公司埋点
                val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(feed.pageName, feed.sectionId, SafeValues.intOrZero(adapterPosition).toString())
                var scmId = feed.scmId
                if (TextUtils.isEmpty(scmId)) {
                    scmId = feed.productName
                }
                val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(feed.containerName, scmId)
                val extend = HashMap<String, Any>()
                extend["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment?.stagEventMap)
                CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, extend)
                // For this one page name the cache and container keys are also stored in
                // SessionState.
                if (TextUtils.equals("1001419", feed.pageName)) {
                    SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //跳转
            UrlRouter.getInstance().notifyListeners(holder.context, bean.linkUrl, operationInfo)
        }
    }

}
