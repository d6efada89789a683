/*
 * Confirms an import from one named source: on click it dismisses the dialog, then calls
 * BookmarkImportActivity.importBookmarks with the host listener's activity and the stored name.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class ImportSourceClickListener implements View.OnClickListener {
    final ImportFolderListener host;
    final CommonDialog dialog;
    final String name;

    ImportSourceClickListener(ImportFolderListener host, CommonDialog dialog, String name) {
        this.host = host;
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        BookmarkImportActivity.importBookmarks(host.activity, name);
    }
}
