/*
 * Stores a position in the view's currentPosition when run; PreparedListener seeks there on the
 * next prepare if it is non-zero.
 */
package com.velvotro.browser.video;

final class SetSeekPositionRunnable implements Runnable {
    final CustomVideoView videoView;
    final int position;

    SetSeekPositionRunnable(CustomVideoView videoView, int position) {
        this.videoView = videoView;
        this.position = position;
    }
    
    @Override
    public final void run() {
        this.videoView.currentPosition = this.position;
    }
}
