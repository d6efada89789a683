package com.velvotro.browser.download_refactor;

import android.content.Context;
import android.content.Intent;

import com.velvotro.browser.download_refactor.dialog.DownloadFileExistsDialog;

import java.io.File;

/**
 * Builds the pending browser download (DownloadTask2) off the caller's thread. When the URL was
 * already downloaded and its file is still there, the user is asked first
 * (DownloadFileExistsDialog); otherwise the download goes ahead. With notify set, the confirm
 * dialog (DownloadDialog) takes care of an existing task itself.
 */
public final class DownloadStartTask extends Thread {
    private final Context context;
    private final DownloadRequest request;
    private final String userAgent;
    private final String url;
    private final String mimeType;
    private final String contentDisposition;
    private final long contentLength;
    private final String referer;
    private final boolean notify;

    public DownloadStartTask(Context context, DownloadRequest request, String userAgent, String url, String mimeType,
                             String contentDisposition, long contentLength, String referer, boolean notify) {
        this.context = context;
        this.request = request;
        this.userAgent = userAgent;
        this.url = url;
        this.mimeType = mimeType;
        this.contentDisposition = contentDisposition;
        this.contentLength = contentLength;
        this.referer = referer;
        this.notify = notify;
    }

    @Override
    public void run() {
        DownloadTask2 task = new DownloadTask2(context, request, userAgent, url, mimeType,
                contentDisposition, contentLength, referer, notify);
        DownloadItemInfo existing = DownloadManager2.getInstance().getInfoByUrl(url);
        if (!notify && existing != null && existing.mStatus == 8 && existing.mFilePath != null
                && new File(existing.mFilePath).exists()) {
            Intent intent = new Intent(context, DownloadFileExistsDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        task.startInBackground();
    }
}
