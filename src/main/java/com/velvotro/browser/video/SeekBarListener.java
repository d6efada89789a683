/*
 * Handles seek-bar drags. A drag pauses the auto-hide task and progress ticks, and shows the time
 * and a forward/backward hint while moving. Release seeks the player and restarts playback.
 */
package com.velvotro.browser.video;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CustomVideoView videoView;

    SeekBarListener(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The hide task is re-armed first, then the player seeks to the thumb. Clearing prepared
        // then lets ProgressTimerTask resume ticks.
        this.videoView.handler.postDelayed(this.videoView.hideControlsTask, 5000L);
        this.videoView.videoView.seekTo(seekBar.getProgress());
        this.videoView.prepared = false;
        this.videoView.startPlayback();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.videoView.handler.removeCallbacks(this.videoView.hideControlsTask);
        // Saved as the reference for the direction hint in onProgressChanged.
        this.videoView.lastSeekPosition = seekBar.getProgress();
        this.videoView.prepared = true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            String formattedTime = CustomVideoView.formatTime(progress);
            this.videoView.playTimeView.setText(formattedTime);
            // Equal counts as backward, e.g. last 30000 and new 25000 give backward, while last
            // 25000 and new 30000 give forward.
            boolean isSeekBackward = this.videoView.lastSeekPosition >= progress;
            this.videoView.rateView.showSeekHint(isSeekBackward, formattedTime);
            this.videoView.lastSeekPosition = progress;
        }
        // Runs for programmatic changes too, so the progress bar mirrors every seek bar update.
        this.videoView.progressBar.setProgress(progress);
    }
}
