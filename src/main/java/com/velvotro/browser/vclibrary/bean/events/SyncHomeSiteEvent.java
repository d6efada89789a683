package com.velvotro.browser.vclibrary.bean.events;

/** Posted when the home sites were replaced by a sync. */
public class SyncHomeSiteEvent {

    public SyncHomeSiteEvent() {
    }
}
