/*
 * Keeps two values inside [minValue, maxValue] and maps them to x positions on a track inset by
 * one thumb radius at each end. setRange and setProgress set the values from code and report them
 * with isFromUser false. On touch, onTouchEvent picks the nearer thumb on down, and moveThumb
 * moves only that thumb for the rest of the drag. draggingLeft and dragging carry that choice
 * between touch events, and onDraw redraws from the stored values after each change.
 */
package cider.lib.views.seek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs choosing a range between a minimum and a maximum. The thumbs
 * keep at least minInterval apart; the part of the bar between them is drawn in the progress
 * colour. Dragging a thumb reports every change to the listener with isFromUser true.
 */
public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * The smallest allowed gap between the two values; setRange keeps it between 0 and the span of
     * the range.
     */
    private float minInterval = 0f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private boolean draggingLeft;
    private boolean dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 2 * density;
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.BLACK);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(Color.parseColor("#CCCCCC"));
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
    }

    /**
     * A max below min is raised to min, so the span is never negative. The current values are then
     * pushed through setProgress to fit the new bounds, which also notifies the listener.
     */
    public void setRange(float min, float max, float minInterval) {
        this.minValue = min;
        this.maxValue = Math.max(min, max);
        this.minInterval = Math.max(0f, Math.min(minInterval, this.maxValue - this.minValue));
        setProgress(leftValue, rightValue);
    }

    public void setProgress(float left, float right) {
        float l = clamp(left);
        float r = clamp(right);
        // A gap that is too small is fixed by moving the right value up and setting the left one
        // minInterval below it. Example: with range 0–100 and minInterval 10, setProgress(95, 96)
        // gives right = min(100, 105) = 100 and left = 90.
        if (r - l < minInterval) {
            r = Math.min(maxValue, l + minInterval);
            l = r - minInterval;
        }
        leftValue = l;
        rightValue = r;
        invalidate();
        // The listener is called on every call, even one that leaves both values unchanged.
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // Kept at 1 or more, so xToValue does not divide by zero while the view has no width yet.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float valueToX(float value) {
        float span = maxValue - minValue;
        // A zero span puts both thumbs at the start of the track.
        return trackStart() + (span <= 0 ? 0 : (value - minValue) / span * trackWidth());
    }

    private float xToValue(float x) {
        // Touches beyond either end of the track map to min or max.
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb's diameter plus 2 px and the padding; the width takes the
        // default from the spec.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * thumbRadius + 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = trackHeight / 2f;
        canvas.drawRect(trackStart(), cy - half, trackStart() + trackWidth(), cy + half, trackPaint);
        float lx = valueToX(leftValue);
        float rx = valueToX(rightValue);
        // Drawn in order: track, then progress, then each thumb as a white disc followed by a grey
        // ring, so the thumbs sit on top.
        canvas.drawRect(lx, cy - half, rx, cy + half, progressPaint);
        canvas.drawCircle(lx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(lx, cy, thumbRadius, thumbStrokePaint);
        canvas.drawCircle(rx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(rx, cy, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float lx = valueToX(leftValue);
                float rx = valueToX(rightValue);
                // The nearer thumb is dragged, and at equal distance the right one wins. The
                // exception is when both thumbs share one x and the touch is to their left, so
                // stacked thumbs can be pulled apart in either direction.
                draggingLeft = Math.abs(x - lx) < Math.abs(x - rx) || (lx == rx && x < lx);
                dragging = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                // The chosen thumb jumps to the touch point right away.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also places the thumb at the last x and ends tracking, but only UP counts
                // as a click.
                if (dragging) {
                    dragging = false;
                    moveThumb(x);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, draggingLeft);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (draggingLeft) {
            // The left value stays at least minInterval below the right one and never goes under
            // min. Example: with right at 50 and an interval of 10, a touch worth 45 leaves left
            // at 40.
            leftValue = Math.min(value, rightValue - minInterval);
            leftValue = Math.max(minValue, leftValue);
        } else {
            rightValue = Math.max(value, leftValue + minInterval);
            rightValue = Math.min(maxValue, rightValue);
        }
        invalidate();
        if (listener != null) {
            // Fires on every move, including moves where clamping left both values as they were.
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
