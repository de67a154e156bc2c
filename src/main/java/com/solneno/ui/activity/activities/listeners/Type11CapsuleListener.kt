/*
 * Binds a capsule row in a multi-type list. For each collection entry it inflates a capsule text
 * view into a FlexboxLayout, spaced by the item's inner padding, and it hides the whole container
 * when there are no entries. onCreate must run before onBind, because it stores the Context that
 * binding and the click handlers use. setStagEventInfo is meant to be chained where the listener
 * is created, and it supplies the tracking map and container string that each click report reads.
 * A tap routes to the capsule's link and sends two click reports, and each capsule bean sends one
 * exposure report, guarded by its hasExposured flag.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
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
import app.util2.AppUtils as Util
import com.google.android.flexbox.FlexboxLayout

class Type11CapsuleListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate and used for inflation, padding and routing in setItemData, so binding
     * before onCreate throws an uninitialized-property exception.
     */
    private lateinit var context: Context
    /**
     * Container string passed to getCurrentScmStr on each click; it stays empty unless
     * setStagEventInfo is called.
     */
    private var containerStr = ""
    /**
     * Tracking map handed to getAllStagEventInfo on each click; it is null until setStagEventInfo
     * sets it.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_capsule_container, parent)
    }

    /**
     * Returns this so the call can be chained. The click lambdas read these fields when they fire,
     * so values set here also reach capsules that were bound earlier.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container: String): Type11CapsuleListener {
        mStagEventMap = stagEventMap
        containerStr = container
        return this
    }

    private fun setItemData(holder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        val llCapsuleContainer = holder.getView<LinearLayout>(R.id.llCapsuleContainer)
        val tflCapsuleList: FlexboxLayout = holder.getView(R.id.tflCapsuleList2)

        // Without extraData a default is built with inner padding 10 and side padding 12. Padding
        // is applied before the empty check, so a hidden container keeps it too.
        var extraData = itemBean?.extraData
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.innerPadding = 10f
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
        }
        DensityUtil.setViewPadding(context, llCapsuleContainer, extraData)

        // Clears capsules left by an earlier bind of this recycled holder before the empty check,
        // so a hidden or refilled row never shows stale entries.
        tflCapsuleList.removeAllViews()
        if (itemBean?.collectionItems == null || itemBean.collectionItems.size == 0) {
            llCapsuleContainer.visibility = View.GONE
            return
        }
        llCapsuleContainer.visibility = View.VISIBLE
        val itemBeanList = itemBean.collectionItems
        for (i in itemBeanList.indices) {
            val capsuleBean = itemBeanList[i]
            val view = LayoutInflater.from(context).inflate(R.layout.ll_home_capsule_item, tflCapsuleList, false)
            val tvCapsule = view.findViewById<TextView>(R.id.tvCapsule)

            // Each capsule gets end and bottom margins of innerPadding converted by dip2px, which
            // become the horizontal and vertical gaps as the Flexbox wraps capsules into lines;
            // the default gives dip2px(10f) on both.
            val layoutParams = tvCapsule.layoutParams as MarginLayoutParams
            layoutParams.marginEnd = Util.dip2px(extraData!!.innerPadding)
            layoutParams.bottomMargin = Util.dip2px(extraData.innerPadding)
            tvCapsule.layoutParams = layoutParams

            tvCapsule.text = capsuleBean.capsule
            // On a tap the handler builds OperationInfo, routes to linkUrl, then sends the company
            // click report and the activity click report. As a listSource example, activity id 7,
            // item id 3, item sort 2 and capsule sort 5 give "activity_page-7;activity_3;2-5".
            tvCapsule.setOnClickListener {
                val operationInfo = OperationInfo(
                    "",
                    capsuleBean.linkUrl,
                    "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                    itemBean.sort.toString() + "-" + capsuleBean.sort,
                    "activity_page_" + itemBean.title,
                    itemBean.businessType,
                    capsuleBean.mainTitle,
                    capsuleBean.showUrl
                )
                operationInfo.listSource = "activity_page-" + CiderGlobalManager.getInstance().currentActivityId + ";activity_" + itemBean.id + ";" + itemBean.sort+"-"+capsuleBean.sort
                CRouter.getInstance().route(context, capsuleBean.linkUrl)
                // The spm position is 1-based and taken from indexOf in collectionItems, so the
                // third capsule reports "3".
                val spmStr =
                    CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", itemBean.blockId, (itemBean.collectionItems.indexOf(capsuleBean) + 1).toString()
                    )
                val scmStr = CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, capsuleBean.scmId)
                val maps: MutableMap<String, Any?> = HashMap()
                val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                maps["stagEventInfo"] = stagEventInfo!!
                CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spmStr, scmStr, maps)
                ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                    capsuleBean.linkUrl,
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    CiderGlobalManager.getInstance().currentActivityId
                )
            }

            //胶囊item曝光（每个item上报）
            if (!capsuleBean.hasExposured) {
                // The flag lives on the bean, so when the row is rebound while scrolling the same
                // bean is not reported again. Exposure content is showUrl when it is non-empty,
                // otherwise mainTitle.
                capsuleBean.hasExposured = true
                // ====================埋点开始====================
                ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                    capsuleBean.linkUrl,
                    "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                    itemBean.sort.toString() + "-" + capsuleBean.sort,
                    "activity_page_" + itemBean.title,
                    itemBean.businessType,
                    if (TextUtils.isEmpty(capsuleBean.showUrl)) capsuleBean.mainTitle else capsuleBean.showUrl,
                    CiderGlobalManager.getInstance().currentActivityId
                )
                // ====================埋点结束====================
            }

            // Capsules are added in list order, so Flexbox placement follows collectionItems
            // order.
            tflCapsuleList.addView(view)
        }
    }
}
