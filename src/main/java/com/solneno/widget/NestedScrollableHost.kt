/*
 * A FrameLayout that lets its first child keep drags that an enclosing ViewPager2 would otherwise
 * intercept. On each intercepted event it finds the nearest ViewPager2 ancestor and, when the
 * child can scroll along the pager's axis, it first blocks parent interception on ACTION_DOWN.
 * Once movement passes the touch slop, it compares the weighted X and Y distances. Perpendicular
 * drags are released to the parents, and parallel drags stay with the child only while the child
 * can still scroll that way.
 */
package com.solneno.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

open class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var touchSlop = 0
    private var touchDownX = 0F
    private var touchDownY = 0F

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    /**
     * Only child 0 is consulted; any later children are ignored.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the parent chain and stops at a non-View parent, returning null when no
            // ViewPager2 is above.
            var pp: View? = parent as? View
            while (pp != null && pp !is ViewPager2) {
                pp = pp.parent as? View
            }
            return pp as? ViewPager2
        }

    fun canScrollInOrientation(orientation: Int, direction: Float): Boolean {
        // The sign is negated because a finger moving right (direction > 0) reveals content to the
        // left. For example, direction 35f gives delta -1, which asks whether the child can scroll
        // toward its start.
        val delta = -direction.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(delta) ?: false
            // Any other orientation value throws IllegalArgumentException.
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(delta) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleInterceptTouchEvent(ev: MotionEvent) {
        val parentViewPager = this.parentViewPager ?: return
        val orientation = parentViewPager.orientation
        // Early return if child can't scroll in same direction as parent
        if (!canScrollInOrientation(orientation, -1f) && !canScrollInOrientation(orientation, 1f)) {
            // A child that cannot scroll either way along the pager's axis leaves all interception
            // to the parents.
            return
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.x
            touchDownY = ev.y
            // Disallow parent to intercept touch events, until we can detect the scroll direction
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val intDiffX = ev.x - touchDownX
            val intDiffY = ev.y - touchDownY
            val isViewPagerHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // The axis along the pager is halved, so a drag counts as parallel only when it is
            // more than twice as long along that axis. Example, horizontal pager: dx=40 and dy=15
            // give 20 vs 15, which is parallel; dx=25 and dy=15 give 12.5 vs 15, which is
            // perpendicular.
            val scaledDiffX = intDiffX.absoluteValue * if (isViewPagerHorizontal) 0.5f else 1f
            val scaledDiffY = intDiffY.absoluteValue * if (isViewPagerHorizontal) 1f else 0.5f

            // Below the slop on both axes, the ACTION_DOWN block stays in effect.
            if (scaledDiffX > touchSlop || scaledDiffY > touchSlop) {
                if (isViewPagerHorizontal == (scaledDiffY > scaledDiffX)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScrollInOrientation(orientation, if (isViewPagerHorizontal) intDiffX else intDiffY)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // It only adjusts the parents' interception flags, and the decision to intercept is still
        // the FrameLayout's own.
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
