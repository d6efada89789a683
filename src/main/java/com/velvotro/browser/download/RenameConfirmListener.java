/*
 * Handles the OK button of a rename dialog. It checks the typed name in order. An unchanged name
 * just closes the dialog. Blank names, names whose only dot is the first character, and names
 * already taken in the folder show a toast and keep the dialog open. Otherwise the file is renamed
 * on disk, and only when renameTo succeeds is the path change passed to the activity's query
 * handler and the dialog closed. The keyboard is hidden on every path.
 */
package com.velvotro.browser.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.KeyboardUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class RenameConfirmListener implements View.OnClickListener {

    final DecompresstionFolderActivity activity;
    final EditText nameInput;
    final String originalName;
    final CommonDialog dialog;
    final String parentDir;

    RenameConfirmListener(DecompresstionFolderActivity decompresstionFolderActivity, EditText editText, String originalName, CommonDialog commonDialog, String parentDir) {
        activity = decompresstionFolderActivity;
        nameInput = editText;
        this.originalName = originalName;
        dialog = commonDialog;
        this.parentDir = parentDir;
    }

    @Override
    public final void onClick(final View v) {
        final String newName = nameInput.getText().toString();
        if (newName.equals(originalName)) {
            KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameInput);
            dialog.dismiss();
            return;
        }

        // A name made only of spaces, such as "   ", is empty once the spaces are removed, so it
        // is rejected the same way as "".
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.replace(" ", ""))) {
            KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameInput);
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
            return;
        }

        // Rejects a name whose last dot is its first character, such as ".txt", which leaves
        // nothing before the extension; ".a.txt" passes because its last dot is at index 2.
        if (newName.lastIndexOf('.') == 0) {
            KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameInput);
            ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
            return;
        }


        // parentDir is joined by plain concatenation, so it must end with a separator; for
        // example, "/sdcard/Download/" with "b.txt" checks "/sdcard/Download/b.txt".
        if (new File(parentDir + newName).exists() && !TextUtils.equals(newName, originalName)) {
            KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameInput);
            ToastManager.getInstance().showTextResWithDuration(R.string.download_file_name_exists, 3000);
            return;
        }

        File parent = new File(parentDir);
        File oldFile = new File(parent, originalName);
        File newFile = new File(parent, newName);

        // renameTo signals failure by returning false; the dialog then stays open and no message
        // is shown.
        if (!oldFile.renameTo(newFile)) {
            KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameInput);
            return;
        }
        // Passes both full paths to the activity's query handler, for example parent/a.txt as the
        // old path and parent/b.txt as the new one.
        activity.queryHandler.updatePath(oldFile.getPath(), newFile.getPath());
        KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameInput);
        dialog.dismiss();

    }
}
