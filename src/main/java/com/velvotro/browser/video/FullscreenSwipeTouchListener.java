/*
 * Passes every touch event to the fullscreen video view's gesture handling. While that view is
 * locked it consumes every event. Otherwise it consumes only ACTION_MOVE, so downs and ups still
 * reach the touched view.
 */
package com.velvotro.browser.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * 全屏区域滑动监听
 *
 */
final class FullscreenSwipeTouchListener implements View.OnTouchListener {

    final H5FullscreenVideoView videoView;

    FullscreenSwipeTouchListener(H5FullscreenVideoView view) {
        this.videoView = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        videoView.onTouchEvent(event);

        if (videoView.locked) {
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
