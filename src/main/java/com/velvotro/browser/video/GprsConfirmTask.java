/*
 * Confirms playback over mobile data on the main thread. It dismisses the warning dialog and sets
 * playConfirmed on the manager, so shouldShowGprsTip stops warning. It then hands control to the
 * caller's callback, or plays the manager's currentVideo inline. VideoPlayManager.play also calls
 * playInline directly when no warning is needed.
 */
package com.velvotro.browser.video;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;

final class GprsConfirmTask implements Runnable {

    final GprsPlayClickListener clickListener;

    GprsConfirmTask(GprsPlayClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void run() {
        clickListener.manager.gprsDialog.dismiss();
        clickListener.manager.playConfirmed = true;

        // A null callback, which is what play passes, means the video is played in the inline
        // player.
        if (clickListener.callback != null) {
            clickListener.callback.onConfirm();
        } else {
            playInline();
        }
    }

    /**
     * Plays the manager's currentVideo in the inline player over BrowserActivity's root.
     */
    final void playInline() {
        {
            // For any other kind of context, nothing is played.
            if (clickListener.context instanceof BrowserActivity) {
                BrowserActivity activity = (BrowserActivity) clickListener.context;
                RelativeLayout rootview = (RelativeLayout) activity
                        .findViewById(R.id.root);
                CustomVideoView videoView;
                View videoview = rootview.findViewById(R.id.video_root);
                // Reuses the CustomVideoView that owns an existing video_root. Otherwise it
                // creates one, adds it to root, binds its views and keeps it hidden until playback
                // starts.
                if (videoview == null) {
                    videoView = new CustomVideoView(clickListener.context);
                    rootview.addView(videoView);
                    videoView.bindViews();
                    videoView.setVisibility(View.GONE);
                } else {
                    videoView = (CustomVideoView) videoview
                            .getParent();
                    videoView.bindViews();
                }
                videoView.isShown();

                // The video is handed over before the player is made visible. currentVideo must
                // already be set by play.
                videoView.playVideoInfo(clickListener.manager.currentVideo);
                videoView.setVisibility(View.VISIBLE);
            }
        }
    }
}
