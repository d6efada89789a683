/*
 * Takes no arguments and is called when the underlying data changes.
 */
package com.velvotro.browser.history;

/**
 * 数据变化Listener
 */
public interface OnDataChangedListener {
    public abstract void onDataChanged();
}
