/*
 * Closes the activity's confirmation dialog and clears nothing; confirmDialog must already exist
 * when the button is clicked.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class ClearDataCancelListener implements View.OnClickListener {
    final ClearDataActivity activity;

    ClearDataCancelListener(ClearDataActivity ca)
    {
        this.activity = ca;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.confirmDialog.dismiss();
    }
}
