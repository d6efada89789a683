/*
 * Click handler that forwards to BookmarkView's static deleteSelectedItems, passing the view it
 * was built with.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

final class BookmarkDeleteSelectedListener implements View.OnClickListener {
    final BookmarkView view;

    BookmarkDeleteSelectedListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        BookmarkView.deleteSelectedItems(view);
    }
}
