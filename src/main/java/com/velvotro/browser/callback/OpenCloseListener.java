/*
 * Paired notifications for something opening and later closing.
 */
package com.velvotro.browser.callback;

public interface OpenCloseListener {
	void onOpen();
	void onClose();
}
