/*
 * On animation end, sets currentPosition to targetPosition, releases the thumb, notifies listeners
 * and redraws; unlike RangeBarAnimationEndListener, it does not call updateSelection.
 */
package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RangeBarSettleListener extends AnimatorListenerAdapter {

    final RangeBar bar;

    RangeBarSettleListener(RangeBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.currentPosition = bar.targetPosition;
        bar.releaseThumb();
        bar.notifyRangeChanged();
        bar.invalidate();
    }
}
