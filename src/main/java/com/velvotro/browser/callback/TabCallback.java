/*
 * Tab page-load reporting: a progress reset, start and finish per tab id with a hidden flag, and
 * progress updates.
 */
package com.velvotro.browser.callback;

public interface TabCallback {
	void resetProgress();
	void onLoadStarted(int tabId, boolean isHidden);
	void onProgress(int progress, boolean isInIgnoreState, int id);
	void onLoadFinished(int tabId, boolean isHidden);
}
