/*
 * Adapter that shows SizeFilter options, one item_out_size_filter row per entry. Each bind sets
 * the internationalSize text and styles the option by isChecked. A checked option gets bold white
 * text on the shape_fc7161 background, and any other option gets regular black text on
 * shape_c6c1b7. The first bind of each position sends ciderSize to the analytics tracker as a
 * feature view.
 */
package com.solneno.ui.activity.comment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.SizeFilter
import com.solneno.widget.fonts.FontsTextView
import app.util2.DeviceUtils

class OutSizeFilterAdapter : BaseQuickAdapter<SizeFilter, QuickViewHolder>() {
    /**
     * Holds adapter positions, not items, so a different item that later lands on an already-seen
     * position is not reported.
     */
    private val exposedPositions: HashSet<Int> = HashSet()
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SizeFilter?) {
        // Each position is tracked only the first time it is bound
        val alreadyExposed: Boolean = exposedPositions.contains(position)
        if (!alreadyExposed) {
            exposedPositions.add(position)
            AnalyticsTracker.getInstance().trackFeatureView(item?.ciderSize)
        }
        holder.setText(R.id.size_option_tv, item?.internationalSize)
        // bottom_view stays visible only on the last item and is gone for every other position.
        holder.setGone(R.id.bottom_view, position != items.lastIndex)
        val dottedView = holder.getView<View>(R.id.dashed_view)
        //虚线
        val ll = dottedView.layoutParams
        // The dashed view is 20dp wide for position 0 and 8dp for the rest.
        if (position == 0) {
            ll.width = DeviceUtils.dpToPx(20f)
        } else {
            ll.width = DeviceUtils.dpToPx(8f)
        }
        // The params are assigned back so the width change triggers a new layout.
        dottedView.layoutParams = ll
        val textView = holder.getView<FontsTextView>(R.id.size_option_tv)

        if (item?.isChecked == true) {
            textView.setTextTypeBold()
            holder.setBackgroundResource(R.id.size_option_tv, R.drawable.shape_fc7161_2_radius5)
            holder.setTextColorRes(R.id.size_option_tv, R.color.white)
        } else {
            textView.setTextTypeRegular()
            holder.setBackgroundResource(R.id.size_option_tv, R.drawable.shape_c6c1b7_radius_5)
            holder.setTextColorRes(R.id.size_option_tv, R.color.black)
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_out_size_filter, parent)
    }
}
