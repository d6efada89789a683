/*
 * Moves the FullScreenController's full screen button to margins taken from AppEnv.pendingCountC
 * and AppEnv.pendingCountB, each offset by 110 px plus 10 dp.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.utils.DensityUtils;

final class ButtonPositionRunnable implements Runnable {
    final FullScreenController controller;
    ButtonPositionRunnable(FullScreenController c) {
        controller = c;
    }

    @Override
    public void run() {
        // For example, pendingCountC 1080 at density 3 (10 dp = 30 px) gives marginX 1080 - 110 -
        // 30 = 940.
        int marginX = AppEnv.pendingCountC - 110 - DensityUtils.dpToPx(controller.activity, 10.0f);
        int marginY = AppEnv.pendingCountB - 110 - DensityUtils.dpToPx(controller.activity, 10.0f);
        controller.fullScreenButton.setMargins(marginX, marginY);
    }
}
