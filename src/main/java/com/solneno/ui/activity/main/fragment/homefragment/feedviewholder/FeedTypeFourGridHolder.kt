/*
 * Binds a home-feed card that shows four images in a grid with a main title and subtitle, and
 * reports its exposure and clicks to two tracking services. bind fills the views from the feed's
 * cardValue and derives an ad SPU code when the feed has none. It sends the exposure reports once
 * per feed object by setting that object's isReported flag. The click listener set in bind calls
 * the companion onItemClick, which reads the holder's sourcePage and sourceModule as the latest
 * bind left them, rewrites the feed's businessTracking, reports the click and then hands the
 * card's link to UrlRouter.
 */
package com.solneno.ui.activity.main.fragment.homefragment.feedviewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.route.UrlUtils
import app.router.UrlRouter
import app.util.ImageLoader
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

class FeedTypeFourGridHolder(context: Context, holderView: View) : AbstractFeedViewHolder(holderView) {
    private val firstImage: ResizeImageView
    private val secondImage: ResizeImageView
    private val thirdImage: ResizeImageView
    private val fourthImage: ResizeImageView
    private val mainTitle: TextView
    private val subTitle: TextView

    /**
     * Used to measure the screen width for image requests and passed to UrlRouter by onItemClick.
     */
    private val context: Context
    private val holderView: View

    private var fragment: BaseFragment? = null
    /**
     * sourcePage, sourceModule and operationTag are overwritten on every bind and read later by
     * onItemClick through the holder, so a click reports the values of the latest bind.
     */
    private var sourcePage: String? = null
    private var sourceModule: String? = null
    private var operationTag: String? = null
    private var operationInfo: OperationInfo? = null

    init {
        this.context = context
        this.holderView = holderView
        firstImage = holderView.findViewById<View>(R.id.fourgrid_firstImage) as ResizeImageView
        secondImage = holderView.findViewById<View>(R.id.fourgrid_secondImage) as ResizeImageView
        thirdImage = holderView.findViewById<View>(R.id.fourgrid_thirdImage) as ResizeImageView
        fourthImage = holderView.findViewById<View>(R.id.fourgrid_fourthImage) as ResizeImageView
        mainTitle = holderView.findViewById<View>(R.id.tv_cardtext_mainTitle_one) as TextView
        subTitle = holderView.findViewById<View>(R.id.tv_cardtext_subTitle_one) as TextView
    }

    /**
     * A collection id wins over an activity id, and with neither the bare prefix "ads_" is
     * returned; a link with collection id 12 and activity id 7 gives "ads_12", one with only
     * activity id 7 gives "ads_avtivity_7".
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
     * Fills the grid for the item at adapter position position and wires its click; a null feed
     * returns before any view or field is touched.
     */
    override fun bind(fragment: BaseFragment?, feed: ProductListBean?, position: Int) {
        if (feed == null) {
            return
        }
        this.fragment = fragment

        sourcePage = "homepage"
        sourceModule = "homepage_list_ads_grid"
        operationTag = ""


        // 设置listSource
        if (TextUtils.isEmpty(feed.adSpuCode)) {
            // Computed only when empty, so a code already on the feed, or one from an earlier bind
            // of the same object, is kept.
            feed.adSpuCode = buildSpuCode(feed.itemLinkUrl)
        }
        // Falls back to an empty string when operationInfo or its listSource is null.
        feed.listSource = if (this.operationInfo == null)
            ""
        else
            this.operationInfo!!.listSource ?: ""
        // A null cardValue ends bind here, before the click listener, titles or exposure reports
        // are set.
        val card = feed.cardValue ?: return
        var firstImageUrl = ""
        val images = card.images
        if (images != null && !images.isEmpty()) {
            // All four URLs are needed; with fewer nothing is loaded and firstImageUrl stays
            // empty, so the tracking calls receive an empty image.
            if (images.size >= 4) {
                firstImageUrl = images[0]
                if (fragment != null) {
                    loadImageFromFragment(fragment, images[0], firstImage)
                    loadImageFromFragment(fragment, images[1], secondImage)
                    loadImageFromFragment(fragment, images[2], thirdImage)
                    loadImageFromFragment(fragment, images[3], fourthImage)
                } else {
                    loadImage(context, images[0], firstImage)
                    loadImage(context, images[1], secondImage)
                    loadImage(context, images[2], thirdImage)
                    loadImage(context, images[3], fourthImage)
                }
            }
        }


        // Copied into vals so the listener keeps the values of this bind even if a later bind
        // changes the fields.
        val finalFirstImageUrl = firstImageUrl
        operationTag = feed.cardValue.operationTag
        val finalOperationTag = operationTag
        holderView.setOnClickListener {
            onItemClick(feed, position, fragment, this, finalOperationTag, finalFirstImageUrl, it)
        }



        // Each title is hidden when empty, so an empty title does not show text left from a
        // previous item.
        if (!TextUtils.isEmpty(feed.cardValue.subTitle)) {
            subTitle.visibility = View.VISIBLE
            subTitle.text = feed.cardValue.subTitle
        } else {
            subTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(feed.cardValue.mainTitle)) {
            mainTitle.visibility = View.VISIBLE
            mainTitle.text = feed.cardValue.mainTitle
        } else {
            mainTitle.visibility = View.GONE
        }
        // isReported lives on the feed object, so binding the same item again while scrolling does
        // not repeat these reports.
        if (!feed.isReported) {
            // 如果业务埋点 source_page SourceModule 不为空,则上报
            if (!TextUtils.isEmpty(sourcePage) || !TextUtils.isEmpty(sourceModule)) {
                // Both values are set to non-empty literals at the top of bind, so this report is
                // sent on each first bind of a feed.
                TrackingFacade.getInstance().trackOperationDetail(feed.cardValue.linkUrl, sourcePage,
                        position.toString(), sourceModule, operationTag, feed.productName, finalFirstImageUrl,
                        SessionState.getInstance().lastUpdateTime.toString())
            }


            // 公司埋点
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    feed.pageName, feed.sectionId, position.toString())
            // The product name stands in for an empty SCM id; onItemClick uses the same rule, so
            // exposure and click keys match.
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

    /**
     * Requests a quarter of the screen width by integer division; on a 1080-pixel-wide screen the
     * width passed is 270.
     */
    fun loadImage(context: Context, url: String, view: ImageView) {
        ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(url, ScreenUtils.getScreenWidth(context) / 4), view)
    }

