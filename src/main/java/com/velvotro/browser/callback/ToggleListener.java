/*
 * Reports an on/off switch change as a single boolean.
 */
package com.velvotro.browser.callback;

public interface ToggleListener {
	void onToggle(boolean isOn);
}
