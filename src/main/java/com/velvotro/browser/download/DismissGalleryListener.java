/*
 * Confirm handler for a gallery dialog: it closes the dialog, then asks the gallery activity to
 * delete the image it currently shows.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissGalleryListener implements View.OnClickListener {
	final ImageGalleryActivity activity;
	final CommonDialog dialog;

	DismissGalleryListener(ImageGalleryActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is dismissed before the current image is deleted.
		dialog.dismiss();
		activity.deleteCurrentImage();
	}
}
