/*
 * ViewHolder for an ad card in a product detail list that shows the card's titles and first image
 * and reports exposure and click events. bindCardValue first resets the views. If the bean has a
 * cardValue with images, it writes list source fields onto the bean, fills the views, installs a
 * click listener and reports exposure once per bean through isReported. On a tap, trackAdClick
 * reports the click and builds an OperationInfo from the holder's sourceTag and adsType. It then
 * folds the list source and tracking parameters into bean.businessTracking and hands the link to
 * UrlRouter.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.ResizeImageView
import com.solneno.widget.fonts.FontsTextView
import java.util.HashMap

/**
 * @description: PDP页面投放广告holder
 */
class SimilarAdHolder(private val context: Context, holderView: View) :
    RecyclerView.ViewHolder(holderView) {
    private val rootView: View
    private var operationTag: String? = null
    private val productImage: ResizeImageView
    private val mainTitleView: FontsTextView
    private val subTitleView: FontsTextView
    var operationInfo: OperationInfo? = null
    private var adsType: String? = null
    /**
     * Set during bindCardValue and read by trackAdClick at tap time, so a click uses the values
     * from this holder's latest bind.
     */
    private var sourceTag: String
    private var tempType: String
    private var extraParams: Map<String, String>? = null
    /**
     * Example: collectionId "123" gives "pdp_ads_123", and a null or empty collectionId gives
     * "pdp_ads_".
     */
    fun buildAdsTag(bean: ProductListBean?): String {
        val collectionId = SafeValues.nonNullString(bean?.collectionId)
        return if (collectionId.isNotEmpty()) {
            "pdp_ads_" + collectionId
        } else {
            "pdp_ads_"
        }
    }

    fun bindCardValue(
        pid: Long,
        bean: ProductListBean?,
        position: Int,
    ) {
        // Nothing is bound without a bean, a cardValue and at least one image. In that case the
        // views are cleared and the click listener is removed.
        rootView.setOnClickListener(null)
        mainTitleView.text = ""
        subTitleView.text = ""
        productImage.setImageDrawable(null)
        if (bean == null) return
        val cardValue = bean.cardValue ?: return
        val images = cardValue.images
        if (!images.isNullOrEmpty()) {
            // These writes change the bean itself, so anything else holding it sees them. Example:
            // pid 42 gives listSource "productdetail_ymal-42", and listType becomes 27.
            bean.listSource = "productdetail_ymal-" + pid
            bean.listType = 27
            sourceTag = "ymal"
            adsType = "ymal_ads_product"
            operationTag = cardValue.operationTag
            // An adSpuCode already present is kept. Only a null or empty one is replaced with the
            // tag from buildAdsTag.
            if (bean.adSpuCode.isNullOrEmpty()) {
                bean.adSpuCode = buildAdsTag(bean)
            }
            subTitleView.text = cardValue.subTitle.uppercase()
            val mainTitle = cardValue.mainTitle
            mainTitleView.visibility = View.VISIBLE
            mainTitleView.text = mainTitle.uppercase()
            // Only the first image is shown, and the same URL goes to both the exposure and the
            // click tracking.
            val image = cardValue.images[0]
            ImageLoader.loadWithDefaultSize(
                context,
                ImageUrlUtils.buildResizedUrl(image, 4),
                productImage
            )
            // The lambda captures bean, position, cardValue and image from this bind. position is
            // the value passed in and is not read again at click time.
            rootView.setOnClickListener {
                trackAdClick(
                    bean,
                    position, cardValue, this, image, it
                )
            }
            //埋点
            if (!bean.isReported) {
                // sourceTag was set to "ymal" just above, so this check always passes when
                // reached.
                if (sourceTag.isNotEmpty() || !adsType.isNullOrEmpty()) {
                    AnalyticsTracker.getInstance().trackOperationDetail(
                        cardValue.linkUrl,
                        sourceTag,
                        position.toString(),
                        adsType,
                        operationTag,
                        SafeValues.nonNullString(cardValue.mainTitle),
                        image, SessionState.getInstance().lastUpdateTime.toString()
                    )
                }

                val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    bean.pageName,
                    bean.sectionId, position.toString()
                )
                // Exposure uses the bean's scmId and falls back to adsSpaceName. The click path
                // uses cardValue.scmId instead.
                val containerKey =
                    CompanyReportPointManager.getInstance().buildContainerKey(
                        bean.containerName,
                        if (bean.scmId.isNullOrEmpty()) bean.adsSpaceName else bean.scmId)
                val parameters: MutableMap<String, Any?> = HashMap()
                parameters["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(null)
                CompanyReportPointManager.getInstance()
                    .reportOperationPositionExposure(cacheKey, containerKey, parameters)
                // The flag is set on the bean, not the holder, so binding the same bean again in
                // any holder does not repeat the exposure.
                bean.isReported = true
            }
        }
    }

    fun setExtraParams(params: Map<String, String>?, tempType: String) {
        // A null map is stored as an empty map.
        extraParams = params ?: mapOf()
        this.tempType = tempType
    }

    companion object {
        /**
         * Kept in the companion object and given the holder explicitly. The listener set in
         * bindCardValue is its only caller.
         */
        private fun trackAdClick(
            bean: ProductListBean,
            position: Int,
            cardValue: ProductListBean.CardValueBean,
            holder: SimilarAdHolder,
            image: String,
            view: View,
        ) {
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                bean.pageName,
                bean.sectionId, position.toString()
            )
            val containerKey =
                CompanyReportPointManager.getInstance().buildContainerKey(
                    bean.containerName,
                    if (cardValue.scmId.isNullOrEmpty()) bean.adsSpaceName else cardValue.scmId)
            val parameters: MutableMap<String, Any?> = HashMap()
            parameters["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(null)
            CompanyReportPointManager.getInstance()
                .reportOperationPositionClickScm(cacheKey, containerKey, parameters)
            // With the values bindCardValue sets, the first argument is "ymal_ymal_ads_product".
            val operationInfo = OperationInfo(
                holder.sourceTag + "_" + holder.adsType,
                cardValue.linkUrl,
                holder.sourceTag,
                position.toString(),
                holder.adsType,
                "",
                SafeValues.nonNullString(bean.adsSpaceName), image
            )
            // Example: position 3 gives "ymal;ymal_ads_product;3". This is encoded into
            // businessTracking first, and the extra tracking parameters are then encoded on top of
            // that result.
            val listSource = holder.sourceTag + ";" + holder.adsType + ";" + position
            operationInfo.listSource = listSource
            bean.businessTracking = CompanyReportPointManager.getInstance()
                .encodeListSource(bean.businessTracking, listSource)
            // Any exception from encoding or tracking is printed and swallowed, so the router call
            // below still runs.
            try {
                val extraMap: MutableMap<String, Any> = HashMap()
                extraMap["spuCode"] = bean.adSpuCode
                extraMap["listSource"] = bean.listSource
                extraMap["listType"] = bean.listType
                bean.businessTracking = CompanyReportPointManager.getInstance()
                    .encodeTrackingParams(bean.businessTracking, extraMap)
                AnalyticsTracker.getInstance().trackSearchBarExposure(
                    bean.listType,
                    bean.listTitle,
                    bean.moduleTitle,
                    "0",
                    position,
                    bean.pageInfo.currentPage,
                    bean.adSpuCode,
                    bean.businessTracking
                )
                AnalyticsTracker.getInstance().trackOperationBanner(
                    cardValue.linkUrl,
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage, false, ""
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Navigation comes last, after all reports and after businessTracking has been
            // updated.
            UrlRouter.getInstance().notifyListeners(holder.context,cardValue.linkUrl,operationInfo)
        }
    }

    /**
     * Runs after the property initializers. It finds the three views once and starts sourceTag and
     * tempType as empty strings.
     */
    init {
        this.rootView = holderView
        sourceTag = ""
        tempType = ""
        productImage = holderView.findViewById(R.id.iv_product_image)
        mainTitleView = holderView.findViewById(R.id.main_title)
        subTitleView = holderView.findViewById(R.id.sub_title)
    }
}
