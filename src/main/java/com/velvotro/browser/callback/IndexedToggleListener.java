package com.velvotro.browser.callback;

/**
 * Toggle by index, with a separate call when the toggle is done.
 */
public interface IndexedToggleListener {
	void onToggle(int index, boolean checked);
	void onToggleDone(int index, boolean checked);
}
