/*
 * Saves a data: URL image into the download folder without any network access. createDownload
 * hands a SaveImageRunnable to DownloadPolicy queue 1. Its run decodes the base64 text after the
 * first comma and writes the bytes under the given name in the download directory. It then inserts
 * a finished record through DownloadDao, requests a media scan and reloads DownloadManager2's task
 * list. A failed write ends the run before any record is made.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;
import com.velvotro.browser.download_refactor.util.Base64Utils;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Downloads that need no network: a data: URL image saved straight into the download folder.
 */
public final class DownloadTasks {
    private DownloadTasks() {
    }

    /**
     * Decodes the image ("data:image/png;base64,....") into filename in the download folder, on
     * the database thread, and records it as a finished download.
     */
    public static void createDownload(String imgData, String filename, String referer) {
        DownloadPolicy.post(1, new SaveImageRunnable(imgData, filename, referer));
    }

    static final class SaveImageRunnable implements Runnable {
        final String imgData;
        final String filename;
        final String referer;

        SaveImageRunnable(String imgData, String filename, String referer) {
            this.imgData = imgData;
            this.filename = filename;
            this.referer = referer;
        }

        @Override
        public void run() {
            DownloadManager2 manager = DownloadManager2.getInstance();
            // The payload starts after the first comma. For "data:image/png;base64,iVBO..." the
            // header is "data:image/png;base64". With no comma, comma is -1, so the header is
            // empty and substring(0) decodes the whole string.
            int comma = imgData.indexOf(',');
            String header = comma < 0 ? "" : imgData.substring(0, comma);
            byte[] bytes = Base64Utils.decode(imgData.substring(comma + 1).getBytes());
            File file = new File(DownloadPathUtils.resolveDownloadDir(null), filename);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            DownloadItemInfo info = new DownloadItemInfo();
            info.mUrl = imgData;
            info.mReferer = referer;
            // Takes the text between "data:" and the first ';', so the example header gives
            // "image/png". A header without the "data:" prefix leaves the media type null.
            info.mMediaType = header.startsWith("data:") ? header.substring(5).split(";")[0] : null;
            info.mFilePath = file.getAbsolutePath();
            // Status 8 is the finished class, the one TaskInfoView shows as done with the
            // completed icon.
            info.mStatus = 8;
            info.mCurrentBytes = bytes.length;
            info.mTotalBytes = bytes.length;
            info.mFinishDate = System.currentTimeMillis();
            info.mDate = new Date(info.mFinishDate);
            DownloadDao.getInstance().insertItem(info);
            DownloadUtils.scanMediaFile(info.mFilePath);
            // Reloading lets DownloadManager2 pick up the row just inserted.
            manager.loadTasks();
        }
    }
}
