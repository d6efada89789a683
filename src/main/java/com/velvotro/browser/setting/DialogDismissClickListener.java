/*
 * Closes the given CommonDialog on click and does nothing else; the activity reference is kept but
 * not read here.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogDismissClickListener implements View.OnClickListener {
	final CommonDialog dialog;
	final SettingActivity activity;

	DialogDismissClickListener(SettingActivity activity, CommonDialog commondialog) {
		this.activity = activity;
		dialog = commondialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
