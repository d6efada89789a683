/*
 * Runs when the media player is prepared. It fits the controls to the loaded video, restores a
 * saved position and starts a once-per-second progress timer, then starts playback through
 * CustomVideoView.startPlayback.
 */
package com.velvotro.browser.video;

import android.media.MediaPlayer;
import android.view.View;

import com.velvotro.browser.R;

import java.util.Timer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final CustomVideoView videoView;

    PreparedListener(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }
    
    @Override
    public final void onPrepared(MediaPlayer player) {
        // A view that is no longer shown closes the player instead of starting it, and nothing
        // below runs.
        if (!this.videoView.isShown()) {
            this.videoView.closePlayer();
            return;
        }
        if (player == null) {
            this.videoView.showPlayError();
            return;
        }
        this.videoView.videoView.setBackgroundResource(0);
            this.videoView.videoView.setVideoWidth(player.getVideoWidth());
            this.videoView.videoView.setVideoHeight(player.getVideoHeight());
            this.videoView.loadingView.clearAnimation();
            this.videoView.loadingView.setVisibility(View.GONE);
            // Zero means no saved position. Any other value, such as one stored by
            // SetSeekPositionRunnable, is sought before playback starts.
            if (this.videoView.currentPosition != 0) {
                this.videoView.videoView.seekTo(this.videoView.currentPosition);
            }

            this.videoView.playButton.setImageResource(R.drawable.video_stop);
            this.videoView.centerPlayButton.setVisibility(View.GONE);
                // Both bars use milliseconds, so a 90-second video gives max 90000 and
                // getCurrentPosition values map onto them directly.
                int duration = this.videoView.videoView.getDuration();
                this.videoView.seekBar.setMax(duration);
                this.videoView.progressBar.setMax(duration);
            // Removing first keeps a single pending hide task, due 5 s after preparation.
            if (this.videoView.handler != null) {
                this.videoView.handler.removeCallbacks(this.videoView.hideControlsTask);
                this.videoView.handler.postDelayed(this.videoView.hideControlsTask, 5000L);
            }
        this.videoView.totalTimeView.setText(CustomVideoView.formatTime(this.videoView.videoView.getDuration()));
            // Cancelling the old Timer keeps one progress timer alive across repeated prepares;
            // the new task runs at once, then every 1000 ms.
            if (this.videoView.hideTimer != null) {
                this.videoView.hideTimer.cancel();
            }
            this.videoView.hideTimer = new Timer();
            this.videoView.hideTimer.schedule(new ProgressTimerTask(this), 0L, 1000L);
            this.videoView.startPlayback();
    }
}
