/*
 * Makes the frame's clear-history bar visible; the same effect as ShowBottomBarTask, but it holds
 * the frame directly.
 */
package com.velvotro.browser.view;

import android.view.View;

final class ShowSearchBarTask implements Runnable {

    final SearchFrame frame;

    ShowSearchBarTask(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.clearHistoryLayout.setVisibility(View.VISIBLE);
    }
}
