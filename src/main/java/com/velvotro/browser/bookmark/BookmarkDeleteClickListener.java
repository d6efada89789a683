/*
 * Confirms a batch delete: on click it closes the given dialog, then hands the captured list to a
 * BookmarkBatchRemoveTask posted through ThreadManager.postIo instead of removing items inline.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.ThreadManager;

import java.util.List;

final class BookmarkDeleteClickListener implements View.OnClickListener {
    final BookmarkView bookmarkView;
    final CommonDialog dialog;
    final List list;

    BookmarkDeleteClickListener(BookmarkView view, CommonDialog dialog, List list) {
        bookmarkView = view;
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ThreadManager.postIo(new BookmarkBatchRemoveTask(BookmarkManager.getInstance(), list));
    }
}
