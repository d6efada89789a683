/*
 * A long press outside edit mode switches the view into edit mode and checks the pressed row.
 * Inside edit mode the press is left unhandled.
 */
package com.velvotro.browser.bookmark;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookmarkView view;

    BookmarkItemLongClickListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View item, int position, long id) {
        if (view.editMode) {
            return false;
        }

        view.setEditMode(true);
        view.editStateObserver.onToggle(true);
        //同时勾选列表与适配器中的该项
        view.listView.setItemChecked(position, true);
        view.adapter.setItemChecked(position);
        // clickDelegate is called here with no null check, so it must be set before a long press
        // reaches this line.
        view.clickDelegate.onAction();
        return true;
    }
}
