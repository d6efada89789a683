/*
 * Saves the save-account switch: every change of its checked state is written to the AppConfig
 * save-account setting.
 */
package com.velvotro.browser.setting;

import android.widget.CompoundButton;

import com.velvotro.browser.manager.AppConfig;

final class AutoSaveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SavedAccountActivity activity;

    AutoSaveCheckListener(SavedAccountActivity sa)
    {
        this.activity = sa;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Both values are stored, so unchecking the switch turns account saving off.
        AppConfig.getInstance().setSaveAccount(isChecked);
    }
}
