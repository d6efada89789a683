/*
 * Injects a synthetic Back key press, down then up, through Instrumentation on its own thread,
 * because sendKeyDownUpSync waits until the event has been handled.
 */
package com.velvotro.browser.video;

import android.app.Instrumentation;
import android.view.KeyEvent;

final class BackKeyThread extends Thread {

    final H5FullscreenVideoView videoView;

    BackKeyThread(H5FullscreenVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void run() {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            // Any failure in sending the key is printed and then swallowed.
            e.printStackTrace();
        }
    }
}
