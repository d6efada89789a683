/*
 * Validates a new name typed for a file in an image folder and renames the file there. An
 * unchanged name just closes the dialog. A blank name, a name whose only dot is its first
 * character, or a name already taken shows a toast and keeps the dialog open. On success the query
 * handler gets the old and new paths and the dialog closes.
 */
package com.velvotro.browser.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class RenameFileListener implements View.OnClickListener {
    final ImageFolderDetailsActivity folderActivity;
    final EditText nameEdit;
    final String originalName;
    final CommonDialog dialog;
    final String folderPath;

    RenameFileListener(ImageFolderDetailsActivity folderActivity, EditText nameEdit, String originalName, CommonDialog dialog, String folderPath) {
        this.folderActivity = folderActivity;
        this.nameEdit = nameEdit;
        this.originalName = originalName;
        this.dialog = dialog;
        this.folderPath = folderPath;
    }

    @Override
    public final void onClick(View view) {
        String editText = nameEdit.getText().toString();
        if (editText.equals(originalName)) {
            ImageFolderDetailsActivity.hideSoftInput(folderActivity);
            dialog.dismiss();
        } else if (TextUtils.isEmpty(editText) || TextUtils.isEmpty(editText.replace(" ", ""))) {
            ImageFolderDetailsActivity.hideSoftInput(folderActivity);
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
        } else if (editText.lastIndexOf(".") == 0) {
            // A name that starts with the dot has no base name
            ImageFolderDetailsActivity.hideSoftInput(folderActivity);
            // For example, ".jpg" has its last dot at index 0 and is rejected, while ".a.jpg" has
            // it at 2 and passes.
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
        } else {
            // The path is built by plain concatenation, so folderPath must end with a separator to
            // point inside the folder; the rename below joins with File and needs none.
            File file = new File(new StringBuilder(String.valueOf(folderPath)).append(editText).toString());
            if (!file.exists() || editText.equals(originalName)) {
                File file2 = new File(folderPath);
                File file3 = new File(file2, originalName);
                File file4 = new File(file2, editText);
                if (!file3.renameTo(file4)) {
                    // The rename did not happen: keep the dialog open so the name can be edited
                    ImageFolderDetailsActivity.hideSoftInput(folderActivity);
                    return;
                }
                // The query handler is told the old and new paths only after a successful rename,
                // so its records follow the file on disk.
                folderActivity.queryHandler.updatePath(file3.getPath(), file4.getPath());
                ImageFolderDetailsActivity.hideSoftInput(folderActivity);
                dialog.dismiss();
            } else {
                ImageFolderDetailsActivity.hideSoftInput(folderActivity);
                ToastManager.getInstance().showTextResWithDuration(R.string.download_file_name_exists, 3000);
            }
        }
    }
}
