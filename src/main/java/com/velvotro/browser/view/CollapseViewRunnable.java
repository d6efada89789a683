/*
 * Collapses the search frame view to zero height when run, so the change can be posted rather than
 * made inline.
 */
package com.velvotro.browser.view;

import android.view.ViewGroup;

final class CollapseViewRunnable implements Runnable {
    final SearchFrameCustomView view;

    CollapseViewRunnable(SearchFrameCustomView customView) {
        this.view = customView;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        lp.height = 0;
        this.view.setLayoutParams(lp);
    }
}
