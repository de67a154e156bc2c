/*
 * Tracks two static sets of views whose tags may hold an ObjectAnimator. Each cancel method
 * cancels the animator in the tag of every view in its set and then empties that set. The sets
 * keep strong references to the views until they are cleared, and a view added twice is stored
 * once. slideInView works separately: it plays a 500 ms TranslateAnimation from one view width to
 * the left back to the view's own position.
 */
package app.util2;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.HashSet;

public class ViewAnimationCache {

    public static final HashSet<View> primaryViews = new HashSet<>();
    public static final HashSet<View> secondaryViews = new HashSet<>();

    public static void addPrimaryView(View view) {
        primaryViews.add(view);
    }

    public static void addSecondaryView(View view) {
        secondaryViews.add(view);
    }

    public static void cancelPrimaryAnimations() {
        for (View view : primaryViews) {
            // Views whose tag is not an ObjectAnimator are skipped but still removed by clear.
            if (view.getTag() != null && view.getTag() instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) view.getTag();
                animator.cancel();
            }
        }
        primaryViews.clear();
    }

    public static void cancelSecondaryAnimations() {
        for (View view : secondaryViews) {
            if (view.getTag() != null && view.getTag() instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) view.getTag();
                animator.cancel();
            }
        }
        secondaryViews.clear();
    }

    public static void slideInView(View view, boolean keepState, Animation.AnimationListener animationListener) {

        // 创建滑动动画对象
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0);

        translateAnimation.setDuration(500); // 设置动画持续时间
        translateAnimation.setRepeatCount(0); // 设置动画重复次数
        translateAnimation.setFillAfter(keepState); // 设置动画结束后保持视图的状态

        if(animationListener != null) {
            translateAnimation.setAnimationListener(animationListener);
        }

        // startAnimation replaces any view animation already running on this view.
        view.startAnimation(translateAnimation);
    }
}
