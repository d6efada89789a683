package com.velvotro.browser.vclibrary.bean.events;

/** A toolbar menu item (code 1..17) handed to the browser screen. */
public class BottomMenuNotifyBrowserEvent {
    private int code;

    public BottomMenuNotifyBrowserEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
