package com.velvotro.browser.vclibrary.bean.events;

/** Posted when the history (1) or the home sites (2) changed in the database. */
public class SyncDatabaseEvent {
    public int type;

    public SyncDatabaseEvent(int type) {
        this.type = type;
    }
}
