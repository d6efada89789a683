/*
 * Opens a list dialog with three import-source labels when clicked and routes the chosen item to
 * the listener that the bookmark view keeps in itemClickListener.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonListDialog;

final class AddBookmarkSourceListener implements View.OnClickListener {
    final BookmarkView view;

    AddBookmarkSourceListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        CommonListDialog dialog = new CommonListDialog(view.getContext());
        // The order of these labels fixes the positions 0, 1 and 2 that the item listener
        // receives.
        dialog.setItems(new String[]{view.getContext().getString(R.string.add_bookmark_from_chrome),
                view.getContext().getString(R.string.add_bookmark_from_system),
                view.getContext().getString(R.string.add_bookmark_from_file)}, -1);
        dialog.setItemClickListener(view.itemClickListener);
        dialog.show();
    }
}
