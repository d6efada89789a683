/*
 * Confirm handler of the rename dialog. It validates the typed name, renames the file inside
 * dirPath on disk, then records the new path and updates the query handler's stored path. Invalid
 * names leave the dialog open with a toast, while an unchanged name just closes it. The soft
 * keyboard is hidden on every path.
 */
package com.velvotro.browser.download.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class RenameClickListener implements View.OnClickListener {
    final AbstractFileListView listView;
    final EditText nameEdit;
    final String oldName;
    final CommonDialog dialog;
    final String dirPath;

    RenameClickListener(AbstractFileListView fileListView, EditText editText, String oldFileName, CommonDialog commonDialog, String dir) {
        listView = fileListView;
        nameEdit = editText;
        oldName = oldFileName;
        dialog = commonDialog;
        dirPath = dir;
    }

    @Override
    public final void onClick(View view) {
        String newName = nameEdit.getText().toString();
        // The same name means nothing to change, so the dialog simply closes.
        if (newName.equals(oldName)) {
            AbstractFileListView.hideSoftKeyboard(listView);
            dialog.dismiss();
        } else if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.replace(" ", ""))) {
            AbstractFileListView.hideSoftKeyboard(listView);
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3 * 1000);
        } else if (newName.lastIndexOf(".") == 0) {
            AbstractFileListView.hideSoftKeyboard(listView);
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3 * 1000);
        } else {
            // dirPath is concatenated here but joined through File below, so it is expected to end
            // with a separator for both to point at the same place.
            if (new File(dirPath + newName).exists() && !TextUtils.equals(newName, oldName)) {
                AbstractFileListView.hideSoftKeyboard(listView);
                ToastManager.getInstance().showTextResWithDuration(R.string.download_file_name_exists, 3 * 1000);
            } else {
                File dir = new File(dirPath);
                File oldFile = new File(dir, oldName);
                File newFile = new File(dir, newName);
                // If renameTo fails, the dialog stays open with no message.
                if (!oldFile.renameTo(newFile)) {
                    AbstractFileListView.hideSoftKeyboard(listView);
                    return;
                }
                ((AbstractFileListView) listView).mPendingPath = FileUtils.getPathByName(newName);
                listView.mQueryHandler.updatePath(oldFile.getPath(), newFile.getPath());
                AbstractFileListView.hideSoftKeyboard(listView);
                dialog.dismiss();
            }
        }
    }
}
