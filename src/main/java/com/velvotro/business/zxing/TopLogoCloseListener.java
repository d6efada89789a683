/*
 * Tracks the top logo's closing animation: the logo is shown and the activity's animating flag set
 * while it runs, then the flag is cleared; finishing is left to the bottom logo's listener.
 */
package com.velvotro.business.zxing;

import android.view.View;
import android.view.animation.Animation;

final class TopLogoCloseListener implements Animation.AnimationListener {

    final CaptureActivity activity;
    final View view;

    TopLogoCloseListener(CaptureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        activity.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
