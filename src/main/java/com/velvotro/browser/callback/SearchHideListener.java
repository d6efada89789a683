package com.velvotro.browser.callback;

/**
 * Told when the search overlay has closed.
 */
public interface SearchHideListener {
	void onSearchHidden();
}
