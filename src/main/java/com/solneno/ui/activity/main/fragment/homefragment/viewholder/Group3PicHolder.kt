/*
 * Binds a home feed block of three images into a full-span staggered grid cell. It sizes the
 * images from the screen width, the block padding and the aspect ratio of the item whose sort is
 * 2, loads each image and attaches click handlers that route to the item's link and report the
 * click. Items are looked up by their sort value (0, 1, 2) through findCollectionItem, not by list
 * position. Exposure reporting runs only while item 0's hasExposured flag is false and then sets
 * it, so the flag lives on the bean and survives rebinding the recycled view.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

/**
 * Home page block with three images: one full-height image and two half-height ones.
 */
class Group3PicHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    /**
     * Refreshed on every bind and used both for the layout math and for the width asked of the
     * image URLs.
     */
    private var screenWidth = 0
    private var container: LinearLayout
    private var firstImage: ImageView
    private var secondImage: ImageView
    private var thirdImage: ImageView

    init {
        // Full span makes the block cover every column of the staggered grid instead of one cell.
        val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.isFullSpan = true
        itemView.layoutParams = params
        container = itemView.findViewById(2131363222)
        firstImage = itemView.findViewById(2131363688)
        secondImage = itemView.findViewById(2131363687)
        thirdImage = itemView.findViewById(2131363689)
    }

    override fun bindData(
        fragment: BaseFragment?,
        bean: ItemListBean?,
        position: Int?
    ) {
        // A null fragment or bean returns before anything is touched, so the views keep whatever
        // the last bind gave them.
        if (fragment == null || bean == null) return
        context = fragment.context
        screenWidth = ScreenSize.getScreenWidth()

        var extraData = bean.extraData
        // Defaults apply only to this bind and are not stored on the bean: 12 dp on each side and
        // 10 dp between images in both directions.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
            extraData.horizontalInnerPadding = 10f
            extraData.verticalInnerPadding = 10f
        }
        ItemPaddingHelper.applyItemPadding(
            context,
            container,
            extraData
        )

        val innerHGap = extraData.horizontalInnerPadding
        val innerVGap = extraData.verticalInnerPadding

        // Screen width less both side paddings and one horizontal gap; for example, on a 1080 px
        // screen where dpToPx(12 + 12 + 10) returns 102, containerWidth is 978.
        val containerWidth =
            screenWidth - AppUtils.dpToPx(
                extraData.paddingLeft +
                    extraData.paddingRight +
                    innerHGap
            )
        // Integer division, so an odd width drops a pixel: 977 gives 488 for each column.
        val leftWidth = containerWidth / 2
        val rightWidth = containerWidth / 2
        // The third item's aspect ratio decides the height of the whole block
        val ratioItem = findCollectionItem(bean.collectionItems, 2)
        val height =
            SafeValues.floatOrZero(ratioItem?.height)
        val width =
            SafeValues.floatOrZero(ratioItem?.width)
        // Int times Float keeps the math in Float before truncating; a 300 x 400 item with a
        // column width of 489 gives 489 * 400 / 300 = 652.
        val rightPicHeight = (
            (leftWidth * height / width).toInt()
            )

        thirdImage.layoutParams.height = rightPicHeight
        thirdImage.layoutParams.width = leftWidth
        firstImage.layoutParams.width = rightWidth
        // The two stacked images split the full height less one vertical gap; with 652 px and a 30
        // px gap each gets 311, and 311 + 30 + 311 equals 652 again.
        firstImage.layoutParams.height =
            (rightPicHeight - AppUtils.dpToPx(innerVGap)) / 2
        secondImage.layoutParams.height =
            (rightPicHeight - AppUtils.dpToPx(innerVGap)) / 2
        secondImage.layoutParams.width = rightWidth


        // Every image URL asks for half the screen width, whatever width the layout gave that
        // view.
        var item = findCollectionItem(
            bean.collectionItems,
            0
        )
        ImageLoader.loadFragmentDefault(
            fragment,
            ImageUrlUtils.buildWidthRangeUrl(
                item?.showUrl,
                screenWidth / 2
            ),
            firstImage
        )

        item = findCollectionItem(
            bean.collectionItems,
            1
        )
        ImageLoader.loadFragmentDefault(
            fragment,
            ImageUrlUtils.buildWidthRangeUrl(
                item?.showUrl,
                screenWidth / 2
            ),
            secondImage
        )

        item = findCollectionItem(
            bean.collectionItems,
            2
        )
        ImageLoader.loadFragmentDefault(
            fragment,
            ImageUrlUtils.buildWidthRangeUrl(
                item?.showUrl,
                screenWidth / 2
            ),
            thirdImage
        )

        // Click on the first image
        firstImage.setOnClickListener { v ->
            val item = findCollectionItem(
                bean.collectionItems,
                0
            )
            // The position string joins the block sort and the item sort, such as "3-0"; with no
            // matching item it reads "3-null", because toString on a null Int gives "null".
            val operationInfo = OperationInfo(
                "homepage_homepage_" +
                    bean.title,
                item?.linkUrl,
                "homepage",
                (bean.sort).toString() + "-" + item?.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                item?.mainTitle,
                item?.showUrl
            )
            // The suffix is fixed per image and is not the item's sort; for bean id 42 and sort 3
            // this gives "homepage;home_42;3-0".
            operationInfo.listSource =
                "homepage;home_" +
                    bean.id +
                    ";" +
                    bean.sort +
                    "-0"
            // Navigation is dispatched first, and all reporting follows in the same click.
            UrlRouter.getInstance().notifyListeners(
                context,
                item?.linkUrl,
                operationInfo
            )
            // Slot numbers passed here are one-based ("1" to "3"), while the item lookups and the
            // listSource suffix are zero-based.
            val blockId = CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    "1"
                )
            val scmKey = CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item?.scmId
                )
            // Strategy info is built from the fragment's stagEventMap at click time, not when the
            // block was bound.
            val clickMap = HashMap<String, Any?>()
            clickMap["stagEventInfo"] = CompanyReportPointManager
                .getInstance().buildStrategyString(
                    fragment.stagEventMap
                )
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                blockId,
                scmKey,
                clickMap
            )
            // The keys of the latest click are written to the session singleton, replacing those
            // of any earlier click.
            SessionState.getInstance()
                .setSessionCredentials(blockId, scmKey)
            TrackingFacade.getInstance().trackCollectionExposure(
                item,
                bean
            )
            TrackingFacade.getInstance().trackOperationBanner(
                item?.linkUrl,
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
        // Click on the second image
        secondImage.setOnClickListener { v ->
            val item = findCollectionItem(
                bean.collectionItems,
                1
            )
            // Same reporting as the first image, for the item with sort 1, listSource suffix "-1"
            // and slot "2".
            val operationInfo = OperationInfo(
                "homepage_homepage_" +
                    bean.title,
                item?.linkUrl,
                "homepage",
                (bean.sort).toString() + "-" + item?.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                item?.mainTitle,
                item?.showUrl
            )
            operationInfo.listSource =
                "homepage;home_" +
                    bean.id +
                    ";" +
                    bean.sort +
                    "-1"
            UrlRouter.getInstance().notifyListeners(
                context,
                item?.linkUrl,
                operationInfo
            )

            // Slot "2" matches the key used in the exposure report for the same item, so click and
            // exposure share one block key.
            val blockId =                 CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    "2"
                )
             val scmKey =                 CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item?.scmId
                )
            val clickMap = HashMap<String, Any?>()
            clickMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(
                    fragment.stagEventMap
                )
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                blockId,
                scmKey,
                clickMap
            )
            SessionState.getInstance().setSessionCredentials(blockId, scmKey)
            TrackingFacade.getInstance().trackCollectionExposure(item, bean)
            TrackingFacade.getInstance().trackOperationBanner(
                item?.linkUrl,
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
        // Click on the third image
        thirdImage.setOnClickListener { v ->
            val item = findCollectionItem(
                bean.collectionItems,
                2
            )
            // Same reporting as the first image, for the item with sort 2, listSource suffix "-2"
            // and slot "3".
            val operationInfo = OperationInfo(
                "homepage_homepage_" +
                    bean.title,
                item?.linkUrl,
                "homepage",
                (bean.sort).toString() + "-" + item?.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                item?.mainTitle,
                item?.showUrl
            )
            operationInfo.listSource =
                "homepage;home_" +
                    bean.id +
                    ";" +
                    bean.sort +
                    "-2"
            UrlRouter.getInstance().notifyListeners(
                context,
                item?.linkUrl,
                operationInfo
            )
            // Slot "3" matches the exposure key for the same item.
            val blockId =                 CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    "3"
                )
             val scmKey =                 CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item?.scmId
                )
            val clickMap = HashMap<String, Any?>()
            clickMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(
                    fragment.stagEventMap
                )
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                blockId,
                scmKey,
                clickMap
            )
            SessionState.getInstance().setSessionCredentials(blockId, scmKey)
            TrackingFacade.getInstance().trackCollectionExposure(item, bean)
            TrackingFacade.getInstance().trackOperationBanner(
                item?.linkUrl,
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
        // Report the exposure of all three items once, keyed on the first item
        if (findCollectionItem(
                bean.collectionItems,
                0
            )?.hasExposured == false
        ) {
            // Reached only when item 0 exists and its flag is false; if item 0 is missing the
            // comparison sees null and none of the three items is reported, even when items 1 and
            // 2 exist. The flag is set before any report is sent.
            findCollectionItem(
                bean.collectionItems,
                0
            )?.hasExposured = true
            val item1 = findCollectionItem(
                bean.collectionItems,
                0
            )
            val item2 = findCollectionItem(
                bean.collectionItems,
                1
            )
            val item3 = findCollectionItem(
                bean.collectionItems,
                2
            )
            // One map carries the strategy info for all three exposure reports.
            val map = HashMap<String, Any?>()
            map["stagEventInfo"] = CompanyReportPointManager
                .getInstance().buildStrategyString(
                    fragment.stagEventMap
                )
            // Block and container keys are built exactly as in the click handlers, so each slot
            // reports under the same pair of keys.
            val blockId1 =                 CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    "1"
                )
             val scmKey1 =                 CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item1?.scmId
                )
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                blockId1,
                scmKey1,
                map
            )
            val blockId2 =                 CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    "2"
                )
             val scmKey2 =                 CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item2?.scmId
                )
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                blockId2,
                scmKey2,
                map
            )
            val blockId3 =                 CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    bean.blockId,
                    "3"
                )
             val scmKey3 =                 CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item3?.scmId
                )
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                blockId3,
                scmKey3,
                map
            )
            // The content argument falls back to the main title when showUrl is null or empty, and
            // the session's lastUpdateTime is read afresh for each card.
            TrackingFacade.getInstance().trackOperationCard(
                item1?.linkUrl,
                "homepage",
                bean.sort.toString() + "-" + item1?.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                if (item1?.showUrl.isNullOrEmpty()) item1?.mainTitle else item1?.showUrl,
                SessionState.getInstance().lastUpdateTime
                    .toString()
            )
            TrackingFacade.getInstance().trackOperationCard(
                item2?.linkUrl,
                "homepage",
                bean.sort.toString() + "-" + item2?.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                if (item2?.showUrl.isNullOrEmpty()) item2?.mainTitle else item2?.showUrl,
                SessionState.getInstance().lastUpdateTime
                    .toString()
            )
            TrackingFacade.getInstance().trackOperationCard(
                item3?.linkUrl,
                "homepage",
                bean.sort.toString() + "-" + item3?.sort.toString(),
                "homepage_" + bean.title,
                bean.businessType,
                if (item3?.showUrl.isNullOrEmpty()) item3?.mainTitle else item3?.showUrl,
                SessionState.getInstance().lastUpdateTime
                    .toString()
            )
        }
    }

    /**
     * Linear scan for the first item whose sort equals the argument; a null or empty list, or no
     * match, gives null, and with duplicate sorts the earlier entry wins. For items with sorts [2,
     * 0, 1], asking for 0 returns the second element.
     */
    fun findCollectionItem(list: List<CollectionItemsBean>?, sort: Int): CollectionItemsBean? {
        if (list != null && list.size != 0) {
            for (item in list) {
                if (item.sort == sort) {
                    return item
                }
            }
        }
        return null
    }

}
