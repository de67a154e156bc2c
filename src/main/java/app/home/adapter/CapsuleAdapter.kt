/*
 * Renders one list item as a wrapping row of tappable text capsules, one per collection entry, and
 * reports each capsule's exposure and clicks. The host must call onCreate before onBind, because
 * onCreate stores the context that binding and click handling both use. Call configure before
 * binding so the strategy map and container key are in place. bindCapsules pads the root and
 * clears the old capsules, then hides the root when there are no entries. Otherwise it inflates
 * each capsule with its margins, click listener and first-time exposure report. Taps go to the
 * companion onCapsuleClick, which routes to the entry's link and sends both click reports.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.router.UrlRouter
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.google.android.flexbox.FlexboxLayout

/**
 * 胶囊样式
 * 布局：缺省左右 12 内边距, 10 间距
 */
class CapsuleAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Assigned in onCreate and read by bindCapsules and onCapsuleClick; reading it before onCreate
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var stagInfo: LinkedHashMap<String, String>? = null
    private var container: String = ""

    /**
     * Returns this for chaining. The values are read when each capsule is bound, so a later call
     * affects only capsules bound after it.
     */
    fun configure(stagInfo: LinkedHashMap<String, String>?, container: String): CapsuleAdapter {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindCapsules(holder, position, item)
    }

    private fun bindCapsules(model: QuickViewHolder, position: Int, item: ItemListBean?) {
        model.itemView.setBackgroundColor(Color.TRANSPARENT)

        val capsuleRoot = model.getView<LinearLayout>(R.id.capsule_root)
        val flexRow = model.getView<FlexboxLayout>(R.id.flex_row)

        // A missing item or extraData falls back to 12 dp side padding and a 10 dp gap; the gap
        // later becomes each capsule's end and bottom margin.
        val params = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            innerPadding = 10.0f
            paddingLeft = 12.0f
            paddingRight = 12.0f
        }
        ItemPaddingHelper.applyPadding(context, capsuleRoot, params)
        // Cleared before the empty check, so a recycled holder never keeps capsules from its
        // previous item, even when it ends up hidden.
        flexRow.removeAllViews()

        if (item == null || item.collectionItems == null || item.collectionItems.size == 0) {
            capsuleRoot.visibility = View.GONE
            return
        } else {
            capsuleRoot.visibility = View.VISIBLE
        }

        for (i in 0 until item.collectionItems!!.size) {
            val itemData: CollectionItemsBean = item.collectionItems!![i]
            val capsuleView = LayoutInflater.from(context).inflate(R.layout.item_capsule_in_home_category, flexRow, false)

            val capsuleText = capsuleView.findViewById<TextView>(R.id.capsule_text)
            val marginParams = capsuleText.layoutParams as ViewGroup.MarginLayoutParams
            // The same value spaces capsules sideways and between wrapped lines, so an
            // innerPadding of 10 gives dpToPx(10) in both directions.
            marginParams.marginEnd = AppUtils.dpToPx(params.innerPadding)
            marginParams.bottomMargin = AppUtils.dpToPx(params.innerPadding)
            capsuleText.layoutParams = marginParams

            capsuleText.text = itemData.capsule

            // The position is 1-based and found with indexOf, so if two entries compare equal,
            // both get the first one's position.
            val pageNum = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", item.blockId, (item.collectionItems.indexOf(itemData) + 1).toString())
            val containerStr = CompanyReportPointManager.getInstance().buildContainerKey(container, itemData.scmId)
            // This map is captured by the click listener, so the exposure report and any later
            // click report for this capsule share the same strategy string.
            val extrasData: MutableMap<String, Any> = HashMap()
            extrasData["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)

            capsuleText.setOnClickListener {
                onCapsuleClick(itemData, item, this, pageNum, containerStr, extrasData, it)
            }

            // The flag lives on the bean, so rebinding the same beans reports nothing new, while a
            // freshly loaded list reports again.
            if (!itemData.hasExposured) {
                itemData.hasExposured = true

                // 曝光埋点
                TrackingFacade.getInstance().trackOperationMap(itemData.linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    item.sort.toString() + "-" + itemData.sort.toString(), "activity_page_" + item.title,
                    item.businessType,
                    if (itemData.showUrl.isNullOrEmpty()) itemData.mainTitle else itemData.showUrl,
                    SessionState.getInstance().lastCategoryId)

                CompanyReportPointManager.getInstance().buildOperationPositionExposureHitParams(pageNum, containerStr, extrasData)
            }

            flexRow.addView(capsuleView)
        }
    }

    /**
     * Each call overwrites the shared context, so later clicks route with the most recently
     * created holder's context.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_capsule_list_in_home_category, parent)
    }

    companion object {
        /**
         * Takes the adapter only to reach its private context. It builds an OperationInfo, sets
         * listSource, routes to linkUrl, then sends the scm click report and the share-event
         * report.
         */
        fun onCapsuleClick(itemData: CollectionItemsBean, item: ItemListBean, adapter: CapsuleAdapter,
                           pageNum: String, containerStr: String, extrasData: MutableMap<String, Any>, it: View) {
            val opInfo = OperationInfo(
                "",
                 itemData.linkUrl,
                 "activity_page_" + SessionState.getInstance().lastCategoryId,
                 item.sort.toString() + "-" + itemData.sort.toString(),
                 "activity_page_" + item.title,
                 item.businessType,
                 itemData.mainTitle,
                 itemData.showUrl
            )

            // For lastCategoryId 5, item id 7, item sort 2 and entry sort 3, this gives
            // "activity_page-5;activity_7;2-3".
            opInfo.listSource = "activity_page-" + SessionState.getInstance().lastCategoryId +
                ";activity_" + item.id + ";" + item.sort + "-" + itemData.sort

            // 跳转
            UrlRouter.getInstance().dispatch(adapter.context, itemData.linkUrl)

            // 点击数据埋点(scm)
            CompanyReportPointManager.getInstance().buildOperationPositionClickHitParams(pageNum, containerStr, extrasData)

            // 点击埋点
            TrackingFacade.getInstance().trackShareEvent(
                itemData.linkUrl,
                opInfo.operationPageTitle,
                opInfo.operationPosition,
                opInfo.operationType,
                opInfo.operationTag,
                opInfo.operationContent,
                opInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }
    }
}
