/*
 * Callback for a tab page being selected or closed, given that TabPage.
 */
package com.velvotro.browser.view;

public interface TabPageListener {

    void onTabSelected(TabPage page);

    void onTabClosed(TabPage page);
}
