/*
 * Clears the activity's edit-mode flag when a bookmark action completes, then checks whether the
 * bookmark view still has a checked row.
 */
package com.velvotro.browser.bookmark;

final class ActionCompleteListener implements BookmarkCallback {
    final BookmarkActivity activity;

    ActionCompleteListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        activity.editMode = false;
        if (activity.bookmarkView.hasCheckedItem()) {
            int tab = activity.currentTab;
        }
    }
}
