/*
 * Shows the total size of cached data and offers clearing cookies, cache, history, downloads or
 * everything, plus a switch for clearing on exit. The cookie, cache, history and clear-all rows
 * share one confirm dialog: the row id is saved in pendingClearId, and performPendingClear later
 * switches on it to run the chosen work. The download row builds its own dialog that carries a
 * DialogContentView, and clearDownloads queues a ClearDownloadTask. Media store rows for removed
 * download files are deleted through ClearDataDeleteHandler, which broadcasts a file-count change
 * when the delete completes.
 */
package com.velvotro.browser.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.DialogContentView;
import com.velvotro.browser.database.DatabaseQueryHandler;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.CookieUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.view.switchbutton.SwitchButton;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 清除浏览数据.
 */

public class ClearDataActivity extends LemonBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView cacheSizeText;

    /**
     * Created once in onCreate and reused by four rows, and each click resets its text before
     * showing it.
     */
    CommonDialog confirmDialog;

    /**
     * Summed with += in computeCacheSize, so it is only correct when that runs once on a fresh
     * activity.
     */
    private long cacheSize;

    private File bigNewsDir;
    private File smallNewsDir;

    private long bigNewsSize;
    private long smallNewsSize;
    private long extraSize;

    /**
     * Id of the row whose confirm dialog is showing. performPendingClear reads it, and any id it
     * does not list does nothing.
     */
    int pendingClearId;
    ClearDataDeleteHandler deleteHandler;

    private SwitchButton exitSwitch;

    private File[] cacheFiles;

    /**
     * Only forwards to sendNoDownloadingTaskBroadcast.
     */
    static void notifyDownloadsStopped() {
        sendNoDownloadingTaskBroadcast();
    }

    static void sendNoDownloadingTaskBroadcast() {
        // Sent from the JuziApp instance rather than from the activity, with HAS_DOWNLOADING_TASK
        // set to false.
        Intent intent = new Intent("com.velvotro.browser.action_has_downloading_task");
        intent.putExtra("HAS_DOWNLOADING_TASK", false);
        JuziApp.getInstance().sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_data);
        cacheSizeText = findViewById(R.id.cache_size);

        // Built first so deleteMediaRecords can use it. It reaches the activity in its completion
        // callback only through the SoftReference.
        deleteHandler = new ClearDataDeleteHandler(this, new SoftReference<ClearDataActivity>(this));
        // Sizes are measured on the main thread here, before the label is filled. They cover every
        // top-level entry of the cache dir plus the big_news and small_news entries under the
        // files dir.
        computeCacheSize();
        bigNewsSize = FileUtils.getFileSize(getBigNewsFile());
        smallNewsSize = FileUtils.getFileSize(getSmallNewsFile());
        // Adds the cache, both news entries and extraSize into one total for the size label.
        long sum = cacheSize + bigNewsSize + extraSize + smallNewsSize;
        String target = FormatUtils.formatSize(sum);
        cacheSizeText.setText(target);

        confirmDialog = new CommonDialog(this, R.string.recover_setting_content);
        confirmDialog.setCancelButton(getString(R.string.cancel), new ClearDataCancelListener(this));
        confirmDialog.setOkButton(getString(R.string.ok), new ClearDataConfirmListener(this));

        /**
         * 退出清除
         */
        boolean exitClear = AppConfig.getInstance().isExitClear();
        exitSwitch = findViewById(R.id.sb_clear_data_exit_browser);
        exitSwitch.setChecked(exitClear);
        // The listener is attached after setChecked, so loading the stored value does not write it
        // back.
        exitSwitch.setOnCheckedChangeListener(this);

        findViewById(R.id.line_clear_cookie).setOnClickListener(this);
        findViewById(R.id.line_clear_cache).setOnClickListener(this);
        findViewById(R.id.line_clear_history).setOnClickListener(this);
        findViewById(R.id.line_clear_download).setOnClickListener(this);
        findViewById(R.id.line_clear_all).setOnClickListener(this);
        findViewById(R.id.line_exit_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CommonDialog confirmDialog;
        switch (v.getId()) {
            case R.id.line_clear_cookie:
                // Each confirm row records its id before showing the dialog, since the dialog's OK
                // listener is given only the activity.
                pendingClearId = v.getId();
                confirmDialog = this.confirmDialog;
                confirmDialog.setContent(getString(R.string.clear_cookie));
                confirmDialog.show();
                break;
            case R.id.line_clear_cache:
                pendingClearId = v.getId();
                confirmDialog = this.confirmDialog;
                confirmDialog.setContent(getString(R.string.clear_cache));
                confirmDialog.show();
                break;
            case R.id.line_clear_history:
                pendingClearId = v.getId();
                confirmDialog = this.confirmDialog;
                confirmDialog.setContent(getString(R.string.clear_history));
                confirmDialog.show();
                break;
            case R.id.line_clear_download:
                // Downloads get a fresh dialog on each click. The OK listener receives the dialog
                // and the content view, and the cancel listener receives the dialog.
                final CommonDialog baseBuilder = new CommonDialog(this, getString(R.string.tips), getString(R.string.clear_download));
                DialogContentView downloadCheckBoxView = new DialogContentView(this);
                baseBuilder.addContentView(downloadCheckBoxView);
                baseBuilder.setCancelButton(getString(R.string.cancel), new ClearDataDismissListener(this, baseBuilder));
                baseBuilder.setOkButton(getString(R.string.ok), new ClearDataOkListener(this, baseBuilder, downloadCheckBoxView));
                baseBuilder.show();
                break;
            case R.id.line_clear_all:
                pendingClearId = v.getId();
                confirmDialog = this.confirmDialog;
                confirmDialog.setContent(getString(R.string.clear_all_2));
                confirmDialog.show();
                break;
            case R.id.line_exit_clear:
                // Toggles the switch only while it is visible on screen. The new value is stored
                // by onCheckedChanged.
                if (exitSwitch.isShown()) {
                    exitSwitch.setCheckedAnimated(!exitSwitch.isChecked());
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_clear_data_exit_browser:
                // Writes only when the value differs from the stored one.
                if (isChecked != AppConfig.getInstance().isExitClear()) {
                    AppConfig.getInstance().setExitClear(isChecked);
                }
                break;
        }
    }

    final void clearCaches() {
        // EmptyClearDataTask is queued first, and the file deletes below then run on the calling
        // thread.
        ThreadManager.postIo(new EmptyClearDataTask(this));
        File[] caches = listCacheFiles();
        if (null != caches) {
            for (int i = 0; i < caches.length; i++) {
                FileUtils.deleteFile(caches[i]);
            }

        }
        FileUtils.deleteFile(getSmallNewsFile());
        FileUtils.deleteFile(getBigNewsFile());
        // Updates a view, so this has to be called on the main thread. performPendingClear calls
        // it for the cache and clear-all rows.
        cacheSizeText.setText("0B");
    }

    /**
     * Keeps the listing in cacheFiles. Returns null for an empty or unreadable cache dir so callers skip
     * their loops.
     */
    private File[] listCacheFiles() {
        this.cacheFiles = getCacheDir().listFiles();
        return this.cacheFiles != null && this.cacheFiles.length > 0 ? this.cacheFiles : null;
    }

    private File getBigNewsFile() {
        // Each call rebuilds the File and also stores it in bigNewsDir.
        bigNewsDir = new File(getFilesDir() + File.separator + "big_news");
        return bigNewsDir;
    }

    private File getSmallNewsFile() {
        smallNewsDir = new File(getFilesDir() + File.separator + "small_news");
        return smallNewsDir;
    }

    private void computeCacheSize() {
        // 缓存目录
        File[] caches = listCacheFiles();
        if (null != caches) {
            for (int i = 0; i < caches.length; i++) {
                cacheSize += FileUtils.getFileSize(caches[i]);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing slide animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    // Runs the clear action chosen before the confirm dialog was shown
    static void performPendingClear(ClearDataActivity activity) {
        switch (activity.pendingClearId) {
            case R.id.line_clear_history:
                // History is cleared by a ClearDataTask on the IO handler, so the toast appears
                // before that work is done.
                ToastManager.getInstance().showTextRes(R.string.clear_history);
                ThreadManager.getIoHandler().post(new ClearDataTask(activity));
                break;
            case R.id.line_clear_all:
                // Clear-all combines the cookie and cache actions. It then queues ClearDataBackgroundTask
                // and broadcasts that no download is running.
                ToastManager.getInstance().showTextRes(R.string.clear_all_2);
                CookieUtils.clearCookies(activity.getApplicationContext());
                TabViewManager.getInstance().clearCurrentCache();
                activity.clearCaches();
                ThreadManager.getIoHandler().post(new ClearDataBackgroundTask(activity));
                sendNoDownloadingTaskBroadcast();
                break;
            case R.id.line_clear_cache:
                ToastManager.getInstance().showTextRes(R.string.clear_cache);
                // Asks TabViewManager to clear the current tab cache and then deletes the app's
                // own cache files through clearCaches.
                TabViewManager.getInstance().clearCurrentCache();
                activity.clearCaches();
                break;
            case R.id.line_clear_cookie:
                ToastManager.getInstance().showTextRes(R.string.clear_cookie);
                CookieUtils.clearCookies(activity.getApplicationContext());
                break;
            default:
                break;
        }
    }

    static void clearDownloads(ClearDataActivity activity, boolean deleteFiles) {
        // deleteFiles is passed on unchanged to ClearDownloadTask, which is queued with
        // ThreadManager.postIo.
        ToastManager.getInstance().showTextRes(R.string.clear_download);
        ThreadManager.postIo(new ClearDownloadTask(activity, deleteFiles));
    }

    // Removes the downloaded files from the media store
    static void deleteMediaRecords(ClearDataActivity activity, List list) {
        // A null or empty list does nothing. Every item is cast to DownloadItemInfo, so any other
        // element type throws ClassCastException.
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            for (DownloadItemInfo info : (List<DownloadItemInfo>) list) {
                if (info.mFilePath != null) {
                    // Single quotes are doubled so the path fits inside a quoted SQL literal, for
                    // example /a/it's.mp3 becomes '/a/it''s.mp3'. Items with a null path are left
                    // out.
                    String path = info.mFilePath.replace("'", "''");
                    builder.append("'");
                    builder.append(path);
                    builder.append("',");
                }
            }
            // Drops the comma that follows the last path. With no path there is nothing to delete.
            int lastComma = builder.lastIndexOf(",");
            if (lastComma < 0) {
                return;
            }
            builder.deleteCharAt(lastComma);
            // For the two paths /a/x.mp3 and /b/y.mp4, the finished clause is
            // ('/a/x.mp3','/b/y.mp4').
            String paths = builder.append(")").toString();
            // Deletes rows of the external MediaStore files table whose _data column matches one
            // of the paths, using token 2 and no cookie. Completion arrives in onDeleteComplete.
            activity.deleteHandler.startDelete(2, null, MediaStore.Files.getContentUri("external"), "_data in " + paths, null);
        }
    }

    /**
     * Static, so it keeps no implicit reference to the outer activity, which is reached only
     * through activityRef.
     */
    private static final class ClearDataDeleteHandler extends DatabaseQueryHandler {

        private SoftReference<ClearDataActivity> activityRef;

        ClearDataDeleteHandler(Context context, SoftReference<ClearDataActivity> activityRef) {
            super(context);
            this.activityRef = activityRef;
        }

        @Override
        protected final void onDeleteComplete(int token, Object cookie, int result) {
            // The soft reference may be cleared by the time the delete finishes, and then the
            // file-count broadcast is skipped.
            ClearDataActivity activity = this.activityRef.get();
            if (null != activity) {
                Intent intent = new Intent("action.file.count.changed");
                intent.putExtra("changedType", "all");
                activity.sendBroadcast(intent);
            }
        }
    }

}
