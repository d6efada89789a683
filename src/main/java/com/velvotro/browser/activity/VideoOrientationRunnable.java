/*
 * After VideoPlayManager restores the video position, the activity is locked to landscape only
 * while FullscreenVideoManager reports full screen; otherwise the orientation is left as it is.
 */
package com.velvotro.browser.activity;

import android.content.pm.ActivityInfo;

import com.velvotro.browser.video.FullscreenVideoManager;
import com.velvotro.browser.video.VideoPlayManager;

final class VideoOrientationRunnable implements Runnable {
    final BrowserActivity activity;

    VideoOrientationRunnable(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void run() {
        VideoPlayManager.getInstance().restoreVideoPosition(activity);
        if (FullscreenVideoManager.getInstance().isFullscreen()) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
