/*
 * Prepares a download's file to reach its total byte size, then reports the outcome through an
 * AllocateCallback: 0 on success, 1 if growth stopped short, and -1 on an I/O error. When the
 * queue allows direct writing, it writes the trailer at the total-size offset. Otherwise it marks
 * the download as allocating and extends the file in 1 MiB steps.
 */
package com.velvotro.browser.download_refactor;

import android.util.Log;

import java.io.IOException;

final class DiskSpaceAllocator implements Runnable {
    final DownloadQueue download;
    final AllocateCallback callback;
    DiskSpaceAllocator(DownloadQueue dq, AllocateCallback callback) {
        this.download = dq;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Log.d("FILE", "[download] allocateDiskSpace() run , thread id = " + Thread.currentThread().getId());
        if (DownloadQueue.canWriteDirectly(this.download)) {
            try {
                // Seeking to totalBytes places the trailer just past the payload region, so the
                // file ends up at totalBytes plus the trailer length.
                download.file.seek(download.info.totalBytes);
                download.file.write(download.info.getTrailer());
                this.callback.onResult(0);
            } catch (IOException e) {
                e.printStackTrace();
                new StringBuilder("IOException ").append(e.toString());
                this.callback.onResult(-1);
            }
        } else {
            DownloadQueue.markAllocating(this.download);
            try {
                // Grow the file in 1 MiB steps until it reaches the target size or the download is cancelled
                while (download.file.length() < download.info.totalBytes && !download.cancelled) {
                    long newLength = download.file.length() + 1048576L;
                    // Clamp the last step: for a 2.5 MiB target, lengths go 1, 2, then 2.5 MiB
                    // rather than 3.
                    if (newLength > download.info.totalBytes) {
                        newLength = download.info.totalBytes;
                    }
                    download.file.setLength(newLength);
                }
                // A cancelled loop leaves the file short of totalBytes, which reports 1.
                if (download.file.length() == download.info.totalBytes) {
                    this.callback.onResult(0);
                } else {
                    this.callback.onResult(1);
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                new StringBuilder("IOException ").append(e2.toString());
                this.callback.onResult(-1);
            }
        }
    }
}
