/*
 * Holds a save request so it can be posted and run later; activity.paintCanvas is read when the
 * task runs, not when it is built.
 */
package com.velvotro.browser.cropedit;

import org.cyberio.apps.pp.PainterCanvas;

/**
 * Passes path and callback to paintCanvas.savePicture.
 */
final class SaveImageTask implements Runnable {
    final CropEditActivity activity;
    final String path;
    final PainterCanvas.SavedCallback callback;

    SaveImageTask(CropEditActivity cropEditActivity, String str, PainterCanvas.SavedCallback callback) {
        this.activity = cropEditActivity;
        this.path = str;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any Exception from savePicture is caught and dropped, so this task never reports a
        // failure.
        try {
            this.activity.paintCanvas.savePicture(this.path, this.callback);
        } catch (Exception ignored) {
        }
    }
}
