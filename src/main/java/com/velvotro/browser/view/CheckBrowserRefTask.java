/*
 * Tells the frame's hide listener, if one is registered, that the search view has been hidden;
 * with no listener it does nothing.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.callback.SearchHideListener;

final class CheckBrowserRefTask implements Runnable {

    final SearchFrame frame;

    CheckBrowserRefTask(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        if (frame.hideListener != null) {
            SearchHideListener hideListener = frame.hideListener;
            hideListener.onSearchHidden();
        }
    }
}
