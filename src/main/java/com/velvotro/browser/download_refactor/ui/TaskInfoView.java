/*
 * Builds the notification for one task from its DownloadItemInfo, keyed by the task's id. Calling
 * show again for the same task replaces the notification. The title is the file name. The icon,
 * text, ongoing flag and progress bar all follow the status class.
 */
package com.velvotro.browser.download_refactor.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.velvotro.browser.R;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.util.NotificationHelper;

/**
 * The notification of one download: its file name, its state and, while it runs, its progress.
 */
public final class TaskInfoView {
    private static final String CHANNEL_ID = "download";

    private TaskInfoView() {
    }

    /** One notification per task. */
    public static int toNotificationId(long taskId) {
        // The cast keeps the low 32 bits of the id, so each id within int range maps to itself.
        return (int) taskId;
    }

    /** Shows or updates the task's notification for its status class (1, 2, 4, 8 or 16). */
    static void show(Context context, DownloadItemInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a channel; creating a channel that already exists again has
        // no further effect, and low importance keeps updates quiet.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(info.getFilename());
        // Running tasks (1 or 2) are ongoing and stay put; any other status can be dismissed and
        // clears itself when tapped.
        boolean running = info.mStatus == 1 || info.mStatus == 2;
        builder.setSmallIcon(info.mStatus == 8 ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download);
        builder.setOngoing(running);
        builder.setAutoCancel(!running);
        int text;
        // Status 2 and any status not listed fall to the default and show the running text.
        switch (info.mStatus) {
            case 1:
                text = R.string.download_status_waiting;
                break;
            case 4:
                text = R.string.download_status_pause;
                break;
            case 8:
                text = R.string.download_status_done;
                break;
            case 16:
                text = R.string.download_status_failure;
                break;
            default:
                text = R.string.download_status_running;
                break;
        }
        builder.setContentText(context.getString(text));
        if (running) {
            if (info.mTotalBytes > 0) {
                // Multiplying before dividing keeps the percentage exact in integers, for example
                // 512 of 2048 bytes gives 25. A total of zero or less shows an indeterminate bar
                // instead.
                builder.setProgress(100, (int) (info.mCurrentBytes * 100 / info.mTotalBytes), false);
            } else {
                builder.setProgress(0, 0, true);
            }
        }
        manager.notify(toNotificationId(info.mId), NotificationHelper.buildNotification(builder));
    }
}
