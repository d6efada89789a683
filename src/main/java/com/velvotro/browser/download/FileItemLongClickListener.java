/*
 * Handles a long press on a folder list item. It does nothing in edit mode or when the item is
 * null. For an item of type 1 it stores the position in activity.flags and opens an options dialog
 * whose menu order matches the cases in FileItemClickListener. Other types get no menu, and true
 * is returned every time, so the press is consumed.
 */
package com.velvotro.browser.download;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.download.model.UncompressInfo;

final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final DecompresstionFolderActivity activity;

    FileItemLongClickListener(DecompresstionFolderActivity decompresstionFolderActivity) {
        activity = decompresstionFolderActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        if (activity.isEditMode()) {
            return true;
        }
        UncompressInfo info = (UncompressInfo) activity.adapter.getItem(position);
        if (info == null) {
            return true;
        }
        if (info.getType() == 1) {
            // Stored because the menu handler receives the menu row rather than this list
            // position, and uses flags to find the item again.
            activity.flags = position;
            String[] menu = new String[]{activity.getResources().getString(R.string.share), activity.getResources().getString(R.string.download_change_storage_location), activity.getResources().getString(R.string.download_rename), activity.getResources().getString(R.string.download_file_property), activity.getResources().getString(R.string.delete)};
            DecompresstionFolderActivity.showOptionsDialog(activity, menu, activity.onItemClickListener);
        }
        return true;
    }
}
