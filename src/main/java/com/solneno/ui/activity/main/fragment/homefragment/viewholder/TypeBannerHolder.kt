/*
 * Binds a full-width home-feed row that shows one image banner, taken from the first collection
 * item, and handles taps on it. bindData applies padding from the row's extraData, which defaults
 * to 12 dp left and right. It sizes the image from the item's own dimensions, then the row's cover
 * dimensions, then a 3:4 fallback, and loads the image only when its URL has changed. The first
 * bind of each item also sends an exposure report and an operation-card tracking event, guarded by
 * the item's hasExposured flag. A tap goes through onItemClick, which routes the link and records
 * click reports and session keys.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import app.util2.ScreenSize as ScreenUtils
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import java.util.HashMap

class TypeBannerHolder(itemView: View) : AbstractHomeViewHolder(itemView) {
    lateinit var image: ImageView
    lateinit var container: FrameLayout

    init {
        val lp = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
        lp.isFullSpan = true
        itemView.layoutParams = lp
        // Both views must exist in the item layout; image is resized on each bind, and container
        // receives the padding.
        image = itemView.findViewById(R.id.iv_banner)
        container = itemView.findViewById(R.id.fl_container)
    }

    override fun bindData(fragment: BaseFragment?, bean: ItemListBean?, position: Int?) {
        if(fragment == null || bean == null) return
        context = fragment.context
        var paddings = bean.extraData
        // This default is used when the row has no extraData; only the left and right sides are
        // set, both to 12.
        if(paddings == null){
            paddings = ItemListBean.ExtraDataBean()
            paddings.paddingLeft = 12f
            paddings.paddingRight = 12f
        }
        ItemPaddingHelper.applyPadding(context, container, paddings)
        // Only the first collection item is ever shown or tracked by this holder.
        val itemBean = bean.collectionItems[0]
        // Sizing order is the item's width and height first, then the row's cover size, then a
        // fixed fallback; a source is used only when both of its values are positive.
        if(itemBean.height > 0 && itemBean.width > 0){
            val params = image.layoutParams
            params.width = ScreenSize.getWidth() - AppUtils.dpToPx(paddings.paddingLeft + paddings.paddingRight)
            // The width is the screen width less the horizontal padding, and the height follows
            // the aspect ratio, e.g. a 1080 px screen with 24 dp of padding at 3x density gives
            // 1008 px, and a 750x375 item then gives 1008 * 375 / 750 = 504 px.
            params.height = (params.width * itemBean.height / itemBean.width.toFloat()).toInt()
            image.layoutParams = params
        }else if(bean.coverHeight > 0 && bean.coverWidth > 0){
            val params: ViewGroup.LayoutParams = image.layoutParams
            params.width = ScreenSize.getWidth() - AppUtils.dpToPx(paddings.paddingLeft + paddings.paddingRight)
            params.height = (params.width * bean.coverHeight / bean.coverWidth.toFloat()).toInt()
            image.layoutParams = params
        }else{
            val params: ViewGroup.LayoutParams = image.layoutParams
            // The fallback ignores padding and uses the full screen width with a 4:3
            // height-to-width ratio, e.g. 1080 px wide gives 1440 px tall.
            params.width = ScreenSize.getWidth()
            params.height = (ScreenSize.getWidth() * (4f / 3)).toInt()
            image.layoutParams = params
        }
        // The URL is rewritten for the screen width, so the tag stores this rewritten URL rather
        // than the raw showUrl.
        val url = ImageUrlUtils.appendWidthRangeUrl(bean.collectionItems[0].showUrl,ScreenUtils.getScreenWidth(context))
        // The tag remembers the last URL loaded into this recycled ImageView, so rebinding the
        // same item does not reload the image.
        if (image.tag != url) {
            ImageLoader.loadImage(context, url, image)
            image.tag = url
        }
        // Each bind replaces the previous listener, so a tap always refers to the current row and
        // item.
        image.setOnClickListener {
            onItemClick(bean, itemBean, this@TypeBannerHolder, fragment, it)
        }
        // 该组件曝光
        if (!itemBean.hasExposured) {
            // The flag lives on the item bean, so exposure is sent once per bean object however
            // often the row is rebound; beans delivered by a new load report again.
            itemBean.hasExposured = true
            // itemBean is element 0, so indexOf yields 0 and the 1-based position part is always
            // "1".
            val scmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "1001419",
                bean.blockId,
                (bean.collectionItems.indexOf(itemBean) + 1).toString()
            )
            val scmContainerKey =
                CompanyReportPointManager.getInstance().buildContainerKey("1001419", itemBean.scmId)
            val eventMap = HashMap<String, Any>()
            val stagEventMap = fragment.getStagEventMap()
            eventMap["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
            CompanyReportPointManager.getInstance()
                .reportOperationPositionExposure(scmCacheKey, scmContainerKey, eventMap)
            // The content sent is the image URL when present, otherwise the main title.
            TrackingFacade.getInstance().trackOperationCard(
                itemBean.linkUrl,
                "homepage",
                "${bean.sort}-${itemBean.sort}",
                "homepage_${bean.title}",
                bean.businessType,
                if (itemBean.showUrl.isNullOrEmpty()) itemBean.mainTitle else itemBean.showUrl,
                SessionState.getInstance().lastUpdateTime.toString()
            )
        }
    }

    companion object {
        /**
         * Takes the holder explicitly and reads its context at tap time; an empty collection makes
         * the tap do nothing.
         */
        @JvmStatic
        private fun onItemClick(
            bean: ItemListBean, itemBean: CollectionItemsBean, holder: TypeBannerHolder, fragment: BaseFragment, view: View
        ) {
            if (bean.collectionItems.size > 0) {
                val operationInfo = OperationInfo(
                    "homepage_homepage_" + bean.title,
                    bean.collectionItems[0].linkUrl,
                    "homepage",
                    bean.sort.toString() + "-" + itemBean.sort,
                    "homepage_" + bean.title,
                    bean.businessType,
                    itemBean.mainTitle,
                    itemBean.showUrl
                )
                // listSource joins page, row id and positions with semicolons, e.g. id 7, row sort
                // 3 and item sort 2 give "homepage;home_7;3-2".
                operationInfo.listSource =
                    "homepage" + ";" + "home_" + bean.id + ";" + bean.sort + "-" + itemBean.sort
                // Routing runs before the click report and setSessionCredentials below, so this
                // tap's keys are stored only after the router has been notified.
                UrlRouter.getInstance().notifyListeners(
                    holder.context,
                    bean.collectionItems[0].linkUrl,
                    operationInfo)

                val scmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    (bean.collectionItems.indexOf(itemBean) + 1).toString()
                )
                val scmContainerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    itemBean.scmId
                )
                val eventMap = HashMap<String, Any>()
                val stagEventMap = fragment.getStagEventMap()
                eventMap["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
                CompanyReportPointManager.getInstance()
                    .reportOperationPositionClickScm(scmCacheKey, scmContainerKey, eventMap)

                SessionState.getInstance().setSessionCredentials(
                    scmCacheKey, scmContainerKey
                )

                // The collection-level event is sent on click here, using the first item and the
                // row bean.
                TrackingFacade.getInstance().trackCollectionExposure(bean.collectionItems[0], bean)

                TrackingFacade.getInstance().trackOperationBanner(
                    bean.collectionItems[0].linkUrl,
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    false,
                    "")
            }
        }
    }
}
