/*
 * Shows a bar of second-level category tags with a single selected tag, and reports exposure and
 * click events for them. Each bind reports an exposure once per item, guarded by the item's
 * hasExposure flag. When the bound row is the selected one, it also reports a click and applies
 * the selected styling. setSelectedPosition records the new index and rebinds only the old and new
 * rows, and that rebinding is what sends the click report.
 */
package com.solneno.ui.activity.main.fragment.category

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import app.util.SafeValues
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.NavigationBarBean

/**
 * Description:分类二级类目适配器
 */
class TagBarAdapter : BaseQuickAdapter<NavigationBarBean.TagBarBean, QuickViewHolder>() {
    /**
     * -1 means nothing is selected, so at first no row is styled as selected and no click is
     * reported.
     */
    private var selectedPosition = -1
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_tag_bar, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: NavigationBarBean.TagBarBean?) {
        holder.setText(R.id.tv_tag_name, item?.productLineName)
        // The flag lives on the item object, so rebinding or scrolling back to a tag does not
        // report it again. Only new item objects will report again.
        if (item != null && !item.hasExposure) {
            item.hasExposure = true
            // The key combines the two fixed strings with the item's sort, converted by
            // SafeValues.nonNullInt. The container key uses the item's scmId.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "tjt5lW", "A3ni1N",
                SafeValues.nonNullInt(item.sort).toString()
            )

            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                "tjt5lW", SafeValues.nonNullString(item.scmId)
            )
            val parameters: MutableMap<String, Any?> = HashMap()
            parameters["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(null)
            CompanyReportPointManager.getInstance().reportCategoryExposure(
                cacheKey, containerKey,
                parameters
            )
        }
        // The click report runs inside binding, so it fires each time the selected row is bound,
        // not only when setSelectedPosition changes the selection.
        if (position == selectedPosition) {
            // Same keys as the exposure report, but here item may be null, so its fields are read
            // with safe calls.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "tjt5lW", "A3ni1N",
                SafeValues.nonNullInt(item?.sort).toString()
            )
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                "tjt5lW", SafeValues.nonNullString(item?.scmId)
            )
            val parameters: MutableMap<String, Any?> = HashMap()
            parameters["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(null)
            CompanyReportPointManager.getInstance().reportCategoryClick(cacheKey, containerKey, parameters)
            holder.setTextColor(R.id.tv_tag_name, Color.WHITE)
            holder.setBackgroundResource(
                R.id.tv_tag_name,
                R.drawable.shape_category_tag_bar_select
            )
        } else {
            holder.setTextColor(R.id.tv_tag_name, Color.BLACK)
            holder.setBackgroundResource(
                R.id.tv_tag_name,
                R.drawable.ripple_bg_category_tag_bar
            )
        }
    }

    fun setSelectedPosition(position: Int) {
        // Selecting the current position again does nothing, so it rebinds nothing and sends no
        // extra click report.
        if (position != selectedPosition) {
            val lastPosition = selectedPosition
            selectedPosition = position
            // Only two rows are rebound: the previous one goes back to black text and the ripple
            // background, and the new one turns white with the selected shape.
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
        }
    }
}
