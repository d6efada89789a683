/*
 * Copies a row's checkbox change into its bookmark entry and into the ListView's selection, then
 * tells the row's click delegate.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.common.ui.CheckableView;

final class BookmarkCheckListener implements CheckableView.OnCheckedChangeListener {
    final BookmarkItem item;

    BookmarkCheckListener(BookmarkItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // The XOR is true only when the new state differs from the stored one, so a repeat
        // callback with the same value does nothing.
        if (item.bookmark.checked ^ isChecked) {
            item.bookmark.checked = isChecked;
            item.listView.setItemChecked(item.position, isChecked);
            item.clickDelegate.onAction();
        }
    }
}
