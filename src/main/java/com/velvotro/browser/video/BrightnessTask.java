/*
 * When run, sets the fullscreen view's brightness back to the value it saved in
 * originalBrightness.
 */
package com.velvotro.browser.video;

final class BrightnessTask implements Runnable {

    final H5FullscreenVideoView videoView;

    BrightnessTask(H5FullscreenVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void run() {
        videoView.setBrightness(videoView.originalBrightness);
    }
}
