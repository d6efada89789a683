/*
 * Runnable that sends the application-wide broadcast for the has-downloading-task action with the
 * HAS_DOWNLOADING_TASK extra set to false, through JuziApp's instance.
 */
package com.velvotro.browser.download.download;

import android.content.Intent;

import com.velvotro.browser.JuziApp;

final class NoDownloadingTaskNotifier implements Runnable {

    final DownloadView view;

    NoDownloadingTaskNotifier(DownloadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.velvotro.browser.action_has_downloading_task");
        intent.putExtra("HAS_DOWNLOADING_TASK", false);
        JuziApp.getInstance().sendBroadcast(intent);
    }
}
