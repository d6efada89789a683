package com.velvotro.browser.callback;

/**
 * Pair of start and stop notifications.
 */
public interface StartStopListener {
	void onStart();
	void onStop();
}
