/*
 * Builds a grid of product cards from a block's rowNum by columnNum cells, with cards sized to
 * split the screen width. Each cell shows the first product of one collection entry. onCreate must
 * run first to store the context, and configure supplies the strategy map and container key used
 * in reports. bindGrid fills in default spacing, computes the card width, and rebuilds the rows
 * inside the holder's root on every bind. It reports each entry's exposure once. Taps go to the
 * companion onItemClick, which may fill in a missing link, then routes and reports the click.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.databinding.ItemProductInHomeCategoryBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

/**
 * 按样式矩阵铺开的商品橱窗卡片
 * 布局：缺省左右 12 内边距、内部间距 10；单项宽度 = (屏宽 - 边距与间距) / 列数
 */
class ProductGridAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    private lateinit var context: Context
    private var stagInfo: LinkedHashMap<String, String>? = null
    private var container: String = ""

    fun configure(stagInfo: LinkedHashMap<String, String>?, container: String): ProductGridAdapter {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindGrid(holder, position, item)
    }

    private fun bindGrid(model: QuickViewHolder, position: Int, item: ItemListBean?) {
        model.itemView.setBackgroundColor(Color.TRANSPARENT)

        // 缺省内边距与间距
        val params = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            // Only the side padding has a default here; the two inner gaps are filled in by the
            // zero checks below.
            paddingLeft = 12.0f
            paddingRight = 12.0f
        }
        // Zero counts as unset, so a gap of exactly 0 cannot be configured. When extraData exists,
        // these writes change the item's own bean.
        if (params.horizontalInnerPadding == 0.0f) {
            params.horizontalInnerPadding = 10.0f
        }
        if (params.verticalInnerPadding == 0.0f) {
            params.verticalInnerPadding = 10.0f
        }

        val overallPadding = params.paddingLeft + params.paddingRight
        val innerPadding = params.horizontalInnerPadding
        val column = SafeValues.int(item?.columnNum)
        val spaceForGaps = overallPadding + innerPadding * (column - 1)
        // Worked example: screen 1080 px, 3 columns, 12+12 padding and a 10 gap give spaceForGaps
        // 24+20=44 dp. If dpToPx(44) is 132, itemWidth is (1080-132)/3=316 px, using integer
        // division. With 0 columns, the divisor is forced to 1, but the loop below draws no cells.
        val itemWidth = (ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(spaceForGaps)) / column.coerceAtLeast(1)

        // The cast requires the root of item_home_category_component to be a LinearLayout;
        // otherwise binding throws ClassCastException.
        val gridContainer = model.itemView as LinearLayout
        ItemPaddingHelper.applyPadding(context, gridContainer, params)

        gridContainer.removeAllViews()

        // 网格布局
        val rowCount = SafeValues.int(item?.rowNum)
        val columnCount = SafeValues.int(item?.columnNum)

        // A row is added even when it holds no cards, so surplus rows still take up their top
        // margin.
        for (row in 0 until rowCount) {
            // 新建一行
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL

            for (col in 0 until columnCount) {
                // Cells are numbered row by row: with 3 columns, row 1, column 2 is index 5.
                val index = row * SafeValues.int(item?.columnNum) + col
                // break ends only the current row; later rows still run, exit at once, and add
                // empty row layouts.
                if (index >= SafeValues.int(item?.collectionItems?.size)) break

                // 获取对应的首个商品
                if (item == null) continue
                // No placeholder is added for a skipped entry, so later cards shift left, while
                // their leading gap still follows their column index.
                val itemData = item.collectionItems?.get(index) ?: continue
                val product = itemData.componentProductInfoList.takeIf { it?.isNotEmpty() == true }?.get(0) ?: continue

                // 加载图片、添加点击跳转和曝光埋点
                val productBinding =
                    ItemProductInHomeCategoryBinding.inflate(LayoutInflater.from(context))
                // The image URL is sized to the computed card width in pixels.
                ImageLoader.loadImage(context, ImageUrlUtils.buildWidthRangeUrl(product.productImgUrl, itemWidth), productBinding.image)
                // mainTitle is shown in the price view and subTitle in the title view.
                productBinding.priceText.text = itemData.mainTitle
                productBinding.titleText.text = itemData.subTitle

                productBinding.root.setOnClickListener {
                    onItemClick(itemData, item, this, it)
                }

                // 设置布局参数
                val layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The first column gets no start margin, so cards line up with the container
                // padding.
                if (col == 0) {
                    layoutParams.marginStart = 0
                } else {
                    layoutParams.marginStart = AppUtils.dpToPx(params.horizontalInnerPadding)
                }

                // 添加 product_item 到 rowLayout
                rowLayout.addView(productBinding.root, layoutParams)

                // The flag is stored on the bean, so exposure is reported once per bean across
                // rebinds.
                if (!itemData.hasExposured) {
                    itemData.hasExposured = true

                    // 曝光数据埋点(scm)
                    val pageNum = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", item.blockId, (item.collectionItems.indexOf(itemData) + 1).toString())
                    // Unlike the capsule adapter, the report keys here are built only inside the
                    // exposure branch; the click path rebuilds them when tapped.
                    val containerStr = CompanyReportPointManager.getInstance().buildContainerKey(container, itemData.scmId)
                    val extrasData: MutableMap<String, Any> = HashMap()
                    extrasData["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)
                    CompanyReportPointManager.getInstance().buildOperationPositionExposureHitParams(pageNum, containerStr, extrasData)

                    // 曝光埋点
                    TrackingFacade.getInstance().trackOperationMap(
                        itemData.linkUrl,
                        "activity_page_" +
                            SessionState.getInstance().lastCategoryId,
                        item.sort.toString() + "-" + itemData.sort.toString(),
                        "activity_page_" + item.title,
                        item.businessType,
                        if (itemData.showUrl.isNullOrEmpty()) itemData.mainTitle else itemData.showUrl,
                        SessionState.getInstance().lastCategoryId
                    )
                }
            }

            val rowLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The vertical gap goes only between rows, never above the first one.
            if (row != 0) {
                rowLayoutParams.topMargin = AppUtils.dpToPx(params.verticalInnerPadding)
            }

            // 添加 rowLayout 到 gridContainer
            gridContainer.addView(rowLayout, rowLayoutParams)
        }
    }

    /**
     * Each call overwrites the shared context that bindGrid and onItemClick use.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_home_category_component, parent)
    }

    companion object {
        /**
         * Reads the adapter's container and stagInfo at tap time, so a configure call made after
         * binding affects click reports but not exposures that were already sent.
         */
        fun onItemClick(itemData: CollectionItemsBean,
                        item: ItemListBean,
                        adapter: ProductGridAdapter,
                        it: View) {
            // A link built from collectionId is written back to the bean, so later taps and
            // reports reuse it.
            if (itemData.linkUrl.isNullOrEmpty() && !itemData.collectionId.isNullOrEmpty()) {
                itemData.linkUrl = UrlUtils.setQueryParam("cider://product/list",
                    "collection_id", itemData.collectionId)
            }

            val opInfo = OperationInfo(
                "",
                itemData.linkUrl,
                "activity_page_" +
                    SessionState.getInstance().lastCategoryId,
                item.sort.toString() + "-" + itemData.sort.toString(),
                "activity_page_" + item.title,
                item.businessType,
                itemData.mainTitle,
                itemData.showUrl
            )

            // For lastCategoryId 5, item id 7 and sorts 2 and 3, this gives
            // "activity_page-5;activity_7;2-3".
            opInfo.listSource = "activity_page-" + SessionState.getInstance().lastCategoryId +
                ";activity_" + item.id + ";" + item.sort + "-" + itemData.sort

            // 跳转
            UrlRouter.getInstance().dispatch(adapter.context, itemData.linkUrl)

            // 点击数据埋点(scm)
            val pageNum = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", item.blockId, (item.collectionItems.indexOf(itemData) + 1).toString())
            // The click report repeats the exposure's position and container keys, so the two
            // reports can be matched.
            val containerStr = CompanyReportPointManager.getInstance().buildContainerKey(adapter.container, itemData.scmId)
            val extrasData: MutableMap<String, Any> = HashMap()
            extrasData["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(adapter.stagInfo)
            CompanyReportPointManager.getInstance().buildOperationPositionClickHitParams(pageNum, containerStr, extrasData)

            // 点击埋点
            TrackingFacade.getInstance().trackShareEvent(
                itemData.linkUrl,
                opInfo.operationPageTitle,
                opInfo.operationPosition,
                opInfo.operationType,
                opInfo.operationTag,
                opInfo.operationContent,
                opInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }
    }
}
