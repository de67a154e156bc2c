/*
 * Sets the spacing around wish list items that begin with a run of headerCount leading items. The
 * leading items, and the items after index headerCount, get inner and outer side gaps that
 * alternate by parity and are mirrored when the layout is right-to-left. The item at headerCount
 * gets no side gaps, and neither does the first item when setFirstItemFullWidth(true) was called.
 * Nothing is offset when headerCount is zero.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.util.LocaleUtils

import app.util2.AppUtils as DensityUtils

class DressProductItemDecorationForWishList(private var headerCount: Int = 0,
                                            private var isFullShow: Boolean = false,
                                            private var space1: Int = DensityUtils.dp2px(20f),
                                            private var space2: Int = DensityUtils.dp2px(6f), private val topSpace: Int = DensityUtils.dp2px(20f)) : RecyclerView.ItemDecoration() {
    //反转
    private var isReversalData: Boolean = false

    init {
        // The direction is read once at construction, so a later change of layout direction is not
        // picked up by this instance.
        isReversalData = LocaleUtils.isRtlLayout()
    }

    fun setFirstItemFullWidth(isFullShow: Boolean) {
        this.isFullShow = isFullShow
    }

    fun setHeaderCount(headerCount: Int) {
        this.headerCount = headerCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (headerCount > 0) {
            val itemPosition = parent.getChildAdapterPosition(view) //每个Item对应的position
            if (itemPosition == RecyclerView.NO_POSITION) return

            // Only the first two positions, and only those inside the leading run, get top
            // spacing. With headerCount 1, only position 0 qualifies.
            if ((itemPosition == 0 || itemPosition == 1) && itemPosition <= headerCount - 1) {
                if (!isFullShow) {
                    outRect.top = topSpace
                }
            }

            if (itemPosition == 0 && isFullShow) {
                outRect.left = 0
                outRect.right = 0
            } else if (itemPosition == headerCount) {
                outRect.left = 0
                outRect.right = 0
            } else if (itemPosition < headerCount) {
                //按奇偶列交替左右间距，反转时左右互换
                if (isReversalData) {
                    // In right-to-left layouts the even and odd cases swap space1 and space2,
                    // mirroring the left-to-right gaps.
                    if (itemPosition % 2 == 0) {
                        outRect.left = space2
                        outRect.right = space1
                    } else if (itemPosition % 2 == 1) {
                        outRect.left = space1
                        outRect.right = space2
                    }
                } else {
                    if (itemPosition % 2 == 0) {
                        outRect.left = space1
                        outRect.right = space2
                    } else if (itemPosition % 2 == 1) {
                        outRect.left = space2
                        outRect.right = space1
                    }
                }
            } else {
                //header之后的条目
                if (isReversalData) {
                    // Parity counts from the item after index headerCount. With headerCount 3,
                    // position 4 gives 0 and takes the even gaps, while position 5 gives 1.
                    if ((itemPosition - headerCount - 1) % 2 == 0) {
                        outRect.left = space2
                        outRect.right = space1
                    } else if ((itemPosition - headerCount - 1) % 2 == 1) {
                        outRect.left = space1
                        outRect.right = space2
                    }

                } else {
                    if ((itemPosition - headerCount - 1) % 2 == 0) {
                        outRect.left = space1
                        outRect.right = space2
                    } else if ((itemPosition - headerCount - 1) % 2 == 1) {
                        outRect.left = space2
                        outRect.right = space1
                    }

                }

            }

        }
    }


}
