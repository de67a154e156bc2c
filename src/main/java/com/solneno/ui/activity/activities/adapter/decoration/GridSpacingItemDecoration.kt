/*
 * Computes each cell's insets from its column alone, splitting horizontalSpacing into per-column
 * shares so every column keeps the same width; each item is taken as one column wide.
 */
package com.solneno.ui.activity.activities.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid of spanCount columns: horizontalSpacing between columns and
 * verticalSpacing between rows; with includeEdge the outer edges get the same spacing.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position (-1) get no offsets.
        if (position < 0 || spanCount <= 0) return
        val column = position % spanCount
        if (includeEdge) {
            // Example with 3 columns, spacing 30: columns 0, 1 and 2 get left/right 30/10, 20/20
            // and 10/30, so every gap is 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            if (position < spanCount) {
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing
        } else {
            // Example with 3 columns, spacing 30: 0/20, 10/10, 20/0; gaps stay 30 and the outer
            // edges get none.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = verticalSpacing
            }
        }
    }
}
