package com.velvotro.browser.callback;

/**
 * Prepare and release hooks; T is not used by either method.
 */
public interface GenericActions<T> {
	void onPrepare();
	void onRelease();
}
