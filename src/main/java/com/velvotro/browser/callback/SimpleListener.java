/*
 * A single no-argument event notification with no result.
 */
package com.velvotro.browser.callback;

public interface SimpleListener {
	void onEvent();
}
