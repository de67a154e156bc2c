/*
 * Home-list row whose root view is itself a horizontal RecyclerView. The init block makes the row
 * span every column of a staggered grid and gives it a horizontal linear layout. bindData then
 * builds a fresh SplitHolderAdapter for the row's collection items and wires clicks on ivSplit. A
 * click first routes to the item's link, then sends several reporting events built from the same
 * item and row values. The holder's inherited context is set in bindData, and the padding call and
 * the click routing both read it.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.SplitHolderAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ItemPaddingHelper as DensityUtil

class SplitHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    /**
     * Assigned anew on every successful bindData; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSplitHolderAdapter: SplitHolderAdapter
    var rvSplit: RecyclerView

    init {
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Full span lets this row take the whole width rather than one staggered column.
        layoutParams.isFullSpan = true
        itemView.layoutParams = layoutParams
        // Throws ClassCastException if the inflated root is not a RecyclerView.
        rvSplit = itemView as RecyclerView
        val linearLayoutManager = LinearLayoutManager(rvSplit.context, LinearLayoutManager.HORIZONTAL, false)
        rvSplit.layoutManager = linearLayoutManager
    }

    override fun bindData(mBaseFragment: BaseFragment?, itemListBean: ItemListBean?, position: Int?) {
        // On a null argument the holder returns early, so it keeps whatever adapter an earlier
        // bind set.
        if (mBaseFragment == null || itemListBean == null) {
            return
        }
        context = mBaseFragment.context
        // Falls back to a default ExtraDataBean so the padding call always gets a style object.
        val finalStyle = itemListBean.extraData ?: ItemListBean.ExtraDataBean()
        DensityUtil.setViewPadding(context, rvSplit, finalStyle)
        mSplitHolderAdapter = SplitHolderAdapter(itemListBean.collectionItems, itemListBean, mBaseFragment)
        mSplitHolderAdapter.addChildClickViewIds(R.id.ivSplit)
        // Inside this listener, position is the index in the child adapter's data and shadows
        // bindData's own position parameter.
        mSplitHolderAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivSplit -> {
                    val item = adapter.data[position] as CollectionItemsBean
                    // The position value joins the two sort fields, so row sort 3 and item sort 2
                    // give "3-2".
                    var operationInfo: OperationInfo = OperationInfo(
                        "homepage_homepage_" + itemListBean.title,
                        item.linkUrl,
                        "homepage",
                        "${itemListBean.sort}-${item.sort}",
                        "homepage_" + itemListBean.title,
                        itemListBean.businessType,
                        item.mainTitle,
                        item.showUrl
                    )
                    // For row id 45, row sort 3 and item sort 2 this yields
                    // "homepage;home_45;3-2".
                    operationInfo.listSource =
                        "homepage" + ";" + "home_" + itemListBean.id + ";" + itemListBean.sort + "-" + item.sort
                    CRouter.getInstance().route(context, item.linkUrl, operationInfo)
                    // The last part is the item's 1-based place in collectionItems, so the third
                    // item gives "3". If indexOf does not find the item, it returns -1 and the
                    // result is "0".
                    var spmStr =
                        CompanyReportPointManager.getInstance().getCurrentSpmStr("1001419", itemListBean.blockId,
                            "" + (itemListBean.collectionItems.indexOf(item) + 1))
                    var scmStr =
                        CompanyReportPointManager.getInstance().getCurrentScmStr("b1043174", "", item.scmId)
                    // The click event is sent with an empty extra-parameter map.
                    CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spmStr, scmStr, HashMap())
                    // The same spm/scm pair that was just reported is also stored globally as the
                    // last home pair.
                    CiderGlobalManager.getInstance().setLastHomeSpmScm(spmStr, scmStr)
                    ReportPointManager.getInstance().reportHomeCollectionView(item, itemListBean)
                    // Reuses the fields already packed into operationInfo and passes false and an
                    // empty string as the last two arguments.
                    ReportPointManager.getInstance().reportOperationPositionClick(item.linkUrl,
                        operationInfo.operationPageTitle,
                        operationInfo.operationPosition,
                        operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage,
                        false, "")
                }
            }

        }
        // Attaching the new adapter replaces the one from any earlier bind.
        rvSplit.adapter = mSplitHolderAdapter
    }
}
