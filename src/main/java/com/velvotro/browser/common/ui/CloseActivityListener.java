/*
 * Click listener that finishes the CommonDialogActivity it was built with, so any view it is
 * attached to closes that activity.
 */
package com.velvotro.browser.common.ui;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
    
    final CommonDialogActivity activity;
    
    CloseActivityListener(CommonDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
