/*
 * Lays out an image grid inside the row's LinearLayout. It builds up to rowNum horizontal rows of
 * up to columnNum image views, with each cell's width taken from the screen width minus the
 * padding and gaps. A click on a cell routes to its link and sends a click event to both report
 * managers. The first bind of each item also sends exposure events, and a flag on the item bean
 * stops repeats. The stag map and container string used in these reports come from
 * setStagEventInfo and are shared by every row this listener binds.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils as Util
import java.util.HashMap

class Type6SplitMultiListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    private lateinit var context: Context
    /**
     * Null until setStagEventInfo runs, and passed to getAllStagEventInfo on every click and
     * exposure.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    /**
     * Passed as the container to getCurrentScmStr, and empty until setStagEventInfo sets it.
     */
    private var containerStr: String = ""

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_split_multi_item, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder,position,item)
    }

    /**
     * Returns this so the call can be chained where the listener is created. The values apply to
     * all later binds.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container: String):Type6SplitMultiListener{
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?){
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // The inflated root of ll_home_split_multi_item is cast to LinearLayout, and the rows are
        // stacked inside it.
        val llContainer = holder.itemView as LinearLayout
        var extraData = itemListBean?.extraData
        // With no extraData, the defaults are 12 outer padding on each side and 11 between cells
        // and between rows.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean().apply {
                paddingLeft = 12f
                paddingRight = 12f
                horizontalInnerPadding = 11f
                verticalInnerPadding = 11f
            }
        }

        DensityUtil.setViewPadding(context, llContainer, extraData)
        // A recycled holder still has the previous item's rows, so they are cleared before the new
        // grid is built.
        llContainer.removeAllViews()
        // For example, 2 columns with the default padding gives 12 + 12 + 11 × 1 = 35 dp. If
        // dip2px turns that into 105 px on a 1080 px screen, 975 px is left, so each cell is 975 /
        // 2 = 487 px wide.
        val screenWidth =
            ScreenUtils.getScreenWidth(context) - Util.dip2px(extraData.paddingLeft + extraData.paddingRight + extraData.horizontalInnerPadding * ((itemListBean?.columnNum).getValue() - 1))
        val width = screenWidth / (itemListBean?.columnNum).getValue()
        // The height is not reset for each cell, so an item whose width or height is not positive
        // keeps the height of the cell before it. The first such cell is square.
        var height = width
        for (j in 0 until (itemListBean?.rowNum).getValue()) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            for (i in 0 until (itemListBean?.columnNum).getValue()) {
                // Row-major index: with 3 columns, row 1 and column 2 give 2 + 3 × 1 = 5.
                val collectPosition = i + (itemListBean?.columnNum).getValue() * j
                // The break ends only this row. Later rows start at higher indexes and also break
                // at once, but each still gets an empty row layout.
                if (collectPosition >= (itemListBean?.collectionItems?.size).getValue()) {
                    break
                }
                val collectionItemsBean = itemListBean?.collectionItems?.get(collectPosition) ?: return
                val ivPicture = AppCompatImageView(context)
                if (collectionItemsBean.width > 0 && collectionItemsBean.height > 0)
                    // For example, a 487 px cell for a 300 × 600 item gives 487 × 600 / 300 = 974
                    // px.
                    height = (width * collectionItemsBean.height / collectionItemsBean.width).toInt()
                val layoutParams = LinearLayout.LayoutParams(width, height)
                // Only the first cell in a row has no start margin, and the others are offset by
                // the horizontal gap.
                if (i == 0) {
                    layoutParams.marginStart = 0
                } else {
                    layoutParams.marginStart = Util.dip2px(extraData.horizontalInnerPadding)
                }
                // The image URL gets a suffix built from the cell width in pixels.
                GlideUtil.glideNormal(context, ImgUrlUtil.addSuffix(collectionItemsBean.showUrl, width), ivPicture)
                ivPicture.setOnClickListener {
                    // Built when the click happens, from the item and cell values at that time,
                    // and used for the second click report below.
                    val operationInfo = OperationInfo(
                        "",
                        collectionItemsBean.linkUrl,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        "${itemListBean?.sort}-${collectionItemsBean.sort}",
                        "activity_page_" + itemListBean?.title,
                        itemListBean?.businessType,
                        collectionItemsBean.mainTitle,
                        collectionItemsBean.showUrl
                    )
                    operationInfo.listSource = "activity_page" + "-" + CiderGlobalManager.getInstance().currentActivityId +
                            ";activity_" + itemListBean?.id + ";${itemListBean?.sort}-${collectionItemsBean.sort}"
                    CRouter.getInstance().route(context, collectionItemsBean.linkUrl)
                    // The spm position is the cell's 1-based index in collectionItems, found with
                    // indexOf, so it is the first equal entry.
                    val currentSpmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                        "eEmZzM",
                        itemListBean?.blockId,
                        (itemListBean?.collectionItems?.indexOf(collectionItemsBean)!! + 1).toString()
                    )
                    val currentScmStr =
                        CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionItemsBean.scmId)
                    val map = HashMap<String, Any>()
                    val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                    map["stagEventInfo"] = stagEventInfo!!
                    CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(currentSpmStr, currentScmStr, map)
                    ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                        collectionItemsBean.linkUrl,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        CiderGlobalManager.getInstance().currentActivityId
                    )
                }
                rowLayout.addView(ivPicture, layoutParams)
                // The flag lives on the bean, so each item is reported once for as long as the
                // same bean objects are kept across rebinds.
                if (!collectionItemsBean.hasExposured) {
                    collectionItemsBean.hasExposured = true
                    val currentSpmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                        "eEmZzM",
                        itemListBean?.blockId,
                        (itemListBean!!.collectionItems.indexOf(collectionItemsBean) + 1).toString()
                    )
                    val currentScmStr =
                        CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionItemsBean.scmId)
                    val map = HashMap<String, Any>()
                    val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                    map["stagEventInfo"] = stagEventInfo!!
                    CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(currentSpmStr, currentScmStr, map)
                    ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                        collectionItemsBean.linkUrl,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        "${itemListBean.sort}-${collectionItemsBean.sort}",
                        "activity_page_" + itemListBean.title,
                        itemListBean.businessType,
                        collectionItemsBean.run {
                            // The exposure content is showUrl, or mainTitle when showUrl is null
                            // or empty.
                            if (showUrl.isNullOrEmpty()) mainTitle else showUrl
                        },
                        CiderGlobalManager.getInstance().currentActivityId
                    )
                }
            }
            val rowParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only the first row has no top margin, and later rows are spaced by the vertical gap.
            if (j == 0) {
                rowParams.topMargin = 0
            } else {
                rowParams.topMargin = Util.dip2px(extraData.verticalInnerPadding)
            }
            // Each row wraps its content, so a horizontal row is as tall as its tallest cell.
            llContainer.addView(rowLayout, rowParams)
        }
    }
}
