/*
 * Binds a home-feed combination card: a large center image, three smaller images, and a main and a
 * sub title, all taken from the bean's cardValue. bind loads images through the fragment when one
 * is given and through the context otherwise. It also sets a click listener and, on the first bind
 * of each bean, reports an exposure to CompanyReportPointManager and AnalyticsTracker. trackClick,
 * run on a click, reports the click with the same cache and container keys, folds the list source
 * and spu code into the bean's businessTracking, sends analytics events, then routes to the card
 * link with an OperationInfo describing this slot.
 */
package com.solneno.ui.activity.main.fragment.homefragment.feedviewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.route.UrlUtils
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.ResizeImageView

/**
 * 组合Holder
 */
class FeedTypeCombinationHolder(val context: Context, val holderView: View) :
    AbstractFeedViewHolder(holderView) {
    private val centerImage: ResizeImageView = holderView.findViewById(R.id.sdv_image_center)
    private val firstImage: ResizeImageView = holderView.findViewById(R.id.sdv_image_first)
    private val secondImage: ResizeImageView = holderView.findViewById(R.id.sdv_image_second)
    private val thirdImage: ResizeImageView = holderView.findViewById(R.id.sdv_image_third)
    private val mainTitleView: TextView = holderView.findViewById(R.id.tv_main_title)
    private val subTitleView: TextView = holderView.findViewById(R.id.tv_sub_title)
    /**
     * Set on each bind that has data; it picks fragment-bound or context-bound image loading and
     * supplies the event map for reporting.
     */
    private var fragment: BaseFragment? = null
    /**
     * These tracking fields are reset at the start of every bind; trackClick reads pageType and
     * sourceLocation from them.
     */
    private var pageType: String? = null
    private var sourceLocation: String? = null
    private var operationTag: String? = null
    private var operationInfo: OperationInfo? = null


    override fun bind(f: BaseFragment?, data: ProductListBean?, position: Int) {
        // A null bean returns before any field is touched, so the views keep whatever the last
        // bind showed.
        if (data == null) return
        this.fragment = f
        pageType = "homepage"
        sourceLocation = "homepage_list_ads_slide"
        operationTag = ""
        // A bean without an ad spu code gets one built from its link. The value is written back to
        // the bean, so trackClick sends the same code.
        if (data.adSpuCode.isNullOrEmpty()) {
            data.adSpuCode = buildAdsKey(data.itemLinkUrl)
        }
        // Keeps the bean's own list source when operationInfo is null.
        val listSource = operationInfo?.listSource ?: data.listSource
        data.listSource = listSource
        val cardValue = data.cardValue
        if (cardValue != null) {
            val centerImageUrl = cardValue.centerImgUrl
            if (!centerImageUrl.isNullOrEmpty()) {
                // The requested width is half the screen, e.g. 540 px on a 1080 px wide screen;
                // the small images below use a quarter, 270 px.
                val imageUrl =
                    ImageUrlUtils.buildWidthRangeUrl(
                        data.cardValue.centerImgUrl,
                        ScreenUtils.getScreenWidth(context) / 2
                    )
                // With a fragment, the load goes through the fragment; otherwise it goes through
                // the holder's context.
                fragment?.let {
                    ImageLoader.loadFragmentDefault(it, imageUrl, centerImage)
                } ?: let {
                    ImageLoader.loadWithDefaultSize(context, imageUrl, centerImage)
                }
            }
            cardValue.apply {
                // With fewer than three images, all three small images are skipped; entries beyond
                // the third are not shown.
                if (images != null && images.size >= 3) {
                    fragment?.apply {
                        ImageLoader.loadFragmentDefault(
                            this,
                            ImageUrlUtils.buildWidthRangeUrl(
                                images[0],
                                ScreenUtils.getScreenWidth(this@FeedTypeCombinationHolder.context) / 4
                            ), firstImage
                        )
                        ImageLoader.loadFragmentDefault(
                            this,
                            ImageUrlUtils.buildWidthRangeUrl(
                                images[1],
                                ScreenUtils.getScreenWidth(this@FeedTypeCombinationHolder.context) / 4
                            ), secondImage
                        )
                        ImageLoader.loadFragmentDefault(
                            this,
                            ImageUrlUtils.buildWidthRangeUrl(
                                images[2],
                                ScreenUtils.getScreenWidth(this@FeedTypeCombinationHolder.context) / 4
                            ), thirdImage
                        )
                    } ?: let {
                        ImageLoader.loadWithDefaultSize(
                            context,
                            ImageUrlUtils.buildWidthRangeUrl(
                                images[0],
                                ScreenUtils.getScreenWidth(context) / 4
                            ), firstImage
                        )
                        ImageLoader.loadWithDefaultSize(
                            context,
                            ImageUrlUtils.buildWidthRangeUrl(
                                images[1],
                                ScreenUtils.getScreenWidth(context) / 4
                            ), secondImage
                        )
                        ImageLoader.loadWithDefaultSize(
                            context,
                            ImageUrlUtils.buildWidthRangeUrl(
                                images[2],
                                ScreenUtils.getScreenWidth(context) / 4
                            ), thirdImage
                        )
                    }
                }
                // The right-hand operationTag is resolved inside apply, so a property of that name
                // on the card value takes precedence over the holder's own. The result feeds the
                // click listener and the exposure tracking below.
                this@FeedTypeCombinationHolder.operationTag = operationTag
            }
            // Copied to a local so the listener keeps the tag of this bind instead of reading the
            // field later.
            val clickOperationTag = operationTag
            // The listener is replaced on each bind that has card data, so a click reports the
            // current bean and position.
            holderView.setOnClickListener { v ->
                trackClick(data, position, f, clickOperationTag, centerImageUrl)
            }
            // An empty or missing title hides its view, so a recycled row does not show the
            // previous card's text.
            if (!data.cardValue.subTitle.isNullOrEmpty()) {
                subTitleView.visibility = View.VISIBLE
                subTitleView.text = data.cardValue.subTitle
            } else {
               subTitleView.visibility = View.GONE
            }
            if (!data.cardValue.mainTitle.isNullOrEmpty()) {
                mainTitleView.visibility = View.VISIBLE
                mainTitleView.text = data.cardValue.mainTitle
            } else {
                mainTitleView.visibility = View.GONE
            }
            // isReported lives on the bean, so exposure is reported once per bean even when the
            // row scrolls back into view and is rebound.
            if (data.isReported) return
            data.isReported = true
            //上报点位 曝光
            val appKey = CompanyReportPointManager.getInstance()
                .buildCacheKey(data.pageName, data.sectionId, SafeValues.intOrZero(position).toString())
            // Falls back to the product name when the bean has no scmId; trackClick uses the same
            // rule, so exposure and click share a container key.
            var scmId = if (data.scmId.isNullOrEmpty()) data.productName else data.scmId
            val containerKey =
                CompanyReportPointManager.getInstance().buildContainerKey(data.containerName, scmId)
            val params = HashMap<String, Any?>()
            params["stagEventInfo"] =
                CompanyReportPointManager.getInstance()
                    .buildStrategyString(f?.getStagEventMap())
            CompanyReportPointManager.getInstance()
                .reportOperationPositionExposure(appKey, containerKey, params)

            // pageType and sourceLocation were set to fixed non-empty values at the top of bind,
            // so this event goes out with every exposure.
            if (!pageType.isNullOrEmpty() || !sourceLocation.isNullOrEmpty()) {
                AnalyticsTracker.getInstance().trackOperationDetail(
                    data.cardValue.linkUrl,
                    pageType,
                    position.toString(),
                    sourceLocation,
                    operationTag,
                    data.productName,
                    centerImageUrl,
                    SessionState.getInstance().lastUpdateTime.toString()
                )
            }

        } else {
            // Without card data, nothing is loaded, the titles are untouched and no exposure is
            // reported.
            return
        }
    }

    /**
     * Builds the ad key from the link: a collection id wins, then the activity id, then the bare
     * prefix. For example, a link with collection id 12 gives "ads_12", one with only activity id
     * 5 gives "ads_avtivity_5", and one with neither gives "ads_".
     */
    private fun buildAdsKey(url: String?): String {
        val cid = UrlUtils.getCollectionId(url)
        val aid = UrlUtils.getActivityId(url)
        var key = "ads_"
        if (!cid.isNullOrEmpty()) {
            key += cid
        } else {
            if (!aid.isNullOrEmpty()) {
                key = "ads_avtivity_" + aid
            }
        }
        return key
    }

    /**
     * Reports the click and sends analytics events first, then navigates to the card link; the
     * arguments are the values captured in bind.
     */
    private fun trackClick(
        bean: ProductListBean,
        position: Int,
        fragment: BaseFragment?,
        operationTag: String?,
        centerImageUrl: String?
    ) {
        val appKey =
            CompanyReportPointManager.getInstance().buildCacheKey(
                bean.pageName,
                bean.sectionId,
                SafeValues.intOrZero(position).toString()
            )
        val scmId = if (bean.scmId.isNullOrEmpty()) bean.productName else bean.scmId
        val containerKey =
            CompanyReportPointManager.getInstance().buildContainerKey(bean.containerName, scmId)
        // Session credentials are stored only for beans whose page name equals this fixed value.
        if (TextUtils.equals("1001419", bean.pageName)) {
            SessionState.getInstance().setSessionCredentials(appKey, containerKey)
        }
        val params = HashMap<String, Any?>()
        params["stagEventInfo"] =
            CompanyReportPointManager.getInstance().buildStrategyString((fragment?.getStagEventMap()))
        CompanyReportPointManager.getInstance()
            .reportOperationPositionClickScm(
                appKey, containerKey,
                params
            )
        // The page title joins pageType and sourceLocation with an underscore, giving
        // "homepage_homepage_list_ads_slide".
        val operationInfo = OperationInfo(
            pageType + "_" + sourceLocation,
            bean.cardValue.linkUrl,
            pageType,
            position.toString(),
            sourceLocation,
            operationTag,
            bean.productName,
            centerImageUrl
        )
        // For position 3 this is "homepage;homepage_list_ads_slide;3", which is encoded into
        // businessTracking on the next line.
        operationInfo.listSource = "$pageType;$sourceLocation;$position"
        val sourceStr = operationInfo.listSource
        bean.businessTracking = CompanyReportPointManager
            .getInstance()
            .encodeListSource(bean.businessTracking, sourceStr)
        // Exceptions from building or sending these events are printed and swallowed, so the
        // navigation below still happens.
        try {
            val map = HashMap<String, Any>()
            map["spuCode"] = bean.adSpuCode
            // This is the list source stored on the bean in bind, not the slot string built above.
            map["listSource"] = bean.listSource
            bean.businessTracking = CompanyReportPointManager.getInstance()
                .encodeTrackingParams(bean.businessTracking, map)
            AnalyticsTracker.getInstance().trackSearchBarExposure(
                bean.listType, bean.listTitle, bean.moduleTitle, "0", position,
                bean.pageInfo.currentPage,
                bean.adSpuCode, bean.businessTracking
            )
            AnalyticsTracker.getInstance().trackOperationBanner(
                bean.cardValue.linkUrl, operationInfo.operationPageTitle,
                operationInfo.operationPosition, operationInfo.operationType,
                operationInfo.operationTag, operationInfo.operationContent,
                operationInfo.operationImage, false, ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Navigates to the card link, passing the OperationInfo built above along with the
        // holder's context.
        UrlRouter.getInstance().notifyListeners(context, bean.cardValue.linkUrl, operationInfo)
    }
}
