/*
 * Adapts bookmark entries to list rows: a row view is inflated in createView, then each bind hands
 * it the ListView, its position, the open and toggle listeners, the entry and the adapter's edit
 * mode. The edit-mode flag and each entry's checked flag are state held here, and each setter
 * calls notifyDataSetChanged so visible rows redraw with the new values.
 */
package com.velvotro.browser.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.callback.ToggleListener;

public final class BookmarkAdapter extends BaseListAdapter<BookmarkItem2> {
    private ListView              listView;
    private BookmarkActionListener openListener;
    private ToggleListener        observer;
    private boolean               editMode = false;

    @Override
    public final void bindView(View view, int position, BookmarkItem2 item) {
        BookmarkItem2 bookmark = item;
        BookmarkItem bookmarkView = (BookmarkItem) view;
        // The list and position are handed to the row so its check listener can later mark that
        // same position checked in the ListView.
        bookmarkView.bindListView(listView, position);
        bookmarkView.setClickDelegate(openListener);
        bookmarkView.setEditStateObserver(observer);
        bookmarkView.bind(bookmark);
        bookmarkView.setEditMode(editMode);
    }

    @Override
    public final View createView(Context context) {
        return (BookmarkItem) LayoutInflater.from(context).inflate(R.layout.item_relative_bookmark, null);
    }

    public BookmarkAdapter(Context context, ListView listView, BookmarkActionListener openListener,
                           ToggleListener observer) {
        super(context);
        this.listView = listView;
        this.openListener = openListener;
        this.observer = observer;
    }

    /**
     * Switching mode in either direction unchecks every entry, so a new edit session starts with
     * nothing selected.
     */
    public final void setEditMode(boolean edit) {
        editMode = edit;
        setAllChecked(false);
        notifyDataSetChanged();
    }

    public final void setAllChecked(boolean check) {
        for (int i = 0; i < items.size(); i++) items.get(i).checked = check;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag at this index; other entries keep their checked state.
     */
    public final void setItemChecked(int pos) {
        items.get(pos).checked = true;
        notifyDataSetChanged();
    }
}
