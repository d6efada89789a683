package com.velvotro.browser.vclibrary.bean.events;

/** Posted when a recommended site was added, so lists hide it. */
public class SyncSiteItemHideEvent {
    private int position;

    public SyncSiteItemHideEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
