/*
 * Toggles the select-all state of the saved-account screen when its check-all button is tapped.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class CheckAllClickListener implements View.OnClickListener {

    final SavedAccountActivity activity;

    CheckAllClickListener(SavedAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The tap is ignored outside edit mode; otherwise the flipped flag goes to both the bar
        // and the adapter so they agree.
        if (!activity.editMode) {
            return;
        } else {
            activity.allChecked = !activity.allChecked;
        }
        activity.bottomBar.setCheckAll(activity.allChecked);
        activity.accountAdapter.setAllChecked(activity.allChecked);
    }
}
