/*
 * Copies a row's checkbox state into that row's SavedPageFile. When the row sits inside a
 * SavedPageActivity, it then refreshes the check-all state and the delete button.
 */
package com.velvotro.browser.download.savedpage;

import com.velvotro.browser.common.ui.CheckableView;

final class ItemCheckListener implements CheckableView.OnCheckedChangeListener {
    final SavedPageItem item;

    ItemCheckListener(SavedPageItem savedPageItem) {
        this.item = savedPageItem;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // The flag is written before the activity updates run, because both updates read these
        // flags.
        item.info.isChecked = isChecked;
        if (item.getContext() instanceof SavedPageActivity) {
            ((SavedPageActivity) item.getContext()).updateCheckAll();
            ((SavedPageActivity) item.getContext()).updateDeleteButton();
        }
    }
}
