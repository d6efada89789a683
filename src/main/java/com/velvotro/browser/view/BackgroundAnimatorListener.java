package com.velvotro.browser.view;

import android.animation.Animator;

final class BackgroundAnimatorListener implements Animator.AnimatorListener {
    final MaterialBackgroundDetector detector;
    BackgroundAnimatorListener(MaterialBackgroundDetector d) {
        detector = d;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        detector.hasFocus = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detector.hasFocus = false;
        // Alpha returns to 33 at every animation end.
        detector.setAlpha(33);
        // A click started by performClick fires the click, a long click the long click; each flag
        // is cleared once its action has fired. With both flags set, both run in that order.
        if (detector.enterStarted) {
            if (detector.callback!=null) {
                detector.callback.onClickEffectEnd();
            }
            detector.enterStarted = false;
        }
        if (detector.exitStarted) {
            if (detector.callback!=null) {
                detector.callback.onLongClickEffectEnd();
            }
            detector.exitStarted = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
