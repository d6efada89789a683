package com.velvotro.browser.callback;

/**
 * Text changes, submission and clearing.
 */
public interface TextListener {
	void onTextChanged(String text);
	void onTextSubmitted(String text);
	void onClear();
}
