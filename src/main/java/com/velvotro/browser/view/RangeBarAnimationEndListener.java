/*
 * At the end of a thumb animation, makes the target the current position and refreshes the bar's
 * selection and view.
 */
package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RangeBarAnimationEndListener extends AnimatorListenerAdapter {

    final RangeBar bar;

    RangeBarAnimationEndListener(RangeBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.releaseThumb();
        bar.currentPosition = bar.targetPosition;
        bar.updateSelection();
        // Listeners are notified after currentPosition is committed, so they see the final value.
        bar.notifyRangeChanged();
        bar.invalidate();
    }
}
