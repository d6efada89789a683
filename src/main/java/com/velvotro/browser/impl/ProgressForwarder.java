/*
 * Adapts IndexedToggleListener events to a TabCallback: a progress change becomes onLoadStarted
 * and a load change becomes onLoadFinished, with the tab id and ignore-state flag passed through
 * unchanged.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.callback.IndexedToggleListener;
import com.velvotro.browser.callback.TabCallback;

public final class ProgressForwarder implements IndexedToggleListener {
    private TabCallback delegate;

    public ProgressForwarder(TabCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onProgressChanged(int id, boolean isInIgnoreState) {
        delegate.onLoadStarted(id, isInIgnoreState);
    }

    @Override
    public void onLoadChanged(int id, boolean isInIgnoreState) {
        delegate.onLoadFinished(id, isInIgnoreState);
    }
}
