/*
 * Reports a URL together with the TabViewController it belongs to.
 */
package com.velvotro.browser.callback;

import com.velvotro.browser.tabview.TabViewController;

public interface TabUrlListener {
	void onTabUrl(TabViewController tab, String url);
}
