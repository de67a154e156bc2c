/*
 * Builds a rows-by-columns grid of images inside each item's root LinearLayout, rebuilding all
 * child views on every bind. bindGrid derives one cell width from the screen width minus outer and
 * inner spacing. It then adds one horizontal LinearLayout per row, each holding an image view per
 * available collection item, with cell height following the image's aspect ratio. Exposure is
 * reported once per item bean through hasExposured, and a tap on a cell routes to that cell's link
 * and reports through onGridItemClick. setSourceInfo supplies the page name and source map used by
 * both reports, and onCreate must run first to set the context.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils.dpToPx

/**
 * 宫格列表适配器。
 */
class ActivityGridAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Container name passed to buildContainerKey in exposure and click reports; empty until
     * setSourceInfo.
     */
    private var pageName: String = ""
    /**
     * Source map that buildStrategyString turns into the "stagEventInfo" value; null until set.
     */
    private var eventInfo: LinkedHashMap<String, String>? = null
    /**
     * Set on each onCreate and read by the static click handler through the adapter instance.
     */
    private lateinit var context: Context

    /**
     * Returns this for chaining at registration time.
     */
    fun setSourceInfo(sourceInfo: LinkedHashMap<String, String>?, container: String): ActivityGridAdapter {
        this.eventInfo = sourceInfo
        this.pageName = container
        return this
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_activity_grid_item, parent)
    }

    /**
     * Position is not used; report positions come from each item's index in collectionItems.
     */
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindGrid(holder, position, item)
    }

    private fun bindGrid(holder: QuickViewHolder, position: Int, dataBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // The cast requires the inflated layout's root to be a LinearLayout, otherwise binding
        // throws ClassCastException.
        val layoutRoot = holder.itemView as LinearLayout

        // 解析 extraData 里的边距参数
        var extraData = dataBean?.extraData
        // Without extraData the grid uses 12 on the outer sides and 11 between cells and rows;
        // this default is not stored back on dataBean.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
            extraData.horizontalInnerPadding = 11f
            extraData.verticalInnerPadding = 11f
        }

        // 应用外边距
        ItemPaddingHelper.applyPadding(context, layoutRoot, extraData)
        // Holders are reused, so old rows must be cleared first or each rebind would append
        // another full grid.
        layoutRoot.removeAllViews()

        // Example: screen 1080px, 2 columns, spacing 12+12+11*1 = 35, and dpToPx returning 105px
        // give (1080-105)/2 = 487px. A columnNum of 0 divides by 1 through coerceAtLeast, while
        // the gap term becomes -1 times the inner padding.
        val width = (ScreenUtils.getScreenWidth(context)
                - dpToPx(extraData.paddingLeft
                + extraData.paddingRight
                + extraData.horizontalInnerPadding * (SafeValues.intOrZero(dataBean?.columnNum) - 1)
        )) / SafeValues.intOrZero(dataBean?.columnNum).coerceAtLeast(1)
        // Starts square, and a cell without a positive image size reuses whatever height the last
        // sized cell produced.
        var height = width

        // rowNum controls how many row layouts are added, so 0 rows leaves the root empty after
        // removeAllViews.
        for (i in 0 until SafeValues.intOrZero(dataBean?.rowNum)) {
            val layoutColumn = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

            for (j in 0 until SafeValues.intOrZero(dataBean?.columnNum)) {
                val index = SafeValues.intOrZero(dataBean?.columnNum) * i + j
                // Stops the current row once items run out: 2 rows by 3 columns with 5 items gives
                // a second row of 2 cells, and the row layout is still added.
                if(index >= SafeValues.intOrZero(dataBean?.collectionItems?.size)) break

                // A null list here ends the whole bind, not just this cell.
                val imageData = dataBean?.collectionItems?.get(index) ?: return
                val imageView = AppCompatImageView(context)

                // 按图片宽高比例调整 ImageView 的高度
                val imgWidth = imageData.width
                val imgHeight = imageData.height
                // Example: cell width 487 and a 400x600 image give 487*600/400 = 730 after
                // truncation.
                if (imgWidth > 0 && imgHeight > 0) {
                    // 精准计算等比缩放的实际高度（例如 165 * 413 / 413 = 165）
                    height = (width * imgHeight / imgWidth).toInt()
                }

                val layoutParams = LinearLayout.LayoutParams(width, height)
                // Only cells after the first in a row get a start margin, so the inner padding
                // appears only between cells.
                if (j == 0) layoutParams.marginStart = 0
                else layoutParams.marginStart = dpToPx(extraData.horizontalInnerPadding)

                // The URL is built for the cell width, not the screen width as in the cover
                // adapter.
                val finalUrl = ImageUrlUtils.buildWidthRangeUrl(imageData.showUrl, width)
                ImageLoader.loadWithDefaultSize(context, finalUrl, imageView)
                // The lambda captures this cell's item and row, so each image routes to its own
                // link.
                imageView.setOnClickListener { onGridItemClick(imageData, dataBean, this, it) }
                layoutColumn.addView(imageView, layoutParams)
                // The flag is stored on the item bean, so each item reports exposure once no
                // matter how often the grid is rebuilt.
                if (!imageData.hasExposured) {
                    imageData.hasExposured = true
                    // Position is the 1-based index of the item in the row's collection list.
                    val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", dataBean.blockId, (dataBean.collectionItems!!.indexOf(imageData) + 1).toString())
                    val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(pageName, imageData.scmId)
                    val stagMap = HashMap<String, Any>()
                    stagMap["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(eventInfo)
                    CompanyReportPointManager.getInstance().reportOperationPositionExposure(cacheKey, containerKey, stagMap)
                    AnalyticsTracker.getInstance().trackOperationMap(
                        imageData.linkUrl,
                        "activity_page_" + SessionState.getInstance().lastCategoryId,
                        "${dataBean.sort}-${imageData.sort}",
                        "activity_page_" + dataBean.title,
                        dataBean.businessType,
                        if (imageData.showUrl.isNullOrEmpty()) imageData.mainTitle else imageData.showUrl,
                        SessionState.getInstance().lastCategoryId
                    )
                }
            }

            val layoutParamColumn = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The first row has no top margin; later rows are separated by verticalInnerPadding.
            layoutParamColumn.topMargin = if (i == 0) 0 else dpToPx(extraData.verticalInnerPadding)
            layoutRoot.addView(layoutColumn, layoutParamColumn)
        }
    }

    companion object {
        /**
         * Builds operation info from the tapped cell, navigates to its link, then reports the
         * click with the same key scheme as exposure.
         */
        private fun onGridItemClick(bean: CollectionItemsBean, homeBean: ItemListBean, adapter: ActivityGridAdapter, v: View) {
            val info = OperationInfo(
                "", bean.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                "${homeBean.sort}-${bean.sort}",
                "activity_page_" + homeBean.title,
                homeBean.businessType,
                bean.mainTitle,
                bean.showUrl
            )
            // Example: category 5, row id 88, row sort 3, cell sort 2 gives
            // "activity_page-5;activity_88;3-2".
            info.listSource ="activity_page-${SessionState.getInstance().lastCategoryId};activity_${homeBean.id};${homeBean.sort}-${bean?.sort}"

            UrlRouter.getInstance().dispatch(adapter.context, bean.linkUrl)
            // The 1-based index matches the exposure key built for this cell.
            val scmKey = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", homeBean.blockId, (homeBean.collectionItems!!.indexOf(bean) + 1).toString())
            val spmKey = CompanyReportPointManager.getInstance().buildContainerKey(adapter.pageName, bean.scmId)
            val stagMap = HashMap<String, Any>()
            stagMap["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(adapter.eventInfo)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(scmKey, spmKey, stagMap)
            AnalyticsTracker.getInstance().trackShareEvent(bean.linkUrl, info.operationPageTitle, info.operationPosition, info.operationType,
                info.operationTag, info.operationContent, info.operationImage, SessionState.getInstance().lastCategoryId)
        }
    }
}
