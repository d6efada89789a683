/*
 * Makes the frame's clear-history bar visible, reaching the frame through the
 * SearchFrameLayoutListener it was created with.
 */
package com.velvotro.browser.view;

import android.view.View;

final class ShowBottomBarTask implements Runnable {

    final SearchFrameLayoutListener holder;

    ShowBottomBarTask(SearchFrameLayoutListener searchFrameLayoutListener) {
        this.holder = searchFrameLayoutListener;
    }

    @Override
    public final void run() {
        holder.frame.clearHistoryLayout.setVisibility(View.VISIBLE);
    }
}
