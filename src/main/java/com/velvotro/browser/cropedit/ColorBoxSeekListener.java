/*
 * Turns seek bar progress into a mosaic brush size for the owning ColorBoxView's canvas, its
 * brushPreview and its optional colorChangeListener. Progress of 3 or below snaps the bar back to
 * 3 and sends 6 to all of them. The same mapping runs while dragging and again when the drag ends.
 */
package com.velvotro.browser.cropedit;

import android.widget.SeekBar;

final class ColorBoxSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ColorBoxView view;

    ColorBoxSeekListener(ColorBoxView colorBoxView) {
        this.view = colorBoxView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int pro, boolean fromUser) {
        // Values of 3 or less go to the else branch even when set by code, so the floor is kept
        // however the progress arrives.
        if (pro > 3) {
            if (fromUser) {
                // Example: progress 30 at density 2 gives 30 * 0.9 / 3 = 9, then 18 pixels, which
                // is at least 6 and is kept; progress 5 at density 1 gives 1.5 and falls to 6.
                float selectedSize = (seekBar.getProgress() * 0.9f) / 3.0f;
                float finalSize;
                selectedSize = selectedSize * this.view.density;
                finalSize = 6f;
                if (selectedSize >= 6f) {
                    finalSize = selectedSize;
                }
                this.view.canvas.setPresetSize(finalSize);
                this.view.brushPreview.setSize(finalSize);
                this.view.brushPreview.postInvalidate();
                if (this.view.colorChangeListener != null) {
                    // The listener gets a smaller factor, 0.72 instead of 0.9, and no floor of 6:
                    // progress 30 at density 2 reports 14.4.
                    this.view.colorChangeListener.onScaleChanged((seekBar.getProgress() * 0.72f) / 3.0f * this.view.density);
                }
            }
        } else {
            seekBar.setProgress(3);
            this.view.brushPreview.setSize(6f);
            this.view.brushPreview.postInvalidate();
            this.view.canvas.setPresetSize(6f);
            if (this.view.colorChangeListener != null) {
                this.view.colorChangeListener.onScaleChanged(6f);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() > 3) {
            float selectedSize = (seekBar.getProgress() * 0.9f) / 3.0f;
            float finalSize;
            selectedSize = selectedSize * this.view.density;
            finalSize = 6f;
            if (selectedSize >= 6f) {
                finalSize = selectedSize;
            }
            this.view.canvas.setPresetSize(finalSize);
            this.view.brushPreview.setSize(finalSize);
            this.view.brushPreview.postInvalidate();
            if (this.view.colorChangeListener != null) {
                this.view.colorChangeListener.onScaleChanged((seekBar.getProgress() * 0.72f) / 3.0f * this.view.density);
            }
        } else {
            seekBar.setProgress(3);
            this.view.brushPreview.setSize(6f);
            this.view.brushPreview.postInvalidate();
            this.view.canvas.setPresetSize(6f);
            if (this.view.colorChangeListener != null) {
                this.view.colorChangeListener.onScaleChanged(6f);
            }
        }
    }
}
