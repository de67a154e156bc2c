/*
 * Sets per-item offsets for a list that starts with a two-column block of headerCount items, then
 * a full-width item at position headerCount, then two more columns. Within each block the column
 * is worked out from position parity, and the start and end spacing swap sides in right-to-left
 * layouts. When firstFullWidth is set, position 0 spans the width and the block's column count
 * starts at position 1.
 */
package com.solneno.ui.activity.main.fragment.wishlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.LocaleUtils
import app.util2.AppUtils

/**
 * Item offsets for the two-column wish list grid; the side spacing alternates
 * per column and is mirrored for right-to-left layouts.
 */
class DressProductItemDecorationForWishList(
    var headerCount: Int = 0,
    var firstFullWidth: Boolean = false,
    private var spacingStart: Int = AppUtils.dpToPx(20f),
    private var spacingEnd: Int = AppUtils.dpToPx(6f),
    private var topSpacing: Int = AppUtils.dpToPx(20f)
) : RecyclerView.ItemDecoration() {

    /**
     * Read once when the decoration is built; it is a var, so callers can change it afterwards.
     */
    var isRtl = LocaleUtils.isRtlLayout()

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // With no header block, all offsets stay as the base class left them.
        if (headerCount <= 0) {
            return
        }

        val position = parent.getChildAdapterPosition(view)

        // Views with no adapter position, such as ones being removed, get no extra offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // Only the first two positions inside the header block get top spacing, and only when
        // position 0 is not full width. With headerCount 1, only position 0 gets it.
        if ((position == 0 || position == 1) && position <= headerCount - 1 && !firstFullWidth) {
            outRect.top = topSpacing
        }

        if (position == 0 && firstFullWidth) {
            outRect.left = 0
            outRect.right = 0
        } else if (position == headerCount) {
            outRect.left = 0
            outRect.right = 0
        } else if (position < headerCount) {
            if (isRtl) {
                // Shifting by one when the first item is full width makes position 1 column 0.
                // With firstFullWidth, position 1 gets start spacing on the right here, and
                // position 2 gets it on the left.
                when ((if (firstFullWidth) position - 1 else position) % 2) {
                    0 -> {
                        outRect.left = spacingEnd
                        outRect.right = spacingStart
                    }
                    1 -> {
                        outRect.left = spacingStart
                        outRect.right = spacingEnd
                    }
                }
            } else {
                when ((if (firstFullWidth) position - 1 else position) % 2) {
                    0 -> {
                        outRect.left = spacingStart
                        outRect.right = spacingEnd
                    }
                    1 -> {
                        outRect.left = spacingEnd
                        outRect.right = spacingStart
                    }
                }
            }
        } else {
            if (isRtl) {
                // Counting starts again after the full-width item. With headerCount 4, position 5
                // is column 0 and position 6 is column 1.
                when ((position - headerCount - 1) % 2) {
                    0 -> {
                        outRect.left = spacingEnd
                        outRect.right = spacingStart
                    }
                    1 -> {
                        outRect.left = spacingStart
                        outRect.right = spacingEnd
                    }
                }
            } else {

                when ((position - headerCount - 1) % 2) {
                    0 -> {
                        outRect.left = spacingStart
                        outRect.right = spacingEnd
                    }
                    1 -> {
                        outRect.left = spacingEnd
                        outRect.right = spacingStart
                    }
                }
            }
        }
    }
}
