package org.cyberio.apps.pp;

/**
 * The app's own callback: mosaic undo has become available. The editor screen implements it; the
 * mosaic canvas calls it after the first stroke.
 */
public interface MosaicUndoListener {
    void onMosaicUndoAvailable();
}
