/*
 * Binds a full-width home-page module made of a banner image and a looping product gallery.
 * bindData sizes and loads the banner from the module's extraData, wires its click to URL routing
 * plus two tracking calls, and reports a card exposure once per bean. It then fills the gallery
 * from collectionItems. A selected gallery page is mapped back to an item by modulo, reported,
 * stored in SessionState as the latest keys, and opened as a product detail route. The views are
 * looked up once in the constructor and rebound on every bindData call.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.CiderGalleryAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.gallery.CiderGallery
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import router.RouterManager

class SingleProductListHolder : AbstractHomeViewHolder {
    var container: FrameLayout
    var imageView: ImageView
    var gallery: CiderGallery

    /**
     * Full-span layout params make this row cover every column of the staggered grid instead of a
     * single cell.
     */
    constructor(itemView: View) : super(itemView) {
        val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.isFullSpan = true
        itemView.layoutParams = lp
        container = itemView.findViewById(R.id.container)
        imageView = itemView.findViewById(R.id.imageview)
        gallery = itemView.findViewById(R.id.single_gallery)
    }

    /**
     * Returns without touching any view when the fragment or the bean is null, so the views keep
     * whatever the previous bind left.
     */
    override fun bindData(fragment: BaseFragment?, bean: ItemListBean?, position: Int?) {
        if (fragment == null || bean == null) {
            return
        }
        context = fragment.context
        val hModuleList = bean.collectionItems
        var extraData = bean.extraData
        // Without extraData the banner uses 12 dp side padding and 10 dp inner padding. This
        // default object is local only and is not written back to the bean.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
            extraData.horizontalInnerPadding = 10f
        }
        ItemPaddingHelper.applyPadding(context, imageView, extraData)
        // Banner width in pixels is the screen width minus both side paddings converted from dp.
        // At 3 px per dp on a 1080 px screen this is 1080 - 72 = 1008 px, and a 1000x500 cover
        // then gives 1008 * 500 / 1000 = 504 px of height.
        val itemWidth = ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(
            extraData.paddingLeft + extraData.paddingRight
        )

        // Falls back to a 375:500 aspect ratio when the cover size is unknown
        val itemHeight = if (bean.coverWidth > 0 && bean.coverHeight > 0) {
            (itemWidth * bean.coverHeight / bean.coverWidth).toInt()
        } else {
            // On a 1080 px screen this gives 1080 * 500 / 375 = 1440 px tall.
            ScreenUtils.getScreenWidth(context) * 500 / 375
        }
        val layoutParams = imageView.layoutParams
        // Only the height is changed on the existing layout params; the width stays as the layout
        // defines it.
        layoutParams.height = itemHeight

        val containerWidthDp = ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(
            extraData.offsetLeft + extraData.offsetRight
        )
        // The URL's width range subtracts offsetLeft and offsetRight, not the paddings used above,
        // so it can differ from the banner's own width.
        ImageLoader.loadFragmentDefault(
            fragment,
            ImageUrlUtils.appendWidthRangeUrl(extraData.background, containerWidthDp),
            imageView
        )
        val regionExtraData = extraData
        // A click listener is set only when the background has a link. Otherwise the else branch
        // clears it, so a recycled view does not keep the previous module's link.
        if (!regionExtraData.backgroundLinkUrl.isNullOrEmpty()) {
            val linkUrl = arrayOf(regionExtraData.backgroundLinkUrl)
            imageView.setOnClickListener { view ->
                //单行商品列表横幅图
                val operationInfo = OperationInfo(
                    "homepage_homepage_" + bean.title,
                    linkUrl[0],
                    "homepage",
                    bean.sort.toString(),
                    "homepage_" + bean.title,
                    bean.businessType,
                    "",
                    regionExtraData.background
                )
                // listSource joins page, module id and sort with a fixed 0 index: id 7 and sort 3
                // give "homepage;home_7;3-0".
                operationInfo.listSource =
                    "homepage" + ";home_" + bean.id + ";" + bean.sort + "-" + 0
                UrlRouter.getInstance().notifyListeners(context, linkUrl[0], operationInfo)

                // The cache key carries sort passed through intOrZero plus one. The container key
                // below uses the module id.
                val scmCacheKey = CompanyReportPointManager.getInstance()
                    .buildCacheKey(
                        "1001419"
                        , bean.blockId,
                        "" + (SafeValues.intOrZero(bean.sort) + 1)
                    )
                val scmInnerGraphicKeyKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(
                        "1001419"
                        , bean.id.toString()
                    )
                //埋点-运营位图片点击
                val paramsMap = java.util.HashMap<String, Any>()
                paramsMap["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(
                        fragment!!.getStagEventMap()
                    )
                // The keys and the fragment's stag event map go to the click report. The banner
                // click is then tracked a second time through AnalyticsTracker, using the
                // OperationInfo fields.
                CompanyReportPointManager.getInstance()
                    .reportOperationPositionClickScm(
                        scmCacheKey, scmInnerGraphicKeyKey, paramsMap
                    )
                AnalyticsTracker.getInstance()
                    .trackOperationBanner(
                        linkUrl[0],
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        false,
                        ""
                    )
            }
        } else {
            imageView.setOnClickListener(null)
        }
        // 上报卡片曝光点
        if (!bean.hasExposured) {
            // The flag is set on the bean before tracking, so later binds of the same bean skip
            // the exposure even when the holder is reused on scroll.
            bean.hasExposured = true
            // The card content falls back to the module title when the background URL is null or
            // empty.
            AnalyticsTracker.getInstance().trackOperationCard(
                regionExtraData.backgroundLinkUrl,
                "homepage", bean.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                if (!regionExtraData.background.isNullOrEmpty()) regionExtraData.background else bean.title,
                SessionState.getInstance().lastUpdateTime.toString()
            )
        }


        //collection
        if (hModuleList != null && hModuleList.size > 0) {
            // The gallery container is shown only when collectionItems has at least one entry; a
            // null or empty list hides it.
            container.visibility = View.VISIBLE
            val size = hModuleList.size
            // A new adapter is built on every bind, so the gallery always shows the current bean's
            // items.
            gallery.setAdapter(CiderGalleryAdapter(fragment, hModuleList, bean))
            // The gallery starts at a large raw position with no animation. The listener maps raw
            // positions back by modulo, so with four items 10002 % 4 = 2 selects the third item.
            gallery.setSelection(10002, false)
            // size is captured at bind time, and every raw page position is reduced modulo it
            // before indexing hModuleList.
            gallery.setOnGalleryPageSelectListener { rawPosition ->
                val position = rawPosition % size
                val collectionItemsBean = hModuleList[position]
                val extraStatParams = HashMap<String, Any>()
                extraStatParams["listType"] = 1
                extraStatParams["listTitle"] = "item_collection"
                // The tracking string encodes listType 1 and listTitle item_collection, the same
                // values passed to the detail route below.
                val businessTracking =
                    CompanyReportPointManager.getInstance().encodeTrackingParams("", extraStatParams)

                //埋点-运营位图片点击
                val scmCacheKey = CompanyReportPointManager.getInstance()
                    .buildCacheKey(
                        "1001419"
                        , bean.blockId,
                        "" + (bean.collectionItems.indexOf(collectionItemsBean) + 1)
                    )
                // The banner is keyed by module id, but each gallery item is keyed by its own
                // scmId. The cache key above holds the item's 1-based place, found by indexOf.
                val scmInnerGraphicKeyKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(
                        "1001419"
                        , collectionItemsBean.scmId
                    )
                val paramsMap = java.util.HashMap<String, Any>()
                paramsMap["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(
                        fragment!!.getStagEventMap()
                    )
                CompanyReportPointManager.getInstance()
                    .reportOperationPositionClickScm(
                        scmCacheKey, scmInnerGraphicKeyKey, paramsMap
                    )

                // The keys are saved in SessionState after the click report and before navigation.
                SessionState.getInstance()
                    .setSessionCredentials(scmCacheKey, scmInnerGraphicKeyKey)
                val stickyPId = collectionItemsBean.productId
                // The detail route gets the product id, display strings passed through safeString,
                // a fixed styleId of 0, and the same list type, title and tracking string.
                RouterManager.getInstance().build("/product/detail")
                    .withLong("pid", stickyPId)
                    .withBoolean("is_from_product_list", true)
                    .withString("product_name", SafeValues.safeString(collectionItemsBean.productName))
                    .withString("product_sale_price", SafeValues.safeString(collectionItemsBean.salePrice))
                    .withString("product_original_price", SafeValues.safeString(collectionItemsBean.originalPrice))
                    .withString("product_left_tag", SafeValues.safeString(collectionItemsBean.leftUpTag))
                    .withLong("styleId", 0L)
                    .withInt("listType", 1)
                    .withString("listTitle", "item_collection")
                    .withString("collectionId", collectionItemsBean.collectionId)
                    .withString("businessTracking", businessTracking)
                    .navigation()
            }
            // start is called only after the adapter, the start position and the page listener are
            // all in place.
            gallery.start()
        } else {
            // Hiding the container leaves the previous adapter in the gallery, but it is not
            // visible.
            container.visibility = View.GONE
        }
    }
}
