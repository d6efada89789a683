/*
 * Prepares the rename box: it makes the box focusable, selects the base name up to the last dot so
 * typing keeps the extension, and forces the soft keyboard open. For "photo.jpg" characters 0 to 5
 * are selected, which is "photo"; a name with no dot, or with only a leading dot, gets no
 * selection.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class RenameFieldFocusRunnable implements Runnable {

    final DecompresstionFolderActivity activity;
    final EditText nameInput;
    final String fileName;

    RenameFieldFocusRunnable(DecompresstionFolderActivity decompresstionFolderActivity, EditText editText, String str) {
        activity = decompresstionFolderActivity;
        nameInput = editText;
        fileName = str;
    }

    @Override
    public final void run() {
        nameInput.setFocusable(true);
        int ext = fileName.lastIndexOf('.');
        if (ext > 0) {
            nameInput.setSelection(0, ext);
        }
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameInput, InputMethodManager.SHOW_FORCED);
    }
}