    /**
     * Same width as loadImage, still measured from the holder's context, but loaded through the
     * fragment.
     */
    fun loadImageFromFragment(fragment: BaseFragment, url: String, view: ImageView) {
        ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(url, ScreenUtils.getScreenWidth(context) / 4), view)
    }

    companion object {
        /**
         * Runs the company click report before the try block, then the CDP reports inside it, so
         * an exception there is printed and UrlRouter is still notified.
         */
        fun onItemClick(
                feed: ProductListBean,
                adapterPosition: Int,
                fragment: BaseFragment?,
                holder: FeedTypeFourGridHolder,
                operationTag: String?,
                imageUrl: String?,
                view: View) {

            //公司埋点
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(feed.pageName, feed.sectionId, adapterPosition.toString())
            var scmId = feed.scmId
            if (TextUtils.isEmpty(scmId)) {
                scmId = feed.productName
            }
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(feed.containerName, scmId)
            // For this one page name the cache and container keys are also stored in SessionState.
            if ("1001419" == feed.pageName) {
                SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)
            }
            val extend = HashMap<String, Any>()
            extend["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment?.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, extend)

            // cdp operationInfo
            val operationInfo = OperationInfo(holder.sourcePage + "_" + holder.sourceModule, feed.cardValue.linkUrl, holder.sourcePage, adapterPosition.toString(), holder.sourceModule, operationTag, feed.productName, imageUrl)
            operationInfo.listSource = holder.sourcePage + ";" + holder.sourceModule + ";" + adapterPosition
            // 重新设置业务埋点
            val listSource = operationInfo.listSource
            // businessTracking is encoded twice: first with this click's listSource, then below
            // with spuCode and the feed's listSource, each step starting from the previous result.
            feed.businessTracking = CompanyReportPointManager.getInstance().encodeListSource(feed.businessTracking, listSource)
            // 事件上报
            try {
                val lineMap = HashMap<String, Any>()
                lineMap["spuCode"] = feed.adSpuCode
                lineMap["listSource"] = feed.listSource
                feed.businessTracking = CompanyReportPointManager.getInstance().encodeTrackingParams(feed.businessTracking, lineMap)
                TrackingFacade.getInstance().trackSearchBarExposure(feed.listType, feed.listTitle, feed.moduleTitle, "0", adapterPosition, feed.pageInfo.currentPage, feed.adSpuCode, feed.businessTracking)
                TrackingFacade.getInstance().trackOperationBanner(feed.cardValue.linkUrl,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        false,
                        "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Navigation runs last, after all tracking, with the operationInfo built above.
            UrlRouter.getInstance().notifyListeners(holder.context, feed.cardValue.linkUrl, operationInfo)
        }
    }

}
