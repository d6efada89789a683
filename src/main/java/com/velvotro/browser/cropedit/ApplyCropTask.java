/*
 * Runnable that defers a canvas resize: it keeps the activity and both crop values, then passes
 * them to updateCanvasSize when run.
 */
package com.velvotro.browser.cropedit;

/**
 * Apply canvas crop size (runnable).
 */
final class ApplyCropTask implements Runnable {
    final CropEditActivity activity;
    final int cropX;
    final int cropY;

    ApplyCropTask(CropEditActivity activity, int cropX, int cropY) {
        this.activity = activity;
        this.cropX = cropX;
        this.cropY = cropY;
    }

    @Override
    public void run() {
        activity.updateCanvasSize(cropX, cropY);
    }
}
