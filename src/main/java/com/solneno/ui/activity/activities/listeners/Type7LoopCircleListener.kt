/*
 * Renders a row that holds a horizontal list of entries: each bind applies padding taken from the
 * item's extraData, puts a new LoopCircleAdapter over the item's collectionItems into the row's
 * RecyclerView, and sets a click handler on that adapter. A click opens the tapped entry's linkUrl
 * and then sends two click reports. The context saved in onCreate is used for padding and routing,
 * so onCreate must run before onBind. The event map and container string from setStagEventInfo are
 * read only when a click happens, so a later call also changes what rows that are already bound
 * report.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.LoopCircleAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ItemPaddingHelper as DensityUtil

import java.util.LinkedHashMap

class Type7LoopCircleListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate; reading it before any onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr = ""

    /**
     * Returns this so the call can be chained onto the constructor where the listener is
     * registered.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container: String): Type7LoopCircleListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_split_item, parent)
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // A default bean is built only when extraData is null; it sets the offsets to 2 and
        // innerPadding to 20.
        var paddingBean = item?.extraData
        if (paddingBean == null) {
            paddingBean = ItemListBean.ExtraDataBean()
            paddingBean.paddingLeft = 2f
            paddingBean.paddingRight = 2f
            paddingBean.paddingTop = 12f
            paddingBean.paddingBottom = 12f

            paddingBean.offsetLeft = 2f
            paddingBean.offsetRight = 2f
            paddingBean.innerPadding = 20F
        }
        // Top and bottom are forced to 12 and the side padding is set to half of each offset,
        // whatever extraData or the defaults held. With the default offsets of 2, left and right
        // padding both become 1.
        paddingBean.paddingTop = 12f
        paddingBean.paddingBottom = 12f
        paddingBean.paddingLeft = paddingBean.offsetLeft / 2
        paddingBean.paddingRight = paddingBean.offsetRight / 2
        DensityUtil.setViewPadding(context, holder.getView(R.id.rvView), paddingBean)
        // Each bind makes a new adapter and puts it in place of the one the recycled RecyclerView
        // held before.
        val adapter = LoopCircleAdapter(item, activityMode = true)
        adapter.submitList(item?.collectionItems)
        val view: RecyclerView = holder.getView(R.id.rvView)
        view.adapter = adapter
        // i is the position inside the nested adapter, and the cast expects every entry to be a
        // CollectionItemsBean.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val bean = baseQuickAdapter.getItem(i) as CollectionItemsBean
            // The position field reads "rowSort-entrySort". For example, row sort 3 and entry sort
            // 5 give "3-5". If item is null, the row part is the text "null".
            val operationInfo = OperationInfo(
                "",
                bean.linkUrl,
                "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                item?.sort.toString() + "-" + bean.sort,
                "activity_page_" + item?.title,
                item?.businessType,
                bean.mainTitle,
                bean.showUrl
            )

            // Format: "activity_page-<activityId>;activity_<itemId>;<rowSort>-<entrySort>".
            operationInfo.listSource = "activity_page-${CiderGlobalManager.getInstance().currentActivityId};activity_${item?.id};${item?.sort}-${bean.sort}"
            // Navigation starts before either click report is sent.
            CRouter.getInstance().route(context, bean.linkUrl)

            //C端上报入口
            val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", item?.blockId, ((item?.collectionItems?.indexOf(bean)).getValue() + 1).toString())
            // The spm above uses the entry's 1-based place in collectionItems, so the first entry
            // reports 1. The scm joins the container string from setStagEventInfo with the entry's
            // scmId.
            val scm = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, bean.scmId)
            val stagEventInfoMap = hashMapOf<String, Any>()
            val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
            stagEventInfoMap["stagEventInfo"] = stagEventInfo
            CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spm, scm, stagEventInfoMap)

            // A second, separate click report that takes its fields from the OperationInfo built
            // above, plus the current activity id.
            ReportPointManager.getInstance().reportOperationPositionClickForActivity(bean.linkUrl, operationInfo.operationPageTitle, operationInfo.operationPosition, operationInfo.operationType, operationInfo.operationTag, operationInfo.operationContent, operationInfo.operationImage, CiderGlobalManager.getInstance().currentActivityId)
        }
    }

}
