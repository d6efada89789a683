package com.velvotro.browser.callback;

/**
 * Told when a panel (the main menu) has been shown or hidden.
 */
public interface ShowHideListener {
	void onShown();
	void onHidden();
}
