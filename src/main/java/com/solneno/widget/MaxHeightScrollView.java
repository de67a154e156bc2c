/*
 * Makes a NestedScrollView that measures as usual and then caps its own measured height at
 * maxHeight pixels, so taller content scrolls inside the capped box. A maxHeight of zero or below,
 * the default -1 included, turns the cap off.
 */
package com.solneno.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MaxHeightScrollView extends NestedScrollView {

    public int maxHeight = -1;

    public MaxHeightScrollView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Full measurement runs first, so children still get their natural size; only this view's
        // height is cut afterwards, e.g. content 900 with maxHeight 600 gives 600.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (maxHeight > 0 && height > maxHeight) {
            setMeasuredDimension(width, maxHeight);
        }
    }

    public void setMaxHeight(int maxHeight) {
        // No requestLayout here, so a new cap applies at the next measure pass.
        this.maxHeight = maxHeight;
    }

}
