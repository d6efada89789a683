/*
 * Delivers either a typed result on success or a bare failure.
 */
package com.velvotro.browser.callback;

public interface ResultCallback<T> {
	void onSuccess(T result);
	void onFailure();
}
