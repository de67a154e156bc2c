/*
 * Draws through two matrices: baseMatrix fits the drawable into the padded content area, and
 * suppMatrix holds the user's zoom and pan on top of it, so a suppMatrix scale of 1 means the
 * fitted size. The gesture callbacks change only suppMatrix and then call applyMatrix, which pulls
 * the image back into view and installs base followed by supp. A new drawable or a new view size
 * resets both, discarding any zoom.
 */
package cider.lib.base.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image to the view and lets the user zoom it (pinch or double tap,
 * 1x to 3x) and pan it when zoomed. A single tap on the image goes to the photo-tap listener with
 * the tap position as a fraction of the image size; every change of the displayed rectangle goes to
 * the matrix listener.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Upper bound on the suppMatrix scale, so 3x the fitted size; the lower bound 1 is written
     * inline.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnMatrixChangedListener matrixChangeListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without the MATRIX scale type the ImageView ignores the image matrix set in applyMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Zoom in only while below 3x and zoom out only while above 1x; otherwise the
                // gesture is consumed without change.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
                    float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                    // Scaling by target/scale lands exactly on the clamped target: at 2.8x with
                    // factor 1.2 the product 3.36 is cut to 3, so the step is about 1.07, around
                    // the fingers' focus.
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The distances are previous minus current position, so they are negated to
                    // move the image with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x the tap zooms to 2x around the tap point; at 2x or more it returns to
                // 1x, e.g. from 2.5x straight back to the fitted size.
                float target = scale < 2f ? 2f : 1f;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Fractions of the shown image: a tap at x 270 on an image drawn from 0 to
                    // 1080 gives 0.25.
                    photoTapListener.onPhotoTap(PhotoView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                // Taps outside the image, or with no listener, fall back to an ordinary click.
                return performClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The base constructor may set an image before this view's fields are initialised.
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so base is recomputed and any zoom dropped.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // Both detectors see every event; handled is true if either used it.
        handled |= gestureDetector.onTouchEvent(event);
        if (getScale() > 1f && getParent() != null) {
            // While zoomed, panning belongs to this view rather than to a surrounding pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // The zoom is uniform, so the x scale alone gives it.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable's bounds through base then supp; the result is the reused displayRect
     * field, so a rectangle passed to the listener is rewritten by the next change.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a laid-out size or an intrinsic size, base stays identity; otherwise
        // a 2000x1000 image in a 1000x1000 area is scaled by 0.5 and shifted down 250 to centre
        // it.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            // Keep the image on screen: centred while smaller than the view, edges held otherwise.
            float dx = 0, dy = 0;
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Horizontally, a 600-wide image at left 0 in a 1000 area moves by 200 to centre; a
            // 2000-wide one at left 100 moves by -100 so its left edge meets the area's.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
            // Recomputed so the listener gets the rectangle after the shift, not before it.
            rect = getDisplayRect();
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        if (matrixChangeListener != null && rect != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }
}
