package com.velvotro.browser.callback;

/**
 * Normal, pressed and released state callbacks.
 */
public interface ThreeStateListener {
	void onNormal();
	void onPressed();
	void onReleased();
}
