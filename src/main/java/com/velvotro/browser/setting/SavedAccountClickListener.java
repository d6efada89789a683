/*
 * Each click switches the saved-account screen into or out of edit mode through the activity's
 * toggleEditMode.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class SavedAccountClickListener implements View.OnClickListener {
    final SavedAccountActivity activity;

    SavedAccountClickListener(SavedAccountActivity sa)
    {
        this.activity = sa;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.toggleEditMode();
    }
}
