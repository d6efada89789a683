/*
 * Click handler whose only action is dismissing the dialog passed to its constructor, so a dialog
 * button can close it without changing any bookmarks.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogDismissListener implements View.OnClickListener {
    final BookmarkView view;
    final CommonDialog dialog;

    DialogDismissListener(BookmarkView view, CommonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
