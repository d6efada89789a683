/*
 * Confirm handler for a reset dialog: it closes the dialog, resets AppConfig to defaults and
 * refreshes the settings screen.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.AppConfig;

final class DialogBorderClickListener implements View.OnClickListener {

    final CommonDialog dialog;
    final SettingActivity activity;

    DialogBorderClickListener(SettingActivity activity, CommonDialog commondialog) {
        this.activity = activity;
        dialog = commondialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        // The sliding-type label is set to the border option directly, before the reset and
        // refresh run.
        activity.slidingTypeText.setText(R.string.setting_sliding_type_border);
        AppConfig.getInstance().resetToDefaults();
        activity.refreshAll();
        SettingActivity.onSettingsReset();
    }
}
