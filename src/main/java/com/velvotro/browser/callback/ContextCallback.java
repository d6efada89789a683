package com.velvotro.browser.callback;

import android.content.Context;

/**
 * Callback with start, stop and save steps plus name and value accessors.
 */
public interface ContextCallback {
	void start();
	void start(Context context);
	void start(Context context, String str, String str2);
	void save(String str, String str2);
	void stop();
	String name();
	String value();
}
