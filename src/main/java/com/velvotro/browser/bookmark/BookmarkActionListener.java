/*
 * Callback for a bookmark action, with a plain variant and one that carries a URL.
 */
package com.velvotro.browser.bookmark;

public interface BookmarkActionListener {
    public void onAction();
    public void onActionWithUrl(String url);
}
