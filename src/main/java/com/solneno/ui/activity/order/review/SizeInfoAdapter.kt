/*
 * Binds name/value string pairs into item_size_info rows, with the first value shown as a "name:"
 * label and the second in a value view.
 */
package com.solneno.ui.activity.order.review

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R

class SizeInfoAdapter : BaseQuickAdapter<Pair<String, String>, QuickViewHolder>() {


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Pair<String, String>?) {
        holder.setText(R.id.tvName, "${item?.first}:")
        // Hides the value view when the second value is null or empty; a null item renders the
        // label "null:".
        holder.setGone(R.id.tvInfo, item?.second.isNullOrEmpty())
        holder.setText(R.id.tvInfo, item?.second)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_size_info, parent)
    }
}
