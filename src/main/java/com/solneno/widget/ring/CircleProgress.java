/*
 * Draws a grey full-circle track and, over it, a black round-capped arc whose sweep is the share
 * of progress in maxProgress, starting at twelve o'clock. Both paints are set up once in the
 * constructor. setProgress and setMaxProgress only store a value and invalidate. onDraw recomputes
 * the oval and the sweep from the current size and values each time.
 */
package com.solneno.widget.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress moves towards maxProgress (the count-down
 * dialog of BaseActivity sets both in seconds).
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int maxProgress = 100;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both strokes are 3dp wide; at density 3 that is 9px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLACK);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke, which is centred on the oval's edge,
        // stays inside the padded area.
        float half = progressPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        if (maxProgress > 0) {
            // Progress is clamped to 0..maxProgress: 15 of 60 gives 90 degrees. A maxProgress of
            // zero or less skips the arc and leaves only the track.
            float sweep = 360f * Math.max(0, Math.min(progress, maxProgress)) / maxProgress;
            // -90 degrees is the top of the oval, and a positive sweep runs clockwise.
            canvas.drawArc(bounds, -90, sweep, false, progressPaint);
        }
    }
}
