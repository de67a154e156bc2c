/*
 * Lets the first child be pinch-zoomed with two fingers, then animates it back when the fingers
 * lift. On the second pointer down, dispatchTouchEvent records the child's screen position and the
 * finger midpoint, shows a ScaleOverlay, and 80 ms later hands the child to that overlay with
 * margins equal to its screen position. Each later two-finger move scales the child from its
 * top-left corner and shifts those margins. Up or cancel runs animateBack, which eases scale,
 * margins and overlay alpha back, returns the child to index 0 of this layout and calls reset 100
 * ms later.
 */
package com.solneno.widget.scale

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import app.util.floatOrZero
import app.util.intOrZero
import scale.ScaleOverlay

class TouchScaleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // 视图在屏幕上的坐标
    private var screenLocation: IntArray? = null

    // 起始两指中点
    private var pivotPoint: Point? = null

    // 起始手指间距
    private var startDistance = 0

    // 终点手指间距
    private var currentDistance = 0

    // 放大倍数
    private var scale = 0f
    /**
     * Relative change in finger spacing since the second finger went down; it sets both the scale
     * and the overlay alpha.
     */
    private var scaleRatio = 0f
    private var scaledView: View? = null
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * The margins of these params hold the detached child's offset; setOffset rewrites them on
     * every move and on every animation frame.
     */
    private var scaledLayoutParams: FrameLayout.LayoutParams? = null
    private var scaleOverlay: ScaleOverlay? = null
    /**
     * True while animateBack runs, so the delayed detach does not pull the child out again and a
     * second up does not restart the animation.
     */
    private var restoring = false

    /**
     * Ends a gesture by clearing scaledView, so the next two-finger touch captures the child
     * again; screenLocation, pivotPoint and both params objects keep their values until that touch
     * overwrites them.
     */
    private fun reset() {
        scaleOverlay?.dismiss()
        scaleOverlay = null
        scaledView = null
        restoring = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With no child and no view in flight there is nothing to scale, so events go to the
        // normal dispatch.
        if (childCount == 0 && (scaledView == null)) {
            return super.dispatchTouchEvent(ev)
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (ev.pointerCount == 2) {
                    // Asks parents not to intercept, so a scrolling ancestor does not take over
                    // the pinch.
                    requestDisallowInterceptTouchEvent(true)
                    // Only the first two-finger touch of a gesture captures the child; any later
                    // one only resets the start spacing and the pivot.
                    if (scaledView == null && childCount > 0) {
                        scaledView = getChildAt(0)
                        val location = IntArray(2)
                        screenLocation = location
                        scaledView?.getLocationOnScreen(location)
                        scaleOverlay = ScaleOverlay(context).apply { show() }
                        originalLayoutParams = scaledView?.layoutParams
                        // Sizes the child at its current pixel size and places it by margins at
                        // its screen coordinates, so after detaching it appears where it was.
                        scaledLayoutParams = FrameLayout.LayoutParams(
                            scaledView?.width ?: 0, scaledView?.height ?: 0
                        ).apply {
                            marginStart = screenLocation?.get(0) ?: 0
                            topMargin = screenLocation?.get(1) ?: 0
                        }
                        // 延迟移除视图
                        postDelayed({ detachScaledView(this) }, 80)
                    }

                    // 计算两手指间的距离
                    startDistance = spacing(ev)
                    if (pivotPoint == null) {
                        pivotPoint = Point()
                    }
                    // 计算两手指的中点
                    pivotPoint?.x = midX(ev)
                    pivotPoint?.y = midY(ev)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                requestDisallowInterceptTouchEvent(false)
                // While a view is scaled, up and cancel are consumed here and never reach the
                // children.
                if (scaledView != null) {
                    if (!restoring) {
                        animateBack()
                    }
                    return true
                }
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                // Until the 80 ms detach has run the child is still parented here, so moves pass
                // through unscaled.
                if (scaledView == null || scaledView?.parent == this || ev.pointerCount != 2) {
                    return super.dispatchTouchEvent(ev)
                }

                // 计算两手指间的距离
                currentDistance = spacing(ev)

                // Example: start spacing 200 px and current spacing 300 px give ratio 0.5 and
                // scale 1.5; fingers closer than at the start clamp the scale to 1, and a ratio
                // above 4 clamps it to 5.
                scaleRatio = 1f * (currentDistance - startDistance) / startDistance
                scale = min(5f, max(1f, 1 + scaleRatio))

                // 放大视图
                scaledView?.apply {
                    // Pivoting at the top-left corner means the margins alone place the view's
                    // origin at any scale.
                    pivotX = 0f
                    pivotY = 0f
                    scaleX = scale
                    scaleY = scale
                }

                // Margin = current midpoint − start midpoint × scale + stored screen position;
                // e.g. start mid x 100, screen x 50, scale 2, current mid x 120 gives 120 − 200 +
                // 50 = −30. At scale 1 with unmoved fingers the result is the screen position.
                if (pivotPoint != null && screenLocation != null) {
                    setOffset(
                        midX(ev) - pivotPoint?.x.intOrZero().times(scale)
                            + screenLocation?.get(0).intOrZero(),
                        midY(ev) - pivotPoint?.y.intOrZero().times(scale)
                            + screenLocation?.get(1).intOrZero()
                    )
                }

                // Alpha is ratio / 1.5, clamped to 0..0.8; e.g. ratio 0.6 gives 0.4, and any ratio
                // of 1.2 or more gives 0.8.
                scaleOverlay?.setOverlayAlpha(max(min(0.8f, scaleRatio / 1.5f), 0f))
            }

            else -> return super.dispatchTouchEvent(ev)
        }

        return true
    }

    private fun restoreView() {
        // A child with another parent is moved back here at index 0 with its original params, and
        // reset follows 100 ms later; a child with no parent at all gets reset at once.
        if (scaledView?.parent != null) {
            if (scaledView?.parent != this) {
                // 放回到原有的父布局里，移除视图
                (scaledView?.parent as ViewGroup).removeView(scaledView)
                addView(scaledView, 0, originalLayoutParams)
            }
            // 延迟释放 ScaleOverlay
            postDelayed({ resetLayout(this) }, 100)
        } else {
            reset()
        }
    }

    private fun animateBack() {
        if (scaledView != null && screenLocation != null) {
            // The child was never detached because the gesture ended before the 80 ms post, so
            // there is nothing to animate.
            if (scaledView?.parent == this) {
                reset()
                return
            }
            restoring = true
            // Start values are captured once; every frame interpolates from them toward scale 1,
            // the original screen position and alpha 0 over 200 ms.
            val scaleVal = scaledView?.scaleY.floatOrZero()
            val offsetX = scaledLayoutParams?.marginStart.intOrZero()
            val offsetY = scaledLayoutParams?.topMargin.intOrZero()
            val alphaVal = scaleOverlay?.overlayAlpha().floatOrZero()
            val endOffsetX = screenLocation?.get(0).intOrZero()
            val endOffsetY = screenLocation?.get(1).intOrZero()
            ValueAnimator.ofFloat(0f, 1f).run {
                duration = 200L
                addUpdateListener {
                    applyAnimationFrame(
                        end = 1f, scaleVal = scaleVal,
                        endOffsetX = endOffsetX, offsetX = offsetX,
                        endOffsetY = endOffsetY, offsetY = offsetY,
                        alphaVal = alphaVal, endAlphaVal = 0f,
                        target = this@TouchScaleLayout, animator = this, animation = it
                    )
                }
                start()
            }
        }
    }

    // 计算手指间的距离
    private fun spacing(event: MotionEvent): Int {
        // Distance between pointers 0 and 1, truncated to int; e.g. dx 30 and dy 40 give 50.
        val x = event.getX(1).toDouble() - event.getX(0)
        val y = event.getY(1).toDouble() - event.getY(0)
        return sqrt(x.pow(2.0) + y.pow(2.0)).toInt()
    }

    // 计算手指间的中心点 x
    private fun midX(event: MotionEvent): Int {
        return ((event.getX(0) + event.getX(1)) / 2).toInt()
    }

    // 计算手指间的中心点 y
    private fun midY(event: MotionEvent): Int {
        return ((event.getY(0) + event.getY(1)) / 2).toInt()
    }

    /**
     * The float offsets are truncated to int; assigning layoutParams again makes the view lay out
     * at the new margins.
     */
    private fun setOffset(x: Float, y: Float) {
        scaledLayoutParams?.marginStart = x.toInt()
        scaledLayoutParams?.topMargin = y.toInt()
        scaledView?.layoutParams = scaledLayoutParams
    }

    private fun detachScaledView(target: TouchScaleLayout?) {
        // Does nothing if the gesture has already started restoring, or if the child's parent is
        // no longer this layout, when the 80 ms post fires.
        if (scaledView?.parent == target && !restoring) {
            removeView(scaledView)
            scaleOverlay?.detachView(scaledView, scaledLayoutParams)
        }
    }

    companion object {
        /**
         * Each value is start + animatedFraction × (end − start); e.g. a start scale of 3 at
         * fraction 0.25 gives 2.5.
         */
        private fun applyAnimationFrame(
            end: Float,
            scaleVal: Float,
            offsetX: Int,
            endOffsetX: Int,
            offsetY: Int,
            endOffsetY: Int,
            endAlphaVal: Float,
            alphaVal: Float,
            target: TouchScaleLayout,
            animator: ValueAnimator,
            animation: ValueAnimator,
        ) {
            target.scaledView?.scaleX = scaleVal + animation.animatedFraction * (end - scaleVal)
            target.scaledView?.scaleY = scaleVal + animation.animatedFraction * (end - scaleVal)
            target.setOffset(
                (offsetX + animation.animatedFraction * (endOffsetX - offsetX)),
                (offsetY + animation.animatedFraction * (endOffsetY - offsetY))
            )
            target.scaleOverlay?.setOverlayAlpha(
                max(
                    min(
                        0.8f, (alphaVal + animation.animatedFraction * (endAlphaVal - alphaVal))
                    ), 0f
                )
            )
            // On the final frame the child is put back, and the listeners are removed so
            // restoreView runs only once.
            if (animation.animatedFraction == 1f) {
                target.restoreView()
                animator.removeAllUpdateListeners()
            }
        }

        private fun resetLayout(target: TouchScaleLayout?) {
            target?.reset()
        }
    }
}
