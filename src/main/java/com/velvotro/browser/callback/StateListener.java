/*
 * Notified once on entering and once on leaving a state.
 */
package com.velvotro.browser.callback;

public interface StateListener {
	void onEnter();
	void onExit();
}
