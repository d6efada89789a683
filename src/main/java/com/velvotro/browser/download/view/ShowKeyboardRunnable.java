/*
 * Runs as a task to prepare the rename field. It makes the field focusable, preselects the part of
 * the name before its last dot, and asks the input method service to show the keyboard.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velvotro.browser.JuziApp;

final class ShowKeyboardRunnable implements Runnable {
    final AbstractFileListView listView;
    final EditText nameEdit;
    final String name;

    ShowKeyboardRunnable(AbstractFileListView fileListView, EditText editText, String fileName) {
        listView = fileListView;
        nameEdit = editText;
        name = fileName;
    }

    @Override
    public final void run() {
        nameEdit.setFocusable(true);
        final int index = name.lastIndexOf(".");
        // For "report.pdf" the dot is at 6, so "report" is selected; a name with no dot, or a
        // leading dot as in ".pdf", keeps the default selection.
        if (index > 0) {
            nameEdit.setSelection(0, index);
        }
        InputMethodManager imm = (InputMethodManager) JuziApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameEdit, 0);
    }
}
