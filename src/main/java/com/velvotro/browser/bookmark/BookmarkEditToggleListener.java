/*
 * Select-all toggle: reads whether every item is checked, flips that state on both the view and
 * its adapter, then refreshes the shown check marks.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

final class BookmarkEditToggleListener implements View.OnClickListener {
    final BookmarkView view;

    BookmarkEditToggleListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        final boolean allChecked = view.isAllChecked();
        view.setAllChecked(!allChecked);
        view.adapter.setAllChecked(!allChecked);
        view.refreshCheckState();
    }
}
