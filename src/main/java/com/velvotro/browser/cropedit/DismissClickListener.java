/*
 * Click listener that closes the given CommonDialog; the activity reference is stored but never
 * read by onClick.
 */
package com.velvotro.browser.cropedit;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * Generic dialog dismiss click listener.
 */
final class DismissClickListener implements View.OnClickListener {
    final CropEditActivity activity;
    final CommonDialog dialog;

    DismissClickListener(CropEditActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
