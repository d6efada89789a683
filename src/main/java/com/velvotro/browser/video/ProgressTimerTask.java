/*
 * Runs on the Timer thread and passes each tick to the view's handler as what=1 instead of
 * touching views.
 */
package com.velvotro.browser.video;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final PreparedListener hwVideoView;

    ProgressTimerTask(PreparedListener aHWVideoView) {
        this.hwVideoView = aHWVideoView;
    }
    
    @Override
    public final void run() {
        if (this.hwVideoView.videoView.handler != null) {
            // SeekBarListener sets prepared during a drag, so ticks pause until release.
            if (this.hwVideoView.videoView.prepared) {
                return;
            }
            this.hwVideoView.videoView.handler.sendEmptyMessage(1);
        }
    }
}
