/*
 * Renders a home-page block as wrapped text capsules in a FlexboxLayout, one per collection item.
 * Each bind throws away the previous capsules, applies padding from extraData or a default, and
 * inflates a fresh capsule view for every item. A capsule's click builds an OperationInfo, routes
 * through UrlRouter and reports the click. Exposure is reported at bind time, once per item
 * object.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.google.android.flexbox.FlexboxLayout
import java.util.HashMap
import app.router.UrlRouter
import app.util2.AppUtils
import app.util2.ItemPaddingHelper

/**
 * 胶囊
 */
class CapsuleHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    private val container: LinearLayout = itemView.findViewById(R.id.ll_root_json)
    private val flexLayout: FlexboxLayout = itemView.findViewById(R.id.fb_container)

    init {
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Full span keeps the capsule block across the whole grid width rather than in one column.
        layoutParams.isFullSpan = true
        itemView.layoutParams = layoutParams
    }

    override fun bindData(fragment: BaseFragment?, itemBean: ItemListBean?, position: Int?) {

        if (fragment == null || itemBean == null) return

        context = fragment.context
        var extraDataBean = itemBean.extraData
        // The default spacing is 10 dp between capsules and 12 dp on the left and right of the
        // container.
        if (extraDataBean == null) {
            extraDataBean = ItemListBean.ExtraDataBean()
            extraDataBean.innerPadding = 10F
            extraDataBean.paddingLeft = 12F
            extraDataBean.paddingRight = 12F
        }
        ItemPaddingHelper.applyItemPadding(
            context,
            container,
            extraDataBean
        )
        // Old capsules and their click listeners are removed first, so rebinding never stacks
        // duplicates.
        flexLayout.removeAllViews()
        val mData = itemBean.collectionItems
        if (!mData.isNullOrEmpty()) {
            container.isVisible = true

            val size = mData.size
            for (i in 0 until size) {
                val beanModel = mData[i]
                // Inflating against flexLayout without attaching gives the capsule layout params
                // from that parent; it is attached at the end of the loop.
                val fl = LayoutInflater.from(context).inflate(
                    R.layout.item_home_capsule,
                    flexLayout, false
                )

                val textView = fl.findViewById<TextView>(R.id.tv_content)
                val marginLayoutParams: ViewGroup.MarginLayoutParams =
                    textView.layoutParams as ViewGroup.MarginLayoutParams
                // The innerPadding value becomes both the end and bottom margin of every capsule.
                // This spaces capsules within a row and between wrapped rows: 10 dp gives 30 px at
                // density 3.
                marginLayoutParams.marginEnd = AppUtils.dpToPx(extraDataBean.innerPadding)
                marginLayoutParams.bottomMargin = AppUtils.dpToPx(extraDataBean.innerPadding)

                textView.layoutParams = marginLayoutParams

                textView.text = beanModel.capsule
                // The listener captures this item and block, which stay valid because the view is
                // rebuilt on every bind.
                textView.setOnClickListener {
                    // 记录点击跳转配置数据
                    val operationInfo = OperationInfo(
                        "homepage_homepage_${itemBean.title}",
                        beanModel.linkUrl,
                        "homepage",
                        "${itemBean.sort}-${beanModel.sort}",
                        "homepage_${itemBean.title}",
                        itemBean.businessType,
                        beanModel.mainTitle,
                        beanModel.showUrl
                    )
                    // listSource joins the page, the block id and the block-item sort pair with
                    // semicolons.
                    operationInfo.listSource = "homepage;home_${itemBean.id};${itemBean.sort}-${beanModel.sort}"
                    UrlRouter.instance.notifyListeners(context, beanModel.linkUrl, operationInfo)

                    val cacheKey =
                        CompanyReportPointManager.instance.buildCacheKey(
                            "1001419",
                            itemBean.blockId,
                            "${itemBean.collectionItems.indexOf(beanModel) + 1}"
                        )
                    val containerKey =
                        CompanyReportPointManager.instance.buildContainerKey("1001419", beanModel.scmId)
                    val param = HashMap<String, Any?>()
                    param["stagEventInfo"] =
                        CompanyReportPointManager.instance.buildStrategyString(fragment.stagEventMap)
                    CompanyReportPointManager.instance.reportOperationPositionClickScm(
                        cacheKey,
                        containerKey,
                        param
                    )

                    SessionState.instance.setSessionCredentials(
                        cacheKey,
                        containerKey
                    )
                    TrackingFacade.instance.trackCollectionExposure(beanModel, itemBean)
                    // 记录运营位点击埋点
                    TrackingFacade.instance.trackOperationBanner(
                        beanModel.linkUrl,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        false,
                        ""
                    )
                }

                // Exposure counts as soon as the capsule is bound, not when it scrolls into view.
                // The flag on the item object stops the same object from being reported on later
                // binds.
                if (beanModel.hasExposured.not()) {
                    beanModel.hasExposured = true

                    val cacheKey = CompanyReportPointManager.instance.buildCacheKey(
                        "1001419", itemBean.blockId, "${itemBean.collectionItems.indexOf(beanModel) + 1}"
                    )
                    val containerKey =
                        CompanyReportPointManager.instance.buildContainerKey("1001419", beanModel.scmId)
                    val param = HashMap<String, Any?>()
                    param["stagEventInfo"] =
                        CompanyReportPointManager.instance.buildStrategyString(
                            fragment.stagEventMap
                        )
                    CompanyReportPointManager.instance.reportOperationPositionExposure(
                        cacheKey, containerKey, param
                    )

                    TrackingFacade.instance.trackOperationCard(
                        beanModel.linkUrl,
                        "homepage",
                        "${itemBean.sort}-${beanModel.sort}",
                        "homepage_${itemBean.title}",
                        itemBean.businessType,
                        if (!beanModel.showUrl.isNullOrEmpty()) beanModel.showUrl else beanModel.mainTitle,
                        "${SessionState.instance.lastUpdateTime}"
                    )
                }

                // The capsule is added only after its margins, text and listener are set up.
                flexLayout.addView(fl)
            }
        } else {
            container.isVisible = false
        }
    }

}
