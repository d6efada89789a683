/*
 * Completion handler for CustomVideoView. With a player, it resets the view through
 * resetAfterCompletion. With a null player, it shows the play error instead.
 */
package com.velvotro.browser.video;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final CustomVideoView videoView;

    VideoCompletionListener(CustomVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            CustomVideoView.resetAfterCompletion(videoView, mp);
        } else {
            videoView.showPlayError();
        }
    }
}
