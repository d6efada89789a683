/*
 * Delayed task posted by FullScreenController.init. It places the full screen button using margins
 * from AppEnv.pendingCountC and AppEnv.pendingCountB, minus 110 px and 10 dp each.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.utils.DensityUtils;

final class FullScreenPositionRunnable implements Runnable {
    final FullScreenController controller;
    FullScreenPositionRunnable(FullScreenController c) {
        controller = c;
    }

    @Override
    public void run() {
        int marginX = AppEnv.pendingCountC - 110 - DensityUtils.dpToPx(controller.activity, 10.0f);
        int marginY = AppEnv.pendingCountB - 110 - DensityUtils.dpToPx(controller.activity, 10.0f);
        controller.fullScreenButton.setMargins(marginX, marginY);
        // The flag is read when the task runs, 100 ms after init, so a setting change in between
        // decides whether the button appears. When disabled it keeps the GONE state init gave it.
        if (controller.fullScreenEnabled) {
            controller.fullScreenButton.setVisibility(View.VISIBLE);
        }
    }
}
