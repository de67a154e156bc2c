package com.solneno.ui.activity.main.fragment.post

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing of the two-column post grids: [offset] at the outer edges and between rows, half of it on
 * each side of the middle gap. Full-span rows (banner, header, footer) get none. On the main pages
 * the first row of posts also gets [offset] above it; a header row (a title/banner set with
 * setHasTitle, or a header of height topStart) is counted before it.
 */
class PostItemDecoration(private val offset: Int, private val isMainPage: Boolean = true) : RecyclerView.ItemDecoration() {

    private var hasTitle = false

    /** Height of the header row above the posts (0 when there is none). */
    var topStart: Int = 0
        @JvmName("assignTopStart") set

    fun setHasTitle(hasTitle: Boolean) {
        this.hasTitle = hasTitle
    }

    fun setTopStart(topStart: Int) {
        this.topStart = topStart
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (params.isFullSpan) return
        val half = offset / 2
        if (params.spanIndex == 0) {
            outRect.left = offset
            outRect.right = half
        } else {
            outRect.left = half
            outRect.right = offset
        }
        outRect.bottom = offset
        val headerCount = if (hasTitle || topStart > 0) 1 else 0
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (isMainPage && position in 0..1) {
            outRect.top = offset
        }
    }
}
