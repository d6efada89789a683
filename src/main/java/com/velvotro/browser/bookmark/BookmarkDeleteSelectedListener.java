package com.velvotro.browser.bookmark;

import android.view.View;

final class BookmarkDeleteSelectedListener implements View.OnClickListener {
    final BookmarkView view;

    BookmarkDeleteSelectedListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Passes this view to BookmarkView.access$1500.
        BookmarkView.access$1500(view);
    }
}
