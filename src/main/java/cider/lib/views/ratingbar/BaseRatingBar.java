/*
 * Draws five stars from Path geometry and turns a touch into a whole-star rating. A touch is
 * converted to a star count through getCellWidth. That count goes to setRatingInternal, which
 * clamps, stores, redraws and notifies. onDraw then paints each star grey, with a clipped black
 * overlay for its filled part.
 */
package cider.lib.views.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating from 0 to 5 in whole-star steps. Unless it is set as an
 * indicator, a touch sets the rating to the touched star and tells the listener (fromUser true).
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Star size and the gap on each side of a star, in pixels: 16 dp and 2 dp scaled by density,
     * e.g. 32 and 4 at density 2.
     */
    private final float starSize;
    private final float starPadding;
    private float rating;
    private boolean isIndicator;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starPadding = 2 * density;
        filledPaint.setColor(Color.BLACK);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRatingInternal(rating, false);
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The value is clamped before the equality check, so setting 7 when the rating is already 5
     * does nothing. A drag that stays within one star also fires no callback after its first
     * change.
     */
    private void setRatingInternal(float newRating, boolean fromUser) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, newRating));
        if (clamped == rating) {
            return;
        }
        rating = clamped;
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so other handlers can take it.
        if (isIndicator) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float cell = getCellWidth();
            float x = event.getX() - getPaddingLeft();
            // The touched star is the ceiling of the offset divided by the cell width: with 40-px
            // cells, x 45 gives ceil(1.125) = 2 and x 0 gives 0. Touches left of the padding or
            // past the fifth cell clamp to 0 or 5.
            setRatingInternal((float) Math.ceil(x / cell), true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float getCellWidth() {
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so the natural cell width (star plus both gaps) is used
        // instead.
        return available > 0 ? available / NUM_STARS : starSize + 2 * starPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five natural cells plus padding, e.g. 5 × 40 = 200 px at density 2; resolveSize
        // lets the parent's spec cap or override this.
        int width = (int) (getPaddingLeft() + getPaddingRight() + NUM_STARS * (starSize + 2 * starPadding));
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getCellWidth();
        // The star is sized to the smaller of the cell minus its gaps and the inner height.
        float size = Math.min(cell - 2 * starPadding, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, size / 2f);
            canvas.drawPath(starPath, emptyPaint);
            // The share of star i to fill: a rating of 2.5 gives 1 for stars 0 and 1, 0.5 for star
            // 2 and 0 after. The clip then shows that fraction of the star's width, starting from
            // its left edge.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Ten points 36° apart, alternating between the outer radius and 0.4 of it, starting at
        // the top. y is subtracted because screen y grows downward.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
