/*
 * Supplies the single footer row from layout_post_footer; it binds no data, and once attached it
 * spans every column of a staggered grid.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R

/**
 * The single row after the last page of posts (layout_post_footer), across both grid columns.
 */
class PostFooterAdapter : BaseSingleItemAdapter<Any, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_post_footer, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, item: Any?) {
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Full span is set on attach, when the staggered grid's layout params exist; under another
        // layout manager the cast gives null and nothing changes.
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }
}
