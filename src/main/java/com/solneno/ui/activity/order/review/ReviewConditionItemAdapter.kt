/*
 * Binds one review option as a fixed-size text chip. The selected state comes from the option's
 * isSelect, and a divider is hidden after the last chip.
 */
package com.solneno.ui.activity.order.review

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.WriteReviewOption
import cider.lib.utils.CommonUtils.value as valOrFalse
import app.util2.DeviceUtils
import app.util2.ScreenSize as ScreenUtils

class ReviewConditionItemAdapter : BaseQuickAdapter<WriteReviewOption, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_review_condition_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WriteReviewOption?) {
        val textView = holder.getView<TextView>(R.id.optionCheckedStatus)
        val layoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = DeviceUtils.dpToPx(24f)
        // Three chips share the screen width minus 66dp, using integer division. Example: a 1080px
        // screen at 3x density gives (1080 - 198) / 3 = 294px.
        val optionMaxWidth = (ScreenUtils.getScreenWidth(context) - DeviceUtils.dpToPx(66f)) / 3
        layoutParams.width = optionMaxWidth
        // Set in both branches because recycled holders keep the previous visibility.
        if (position == items.size - 1) {
            holder.setGone(R.id.divider_line, true)
        } else {
            holder.setGone(R.id.divider_line, false)
        }
        textView.layoutParams = layoutParams
        textView.text = item?.showName
        // A null item or a null isSelect goes through valOrFalse before setting the selected
        // state.
        textView.isSelected = item?.isSelect.valOrFalse()
    }
}
