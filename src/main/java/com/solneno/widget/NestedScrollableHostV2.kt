/*
 * Same nested-drag arbitration as NestedScrollableHost, with one change. Once a drag is judged
 * parallel to the enclosing ViewPager2, the parent is blocked without asking whether the child can
 * still scroll that way. So after the child reaches its end, the pager still does not take over
 * that gesture. Drags judged perpendicular are still released to the parents.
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

open class NestedScrollableHostV2 @JvmOverloads constructor(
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
     * Only child 0 is consulted.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            var pp = parent as? View
            while (pp != null && pp !is ViewPager2) {
                pp = pp.parent as? View
            }
            return pp as? ViewPager2
        }

    fun canScrollInOrientation(orientation: Int, direction: Float): Boolean {
        // Negated sign: positive finger movement asks whether the child can scroll toward its
        // start.
        val delta = -direction.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(delta) ?: false
            // Other orientation values throw IllegalArgumentException.
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(delta) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleInterceptTouchEvent(ev: MotionEvent) {
        val parentViewPager = this.parentViewPager ?: return
        val orientation = parentViewPager.orientation
        // 如果子控件无法沿相同方向滚动父控件，则提前返回
        if (!canScrollInOrientation(orientation, -1f) && !canScrollInOrientation(orientation, 1f)) {
            // This is the only check on child scrollability, made once per event before any
            // direction is known.
            return
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.x
            touchDownY = ev.y
            // 禁止父视图拦截触摸事件，直到可以检测到滚动方向
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val intDiffX = ev.x - touchDownX
            val intDiffY = ev.y - touchDownY
            val isViewPagerHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // With a horizontal pager, X is halved, so dx=40 and dy=15 (20 vs 15) count as
            // parallel and stay with the child.
            val scaledDiffX = intDiffX.absoluteValue * if (isViewPagerHorizontal) 0.5f else 1f
            val scaledDiffY = intDiffY.absoluteValue * if (isViewPagerHorizontal) 1f else 0.5f

            if (scaledDiffX > touchSlop || scaledDiffY > touchSlop) {
                if (isViewPagerHorizontal == (scaledDiffY > scaledDiffX)) {
                    // 手势与父控件方向垂直，允许所有父视图拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 手势与父控件方向平行，禁止父视图拦截
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
