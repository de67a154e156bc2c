/*
 * Binds a full-span home row holding a horizontal RecyclerView of circle items. The layout manager
 * is created once per holder in init. Each bindData call builds a fresh LoopCircleAdapter from the
 * row's collection items, pads the inner list and wires item clicks. A click routes to the item's
 * link through UrlRouter, stores session credentials built from the block and the item, reports
 * the click to CompanyReportPointManager and sends two TrackingFacade events.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util2.ItemPaddingHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.LoopCircleAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import java.util.HashMap

/**
 * 轮播圆圈展示View
 */
class LoopCircleHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    private var recyclerView : RecyclerView?
    lateinit var mLoopCircleAdapter: LoopCircleAdapter
    init {
        val lp = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        )

        lp.isFullSpan = true

        itemView.layoutParams = lp

        recyclerView = itemView.findViewById(R.id.recycler_view)

        val layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        recyclerView!!.layoutManager = layoutManager
    }

    override fun bindData(
        fragment: BaseFragment?,
        bean: ItemListBean?,
        position: Int?
    ) {
        if (fragment == null || bean == null) return

        context = fragment.context

        var extraData = bean.extraData
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            // 外边距
            extraData.paddingLeft = 2f
            extraData.paddingRight = 2f
            extraData.paddingTop = 12f
            extraData.paddingBottom = 12f

            // 内边距
            extraData.offsetLeft = 2f
            extraData.offsetRight = 2f
            extraData.innerPadding = 20f
        }

        // These overrides run for every bean: top and bottom become 12, and left and right are
        // copied from offsetLeft and offsetRight. An extraData with offsetLeft 8 therefore ends up
        // with paddingLeft 8, whatever its own paddingLeft was.
        extraData.paddingTop = 12f
        extraData.paddingBottom = 12f
        extraData.paddingLeft = extraData.offsetLeft
        extraData.paddingRight = extraData.offsetRight
        // Padding goes on the inner list, not on the item view.
        ItemPaddingHelper.applyPadding(context, recyclerView, extraData)

        mLoopCircleAdapter = LoopCircleAdapter(bean, fragment)

        mLoopCircleAdapter.submitList(bean.collectionItems)
        // Inside the lambda, position is the clicked index in the circle adapter; it shadows the
        // bindData parameter of the same name.
        mLoopCircleAdapter.setOnItemClickListener { adapter, view, position ->
            onCollectionItemClick(bean, this@LoopCircleHolder, fragment, adapter, view, position)
        }

        recyclerView!!.adapter = mLoopCircleAdapter
    }

    companion object {
        private fun onCollectionItemClick(bean: ItemListBean, holder: LoopCircleHolder, fragment: BaseFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val sort = bean.sort

            // A null item is tolerated. Row sort 3 with item sort 2 gives the position 3-2, while
            // a null item gives 3-null.
            val item = adapter.getItem(position) as CollectionItemsBean?

            val sortPosition = "$sort-${item?.sort}"

            val info = OperationInfo(
                "homepage_homepage_${bean.title}",
                item?.linkUrl,
                "homepage",
                sortPosition,
                "homepage_${bean.title}",
                bean.businessType,
                item?.mainTitle,
                item?.showUrl
            )

            val id = bean.id

            info.listSource = "homepage;home_${id};$sortPosition"

            UrlRouter.getInstance().notifyListeners(holder.context, item?.linkUrl, info)

            // The third part is the item's one-based place in the row's list: index 0 gives 1, an
            // item not found gives 0 because indexOf returns -1, and a null list gives the text
            // null.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1001419", bean.blockId, "${bean.collectionItems?.indexOf(item)?.plus(1)}")
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey("1001419", item?.scmId)

            SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)

            val paramsEx: MutableMap<String, Any?> = HashMap()
            paramsEx["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(fragment.stagEventMap)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, paramsEx)

            TrackingFacade.getInstance().trackCollectionExposure(item, bean)

            TrackingFacade.getInstance().trackOperationBanner(item?.linkUrl,
                info.operationPageTitle,
                info.operationPosition,
                info.operationType,
                info.operationTag,
                info.operationContent,
                info.operationImage,
                false,
                ""
            )

        }
    }
}
