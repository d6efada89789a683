package com.velvotro.browser.download;

import com.velvotro.browser.utils.MediaCounter;

/**
 * Recounts the files of one category after a file-count change, on the IO thread.
 */
final class SavePathRunnable implements Runnable {
    final DownloadActivity activity;
    final String type;

    SavePathRunnable(DownloadActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        MediaCounter.refreshCount(type);
    }
}
