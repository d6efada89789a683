/*
 * Shows the bottom logo while its opening animation runs and hides it once the animation ends.
 */
package com.velvotro.business.zxing;

import android.view.View;
import android.view.animation.Animation;

final class BottomLogoOpenListener implements Animation.AnimationListener {

    final CaptureActivity activity;
    final View view;

    BottomLogoOpenListener(CaptureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the logo no longer takes up layout space after the
        // opening.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
