package com.velvotro.browser.vclibrary.bean.events;

/** Posted when the location permission was granted. */
public class LocationPerEvent {
    private boolean granted;

    public LocationPerEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
