/*
 * Consumes sync events and refreshes the bookmark screen's bookmark view for event types 1 and 2;
 * other types are ignored.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;

import io.reactivex.functions.Consumer;

final class SyncBookmarkConsumer implements Consumer<Object> {
    final BookmarkActivity activity;

    SyncBookmarkConsumer(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) throws Exception {
        // The cast throws if anything other than a SyncBookmarkEvent arrives, so the stream this
        // consumer joins must carry only these events.
        int type = ((SyncBookmarkEvent) event).type;
        switch (type) {
            case 1:
            case 2:
                BookmarkActivity.refreshBookmarkView(activity);
                break;
            default:
                break;
        }
    }
}
