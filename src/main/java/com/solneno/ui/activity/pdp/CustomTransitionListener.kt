/*
 * Implements all four MotionLayout.TransitionListener callbacks as empty bodies, so a subclass
 * overrides only the transition events it needs.
 */
package com.solneno.ui.activity.pdp

import androidx.constraintlayout.motion.widget.MotionLayout

open class CustomTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}
    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}
    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}
