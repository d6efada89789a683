/*
 * Hides the volume popup. VideoVoiceView reposts it on each change, so it fires 600 ms after the
 * last change.
 */
package com.velvotro.browser.video;

import android.view.View;

final class HideVoiceTask implements Runnable {

    final VideoVoiceView view;

    HideVoiceTask(VideoVoiceView v) {
        this.view = v;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
