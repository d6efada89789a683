package com.velvotro.browser.download_refactor;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The file a download is written to, with the size it must reach (info.totalBytes).
 * DiskSpaceAllocator sizes it before the bytes arrive.
 */
final class DownloadQueue {
    final RandomAccessFile file;
    final DownloadTask3.TaskInfo info;
    volatile boolean cancelled;
    private boolean allocating;

    DownloadQueue(RandomAccessFile file, DownloadTask3.TaskInfo info) {
        this.file = file;
        this.info = info;
    }

    /** True when the file already has its full size (a resumed download), so one write will do. */
    static boolean canWriteDirectly(DownloadQueue queue) {
        try {
            return queue.file.length() >= queue.info.totalBytes;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file is being grown step by step. */
    static void markAllocating(DownloadQueue queue) {
        queue.allocating = true;
    }
}
