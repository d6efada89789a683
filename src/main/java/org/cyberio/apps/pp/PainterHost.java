package org.cyberio.apps.pp;

import android.graphics.Bitmap;

/**
 * The host of a PainterCanvas (the editor screen).
 */
public interface PainterHost {
    /** Undo is possible or not. */
    void setUndoEnabled(boolean enabled);

    /** The image was changed. */
    void onImageChanged();

    /** The original image. */
    Bitmap getOriginalBitmap();

    /** The image now on the canvas. */
    Bitmap getCurrentBitmap();
}
