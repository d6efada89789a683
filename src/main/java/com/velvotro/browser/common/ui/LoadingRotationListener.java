/*
 * Turns each animated integer into a short rotation of the icon, from (value - 1) * 30 to value *
 * 30 degrees.
 */
package com.velvotro.browser.common.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

final class LoadingRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingDialog dialog;
    final ImageView icon;

    LoadingRotationListener(LoadingDialog dialog, ImageView icon) {
        this.dialog = dialog;
        this.icon = icon;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        // For example, value 4 rotates the icon from 90 to 120 degrees, and a new ObjectAnimator
        // is started on every update.
        ObjectAnimator.ofFloat(icon, "rotation", new float[]{(float) ((value - 1) * 30), (float) (value * 30)}).start();
    }
}
