package org.cyberio.apps.pp;

import android.graphics.Bitmap;

/**
 * The host of a PainterCanvas (the editor screen).
 */
public interface O00000o0_2 {
    /** Undo is possible or not. */
    void a_(boolean enabled);

    /** The image was changed. */
    void O00000Oo();

    /** The original image. */
    Bitmap O00000o();

    /** The image now on the canvas. */
    Bitmap O00000oO();
}
