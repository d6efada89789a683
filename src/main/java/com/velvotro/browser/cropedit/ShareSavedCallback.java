/*
 * Runs when the canvas reports a finished save and updates the share view's save area. The saved
 * path goes into the description, which is made visible, and the title switches to the saved text
 * with a check icon on its left.
 */
package com.velvotro.browser.cropedit;

import android.view.View;

import com.velvotro.browser.R;

import org.cyberio.apps.pp.PainterCanvas;

/**
 * Share save callback for shared image path.
 */
final class ShareSavedCallback implements PainterCanvas.SavedCallback {

    final CropShareView view;
    final String savedPath;

    ShareSavedCallback(CropShareView view, String savedPath) {
        this.view = view;
        this.savedPath = savedPath;
    }

    @Override
    public void onSaved() {
        view.saveDescription.setText(savedPath);
        view.saveDescription.setVisibility(View.VISIBLE);
        view.saveTitle.setText(R.string.saved);
        // Drawable ids are given in left, top, right, bottom order; a zero leaves that side
        // without a drawable.
        view.saveTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_crop_ok, 0, 0, 0);
    }
}
