/*
 * Rewinds a MediaPlayer to the start when it finishes, so it is ready to play again;
 * CaptureActivity keeps one as its completion listener.
 */
package com.velvotro.business.zxing;

import android.media.MediaPlayer;

final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    LoopCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
