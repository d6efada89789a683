package com.velvotro.browser.cropedit;

import org.cyberio.apps.pp.PainterCanvas;

/**
 * Passes path and callback to paintCanvas.O000000o.
 */
final class SaveImageTask implements Runnable {
    final CropEditActivity activity;
    final String path;
    final PainterCanvas.O000000o_2 callback;

    SaveImageTask(CropEditActivity cropEditActivity, String str, PainterCanvas.O000000o_2 callback) {
        this.activity = cropEditActivity;
        this.path = str;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception thrown by the save is caught and dropped here.
        try {
            this.activity.paintCanvas.O000000o(this.path, this.callback);
        } catch (Exception ignored) {
        }
    }
}
