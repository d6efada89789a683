package com.velvotro.browser.callback;

/**
 * The main menu's actions that the browser carries out.
 */
public interface MenuActionListener {
	void openBookmarks();
	void openSettings();
	void openDownloads();
	void clearBrowsingData();
	void dismissMenu();
	void toggleImageMode();
	void toggleDesktopMode();
	void toggleNightMode();
	void openNews();
	void openAdBlockSettings();
}
