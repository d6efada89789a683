/*
 * Lazily created singleton that holds the inline player's shared state: the current VideoItem, the
 * user's consent to mobile data, the back and state listeners, and a saved position. play stores
 * the item, then either shows the mobile-data dialog or plays at once through GprsConfirmTask. The
 * dialog's button listeners read and write the package-private fields directly. saveVideoPosition
 * and restoreVideoPosition pair around the activity pausing and resuming. Both cast the context to
 * BrowserActivity, so any other context throws.
 */
package com.velvotro.browser.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvotro.browser.callback.BackPressListener;
import com.velvotro.browser.callback.PairActions;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.utils.WindowUtils;

/**
 * 播放视频的管理类
 *
 */
public final class VideoPlayManager {

    private static VideoPlayManager instance;
    /**
     * Package-private so the dialog's cancel listener can close the player. It is null when
     * nothing is registered.
     */
    BackPressListener backListener;
    /**
     * The dialog created last, kept so showGprsDialog can tell whether it is still on screen.
     */
    CommonDialog gprsDialog;
    // 是否允许使用移动数据播放
    private boolean mobileAllowed;
    // 暂停时保存的播放位置
    private int savedPosition;
    private PairActions stateListener;
    /**
     * The item play stored last, read by GprsConfirmTask.playInline and isSameVideo.
     */
    VideoItem currentVideo;
    /**
     * Only GprsConfirmTask sets this to true, and nothing here resets it. Once the user continues,
     * shouldShowGprsTip returns false for this instance.
     */
    boolean playConfirmed = false;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayManager();
        }
        return instance;
    }

    public final boolean isMobileAllowed() {
        return mobileAllowed;
    }

    public final void setMobileAllowed(boolean allowed) {
        this.mobileAllowed = allowed;
    }

    /**
     * Runs the state listener's primary action, and does nothing when no listener is registered.
     */
    public final void notifyStateChanged() {
        if (stateListener != null) {
            stateListener.onPrimary();
        }
    }

    /**
     * Asks the registered player to pause first, then reads the position from the CustomVideoView
     * that owns video_root. If root or that view is missing, the previous saved value is kept.
     */
    public final void saveVideoPosition(Context context) {
        if (backListener != null) {
            backListener.pauseAndSave();
        }

        BrowserActivity activity = (BrowserActivity) context;
        RelativeLayout rootview = (RelativeLayout) activity
                .findViewById(R.id.root);
        if (rootview != null) {
            View videoview = rootview.findViewById(R.id.video_root);
            if (videoview != null) {
                CustomVideoView parent = (CustomVideoView) videoview
                        .getParent();
                savedPosition = parent.getCurrentPosition();
            }
        }
    }

    public final void restoreVideoPosition(Context context) {
        BrowserActivity activity = (BrowserActivity) context;
        RelativeLayout rootview = (RelativeLayout) activity
                .findViewById(R.id.root);
        View videoview = rootview.findViewById(R.id.video_root);
        if (videoview != null) {
            CustomVideoView parent = (CustomVideoView) videoview
                    .getParent();
            // Only a visible player is restored: fullscreen and sensor landscape are reapplied,
            // then it seeks to the saved position after a delay.
            if (parent.isShown()) {
                WindowUtils.setFullScreen((Activity) context, true);
                ((Activity) context)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                parent.seekDelayed(savedPosition);
            }
        }
    }

    public final void setStateListener(PairActions listener) {
        this.stateListener = listener;
    }

    public final void clearStateListener() {
        this.stateListener = null;
    }

    public final void setBackListener(BackPressListener listener) {
        this.backListener = listener;
    }

    public final void clearBackListener() {
        this.backListener = null;
    }

    public final void onBackPressed() {
        if (backListener != null) {
            backListener.onBackPressed();
        }
    }

    /**
     * True only when a current item exists with a non-empty path equal to url. For example, a null
     * url or an empty stored path gives false.
     */
    public final boolean isSameVideo(String url) {
        if (currentVideo == null) {
            return false;
        }

        if (TextUtils.isEmpty(currentVideo.filePath)) {
            return false;
        }

        if (TextUtils.equals(currentVideo.filePath, url)) {
            return true;
        }
        return false;
    }

    /**
     * Warns only while the user has not confirmed and the network type is neither 1 nor 0. Type 1
     * is the one VideoStatusReceiver marks with the Wi-Fi icon.
     */
    public final boolean shouldShowGprsTip(Context context) {
        int networkType = NetworkUtils.getNetworkType(context);
        return !playConfirmed && 1 != networkType
                && networkType != 0;
    }

    public final boolean isPlayConfirmed() {
        return playConfirmed;
    }

    public final void showGprsDialog(Context context, PlayConfirmCallback callback) {
        // A new dialog is built only if none exists or the last one is no longer showing. A second
        // call while one is open keeps the first dialog and its callback.
        if (gprsDialog == null || !gprsDialog.isShowing()) {
            gprsDialog = new CommonDialog(context,
                    context.getString(R.string.tips),
                    context.getString(R.string.play_network_gprs_tip));
            gprsDialog.setGprsTipContent();
            gprsDialog.setCancelButton(context.getString(R.string.play_cancel),
                    new GprsCancelClickListener(this));
            gprsDialog
                    .setOkButton(context.getString(R.string.play_continue), new GprsPlayClickListener(this, callback, context));

            gprsDialog.show();
        }
    }

    /**
     * Plays a video in the inline player: on mobile data the user confirms first (the dialog's
     * continue plays it), otherwise it plays at once.
     */
    public final void play(Context context, VideoItem video) {
        currentVideo = video;
        // This task is used only on the direct path. The dialog builds its own listener, also with
        // no callback, so confirming there ends in playInline as well.
        GprsConfirmTask task = new GprsConfirmTask(new GprsPlayClickListener(this, null, context));
        if (shouldShowGprsTip(context)) {
            showGprsDialog(context, null);
        } else {
            task.playInline();
        }
    }

    /**
     * Clears the item, so isSameVideo returns false from then on, and runs the state listener's
     * secondary action.
     */
    public final void resetCurrentVideo() {
        currentVideo = null;

        if (stateListener != null) {
            stateListener.onSecondary();
        }
    }
}
