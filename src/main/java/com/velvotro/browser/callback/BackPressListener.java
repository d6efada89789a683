package com.velvotro.browser.callback;

/**
 * The inline video player's pause, close and back-press callbacks.
 */
public interface BackPressListener {
	void pauseAndSave();
	void closePlayer();
	void onBackPressed();
}
