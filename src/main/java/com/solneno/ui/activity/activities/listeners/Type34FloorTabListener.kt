/*
 * Binds an in-floor tab navigation row. Each bind reports a view event, sizes the row from the
 * first collection item's height, paints it with fixedColor, aligns the tab list, and shows every
 * collection item as a tab. Tapping a tab reports a click and posts a TabAnchorEvent with the
 * tab's anchorPointId and index. The tab adapter is kept across binds while the default and
 * highlight colours stay the same.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cider.lib.utils.ColorUtil
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.ItemActivitiesFloorTabBinding
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.activities.adapter.FloorTabContentAdapter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.event.TabAnchorEvent
import com.solneno.utils.BlankJUtils
import org.greenrobot.eventbus.EventBus

// 楼层内导航
class Type34FloorTabListener :BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    private var context: Context? = null
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        // Only the binding's root is kept; views are found by id later through the holder.
        return QuickViewHolder(ItemActivitiesFloorTabBinding.inflate(LayoutInflater.from(parent.context),parent,false).root)
    }

    private fun setItemData(holder: QuickViewHolder, index: Int, bean: ItemListBean?) {
        // Reported on every bind, rebinds included, with the bean id or 0 when the bean is null.
        ReportPointManager.getInstance().reportActivityFloorTabNavView("activity",
            CiderGlobalManager.getInstance()
                .currentActivityId, bean?.id ?: 0)

        val collectionItemsBean = bean?.collectionItems?.firstOrNull()
        // The row height in dp comes from the first item only, even though every item becomes a
        // tab; for example, 44 gives dp2px(44f).
        val height = (collectionItemsBean?.height).getValue()
        val root = holder.itemView
        val layoutParams = root.layoutParams.apply {
            this.height = BlankJUtils.dp2px(height.toFloat())
        }
        root.layoutParams = layoutParams
        root.setBackgroundColor(ColorUtil.color2Int(bean?.fixedColor))

        val rvTab = holder.getView<RecyclerView>(R.id.rvTab)
        val params = rvTab.layoutParams as ConstraintLayout.LayoutParams
        // "left" pins only the start and top, leaving the end free. Any other value, null
        // included, also pins the end to the parent.
        if (collectionItemsBean?.titleTextAlign == "left") {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
        } else {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        rvTab.layoutParams = params

        // The adapter is reused while the tab colours stay the same; the click handler reads the
        // currently bound bean from the tab view's tag.
        val lastBean = rvTab.tag as? ItemListBean
        // The tag is updated before the reuse check because a reused click handler reads it. That
        // way clicks report the id of the bean bound now, not the one the adapter was built for.
        rvTab.tag = bean
        // The colours are passed only when the adapter is constructed, so a change in either one
        // forces a new adapter. Two null colours count as equal.
        if (rvTab.adapter != null && lastBean?.tabDefaultColor == bean?.tabDefaultColor && lastBean?.tabHighColor == bean?.tabHighColor) {
            val adapter = rvTab.adapter as FloorTabContentAdapter
            adapter.submitList(bean?.collectionItems)
        } else {
            val floorTabContentAdapter =
                FloorTabContentAdapter(bean?.tabDefaultColor, bean?.tabHighColor)
            floorTabContentAdapter.submitList(bean?.collectionItems)
            floorTabContentAdapter.setOnItemClickListener { adapter, _, position ->
                ReportPointManager.getInstance()
                    .reportActivityFloorTabNavClick("activity", CiderGlobalManager.getInstance().currentActivityId, (rvTab.tag as? ItemListBean)?.id ?: 0,position)
                // getItem can return null, in which case the event carries a null anchorPointId.
                val tabItem = adapter.getItem(position)
                EventBus.getDefault().post(TabAnchorEvent(tabItem?.anchorPointId,position))
            }
            rvTab.adapter = floorTabContentAdapter
        }
    }

}
