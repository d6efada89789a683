/*
 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
 * creates it. Any message other than the hide code is ignored.
 */
package com.velvotro.browser.video;

import android.os.Handler;
import android.os.Message;

final class VideoHandler extends Handler {

    final H5FullscreenVideoView videoView;

    VideoHandler(H5FullscreenVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // message 0: hide the top bar
        if (msg.what == 0) {
            H5FullscreenVideoView.hideControls(videoView);
        }
    }
}
