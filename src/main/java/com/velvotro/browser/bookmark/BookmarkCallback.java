/*
 * Completion hook; the refresh task calls onDone after reloading the list.
 */
package com.velvotro.browser.bookmark;

public interface BookmarkCallback {

    public void onDone();

}
