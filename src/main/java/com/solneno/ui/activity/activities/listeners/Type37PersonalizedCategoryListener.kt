/*
 * Builds a grid of product cells for one adapter item type: `rowNum` horizontal rows, each with up
 * to `columnNum` cells taken in order from `collectionItems`. `onCreate` stores the context and
 * inflates the outer vertical container. Every `onBind` clears that container and rebuilds all
 * rows in `setItemData`. A click on a cell routes to its link and sends two click reports. A
 * cell's first bind sends an exposure report once, guarded by a flag kept on the collection bean.
 * `setStagEventInfo` supplies the tracking map and container string used by both reports; if it is
 * never called they stay null and empty.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.ItemProductInHomeCategoryBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import app.util2.AppUtils as Util

/**
 * Listener registered with a `BaseMultiItemAdapter` for one view type; the adapter calls
 * `onCreate` for new holders and `onBind` for each bind.
 */
class Type37PersonalizedCategoryListener :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Passed to `getAllStagEventInfo` in every click and exposure report.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr: String = ""

    /**
     * Set in `onCreate` and read throughout `setItemData`, so a bind that comes before any create
     * would throw `UninitializedPropertyAccessException`.
     */
    private lateinit var context: Context

    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: ItemListBean?
    ) {
        setItemData(holder, position, item)
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_person_category_item, parent)
    }

    /**
     * Returns this so the call can be chained when the listener is registered.
     */
    fun setStagEventInfo(
        stagEventMap: LinkedHashMap<String, String>?,
        container: String
    ): Type37PersonalizedCategoryListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // Falls back to 12 dp side paddings when the item or its `extraData` is null; otherwise
        // the bean's own `extraData` object is used and changed below.
        val margin = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
        }
        // A zero gap counts as unset and becomes 10 dp; this writes into the bean, so the default
        // stays on it for later binds.
        if (margin.horizontalInnerPadding == 0f) {
            margin.horizontalInnerPadding = 10f
        }
        if (margin.verticalInnerPadding == 0f) {
            margin.verticalInnerPadding = 10f
        }
        // The layout root must be a `LinearLayout`, or this cast throws.
        val lltLayout = holder.itemView as LinearLayout
        // Cell width worked example: screen 1080 px, density 3, paddings 12+12 dp, gap 10 dp, 3
        // columns gives 44 dp = 132 px, so (1080-132)/3 = 316 px, with integer division
        // truncating.
        DensityUtil.setViewPadding(context, lltLayout, margin)
        // Screen width minus outer paddings and gaps, split evenly across the columns
        val itemViewWidth = (ScreenUtils.getScreenWidth(context) -
                Util.dip2px(
                    margin.paddingLeft + margin.paddingRight + margin.horizontalInnerPadding * ((
                        item?.columnNum
                    ).getValue() - 1)
                )) / (item?.columnNum).getValue()
        // Holders are recycled, so old rows must be removed or they would pile up on each rebind.
        lltLayout.removeAllViews()
        for (i in 0 until (item?.rowNum).getValue()) {
            val llRow = LinearLayout(context)
            llRow.orientation = LinearLayout.HORIZONTAL
            for (j in 0 until (item?.columnNum).getValue()) {
                // Cells are filled row-major; with 3 columns, row 1 and column 2 map to index 5.
                val index = i * (item?.columnNum).getValue() + j
                // Leaves only this row; later rows break at once but are still added as empty rows
                // with a top margin.
                if (index >= (item?.collectionItems?.size).getValue()) break

                val collectionItem = item?.collectionItems?.get(index) ?: continue
                // Only the first product of the collection supplies the image; a cell without one
                // is skipped with no placeholder, so later cells in the row move left.
                val collectionItemBean =
                    if (Util.notEmpty(collectionItem.componentProductInfoList)) collectionItem.componentProductInfoList[0] ?: continue
                    else continue
                val itemBinding = ItemProductInHomeCategoryBinding.inflate(
                    LayoutInflater.from(context)
                )
                // The image URL is given the cell's pixel width so the loaded image matches the
                // cell size.
                GlideUtil.glideNormal(
                    context,
                    ImgUrlUtil.addSuffix(collectionItemBean.productImgUrl, itemViewWidth),
                    itemBinding.ivProduct
                )
                itemBinding.tvProductTitle.text = collectionItem.mainTitle
                itemBinding.tvProductDesc.text = collectionItem.subTitle

                itemBinding.root.setOnClickListener {
                    // With no link but a collection id, a product-list deep link is built and
                    // stored back on the bean, so later clicks and exposure reports reuse it.
                    if (collectionItem.linkUrl.isNullOrEmpty() && !collectionItem.collectionId.isNullOrEmpty()) {
                        collectionItem.linkUrl = UrlUtils.addParam(
                            "cider://product/list",
                            "collection_id",
                            collectionItem.collectionId
                        )
                    }
                    // The position string is "itemSort-cellSort", for example "3-2"; the same
                    // format appears in `listSource` and in the exposure report.
                    val operationInfo = OperationInfo(
                        "",
                        collectionItem.linkUrl,
                        "activity_page_${CiderGlobalManager.getInstance().currentActivityId}",
                        "${item?.sort}-${collectionItem.sort}",
                        "activity_page_${item?.title}",
                        item?.businessType,
                        collectionItem.mainTitle,
                        collectionItem.showUrl
                    )
                    operationInfo.listSource =
                        "activity_page-${CiderGlobalManager.getInstance().currentActivityId};activity_${item?.id};${item?.sort}-${collectionItem.sort}"
                    // Navigation starts before the click reports are sent.
                    CRouter.getInstance().route(context, collectionItem.linkUrl)
                    // The SPM position is 1-based: the first collection item reports "1".
                    val spmStr = CompanyReportPointManager.getInstance()
                        .getCurrentSpmStr(
                            "eEmZzM",
                            item?.blockId,
                            (item!!.collectionItems.indexOf(collectionItem) + 1).toString()
                        )
                    val scmStr = CompanyReportPointManager.getInstance()
                        .getCurrentScmStr(containerStr, collectionItem.scmId)
                    val stagEventInfo: MutableMap<String, Any> = HashMap()
                    stagEventInfo["stagEventInfo"] =
                        CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
                    CompanyReportPointManager.getInstance()
                        .cReportOperationPotionClickEvent(spmStr, scmStr, stagEventInfo)
                    ReportPointManager.getInstance()
                        .reportOperationPositionClickForActivity(
                            collectionItem.linkUrl,
                            operationInfo.operationPageTitle,
                            operationInfo.operationPosition,
                            operationInfo.operationType,
                            operationInfo.operationTag,
                            operationInfo.operationContent,
                            operationInfo.operationImage,
                            CiderGlobalManager.getInstance().currentActivityId
                        )
                }
                // Width comes from the computed cell width; -2 is `WRAP_CONTENT`, so the height
                // follows the content.
                val itemParams = LinearLayout.LayoutParams(itemViewWidth, -2)
                // Only the gaps between cells get a start margin, which matches the (columns − 1)
                // gaps subtracted in the width formula.
                if (j == 0) {
                    itemParams.marginStart = 0
                } else {
                    itemParams.marginStart =
                        Util.dip2px(margin.horizontalInnerPadding)
                }
                llRow.addView(itemBinding.root, itemParams)

                // The flag lives on the bean, so scrolling away and rebinding does not report the
                // same cell again while that bean is kept.
                if (!collectionItem.hasExposured) {
                    collectionItem.hasExposured = true
                    val spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                        "eEmZzM",
                        item?.blockId,
                        (item!!.collectionItems.indexOf(collectionItem) + 1).toString()
                    )
                    val scmStr = CompanyReportPointManager.getInstance()
                        .getCurrentScmStr(containerStr, collectionItem.scmId)
                    val stagEventInfo: MutableMap<String, Any> = HashMap()
                    stagEventInfo["stagEventInfo"] =
                        CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
                    CompanyReportPointManager.getInstance()
                        .cReportOperationPotionExposureEvent(spmStr, scmStr, stagEventInfo)
                    // The content field uses `showUrl` and falls back to `mainTitle` when
                    // `showUrl` is null or empty.
                    ReportPointManager.getInstance()
                        .reportOperationPositionExposureForActivity(
                            collectionItem.linkUrl,
                            "activity_page_${CiderGlobalManager.getInstance().currentActivityId}",
                            "${item.sort}-${collectionItem.sort}",
                            "activity_page_${item.title}",
                            item.businessType,
                            if (collectionItem.showUrl.isNullOrEmpty()) collectionItem.mainTitle else collectionItem.showUrl,
                            CiderGlobalManager.getInstance().currentActivityId
                        )
                }
            }
            val rowParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only the gaps between rows get a top margin, so the first row sits flush with the
            // container padding.
            if (i == 0) {
                rowParams.topMargin = 0
            } else {
                rowParams.topMargin = Util.dip2px(margin.verticalInnerPadding)
            }
            lltLayout.addView(llRow, rowParams)
        }
    }
}
