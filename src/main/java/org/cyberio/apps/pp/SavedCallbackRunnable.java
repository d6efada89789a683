/*
 * Wraps a PainterCanvas.SavedCallback in a Runnable whose run calls onSaved, so it can be posted.
 */
package org.cyberio.apps.pp;

final class SavedCallbackRunnable implements Runnable {

    final PainterCanvas.SavedCallback callback;

    SavedCallbackRunnable(PainterCanvas.SavedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onSaved();
    }
}
