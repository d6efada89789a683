package com.velvotro.browser.callback;

/**
 * Pair of show and hide notifications.
 */
public interface ShowHideListener {
	void onShow();
	void onHide();
}
