/*
 * After the user confirms, closes the dialog and clears the preferred-activity defaults recorded
 * for this app's package. Then the activity refreshes its default-browser display.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class SetDefaultConfirmListener implements View.OnClickListener {
    final CommonDialog dialog;
    final SetDefaultBrowserActivity activity;

    SetDefaultConfirmListener(SetDefaultBrowserActivity sd,
                                 CommonDialog cd) {
        this.activity = sd;
        this.dialog = cd;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
        // Only defaults recorded for the named package are removed, so choices made for other apps
        // stay.
        this.activity.getPackageManager().clearPackagePreferredActivities(
                this.activity.getPackageName());
        this.activity.refreshDefaultState();
    }
}
