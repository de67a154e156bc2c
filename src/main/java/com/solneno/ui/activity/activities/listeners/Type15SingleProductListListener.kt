/*
 * Binds one activity-page block: a background image sized from the bean's cover ratio, with an
 * auto-cycling product gallery below it. onCreate stores the context and inflates the holder, and
 * onBind hands each item to setItemData. setItemData sizes and loads the background, attaches a
 * click that routes and sends two click reports, sends a one-time exposure report, and fills the
 * gallery. Every report reads the container string and event map given to setStagEventInfo, so
 * that call should come before binding. The gallery's page-select callback reports and routes to
 * product detail for the item on that page.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.GlideUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.activity.main.fragment.homefragment.CiderGalleryAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils as Util
import com.solneno.widget.gallery.CiderGallery

import java.util.HashMap
import java.util.LinkedHashMap

class Type15SingleProductListListener :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Assigned in onCreate and read throughout setItemData, so a bind before onCreate would throw
     * Kotlin's uninitialized lateinit property exception.
     */
    private lateinit var context: Context
    /**
     * Passed to getAllStagEventInfo in every report below; it stays null until setStagEventInfo is
     * called.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    /**
     * Used as the container argument of getCurrentScmStr for background clicks, exposures and
     * gallery callbacks.
     */
    private var containerStr: String = ""

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_single_product_list_container, parent)
    }

    /**
     * Stores the reporting inputs and returns this, so it can be chained onto the constructor
     * call.
     */
    fun setStagEventInfo(
        stagEventMap: LinkedHashMap<String, String>?,
        container: String
    ): Type15SingleProductListListener {
        mStagEventMap = stagEventMap
        containerStr = container
        return this
    }

    /**
     * Holders are recycled, so every call sets the background height, image, gallery adapter and
     * container visibility again.
     */
    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        val ivBackground = holder.getView<ImageView>(R.id.ivBackground)
        val gallery = holder.getView<CiderGallery>(R.id.xgallery)
        val collectionItemsBeans = itemListBean?.collectionItems
        // A missing extraData falls back to a fresh bean with 12f side padding and 10f inner
        // padding, so the padding and image calls below never receive null.
        val extraDataBean = itemListBean?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
            horizontalInnerPadding = 10f
        }
        DensityUtil.setViewPadding(context, ivBackground, extraDataBean)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        Util.dip2px(extraDataBean.paddingLeft + extraDataBean.paddingRight)
        var height = 0
        val coverHeight = itemListBean?.coverHeight
        val coverWidth =  itemListBean?.coverWidth
        // The height follows the cover's aspect ratio at screen width only when both dimensions
        // read as positive; e.g. a 1080-pixel screen with a 750x1000 cover gives 1080*1000/750 =
        // 1440.
        if (coverWidth.getValue() > 0 && coverHeight.getValue() > 0) {
            height =
                (ScreenUtils.getScreenWidth(context) * coverHeight.getValue() / coverWidth.getValue()).toInt()
        } else {
            // Otherwise a fixed ratio applies with integer arithmetic: 1080*500/375 = 1440 on a
            // 1080-pixel-wide screen.
            height = ScreenUtils.getScreenWidth(context) * 500 / 375
        }
        ivBackground.layoutParams.height = height
        // The requested image width is the screen width minus the left and right offsets converted
        // to pixels, not minus the padding.
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addProgressiveSuffix(
                extraDataBean.background,
                screenWidth - Util.dip2px(extraDataBean.offsetLeft + extraDataBean.offsetRight)
            ),
            ivBackground
        )
        // The background only becomes clickable when a link URL is present.
        if (!extraDataBean.backgroundLinkUrl.isNullOrEmpty()) {
            val url = extraDataBean.backgroundLinkUrl
            ivBackground.setOnClickListener {
                // The OperationInfo carries values for the legacy report below, which receives its
                // fields one by one.
                val operationInfo = OperationInfo(
                    "",
                    url,
                    "activity_page_${CiderGlobalManager.getInstance().currentActivityId}",
                    "${itemListBean?.sort}",
                    "activity_page_${itemListBean?.title}",
                    itemListBean?.businessType,
                    "",
                    extraDataBean.background
                )
                operationInfo.listSource =
                    "activity_page-${CiderGlobalManager.getInstance().currentActivityId};activity_${itemListBean?.id};${itemListBean?.sort}-0"
                // Routing runs first, and both click reports follow in the same listener call.
                CRouter.getInstance().route(context, url)
                val blockIndex = itemListBean?.blockId
                // The content index is one-based from the adapter position, e.g. position 0
                // reports index 1.
                val contentIndex = position + 1
                var spmStr = CompanyReportPointManager.getInstance()
                    .getCurrentSpmStr("eEmZzM", blockIndex, contentIndex.toString())
                var scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, "")
                val map: MutableMap<String, Any> = HashMap()
                // Click and exposure build the spm from the same block id and content index, so
                // the two reports for this block line up.
                val stagEvent = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
                map["stagEventInfo"] = stagEvent
                // 上报cspm
                CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spmStr, scmStr, map)
                // 兼容旧代码上报数据
                ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                    url,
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
        // CSPM 上报
        if (itemListBean == null || !itemListBean.hasExposured) {
            itemListBean?.hasExposured = true
            val blockIndex = itemListBean?.blockId
            val contentIndex = position + 1
            var spmStr = CompanyReportPointManager.getInstance()
                .getCurrentSpmStr("eEmZzM", blockIndex, contentIndex.toString())
            var scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, "")
            val map: MutableMap<String, Any> = HashMap()
            val stagEvent = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
            map["stagEventInfo"] = stagEvent
            // 上报cspm
            CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spmStr, scmStr, map)
            // 旧代码上报数据
            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                extraDataBean.backgroundLinkUrl,
                "activity_page_${CiderGlobalManager.getInstance().currentActivityId}",
                "${itemListBean?.sort}",
                "activity_page_${itemListBean?.title}",
                itemListBean?.businessType,
                if (extraDataBean.background.isNullOrEmpty()) itemListBean?.title else extraDataBean.background,
                CiderGlobalManager.getInstance().currentActivityId
            )
        }
        // A null or empty list hides the whole gallery container; otherwise a new adapter is built
        // on every bind.
        if (!(collectionItemsBeans == null || collectionItemsBeans.size <= 0)) {
            val realSize: Int = collectionItemsBeans.size
            val adapter = CiderGalleryAdapter(context, collectionItemsBeans, itemListBean)
            gallery.setAdapter(adapter)
            // Start at a large position; page positions are mapped back to items modulo the item count
            val initialPosition = 10000 + 2
            gallery.setSelection(initialPosition, false)

            // Set callback for real position when page changes
            gallery.setOnGalleryPageSelectListener { position ->
                val actualPosition = position % realSize
                val collectionItemBean = collectionItemsBeans[actualPosition]
                val map: MutableMap<String, Any> = HashMap()
                map["listType"] = 1
                // 兼容旧上报
                val listTitle = "item_collection"
                map["listTitle"] = listTitle
                // The tracking string built from listType and listTitle is forwarded to the detail
                // page as businessTracking.
                val businessTracking = CompanyReportPointManager.getInstance()
                    .addParamesToBusinessTracking("", map);

                val blockIndex = itemListBean!!.blockId
                // indexOf returns the first equal element, so duplicate equal items all report the
                // index of the first match.
                val contentIndex = itemListBean.collectionItems.indexOf(collectionItemBean) + 1
                // 点击回调
                var spmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", blockIndex, contentIndex.toString())
                var scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionItemBean.scmId)
                val ext: MutableMap<String, Any> = HashMap()
                val stagEvent = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)!!
                ext["stagEventInfo"] = stagEvent
                CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spmStr, scmStr, ext)
                // 路由跳转
                ARouter.getInstance().build("/product/detail")
                    .withLong("pid", collectionItemBean.productId)
                    .withBoolean("is_from_product_list", true)
                    .withString(
                        "product_name",
                        (collectionItemBean.productName).value()
                    )
                    .withString(
                        "product_sale_price",
                        (collectionItemBean.salePrice).value()
                    )
                    .withString(
                        "product_original_price",
                        (collectionItemBean.originalPrice).value()
                    )
                    .withString(
                        "product_left_tag",
                        (collectionItemBean.leftUpTag).value()
                    )
                    .withLong("styleId", 0)
                    .withInt("listType", 1)
                    .withString(
                        "listTitle",
                        listTitle
                    )
                    .withString(
                        "collectionId",
                        collectionItemBean.collectionId
                    ).withString(
                        "businessTracking",
                        businessTracking
                    ).navigation()
            }
            // Start auto cycle
            gallery.startAutoCycle()
            // Shows the container, undoing a hide left by an earlier bind of this holder.
            holder.setGone(R.id.flSingleProListContainer, false)
        } else {
            holder.setGone(R.id.flSingleProListContainer, true)
        }
    }
}
