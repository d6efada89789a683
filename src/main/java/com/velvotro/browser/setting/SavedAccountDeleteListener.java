/*
 * In edit mode, deletes the checked accounts. If the activity's account list is then empty, it
 * leaves edit mode and hides the edit bar.
 */
package com.velvotro.browser.setting;

import android.view.View;

final class SavedAccountDeleteListener implements View.OnClickListener {
    final SavedAccountActivity activity;

    SavedAccountDeleteListener(SavedAccountActivity sa)
    {
        this.activity = sa;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.activity.editMode) {
            this.activity.accountAdapter.deleteChecked();
            // A null account list skips leaving edit mode; only a list of size zero triggers it.
            if (this.activity.accountList != null
                    && this.activity.accountList.size() == 0) { //隐藏编辑
                this.activity.toggleEditMode();
                this.activity.editLayout.setVisibility(View.GONE);
            }
        }
    }
}
