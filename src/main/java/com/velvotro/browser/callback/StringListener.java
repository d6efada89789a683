/*
 * Receives a single string value through one callback.
 */
package com.velvotro.browser.callback;

public interface StringListener {
	void onValue(String value);
}
