/*
 * Reports a changed setting by key, overloaded for int, string and boolean values.
 */
package com.velvotro.browser.callback;

public interface SettingChangeListener {
	void onSettingChanged(String key, int value);
	void onSettingChanged(String key, String value);
	void onSettingChanged(String key, boolean value);
}
