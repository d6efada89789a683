/*
 * Runs on an I/O thread to choose a bookmark content provider: it queries four known URIs in a
 * fixed order and stores the first one that returns a cursor in the static resolvedUri. Each
 * cursor is only a probe and is closed at once. If none answers, resolvedUri stays null and
 * isAvailable reports false. loaded is set after the attempt whether or not a URI was found, so
 * later init calls do not post the task again.
 */
package com.velvotro.browser.bookmark;

import android.database.Cursor;

final class ResolveProviderTask implements Runnable {
    final BookmarkProvider outer;

    ResolveProviderTask(BookmarkProvider outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        resolveProviderUri();
        outer.loaded = true;
    }

    // Remembers the first known bookmark provider that answers a query
    private void resolveProviderUri() {
        // resolvedUri is static, so a URI found by an earlier task is kept and the probe is
        // skipped.
        if (outer.context == null || BookmarkProvider.resolvedUri != null) {
            return;
        }

        Cursor cursor = null;
        try {
            try {
                cursor = outer.context.getContentResolver().query(BookmarkProvider.chromeBrowserUri, null, null, null, null);
            } catch (Exception e) {
                cursor = null;
            }
            if (cursor != null) {
                cursor.close();
                BookmarkProvider.resolvedUri = BookmarkProvider.chromeBrowserUri;
                return;
            }
            try {
                cursor = outer.context.getContentResolver().query(BookmarkProvider.chromeUri, null, null, null, null);
            } catch (Exception e) {
                cursor = null;
            }
            if (cursor != null) {
                cursor.close();
                BookmarkProvider.resolvedUri = BookmarkProvider.chromeUri;
                return;
            }
            try {
                cursor = outer.context.getContentResolver().query(BookmarkProvider.chromeProviderUri, null, null, null, null);
            } catch (Exception e) {
                cursor = null;
            }
            if (cursor != null) {
                cursor.close();
                BookmarkProvider.resolvedUri = BookmarkProvider.chromeProviderUri;
                return;
            }
            try {
                cursor = outer.context.getContentResolver().query(BookmarkProvider.browserUri, null, null, null, null);
            } catch (Exception e) {
                cursor = null;
            }
            if (cursor != null) {
                cursor.close();
                BookmarkProvider.resolvedUri = BookmarkProvider.browserUri;
                return;
            }
        } catch (Exception e) {
            // Only failures outside the per-query catches reach here, such as one from close;
            // resolvedUri then keeps its previous value.
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
    }
}
