/*
 * Implements every MotionLayout.TransitionListener callback as an empty method, so a subclass can
 * override only the ones it needs. Used as it is, it reacts to no transition.
 */
package com.solneno.ui.activity.productdetail;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class CustomTransitionListener implements MotionLayout.TransitionListener {

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

    }
}
