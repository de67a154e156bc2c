/*
 * Holder for a placeholder row at the top of a staggered grid that spans every column, because its
 * init swaps the item's layout params for StaggeredGridLayoutManager ones marked full span, with
 * match-parent width and wrap-content height.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** 顶部占位（全宽） */
internal class TabTopPlaceholderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.layoutParams =
            StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { isFullSpan = true }
    }
}
