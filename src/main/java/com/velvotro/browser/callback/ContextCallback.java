package com.velvotro.browser.callback;

import android.content.Context;

/**
 * The page being added to favourites (its URL and title) and the ways to add it: bookmark,
 * home-screen shortcut and home-page logo, plus editing a logo's address and icon.
 */
public interface ContextCallback {
	void addBookmark();
	void addShortcut(Context context);
	String getUrl();
	String getTitle();
	void addSiteLogo();
	void editSiteLogo(String url, String title);
	void updateSiteIcon(Context context, String url, String title);
}
