package com.velvotro.browser.callback;

/**
 * The QR result panel's buttons: search the text, copy it, or return to scanning.
 */
public interface TextListener {
	void onSearch(String text);
	void onCopy(String text);
	void onReturn();
}
