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
        // A finished enter fires onEnter and then tries an exit. A finished exit fires onExit and
        // then tries an enter. With both flags set, both run in that order.
        if (detector.enterStarted) {
            if (detector.callback!=null) {
                detector.callback.onEnter();
            }
            detector.tryStartExit();
        }
        if (detector.exitStarted) {
            if (detector.callback!=null) {
                detector.callback.onExit();
            }
            detector.tryStartEnter();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
