package org.cyberio.apps.pp;

final class SavedCallbackRunnable implements Runnable {

    final PainterCanvas.O000000o_2 callback;

    SavedCallbackRunnable(PainterCanvas.O000000o_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.O000000o();
    }
}
