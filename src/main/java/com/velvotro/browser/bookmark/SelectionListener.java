package com.velvotro.browser.bookmark;

import com.velvotro.browser.callback.ToggleListener;

final class SelectionListener implements ToggleListener {
    final BookmarkActivity activity;

    SelectionListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the current tab gets the mode: 0 is history and 1 is bookmarks. Other tab values only
     * store the flag.
     */
    @Override
    public final void onToggle(boolean editMode) {
        activity.editMode = editMode;
        if (activity.currentTab == 0)
            activity.historyView.setEditMode(activity.editMode);
        else if (activity.currentTab == 1) activity.bookmarkView.setEditMode(activity.editMode);
    }
}
