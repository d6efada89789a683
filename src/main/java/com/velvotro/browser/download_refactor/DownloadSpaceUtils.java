package com.velvotro.browser.download_refactor;

import java.io.File;

/**
 * Free-space check before a download is started or resumed.
 */
public final class DownloadSpaceUtils {
    private DownloadSpaceUtils() {
    }

    /**
     * True when the folder of the item's file has room for the bytes still to come. An unknown
     * total size needs no room.
     */
    public static boolean hasEnoughSpace(DownloadItemInfo info) {
        long remaining = info.mTotalBytes - info.mCurrentBytes;
        if (remaining <= 0 || info.mFilePath == null) {
            return true;
        }
        File dir = new File(info.mFilePath).getParentFile();
        return dir == null || dir.getUsableSpace() >= remaining;
    }
}
