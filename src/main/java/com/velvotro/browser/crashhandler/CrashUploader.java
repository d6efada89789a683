/*
 * Sends log files to the server one at a time on the network thread, deleting each file the server
 * accepted, then moves to the main thread to close the progress dialog and call the exit callback.
 * upload turns file names into paths under the log folder, while uploadFiles takes full paths.
 * UploadTask and FinishTask carry the uploader between the two threads, and the finish step runs
 * whether or not the uploads succeeded.
 */
package com.velvotro.browser.crashhandler;

import android.content.Context;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Uploads crash logs (ApiInterface.uploadUrl) on the network thread; a log the server took is
 * deleted. Afterwards the progress dialog is closed and the exit callback told, unless silent.
 */
public final class CrashUploader {
    final CommonDialog dialog;
    final ExitCallback exitCallback;
    final Context context;
    /**
     * When silent is true, onFinished returns at once and leaves the dialog and callback
     * untouched; the three-argument constructor passes false.
     */
    final boolean silent;

    public CrashUploader(CommonDialog dialog, ExitCallback exitCallback, Context context) {
        this(dialog, exitCallback, context, false);
    }

    public CrashUploader(CommonDialog dialog, ExitCallback exitCallback, Context context, boolean silent) {
        this.dialog = dialog;
        this.exitCallback = exitCallback;
        this.context = context;
        this.silent = silent;
    }

    /** names are file names in FileUtils.getLogDir(), such as CrashReporter.LOG_FILE_NAME. */
    public void upload(String[] names) {
        String dir = FileUtils.getLogDir().getPath();
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // This is plain concatenation, because names carry their own leading separator:
            // "/crash.log" under "/x/log" gives "/x/log/crash.log".
            paths[i] = dir + names[i];
        }
        uploadFiles(paths);
    }

    public void uploadFiles(String[] paths) {
        ThreadManager.postNetwork(new UploadTask(this, paths));
    }

    /** Sends each existing file; true when every one was taken. */
    boolean send(String[] paths) {
        boolean all = true;
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            // Null or missing paths and directories are skipped without clearing all, so a list
            // made only of absent files returns true.
            if (file == null || !file.isFile()) {
                continue;
            }
            try {
                // The description part carries the app's package name as plain text next to the
                // file part.
                RequestBody description = RequestBody.create(MediaType.parse("text/plain"), context.getPackageName());
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                // execute blocks the calling thread, which is why send is called from UploadTask
                // on the network thread.
                Response<ResponseBody> response = ApiClient.getInstance().uploadUrl(description, part).execute();
                if (response.isSuccessful()) {
                    // Only a successful response deletes the file; any other status keeps it and
                    // clears all.
                    file.delete();
                } else {
                    all = false;
                }
                if (response.body() != null) {
                    // The body is closed so that the connection's resources are released.
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception on one file does not stop the loop, so the remaining files are
                // still sent.
                all = false;
            }
        }
        return all;
    }

    void onFinished() {
        if (silent) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (exitCallback != null) {
            exitCallback.onExit();
        }
    }

    static final class UploadTask implements Runnable {
        final CrashUploader owner;
        final String[] paths;

        UploadTask(CrashUploader owner, String[] paths) {
            this.owner = owner;
            this.paths = paths;
        }

        @Override
        public void run() {
            owner.send(paths);
            // This is posted only after send returns, so the dialog closes once every file has
            // been tried, whatever the outcome.
            ThreadManager.postMain(new FinishTask(owner));
        }
    }

    static final class FinishTask implements Runnable {
        final CrashUploader owner;

        FinishTask(CrashUploader owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.onFinished();
        }
    }
}
