/*
 * Per-id progress and load-change notifications, each with an ignore-state flag.
 */
package com.velvotro.browser.callback;

public interface IndexedToggleListener {
	void onProgressChanged(int id, boolean isInIgnoreState);
	void onLoadChanged(int id, boolean isInIgnoreState);
}
