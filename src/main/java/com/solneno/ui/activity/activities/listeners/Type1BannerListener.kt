/*
 * Binds a banner row in a multi-type activity list: it sizes one ImageView from the first
 * collection item, loads its picture, routes to its link on tap, and sends click and exposure
 * events to two reporting managers. onCreate must run before onBind, because it stores the Context
 * that binding, image loading and routing use. setStagEventInfo supplies the event map and
 * container string that both click and exposure reports read, and returns the listener so calls
 * can be chained. Exposure is reported at most once per collection item, guarded by a flag stored
 * on the item object itself.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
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
import app.util2.ScreenSize as AppResource
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils as Util
import java.util.LinkedHashMap

/**
 * One instance serves every holder of this view type, so the fields below hold the values from the
 * latest onCreate and setStagEventInfo calls.
 */
class Type1BannerListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    lateinit var context: Context
    /**
     * Stays null until setStagEventInfo is called, and is passed as it is to getAllStagEventInfo
     * for every click and exposure report.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    /**
     * Defaults to an empty string and is used only as the container argument of getCurrentScmStr.
     */
    private var containerStr:String = ""


    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_banner_item, parent)
    }

    /**
     * Call this before the adapter binds, since values set later only reach clicks and exposures
     * reported afterwards.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container: String): Type1BannerListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        var extraDataBean = itemListBean?.extraData
        // Items without extraData get 12 on each side, so the width subtraction below always has
        // padding values to use.
        if (extraDataBean == null){
            extraDataBean = ItemListBean.ExtraDataBean().apply {
                paddingLeft = 12f
                paddingRight = 12f
            }
        }
        val ivBanner = holder.getView<ImageView>(R.id.ivBanner)
        // Padding is applied to flVideoContent, not to the whole item view.
        DensityUtil.setViewPadding(context,holder.getView(R.id.flVideoContent), extraDataBean)
        // Only the first collection item is used. An empty collectionItems gives null here.
        val collectionItemsBean = itemListBean?.collectionItems?.firstOrNull()

        // The ratio source is chosen in order: the collection item's size first, then the item's
        // cover size, then a fixed fallback.
        val height = collectionItemsBean?.height.getValue()
        val width = collectionItemsBean?.width.getValue()
        val coverWidth = itemListBean?.coverWidth.getValue()
        val coverHeight = itemListBean?.coverHeight.getValue()
        // Worked example: with a 1080 px screen, 400x750 item size, and dip2px(24) returning 72,
        // the width is 1008 and the height is 1008 * 400 / 750 = 537.
        if (height > 0 && width > 0){
            val layoutParams = ivBanner.layoutParams
            layoutParams.width = AppResource.getScreenWidth() - Util.dip2px(extraDataBean.paddingLeft + extraDataBean.paddingRight)
            layoutParams.height = (layoutParams.width * height / width).toInt()
            ivBanner.layoutParams = layoutParams
        }else if (coverWidth > 0 && coverHeight > 0){
            val layoutParams = ivBanner.layoutParams
            layoutParams.width = AppResource.getScreenWidth() - Util.dip2px(extraDataBean.paddingLeft + extraDataBean.paddingRight)
            layoutParams.height = (layoutParams.width * coverHeight / coverWidth).toInt()
            ivBanner.layoutParams = layoutParams
        }else{
            // With neither size usable, the banner takes the full screen width with no padding
            // subtracted, and a height of width * 1.3333334; for example, 1080 px gives 1440 px.
            val layoutParams = ivBanner.layoutParams
            layoutParams.width = AppResource.getScreenWidth()
            layoutParams.height = (AppResource.getScreenWidth() * 1.3333334f).toInt()
            ivBanner.layoutParams = layoutParams
        }

        // This is the same entry as collectionItemsBean, so it yields its showUrl, or null when
        // there is no entry.
        val url = itemListBean?.collectionItems?.firstOrNull()?.showUrl

        // The suffix is built from the screen width, not from the banner width computed above.
        GlideUtil.glideNormal(context, ImgUrlUtil.addProgressiveSuffix(url, ScreenUtils.getScreenWidth(context)), ivBanner)

        // A new click listener is set on each bind, so it always captures the item currently
        // bound.
        ivBanner.setOnClickListener {
            // Taps do nothing when collectionItems is null or empty.
            if (itemListBean?.collectionItems?.size.getValue() > 0) {
                val linkUrl = itemListBean?.collectionItems?.get(0)?.linkUrl
                val activitiesId = "activity_page_" + CiderGlobalManager.getInstance().currentActivityId
                // The position string joins the row sort and the item sort with a dash; for
                // example, row 3, item 1 gives "3-1".
                val currentPosition = itemListBean?.sort.toString() + "-" + collectionItemsBean?.sort
                val title = "activity_page_" + itemListBean?.title
                val businessType = itemListBean?.businessType
                val mainTitle = collectionItemsBean?.mainTitle
                val showUrl = collectionItemsBean?.showUrl
                val operationInfo =OperationInfo("",linkUrl,activitiesId,currentPosition,title,businessType,mainTitle,showUrl)
                var listSource = "activity_page-" + CiderGlobalManager.getInstance().currentActivityId + ";activity_" + itemListBean?.id + ";" +  itemListBean?.sort + "-"+ collectionItemsBean?.sort
                operationInfo.listSource = listSource
                // Navigation runs first, and both reports follow it in the same handler.
                CRouter.getInstance().route(context, linkUrl)
                // The index is indexOf + 1, so the first entry, at index 0, is reported as 1.
                var spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                    "eEmZzM",
                    itemListBean?.blockId,
                    (itemListBean?.collectionItems?.indexOf(collectionItemsBean).getValue()+1).toString()
                )

                var scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(
                    containerStr,
                    collectionItemsBean?.scmId
                )
                val reportMap = hashMapOf<String, Any>()
                reportMap["stagEventInfo"] = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
                CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spmStr, scmStr, reportMap)

                // The second report reuses the OperationInfo fields built above, plus the current
                // activity id.
                ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                    linkUrl,
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    CiderGlobalManager.getInstance().currentActivityId
                )
            }
        }
        // Because hasExposured lives on the bean, rebinding the same object while scrolling does
        // not report again, while any other bean object with the flag unset reports once.
        if (itemListBean != null && collectionItemsBean != null && !collectionItemsBean.hasExposured ){
            collectionItemsBean.hasExposured = true
            var spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "1001419",
                itemListBean.blockId,
                (itemListBean.collectionItems?.indexOf(collectionItemsBean).getValue()+1).toString()
            )

            var scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(
                containerStr,
                collectionItemsBean.scmId
            )
            val reportMap = hashMapOf<String, Any>()
            reportMap["stagEventInfo"] = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
            CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spmStr, scmStr, reportMap)

            // The exposure content is showUrl, falling back to mainTitle when showUrl is null or
            // empty; the other fields match those of the click report.
            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                collectionItemsBean.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                itemListBean.sort.toString() + "-" + collectionItemsBean.sort,
                "activity_page_" + itemListBean.title,
                itemListBean.businessType,
                if (collectionItemsBean.showUrl.isNullOrEmpty()) collectionItemsBean.mainTitle else collectionItemsBean.showUrl,
                CiderGlobalManager.getInstance().currentActivityId
            )
        }
    }

}
