/*
 * Makes a multi-item list scroll as if endless by reporting Int.MAX_VALUE positions once there are
 * two or more items. Empty and single-item lists keep their real size.
 */
package com.solneno.base

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * @desc 无限轮播的多item根adapter
 */
abstract class BaseLoopMultiAdapter<T : Any> : BaseMultiItemAdapter<T>() {

    override fun getItemCount(items: List<T>): Int {
        return if (items.size > 1) Int.MAX_VALUE else items.size
    }

    fun getRealItem(@IntRange(from = 0) position: Int): T? {
        return items.getOrNull(position % items.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?) {
        // Every bind maps the virtual position onto a real index and passes that index to the base
        // adapter. With 3 items, position 7 binds index 1.
        val realPosition = position % items.size
        super.onBindViewHolder(holder, realPosition, getItem(realPosition))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?, payloads: List<Any>) {
        val realPosition = position % items.size
        super.onBindViewHolder(holder, realPosition, getItem(realPosition), payloads)
    }

}
