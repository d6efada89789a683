/*
 * Dismisses the confirmation dialog first, then has the activity run its pending clear operation,
 * passing the activity itself to the static helper.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class ClearDataConfirmListener implements View.OnClickListener {
    final ClearDataActivity activity;

    ClearDataConfirmListener(ClearDataActivity ca)
    {
        this.activity = ca;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.confirmDialog.dismiss();
        ClearDataActivity.performPendingClear(this.activity);
    }
}
