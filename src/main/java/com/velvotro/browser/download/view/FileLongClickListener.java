/*
 * Long-press handler for file rows. Outside edit mode it remembers the pressed position and opens
 * a five-option menu, which is handled by the view's mOptionItemClickListener.
 */
package com.velvotro.browser.download.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    final AbstractFileListView listView;

    FileLongClickListener(AbstractFileListView fileListView) {
        listView = fileListView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (listView.isEditing()) {
            // Returning true in edit mode consumes the press, so no menu appears.
            return true;
        }
        // The row index is stored in mSortMode; MenuItemClickListener reads that field to find its
        // item.
        listView.mSortMode = position;
        // The order matters: 0 delete, 1 share, 2 change storage location, 3 rename and 4
        // properties, matching the switch in MenuItemClickListener.
        String[] _options = new String[]{listView.getResources().getString(R.string.delete),
                listView.getResources().getString(R.string.share),
                listView.getResources().getString(R.string.download_change_storage_location),
                listView.getResources().getString(R.string.download_rename),
                listView.getResources().getString(R.string.download_file_property)};
        listView.showOptionsDialog(_options, listView.mOptionItemClickListener);
        return true;
    }
}
