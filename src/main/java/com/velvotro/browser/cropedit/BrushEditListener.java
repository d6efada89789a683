/*
 * Relays brush edits to the activity's chooseColorButton: onScaleChanged passes a size to setSize
 * and onSizeChanged passes a color to setColor, and each then calls postInvalidate so the button
 * redraws.
 */
package com.velvotro.browser.cropedit;

final class BrushEditListener implements SizeChangeListener {
    final CropEditActivity activity;

    BrushEditListener(CropEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScaleChanged(float size) {
        activity.chooseColorButton.setSize(size);
        activity.chooseColorButton.postInvalidate();
    }

    @Override
    public final void onSizeChanged(int color) {
        activity.chooseColorButton.setColor(color);
        activity.chooseColorButton.postInvalidate();
    }
}
