/*
 * Consumes every touch event and does nothing with it, so touches on the view it is attached to
 * stop there.
 */
package com.velvotro.browser.video;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {
    final CustomVideoView videoView;

    VideoTouchListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
