/*
 * Each click switches the saved-account screen between edit and normal mode by calling the
 * activity's toggleEditMode.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class SavedAccountRefreshListener implements View.OnClickListener {
    final SavedAccountActivity activity;

    SavedAccountRefreshListener(SavedAccountActivity sa)
    {
        this.activity = sa;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.toggleEditMode();
    }
}
