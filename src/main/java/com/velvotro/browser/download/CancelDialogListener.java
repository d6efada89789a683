/*
 * Click handler for a gallery dialog's cancel button. It only dismisses the dialog, so the image
 * and gallery state stay as they were.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class CancelDialogListener implements View.OnClickListener {
	final ImageGalleryActivity activity;
	final CommonDialog dialog;

	CancelDialogListener(ImageGalleryActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
