package com.velvotro.browser.callback;

/**
 * Success and failure hooks; T is not used by either method.
 */
public interface GenericActions<T> {
	void onSuccess();
	void onFailure();
}
