package com.solneno.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves a ViewPager2 to another page over a chosen duration (setCurrentItem's smooth scroll has
 * a fixed speed), by a fake drag of the pages' width times the page distance.
 */
public class ViewPager2SlowScrollHelper {
    private final ViewPager2 viewPager2;
    private final long duration;

    public ViewPager2SlowScrollHelper(ViewPager2 viewPager2, long duration) {
        this.viewPager2 = viewPager2;
        this.duration = duration;
    }

    public void smoothScrollTo(int item) {
        if (viewPager2.isFakeDragging()) {
            return;
        }
        int size = viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL ? viewPager2.getWidth() : viewPager2.getHeight();
        int pxToDrag = size * (item - viewPager2.getCurrentItem());
        if (pxToDrag == 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, pxToDrag);
        final int[] previous = {0};
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (viewPager2.isFakeDragging()) {
                viewPager2.fakeDragBy(-(value - previous[0]));
            }
            previous[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewPager2.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager2.isFakeDragging()) {
                    viewPager2.endFakeDrag();
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }
}
