/*
 * Handles item clicks on an about-screen list. Positions 1 to 4 each store a fixed Mcc string in
 * the AppConfig singleton, and position 0 or any other position does nothing.
 */
package com.velvotro.browser.setting;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.manager.AppConfig;

final class SettingAboutItemClickListener implements AdapterView.OnItemClickListener {
	SettingAboutItemClickListener(SettingAboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	final SettingAboutActivity aboutActivity;

	@Override
	public final void onItemClick(AdapterView<?> view, View view1, int i, long l) {
		// Only the position picks the value; the adapter view, row view and id are unused.
		switch (i) {
		case 0:
			return;

		case 1:
			AppConfig.getInstance();
			AppConfig.getInstance().setMcc("404");
			return;

		case 2:
			AppConfig.getInstance();
			AppConfig.getInstance().setMcc("724");
			return;

		case 3:
			AppConfig.getInstance();
			AppConfig.getInstance().setMcc("730");
			return;

		case 4:
			AppConfig.getInstance();
			AppConfig.getInstance().setMcc("460");
			return;
		}
	}
}
