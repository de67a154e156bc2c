/*
 * Fills a single large-picture entry from the first collection of the item: a background image
 * sized from the collection's width and height, plus zero to two product thumbnails. onCreate
 * stores the Context and chooses the layout. onBind passes the holder to setItemData, which looks
 * up views by id and sets sizes, images, visibility and the click handler. Tapping the background
 * routes to the collection's link and reports a click. An exposure is reported once per item
 * through the same two managers, using the map and container from setStagEventInfo.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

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

/**
 *    3.application_templates : 39 实单 千人千面 热卖榜单入口 （大黄瓜）
 */

class Type39PersonalizedEntryListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate and used by every bind and click; because the field is lateinit, a bind
     * before onCreate throws.
     */
    private lateinit var context: Context
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr = ""
    /**
     * Returns this for chaining; the values feed every scm string and stag event payload below.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?,container:String) :Type39PersonalizedEntryListener{
        mStagEventMap = stagEventMap
        containerStr = container
        return this
    }
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_person_big_pic_item, parent)
    }


    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // Views are looked up by id on each bind, in the layout chosen in onCreate.
        val llRoot = holder.getView<ConstraintLayout>(R.id.llView)
        val ivBg = holder.getView<ImageView>(R.id.ivBg)
        val ivProductOne = holder.getView<ImageView>(R.id.ivProductOne)
        val ivProductTwo = holder.getView<ImageView>(R.id.ivProductTwo)


        val collectionItems = itemListBean?.collectionItems
        // Returns before padding, images, visibility or the listener are set when the item has no
        // collections.
        if (collectionItems.isNullOrEmpty()) return

        // Missing extra data falls back to a padding of 12 on each side.
        var extraDataBean: ItemListBean.ExtraDataBean? = itemListBean?.extraData
        if (extraDataBean == null) {
            extraDataBean = ItemListBean.ExtraDataBean()
            extraDataBean.paddingLeft = 12f
            extraDataBean.paddingRight = 12f
        }
        val extra = llRoot
        DensityUtil.setViewPadding(context, extra, extraDataBean)
        // Content width is the screen width minus both paddings, clamped at zero so that padding
        // wider than the screen cannot produce a negative size.
        val contentWidth = (ScreenUtils.getScreenWidth(context) -
                Util.dip2px(extraDataBean.paddingLeft + extraDataBean.paddingRight)).coerceAtLeast(0)

        // Only the first collection is shown; the not-null assertion throws if that entry is null.
        val collectionsBean = collectionItems[0]!!
        // The height keeps the image's aspect ratio. Example: a contentWidth of 1008 with width
        // 750 and height 375 gives 1008 * 375 / 750 = 504. Without both sizes, the fixed 196:375
        // ratio applies: 1008 * 196 / 375 = 526 in integer arithmetic.
        val ratio = if (collectionsBean.height > 0 && collectionsBean.width > 0) {
            (contentWidth * collectionsBean.height / collectionsBean.width).toInt()
        } else {
            // Fallback ratio for missing metadata.
            contentWidth * 196 / 375
        }
        // New layout params are set on every bind, so a recycled holder takes this item's height.
        ivBg.layoutParams = ViewGroup.LayoutParams(contentWidth, ratio)
        // The background is requested at the full content width.
        GlideUtil.glideNormal(context, ImgUrlUtil.addProgressiveSuffix(collectionsBean.showUrl, contentWidth), ivBg)

        val productList = collectionsBean.componentProductInfoList
        // Both visibilities are set on every path because holders are recycled, and an earlier
        // bind may have hidden or shown either view.
        if (productList.isNullOrEmpty()) {
            ivProductOne.visibility = View.GONE
            ivProductTwo.visibility = View.GONE
        } else {
            // Thumbnails are requested at 75 dp converted to pixels; a third or later product is
            // not shown.
            GlideUtil.glideNormal(context, ImgUrlUtil.addProgressiveSuffix(productList[0].productImgUrl, Util.dip2px(75f)), ivProductOne)
            ivProductOne.visibility = View.VISIBLE
            if (productList.size >= 2) {
                GlideUtil.glideNormal(context, ImgUrlUtil.addProgressiveSuffix(productList[1].productImgUrl, Util.dip2px(75f)), ivProductTwo)
                ivProductTwo.visibility = View.VISIBLE
            } else {
                ivProductTwo.visibility = View.GONE
            }
        }

        // Only the background view reacts to taps; this code sets no listener on the thumbnails.
        ivBg.setOnClickListener {
            // itemListBean is non-null here because collectionItems was read from it and passed
            // the emptiness check.
            val operationInfo = OperationInfo("",
                collectionsBean.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                itemListBean!!.sort.toString() + "-" + itemListBean.sort,
                "activity_page_" + itemListBean.title,
                itemListBean.businessType,
                collectionsBean.mainTitle ?: "",
                collectionsBean.showUrl
            )
            //给埋点的listSource字段赋值：加上各层级id拼接
            operationInfo.listSource = "activity_page-" + CiderGlobalManager.getInstance().currentActivityId + ";"
                .plus("activity_" + itemListBean.id + ";")
                .plus(
                    itemListBean.sort.toString() + "-" + itemListBean.sort
                )

            CRouter.getInstance().route(context, collectionsBean.linkUrl)

            //C埋点 公司对接版  日志埋点
            val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", itemListBean.blockId, "1")
            // The spm slot is fixed at "1" because only the first collection is shown.
            val scmStr =
                CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionsBean.scmId)

            val bean = HashMap<String?, Any>()
            val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
            bean.put("stagEventInfo", stagEventInfo)
            CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spm, scmStr, bean)
            //日志点击埋点
            ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                collectionsBean.linkUrl, operationInfo.operationPageTitle,
                operationInfo.operationPosition, operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage, CiderGlobalManager.getInstance().currentActivityId
            )
        }

        // The exposure flag is on the item itself, not on the collection, so one exposure is
        // reported per item however often it is rebound. The log report's content falls back to
        // mainTitle, or to an empty string, when showUrl is empty.
        if (!itemListBean!!.hasExposured) {
            itemListBean.hasExposured = true
            //C埋点 公司对接版  日志埋点 曝光
            val spm = CompanyReportPointManager.getInstance()
                .getCurrentSpmStr("eEmZzM", itemListBean.blockId, "1")
            val scmStr =
                CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionsBean.scmId)

            val bean = HashMap<String?, Any>()

            val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
            bean.put("stagEventInfo", stagEventInfo)
            CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spm, scmStr, bean)
            //日志埋点
            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                collectionsBean.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                itemListBean.sort.toString() + "-" + itemListBean.sort,
                "activity_page_" + itemListBean.title,
                itemListBean.businessType,
                if (TextUtils.isEmpty(collectionsBean.showUrl)) collectionsBean.mainTitle ?: "" else collectionsBean.showUrl,
                CiderGlobalManager.getInstance().currentActivityId
            )
        }
    }


}
