package org.cyberio.apps.pp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives the mosaic thread's frames: from finger down (259) it draws frame after frame, and on
 * finger up (260) it draws a last frame and stops.
 */
final class DrawHandler extends Handler {

    static final int MSG_DOWN = 259;
    static final int MSG_UP = 260;
    private static final int MSG_FRAME = 261;

    private final MosaicsThread thread;

    DrawHandler(Looper looper, MosaicsThread thread) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DOWN:
                removeMessages(MSG_FRAME);
                sendEmptyMessage(MSG_FRAME);
                break;
            case MSG_FRAME:
                thread.draw();
                sendEmptyMessageDelayed(MSG_FRAME, 16L);
                break;
            case MSG_UP:
                removeMessages(MSG_FRAME);
                thread.draw();
                break;
            default:
                break;
        }
    }
}
