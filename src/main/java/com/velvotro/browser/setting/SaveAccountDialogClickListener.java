/*
 * Confirm handler for the custom user-agent dialog: it closes the dialog, stores the typed text
 * through AppConfig and hands it to TabViewManager.
 */
package com.velvotro.browser.setting;

import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;

final class SaveAccountDialogClickListener implements View.OnClickListener {
	final EditText input;
	final CommonDialog dialog;
	final SettingActivity activity;

	SaveAccountDialogClickListener(SettingActivity activity, CommonDialog commondialog, EditText edittext) {
		this.activity = activity;
		dialog = commondialog;
		input = edittext;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		String customUA = input.getText().toString();
		// The typed text is saved as both the user and the custom value, even when empty, before
		// it is passed to applyUrlToAll.
		AppConfig.getInstance();
		AppConfig.setUserUa(customUA);
		AppConfig.getInstance();
		AppConfig.setCustomUa(customUA);
		TabViewManager.getInstance().applyUrlToAll(customUA);
	}
}
