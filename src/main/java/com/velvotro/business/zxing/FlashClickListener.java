/*
 * Toggles the camera flash on tap, keeping the activity's flashOn flag in step with the
 * CameraManager call; taps that RapidClickGuard reports as rapid are ignored.
 */
package com.velvotro.business.zxing;

import android.view.View;

import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.business.zxing.camera.CameraManager;

final class FlashClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    FlashClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }

        if (activity.flashOn) {
            activity.flashOn = false;
            CameraManager.get().turnOffFlash();
        } else {
            activity.flashOn = true;
            CameraManager.get().turnOnFlash();
        }
    }
}
