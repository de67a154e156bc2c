/*
 * Builds background rows that each hold a nested list of the given strings, and the outer list
 * reports an almost unlimited row count. In fixed-height mode only row 0 shows the strings and
 * sizes itself to them, while every other row is empty and set to one item's height. Otherwise
 * each holder gets the strings once.
 */
package com.solneno.ui.activity.activities.background

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R

class RepeatXAdapter(
    val list: List<String>,
    val spanCount: Int,
    val itemHeight: Int,
    val fixedHeight: Boolean
) : BaseQuickAdapter<Any, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        val rv = holder.getView<RecyclerView>(R.id.rv)
        if (fixedHeight) {
            // Holders are reused across positions, so row 0 reuses any adapter the holder already
            // has and resets a height that an earlier binding may have set to itemHeight.
            if (position == 0) {
                rv.adapter?.let {
                    (it as XItemAdapter).submitList(list)
                } ?: XItemAdapter(spanCount, itemHeight).apply {
                    submitList(list)
                    rv.adapter = this
                }
                val lp = rv.layoutParams
                if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    rv.layoutParams = lp
                }
            } else {
                // Other rows clear the nested list with null and keep a fixed itemHeight, which
                // leaves a blank band the size of one item.
                rv.adapter?.let {
                    (it as XItemAdapter).submitList(null)
                } ?: XItemAdapter(spanCount, itemHeight).apply {
                    submitList(null)
                    rv.adapter = this
                }
                val lp = rv.layoutParams
                lp.height = itemHeight
                rv.layoutParams = lp
            }
        } else {
            // The adapter is attached only once per holder and is never refreshed, so a reused
            // holder keeps the list it first got.
            if (rv.adapter == null) {
                XItemAdapter(spanCount, itemHeight).apply {
                    submitList(list)
                    rv.adapter = this
                }
            }

        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_background_repeat_x, parent)
    }

    override fun getItemCount(items: List<Any>): Int {
        return Int.MAX_VALUE
    }
}
