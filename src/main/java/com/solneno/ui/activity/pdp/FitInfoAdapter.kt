/*
 * Shows each overall-fit entry as a name, a progress bar and a percentage label. The bar and the
 * label both come from the entry's proportion.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar
import app.util.SafeValues
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.OverAllFitInfoVO

class FitInfoAdapter: BaseQuickAdapter<OverAllFitInfoVO, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_fit_info, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: OverAllFitInfoVO?) {
        holder.setText(R.id.text_title, item?.name)
        // A null proportion becomes 0, and toInt truncates. For example, 37.8 gives a bar value of
        // 37 and the label "37%"; the bar's maximum comes from the layout.
        val progress = SafeValues.floatOrZero(item?.proportion).toInt()
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        progressBar.progress = progress
        holder.setText(R.id.text_num, "$progress%")
    }
}
