/*
 * Applies a drag-and-drop reorder: the manager moves the bookmark, the list view moves its check
 * marks to match, and the adapter redraws.
 */
package com.velvotro.browser.bookmark;

import com.mobeta.android.dslv.DragSortListView;

final class BookmarkDropListener implements DragSortListView.DropListener {

    final BookmarkView view;

    BookmarkDropListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void drop(int from, int to) {
        // Dropping an item back where it started changes nothing, so no move or redraw happens.
        if (from != to) {
            BookmarkManager.getInstance().moveBookmark(from, to);
            //修改checked状态
            view.listView.moveCheckState(from, to);
            view.adapter.notifyDataSetChanged();
        }
    }
}
