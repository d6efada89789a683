/*
 * Hides the seek popup. VideoRateView reposts it on every update, so it fires one second after the
 * last update.
 */
package com.velvotro.browser.video;

import android.view.View;

final class HideRateTask implements Runnable {

    final VideoRateView view;

    HideRateTask(VideoRateView v) {
        this.view = v;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
