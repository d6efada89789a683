/*
 * On click, tells the bookmark view's edit-state observer to leave edit mode by toggling it with
 * false.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

final class BookmarkEditDisableListener implements View.OnClickListener {
    final BookmarkView view;

    BookmarkEditDisableListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.editStateObserver.onToggle(false);
    }
}
