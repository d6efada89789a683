package com.velvotro.browser.vclibrary.bean.events;

/** Outcome of a bookmark sync: 0 failed, 1 success, 2/5 recorded, 3 resync. */
public class SyncBookmarkEvent {
    public int type;

    public SyncBookmarkEvent(int type) {
        this.type = type;
    }
}
