/*
 * Runs the bottom half of the closing animation: the logo is made visible as it starts, and when
 * it ends the activity finishes with a left-to-right slide transition.
 */
package com.velvotro.business.zxing;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.R;

final class BottomLogoCloseListener implements Animation.AnimationListener {

    final CaptureActivity activity;
    final View view;

    BottomLogoCloseListener(CaptureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Finishing waits for this animation to end, so the screen stays open until the bottom
        // logo has finished closing.
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
