package com.velvotro.browser.bookmark;

/**
 * One bookmark of the store: its id in the saved file, name, address, type ("url") and whether
 * its row is checked in edit mode.
 */
public class BookmarkItem2 {

    public int id;

    public String name;

    public String url;

    public String type;

    public boolean checked;

    public BookmarkItem2() {
    }
}
