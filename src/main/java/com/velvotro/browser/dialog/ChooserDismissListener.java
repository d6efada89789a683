package com.velvotro.browser.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.velvotro.browser.utils.FileUtils;

/**
 * Temporary files are removed only when the dialog was canceled, not when it closed after a
 * choice; a cancel also answers the page with no file.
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
            // The page still gets an answer: no file.
            chooser.handleResult(Activity.RESULT_CANCELED, null);
        }

    }

}
