/*
 * Binds each MessageSettingsChildInfo to an item_message_settings_new row with a title, highlight
 * tag, target text, description and status control. An itemStatus of "On" or "Off" shows the
 * ivStatus toggle with an open or closed icon and hides the arrow. Any other value hides the
 * toggle and shows ivArrow, which MessageSettingsActivity pairs with row navigation.
 */
package com.solneno.ui.activity.settings.messagesettings

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.MessageSettingsChildInfo

class MessageSettingsAdapter :
    BaseQuickAdapter<MessageSettingsChildInfo, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MessageSettingsChildInfo?
    ) {
        holder.setText(R.id.tvTitle, item?.itemName)
        holder.setText(R.id.tvTag, item?.itemNameHighlight)
        // When the highlight is null or blank, tvTag becomes invisible but keeps its space, while
        // tvDesc below is removed from the layout.
        holder.setVisible(R.id.tvTag, !item?.itemNameHighlight.isNullOrBlank())
        holder.setText(R.id.tvDesc, item?.itemTarget)
        holder.setGone(R.id.tvDesc, item?.itemTarget.isNullOrBlank())
        if (item?.itemStatus == "On") {
            holder.setGone(R.id.ivStatus, false)
            holder.setGone(R.id.ivArrow, true)
            holder.setImageResource(R.id.ivStatus, R.drawable.svg_message_open_status)
        } else if (item?.itemStatus == "Off") {
            holder.setGone(R.id.ivStatus, false)
            holder.setGone(R.id.ivArrow, true)
            holder.setImageResource(R.id.ivStatus, R.drawable.svg_message_close_status)
        } else {
            holder.setGone(R.id.ivStatus, true)
            holder.setGone(R.id.ivArrow, false)
        }
        // tvItemDesc is set on every bind with no change to its visibility, so a null itemDesc
        // leaves it empty.
        holder.setText(
            R.id.tvItemDesc,
            item?.itemDesc
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_message_settings_new, parent)
    }
}
