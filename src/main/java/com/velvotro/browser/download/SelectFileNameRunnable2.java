/*
 * Focuses the file name field, selects the base name before the last dot, and shows the soft
 * keyboard for it.
 */
package com.velvotro.browser.download;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SelectFileNameRunnable2 implements Runnable {
	final Activity activity;
	final EditText nameEdit;
	final String fileName;

	SelectFileNameRunnable2(Activity activity, EditText nameEdit, String fileName) {
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		nameEdit.setFocusable(true);
		// Select the base name without the extension
		int dotIndex = fileName.lastIndexOf(".");
		// For "photo.jpg" the dot is at 5 and "photo" is selected. A name with no dot, or only a
		// leading dot, keeps the current selection.
		if(dotIndex > 0) {
			nameEdit.setSelection(0, dotIndex);
		}
		((InputMethodManager)nameEdit.getContext().getSystemService("input_method")).showSoftInput(nameEdit, 0);
	}
}
