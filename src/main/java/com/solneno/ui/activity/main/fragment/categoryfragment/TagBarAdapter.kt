/*
 * Renders a row of tag bar labels with at most one selected, and reports analytics events through
 * CompanyReportPointManager while binding. Each item is reported as exposed once, guarded by its
 * hasExposure flag. The selected row reports a selection event each time it is bound.
 * setSelectedPosition rebinds only the old and the new row.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.NavigationBarBean.TagBarBean

import app.util.nonNull
import app.util.orZero

class TagBarAdapter : BaseQuickAdapter<TagBarBean, QuickViewHolder>() {

    /**
     * -1 means nothing is selected, so no row is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TagBarBean?) {
        holder.setText(R.id.tv_text, item?.productLineName)
        // Setting hasExposure on the item itself stops repeat exposure reports when the row is
        // rebound or scrolled back into view, as long as the same item objects are kept.
        if (item != null && !item.hasExposure) {
            item.hasExposure = true
            val productCode = CompanyReportPointManager.getInstance()
                .getProductCode("tjt5lW", "A3ni1N", item.sort.orZero().toString())
            val rsc = CompanyReportPointManager.getInstance().getRsc("tjt5lW", item.scmId.nonNull())
            val params = HashMap<String, Any?>()
            //埋点
            params["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
            CompanyReportPointManager.getInstance().reportExposure(productCode, rsc, params)
        }

        // This runs on every bind, so a selection event is reported again whenever the selected
        // row is rebound.
        if (position == selectedPosition) {
            val productCode = CompanyReportPointManager.getInstance()
                .getProductCode("tjt5lW", "A3ni1N", item?.sort.orZero().toString())
            val rsc = CompanyReportPointManager.getInstance().getRsc("tjt5lW", item?.scmId.nonNull())
            val params = HashMap<String, Any?>()
            //埋点
            params["stagEventInfo"] = CompanyReportPointManager.getInstance().getStagEventInfo(null)
            CompanyReportPointManager.getInstance().reportSelected(productCode, rsc, params)

            holder.setTextColor(R.id.tv_text, Color.WHITE)
            holder.setBackgroundResource(R.id.tv_text, R.drawable.bg_black_shape_2)
        } else {
            holder.setTextColor(R.id.tv_text, Color.BLACK)
            holder.setBackgroundResource(R.id.tv_text, R.drawable.bg_border_shape2)
        }
    }

    fun setSelectedPosition(position: Int) {
        if (position != selectedPosition) {
            val lastPosition = selectedPosition
            selectedPosition = position
            // Moving the selection from 2 to 5 rebinds rows 2 and 5 only.
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_tag_bar, parent)
    }
}
