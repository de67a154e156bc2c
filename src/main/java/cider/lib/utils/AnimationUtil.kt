/*
 * Builds and immediately starts animations on Android views. Alpha and translate use the older
 * view animations through startAnimation, which only change how the view is drawn. Translation,
 * shake and the press-style scale use ObjectAnimator, which changes the view's real property
 * values. Each call creates a new animation and keeps no reference to it, so nothing is shared
 * between calls and nothing here can cancel a running animation.
 */
package cider.lib.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

object AnimationUtilKt {

    @JvmStatic
    @JvmOverloads
    fun View.startAlphaAnimation(from: Float, to: Float, duration: Long,
                                 repeatCount: Int = 0, fillAfter: Boolean = true, listener: Animation.AnimationListener? = null) {
        val alpha = AlphaAnimation(from, to)
        alpha.duration = duration
        // View animations leave the view's real properties unchanged, so with fillAfter false the
        // view jumps back to its original look when the animation ends.
        alpha.fillAfter = fillAfter
        // A value of 0 plays the animation once, and each repeat plays it again from from to to.
        alpha.repeatCount = repeatCount
        listener?.let{
            alpha.setAnimationListener(it)
        }
        startAnimation(alpha)
    }

    fun View.startTranslateAnimation(fromXDelta: Float, toXDelta: Float,
                                     fromYDelta: Float, toYDelta: Float, duration: Long, fillAfter: Boolean = true) {
        val translate = TranslateAnimation(fromXDelta,
        toXDelta, fromYDelta, toYDelta)
        translate.interpolator = DecelerateInterpolator()
        translate.duration = duration
        translate.fillAfter = fillAfter
        startAnimation(translate)
    }

    @JvmStatic
    fun startTranslation(view: View, propertyName: String = "translationX", from: Float, to: Float) {
        val animator = ObjectAnimator.ofFloat(view, propertyName, from, to)
        // The duration is fixed at 500 ms, and propertyName must name a float property of the
        // view, such as "translationX".
        animator?.duration = 500
        animator?.start()
    }

    @JvmStatic
    fun startShake(view: View, propertyName: String = View.TRANSLATION_Y.name, from: Float = 0f, to: Float = 15f) {
        ObjectAnimator.ofFloat(view, propertyName, from, to).apply {
            duration = 1000
            // The CycleInterpolator makes one sine wave per run, so with 0 and 15 the view moves
            // to 15, then to -15, then back to 0 over 1000 ms. With repeatCount 3 that wave plays
            // four times, taking 4 s.
            interpolator = CycleInterpolator(1f)
            repeatCount = 3
        }.start()
    }

    fun startLikeAnimator(view: View) {
        val animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f)
        val animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f)
        // Both play calls start at the same moment, and the set's 200 ms duration replaces the
        // children's durations, so the view shrinks to 0.8 and back in 200 ms.
        AnimatorSet().apply {
            play(animX)
            play(animY)
            duration = 200
            start()
        }
    }
}
