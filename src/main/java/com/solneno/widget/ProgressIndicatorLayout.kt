/*
 * A horizontal row of equal-width progress bars that acts as a page indicator. setIndicatorCount
 * rebuilds the bars, and setCurrentIndicator fills bars up to the chosen one. With showProgress
 * on, the current bar animates from 0 to 100 over slightly less than duration. Only one
 * ValueAnimator is kept, and starting a new one or calling stopProgress cancels the previous one.
 */
package com.solneno.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.solneno.databinding.LayoutProgressIndicatorItemBinding
import app.util2.AppUtils

class ProgressIndicatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var currentIndex = 0
    var showProgress = false
    /**
     * Milliseconds per page; the animation runs 100 ms shorter.
     */
    var duration = 3 * 1000
    private var animator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
    }

    fun animateBar(bar: ProgressBar) {
        this.animator?.cancel()
        val animator = ValueAnimator.ofInt(0, 100)
        // Example: 3000 gives 2900 ms, so the bar fills just before a switch every 3000 ms. A
        // duration under 100 gives a negative value, which ValueAnimator rejects.
        animator.duration = this.duration - 100L
        animator.addUpdateListener {
            bar.progress = it.animatedValue as Int
        }
        animator.start()
        this.animator = animator
    }

    fun stopProgress() {
        showProgress = false
        animator?.cancel()
        // Redraws with showProgress off, so the current bar shows full instead of where the
        // animation was cancelled.
        setCurrentIndicator(currentIndex)
    }

    fun setIndicatorCount(count: Int) {
        if (childCount > 0) {
            removeAllViews()
        }
        // The index is reset before rebuilding, so the first bar is current.
        currentIndex = 0
        for (i in 0 until count) {
            // The inflated root is used as a ProgressBar here and in setCurrentIndicator.
            val part = LayoutProgressIndicatorItemBinding.inflate(LayoutInflater.from(context)).root
            this.addView(
                part.apply {
                    layoutParams = LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 1f
                    ).also {
                        // Each bar has weight 1 and width 0, so bars share the row equally with
                        // 2dp on each side.
                        it.marginStart = AppUtils.dpToPx(2f)
                        it.marginEnd = AppUtils.dpToPx(2f)
                    }
                    if (i == 0) {
                        if (showProgress) {
                            animateBar(this)
                        } else {
                            this.progress = 100
                        }
                    } else {
                        this.progress = 0
                    }
                }
            )
        }
    }

    fun setCurrentIndicator(index: Int) {
        val total = childCount
        this.currentIndex = index
        for (i in 0 until total) {
            val progressBar = getChildAt(i) as ProgressBar
            // Example: 4 bars, index 2 and showProgress give 100, 100, animating, 0. Without
            // showProgress it is 100, 100, 100, 0. An index at or beyond childCount fills every
            // bar.
            if (i <= index) {
                if (showProgress) {
                    if (i < index) {
                        progressBar.progress = 100
                    } else {
                        animateBar(progressBar)
                    }
                } else {
                    progressBar.progress = 100
                }
            } else {
                progressBar.progress = 0
            }
        }
    }
}
