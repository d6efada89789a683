package com.velvotro.browser.download;

import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;

import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.MediaCounter;

/**
 * Disk-space bar and file counts of the download screen. The first run (on the IO thread) reads
 * the free and used bytes of the storage root and counts the files of each category, then posts
 * this runnable to the main thread; the second run shows them and sizes the used/free views by
 * their share.
 */
final class DiskSpaceRunnable implements Runnable {
    final DownloadActivity activity;
    private boolean measured;
    private long freeBytes;
    private long usedBytes;

    DiskSpaceRunnable(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!measured) {
            try {
                StatFs statFs = new StatFs(StoragePaths.getStorageRoot());
                freeBytes = statFs.getAvailableBytes();
                usedBytes = statFs.getTotalBytes() - freeBytes;
                MediaCounter.getMediaCounts(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            measured = true;
            ThreadManager.postMain(this);
            return;
        }
        activity.freeSpaceText.setText(Formatter.formatFileSize(activity, freeBytes));
        activity.usedSpaceText.setText(Formatter.formatFileSize(activity, usedBytes));
        setWeight(activity.usedSpaceView, usedBytes);
        setWeight(activity.freeSpaceView, freeBytes);
        activity.fileClassifyView.setCounts(MediaCounter.counts);
    }

    private static void setWeight(View view, long bytes) {
        if (view != null && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = bytes;
            view.requestLayout();
        }
    }
}
