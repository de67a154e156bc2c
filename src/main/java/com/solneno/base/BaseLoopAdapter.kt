package com.solneno.base

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * @desc 无限轮播的原生根PRV
 */
abstract class BaseLoopAdapter<T : Any, VH : RecyclerView.ViewHolder> : BaseQuickAdapter<T, VH>() {
    override fun getItemCount(items: List<T>): Int {
        // An empty list gives 0 and a single item gives a count of 1, so neither loops. Larger
        // counts report Int.MAX_VALUE positions.
        return if (items.size > 1) Int.MAX_VALUE else items.size
    }

    fun getRealItem(@IntRange(from = 0) position: Int): T? {
        return items.getOrNull(position % items.size)
    }

    final override fun onBindViewHolder(holder: VH, position: Int, item: T?) {
        // Positions wrap over the list; with 3 items, position 7 binds item 1. Subclasses get the
        // raw position.
        onRealBindViewHolder(holder, position, getItem(position % items.size))
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: T?, payloads: List<Any>) {
        onRealBindViewHolder(holder, position, getItem(position % items.size))
    }

    abstract fun onRealBindViewHolder(holder: VH, position: Int, item: T?)
}
