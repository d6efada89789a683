package com.velvotro.browser.bookmark;

import com.velvotro.browser.callback.ToggleListener;

final class SelectionListener implements ToggleListener {
    final BookmarkActivity activity;

    SelectionListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the current tab gets the mode: 0 is history and 1 is bookmarks. Other tab values only
     * store the flag. Entering edit mode on bookmarks takes the backup that leaving restores.
     */
    @Override
    public final void onToggle(boolean editMode) {
        activity.editMode = editMode;
        if (activity.currentTab == 0)
            activity.historyView.setEditMode(activity.editMode);
        else if (activity.currentTab == 1) {
            if (editMode) BookmarkManager.getInstance().backup();
            activity.bookmarkView.setEditMode(activity.editMode);
        }
    }
}
