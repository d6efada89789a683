/*
 * On click, tells the bookmark view's edit-state observer to enter edit mode by toggling it with
 * true.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

final class BookmarkEditEnableListener implements View.OnClickListener {
    final BookmarkView view;

    BookmarkEditEnableListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.editStateObserver.onToggle(true);
    }
}
