package com.velvotro.browser.vclibrary.bean.events;

/** Posted when a config value that is not announced through SettingChangeListener changed. */
public class SPConfigChangedEvent {
    private boolean value;
    private String key;

    public SPConfigChangedEvent(boolean value, String key) {
        this.value = value;
        this.key = key;
    }

    public boolean getValue() {
        return value;
    }

    public String getConfigDefineValue() {
        return key;
    }
}
