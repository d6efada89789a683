/*
 * Handles a choice in the options menu opened by a long press on a file. The file is not taken
 * from the clicked row but from activity.flags, the list position the long press stored. The
 * clicked position picks the action in the order the menu was built: share, move, rename,
 * properties, delete.
 */
package com.velvotro.browser.download;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.download.model.UncompressInfo;

import java.util.HashMap;
import java.util.Map;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

    final DecompresstionFolderActivity activity;
    FileItemClickListener(DecompresstionFolderActivity decompresstionFolderActivity) {
        activity = decompresstionFolderActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UncompressInfo info = (UncompressInfo) activity.adapter.getItem(activity.flags);
        switch (position) {
            case 0:
                // Share and delete take a map keyed by path, so the single file is wrapped in a
                // one-entry map under its path.
                final Map<String, UncompressInfo> fileShare = new HashMap<>();
                fileShare.put(info.getPath(), info);
                activity.shareFiles(fileShare);
                break;
            case 1:
                DecompresstionFolderActivity.moveToFolder(activity, info);
                break;
            case 2:
                DecompresstionFolderActivity.showRenameDialog(activity, info);
                break;
            case 3:
                FilePropActivity.start(activity, info);
                break;
            case 4:
                Map<String, UncompressInfo> fl = new HashMap<>();
                fl.put(info.getPath(), info);
                activity.confirmDelete(fl);
                break;
            default:
                break;
        }
    }
}
