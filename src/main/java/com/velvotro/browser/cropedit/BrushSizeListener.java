/*
 * Turns SeekBar progress into a brush width for the mosaic view. The same width goes to the canvas
 * preset size and to the brush preview, and then the preview is redrawn. Progress at or below 3 is
 * forced back to 3 with a fixed width of 6.0.
 */
package com.velvotro.browser.cropedit;

import android.widget.SeekBar;

/**
 * Brush size SeekBar listener. Adjusts brush size when progress changes.
 */
final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    final MosaicsView view;

    BrushSizeListener(MosaicsView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress of 3 or less is treated as the floor; only larger values are scaled, and only
        // when the user is dragging.
        if (progress > 3) {
            if (fromUser) {
                // Scale SeekBar progress to brush width
                float width = ((float) seekBar.getProgress()) * 0.9f
                        / 3.0f * view.density;
                // Example: progress 10 at density 1.5 gives 10*0.9/3*1.5 = 4.5, which is raised to
                // the 6.0 minimum; progress 20 gives 9.0.
                if (width < 6.0f) {
                    width = 6.0f;
                }
                view.canvas.setPresetSize(width);
                view.brushPoint.setSize(width);
                view.brushPoint.postInvalidate();
            }
        } else {
            // Snaps the bar back to the floor and applies the minimum width to both the preview
            // and the canvas.
            seekBar.setProgress(3);
            view.brushPoint.setSize(6.0f);
            view.brushPoint.postInvalidate();
            view.canvas.setPresetSize(6.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, applies the same scaling and floor using the bar's final progress, whether
        // or not the last change came from the user.
        if (seekBar.getProgress() > 3) {
            float width = ((float) seekBar.getProgress()) * 0.9f
                    / 3.0f * view.density;
            if (width < 6.0f) {
                width = 6.0f;
            }
            view.canvas.setPresetSize(width);
            view.brushPoint.setSize(width);
            view.brushPoint.postInvalidate();
        } else {
            seekBar.setProgress(3);
            view.brushPoint.setSize(6.0f);
            view.brushPoint.postInvalidate();
            view.canvas.setPresetSize(6.0f);
        }
    }
}
