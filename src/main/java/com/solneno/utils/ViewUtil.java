/*
 * Static helpers for views: removing a global-layout listener, setting an image's alpha, animating
 * a RecyclerView's height between a two-row height and the height that fits every row, and
 * scrolling a list so an item sits at its start. The four height animations share one pattern.
 * Each computes a row count and a row height from its arguments, runs a 500 ms ValueAnimator
 * between the two heights, and writes each animated value into the RecyclerView's layout params.
 */
package com.solneno.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ViewUtil {

    /**
     * The observer is fetched from the view at call time because a view's ViewTreeObserver can be
     * replaced after it is attached to a window. removeOnGlobalLayoutListener needs API 16 or
     * newer.
     */
    public static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        removeLayoutListenerPost16(vto, listener);
    }

    @SuppressWarnings("deprecation")
    private static void removeLayoutListenerPre16(ViewTreeObserver vto,
                                                  ViewTreeObserver.OnGlobalLayoutListener listener) {
        vto.removeGlobalOnLayoutListener(listener);
    }

    private static void removeLayoutListenerPost16(ViewTreeObserver vto,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        vto.removeOnGlobalLayoutListener(listener);
    }

    /**
     * ImageView.setImageAlpha takes 0 (fully transparent) to 255 (opaque) and fades only the image
     * drawable, not the view's background.
     */
    public static void assignImageViewAlpha(int alpha, ImageView img) {
        img.setImageAlpha(alpha);
    }

    public static void expandView(RecyclerView recyclerView, int totalWidth, int column, int size, int lineSpace) {
        int line = (size + column - 1) / column;
        int itemHeight = totalWidth / column * 35 / 84;
        int anim5LineHeight = 2 * itemHeight + lineSpace;
        int animLineHeight = line * itemHeight + (line - 1) * lineSpace;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(anim5LineHeight, animLineHeight);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame the current params are read, the animated height is set and the
                // params are reassigned, which requests a new layout; width and other params stay
                // as they are.
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int t = (int) animation.getAnimatedValue();
                layoutParams.height = t;
                recyclerView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();

    }

    /**
     * Reverse of expandView with the same formulas: the height shrinks from the full height to the
     * two-row height, using the animator's default interpolator rather than deceleration.
     */
    public static void collapseView(RecyclerView recyclerView, int totalWidth, int column, int size, int lineSpace) {
        int line = (size + column - 1) / column;
        int itemHeight = totalWidth / column * 35 / 84;
        int animLineHeight = line * itemHeight + (line - 1) * lineSpace;
        int anim5LineHeight = 2 * itemHeight + lineSpace;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(animLineHeight, anim5LineHeight);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int t = (int) animation.getAnimatedValue();
                layoutParams.height = t;
                recyclerView.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.start();
    }

    public static void collapseColorView(RecyclerView recyclerView, int totalWidth, int column, int size, int lineSpace) {
        int line = (size + column - 1) / column;
        int itemHeight = totalWidth;
        int animLineHeight = line * itemHeight + (line - 1) * lineSpace;
        int anim5LineHeight = 2 * itemHeight + lineSpace;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(animLineHeight, anim5LineHeight);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int t = (int) animation.getAnimatedValue();
                layoutParams.height = t;
                recyclerView.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.start();
    }

    /**
     * Mirror of collapseColorView: the height decelerates from two rows up to line rows, each
     * totalWidth tall.
     */
    public static void expandColorView(RecyclerView recyclerView, int totalWidth, int column, int size, int lineSpace) {
        int line = (size + column - 1) / column;
        int itemHeight = totalWidth;
        int anim5LineHeight = 2 * itemHeight + lineSpace;
        int animLineHeight = line * itemHeight + (line - 1) * lineSpace;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(anim5LineHeight, animLineHeight);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int t = (int) animation.getAnimatedValue();
                layoutParams.height = t;
                recyclerView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * A position of -1 means no item and is ignored. The layout manager must be a
     * LinearLayoutManager or a subclass, or the cast throws ClassCastException. An offset of 0
     * aligns the item's top with the list start, which scrollToPosition alone does not guarantee.
     */
    public static void moveToPosition(RecyclerView recyclerView, int position) {
        if (position == -1) {
            return;
        }
        recyclerView.scrollToPosition(position);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Same as moveToPosition but for a StaggeredGridLayoutManager, which the cast requires; it
     * applies only the offset scroll.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        if (position == -1) {
            return;
        }
        ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

}
