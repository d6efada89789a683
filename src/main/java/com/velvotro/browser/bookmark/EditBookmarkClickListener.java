/*
 * Opens the edit screen for a bookmark row, passing its id, name, type and URL as intent extras.
 */
package com.velvotro.browser.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvotro.browser.R;

final class EditBookmarkClickListener implements View.OnClickListener {
    final BookmarkItem item;

    EditBookmarkClickListener(BookmarkItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(item.getContext(), EditBookmarkActivity.class);
        // A non-default id makes the edit screen treat this as an edit and keep its bookmark
        // toggle locked on.
        intent.putExtra("id", item.bookmark.id);
        intent.putExtra("name", item.bookmark.name);
        intent.putExtra("type", item.bookmark.type);
        intent.putExtra("url", item.bookmark.url);
        item.getContext().startActivity(intent);
        ((Activity) item.getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // Opening the editor ends edit mode through the observer, when one is set.
        if (item.editStateObserver != null) item.editStateObserver.onToggle(false);
    }
}
