/*
 * Parses a query cursor with the list view's parseCursor, then hands the resulting list to the
 * main thread through ThreadManager.postMain as an UpdateListRunnable, which reaches the list view
 * back through this object.
 */
package com.velvotro.browser.download.view;

import android.database.Cursor;

import com.velvotro.browser.manager.ThreadManager;

import java.util.List;

final class LoadCursorRunnable implements Runnable {
    final AbstractFileListView.FileQueryHandler holder;
    final Cursor cursor;
    final AbstractFileListView listView;

    LoadCursorRunnable(AbstractFileListView.FileQueryHandler fileQueryHandler, Cursor cursor, AbstractFileListView fileListView) {
        holder = fileQueryHandler;
        this.cursor = cursor;
        listView = fileListView;
    }

    @Override
    public final void run() {
        // A null cursor posts nothing, so the list keeps its current contents.
        if (cursor != null) {
            final List objList = listView.parseCursor(cursor);
            ThreadManager.postMain(new UpdateListRunnable(this, objList));
        }
    }
}
