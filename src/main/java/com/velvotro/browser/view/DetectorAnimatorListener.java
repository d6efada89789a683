/*
 * Sets the detector's hasFocus flag true while an animator runs and false when it ends, then
 * redraws the detector's view so the final state is painted.
 */
package com.velvotro.browser.view;

import android.animation.Animator;

final class DetectorAnimatorListener implements Animator.AnimatorListener {

    final MaterialBackgroundDetector detector;

    DetectorAnimatorListener(MaterialBackgroundDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        detector.hasFocus = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        detector.hasFocus = false;
        detector.view.invalidate();
    }

    /**
     * Android's Animator calls onAnimationEnd after a cancel, so the flag is still cleared there.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
