/*
 * Per-frame update with the same arithmetic as RangeBarAnimationUpdater: the position moves
 * linearly toward the target and the indicator grows with the animated fraction.
 */
package com.velvotro.browser.view;

import android.animation.ValueAnimator;

final class RangeBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RangeBar bar;

    RangeBarUpdateListener(RangeBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        bar.animatedPosition = (int) ((bar.targetPosition - bar.currentPosition) * animation.getAnimatedFraction()
                + bar.currentPosition);
        // At fraction 0.5 with indicatorSize 40, the drawn indicator is 20.
        bar.animatedIndicatorSize = (int) (bar.indicatorSize * animation.getAnimatedFraction());

        bar.invalidate();
    }
}
