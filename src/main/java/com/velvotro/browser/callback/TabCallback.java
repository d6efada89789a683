package com.velvotro.browser.callback;

/**
 * Callbacks for tab updates, selection and closing, by index.
 */
public interface TabCallback {
	void onUpdate();
	void onSelect(int index, boolean needRemove);
	void onSelect(int index, boolean needRemove, int type);
	void onClose(int index, boolean needMatch);
}
