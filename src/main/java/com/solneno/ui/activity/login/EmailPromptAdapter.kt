/*
 * Shows each SpannableStringBuilder item as styled text in a list row, and hides the row's text
 * when the item is null or empty.
 */
package com.solneno.ui.activity.login

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import com.solneno.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class EmailPromptAdapter() : BaseQuickAdapter<SpannableStringBuilder, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, ssb: SpannableStringBuilder?) {
        if (ssb == null || ssb.isEmpty()) {
            holder.setGone(R.id.text, true)
        } else {
            // Un-hide first, since a recycled holder may still be gone from an earlier empty item.
            holder.setGone(R.id.text, false)
            holder.setText(R.id.text, ssb)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // 邮箱联想条目布局
        return QuickViewHolder(2131558990, parent)
    }

}
