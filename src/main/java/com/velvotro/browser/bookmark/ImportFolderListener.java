/*
 * Handles clicks in the import folder browser. A click flagged as a file loads its path into the
 * browser; any other click shows a dialog naming the path, where cancel only dismisses and OK
 * passes the path on to the import click handler.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.folder.FileClickListener;

final class ImportFolderListener implements FileClickListener {
    final BookmarkImportActivity activity;

    ImportFolderListener(BookmarkImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileClick(String path, boolean isFile) {
        if (isFile) {
            activity.loadFolder(path);
            return;
        }
        final CommonDialog dialog = new CommonDialog(activity,
                activity.getString(R.string.import_bookmarks),
                activity.getString(R.string.import_bookmarks_tips, path));
        // The dialog is given to both button handlers; the cancel handler uses it to dismiss.
        dialog.setCancelButton(activity.getString(R.string.cancel), new DismissDialogClickListener(this, dialog));
        dialog.setOkButton(activity.getString(R.string.ok), new ImportSourceClickListener(this, dialog, path));
        dialog.show();
    }
}
