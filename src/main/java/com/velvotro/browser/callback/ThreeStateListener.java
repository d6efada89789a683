/*
 * Scroll notifications: moving down, moving up, and reaching the top.
 */
package com.velvotro.browser.callback;

public interface ThreeStateListener {
	void onScrollDown();
	void onScrollUp();
	void onScrollTop();
}
