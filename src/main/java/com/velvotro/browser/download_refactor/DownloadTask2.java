/*
 * Holds one pending download built from a browser request and passes it on to the download
 * manager. The constructor derives the file name and target folder and stores the instance in a
 * static slot that getCurrent returns. startDownload either opens DownloadDialog when useDialog is
 * set, or configures the request, enqueues it with DownloadManager2 and clears the slot.
 * startIfNetworkOk runs startDownload only after checkNetwork returns true.
 */
package com.velvotro.browser.download_refactor;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.dialog.DownloadDialog;
import com.velvotro.browser.download_refactor.dialog.DownloadNetChangeDialog;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;
import com.velvotro.browser.download_refactor.util.DownloadFileNames;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.download_refactor.util.StringUtils;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.manager.ThreadManager;

import java.io.File;

public final class DownloadTask2 {
    /**
     * A single slot holding the most recently constructed instance. It is cleared by clearCurrent,
     * after a successful enqueue, and when setting the destination fails; the dialog branch of
     * startDownload leaves it set.
     */
    private static DownloadTask2 current;

    private DownloadRequest request;
    /**
     * Taken from isPrivate in the constructor. disableDialog clears it so a later startDownload
     * enqueues directly.
     */
    boolean useDialog = false;
    /**
     * When true, startDownload calls disableAutoStart on the request before enqueueing.
     */
    boolean cancelFirst = false;
    /**
     * Set by markCancelled. It registers the URL with NetworkTypeRegistry and makes the allowed
     * network types -1 instead of 6.
     */
    boolean cancelled = false;

    Context context;
    String customFolder;
    String dirPath;
    String url;
    String mediaType;
    String userAgent;
    String contentDisposition;
    long contentLength;
    String fileName;

    public DownloadTask2(Context context, DownloadRequest request, String userAgent, String url, String mimeType,
            String contentDisposition, long contentLength, String dirPath, boolean isPrivate) {
        this.context = context;
        this.request = request;
        this.userAgent = userAgent;
        this.url = url;
        this.mediaType = mimeType;
        this.contentDisposition = contentDisposition;
        this.dirPath = dirPath;
        this.contentLength = contentLength;

        // The name comes from the content disposition, with the URL-derived name as fallback, and
        // is then combined with the URL and MIME type.
        String baseName = StringUtils.chooseName(contentDisposition, StringUtils.nameFromUrl(url));
        fileName = DownloadFileNames.buildFileName(url, baseName, mimeType);
        customFolder = DownloadPathUtils.resolveDownloadDir("");
        this.useDialog = isPrivate;
        DownloadTask2.current = this;
    }

    public static DownloadTask2 getCurrent() {
        return DownloadTask2.current;
    }

    public static void clearCurrent() {
        DownloadTask2.current = null;
    }

    public final void startInBackground() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        // The dialog task is posted to the main thread; an empty URL returns before anything is
        // posted.
        ThreadManager.postMain(new com.velvotro.browser.download_refactor.ShowDialogTask(this));
    }

    public final void startDownload() {
        if (this.useDialog) {
            // fileName is overwritten with the name generateUniqueName returns for customFolder,
            // and the dialog receives that name.
            fileName = DownloadPathUtils.generateUniqueName(fileName, customFolder);
            Intent intent = new Intent(context, DownloadDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("filename", fileName);
            intent.putExtra("customFolder", customFolder);
            intent.putExtra("contentLength", contentLength);
            intent.putExtra("userAgent", userAgent);
            // With a context that is not a ContextWrapper, no activity opens, yet the method still
            // returns without enqueueing.
            if (context instanceof ContextWrapper) {
                ((ContextWrapper) context).startActivity(intent);
            }
            return;
        }
        if (this.cancelFirst) {
            this.request.disableAutoStart();
        }
        if (this.cancelled) {
            NetworkTypeRegistry.getInstance().add(this.url);
        }
        // For example, a task on which markCancelled was called gets -1, and any other task gets
        // 6.
        this.request.setAllowedNetworkTypes(this.cancelled ? -1 : 6);
        String uniqueName = DownloadPathUtils.generateUniqueName(fileName, customFolder);
        fileName = uniqueName;
        // The destination must be set before enqueue. If it throws IllegalStateException, the slot
        // is cleared and nothing is enqueued.
        try {
            this.request.setDestinationInDirectory(customFolder, uniqueName);
        } catch (IllegalStateException ex) {
            DownloadTask2.current = null;
            return;
        }
        DownloadManager2.getInstance().enqueue(this.request);

        ContentValues values = this.request.toContentValues();
        String header0 = values.getAsString("http_header_0");
        String header1 = values.getAsString("http_header_1");
        String cookie = "";
        String referer = "";
        if (!TextUtils.isEmpty(header0)) {
            if (header0.startsWith("cookie")) {
                cookie = header0.substring(8);
            } else if (header0.startsWith("User-Agent")) {
                referer = header0.substring(12);
            }
        }
        if (!TextUtils.isEmpty(header1)) {
            if (header1.startsWith("cookie")) {
                cookie = header1.substring(8);
            } else if (header1.startsWith("User-Agent")) {
                referer = header1.substring(12);
            }
        }
        TextUtils.isEmpty(referer);
        TextUtils.isEmpty(cookie);
        DownloadTask2.current = null;
    }

    public final void disableDialog() {
        this.useDialog = false;
    }

    public final void setFileName(String newName) {
        this.fileName = newName;
    }

    public final void markCancelled() {
        this.cancelled = true;
    }

    /**
     * Returns true to proceed when the manager's onlyWifiDownload is off or Wi-Fi is connected.
     * Otherwise it opens the network-change dialog and returns false, so startIfNetworkOk does not
     * start.
     */
    final boolean checkNetwork() {
        if (!DownloadManager2.getInstance().onlyWifiDownload) {
            return true;
        }
        if (NetworkUtils.isWifiConnected(JuziApp.getAppContext())) {
            return true;
        }
        Intent intent = new Intent(context, DownloadNetChangeDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context instanceof ContextWrapper) {
            ((ContextWrapper) context).startActivity(intent);
        }
        return false;
    }

    /**
     * A false result from checkNetwork has already opened the network-change dialog, so this only
     * stops.
     */
    public final void startIfNetworkOk() {
        if (!checkNetwork()) {
            return;
        }
        startDownload();
    }

    public final String getUrl() {
        return this.url;
    }

    // Removes a finished or failed entry for this URL whose file no longer exists.
    static boolean removeIfFileMissing(DownloadTask2 task) {
        DownloadItemInfo info = DownloadManager2.getInstance().getInfoByUrl(task.url);
        if (info != null) {
            // An entry is kept when its status is neither 8 nor 16, or when its path is non-null
            // and the file exists. An entry with status 8 or 16 and a null or missing path is
            // removed, with false passed as the delete-files flag.
            if (info.mStatus != 8 && info.mStatus != 16
                    || info.mFilePath != null && new File(info.mFilePath).exists()) {
                if (info.mFilePath != null) {
                    info.mFilePath.split("/");
                }
            } else {
                DownloadManager2.getInstance().removeTasks(new long[]{info.mId}, false);
            }
        }
        // True is returned whether or not an entry was removed.
        return true;
    }
}
