package app.util2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class AnimationUtils2 {
    /**
     * Shows oldText, fades it out over 500 ms, swaps to newText and fades back in over 500 ms,
     * 1000 ms in all. A null view is ignored.
     */
    public static void crossFadeText(TextView textView, String oldText, String newText) {
        if (textView == null) {
            return;
        }

        // Only a view Animation is reset; property animators already running on the view keep
        // going.
        if (textView.getAnimation() != null) {
            textView.getAnimation().reset();
        }

        textView.setText(oldText);

        // Set up the fade out animation for the old text
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(500); // Set the duration of the animation in milliseconds
        fadeOutAnimator.setInterpolator(new DecelerateInterpolator());

        // Set up the fade in animation for the new text
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500); // Set the duration of the animation in milliseconds
        fadeInAnimator.setInterpolator(new AccelerateInterpolator());

        // Add listeners to coordinate the animations
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // This also runs after a cancel, since a cancelled Animator still reports its end,
                // so newText is shown either way.
                textView.setText(newText); // Set the new text
                fadeInAnimator.start(); // Start the fade in animation
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Start the animations
        fadeOutAnimator.start(); // Start the fade out animation
    }

    /**
     * Returns null for a null view. values are translationY in pixels; a single value animates
     * from the current position.
     */
    public static ObjectAnimator animateTranslationY(View view, long duration, float... values) {
        if (view == null) {
            return null;
        }

        if (view.getAnimation() != null) {
            view.getAnimation().reset();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", values);
        animator.setDuration(duration); // Set the duration of the animation
        animator.start(); // Start the animation

        return animator;
    }
}
