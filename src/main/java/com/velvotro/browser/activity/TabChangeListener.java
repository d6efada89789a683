package com.velvotro.browser.activity;

import com.velvotro.browser.callback.StringListener;

/** A tab was opened, switched to, closed or sent somewhere: the toolbars follow. */
final class TabChangeListener implements StringListener {
    final BrowserActivity activity;

    TabChangeListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onValue(String value) {
        activity.notifyPageChanged(value);
    }
}
