/*
 * Sets the search frame view's layout height to AppEnv.pendingCountF when run; it is the
 * counterpart of the task that collapses the same view to zero.
 */
package com.velvotro.browser.view;

import android.view.ViewGroup;

import com.velvotro.browser.env.AppEnv;

final class ExpandViewRunnable implements Runnable {
    final SearchFrameCustomView view;

    ExpandViewRunnable(SearchFrameCustomView customView) {
        this.view = customView;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        lp.height = AppEnv.pendingCountF;
        this.view.setLayoutParams(lp);
    }
}
