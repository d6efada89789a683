/*
 * Posted by VideoErrorListener two seconds after a playback error, it restarts playback on that
 * listener's CustomVideoView.
 */
package com.velvotro.browser.video;

/**
 * 重试重新播放
 *
 */
final class VideoErrorRetryTask implements Runnable {

    final VideoErrorListener errorListener;

    VideoErrorRetryTask(VideoErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final void run() {
        errorListener.videoView.restartVideo();
    }
}
