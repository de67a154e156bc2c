/*
 * A NestedScrollView whose touch handling a listener can take over. When a TouchEventListener is
 * set, onTouchEvent returns the listener's result instead of running the built-in handling. With
 * none set, default behavior applies.
 */
package com.solneno.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

open class CustomNestedScrollView : NestedScrollView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var touchEventListener: TouchEventListener? = null

    interface ScrollChangeListener {

    }

    fun setOnCustomScrollChangeListener(listener: ScrollChangeListener?) {}

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While a listener is set, super.onTouchEvent never runs, so the listener's return value
        // alone decides whether this view consumes the event.
        if (touchEventListener != null) {
            return touchEventListener?.handleTouch(ev) ?: false
        }

        return super.onTouchEvent(ev)
    }

    interface TouchEventListener {
        fun handleTouch(ev: MotionEvent): Boolean
    }

    /**
     * Passing null restores the default NestedScrollView touch handling.
     */
    fun setOnCustomTouchEvent(listener: TouchEventListener?) {
        touchEventListener = listener
    }


}
