/*
 * Confirm button of the zip password dialog. It reads the typed password at click time and passes
 * it, with the zip file and its path, to the activity's encrypted-zip extraction.
 */
package com.velvotro.browser.download;

import android.content.DialogInterface;
import android.widget.EditText;

import net.lingala.zip4j.core.ZipFile;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final OpenFileActivity activity;
	final EditText passwordEdit;
	final ZipFile zipFile;
	final String filePath;

	PasswordConfirmListener(OpenFileActivity activity, EditText passwordEdit, ZipFile zipFile, String filePath) {
		this.activity = activity;
		this.passwordEdit = passwordEdit;
		this.zipFile = zipFile;
		this.filePath = filePath;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Empty input is passed on as an empty string.
		String password = passwordEdit.getText().toString();
		activity.extractEncryptedZip(zipFile, filePath, password);
	}
}
