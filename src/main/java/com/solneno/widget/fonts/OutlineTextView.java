/*
 * Outlines text by drawing it twice per frame: first stroked in outlineColor at width outlineSize,
 * then filled in fillColor on top. fillColor tracks colors set through setTextColor, while the two
 * passes switch colors through super.setTextColor so they never overwrite it. Outline size and
 * color come from the TextViewOutline styleable, and each stays 0 when its attribute is absent.
 */
package com.solneno.widget.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.solneno.R;

public class OutlineTextView extends FontsTextView {

    public int outlineSize;
    public int outlineColor;
    public int fillColor;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        outlineSize = 0;
        outlineColor = 0;
        // Captures the color the superclass took from the layout, so the fill pass draws that
        // color.
        fillColor = getCurrentTextColor();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewOutline);
            if (typedArray.hasValue(1)) {
                // getDimension returns pixels, which the cast truncates toward zero.
                outlineSize = (int) typedArray.getDimension(1, 0);
            }
            if (typedArray.hasValue(0)) {
                outlineColor = typedArray.getColor(0, 0);
            }
            typedArray.recycle();
        }
    }

    public final void applyFillPaint() {
        final Paint paint = this.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // super.setTextColor skips this class's override, so fillColor is not reassigned to
        // itself.
        super.setTextColor(fillColor);
    }

    public final void applyStrokePaint() {
        final Paint paint = this.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineSize);
        // Going through super keeps fillColor at the user's color while the stroke pass draws in
        // outlineColor.
        super.setTextColor(outlineColor);
    }

    // Draws the text twice: first the outline stroke, then the fill on top
    @Override
    public void onDraw(Canvas canvas) {
        applyStrokePaint();
        super.onDraw(canvas);
        applyFillPaint();
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves the paint in stroke state after measuring; onDraw sets each state explicitly
        // before each pass.
        applyStrokePaint();
    }

    /**
     * Only stored; the next onDraw reads it.
     */
    public void setOutlineColor(@ColorInt int color) {
        outlineColor = color;
    }

    public void setOutlineSize(int strokeSize) {
        outlineSize = strokeSize;
    }

    @Override
    public void setTextColor(int color) {
        // The color becomes the fill for the second pass, while the stroke pass keeps using
        // outlineColor.
        super.setTextColor(color);
        fillColor = color;
    }
}
