/*
 * Helpers for view animations, the older Animation API. Two methods slide a view in from, or out
 * to, one full width on the left. Three methods flash promotion views by fading them in and back
 * out, then hide them. Two static registries hold views whose tag holds an ObjectAnimator, so each
 * group's animators can be cancelled together. A view is registered with addAnimationView… and its
 * animator must be stored with setTag for destroy… to cancel it.
 */
package com.solneno.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.HashSet;

public class AnimationUtil {

    public static void showLeftToRight(View view, boolean fillAfter, Animation.AnimationListener listener) {
        // X is measured relative to the view's own width: -1 to 0 moves it from one full width to
        // the left into place; for a 300 px view, it starts at -300.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // Without fillAfter the view jumps back to its layout position at the end, so a view slid
        // out by hideRightToLeft would reappear unless the caller hides it.
        animation.setFillAfter(fillAfter);

        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        view.startAnimation(animation);
    }

    public static void hideRightToLeft(View view, boolean fillAfter, Animation.AnimationListener listener) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(fillAfter);

        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        view.startAnimation(animation);
    }

    public static void showSupportAlphaAnimation(Context context, View viewThree, TextView tvPromotions) {
        if (viewThree == null || tvPromotions == null) return;
        viewThree.setVisibility(View.VISIBLE);
        tvPromotions.setVisibility(View.VISIBLE);
        // It fades in over 3000 ms, then REVERSE with one repeat fades out over another 3000 ms,
        // so the flash lasts 6 s before both views are set to GONE.
        final AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(3000);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        // One Animation object is started on both views, and the single listener hides both when
        // it ends.
        tvPromotions.startAnimation(animation);
        viewThree.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewThree.setVisibility(View.GONE);
                tvPromotions.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same 6 s fade-in-and-out and hide at the end as showSupportAlphaAnimation, applied to the
     * same pair of views.
     */
    public static void showSupportThreeAlphaAnimation(Context context, View viewThree, TextView tvPromotions) {
        if (viewThree == null || tvPromotions == null) return;
        viewThree.setVisibility(View.VISIBLE);
        tvPromotions.setVisibility(View.VISIBLE);
        final AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(3000);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        tvPromotions.startAnimation(animation);
        viewThree.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewThree.setVisibility(View.GONE);
                tvPromotions.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Single-view form: only the text view is shown, flashed for 6 s and then set to GONE.
     */
    public static void showSupportGoAlphaAnimation(Context context,  TextView tvPromotions) {
        if (tvPromotions == null) return;
        tvPromotions.setVisibility(View.VISIBLE);
        final AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(3000);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        tvPromotions.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvPromotions.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Strong references are kept until destroyAnimationView runs; the HashSet ignores a view that
     * is registered twice.
     */
    private static final HashSet<View> animatorViewSet = new HashSet<>();

    public static void addAnimationView(View view) {
        animatorViewSet.add(view);
    }

    public static void destroyAnimationView() {
        for (View view : animatorViewSet) {
            // Only a tag that is an ObjectAnimator is cancelled; views with no tag or another kind
            // of tag are skipped but still removed.
            if (view.getTag() != null && view.getTag() instanceof ObjectAnimator) {
                ((ObjectAnimator) view.getTag()).cancel();
            }
        }
        // The set is cleared after the loop ends, because removing entries while iterating would
        // throw ConcurrentModificationException.
        animatorViewSet.clear();
    }

    /**
     * A registry kept apart from animatorViewSet, so that each group can be cancelled and cleared
     * without affecting the other.
     */
    private static final HashSet<View> animatorViewSetForActivity = new HashSet<>();

    public static void addAnimationViewForActivity(View view) {
        animatorViewSetForActivity.add(view);
    }

    public static void destroyAnimationViewForActivity() {
        for (View view : animatorViewSetForActivity) {
            if (view.getTag() != null && view.getTag() instanceof ObjectAnimator) {
                ((ObjectAnimator) view.getTag()).cancel();
            }
        }
        animatorViewSetForActivity.clear();
    }
}
