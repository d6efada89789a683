package com.velvotro.browser.callback;

/**
 * Show, hide and back-press callbacks.
 */
public interface BackPressListener {
	void onShow();
	void onHide();
	void onBackPressed();
}
