/*
 * Requests a media scan so that new files show up in MediaStore. Below API 19, it sends
 * ACTION_MEDIA_MOUNTED broadcasts for the download root and the sniffer image folder and ignores
 * the given paths. On API 19 and above, it passes the paths to WindowUtils.scanMediaPaths.
 */
package com.velvotro.browser.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.manager.StoragePaths;

final class MediaScanRunnable implements Runnable {
    final String[] paths;

    MediaScanRunnable(String[] paths) {
        this.paths = paths;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT < 19) {
            String downloadRoot;
            // Any exception is swallowed, so if the first broadcast fails, the second is skipped
            // and nothing is reported.
            try {
                downloadRoot = StoragePaths.getInstance().getDownloadRootDir();
                JuziApp.getInstance().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + downloadRoot)));
                downloadRoot = StoragePaths.getInstance().getSnifferImageDir();
                JuziApp.getInstance().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + downloadRoot)));
            } catch (Exception e) {
            }
            // Returning here keeps older releases away from scanMediaPaths.
            return;
        }
        WindowUtils.scanMediaPaths(this.paths);
    }
}
