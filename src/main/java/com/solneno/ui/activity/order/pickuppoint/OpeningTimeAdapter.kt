/*
 * Binds the rows of one pickup point's opening hours: every row shows its time period, while the
 * day label and guide line appear only on rows whose isFirstData is true, so several periods of
 * one day read as a group. The two constructor values fix the day column width and the time text's
 * start margin on every bind, defaulting to 80 and 88 dp.
 */
package com.solneno.ui.activity.order.pickuppoint

import android.content.Context
import android.view.ViewGroup
import app.util2.AppUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.OpeningTimeItem
import com.solneno.widget.fonts.FontsTextView

class OpeningTimeAdapter constructor(
    private var dayWidth: Int = AppUtils.dpToPx(80f),
    private var timeMargin: Int = AppUtils.dpToPx(88f)
) :
    BaseQuickAdapter<OpeningTimeItem, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.adapter_time_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: OpeningTimeItem?) {
        item?.let {
            // setGone hides the guide line when the flag is true, so only a day's first row draws
            // it.
            holder.setGone(R.id.guide_line, !it.isFirstData)
            val dayTextView = holder.getView<FontsTextView>(R.id.day)
            // Later rows of the same day get empty text instead of a hidden view, so the day
            // column keeps dayWidth and all time periods start at the same x position.
            dayTextView.text = if (item.isFirstData) item.day else ""
            val dTVLayoutParams = dayTextView.layoutParams
            dTVLayoutParams.width = dayWidth
            dayTextView.layoutParams = dTVLayoutParams

            val timeTextView = holder.getView<FontsTextView>(R.id.time_period)
            timeTextView.text = item.timePeriod
            // The cast requires the time text's parent layout to supply MarginLayoutParams,
            // otherwise it throws ClassCastException.
            val tTVLayoutParams = timeTextView.layoutParams as ViewGroup.MarginLayoutParams
            tTVLayoutParams.marginStart = timeMargin
            timeTextView.layoutParams = tTVLayoutParams
        }
    }
}
