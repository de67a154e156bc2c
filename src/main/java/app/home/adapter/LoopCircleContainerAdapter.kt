/*
 * Renders a row that hosts a nested RecyclerView of collection items and turns a tap on one of
 * them into navigation plus two click reports. onCreate stores the Context and inflates the row
 * layout, and onBind must follow it because mContext is lateinit. onBind sets padding, builds a
 * new LoopCircleAdapter over item.collectionItems and routes its clicks into onLoopItemClick.
 * eventInfo and pageScmCode are read only at click time, so withTracking must run before the user
 * taps.
 */
package app.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.router.UrlRouter
import app.util.intOrZero
import app.util2.ItemPaddingHelper
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.LoopCircleAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 循环圈容器适配器
 *
 * 职责：
 *  - 创建 QuickViewHolder 并绑定 RecyclerView
 *  - 委托给 [LoopCircleAdapter] 处理列表渲染
 *  - 处理 item 点击跳转并记录点击埋点
 *
 * 使用方式：
 * ```
 * LoopCircleContainerAdapter()
 *     .withTracking(eventInfo, pageScmCode)
 * ```
 */
class LoopCircleContainerAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Overwritten by every onCreate; onBind and the click handler read it, so using the adapter
     * before any onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Handed to buildStrategyString on each click; null is passed along as it is.
     */
    var eventInfo: LinkedHashMap<String, String>? = null
    var pageScmCode: String = ""

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindLoopCircle(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        mContext = context
        return QuickViewHolder(R.layout.item_mine06_column2_by_fang, parent)
    }

    // ========== 私有方法 ==========

    private fun bindLoopCircle(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(0)
        // An existing extraData bean is changed in place, so its new top and bottom padding of 12
        // stay on the row data after this bind.
        val extraData = item?.extraData?.apply {
            paddingTop = 12f
            paddingBottom = 12f
        } ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 2f
            paddingRight = 2f
            paddingTop = 12f
            paddingBottom = 12f
            offsetLeft = 2f
            offsetRight = 2f
            innerPadding = 20f
        }
        // Horizontal padding is always recomputed from the offsets, whatever was set above: with
        // the fallback, offsetLeft 2 gives paddingLeft 1, so the value 2 never survives.
        extraData.paddingLeft = extraData.offsetLeft / 2f
        extraData.paddingRight = extraData.offsetRight / 2f

        val recyclerView = holder.getView<View>(R.id.rv_list)
        ItemPaddingHelper.applyPadding(mContext, recyclerView, extraData)

        // A new inner adapter is built on every bind, so the nested list is rebuilt rather than
        // updated; a null collectionItems goes to submitList unchanged.
        val adapter = LoopCircleAdapter(item, null, true)
        adapter.submitList(item?.collectionItems)
        (holder.getView<View>(R.id.rv_list) as RecyclerView).adapter = adapter

        // The lambda captures this bind's item, so a tap is resolved against the row data that
        // filled this inner adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            onLoopItemClick(item, this, adapter, view, position)
        }
    }

    private fun onLoopItemClick(
        item: ItemListBean?,
        container: LoopCircleContainerAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The inner adapter was filled from collectionItems, so each of its entries is read back
        // as a CollectionItemsBean.
        val subItem = adapter.getItem(position) as CollectionItemsBean

        // 自定义相关数据提供
        val url = subItem.linkUrl
        val title = "activity_page_${SessionState.getInstance().lastCategoryId}"
        // Row sort then sub-item sort: row 3 and sub-item 2 give "3-2"; a null item gives
        // "null-2".
        val operationPosition = "${item?.sort}-${subItem.sort}"
        val operationType = "activity_page_${item?.title}"
        val operationTag = item?.businessType
        val content = subItem.mainTitle
        val image = subItem.showUrl
        val operationInfo = OperationInfo("", url, title, operationPosition, operationType, operationTag, content, image)
        // With category 7, row id 40, row sort 3 and sub-item sort 2 this reads
        // "activity_page-7;activity_40;3-2".
        operationInfo.listSource = "activity_page-${SessionState.getInstance().lastCategoryId};activity_${item?.id};${item?.sort}-${subItem.sort}"
        // Navigation is dispatched before either report is sent.
        UrlRouter.getInstance().dispatch(container.mContext, subItem.linkUrl)
        // The third part is the 1-based index of the tapped entry, so index 0 gives "1"; if the
        // entry is missing from the list, indexOf gives -1 and the label becomes "0".
        val key = CompanyReportPointManager.getInstance().buildCacheKey(
            "eEmZzM",
            item?.blockId,
            "${item?.collectionItems?.indexOf(subItem).intOrZero() + 1}"
        )
        val containerKey =
            CompanyReportPointManager.getInstance()
                .buildContainerKey(container.pageScmCode, subItem.scmId)
        val hashMap = HashMap<String, Any>()
        hashMap["stagEventInfo"] = CompanyReportPointManager.getInstance()
            .buildStrategyString(container.eventInfo)
        CompanyReportPointManager.getInstance()
            .reportOperationPositionClickScm(key, containerKey, hashMap)

        TrackingFacade.getInstance().trackShareEvent(
            subItem.linkUrl,
            operationInfo.operationPageTitle,
            operationInfo.operationPosition,
            operationInfo.operationType,
            operationInfo.operationTag,
            operationInfo.operationContent,
            operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    // ========== Builder ==========

    fun withTracking(
        eventInfo: LinkedHashMap<String, String>?,
        pageScmCode: String
    ): LoopCircleContainerAdapter = apply {
        // Returns the same instance, so the call can be chained onto the constructor.
        this.eventInfo = eventInfo
        this.pageScmCode = pageScmCode
    }
}
