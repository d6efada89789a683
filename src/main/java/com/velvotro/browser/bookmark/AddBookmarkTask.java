/*
 * Runs on an I/O thread to copy bookmark rows from one content provider URI into BookmarkManager,
 * then reports the result. It queries the URI and keeps only rows whose "bookmark" column is "1",
 * adding each row's title and url. If any row was added, it shows a toast, saves the bookmarks to
 * file and posts NotifyBookmarkChangedTask to the main thread. Otherwise it shows an empty-source
 * toast chosen by source.
 */
package com.velvotro.browser.bookmark;

import android.database.Cursor;
import android.net.Uri;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ToastManager;

final class AddBookmarkTask implements Runnable {
    final BookmarkProvider outer;
    final Uri uri;
    // 0: resolved Chrome/browser provider, 1: system browser provider
    final int source;

    AddBookmarkTask(BookmarkProvider outer, Uri uri, int source) {
        this.outer = outer;
        this.uri = uri;
        this.source = source;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        boolean added = false;

        try {
            cursor = outer.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String flag = cursor.getString(cursor.getColumnIndex("bookmark"));
                    // A null flag throws here and lands in the catch below, but rows added before
                    // that still leave added true, so the success path still runs.
                    if (flag.equals("1")) {
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        BookmarkManager.getInstance().addBookmark(title, url);
                        added = true;
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (added) {
            ToastManager.getInstance().showTextWithIcon(R.string.add_bookmark_tips, R.drawable.address_bookmark_star_added);

            BookmarkManager.getInstance().saveToFile();

            // The bookmarks are saved before listeners are told, and the listener is notified on
            // the main thread rather than this I/O thread.
            ThreadManager.postMain(new NotifyBookmarkChangedTask(this));
        } else {
            if (source == 1) {
                ToastManager.getInstance().showTextWithIcon(R.string.add_bookmark_system_empty, R.drawable.address_bookmark_star_added);
            } else if (source == 0) {
                ToastManager.getInstance().showTextWithIcon(R.string.add_bookmark_chrom_empty, R.drawable.address_bookmark_star_added);
            }
        }
    }
}
