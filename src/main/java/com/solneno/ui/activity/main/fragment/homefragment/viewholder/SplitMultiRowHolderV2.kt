/*
 * Builds a full-width grid of image tiles for a home-page module: rowNum rows of up to columnNum
 * images each, all created in code on every bind. bindData clears the container, works out one
 * tile width from the screen width and the paddings, and then adds an image view for each item.
 * Each view is sized to its item's aspect ratio, loads its image, and gets a click handler that
 * routes the link, reports the click, stores the keys in SessionState and tracks the click. On its
 * first bind, each item also reports an exposure through both reporting services, guarded by a
 * flag on the item.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils

class SplitMultiRowHolderV2 : AbstractHomeViewHolder {
    var rowContainer: LinearLayout

    constructor(itemView: View) : super(itemView) {
        val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.isFullSpan = true
        itemView.layoutParams = lp
        // The cast requires the inflated item view to be a LinearLayout; each row layout is added
        // straight into it.
        rowContainer = itemView as LinearLayout
    }

    override fun bindData(fragment: BaseFragment?, bean: ItemListBean?, position: Int?) {
        if (fragment == null || bean == null) {
            return
        }
        context = fragment.context
        var extraData = bean.extraData
        // Without extraData the grid uses 12 dp side padding and 11 dp for both inner paddings;
        // this default object is not stored on the bean.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
            extraData.horizontalInnerPadding = 11f
            extraData.verticalInnerPadding = 11f
        }
        ItemPaddingHelper.applyPadding(context, rowContainer, extraData)
        // Views from the previous bind are removed first, because every bind rebuilds all rows and
        // tiles from scratch.
        rowContainer.removeAllViews()
        val containerWidth = ScreenUtils.getScreenWidth(context)
        val extraPadding =
            extraData.paddingLeft + extraData.paddingRight + extraData.horizontalInnerPadding * (bean.columnNum - 1)

        // The result is an integer in pixels. With 2 columns at 3 px per dp on 1080 px, the
        // padding is 12 + 12 + 11 = 35 dp = 105 px, and (1080 - 105) / 2 = 487 px per tile.
        var itemWidth =
            (containerWidth - AppUtils.dpToPx(extraPadding)) / bean.columnNum
        val itemRows = bean.rowNum
        // Keeps the last known height for items without their own size
        var itemHeight = itemWidth

        // rowNum sets the number of row layouts. A row whose first index is past the list is still
        // added, but it is empty.
        for (row in 0 until itemRows) {
            val itemRowLayout = LinearLayout(context)
            itemRowLayout.orientation = LinearLayout.HORIZONTAL
            val columnNum = bean.columnNum
            for (column in 0 until columnNum) {
                // index walks the items row by row: with 3 columns, row 1 column 2 is item 5.
                val index = bean.columnNum * row + column
                // 超过实际的个数，不继续创建view
                if (index >= bean.collectionItems.size) {
                    // break ends only this row; the outer loop still adds the row and moves on to
                    // the next one.
                    break
                }
                // A null item gets no view, yet the margins below still follow column rather than
                // the number of views actually added.
                val collectionItem = bean.collectionItems[index] ?: continue
                val imageView = context?.let { AppCompatImageView(it) }

                // A sized item gets height = itemWidth * height / width, e.g. 487 * 300 / 400 =
                // 365. That height carries over to later unsized items, and an unsized first item
                // gets a square tile.
                if (collectionItem.width > 0 && collectionItem.height > 0) {
                    itemHeight = (itemWidth * collectionItem.height / collectionItem.width).toInt()
                }
                val lp = LinearLayout.LayoutParams(itemWidth, itemHeight)
                // Only the first column has no start margin; later columns are spaced by
                // horizontalInnerPadding.
                if (column == 0) {
                    lp.marginStart = 0
                } else {
                    lp.marginStart = AppUtils.dpToPx(extraData.horizontalInnerPadding)
                }
                ImageLoader.loadFragmentDefault(
                    fragment,
                    ImageUrlUtils.buildWidthRangeUrl(collectionItem.showUrl, itemWidth),
                    imageView
                )
                val regionCategory = collectionItem
                imageView?.setOnClickListener { view ->
                    val extraParams = OperationInfo(
                        "homepage_homepage_" + bean.title,
                        regionCategory.linkUrl,
                        "homepage",
                        "${bean.sort}-${regionCategory.sort}",
                        "homepage_" + bean.title,
                        bean.businessType,
                        regionCategory.mainTitle,
                        regionCategory.showUrl
                    )

                    // listSource ends with module sort and item sort, e.g. "homepage;home_7;3-2".
                    extraParams.listSource =
                        "homepage" + ";home_" + bean.id + ";" + bean.sort + "-" + regionCategory.sort
                    // 单个拆分多列点击
                    UrlRouter.getInstance().notifyListeners(context, regionCategory.linkUrl, extraParams)

                    // The click cache key uses the 0-based index, while the exposure key below
                    // uses the 1-based position from indexOf.
                    val scmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                        "1001419", bean.blockId,
                        "" + SafeValues.intOrZero(index)
                    )
                    val scmInnerGraphicKeyKey =
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "1001419", regionCategory.scmId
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

                    // The keys are saved in SessionState after the click report. The item is then
                    // passed to trackCollectionExposure, and the click is also tracked as a banner
                    // click.
                    SessionState.getInstance()
                        .setSessionCredentials(scmCacheKey, scmInnerGraphicKeyKey)
                    AnalyticsTracker.getInstance()
                        .trackCollectionExposure(regionCategory, bean)

                    AnalyticsTracker.getInstance().trackOperationBanner(
                        regionCategory.linkUrl,
                        extraParams.operationPageTitle,
                        extraParams.operationPosition,
                        extraParams.operationType,
                        extraParams.operationTag,
                        extraParams.operationContent,
                        extraParams.operationImage,
                        false,
                        ""
                    )
                }

                itemRowLayout.addView(imageView, lp)
                // 上报卡片曝光点
                if (!regionCategory.hasExposured) {
                    // The flag is set on the item itself, so each item reports its exposure once,
                    // even though the views are rebuilt on every bind.
                    regionCategory.hasExposured = true

                    val scmCacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                        "1001419", bean.blockId,
                        "" + (bean.collectionItems.indexOf(regionCategory) + 1)
                    )
                    val scmInnerGraphicKeyKey =
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "1001419", regionCategory.scmId
                        )
                    val paramsMap = java.util.HashMap<String, Any>()
                    paramsMap["stagEventInfo"] =
                        CompanyReportPointManager.getInstance().buildStrategyString(
                            fragment!!.getStagEventMap()
                        )
                    CompanyReportPointManager.getInstance()
                        .reportOperationPositionExposure(
                            scmCacheKey, scmInnerGraphicKeyKey, paramsMap
                        )

                    // The card content falls back to mainTitle when the item's showUrl is null or
                    // empty.
                    AnalyticsTracker.getInstance().trackOperationCard(
                        regionCategory.linkUrl, "homepage",
                        "${bean.sort}-${regionCategory.sort}", "homepage_" + bean.title,
                        bean.businessType,
                        if (!regionCategory.showUrl.isNullOrEmpty()) regionCategory.showUrl else regionCategory.mainTitle,
                        SessionState.getInstance().lastUpdateTime.toString()
                    )
                }
            }
            val lp =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Rows after the first are separated by verticalInnerPadding as a top margin.
            lp.topMargin = if (row == 0) 0 else AppUtils.dpToPx(extraData.verticalInnerPadding)
            rowContainer.addView(itemRowLayout, lp)
        }
    }
}
