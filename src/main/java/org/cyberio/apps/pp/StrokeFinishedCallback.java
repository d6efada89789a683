package org.cyberio.apps.pp;

/**
 * The app's own callback: a mosaic stroke has been committed.
 */
public interface StrokeFinishedCallback {
    void onStrokeFinished();
}
