/*
 * Receives the download state broadcast and posts its boolean extra to the main thread as an
 * ApplyStateRunnable for the browser activity.
 */
package com.velvotro.browser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvotro.browser.manager.ThreadManager;

/** A download started or all stopped: the menu button's dot follows. */
final class DownloadingTaskReceiver extends BroadcastReceiver {
    final BrowserActivity activity;

    DownloadingTaskReceiver(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, meaning no download running.
        ThreadManager.postMain(new ApplyStateRunnable(activity, intent.getBooleanExtra("HAS_DOWNLOADING_TASK", false)));
    }
}
