/*
 * Draws a spinning ring: a full circle stroked with a sweep gradient and rotated about the view's
 * centre by an angle that a repeating ValueAnimator updates. A theme attribute chooses the order
 * of the gradient colours. start and stop control the animator and the running flag; attaching
 * restarts the animation if running is set, while detaching cancels the animator but leaves the
 * flag, so a reattached view resumes. onSizeChanged rebuilds the shader around the new centre, and
 * onDraw fits the circle into the largest centred square, inset by the stroke width.
 */
package com.solneno.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solneno.R;

import java.lang.ref.WeakReference;

public class LoadingView extends View {

    public Paint paint;
    public RectF bounds;
    /**
     * Line width in pixels, also used as the inset that keeps the stroke inside the view.
     */
    public int strokeWidth;
    public float rotation;
    public ValueAnimator animator;
    /**
     * Records the requested state and survives detaching, so onAttachedToWindow knows whether to
     * restart.
     */
    public boolean running = false;
    public int[] gradientColors;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        // Attribute index 0: a value of 1 gives gray-to-white, and any other value, including the
        // default 0, gives white-to-gray.
        final int themeType = ta.getInteger(0, 0);
        ta.recycle();

        if (themeType == 1) {
            gradientColors = new int[]{Color.GRAY, Color.WHITE};
        } else {
            gradientColors = new int[]{Color.WHITE, Color.GRAY};
        }

        initPaint();
    }

    public final void initPaint() {
        strokeWidth = 6;

        paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        // Once onSizeChanged sets a shader, the gradient colours are used instead of this colour.
        paint.setColor(Color.RED); // 设置画笔颜色
        paint.setStrokeWidth(strokeWidth); // 线宽
        paint.setStyle(Paint.Style.STROKE); // 样式

        bounds = new RectF();
    }

    public void start() {
        running = true;
        // The animator is built lazily: 0 to 359 degrees over 1300 ms, repeating forever with
        // linear timing, so the ring turns at a steady speed.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 359);
            animator.setDuration(1300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new RotationUpdateListener(this));
        }
        animator.start();
    }

    public void stop() {
        running = false;
        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes the next start build a fresh animator.
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is thrown away but running stays as it was, which lets onAttachedToWindow
        // build and start a new one.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            clearAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // Rotating the canvas about the centre turns the whole ring; the gradient's colour change
        // is what makes the rotation visible.
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        if (width > height) {//绘制正圆
            // Example: width 100, height 60, stroke 6. Half the difference is 20, so the bounds
            // are left 26, top 6, right 74, bottom 54, a centred 48 × 48 square.
            bounds.left = strokeWidth + (Math.abs(width - height) / 2);
            bounds.top = strokeWidth;
            bounds.right = width - (Math.abs(width - height) / 2) - strokeWidth;
            bounds.bottom = height - strokeWidth;
        } else if (width < height) { //绘制正圆
            bounds.left = strokeWidth;
            bounds.top = strokeWidth + (Math.abs(height - width) / 2);
            bounds.right = width - strokeWidth;
            bounds.bottom = height - (Math.abs(height - width) / 2) - strokeWidth;
        } else {
            bounds.left = bounds.top = strokeWidth;
            bounds.right = width - strokeWidth;
            bounds.bottom = height - strokeWidth;
        }
        canvas.drawArc(bounds, 0, 360, false, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centred on the new size; passing null positions spreads the colours evenly around the
        // circle.
        SweepGradient sweepGradient = new SweepGradient(w/2, h / 2,
                gradientColors, //颜色数组
                null);

        paint.setShader(sweepGradient);
    }

    /**
     * Holds the view only through a WeakReference, so the animator does not keep it reachable;
     * once the view is collected, updates do nothing.
     */
    public static class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<LoadingView> viewRef;

        public RotationUpdateListener(LoadingView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            LoadingView view = viewRef.get();
            if (view != null) {
                // The animator was built with ofFloat, so each animated value is a Float that is
                // unboxed into the rotation angle.
                view.rotation = (Float) valueAnimator.getAnimatedValue();
                view.invalidate();
            }
        }
    }
}
