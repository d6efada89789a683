/*
 * Checks the name typed in the rename dialog and, when it passes, moves the file within parentDir,
 * then updates the task's stored path, the screen's path index and the manager's task list, in
 * that order.
 */
package com.velvotro.browser.download;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.database.DownloadDao;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

/**
 * OK button of the rename dialog of a downloaded file. On each failed check the dialog stays open
 * after a toast; otherwise the file is renamed on disk, the task's path follows it and the dialog
 * closes.
 */
final class FileRenameClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final EditText nameInput;
    /**
     * Joined to a name by plain concatenation, so it must end with a path separator.
     */
    final String parentDir;
    final String originalName;
    final DownloadItemInfo info;
    final CommonDialog dialog;

    FileRenameClickListener(DownloadActivity activity, EditText nameInput, String parentDir, String originalName,
                            DownloadItemInfo info, CommonDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.parentDir = parentDir;
        this.originalName = originalName;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String newName = nameInput.getText().toString();
        // An unchanged name closes the dialog before any check, so no toast is shown and nothing
        // is done on disk.
        if (newName.equals(originalName)) {
            DownloadActivity.hideSoftInput(activity);
            dialog.dismiss();
            return;
        }
        // Rejects an empty name, a name made only of spaces, and a name whose last dot is its
        // first character, such as ".mp4"; ".a.mp4" passes, since its last dot is at index 2.
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.replace(" ", ""))
                || newName.lastIndexOf('.') == 0) {
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
            return;
        }
        File newFile = new File(parentDir + newName);
        if (newFile.exists()) {
            ToastManager.getInstance().showTextResWithDuration(R.string.download_file_name_exists, 3000);
            return;
        }
        File oldFile = new File(parentDir + originalName);
        // The path, the download_db row, the screen's query handler and the reloaded task list
        // change only when renameTo reports success.
        if (oldFile.renameTo(newFile)) {
            info.mFilePath = newFile.getPath();
            ContentValues values = new ContentValues();
            values.put("file", info.mFilePath);
            DownloadDao.getInstance().updateAsync(info.mId, values, null);
            activity.queryHandler.updatePath(oldFile.getPath(), newFile.getPath());
            DownloadManager2.getInstance().loadTasks();
        }
        // Reached after the rename attempt whether or not it succeeded.
        DownloadActivity.hideSoftInput(activity);
        dialog.dismiss();
    }
}
