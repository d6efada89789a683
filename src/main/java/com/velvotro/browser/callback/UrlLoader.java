package com.velvotro.browser.callback;

/**
 * Something that shows a page: its URL, and loading another URL (or a javascript: URL) into it.
 */
public interface UrlLoader {
	String getUrl();
	void loadUrl(String url);
}
