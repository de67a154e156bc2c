/*
 * Animation helpers built on property animators (ObjectAnimator and ValueAnimator).
 * doDisappearAnimation fades a TextView out, swaps its text and fades it back in. alphaAnimation
 * and translationYAnimation start an animator and return it, so the caller can hold it or cancel
 * it. The two number methods count a value from an old number to a new one inside a bold label,
 * with an optional struck-through original text, and show a fixed final label when they finish.
 * The shared static duration sets the timing of both number animations.
 */
package com.solneno.utils;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.Locale;
import app.util2.RichTextBuilder;

public class AnimateUtils {
    /**
     * Length in milliseconds used only by the number animations; it is public and mutable, so
     * changing it affects every later call.
     */
    public static int duration = 600;
    /**
     * Argument 1 as a float with two decimals and minimum width 1; for example, 17.5 becomes
     * "17.50".
     */
    public static final String regex_float = "%1$01.2f";
    public static final String regex_int = "%d";

    /**
     * The cross-fade takes 1000 ms in total: a 500 ms decelerating fade-out showing preText, then
     * a 500 ms accelerating fade-in showing curText.
     */
    public static void doDisappearAnimation(TextView view, String preText, String curText) {
        if (view == null) return;

        // getAnimation only returns a view Animation started with startAnimation; property
        // animators already running on this view are not touched.
        if (view.getAnimation() != null) {
            view.getAnimation().reset();
        }

        view.setText(preText);

        //初始化 透明度渐变动画
        ObjectAnimator disappear = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        disappear.setDuration(500);
        disappear.setInterpolator(new DecelerateInterpolator());//减速插值器

        //初始化透明度渐变动画
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        showAnimator.setDuration(500);
        showAnimator.setInterpolator(new AccelerateInterpolator());

        //隐藏动画播放完毕后，再播放显示动画实现切换
        disappear.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also ends in onAnimationEnd, so a cancelled fade-out still swaps
                // the text and starts the fade-in.
                view.setText(curText);
                showAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        disappear.start();
    }

    /**
     * If isFirst is true the view fades in from 0 to 1; otherwise it fades out from 1 to 0. The
     * animator is returned already started, or null when the view is null.
     */
    public static ObjectAnimator alphaAnimation(View view, boolean isFirst, long duration) {
        if (view == null) return null;

        if (view.getAnimation() != null) {
            view.getAnimation().reset();
        }

        ObjectAnimator disappear;
        if (isFirst) {
            disappear = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        } else {
            disappear = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }
        disappear.setDuration(duration);
        disappear.start();

        return disappear;
    }

    /**
     * Values are translationY offsets in pixels; as with ObjectAnimator.ofFloat, a single value
     * animates from the current offset to that value.
     */
    public static ObjectAnimator translationYAnimation(View view, long duration, float... values) {
        if (view == null) return null;

        if (view.getAnimation() != null) {
            view.getAnimation().reset();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", values);
        animator.setDuration(duration);
        animator.start();

        return animator;
    }

    @SuppressLint("SetTextI18n")
    public static void showFloatNumberAnimation(TextView textView, double preNumber, double curNumber, String preText, String curText, String oriText, boolean isDiscount) {
        // The double arguments are boxed and run through FloatEvaluator, so each frame's value is
        // a Float; for 20 → 15, the halfway frame reads about 17.50.
        ValueAnimator numAnimator = ValueAnimator.ofObject(new FloatEvaluator(), preNumber, curNumber);
        numAnimator.setDuration(duration);                          //执行的时长
        numAnimator.setInterpolator(new AccelerateDecelerateInterpolator());//先加速后减速
        numAnimator.addUpdateListener(animator -> {
            // Frames show preText plus the formatted number, while the final state uses curText
            // alone, so curText must hold the complete final label. Locale.US makes the decimal
            // separator a dot.
            String s = preText + String.format(Locale.US, AnimateUtils.regex_float, animator.getAnimatedValue()) + " ";

            // A discount label is only the bold number; otherwise oriText is appended and styled
            // with setStrikethrough.
            if (isDiscount) {
                textView.setText(RichTextBuilder.getBuilder(s).setBold().create());
            } else {
                textView.setText(RichTextBuilder.getBuilder(s)
                        .setBold().append(oriText).setStrikethrough().create());
            }
        });

        numAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                String s = curText + " ";
                if (isDiscount) {
                    textView.setText(RichTextBuilder.getBuilder(s).setBold().create());
                } else {
                    textView.setText(RichTextBuilder.getBuilder(s)
                            .setBold().append(oriText).setStrikethrough().create());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // The final label is also written on cancel, and cancel is followed by
                // onAnimationEnd, so the text ends as curText whether the animation completes or
                // is stopped.
                String s = curText + " ";
                if (isDiscount) {
                    textView.setText(RichTextBuilder.getBuilder(s).setBold().create());
                } else {
                    textView.setText(RichTextBuilder.getBuilder(s)
                            .setBold().append(oriText).setStrikethrough().create());
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        numAnimator.start();
    }

    @SuppressLint("SetTextI18n")
    public static void showIntNumberAnimation(TextView textView, int preNumber, int curNumber, String preText, String curText, String oriText, boolean isDiscount) {

        // Integer version of the float animation above: IntEvaluator produces Integer frames,
        // which are formatted with %d and no explicit locale.
        ValueAnimator numAnimator = ValueAnimator.ofObject(new IntEvaluator(), preNumber, curNumber);
        numAnimator.setDuration(duration);                          //执行的时长
        numAnimator.setInterpolator(new AccelerateDecelerateInterpolator());//先加速后减速
        numAnimator.addUpdateListener(animator -> {
            String s = preText + String.format(AnimateUtils.regex_int, animator.getAnimatedValue()) + " ";

            if (isDiscount) {
                textView.setText(RichTextBuilder.getBuilder(s).setBold().create());
            } else {
                textView.setText(RichTextBuilder.getBuilder(s)
                        .setBold().append(oriText).setStrikethrough().create());
            }
        });

        numAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                String s = curText + " ";
                // As in the float version, the finished text comes from curText, not from the last
                // animated number.
                if (isDiscount) {
                    textView.setText(RichTextBuilder.getBuilder(s).setBold().create());
                } else {
                    textView.setText(RichTextBuilder.getBuilder(s)
                            .setBold().append(oriText).setStrikethrough().create());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                String s = curText + " ";
                if (isDiscount) {
                    textView.setText(RichTextBuilder.getBuilder(s).setBold().create());
                } else {
                    textView.setText(RichTextBuilder.getBuilder(s)
                            .setBold().append(oriText).setStrikethrough().create());
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        numAnimator.start();
    }
}
