/*
 * Binds one list item of a multi-type adapter as a three-image block, with two stacked images on
 * the left and one tall image on the right, each picked from the item's collectionItems by its
 * sort value (0, 1, 2). onCreate inflates the layout and stores the Context, and onBind hands off
 * to setItemData. setItemData sizes the three views from the screen width, paddings and the right
 * image's aspect ratio, then loads the images and attaches click handlers. Each click handler
 * routes to the link and then sends click events to both report managers. setItemData also sends
 * exposure events once per bean, guarded by a flag on the sort-0 item. setStagEventInfo supplies
 * the stag map and container string that every click and exposure event reads.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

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
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ScreenSize as AppResource
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.AppUtils as Util

class Type10GroupThreePicListener :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate and read by every bind and click, so onCreate must run before onBind; with
     * several onCreate calls the last Context passed wins for all holders.
     */
    private lateinit var context: Context
    /**
     * Read when a click or exposure happens, not at bind time, so a later setStagEventInfo call
     * also affects handlers that are already bound.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr = ""
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_group_3pic_container, parent)
    }

    /**
     * Returns this so the call can be chained where the listener is built; it only stores the two
     * values and triggers nothing.
     */
    fun setStagEventInfo(
        stagEventMap: LinkedHashMap<String, String>?,
        container: String
    ): Type10GroupThreePicListener {
        mStagEventMap = stagEventMap
        containerStr = container
        return this
    }

    /**
     * Every value for the three views is looked up by sort each time, so the position in
     * collectionItems does not matter and a missing sort simply leaves that slot's bean null.
     */
    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        // Reset on every bind because holders are reused.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        val leftTopView = holder.getView<ImageView>(R.id.rivLeftTop)
        val leftBottomView = holder.getView<ImageView>(R.id.rivLeftBottom)
        val rightView = holder.getView<ImageView>(R.id.rivRightAll)
        val screenWidth = AppResource.getScreenWidth()
        var extraData = itemListBean?.extraData
        // When the item has no extraData, fixed defaults of 12 left, 12 right and 10 for both
        // inner gaps are used; the same object feeds both the padding call and the width maths
        // below, so those two stay consistent.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
            extraData.horizontalInnerPadding = 10f
            extraData.verticalInnerPadding = 10f
        }
        DensityUtil.setViewPadding(context, holder.getView(R.id.llHome3picContainer), extraData)
        // The horizontal inner padding is counted once because there is a single gap between the
        // two columns.
        val paddingWidth =
            extraData.paddingLeft + extraData.paddingRight + extraData.horizontalInnerPadding
        // For example, a screenWidth of 1080 and a paddingWidth of 12 + 12 + 10 = 34: if
        // Util.dip2px(34f) gives 102, width is 978 and each column gets rightWidth 489.
        val width = (screenWidth - Util.dip2px(paddingWidth))
        val rightWidth = width / 2
        val rightCollectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 2)
        // The right image keeps its aspect ratio; the two left images share its height.
        val rightHeight =
            (rightWidth * (rightCollectionItemsBean?.height).getValue()
                    / (rightCollectionItemsBean?.width).getValue()).toInt()
        // The vertical gap is taken out before halving: if Util.dip2px(10f) gives 30, each left
        // image is (652 - 30) / 2 = 311 high, so the two left images plus the gap match the right
        // image's height.
        val leftHeight =
            (rightHeight - Util.dip2px(extraData.verticalInnerPadding.toFloat())) / 2

        rightView.apply {
            layoutParams.height = rightHeight
            layoutParams.width = rightWidth
        }

        leftTopView.apply {
            // Both left images use rightWidth, so the two columns are the same width.
            layoutParams.width = rightWidth
            layoutParams.height = leftHeight
        }

        leftBottomView.apply {
            layoutParams.height = leftHeight
            layoutParams.width = rightWidth
        }
        val leftTopCollectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 0)
        // All three loads pass screenWidth / 2 to ImgUrlUtil.addSuffix, whatever the view's actual
        // height.
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addSuffix(
                leftTopCollectionItemsBean?.showUrl,
                screenWidth / 2
            ), leftTopView
        )
        val leftBottomCollectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 1)
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addSuffix(
                leftBottomCollectionItemsBean?.showUrl,
                screenWidth / 2
            ), leftBottomView
        )
        val rightAllCollectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 2)
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addSuffix(
                rightAllCollectionItemsBean?.showUrl,
                screenWidth / 2
            ), rightView
        )
        // The three click handlers differ only in the sort they look up (0, 1, 2), the listSource
        // suffix ("-0", "-1", "-2") and the spm position ("1", "2", "3"), so a change to one
        // usually has to be made in all three.
        leftTopView.setOnClickListener {
            // The bean is looked up again at click time from the itemListBean captured at bind
            // time.
            val collectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 0)
            val operationLink = collectionItemsBean?.linkUrl
            val operationPosition =
                "activity_page_" + CiderGlobalManager.getInstance().currentActivityId
            // Built as "<item sort>-<collection item sort>"; if the item or the bean is null,
            // Kotlin string concatenation writes "null" into the string.
            val operationType = itemListBean?.sort.toString() + "-" + collectionItemsBean?.sort
            val operationPageTitle =
                "activity_page_" + itemListBean?.title
            val operationOther = itemListBean?.businessType
            val operationContent = collectionItemsBean?.mainTitle
            val operationImage = collectionItemsBean?.showUrl
            val operationInfo = OperationInfo(
                "", operationLink, operationPosition, operationType, operationPageTitle,
                operationOther, operationContent, operationImage
            )
            // With activity id 7, item id 42 and item sort 3, this gives
            // "activity_page-7;activity_42;3-0".
            operationInfo.listSource =
                "activity_page-" + CiderGlobalManager.getInstance().currentActivityId
                    .toString() + ";activity_" + itemListBean?.id + ";" + itemListBean?.sort + "-0"
            // Routing happens before any reporting, so navigation is already started even if a
            // later reporting call throws.
            CRouter.getInstance().route(context, collectionItemsBean?.linkUrl, operationInfo)

            val spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM",
                itemListBean?.blockId, "1"
            )
            val scmStr = CompanyReportPointManager.getInstance()
                .getCurrentScmStr(containerStr, collectionItemsBean?.scmId)
            val extPropertiesMap: MutableMap<String, Any> =
                HashMap()
            // The !! needs getAllStagEventInfo to return non-null; a null result throws here,
            // after routing, so neither click event is sent.
            extPropertiesMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!

            CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(
                spmStr, scmStr, extPropertiesMap
            )

            // The second click report goes through the separate ReportPointManager, using the
            // fields just set on operationInfo.
            ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                collectionItemsBean?.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                CiderGlobalManager.getInstance().currentActivityId
            )


        }

        leftBottomView.setOnClickListener {
            // Same flow as the top-left handler, for the sort-1 bean and spm position "2".
            val collectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 1)
            val operationLink = collectionItemsBean?.linkUrl
            val operationPosition =
                "activity_page_" + CiderGlobalManager.getInstance()
                    .currentActivityId
            val operationType = itemListBean?.sort.toString() + "-" + collectionItemsBean?.sort
            val operationPageTitle = "activity_page_" + itemListBean?.title
            val operationOther = itemListBean?.businessType
            val operationContent = collectionItemsBean?.mainTitle
            val operationImage = collectionItemsBean?.showUrl
            val operationInfo = OperationInfo(
                "", operationLink, operationPosition, operationType, operationPageTitle,
                operationOther, operationContent, operationImage
            )
            operationInfo.listSource =
                "activity_page-" + CiderGlobalManager.getInstance().currentActivityId
                    .toString() + ";activity_" + itemListBean?.id + ";" + itemListBean?.sort + "-1"
            CRouter.getInstance().route(context, collectionItemsBean?.linkUrl, operationInfo)

            // Position "2" here pairs with sort 1, so spm positions are the sort value plus one.
            val spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM",
                itemListBean?.blockId, "2"
            )
            val scmStr = CompanyReportPointManager.getInstance()
                .getCurrentScmStr(containerStr, collectionItemsBean?.scmId)
            val extPropertiesMap: MutableMap<String, Any> =
                HashMap()
            extPropertiesMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!

            CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(
                spmStr, scmStr, extPropertiesMap
            )

            ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                collectionItemsBean?.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                CiderGlobalManager.getInstance().currentActivityId
            )

        }

        rightView.setOnClickListener {
            // Same flow again, for the sort-2 right image and spm position "3".
            val collectionItemsBean = getCollectionItemBySort(itemListBean?.collectionItems, 2)
            val operationLink = collectionItemsBean?.linkUrl
            val operationPosition =
                "activity_page_" + CiderGlobalManager.getInstance()
                    .currentActivityId
            val operationType = itemListBean?.sort.toString() + "-" + collectionItemsBean?.sort
            val operationPageTitle = "activity_page_" + itemListBean?.title
            val operationOther = itemListBean?.businessType
            val operationContent = collectionItemsBean?.mainTitle
            val operationImage = collectionItemsBean?.showUrl
            val operationInfo = OperationInfo(
                "", operationLink, operationPosition, operationType, operationPageTitle,
                operationOther, operationContent, operationImage
            )
            operationInfo.listSource =
                "activity_page-" + CiderGlobalManager.getInstance().currentActivityId
                    .toString() + ";activity_" + itemListBean?.id + ";" + itemListBean?.sort + "-2"
            CRouter.getInstance().route(context, collectionItemsBean?.linkUrl, operationInfo)

            val spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM",
                itemListBean?.blockId, "3"
            )
            val scmStr = CompanyReportPointManager.getInstance()
                .getCurrentScmStr(containerStr, collectionItemsBean?.scmId)
            val extPropertiesMap: MutableMap<String, Any> =
                HashMap()
            extPropertiesMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!

            CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(
                spmStr, scmStr, extPropertiesMap
            )

            ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                collectionItemsBean?.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                CiderGlobalManager.getInstance().currentActivityId
            )

        }


        // Exposure is reported once per group, tracked on the first item.
        val collectionItems = getCollectionItemBySort(itemListBean?.collectionItems, 0)
        // The flag lives on the sort-0 bean itself, so rebinding the same bean sends nothing more,
        // while a freshly loaded bean reports again; if no item has sort 0, no exposure is sent
        // for any of the three.
        if (collectionItems != null && !collectionItems.hasExposured) {
            // The flag is set before any report is sent, so an exception in the reporting below
            // does not cause a retry on the next bind.
            getCollectionItemBySort(itemListBean?.collectionItems, 0)?.hasExposured = true
            val firstCollectionItems = getCollectionItemBySort(itemListBean?.collectionItems, 0)
            val secondCollectionItems = getCollectionItemBySort(itemListBean?.collectionItems, 1)
            val thirdCollectionItems = getCollectionItemBySort(itemListBean?.collectionItems, 2)
            // One map is shared by all three exposure calls below.
            val extPropertiesMap: MutableMap<String, Any> = HashMap()
            extPropertiesMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!

            // The spm and scm strings are rebuilt for each of the three positions ("1", "2", "3"),
            // each paired with the scmId of the bean for the matching sort.
            var spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM",
                itemListBean?.blockId, "1"
            )
            var scmStr = CompanyReportPointManager.getInstance()
                .getCurrentScmStr(containerStr, firstCollectionItems?.scmId)
            CompanyReportPointManager.getInstance()
                .cReportOperationPotionExposureEvent(spmStr, scmStr, extPropertiesMap)

            spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM",
                itemListBean?.blockId, "2"
            )
            scmStr = CompanyReportPointManager.getInstance()
                .getCurrentScmStr(containerStr, secondCollectionItems?.scmId)
            CompanyReportPointManager.getInstance()
                .cReportOperationPotionExposureEvent(spmStr, scmStr, extPropertiesMap)

            spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM",
                itemListBean?.blockId, "3"
            )
            scmStr = CompanyReportPointManager.getInstance()
                .getCurrentScmStr(containerStr, thirdCollectionItems?.scmId)
            CompanyReportPointManager.getInstance()
                .cReportOperationPotionExposureEvent(spmStr, scmStr, extPropertiesMap)

            // Unlike the click report, the content argument falls back to mainTitle when showUrl
            // is null or empty; the three calls differ only in which bean they read.
            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                firstCollectionItems?.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance()
                    .currentActivityId,
                itemListBean?.sort.toString() + "-" + firstCollectionItems?.sort,
                "activity_page_" + itemListBean?.title,
                itemListBean?.businessType,
                if (firstCollectionItems?.showUrl.isNullOrEmpty()) {
                    firstCollectionItems?.mainTitle
                } else {
                    firstCollectionItems?.showUrl
                }, CiderGlobalManager.getInstance().currentActivityId
            )

            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                secondCollectionItems?.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance()
                    .currentActivityId,
                itemListBean?.sort.toString() + "-" + secondCollectionItems?.sort,
                "activity_page_" + itemListBean?.title,
                itemListBean?.businessType,
                if (secondCollectionItems?.showUrl.isNullOrEmpty()) {
                    secondCollectionItems?.mainTitle
                } else {
                    secondCollectionItems?.showUrl
                }, CiderGlobalManager.getInstance().currentActivityId
            )

            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                thirdCollectionItems?.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance()
                    .currentActivityId,
                itemListBean?.sort.toString() + "-" + thirdCollectionItems?.sort,
                "activity_page_" + itemListBean?.title,
                itemListBean?.businessType,
                if (thirdCollectionItems?.showUrl.isNullOrEmpty()) {
                    thirdCollectionItems?.mainTitle
                } else {
                    thirdCollectionItems?.showUrl
                }, CiderGlobalManager.getInstance().currentActivityId
            )
        }

    }

    /**
     * Scans in order and returns the first bean whose sort equals the argument, so with duplicate
     * sorts the earliest one wins; null elements never match, and a null list, an empty list or no
     * match gives null.
     */
    private fun getCollectionItemBySort(
        collectionItemsBeans: List<CollectionItemsBean?>?,
        sort: Int
    ): CollectionItemsBean? {
        var bean: CollectionItemsBean? = null
        if (collectionItemsBeans != null && collectionItemsBeans.isNotEmpty()) {
            for (b in collectionItemsBeans) {
                if (b?.sort == sort) {
                    bean = b
                    break
                }
            }
        }
        return bean
    }
}
