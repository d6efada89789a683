/*
 * Receives one string item together with its index.
 */
package com.velvotro.browser.callback;

public interface IndexedStringListener {
	void onItem(int index, String item);
}
