/*
 * When the top logo's opening animation ends, the logo is hidden, the animating flag is cleared,
 * and only then are the back, photo and flash controls given click listeners.
 */
package com.velvotro.business.zxing;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.R;

final class TopLogoOpenListener implements Animation.AnimationListener {

    final CaptureActivity activity;
    final View view;

    TopLogoOpenListener(CaptureActivity activity, View view) {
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
        view.setVisibility(View.GONE);
        activity.animating = false;

        // Because the listeners are attached here, those controls do nothing until the opening has
        // finished, so a tap cannot start a close, the picker or the flash mid-animation.
        activity.findViewById(R.id.mo_scanner_back).setOnClickListener(new BackClickListener(activity));
        activity.findViewById(R.id.mo_scanner_photo).setOnClickListener(new PhotoClickListener(activity));
        activity.findViewById(R.id.mo_scanner_light).setOnClickListener(new FlashClickListener(activity));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
