/*
 * Holds a download row's progress text, bar position, speed and remaining-time text, and writes
 * them to that row's views when run, so the values are fixed when the runnable is built and
 * applied wherever it is posted.
 */
package com.velvotro.browser.download.download;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

final class UpdateItemRunnable implements Runnable {
    final DownloadItem item;
    final String text;
    final int progress;
    final long speed;
    final String leftTime;

    UpdateItemRunnable(DownloadItem item, String text, int progress, long speed, String leftTime) {
        this.item = item;
        this.text = text;
        this.progress = progress;
        this.speed = speed;
        this.leftTime = leftTime;
    }

    @Override
    public final void run() {
        item.progressView.setText(text);
        item.progressBar.setProgress(progress);
        // The downloading progress drawable is set again on every run, before the speed and time
        // texts.
        item.progressBar.setProgressDrawable(item.getResources().getDrawable(R.drawable.downloading_progress_bg));
        // Speed is shown as FormatUtils.formatSize output followed by "/s".
        item.speedView.setText(FormatUtils.formatSize(speed) + "/s");
        item.speedView.setTextColor(item.getResources().getColor(R.color.set_about));
        item.leftTimeView.setText(leftTime);
    }
}
