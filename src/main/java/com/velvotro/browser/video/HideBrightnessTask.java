/*
 * Hides the brightness popup. VideoBrightnessView cancels and reposts it on each update, so it
 * runs one second after the last update.
 */
package com.velvotro.browser.video;

import android.view.View;

final class HideBrightnessTask implements Runnable {

    final VideoBrightnessView view;

    HideBrightnessTask(VideoBrightnessView v) {
        this.view = v;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
