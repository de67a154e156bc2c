/*
 * Spaces a two-column product grid so each item gets the wider gap on its outer edge and the
 * narrower one on its inner edge, mirrored for right-to-left layouts.
 */
package com.solneno.ui.activity.takephone

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.LocaleUtils
import app.util2.AppUtils

class SearchProductItemDecoration(
    var startSpacing: Int = AppUtils.dpToPx(20f),
    var endSpacing: Int = AppUtils.dpToPx(6f)
) : RecyclerView.ItemDecoration() {

    /**
     * Read once when the decoration is built, so a later change of layout direction is not picked
     * up.
     */
    var isRtl = LocaleUtils.isRtlLayout()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (isRtl) {
            // A position of -1 matches neither branch and keeps the offsets from super; in
            // left-to-right with the defaults, items 0 and 1 leave 6 plus 6, so 12dp, between
            // them.
            when (position % 2) {
                0 -> {
                    outRect.left = endSpacing
                    outRect.right = startSpacing
                }
                1 -> {
                    outRect.left = startSpacing
                    outRect.right = endSpacing
                }
            }
        } else {
            when (position % 2) {
                0 -> {
                    outRect.left = startSpacing
                    outRect.right = endSpacing
                }
                1 -> {
                    outRect.left = endSpacing
                    outRect.right = startSpacing
                }
            }
        }
    }
}
