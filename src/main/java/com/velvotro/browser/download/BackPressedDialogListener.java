/*
 * Makes a dialog button act like the back key by passing the click to the open-file activity's
 * onBackPressed.
 */
package com.velvotro.browser.download;

import android.content.DialogInterface;

final class BackPressedDialogListener implements DialogInterface.OnClickListener {
	final OpenFileActivity activity;

	BackPressedDialogListener(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.onBackPressed();
	}
}
