/*
 * Once playback is confirmed, starts the inner video view, switches the play button to the
 * video_stop icon and hides the centered play button.
 */
package com.velvotro.browser.video;

import android.view.View;

import com.velvotro.browser.R;

final class OnStartPlaybackListener implements PlayConfirmCallback {
    final CustomVideoView videoView;

    OnStartPlaybackListener(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }
    
    @Override
    public final void onConfirm() {
        this.videoView.videoView.start();
        this.videoView.playButton.setImageResource(R.drawable.video_stop);
        this.videoView.centerPlayButton.setVisibility(View.GONE);
    }
}
