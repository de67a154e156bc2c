/*
 * Supplies a placeholder row for the list: each item inflates the item_blank layout, binding
 * writes nothing into it, and every position reports the same fixed view type whatever the list
 * holds.
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.EmptyBean

class BlankAdapter : BaseQuickAdapter<EmptyBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: EmptyBean?) {

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_blank, parent)
    }

    override fun getItemViewType(position: Int, list: List<EmptyBean>): Int {
        return -10001
    }
}
