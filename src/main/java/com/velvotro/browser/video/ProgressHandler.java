/*
 * A Handler bound to the looper of the thread that creates it. It turns what=1 into a refresh of
 * elapsed time, seek bar and progress bar from the player, and what=2 into a controls toggle.
 * ProgressTimerTask sends what=1 from its Timer thread, so view updates happen on this handler's
 * thread.
 */
package com.velvotro.browser.video;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final CustomVideoView videoView;

    ProgressHandler(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // While the seek bar is being dragged, ticks are ignored so the thumb is not
                // pulled back to the playing position.
                if (!this.videoView.seeking) {
                    if (this.videoView.videoView.getCurrentPosition() > 0) {
                        int curPosition = this.videoView.videoView.getCurrentPosition();
                        this.videoView.playTimeView.setText(CustomVideoView.formatTime(curPosition));
                        this.videoView.seekBar.setProgress(curPosition);
                        this.videoView.progressBar.setProgress(curPosition);
                        // Scales the buffer percent to milliseconds, e.g. 40% of a 120000 ms video
                        // gives 48000.
                        int secondaryProgress = (int) (this.videoView.videoView.getBufferPercentage() / 100.0 * this.videoView.videoView.getDuration());
                        this.videoView.seekBar.setSecondaryProgress(secondaryProgress);
                        this.videoView.progressBar.setSecondaryProgress(secondaryProgress);
                    } else {
                        // Position 0 clears both bars and shows 00:00.
                        this.videoView.playTimeView.setText("00:00");
                        this.videoView.seekBar.setProgress(0);
                        this.videoView.progressBar.setProgress(0);
                        this.videoView.seekBar.setSecondaryProgress(0);
                        this.videoView.progressBar.setSecondaryProgress(0);
                    }
                }
                break;
            case 2:
                CustomVideoView.toggleControls(this.videoView);
        }
    }
}
