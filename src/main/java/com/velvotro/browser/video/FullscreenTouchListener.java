/*
 * Passes each touch event to the fullscreen video view. While that view is locked it returns true,
 * so the touched view sees nothing. When unlocked, the event continues as normal.
 */
package com.velvotro.browser.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * 锁屏监听
 *
 */
final class FullscreenTouchListener implements View.OnTouchListener {

    final H5FullscreenVideoView videoView;

    FullscreenTouchListener(H5FullscreenVideoView view) {
        this.videoView = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        videoView.onTouchEvent(event);

        if (videoView.locked) {
            return true;
        }
        return false;
    }
}
