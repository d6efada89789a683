/*
 * Restores the video view's window brightness to its saved originalBrightness, then reapplies
 * full-screen mode according to AppConfig's isFullScreen setting.
 */
package com.velvotro.browser.video;

import android.app.Activity;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.WindowUtils;

final class ApplyBrightnessRunnable implements Runnable {
    final CustomVideoView videoView;

    ApplyBrightnessRunnable(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }

    @Override
    public final void run() {
        this.videoView.setBrightness(this.videoView.originalBrightness);
        // The cast requires the view's context to be an Activity.
        WindowUtils.applyFullScreen(((Activity) this.videoView.getContext()), AppConfig.getInstance().isFullScreen());
    }
}
