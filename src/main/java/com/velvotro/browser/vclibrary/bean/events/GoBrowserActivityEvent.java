package com.velvotro.browser.vclibrary.bean.events;

/** Asks the browser screen to come to the front. */
public class GoBrowserActivityEvent {
    private int type;
    private int value;

    public GoBrowserActivityEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
