package com.velvotro.browser.dialog;

import android.content.DialogInterface;

import com.velvotro.browser.utils.FileUtils;

/**
 * Temporary files are removed only when the dialog was canceled, not when it closed after a
 * choice.
 */
final class ChooserDismissListener implements DialogInterface.OnDismissListener {
    final FileChooser chooser;
    final ListDialog dialog;

    ChooserDismissListener(FileChooser chooser, ListDialog dialog) {
        this.chooser = chooser;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.isCanceled()) {
            FileUtils.deleteTempFiles();
            FileUtils.clearTempCache();
        }

    }

}
