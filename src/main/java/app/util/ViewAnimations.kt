/*
 * Starts fire-and-forget view animations: alpha tweens through the Animation API, and property
 * animations through ObjectAnimator, which sets the named property through its setter, so "alpha"
 * calls setAlpha. Nothing is returned, so a running animation cannot be cancelled through this
 * object. Several functions are aliases that forward their arguments unchanged.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator

// View animation utilities
object ViewAnimations {
    
    /**
     * Simple fade alpha animation
     */
    @JvmStatic
    fun View.fadeAlpha(fromAlpha: Float, toAlpha: Float, duration: Long, repeatCount: Int, fillAfter: Boolean) {
        startAlphaAnimation(fromAlpha, toAlpha, duration, repeatCount, fillAfter)
    }
    
    /**
     * Start alpha animation
     */
    @JvmStatic
    fun View.startAlphaAnimation(
        fromAlpha: Float,
        toAlpha: Float,
        duration: Long,
        repeatCount: Int = 0,
        fillAfter: Boolean = true,
        listener: Animation.AnimationListener? = null
    ) {
        // AlphaAnimation changes only how the view is drawn, not its alpha property; fillAfter
        // true holds the final alpha after the end, and a repeatCount of 2 plays three times in
        // all.
        AlphaAnimation(fromAlpha, toAlpha).apply {
            setDuration(duration)
            setFillAfter(fillAfter)
            setRepeatCount(repeatCount)
            listener?.let { setAnimationListener(it) }
        }.also { startAnimation(it) }
    }
    
    /**
     * Pulse animation on float property
     */
    @JvmStatic
    @SuppressLint("Recycle")
    fun pulseProperty(view: View, propertyName: String, startValue: Float, endValue: Float) {
        // CycleInterpolator(1f) traces one sine wave, so with 0 and 10 the value runs 0, 10, 0,
        // -10, 0 each second; repeatCount 3 gives four cycles, four seconds in all, ending at
        // startValue.
        ObjectAnimator.ofFloat(view, propertyName, startValue, endValue).apply {
            setDuration(1000)
            setInterpolator(CycleInterpolator(1f))
            setRepeatCount(3)
            start()
        }
    }
    
    /**
     * Animate float property over 500 ms
     */
    @JvmStatic
    fun blinkProperty(view: View, propertyName: String, startValue: Float, endValue: Float) {
        // Plays once over 500 ms and leaves the property at endValue.
        ObjectAnimator.ofFloat(view, propertyName, startValue, endValue)?.setDuration(500)?.start()
    }
    
    /**
     * Bounce scale animation
     */
    fun bounceScale(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.0f)
        
        // Two separate play calls with no ordering start both animators together, and the set's
        // 200 ms duration replaces each child's, so the view shrinks to 80% and back within 200
        // ms.
        AnimatorSet().apply {
            play(scaleX)
            play(scaleY)
            duration = 200
        }.start()
    }

    @JvmStatic
    fun animate(view: View, propertyName: String, startValue: Float, endValue: Float) =
        blinkProperty(view, propertyName, startValue, endValue)

    @JvmStatic
    fun animateProperty(view: View, propertyName: String, startValue: Float, endValue: Float) =
        blinkProperty(view, propertyName, startValue, endValue)

    @JvmStatic
    fun animateLoop(view: View, propertyName: String, startValue: Float, endValue: Float) =
        pulseProperty(view, propertyName, startValue, endValue)

    // Static form of the View.startAlphaAnimation extension, for calls that pass the view first.
    @JvmStatic
    fun startAlphaAnimation(
        view: View,
        fromAlpha: Float,
        toAlpha: Float,
        duration: Long,
        repeatCount: Int,
        fillAfter: Boolean
    ) = view.startAlphaAnimation(fromAlpha, toAlpha, duration, repeatCount, fillAfter)
}
