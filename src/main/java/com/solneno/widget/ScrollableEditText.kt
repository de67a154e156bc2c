/*
 * Lets an EditText whose text can scroll keep a touch gesture from a scrolling parent until the
 * finger lifts.
 */
package com.solneno.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/**
 * 可滚动的EditText
 *
 */
class ScrollableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    EditText(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isTextScrollable(this)) {
            // Ancestors may not intercept while the text can scroll, so the parent does not scroll
            // instead of the text. ACTION_UP hands interception back.
            parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }

    fun isTextScrollable(text: EditText): Boolean {
        val offset = text.scrollY
        // For example, a layout height of 500 in a 300 px view with 20 px top and bottom padding
        // gives a range of 240. With scrollY at 0 the text then counts as scrollable, because 0 <
        // 239.
        val range = (
                text.layout.height
                        - (text.height - text.compoundPaddingTop
                        - text.compoundPaddingBottom)
                )
        return range != 0 && (offset > 0 || offset < range - 1)
    }
}
