/*
 * Receives a single int value through one callback method.
 */
package com.velvotro.browser.callback;

public interface IntListener {
	void onValue(int value);
}
