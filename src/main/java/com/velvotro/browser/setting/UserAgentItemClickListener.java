/*
 * Handles a tap in the user-agent list: it updates the label and passes the matching user-agent
 * string to TabViewManager.applyUrlToAll.
 */
package com.velvotro.browser.setting;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;

final class UserAgentItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	UserAgentItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		switch (i) {
		case 0:
			this.activity.uaTypeText.setText(R.string.custom_ua_default);
			TabViewManager manager = TabViewManager.getInstance();
			AppConfig.getInstance();
			// Position 0 uses AppConfig's default user agent rather than a fixed string.
			manager.applyUrlToAll(AppConfig.getDefaultUa());
			break;
		case 1:
			this.activity.uaTypeText.setText(R.string.custom_ua_pc);
			// Position 1 is a desktop Windows Chrome user agent; position 2 below is an iPhone
			// Safari one.
			TabViewManager.getInstance()
					.applyUrlToAll("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.124 Safari/537.36");
			break;
		case 2:
			this.activity.uaTypeText.setText(R.string.custom_ua_ios);
			TabViewManager
					.getInstance()
					.applyUrlToAll(
							"Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.3 (KHTML, like Gecko) Version/8.0 Mobile/12A4345d Safari/600.1.4");
			break;
		case 3:
			this.activity.uaTypeText.setText(R.string.custom_ua_custom);
			// Custom only opens the dialog; no string is passed to applyUrlToAll here.
			activity.showCustomUADialog();
			break;
		default:
			break;
		}
		// The position is stored as the UA type on every tap, including custom before any text is
		// entered.
		AppConfig.getInstance().setUaType(i);
	}
}
