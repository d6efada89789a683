/*
 * When the animation it listens to ends, plays a one-second shrink of the view from 1.5x back to
 * normal size.
 */
package com.velvotro.browser.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ScaleAnimationListener implements Animation.AnimationListener {

    final View view;
    final SettingActivity activity;

    ScaleAnimationListener(SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        // No pivot is given, so the view scales around its top-left corner.
        Animation animation1 = new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F);
        animation1.setDuration(1000L);
        view.startAnimation(animation1);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
