/*
 * Handles the OK button of the delete confirmation dialog. It closes the dialog, then deletes each
 * file through SavedPageHelper.deleteSavedPage. Finally it asks the activity to reload, which
 * rebuilds the list and leaves edit mode.
 */
package com.velvotro.browser.download.savedpage;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class ConfirmDeleteListener implements View.OnClickListener {
    /**
     * Holds the File of each row that was checked when delete was pressed, so later check changes
     * do not alter what gets deleted.
     */
    final List files;
    final SavedPageActivity activity;
    final CommonDialog dialog;

    ConfirmDeleteListener(SavedPageActivity savedPageActivity, CommonDialog commonDialog, List<File> files) {
        this.activity = savedPageActivity;
        this.dialog = commonDialog;
        this.files = files;
    }

    @Override
    public final void onClick(View p1) {
        this.dialog.dismiss();
        Iterator iterator = this.files.iterator();
        while (iterator.hasNext()) {
            SavedPageHelper.deleteSavedPage((File) iterator.next());
        }
        this.activity.loadPages();
    }
}
