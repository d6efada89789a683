/*
 * Routes a row tap. In edit mode it lets the delegate react and enables the delete button only
 * while some item is checked. Otherwise it opens the tapped bookmark's URL.
 */
package com.velvotro.browser.bookmark;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkView view;

    BookmarkItemClickListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        // Without a delegate, a tap does nothing in either mode.
        if (view.clickDelegate == null) {
            return;
        }
        if (view.editMode) {
            view.clickDelegate.onAction();
            view.bottomBar.setDeleteBtnEnabled(view.hasCheckedItem());
        } else {
            String url = ((BookmarkItem2) view.adapter.getItems().get(position)).url;
            view.clickDelegate.onActionWithUrl(url);
        }
    }
}
