/*
 * Single handler on a caller-chosen Looper. For messages whose code is 1 or 2 and whose obj
 * carries a task, it downloads a URL into a file. The task bundles the context used for HTTP
 * client settings, the target file and the URL. downloadFile streams the response into the file
 * and reports whether any bytes were written. Other codes, and messages without a task, are
 * ignored.
 */
package com.velvotro.browser.handler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.velvotro.browser.base.LooperHandler;
import com.velvotro.browser.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.client.HttpClient;

public final class FileDownloadHandler extends LooperHandler {
    private static FileDownloadHandler sInstance = null;

    private FileDownloadHandler(Looper looper) {
        super(looper);
    }

    /**
     * Creates the handler on the first call only; later calls return it and ignore their looper
     * argument.
     */
    public static FileDownloadHandler getInstance(Looper looper) {
        if (sInstance == null) {
            sInstance = new FileDownloadHandler(looper);
        }
        return sInstance;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                int what = msg.what;
                DownloadTask task = (DownloadTask) msg.obj;
                if (task != null) {
                    downloadFile(task);
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Appends the response to the task's file; the file is deleted when nothing was written.
    private static boolean downloadFile(DownloadTask downloadTask) {
        HttpClient httpClient = HttpUtils.createHttpClient(HttpUtils.getClientParams(downloadTask.context));
        FileOutputStream fileOutputStream = null;
        int i;
        try {
            // Opened in append mode, so an existing file keeps its content and the response is
            // added after it.
            fileOutputStream = new FileOutputStream(downloadTask.file, true);
            i = HttpUtils.downloadToStream(httpClient, downloadTask.url, fileOutputStream);
        } catch (Exception e2) {
            // A failure to open the file or download is treated like a zero-byte result, so the
            // file gets deleted below.
            i = 0;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        if (i <= 0) {
            downloadTask.file.delete();
        }
        if (i > 0) {
            return true;
        }
        return false;
    }

    private final class DownloadTask {
        public Context context;
        public File file;
        public String url;

        private DownloadTask() {
        }
    }
}
