/*
 * Error handler for CustomVideoView playback.
 */
package com.velvotro.browser.video;

import android.media.MediaPlayer;

import com.velvotro.browser.manager.ThreadManager;

/**
 * 错误监听，自动重试
 *
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final CustomVideoView videoView;

    VideoErrorListener(CustomVideoView view) {
        this.videoView = view;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN shows the error message, but every error code schedules
        // restartVideo two seconds later.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:

                videoView.showPlayError();
                break;
        }
        ThreadManager.postMainDelayed(new VideoErrorRetryTask(this), 2000L);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
