/*
 * Wraps one call to CustomVideoView.toggleControls for the held view, so the toggle can be posted
 * or delayed on a handler.
 */
package com.velvotro.browser.video;

final class HideControlsRunnable implements Runnable {
    final CustomVideoView videoView;

    HideControlsRunnable(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }
    
    @Override
    public final void run() {
        CustomVideoView.toggleControls(this.videoView);
    }
}
