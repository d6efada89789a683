/*
 * On each animator frame, moves the thumb between currentPosition and targetPosition and grows the
 * indicator from zero to indicatorSize.
 */
package com.velvotro.browser.view;

import android.animation.ValueAnimator;

final class RangeBarAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final RangeBar bar;

    RangeBarAnimationUpdater(RangeBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        // Example: current 100, target 300 and fraction 0.25 give 100 + 200 × 0.25 = 150; the int
        // cast drops any fraction.
        bar.animatedPosition = (int) ((bar.targetPosition - bar.currentPosition) * animation.getAnimatedFraction()
                + bar.currentPosition);
        bar.animatedIndicatorSize = (int) (bar.indicatorSize * animation.getAnimatedFraction());

        bar.invalidate();
    }
}
